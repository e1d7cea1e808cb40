/*
 * Stand-in for the ksoap2 library (org.ksoap2), which no registry reachable here serves. It holds
 * only what WebService uses. SoapSerializationEnvelope: writes the request envelope as XML and
 * reads the operation's result out of the reply envelope.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.StringReader;

public class SoapSerializationEnvelope extends SoapEnvelope {

    private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
    private static final String XSD = "http://www.w3.org/2001/XMLSchema";

    /** Parameters in the operation's own namespace, as an ASMX service binds them. */
    public boolean dotNet;
    /** No xsi:type on the parameters. */
    public boolean implicitTypes;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** The operation's result as a SoapPrimitive, or null when the reply held none. */
    public Object getResponse() {
        return bodyIn;
    }

    /** The request envelope, as HttpTransportSE posts it. */
    public String toXml() {
        SoapObject request = (SoapObject) bodyOut;
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        sb.append("<soap:Envelope xmlns:xsi=\"").append(XSI).append("\" xmlns:xsd=\"").append(XSD)
                .append("\" xmlns:soap=\"").append(envelopeNamespace()).append("\"><soap:Body>");
        if (dotNet) {
            sb.append('<').append(request.name).append(" xmlns=\"").append(request.namespace).append("\">");
            writeProperties(sb, request);
            sb.append("</").append(request.name).append('>');
        } else {
            sb.append("<n0:").append(request.name).append(" xmlns:n0=\"").append(request.namespace).append("\">");
            writeProperties(sb, request);
            sb.append("</n0:").append(request.name).append('>');
        }
        return sb.append("</soap:Body></soap:Envelope>").toString();
    }

    private void writeProperties(StringBuilder sb, SoapObject object) {
        for (PropertyInfo p : object.properties) {
            sb.append('<').append(p.name);
            if (p.value == null) {
                sb.append(" xsi:nil=\"true\" />");
                continue;
            }
            if (!implicitTypes && !(p.value instanceof SoapObject)) {
                sb.append(" xsi:type=\"xsd:string\"");
            }
            sb.append('>');
            if (p.value instanceof SoapObject) {
                writeProperties(sb, (SoapObject) p.value);
            } else {
                escape(sb, p.value.toString());
            }
            sb.append("</").append(p.name).append('>');
        }
    }

    private static void escape(StringBuilder sb, String text) {
        for (char c : text.toCharArray()) {
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                default: sb.append(c);
            }
        }
    }

    /**
     * Reads a reply envelope: Body > OpResponse > OpResult. The result's text becomes bodyIn. A
     * SOAP Fault is thrown as an IOException with its reason.
     */
    public void parseResponse(String xml) throws XmlPullParserException, IOException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(new StringReader(xml));
        bodyIn = null;
        // depth 1 Envelope, 2 Body, 3 the response (or Fault), 4 the result
        int event;
        String fault = null;
        boolean inFault = false;
        while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            if (parser.getDepth() == 3 && "Fault".equals(parser.getName())) {
                inFault = true;
            } else if (inFault && ("faultstring".equals(parser.getName()) || "Text".equals(parser.getName()))) {
                fault = parser.nextText();
            } else if (!inFault && parser.getDepth() == 4) {
                bodyIn = new SoapPrimitive(parser.nextText());
                return;
            }
        }
        if (inFault) {
            throw new IOException("SoapFault: " + fault);
        }
    }
}

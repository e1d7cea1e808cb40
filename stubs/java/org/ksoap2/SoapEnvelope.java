/*
 * Stand-in for the ksoap2 library (org.ksoap2), which no registry reachable here serves. It holds
 * only what WebService uses. SoapEnvelope: the SOAP version of a call and its request and reply
 * bodies.
 */
package org.ksoap2;

public class SoapEnvelope {

    public static final int VER11 = 110;
    public static final int VER12 = 120;

    public static final String ENV11 = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String ENV12 = "http://www.w3.org/2003/05/soap-envelope";

    /** VER11 or VER12. */
    public final int version;
    /** The request: the operation's SoapObject. */
    public Object bodyOut;
    /** The reply: the operation's result, once HttpTransportSE has read it. */
    public Object bodyIn;

    public SoapEnvelope(int version) {
        this.version = version;
    }

    /** The namespace of the Envelope element for this version. */
    public String envelopeNamespace() {
        return version == VER12 ? ENV12 : ENV11;
    }
}

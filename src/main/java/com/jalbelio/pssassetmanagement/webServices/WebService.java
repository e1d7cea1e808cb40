/*
 * Wraps the calls an Android client makes to one SOAP web service: lookups of divisions, sections,
 * PSS lists, feeders, equipment, check points and due check points, and inserts of equipment
 * records and check point results, either one at a time or as a list. Each public static method
 * builds a ksoap2 SoapObject named after a service operation in SERVICE_NAMESPACE and fills it
 * with named properties. It wraps that object in a .NET-compatible envelope and posts it to
 * SERVICE_URL, using SERVICE_NAMESPACE plus the operation name as the SOAPAction, then returns the
 * reply's toString(). Failures a method catches are logged and end in a null return, so callers
 * tell success from failure by null. Many requests take company, location, user id and role from
 * User's static getters at the moment they are built. The calls block on the network and on
 * Thread.sleep between attempts, so they belong on a background thread.
 */
package com.jalbelio.pssassetmanagement.webServices;

import android.annotation.SuppressLint;
import android.util.Log;
import androidx.annotation.Nullable;
import com.jalbelio.pssassetmanagement.model.ABSwitchModel;
import com.jalbelio.pssassetmanagement.model.BatteryChargerModel;
import com.jalbelio.pssassetmanagement.model.BatteryModel;
import com.jalbelio.pssassetmanagement.model.CheckPoint;
import com.jalbelio.pssassetmanagement.model.DTR;
import com.jalbelio.pssassetmanagement.model.GeneralHealthModel;
import com.jalbelio.pssassetmanagement.model.LAModel;
import com.jalbelio.pssassetmanagement.model.MeterModel;
import com.jalbelio.pssassetmanagement.model.MeteringUnitModel;
import com.jalbelio.pssassetmanagement.model.Transformer;
import com.jalbelio.pssassetmanagement.model.User;
import com.jalbelio.pssassetmanagement.model.VCBModel;
import com.jalbelio.pssassetmanagement.utils.Utility;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * LongLogTag silences Android lint's check on log tags longer than 23 characters, and NewApi its
 * check on calls above the app's minimum API level; both affect lint only, not runtime behaviour.
 */
@SuppressLint({"LongLogTag", "NewApi"})
public class WebService {

    // Operation names on the service. A method that uses one sends it as the request element name
    // and, appended to SERVICE_NAMESPACE, as the SOAPAction header, so both spellings have to
    // match the operation the service publishes, letter for letter and case for case.
    private static final String GET_VERSION_DETAILS = "getPSSAMVerDtls";
    private static final String GET_ALL_DIVISION = "GetAllDivision";
    private static final String GET_PSS_NONR = "GetPSSNonR";
    private static final String VALIDATE_LOGIN = "ValidateLogin";
    private static final String GET_PSS = "GetPSS";
    private static final String GET_NONR_SECTION = "GetSection";
    private static final String GET_NONR_SUB_DIVISION = "GetSubDivision";
    private static final String GET_PSS_R = "GetPSSR";
    private static final String GET_DTR_DETAILS = "GetDTRDetails_new";
    private static final String GET_TRANSFORMER = "GetPTRDetails";
    private static final String GET_TRANSFORMER_MAKE = "GetMake";
    private static final String GET_AB_SWITCH_DETAILS = "GetABSwitchDetails";
    private static final String GET_BATTERY_CHARGER_DETAILS = "GetBattChargerDetails";
    private static final String GET_BATTERY_DETAILS = "GetBatteryDetails";
    private static final String GET_VCB_DETAILS = "GetVCBDetails";
    private static final String GET_LA_DETAILS = "GetLADetails";
    private static final String GET_GENERAL_HEALTH_DETAILS = "GetGeneralHealthinessDetails";
    // Insert operations for equipment records. InsertTransformerDetails_img is the transformer
    // operation that carries a base64photo property along with the record; the VCB insert below
    // posts to an operation of the same _img form with a photo as well.
    private static final String INSERT_DTR_DETAILS = "InsertDtrDetails";
    private static final String INSERT_TRANSFORMER = "InsertTransformerDetails_img";
    private static final String INSERT_AB_SWITCH_DETAILS = "InsertABSwitchDetails";
    private static final String INSERT_BATTERY_CHARGER_DETAILS = "InsertBattChargerDetails";
    private static final String INSERT_BATTERY_DETAILS = "InsertBatteryDetails";
    private static final String INSERT_VCB = "InsertVCBDetails_img";
    private static final String INSERT_LA_DETAILS = "InsertLADetails";
    private static final String INSERT_GENERAL_HEALTH_DETAILS = "InsertGeneralHealthinessDetails";

    // Operations that store one check point result per call. The bulk uploads further down name
    // their operations with string literals rather than with these constants.
    private static final String INSERT_AB_SWITCH_CHECK_POINT_DETAILS = "InsertABSwitchCheckPointDetails";
    private static final String INSERT_BATTERY_CHARGER_CHECK_POINT_DETAILS = "InsertBattChargerCheckPointDetails";
    private static final String INSERT_BATTERY_CHECK_POINT_DETAILS = "InsertBatteryCheckPointDetails";
    private static final String INSERT_PTR_CHECK_POINT_DETAILS = "InsertPTRCheckPointDetails";
    private static final String INSERT_VCB_CHECK_POINT_DETAILS = "InsertVCBCheckPointDetails";
    private static final String INSERT_LA_CHECK_POINT_DETAILS = "InsertLACheckPointDetails";
    private static final String INSERT_GENERAL_HEALTH_CHECK_POINT_DETAILS = "InsertGeneralHealthinessCheckPointDetails";
    private static final String INSERT_DTR_CHECK_POINT_DETAILS = "InsertDTRCheckPointDetails";
    private static final String GET_CHECK_POINT = "GetCheckPoint";
    private static final String SAVE_ASSET_IMAGE = "SaveAssetImage";
    private static final String GET_FEEDER_LIST = "GetFeederList";

    // getDueCheckPoints writes this same text as a literal for the request element and uses this
    // constant for the SOAPAction, so the two copies must be changed together.
    private static final String GET_DUE_CHECK_POINTS = "GetDueCheckPoints_new";

    //GetRAPDRPDivision
    private static final String GET_RAPDRP_DIVISION = "GetRAPDRPDivision";
    // Section and sub-division lookups for the RAPDRP side of the location hierarchy, alongside
    // the GetSection and GetSubDivision operations used for the other side.
    private static final String GET_RAPDRP_SECTION = "GetRAPDRPSection";
    private static final String GET_RAPDRP_SUB_DIVISION = "GetRAPDRPSubDivision";
    // Every call posts to this one service. The setting pss.service.url (a system property) points
    // it elsewhere, such as a stand-in service on this machine.
    private static final String SERVICE_URL = System.getProperty("pss.service.url",
            "https://pss-service.example/webservice/prevmaint.asmx?WSDL");
    // Namespace of every request element built in this class and the prefix of every SOAPAction it
    // sends; it has to be the namespace the service declares, or the service cannot bind the
    // operation.
    private static final String SERVICE_NAMESPACE = "http://tempuri.org/";

    // Asks the service for version details with up to two attempts. Any non-null reply is returned
    // as text at once. A null reply or any exception leads to a 2-second pause and another try.
    // The pause also runs after the second failed attempt, so a complete failure costs two call
    // timeouts plus 4 seconds of waiting before null is returned.
    public static String getAppVersionDetails() {
        int maxRetries = 2;
        int attempts = 0;
        while (attempts < maxRetries) {
            attempts++;
            // The SOAPAction and request object are rebuilt on every pass, so a retry sends a
            // fresh envelope instead of one left over from a failed call.
            String SOAP_ACTION = SERVICE_NAMESPACE + GET_VERSION_DETAILS;
            SoapObject request = new SoapObject(SERVICE_NAMESPACE, GET_VERSION_DETAILS);
            try {
                Log.d("WebService", "GetAppVersionDetails Attempt: " + attempts);
                // VER12 builds a SOAP 1.2 envelope, which ksoap2 posts with the SOAP 1.2 content
                // type. The version and make lookups here use 1.2 and every other method uses
                // VER11, so the version must suit what each operation accepts.
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER12);
                // dotNet switches ksoap2 to the parameter encoding that .NET ASMX services expect;
                // each method in this class sets it before attaching the request.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE transport = new HttpTransportSE(SERVICE_URL, 30000); // Set a 30-second timeout
                // call() blocks until the reply has been parsed into the envelope or the timeout
                // expires; transport and parse failures come out as exceptions, which the catch
                // below handles.
                transport.call(SOAP_ACTION, envelope);
                // getResponse() yields the first result in the reply body: a SoapPrimitive for a
                // simple value or a SoapObject for a structure. Either way its toString() becomes
                // the return value.
                Object response = envelope.getResponse();
                if (response != null) {
                    return response.toString();
                } else {
                    Log.d("WebService", "Attempt " + attempts + " returned null response");
                }
            } catch (Exception e) {
                // One catch treats every failure the same way, including a SOAP fault: it logs the
                // message and prints the trace, then falls through to the pause and the next
                // attempt.
                Log.d("WebService", "Attempt " + attempts + " failed: " + e.getMessage());
                e.printStackTrace();
            }
            // Wait before retrying
            try {
                // If the thread is interrupted during this sleep, the exception is swallowed.
                // Throwing it cleared the interrupt flag, and the loop goes on to its next attempt
                // regardless.
                Thread.sleep(2000); // 2-second delay
            } catch (InterruptedException ignored) {
            }
        }
        Log.d("WebService", "All attempts failed.");
        return null; // Return null if all attempts failed
    }
    // Same two-attempt loop as getAppVersionDetails, but against the getVerDtls operation, whose
    // name is written as a literal for both the SOAPAction and the request element rather than
    // taken from a constant.
    public static String getAppVersionDetailsNew() {
        int maxRetries = 2;
        int attempts = 0;
        while (attempts < maxRetries) {
            attempts++;
            // The SOAPAction and the element name are two copies of the same literal, so renaming
            // the operation means changing both lines.
            String SOAP_ACTION = SERVICE_NAMESPACE + "getVerDtls";
            SoapObject request = new SoapObject(SERVICE_NAMESPACE, "getVerDtls");
            try {
                Log.d("WebService", "GetAppVersionDetails Attempt: " + attempts);
                // SOAP 1.2 envelope, as in getAppVersionDetails; on a version mismatch, the call
                // fails and is retried like any other exception.
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER12);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE transport = new HttpTransportSE(SERVICE_URL, 30000); // Set a 30-second timeout
                transport.call(SOAP_ACTION, envelope);
                Object response = envelope.getResponse();
                if (response != null) {
                    return response.toString();
                } else {
                    Log.d("WebService", "Attempt " + attempts + " returned null response");
                }
            } catch (Exception e) {
                Log.d("WebService", "Attempt " + attempts + " failed: " + e.getMessage());
                e.printStackTrace();
            }
            // Wait before retrying
            try {
                // The 2-second pause follows every failed attempt, the last one included, so null
                // comes back about 4 seconds after the second call gives up.
                Thread.sleep(2000); // 2-second delay
            } catch (InterruptedException ignored) {
            }
        }
        Log.d("WebService", "All attempts failed.");
        return null; // Return null if all attempts failed
    }
    // Fetches transformer make data for one equipment id with up to three attempts and a fixed
    // 2-second pause after each failure, the last included. A full failure therefore adds 6
    // seconds of sleeping to three call timeouts. The catch blocks differ only in their log text,
    // so every failure kind is retried.
    public static String getTransformerMake(String equipId) {
        int maxRetries = 3;
        int attempts = 0;
        while (attempts < maxRetries) {
            attempts++;
            String SOAP_ACTION = SERVICE_NAMESPACE + GET_TRANSFORMER_MAKE;
            SoapObject request = new SoapObject(SERVICE_NAMESPACE, GET_TRANSFORMER_MAKE);
            // EquipID is the only request parameter; the caller's equipId is added unchanged, null
            // included.
            request.addProperty("EquipID", equipId);
            try {
                Log.d("WebService", "Get Power Transformer Make - Attempt: " + attempts);
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER12);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                // Set a 30-second timeout
                HttpTransportSE transport = new HttpTransportSE(SERVICE_URL, 30000);
                transport.call(SOAP_ACTION, envelope);
                // The reply is kept as a plain Object, so either a simple value or a structured
                // result is turned into text and returned.
                Object response = envelope.getResponse();
                if (response != null) {
                    String result = response.toString();
                    Log.d("WebService", "Success on attempt " + attempts + " : " + result);
                    return result;
                } else {
                    Log.d("WebService", "Attempt " + attempts + " returned null response");
                }
            } catch (SocketTimeoutException e) {
                // SocketTimeoutException is a subclass of IOException, so its clause has to sit
                // above the IOException clause; in the other order the code does not compile.
                Log.d("WebService", "Timeout on attempt " + attempts + ": " + e.getMessage());
            } catch (XmlPullParserException e) {
                // XmlPullParserException comes from reading a reply that is not well-formed XML,
                // such as an HTML error page; it too is retried here.
                Log.d("WebService", "XML Parsing error on attempt " + attempts + ": " + e.getMessage());
            } catch (IOException e) {
                // This covers IO failures that are not timeouts, among them a ConnectException,
                // and in ksoap2 a SOAP fault from getResponse, since SoapFault extends
                // IOException.
                Log.d("WebService", "Network IO error on attempt " + attempts + ": " + e.getMessage());
            } catch (Exception e) {
                // Anything left over, such as a runtime exception while building or reading the
                // envelope, is logged with its trace and retried.
                Log.d("WebService", "Unexpected error on attempt " + attempts + ": " + e.getMessage());
                e.printStackTrace();
            }
            // Wait before retrying
            try {
                Thread.sleep(2000); // 2-second delay
            } catch (InterruptedException ignored) {
            }
        }
        Log.d("WebService", "All attempts failed for Get Power Transformer Make");
        return null; // Return null if all attempts fail
    }
    // Fetches the division list in a single attempt, with no retry and no pause: a null reply or
    // any exception returns null at once.
    public static String getAllDivision() {
        String SOAP_ACTION = SERVICE_NAMESPACE + GET_ALL_DIVISION;
        SoapObject request = new SoapObject(SERVICE_NAMESPACE, GET_ALL_DIVISION);
        try {
            Log.d("WebService", "Get All Division");
            // SOAP 1.1 envelope, as used by the lookups and inserts from here on.
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE transport = new HttpTransportSE(SERVICE_URL, 30000);
            transport.call(SOAP_ACTION, envelope);
            // The cast assumes a simple-typed result. A structured reply throws
            // ClassCastException, which the catch below turns into a null return, as it does for a
            // SOAP fault.
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            // On Android, System.out is routed to the device log, so this line lands next to the
            // Log.d output.
            System.out.println("Response:" + response);
            if (response != null) {
                return response.toString();
            } else {
                Log.d("Webservice:", "Get All Division : Not getting data");
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Webservice:", "Get All Division:" + e);
            return null;
        }
    }
    //GetPSSNonR

    public static String getPssNonRapdrp(String subDivision) {

        // Fetches the non-RAPDRP PSS list for one sub-division in a single attempt; it follows the
        // same shape as getAllDivision, including the SoapPrimitive cast and the null result on
        // any failure.
        String SOAP_ACTION = SERVICE_NAMESPACE + GET_PSS_NONR;
        SoapObject request = new SoapObject(SERVICE_NAMESPACE, GET_PSS_NONR);
        try {
            Log.d("WebService:", "Get PSS Non Rapdrp");
            // Property names must equal the operation's parameter names, because XML element names
            // are matched case-sensitively when the service reads the body.
            request.addProperty("SubDiv", subDivision);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE transport = new HttpTransportSE(SERVICE_URL, 30000);
            transport.call(SOAP_ACTION, envelope);
            // A reply that is not a SoapPrimitive fails this cast and ends in the catch, which
            // returns null.
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            System.out.println("Response:" + response);
            if (response != null) {
                return response.toString();
            } else {
                Log.d("Webservice:", "Get PSS Non Rapdrp : Not getting data");
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Webservice:", "Get PSS Non Rapdrp :" + e);
            return null;
        }
    }

    // Fetches the PSS list for a location and role in one attempt, passing the caller's token with
    // the request. A non-null reply returns at once. A null reply or any caught failure is logged,
    // followed by a 2-second pause, and then null is returned.
    public static String getPss(String locId, String role, String token) {

            String SOAP_ACTION = SERVICE_NAMESPACE + GET_PSS;

            SoapObject request = new SoapObject(SERVICE_NAMESPACE, GET_PSS);
        try {
            Log.d("WebService", "Get PSS - Attempt: 1");
            // LocId, Role and token are added unchanged; the token is sent as an ordinary body
            // parameter of this operation.
            request.addProperty("LocId", locId);
            request.addProperty("Role", role);
            request.addProperty("token", token);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            // Use HttpTransportSE with a 30-second timeout
            HttpTransportSE transport = new HttpTransportSE(SERVICE_URL, 30000);

                // Blocks for up to the 30-second timeout; every exception it raises is matched by
                // one of the catch clauses below.
                transport.call(SOAP_ACTION, envelope);

                Object response = envelope.getResponse();
                if (response != null) {
                    String result = response.toString();
                    Log.d("WebService", "Success on attempt 1 : " + result);
                    return result;
                }

                Log.d("WebService", "Attempt 1 returned null response");
            } catch (SocketTimeoutException e) {
                // SocketTimeoutException and XmlPullParserException clauses come first, because
                // SocketTimeoutException is an IOException and would otherwise be caught by the
                // broader IOException clause.
                Log.d("WebService", "Timeout on attempt 1: " + e.getMessage());
            } catch (XmlPullParserException e) {
                Log.d("WebService", "XML Parsing error on attempt 1: " + e.getMessage());
            } catch (IOException e) {
                Log.d("WebService", "Network IO error on attempt 1: " + e.getMessage());
            } catch (Exception e) {
                Log.d("WebService", "Unexpected error on attempt 1: " + e.getMessage());
                e.printStackTrace();
            }

            try {
                // Runs after a null reply or any caught failure, so a failed call takes its
                // timeout plus 2 seconds before null comes back; interruption is swallowed.
                Thread.sleep(2000); // 2-second delay
            } catch (InterruptedException ignored) {
            }


        Log.d("WebService", "All attempts failed for Get PSS");
        return null; // Return null if all attempts fail
    }

    //GetPSSR

    public static String getPssRapdrp(String subDivision) {
        // Fetches through GetPSSR for one sub-division in a single attempt; the shape and failure
        // handling match getPssNonRapdrp, and only the operation differs.
        String SOAP_ACTION = SERVICE_NAMESPACE + GET_PSS_R;
        SoapObject request = new SoapObject(SERVICE_NAMESPACE, GET_PSS_R);
        try {
            Log.d("WebService:", "Get PSS Non Rapdrp");
            request.addProperty("SubDiv", subDivision);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE transport = new HttpTransportSE(SERVICE_URL, 30000);
            transport.call(SOAP_ACTION, envelope);
            // SoapPrimitive cast: a structured reply throws, and the catch returns null.
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            System.out.println("Response:" + response);
            if (response != null) {
                return response.toString();
            } else {
                Log.d("Webservice:", "Get PSS Non Rapdrp : Not getting data");
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Webservice:", "Get PSS Non RAPDRP :" + e);
            return null;
        }
    }

    // Fetches the RAPDRP division list with no parameters in one attempt; a null reply or any
    // exception, including a reply that fails the SoapPrimitive cast, returns null.
    public static String getDivisionRapdrp() {
        String SOAP_ACTION = SERVICE_NAMESPACE + GET_RAPDRP_DIVISION;
        SoapObject request = new SoapObject(SERVICE_NAMESPACE, GET_RAPDRP_DIVISION);
        try {
            Log.d("WebService:", "Get Division RAPDRP");
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE transport = new HttpTransportSE(SERVICE_URL, 30000);
            transport.call(SOAP_ACTION, envelope);
            // Only a simple-typed reply survives this cast and reaches the null check.
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            System.out.println("Response:" + response);
            if (response != null) {
                return response.toString();
            } else {
                Log.d("Webservice:", "Get Division RAPDRP : Not getting data");
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Webservice:", "Get Division RAPDRP :" + e);
            return null;
        }
    }

    // Checks a user id, password and device identifier against the service, with up to two
    // attempts, and returns the raw reply text for the caller to interpret; null means no usable
    // reply. Each failure kind is handled by its own rule. A parse error stops at once. A
    // connection error on the last attempt returns without waiting. Every other failure waits with
    // a growing delay before the next try.
    public static String validateLogin(String uid, String pass, String imei) {
        int maxRetries = 2;
        int attempts = 0;
        while (attempts < maxRetries) {
            attempts++;
            String SOAP_ACTION = SERVICE_NAMESPACE + VALIDATE_LOGIN;
            SoapObject request = new SoapObject(SERVICE_NAMESPACE, VALIDATE_LOGIN);
            try {
                Log.d("WebService", "Validate Login - Attempt: " + attempts);
                // Add properties to the request
                request.addProperty("uid", uid);
                // The three credentials are added for each attempt to a freshly built request;
                // none of them is checked here, so a null is sent as a null property.
                request.addProperty("pass", pass);
                request.addProperty("imei", imei);
                // Set up SOAP envelope
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                // Transport setup with timeout
                HttpTransportSE ht = new HttpTransportSE(SERVICE_URL, 30000);  // 30 seconds timeout
                // The timeout bounds each call. With two attempts and waits of 2 and then 4
                // seconds, a login that times out twice takes about 30 + 2 + 30 + 4 = 66 seconds
                // before null returns.
                ht.call(SOAP_ACTION, envelope);
                // Process the response
                Object response = envelope.getResponse();
                if (response != null) {
                    String result = response.toString();
                    Log.d("WebService", "Validate Login Success (Attempt " + attempts + "): " + result);
                    return result;
                } else {
                    Log.d("WebService", "Attempt " + attempts + " returned null response");
                }
            } catch (ConnectException e) {
                // ConnectException means the host refused the connection or could not be reached.
                // On the first attempt it falls through to the wait and retries; on the last
                // attempt it returns null straight away and skips the 4-second wait.
                Log.d("WebService", "Connection error on attempt " + attempts + ": " + e.getMessage());
                if (attempts == maxRetries) {
                    return null;
                }
            } catch (SocketTimeoutException e) {
                Log.d("WebService", "Timeout on attempt " + attempts + ": " + e.getMessage());
            } catch (XmlPullParserException e) {
                // An unparseable reply is not retried: break leaves the loop before the wait and
                // goes straight to the final null.
                Log.d("WebService", "Parsing error on attempt " + attempts + ": " + e.getMessage());
                break;  // Exit on non-recoverable errors
            } catch (IOException e) {
                Log.d("WebService", "Network IO error on attempt " + attempts + ": " + e.getMessage());
            } catch (Exception e) {
                Log.d("WebService", "Unexpected error on attempt " + attempts + ": " + e.getMessage());
                e.printStackTrace();
            }
            // Wait before retrying
            try {
                // An interruption during the wait is swallowed, and the next attempt still runs.
                Thread.sleep(2000 * attempts); // Linear backoff: 2s, then 4s
            } catch (InterruptedException ignored) {
            }
        }
        Log.d("WebService", "All attempts failed for Validate Login");
        return null; // Return null if all attempts fail
    }

    // Sends one power transformer record, with photo and coordinates, to
    // InsertTransformerDetails_img in a single attempt. A null in a model field that is formatted
    // or compared throws inside the try and ends in null like any other failure. A connection or
    // parse error returns null at once. A timeout, other IO error, unexpected exception or null
    // reply first waits 2 seconds.
    public static String insertTransformerDetails(Transformer transformer, String userId, String pssId) {
            Log.d("WebService", "Insert Transformer Details - Attempt: 1");
            String SOAP_ACTION = SERVICE_NAMESPACE + INSERT_TRANSFORMER;

            SoapObject request = new SoapObject(SERVICE_NAMESPACE, INSERT_TRANSFORMER);
        try {
            // EquipmentID is the fixed transformer id from Utility, not a value from the model, so
            // every record sent by this method is filed under that one equipment id.
            request.addProperty("EquipmentID", Utility.POWER_TRANSFORMER_ID);
            request.addProperty("PTRNo", transformer.getPTRNo());
            request.addProperty("PSSID", pssId);
            // Capacity goes out as text: String.valueOf turns whatever getCapacity returns into
            // its Java string form.
            request.addProperty("Capacity", String.valueOf(transformer.getCapacity()));
            request.addProperty("MakeID", transformer.getMakeID());
            request.addProperty("SerialNo", transformer.getSerialNo());
            // Dates are sent as two-digit day, two-digit month and four-digit year joined by
            // hyphens, in the device's default time zone. A new SimpleDateFormat is built for each
            // use, so no instance of that non-thread-safe class is shared, and format() throws on
            // a null date.
            request.addProperty("DateOfComm", new SimpleDateFormat("dd-MM-yyyy").format(transformer.getDateOfCommission()));
            request.addProperty("Scheme", transformer.getScheme());
            request.addProperty("DateOfManuf", new SimpleDateFormat("dd-MM-yyyy").format(transformer.getDateOfManufacturing()));
            // Only a case-insensitive yes gives Y; No, an empty string or any other text gives N,
            // and a null value throws before the request is sent.
            request.addProperty("Warranty", transformer.getUnderWarranty().equalsIgnoreCase("yes") ? "Y" : "N");
            request.addProperty("EntryBy", userId);
            // A status of Active in any letter case marks the record active and sends an empty
            // inactive date and remarks. Any other status marks it inactive, and then
            // getDateOfDefective must be non-null, because it is formatted.
            if (transformer.getStatus().equalsIgnoreCase("Active")) {
                request.addProperty("IsActive", "Y");
                request.addProperty("DateOfInactive", "");
                request.addProperty("Remarks", "");
            } else {
                request.addProperty("IsActive", "N");
                request.addProperty("DateOfInactive", new SimpleDateFormat("dd-MM-yyyy").format(transformer.getDateOfDefective()));
                request.addProperty("Remarks", transformer.getRemarks());
            }
            // Company id and the two coordinates are added as given; the company id is read from
            // User when this request is built.
            request.addProperty("Comp_Id", User.getCompanyID());
            request.addProperty("PTR_LAT", transformer.getLatitude());
            request.addProperty("PTR_LONG", transformer.getLongitude());

            // The photo travels as base64 text inside the XML body, so a large image makes the
            // request larger within the same 30-second timeout.
            request.addProperty("base64photo",transformer.getPhoto());


            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE transport = new HttpTransportSE(SERVICE_URL, 30000);

                // Blocks until the reply is parsed or the timeout expires; a non-null reply
                // returns immediately, skipping the pause.
                transport.call(SOAP_ACTION, envelope);
                Object response = envelope.getResponse();


                if (response != null) {
                    String result = response.toString();
                    android.util.Log.d("WebService", "Insert Transformer Success (Attempt 1): " + result);
                    return result;
                }


                    android.util.Log.d("WebService", "Attempt 1 returned null response");
            } catch (SocketTimeoutException e) {
                android.util.Log.d("WebService", "Timeout on attempt 1: " + e.getMessage());
            } catch (ConnectException e) {
                // A connection error returns null at once, without the 2-second pause that a
                // timeout, IO error or unexpected exception gets.
                android.util.Log.d("WebService", "Connection error on attempt 1: " + e.getMessage());

                return null;
            } catch (XmlPullParserException e) {
                // A parse error also returns at once, and logs the final failure line itself
                // because it does not reach the end of the method.
                android.util.Log.d("WebService", "Parsing error on attempt 1: " + e.getMessage());
                android.util.Log.d("WebService", "All attempts failed for Insert Transformer Details");
                return null;
            } catch (IOException e) {
                android.util.Log.d("WebService", "Network IO error on attempt 1: " + e.getMessage());
            } catch (Exception e) {
                android.util.Log.d("WebService", "Unexpected error on attempt 1: " + e.getMessage());
                e.printStackTrace();
            }


            try {
                // Reached after a null reply, a timeout, an IO error or an unexpected exception;
                // it delays the null return by 2 seconds and swallows interruption.
                Thread.sleep(2000); // 2-second delay
            } catch (InterruptedException ignored) {
            }


        android.util.Log.d("WebService", "All attempts failed for Insert Transformer Details");
        return null; // Return null if all attempts fail
    }




    /**
     * InsertMeterDetails — Save or update meter details.
     *
     * Calls the "InsertMeterDetails" SOAP method. One attempt is made.
     *
     * @param meter       MeterModel object with all meter details
     * @param entryBy     ID of the user entering the data (sent as EntryBy)
     * @param pssId       PSS ID
     * @return Response string from server, or null if the attempt fails
     */
    public static String insertMeterDetails(MeterModel meter, String entryBy, String pssId) {

        // result holds the reply text only on the success path, which returns it directly; every
        // route that leaves the loop returns null.
        String result = null;
        String method = "InsertMeterDetails"; // SOAP method name — match exactly from WSDL

        // With one attempt the loop body runs once, so its only lasting effect is the 2-second
        // pause before a failed call returns null.
        int MAX_ATTEMPTS = 1;

        for (int i = 1; i <= MAX_ATTEMPTS; i++) { // retry loop
            try {
                Log.d("WebService", "Insert Meter Details - Attempt: " + i);

                // Build SOAP request object with namespace and method name
                SoapObject request = new SoapObject(SERVICE_NAMESPACE, method);

                // EquipmentID is the fixed meter id from Utility; feeder, serial number and make
                // come from the model, and the PSS and entry user from the arguments.
                request.addProperty("EquipmentID", Utility.METER_ID);
                request.addProperty("PSSID",    pssId);
                request.addProperty("feeder_id",   meter.getFeederId());     // feeder number from MeterModel
                request.addProperty("EntryBy",      entryBy);  // user ID of who is entering data
                request.addProperty("serial_no",    meter.getSerialNo());  // meter serial number
                request.addProperty("make",         meter.getMakeID());       // make ID from MeterModel
                // Active in any letter case gives Y; any other status gives N, and a null status
                // throws, which the catch turns into the pause and null.
                if (meter.getStatusActiveInactive().equalsIgnoreCase("Active")){
                    request.addProperty("IsActive",  "Y");
                }else{
                    request.addProperty("IsActive",  "N");
                }
                request.addProperty("Comp_Id",      User.getCompanyID());  // company ID of the user

                // Log all parameters — useful for debugging mismatched parameter errors
                Log.d("InsertMeterDetails", "======================= REQUEST PARAMETERS ================================");
                // Before sending, the loop logs each property by index, in the order it was added
                // and so in the order it will be written. A fresh PropertyInfo receives the name,
                // and getProperty supplies the value.
                for (int k = 0; k < request.getPropertyCount(); k++) {
                    PropertyInfo properties = new PropertyInfo(); // get property metadata
                    request.getPropertyInfo(k, properties);       // populate name/type from index
                    Object value = request.getProperty(k);        // get actual value by index
                    Log.d("InsertMeterDetails", properties.name + " = " + value);
                }
                Log.d("InsertMeterDetails", "===========================================================================");

                // Build SOAP envelope with SOAP version 1.1
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;            // .NET ASMX compatibility
                envelope.setOutputSoapObject(request); // attach request object to envelope

                // Create transport with URL and 30 second timeout
                HttpTransportSE ht = new HttpTransportSE(SERVICE_URL, 30000);

                // Make the actual SOAP call — SOAPAction must match what server expects
                ht.call(SERVICE_NAMESPACE + method, envelope);

                // Extract response from envelope — could be SoapPrimitive or SoapObject
                Object response = envelope.getResponse();

                // Any reply type is accepted: its toString() is returned directly, which also
                // skips the pause.
                if (response != null) {
                    result = response.toString(); // save response string
                    Log.d("WebService", "Insert Meter Success (Attempt " + i + "): " + result);
                    return result;
                } else {
                    Log.d("WebService", "Attempt " + i + " returned null response");
                }

            } catch (Exception e) {
                // All failure kinds share this one catch, so a connection error also waits the 2
                // seconds before null, unlike the methods that return at once on ConnectException.
                Log.d("WebService", "Unexpected error on attempt " + i + ": " + e.getMessage());
                e.printStackTrace(); // print full stack trace in Logcat for debugging
            }

            try {
                // Sleep follows every failed pass; with one attempt it only delays the final null.
                Thread.sleep(2000); // wait 2 seconds before next retry attempt
            } catch (InterruptedException ex) {
                // ignore interruption
            }
        }

        // All attempts failed
        Log.d("WebService", "All attempts failed for Insert Transformer Details");
        return null;
    }


    /**
     * InsertMUDetails — Save or update metering unit details.
     *
     * Calls the "InsertMUDetails" SOAP method. One attempt is made.
     *
     * @param mu          MeteringUnitModel object with all metering unit details
     * @param entryBy     ID of the user entering the data (sent as EntryBy)
     * @param pssId       PSS ID
     * @return Response string from server, or null if the attempt fails
     */
    public static String insertMUDetails(MeteringUnitModel mu, String entryBy, String pssId) {

        String result = null;
        String method = "InsertMUDetails"; // SOAP method name — match exactly from WSDL

        // Single pass, mirroring insertMeterDetails: only the operation name, the Utility
        // equipment id and the log tags differ, and all failures share one catch, followed by a
        // 2-second pause.
        int MAX_ATTEMPTS = 1;

        for (int i = 1; i <= MAX_ATTEMPTS; i++) { // retry loop
            try {
                Log.d("WebService", "InsertMUDetails - Attempt: " + i);

                // Build SOAP request object with namespace and method name
                SoapObject request = new SoapObject(SERVICE_NAMESPACE, method);

                // Fixed metering unit equipment id from Utility, not from the model.
                request.addProperty("EquipmentID", Utility.METERING_UNIT);
                request.addProperty("PSSID",    pssId);
                request.addProperty("feeder_id",   mu.getFeederId());     // feeder number from MeteringUnitModel
                request.addProperty("EntryBy",      entryBy);  // user ID of who is entering data
                request.addProperty("serial_no",    mu.getSerialNo());  // serial number
                request.addProperty("make",         mu.getMakeID());       // make ID from MeteringUnitModel
                // Active in any letter case gives Y, anything else N; a null status throws and
                // ends in null after the pause.
                if (mu.getStatusActiveInactive().equalsIgnoreCase("Active")){
                    request.addProperty("IsActive",  "Y");
                }else{
                    request.addProperty("IsActive",  "N");
                }
                request.addProperty("Comp_Id",      User.getCompanyID());  // company ID of the user

                // Log all parameters — useful for debugging mismatched parameter errors
                Log.d("InsertMUDetails", "======================= REQUEST PARAMETERS ================================");
                // Logs every property name and value before the call, in the order the request
                // will carry them.
                for (int k = 0; k < request.getPropertyCount(); k++) {
                    PropertyInfo properties = new PropertyInfo(); // get property metadata
                    request.getPropertyInfo(k, properties);       // populate name/type from index
                    Object value = request.getProperty(k);        // get actual value by index
                    Log.d("InsertMUDetails", properties.name + " = " + value);
                }
                Log.d("InsertMUDetails", "===========================================================================");

                // Build SOAP envelope with SOAP version 1.1
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;            // .NET ASMX compatibility
                envelope.setOutputSoapObject(request); // attach request object to envelope

                // Create transport with URL and 30 second timeout
                HttpTransportSE ht = new HttpTransportSE(SERVICE_URL, 30000);

                // Make the actual SOAP call — SOAPAction must match what server expects
                ht.call(SERVICE_NAMESPACE + method, envelope);

                // Extract response from envelope — could be SoapPrimitive or SoapObject
                Object response = envelope.getResponse();

                if (response != null) {
                    result = response.toString(); // save response string
                    Log.d("WebService", "InsertMUDetails Success (Attempt " + i + "): " + result);
                    return result;
                } else {
                    Log.d("WebService", "Attempt " + i + " returned null response");
                }

            } catch (Exception e) {
                // Connection, timeout, parse and runtime errors all land here, and each waits 2
                // seconds before null.
                Log.d("WebService", "Unexpected error on attempt " + i + ": " + e.getMessage());
                e.printStackTrace(); // print full stack trace in Logcat for debugging
            }

            try {
                // Interruption is ignored; with one attempt, the method then returns null.
                Thread.sleep(2000); // wait 2 seconds before next retry attempt
            } catch (InterruptedException ex) {
                // ignore interruption
            }
        }

        // All attempts failed
        Log.d("WebService", "All attempts failed for Insert Transformer Details");
        return null;
    }


    /**
     * InsertDTRDetails — Save or update DTR details
     *
     * @param dtr         Includes all DTR details
     * @param entryBy     ID of the user entering the data (sent as EntryBy)
     * @param pssId       PSS ID
     * @return Response string from server, or null if the attempt fails
     */
    public static String insertDTRDetails(DTR dtr, String entryBy, String pssId) {

        String result = null;
        String method = "InsertDtrDetails"; // SOAP method name — match exactly from WSDL

        // One pass. The catch clauses decide whether the 2-second pause runs: connection and parse
        // errors skip it and return null at once, while everything else waits.
        int MAX_ATTEMPTS = 1;

        for (int i = 1; i <= MAX_ATTEMPTS; i++) { // retry loop
            try {
                Log.d("WebService", "Insert Transformer Details - Attempt: " + i);

                // Build SOAP request object with namespace and method name
                SoapObject request = new SoapObject(SERVICE_NAMESPACE, method);

                // Fixed DTR equipment id from Utility.
                request.addProperty("EquipmentID", Utility.DTR_ID);

                // DTRNo is taken from the model's getPTRNo value.
                request.addProperty("DTRNo", dtr.getPTRNo());
                request.addProperty("PSSID", pssId);
                request.addProperty("Feeder_id", dtr.getFeederID());     // feeder ID from DTR
                request.addProperty("Capacity", String.valueOf(dtr.getCapacity()));
                request.addProperty("MakeID", dtr.getMakeID());
                request.addProperty("SerialNo", dtr.getSerialNo());
                // One formatter serves all three dates in this request; it is local to this call,
                // so no other thread uses it.
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                request.addProperty("DateOfComm", sdf.format(dtr.getDateOfCommission()));
                request.addProperty("Scheme", dtr.getScheme());
                request.addProperty("DateOfManuf", sdf.format(dtr.getDateOfManufacturing()));
                String underWarranty;
                // equalsIgnoreCase makes YES, Yes and yes all give Y, and anything else N; a null
                // warranty throws before anything is sent.
                if (dtr.getUnderWarranty().equalsIgnoreCase("yes"))
                    underWarranty = "Y";
                else
                    underWarranty = "N";
                request.addProperty("Warranty", underWarranty);
                request.addProperty("EntryBy", entryBy);  // user ID of who is entering data
                // An Active status in any letter case sends Y with an empty date and remarks. Any
                // other status sends N, and the defective date is formatted, so it must not be
                // null there.
                if (dtr.getStatus().equalsIgnoreCase("Active")) {
                    request.addProperty("IsActive", "Y");
                    request.addProperty("DateOfInactive", "");
                    request.addProperty("Remarks", "");
                } else {
                    request.addProperty("IsActive", "N");
                    request.addProperty("DateOfInactive", sdf.format(dtr.getDateOfDefective()));
                    request.addProperty("Remarks", dtr.getRemarks());
                }

                request.addProperty("Comp_Id", User.getCompanyID());

                request.addProperty("DTR_LAT", dtr.getLatitude());
                request.addProperty("DTR_LONG", dtr.getLongitude());
                // Section_Id is the logged-in user's location id read from User, not a field of
                // the DTR model.
                request.addProperty("Section_Id", User.getLocID());
                // Photo, DTR type, location, meter serial, LT output circuit and the TRW unique id
                // are added unchanged from the model, nulls included.
                request.addProperty("base64photo", dtr.getPhoto());
                request.addProperty("dtr_type", dtr.getDtrTypeNewRepaired());
                request.addProperty("dtrLoc", dtr.getDTRLocation());
                request.addProperty("dtrMeter_SLNO", dtr.getDTRMeterNo());
                request.addProperty("lt_op_circuit", dtr.getLTOutputCircuit());
                request.addProperty("TRWId", dtr.getTrwUniqueID());

                // Logs each name and value before sending. The three-argument getPropertyInfo is
                // given null for its table argument, and SoapObject fills the name from its own
                // property list.
                for (int k = 0; k < request.getPropertyCount(); k++) { // loop through all properties
                    PropertyInfo properties = new PropertyInfo();
                    request.getPropertyInfo(k, null, properties);
                    Log.d("WebService", properties.getName() + " = " + request.getProperty(k));
                }

                // Build SOAP envelope with SOAP version 1.1
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;            // .NET ASMX compatibility
                envelope.setOutputSoapObject(request); // attach request object to envelope

                // Create transport with URL and 30 second timeout
                HttpTransportSE ht = new HttpTransportSE(SERVICE_URL, 30000);

                // Make the actual SOAP call — SOAPAction must match what server expects
                ht.call(SERVICE_NAMESPACE + method, envelope);

                // Extract response from envelope — could be SoapPrimitive or SoapObject
                Object response = envelope.getResponse();

                if (response != null) {
                    result = response.toString(); // save response string
                    Log.d("WebService", "Insert DTR Success (Attempt " + i + "): " + result);
                    return result;
                } else {
                    Log.d("WebService", "Attempt " + i + " returned null response");
                }

            } catch (SocketTimeoutException e) {
                // Server took too long to respond
                Log.d("WebService", "Timeout on attempt " + i + ": " + e.getMessage());
            } catch (ConnectException e) {
                // No network, phone offline, or wrong URL
                Log.d("WebService", "Connection error on attempt " + i + ": " + e.getMessage());
                // A connection error returns null at once, skipping the pause.
                return null;
            } catch (XmlPullParserException e) {
                // Server returned invalid or non-SOAP response
                Log.d("WebService", "Parsing error on attempt " + i + ": " + e.getMessage());
                Log.d("WebService", "All attempts failed for Insert DTR Details");
                // A parse error returns at once too, logging the final failure line itself.
                return null;
            } catch (IOException e) {
                // General network IO error
                Log.d("WebService", "Network IO error on attempt " + i + ": " + e.getMessage());
            } catch (Exception e) {
                // Catch everything else
                Log.d("WebService", "Unexpected error on attempt " + i + ": " + e.getMessage());
                e.printStackTrace(); // print full stack trace in Logcat for debugging
            }

            try {
                // Only timeouts, other IO errors, unexpected exceptions and null replies reach
                // this pause before the final null.
                Thread.sleep(2000); // wait 2 seconds before next retry attempt
            } catch (InterruptedException ex) {
                // ignore interruption
            }
        }

        // All attempts failed
        Log.d("WebService", "All attempts failed for Insert DTR Details");
        return null;
    }

    // [START of PTR Check Point Details]

    /**
     * InsertPTRCheckPointDetails — Save or update PTR Check Point details
     *
     * @param chkpntDtls  Checkpoint details (EquipmentID, CheckPointID, Value/Condition, Remarks)
     * @param ptrSerial   PTR ID
     * @param entryBy     ID of the user entering the data (sent as EntryBy)
     * @param pssId       PSS ID
     * @return Response string from server, or null if the attempt fails
     */
    public static String insertPTRCheckPointDetails(CheckPoint chkpntDtls, String ptrSerial, String entryBy, String pssId) {

        String result = null;
        String method = "InsertPTRCheckPointDetails"; // SOAP method name — match exactly from WSDL

        // Single pass: a connection or parse error returns null at once, and other failures wait 2
        // seconds first.
        int MAX_ATTEMPTS = 1;

        for (int i = 1; i <= MAX_ATTEMPTS; i++) { // retry loop
            try {
                Log.d("WebService", "Insert PTR Check Point Details - Attempt: " + i);

                // Build SOAP request object with namespace and method name
                SoapObject request = new SoapObject(SERVICE_NAMESPACE, method);

                // Each nested conditional turns null into an empty string and passes every other
                // value through unchanged, empty or not.
                request.addProperty("EquipmentID", chkpntDtls.getEquipmentID() != null ? (chkpntDtls.getEquipmentID().length() > 0 ? chkpntDtls.getEquipmentID() : "") : ""); // equipmentID value
                request.addProperty("CheckPointID", chkpntDtls.getCheckPointID() != null ? (chkpntDtls.getCheckPointID().length() > 0 ? chkpntDtls.getCheckPointID() : "") : ""); // checkpoint id from CheckPoint model
                // PTRID comes from the ptrSerial argument rather than from the CheckPoint, so the
                // caller decides which transformer the result belongs to.
                request.addProperty("PTRID", ptrSerial != null ? (ptrSerial.length() > 0 ? ptrSerial : "") : "");
                // A non-null value takes precedence over the condition: value empty with condition
                // Good sends an empty Condition, while value null with condition Good sends Good.
                // ActionTaken is added only on the non-null value branch, so a condition-only
                // request carries no ActionTaken property.
                if(chkpntDtls.getValue() == null){
                    request.addProperty("Condition", chkpntDtls.getCondition() != null ? (chkpntDtls.getCondition().length() > 0 ? chkpntDtls.getCondition() : "") : ""); // condition from user selection
                } else{
                    request.addProperty("Condition", chkpntDtls.getValue().length() > 0 ? chkpntDtls.getValue() : ""); // condition from user selection
                    request.addProperty("ActionTaken", ""); // action taken by engineer
                }

                request.addProperty("Remarks", chkpntDtls.getRemarks() != null ? (chkpntDtls.getRemarks().length() > 0 ? chkpntDtls.getRemarks() : "") : ""); // remarks from checkpoint model
                request.addProperty("EntryBy", entryBy != null ? (entryBy.length() > 0 ? entryBy : "") : ""); // ID of who is entering data
                // Company id from User, added without a null check.
                request.addProperty("Comp_Id", User.getCompanyID());
                // The key here is PSS_Id; the bulk operations use PSS_ID, and XML element names
                // are case-sensitive, so each key must keep the spelling of its own operation.
                request.addProperty("PSS_Id", pssId); // pssId value

                // Build SOAP envelope with SOAP version 1.1
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true; // .NET ASMX compatibility
                envelope.setOutputSoapObject(request); // attach request object to envelope

                // Create transport with URL and 30 second timeout
                HttpTransportSE ht = new HttpTransportSE(SERVICE_URL, 30000);

                // Make the actual SOAP call — SOAPAction must match what server expects
                ht.call(SERVICE_NAMESPACE + method, envelope);

                // Extract response from envelope — could be SoapPrimitive or SoapObject
                Object response = envelope.getResponse();

                if (response != null) {
                    result = response.toString(); // save response string
                    Log.d("WebService", "Insert PTR Check Point Success (Attempt " + i + "): " + result);
                    return result;
                } else {
                    Log.d("WebService", "Attempt " + i + " returned null response");
                }

            } catch (SocketTimeoutException e) {
                // Server took too long to respond
                Log.d("WebService", "Timeout on attempt " + i + ": " + e.getMessage());
            } catch (ConnectException e) {
                // No network, phone offline, or wrong URL
                Log.d("WebService", "Connection error on attempt " + i + ": " + e.getMessage());
                // A connection error returns null at once, with no pause.
                return null;
            } catch (XmlPullParserException e) {
                // Server returned invalid or non-SOAP response
                Log.d("WebService", "Parsing error on attempt " + i + ": " + e.getMessage());
                Log.d("WebService", "All attempts failed for Insert PTR Check Point Details");
                // A parse error also returns at once.
                return null;
            } catch (IOException e) {
                // General network IO error
                Log.d("WebService", "Network IO error on attempt " + i + ": " + e.getMessage());
            } catch (Exception e) {
                // Catch everything else
                Log.d("WebService", "Unexpected error on attempt " + i + ": " + e.getMessage());
                e.printStackTrace(); // print full stack trace in Logcat for debugging
            }

            try {
                Thread.sleep(2000); // wait 2 seconds before next retry attempt
            } catch (InterruptedException ex) {
                // ignore interruption
            }
        }

        // All attempts failed
        Log.d("WebService", "All attempts failed for Insert PTR Check Point Details");
        return null;
    }


    // Sends a whole list of PTR check point results in one InsertPTRCheckPointBulk call. Each
    // CheckPoint becomes a PTRCheckPointModel child of a dataList element under the request. The
    // arguments, coordinates, company id and periodicity code are repeated in every child. An
    // empty list sends an empty dataList; a null list throws inside the try, which ends in the
    // 2-second pause and null.
    public static String insertPTRCheckPointDetailsBulk(ArrayList<CheckPoint> chkpntDtls, String ptrSerial, String entryBy, String pssId, String PTRLatitude, String PTRLongitude, String periodicity) {

        String result = null;
        String method = "InsertPTRCheckPointBulk"; // SOAP method name — match exactly from WSDL

        int MAX_ATTEMPTS = 1;

        for (int i = 1; i <= MAX_ATTEMPTS; i++) { // retry loop
            try {
                Log.d("WebService", "InsertPTRCheckPointBulk - Attempt: " + i);

                // Build SOAP request object with namespace and method name
                SoapObject request = new SoapObject(SERVICE_NAMESPACE, method);

                // dataList is the request's single parameter; its PTRCheckPointModel children are
                // the array items, one per check point, in list order.
                SoapObject dataListObject = new SoapObject(SERVICE_NAMESPACE, "dataList");

                for (CheckPoint point : chkpntDtls) {
                    SoapObject listItem = new SoapObject(SERVICE_NAMESPACE, "PTRCheckPointModel");

                    listItem.addProperty("EquipmentID", point.getEquipmentID() != null ? point.getEquipmentID() : ""); // equipmentID value
                    listItem.addProperty("CheckPointID", point.getCheckPointID() != null ? point.getCheckPointID() : ""); // checkpoint id from CheckPoint model
                    // PTRID and the coordinates are the same for every child. A null ptrSerial
                    // becomes an empty string, while null coordinates are added unchanged.
                    listItem.addProperty("PTRID", ptrSerial != null ? ptrSerial : "");
                    listItem.addProperty("PTR_LAT", PTRLatitude);
                    listItem.addProperty("PTR_LONG", PTRLongitude);
                    // A non-null value wins over the condition, even when it is empty; only a null
                    // value lets a non-empty condition through.
                    if(point.getValue() == null){
                        listItem.addProperty("Condition", point.getCondition() != null ? (point.getCondition().length() > 0 ? point.getCondition() : "") : ""); // condition from user selection
                    } else{
                        listItem.addProperty("Condition", point.getValue().length() > 0 ? point.getValue() : ""); // condition from user selection
                    }
                    // A status of only whitespace counts as absent and is sent as an empty string;
                    // any other status is sent untrimmed.
                    if (point.getCurrentStatus() != null && point.getCurrentStatus().trim().length() > 0) {
                        listItem.addProperty("CurrentStatus", point.getCurrentStatus()); // current status
                    } else {
                        listItem.addProperty("CurrentStatus", ""); // current status
                    }
                    // ActionTaken is sent empty on every child.
                    listItem.addProperty("ActionTaken", "");
                    listItem.addProperty("Remarks", point.getRemarks() != null ? point.getRemarks() : ""); // remarks from checkpoint model
                    listItem.addProperty("EntryBy", entryBy != null ? entryBy : ""); // ID of who is entering data
                    listItem.addProperty("Comp_Id", User.getCompanyID());
                    listItem.addProperty("PSS_ID", pssId != null ? pssId : ""); // pssId value

                    // Map periodicity names to their codes; other values are sent as they are
                    if (periodicity != null) {
                        if (periodicity.equals("Monthly")) {
                            listItem.addProperty("Periodicity", "1");
                        } else if (periodicity.equals("Half Yearly")) {
                            listItem.addProperty("Periodicity", "2");
                        } else if (periodicity.equals("Yearly")) {
                            listItem.addProperty("Periodicity", "3");
                        } else {
                            listItem.addProperty("Periodicity", periodicity);
                        }
                    } else {
                        // Here periodicity is null, so the Periodicity property is added with a
                        // null value.
                        listItem.addProperty("Periodicity", periodicity);
                    }

                    dataListObject.addSoapObject(listItem);
                }
                request.addSoapObject(dataListObject);

                // Build SOAP envelope with SOAP version 1.1
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true; // .NET ASMX compatibility
                // implicitTypes stops ksoap2 from writing a type attribute on each element, so
                // nested items go out as plain elements.
                envelope.implicitTypes = true;
                envelope.setOutputSoapObject(request); // attach request object to envelope

                // Create transport with URL and 60 second timeout
                HttpTransportSE ht = new HttpTransportSE(SERVICE_URL, 60000);
                ht.debug = true; // enable debug to capture raw request and response XML

                // Make the actual SOAP call — SOAPAction must match what server expects
                ht.call(SERVICE_NAMESPACE + method, envelope);

                // Log raw request and response for debugging
                Log.d("SOAP REQUEST", ht.requestDump);
                // The dumps hold the raw XML only because debug was set before call(); a long list
                // produces a correspondingly long log line.
                Log.d("SOAP RESPONSE", ht.responseDump);

                // Extract response from envelope — could be SoapPrimitive or SoapObject
                Object response = envelope.getResponse();

                if (response != null) {
                    result = response.toString(); // save response string
                    Log.d("WebService", "InsertPTRCheckPointBulk Success (Attempt " + i + "): " + result);
                    return result;
                } else {
                    Log.d("WebService", "Attempt " + i + " returned null response");
                }

            } catch (SocketTimeoutException e) {
                // Server took too long to respond
                Log.d("WebService", "Timeout on attempt " + i + ": " + e.getMessage());
            } catch (ConnectException e) {
                // No network, phone offline, or wrong URL
                Log.d("WebService", "Connection error on attempt " + i + ": " + e.getMessage());
                // A connection error returns null at once, skipping the pause.
                return null;
            } catch (XmlPullParserException e) {
                // Server returned invalid or non-SOAP response
                Log.d("WebService", "Parsing error on attempt " + i + ": " + e.getMessage());
                Log.d("WebService", "All attempts failed for InsertPTRCheckPointBulk");
                // A parse error returns null at once and logs the final line itself.
                return null;
            } catch (IOException e) {
                // General network IO error
                Log.d("WebService", "Network IO error on attempt " + i + ": " + e.getMessage());
            } catch (Exception e) {
                // Catch everything else
                Log.d("WebService", "Unexpected error on attempt " + i + ": " + e.getMessage());
                e.printStackTrace(); // print full stack trace in Logcat for debugging
            }

            try {
                Thread.sleep(2000); // wait 2 seconds before next retry attempt
            } catch (InterruptedException ex) {
                // ignore interruption
            }
        }

        // All attempts failed
        Log.d("WebService", "All attempts failed for InsertPTRCheckPointBulk");
        return null;
    }
    // [END of PTR Check Point Details]



    public static String insertDTRCheckPointDetailsBulk(ArrayList<CheckPoint> listCheckpoints,
            String strDTRID, String strEntryBy, String PSS_ID, String DTR_LAT, String DTR_LONG,
            String strPeriodicity, String FEEDERID) {
        // Sends DTR check point results in one InsertdtrCheckPointBulk call, as DTRCheckPointModel
        // children of dataList, with a 60-second timeout and a single attempt. Every argument and
        // User value is replaced by an empty string when null. Each child is logged twice: once as
        // a summary line, then property by property. A connection or parse error returns null at
        // once. A timeout, IO error, other exception or null reply waits 2 seconds and returns
        // null.
        String response = null;
        try {
            Log.d("WebService", "InsertdtrCheckPointBulk - Attempt: 1");

            // The operation name keeps its lower-case dtr and is repeated as a literal in the
            // SOAPAction at the call, so both copies must agree.
            SoapObject Request = new SoapObject(SERVICE_NAMESPACE, "InsertdtrCheckPointBulk");

            // Build the dataList array
            SoapObject dataListArray = new SoapObject(SERVICE_NAMESPACE, "dataList");

            // Process each checkpoint and put its data into "dataList"
            for (CheckPoint checkPoint : listCheckpoints) {
                SoapObject checkPointModelObj = new SoapObject(SERVICE_NAMESPACE, "DTRCheckPointModel");

                String equipmentId = (checkPoint.getEquipmentID() != null) ? checkPoint.getEquipmentID() : "";
                checkPointModelObj.addProperty("EquipmentID", equipmentId);
                String checkPointId = (checkPoint.getCheckPointID() != null) ? checkPoint.getCheckPointID() : "";
                checkPointModelObj.addProperty("CheckPointID", checkPointId);
                // DTR id, entry user, company, PSS, feeder, section, coordinates and periodicity
                // are the same in every child; only equipment id, check point id, condition and
                // remarks vary per item.
                String dtrId = (strDTRID != null) ? strDTRID : "";
                checkPointModelObj.addProperty("DTRID", dtrId);

                // A non-null value wins over the condition, even when it is empty
                String conditionValue = "";
                if (checkPoint.getValue() != null) {
                    if (checkPoint.getValue().length() > 0) {
                        conditionValue = checkPoint.getValue();
                    } else {
                        conditionValue = "";
                    }
                } else if (checkPoint.getCondition() != null && checkPoint.getCondition().length() > 0) {
                    // Reached only when the value is null and the condition is non-empty: value
                    // null with condition OK sends OK, and a null or empty condition falls to the
                    // empty string.
                    conditionValue = checkPoint.getCondition();
                } else {
                    conditionValue = "";
                }
                checkPointModelObj.addProperty("Condition", conditionValue);

                // ActionTaken is always sent empty
                checkPointModelObj.addProperty("ActionTaken", "");

                String remarks = (checkPoint.getRemarks() != null) ? checkPoint.getRemarks() : "";
                checkPointModelObj.addProperty("Remarks", remarks);
                String entryBy = (strEntryBy != null) ? strEntryBy : "";
                checkPointModelObj.addProperty("EntryBy", entryBy);
                String compId = (User.getCompanyID() != null) ? User.getCompanyID() : "";
                checkPointModelObj.addProperty("Comp_Id", compId);

                String pssId = (PSS_ID != null) ? PSS_ID : "";
                checkPointModelObj.addProperty("PSS_ID", pssId);
                String feederId = (FEEDERID != null) ? FEEDERID : "";
                checkPointModelObj.addProperty("FEEDERID", feederId);
                // Sec_ID is the user's location id from User at build time, with an empty string
                // in place of null.
                String secId = (User.getLocID() != null) ? User.getLocID() : "";
                checkPointModelObj.addProperty("Sec_ID", secId);
                String dtrLat = (DTR_LAT != null) ? DTR_LAT : "";
                checkPointModelObj.addProperty("DTR_LAT", dtrLat);
                String dtrLong = (DTR_LONG != null) ? DTR_LONG : "";
                checkPointModelObj.addProperty("DTR_LONG", dtrLong);

                // A null periodicity becomes an empty string first, so the final else branch sends
                // an empty string rather than null.
                String periodicityValue = (strPeriodicity != null) ? strPeriodicity : "";
                if (periodicityValue.equals("Monthly")) {
                    checkPointModelObj.addProperty("Periodicity", "1");
                } else if (periodicityValue.equals("Half Yearly")) {
                    checkPointModelObj.addProperty("Periodicity", "2");
                } else if (periodicityValue.equals("Yearly")) {
                    checkPointModelObj.addProperty("Periodicity", "3");
                } else {
                    checkPointModelObj.addProperty("Periodicity", periodicityValue);
                }

                // The summary prints the periodicity name as received, not the code placed in the
                // request: Monthly in this line appears as 1 in the property log below.
                Log.d("DTR_SOAP_INPUT",
                        "EquipmentID=" + equipmentId +
                                ", CheckPointID=" + checkPointId +
                                ", DTRID=" + dtrId +
                                ", Condition=" + conditionValue +
                                ", ActionTaken=" +
                                ", Remarks=" + remarks +
                                ", EntryBy=" + entryBy +
                                ", Comp_Id=" + compId +
                                ", PSS_ID=" + pssId +
                                ", FEEDERID=" + feederId +
                                ", Sec_ID=" + secId +
                                ", DTR_LAT=" + dtrLat +
                                ", DTR_LONG=" + dtrLong +
                                ", Periodicity=" + periodicityValue);
                // Add the single checkpoint object to the array
                dataListArray.addSoapObject(checkPointModelObj);

                // ---------------- DEBUG PROPERTY LOG ------------------
                PropertyInfo pi = new PropertyInfo();
                // One PropertyInfo is reused for every index; getPropertyInfo overwrites its name
                // on each pass, so each line shows that property's own name.
                for (int i = 0; i < checkPointModelObj.getPropertyCount(); i++) {
                    checkPointModelObj.getPropertyInfo(i, pi);
                    Log.d("DTR_SOAP", pi.name + " = " + checkPointModelObj.getProperty(i));
                }
            }

            // The list is attached only after all items have been built, so a null list throws
            // before any network call is made.
            Request.addSoapObject(dataListArray);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            // Type attributes are left out, as in the other bulk uploads.
            envelope.implicitTypes = true;
            envelope.setOutputSoapObject(Request);

            HttpTransportSE androidHttpTransport = new HttpTransportSE(
                    SERVICE_URL, 60000);
            androidHttpTransport
                    .call(SERVICE_NAMESPACE + "InsertdtrCheckPointBulk", envelope);

            Object ooResponseObject = envelope.getResponse();
            if (ooResponseObject != null) {
                response = ooResponseObject.toString();
                Log.d("WebService",
                        "InsertdtrCheckPointBulk Success (Attempt 1): " + response);
                return response;
            } else {
                Log.d("WebService", "Attempt 1 returned null response");
            }

        } catch (SocketTimeoutException e) {
            Log.d("WebService", "Timeout on attempt 1: " + e.getMessage());
        } catch (ConnectException e) {
            Log.d("WebService", "Connection error on attempt 1: " + e.getMessage());
            // A connection error returns null without the pause.
            return null;
        } catch (XmlPullParserException e) {
            Log.d("WebService", "Parsing error on attempt 1: " + e.getMessage());
            Log.d("WebService", "All attempts failed for InsertdtrCheckPointBulk");
            return null;
        } catch (IOException e) {
            Log.d("WebService", "Network IO error on attempt 1: " + e.getMessage());
        } catch (Exception e) {
            Log.d("WebService", "Unexpected error on attempt 1: " + e.getMessage());
            e.printStackTrace();
        }

        // Pause before reporting the failure
        try {
            // The catch restores the interrupt flag that sleep cleared when it threw, so code
            // further up can still see the interruption.
            Thread.sleep(2000L);
        } catch (InterruptedException ie) {
            Thread.currentThread().interrupt();
        }

        Log.d("WebService", "All attempts failed for InsertdtrCheckPointBulk");
        return null;
    }



    /**
     * Insert Meter Check Point Details in Bulk
     * API: InsertMeterCheckPointBulk
     */
    public static String insertMeterCheckPointDetailsBulk(
            ArrayList<CheckPoint> detailsModelArrayList,
            String equipID,
            String entryBy,
            String pssId,
            String Periodicity
    ) {
        // ── Configuration ─────────────────────────────────────────────────────────
        final int MAX_ATTEMPTS       = 1;
        // SOAP 1.1 with a 60-second timeout, as in the other bulk uploads.
        final int SOAP_VERSION       = SoapEnvelope.VER11;
        final String METHOD_NAME     = "InsertMeterCheckPointBulk";
        final String SOAP_ACTION     = SERVICE_NAMESPACE + METHOD_NAME;

        // With MAX_ATTEMPTS at 1 the body runs once; any further attempt would rebuild the whole
        // dataList from the list.
        for (int attempt = 1; attempt <= MAX_ATTEMPTS; attempt++) {

            try {
                Log.d("WebService", "InsertMeterCheckPointBulk - Attempt: " + attempt);

                SoapObject loRequest = new SoapObject(SERVICE_NAMESPACE, METHOD_NAME);

                // build the inner list
                SoapObject loDataList = new SoapObject(SERVICE_NAMESPACE, "dataList");

                for (CheckPoint checkPoint : detailsModelArrayList) {

                    SoapObject loMeterCheckPointModel = new SoapObject(SERVICE_NAMESPACE, "MeterCheckPointModel");

                    // ── Core fields ───────────────────────────────────────────────
                    loMeterCheckPointModel.addProperty("EquipmentID",
                            checkPoint.getEquipmentID()        != null ? checkPoint.getEquipmentID()        : "");
                    loMeterCheckPointModel.addProperty("CheckPointID",
                            checkPoint.getCheckPointID()       != null ? checkPoint.getCheckPointID()       : "");

                    // The same periodicity code goes into every child: Half Yearly gives 2, a null
                    // argument gives an empty string, and any other text is sent unchanged.
                    String periodicity = Periodicity != null ? Periodicity : "";
                    if (periodicity.equals("Monthly")) {
                        loMeterCheckPointModel.addProperty("Periodicity", "1");
                    } else if (periodicity.equals("Half Yearly")) {
                        loMeterCheckPointModel.addProperty("Periodicity", "2");
                    } else if (periodicity.equals("Yearly")) {
                        loMeterCheckPointModel.addProperty("Periodicity", "3");
                    } else {
                        loMeterCheckPointModel.addProperty("Periodicity", periodicity);
                    }

                    // A null value lets a non-empty condition through; a non-null value wins even
                    // when empty, sending an empty Condition.
                    if (checkPoint.getValue() == null) {
                        loMeterCheckPointModel.addProperty("Condition",
                                (checkPoint.getCondition() != null && checkPoint.getCondition().length() > 0)
                                        ? checkPoint.getCondition() : "");
                    } else {
                        loMeterCheckPointModel.addProperty("Condition",
                                checkPoint.getValue().length() > 0 ? checkPoint.getValue() : "");
                    }

                    loMeterCheckPointModel.addProperty("ActionTaken", "");
                    loMeterCheckPointModel.addProperty("Remarks",
                            checkPoint.getRemarks()  != null ? checkPoint.getRemarks()  : "");
                    loMeterCheckPointModel.addProperty("EntryBy",
                            entryBy                      != null ? entryBy               : "");
                    // Company id is read from User when each child is built.
                    loMeterCheckPointModel.addProperty("Comp_Id",
                            User.getCompanyID());

                    loMeterCheckPointModel.addProperty("PSS_ID",    pssId != null ? pssId : "");

                    loDataList.addSoapObject(loMeterCheckPointModel);
                }

                // ── Assemble the SOAP envelope ────────────────────────────────
                loRequest.addSoapObject(loDataList);

                SoapSerializationEnvelope loSoapEnvelope = new SoapSerializationEnvelope(SOAP_VERSION);
                loSoapEnvelope.dotNet          = true;
                // Type attributes are left out for the nested items.
                loSoapEnvelope.implicitTypes   = true;
                loSoapEnvelope.setOutputSoapObject(loRequest);

                // ── HTTP transport ────────────────────────────────────────────
                HttpTransportSE httpTransport = new HttpTransportSE(SERVICE_URL, 60000);
                httpTransport.debug = true;

                // ── Fire the request ──────────────────────────────────────────
                httpTransport.call(SOAP_ACTION, loSoapEnvelope);
                // The dumps are filled because debug was set before call(); they are logged only
                // when call() returns normally.
                Log.d("SOAP REQUEST", httpTransport.requestDump);
                Log.d("SOAP RESPONSE", httpTransport.responseDump);

                Object responseObj = loSoapEnvelope.getResponse();

                if (responseObj != null) {
                    String result = responseObj.toString();
                    Log.d("WebService", "InsertMeterCheckPointBulk Success (Attempt " + attempt + "): " + result);
                    return result;
                }

                Log.d("WebService", "Attempt " + attempt + " returned null response");

            } catch (SocketTimeoutException e) {
                Log.d("WebService", "Timeout on attempt " + attempt + ": " + e.getMessage());
                // Falls through to the delay block

            } catch (ConnectException e) {
                // A connection error returns null at once, without the pause.
                Log.d("WebService", "Connection error on attempt " + attempt + ": " + e.getMessage());
                // Server unreachable
                return null;

            } catch (XmlPullParserException e) {
                Log.d("WebService", "Parsing error on attempt " + attempt + ": " + e.getMessage());
                // A parse error leaves the loop before the pause and falls to the final null.
                break;

            } catch (IOException e) {
                Log.d("WebService", "Network IO error on attempt " + attempt + ": " + e.getMessage());

            } catch (Exception e) {
                Log.d("WebService", "Unexpected error on attempt " + attempt + ": " + e.getMessage());
                e.printStackTrace();
            }

            // ── Fixed 2-second wait after a failed attempt ────────────────────
            try { Thread.sleep(2000); } catch (InterruptedException ignored) { Thread.currentThread().interrupt(); break; }
        }

        Log.d("WebService", "All attempts failed for InsertMeterCheckPointBulk");
        return null;
    }

    /**
     * Insert VCB Check Point Details in Bulk
     * API: InsertVCBCheckPointDetailsBulk
     */
    public static String insertVCBCheckPointDetailsBulk(
            ArrayList<CheckPoint> detailsModelArrayList,
            String equipID,
            String entryBy,
            String pssId,
            String periodicity,
            String vcb_lat,
            String vcb_long
    ) {
        // Single-attempt bulk upload of VCB check point results as VCBCheckPointModel children of
        // dataList. Each item carries the VCB id from equipID, the coordinates, its current status
        // and the periodicity code. A connection error returns null at once, and a parse error
        // breaks out without waiting. Other failures wait 2 seconds before the final null.
        final int MAX_ATTEMPTS      = 1;
        final int SOAP_VERSION      = SoapEnvelope.VER11;
        final String METHOD_NAME    = "InsertVCBCheckPointDetailsBulk";
        final String SOAP_ACTION    = SERVICE_NAMESPACE + METHOD_NAME;

        for (int attempt = 1; attempt <= MAX_ATTEMPTS; attempt++) {

            try {
                Log.d("WebService", "InsertVCBCheckPointDetailsBulk - Attempt: " + attempt);

                SoapObject loRequest = new SoapObject(SERVICE_NAMESPACE, METHOD_NAME);
                SoapObject loDataList = new SoapObject(SERVICE_NAMESPACE, "dataList");

                for (CheckPoint checkPoint : detailsModelArrayList) {

                    SoapObject loVCBCheckPoint = new SoapObject(SERVICE_NAMESPACE, "VCBCheckPointModel");

                    loVCBCheckPoint.addProperty("EquipmentID", checkPoint.getEquipmentID()   != null ? checkPoint.getEquipmentID()   : "");
                    loVCBCheckPoint.addProperty("CheckPointID", checkPoint.getCheckPointID() != null ? checkPoint.getCheckPointID() : "");
                    // equipID fills VCBID in every child, with an empty string in place of null.
                    loVCBCheckPoint.addProperty("VCBID", equipID                             != null ? equipID                        : "");

                    if (checkPoint.getValue() == null) {
                        loVCBCheckPoint.addProperty("Condition",
                                (checkPoint.getCondition() != null && checkPoint.getCondition().length() > 0)
                                        ? checkPoint.getCondition() : "");
                    } else {
                        loVCBCheckPoint.addProperty("Condition",
                                checkPoint.getValue().length() > 0 ? checkPoint.getValue() : "");
                    }

                    loVCBCheckPoint.addProperty("ActionTaken", "");
                    loVCBCheckPoint.addProperty("Remarks",         checkPoint.getRemarks()       != null ? checkPoint.getRemarks()       : "");
                    loVCBCheckPoint.addProperty("EntryBy",         entryBy                           != null ? entryBy                        : "");
                    loVCBCheckPoint.addProperty("Comp_Id",         User.getCompanyID());
                    loVCBCheckPoint.addProperty("PSS_ID",          pssId                             != null ? pssId                          : "");
                    loVCBCheckPoint.addProperty("VCB_LAT",         vcb_lat                           != null ? vcb_lat                        : "");
                    loVCBCheckPoint.addProperty("VCB_LONG",        vcb_long                          != null ? vcb_long                       : "");
                    // Current status is sent as held, untrimmed, with an empty string only for
                    // null.
                    loVCBCheckPoint.addProperty("CurrentStatus",   checkPoint.getCurrentStatus() != null ? checkPoint.getCurrentStatus(): "");

                    // periodicity_ holds the null-safe copy, so the parameter keeps its original
                    // value; the mapping matches the other bulk uploads: Monthly 1, Half Yearly 2,
                    // Yearly 3.
                    String periodicity_ = periodicity != null ? periodicity : "";
                    if (periodicity_.equals("Monthly"))           loVCBCheckPoint.addProperty("Periodicity", "1");
                    else if (periodicity_.equals("Half Yearly"))  loVCBCheckPoint.addProperty("Periodicity", "2");
                    else if (periodicity_.equals("Yearly"))       loVCBCheckPoint.addProperty("Periodicity", "3");
                    else                                           loVCBCheckPoint.addProperty("Periodicity", periodicity_);

                    loDataList.addSoapObject(loVCBCheckPoint);
                }

                loRequest.addSoapObject(loDataList);

                SoapSerializationEnvelope loSoapEnvelope = new SoapSerializationEnvelope(SOAP_VERSION);
                loSoapEnvelope.dotNet          = true;
                loSoapEnvelope.implicitTypes   = true;
                loSoapEnvelope.setOutputSoapObject(loRequest);

                HttpTransportSE httpTransport = new HttpTransportSE(SERVICE_URL, 60000);
                httpTransport.debug = true;

                httpTransport.call(SOAP_ACTION, loSoapEnvelope);
                Log.d("SOAP REQUEST", httpTransport.requestDump);
                Log.d("SOAP RESPONSE", httpTransport.responseDump);

                Object responseObj = loSoapEnvelope.getResponse();

                if (responseObj != null) {
                    String result = responseObj.toString();
                    Log.d("WebService", "InsertVCBCheckPointDetailsBulk Success (Attempt " + attempt + "): " + result);
                    return result;
                }

                Log.d("WebService", "Attempt " + attempt + " returned null response");

            } catch (SocketTimeoutException e) {
                Log.d("WebService", "Timeout on attempt " + attempt + ": " + e.getMessage());

            } catch (ConnectException e) {
                Log.d("WebService", "Connection error on attempt " + attempt + ": " + e.getMessage());
                // A connection error returns null at once.
                return null;

            } catch (XmlPullParserException e) {
                Log.d("WebService", "Parsing error on attempt " + attempt + ": " + e.getMessage());
                // A parse error breaks out before the pause.
                break;

            } catch (IOException e) {
                Log.d("WebService", "Network IO error on attempt " + attempt + ": " + e.getMessage());

            } catch (Exception e) {
                Log.d("WebService", "Unexpected error on attempt " + attempt + ": " + e.getMessage());
                e.printStackTrace();
            }

            // The interrupt flag is restored but the loop is not left early; with one attempt, the
            // method reaches the final null either way.
            try { Thread.sleep(2000); } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }

        Log.d("WebService", "All attempts failed for InsertVCBCheckPointDetailsBulk");
        return null;
    }

    /**
     * Get Check Point Details
     * API:GetCheckPoint
     */
    public static String getCheckPoint(String equipID, String periodicity){

        // Fetches the check point list for an equipment id and periodicity, with up to three
        // attempts. The delay grows by 2 seconds each time: 2, 4 and then 6 seconds, and the last
        // delay also follows the third failed attempt. Connection errors are retried until the
        // third attempt, and a parse error stops at once.
        final int MAX_RETRIES = 3;           // Max 3 attempts
        final int CONNECTION_TIMEOUT = 30000; // 30 seconds
        final int SOAP_VERSION = SoapEnvelope.VER11;
        final String METHOD_NAME = "GetCheckPoint";
        final String SOAP_ACTION = SERVICE_NAMESPACE+METHOD_NAME;

        for(int retryCount = 0; retryCount < MAX_RETRIES; retryCount++){
            Object response = null;
            try{
                Log.d("WebService", "Get Check Point - Attempt: " + (retryCount + 1));

                SoapObject loRequest = new SoapObject(SERVICE_NAMESPACE, METHOD_NAME);
                loRequest.addProperty("EquipID", equipID);
                // Periodicity is sent as received, not mapped to a numeric code as the insert
                // methods do.
                loRequest.addProperty("Periodicity", periodicity);

                SoapSerializationEnvelope loSoapEnvelope = new SoapSerializationEnvelope(SOAP_VERSION);
                loSoapEnvelope.dotNet = true;
                loSoapEnvelope.setOutputSoapObject(loRequest);

                HttpTransportSE httpTransport = new HttpTransportSE(SERVICE_URL, CONNECTION_TIMEOUT);

                httpTransport.call(SOAP_ACTION, loSoapEnvelope);
                // The reply is read as a plain Object, so a structured result is returned as its
                // text instead of failing a cast.
                response = loSoapEnvelope.getResponse();

                if(response != null){
                    String result = response.toString();
                    Log.d("WebService", "Get Check Point Success (Attempt " + (retryCount + 1) + "): " + result);

                    return result;
                }

                Log.d("WebService", "Attempt " + (retryCount + 1) + " returned null response");

            }catch(SocketTimeoutException e){
                Log.d("WebService", "Timeout on attempt " + (retryCount + 1) + ": " + e.getMessage());
            }catch(ConnectException e){
                // A connection error is retried while attempts remain; only on the third attempt
                // does it return null immediately, skipping the 6-second wait.
                Log.d("WebService", "Connection error on attempt " + (retryCount + 1) + ": " + e.getMessage());
                if(retryCount == MAX_RETRIES - 1){
                    return null;
                }
            }catch(XmlPullParserException e){
                Log.d("WebService", "Parsing error on attempt " + (retryCount + 1) + ": " + e.getMessage());
                // A parse error breaks out of the loop without waiting.
                break;
            }catch(IOException e){
                Log.d("WebService", "Network IO error on attempt " + (retryCount + 1) + ": " + e.getMessage());
            }catch(Exception e){
                Log.d("WebService", "Unexpected error on attempt " + (retryCount + 1) + ": " + e.getMessage());
                e.printStackTrace();
            }

            try{
                // retryCount 0, 1 and 2 give 2000, 4000 and 6000 ms, so three failures other than
                // a final connection error spend 12 seconds sleeping on top of the call timeouts.
                int delay = (retryCount + 1)*2000;
                Thread.sleep(delay);
            }catch(InterruptedException ie){
                // Interruption restores the flag and stops retrying.
                Thread.currentThread().interrupt();
                break;
            }
        }

        Log.d("WebService", "All attempts failed for Get Check Point");
        return null;
    }

    /**
     * Get PTR Details
     * API: GetPTRDetails
     */
    public static String getPTRDetails(String pss_Id){

        // One attempt at GetPTRDetails for a PSS, sending company, user id and role from User. The
        // SoapPrimitive cast means a structured reply raises ClassCastException, which is logged
        // as unexpected and ends in null after the pause.
        final int MAX_RETRIES = 1;
        final int CONNECTION_TIMEOUT = 30000; // 30 seconds
        final int SOAP_VERSION = SoapEnvelope.VER11;
        final String METHOD_NAME = "GetPTRDetails";
        final String SOAP_ACTION = SERVICE_NAMESPACE+METHOD_NAME;

        for(int retryCount = 0; retryCount < MAX_RETRIES; retryCount++){
            SoapPrimitive response = null;
            try{
                Log.d("WebService", "Get PTR Details - Attempt: " + (retryCount + 1));
                SoapObject loRequest = new SoapObject(SERVICE_NAMESPACE, METHOD_NAME);
                loRequest.addProperty("PSSID", pss_Id);
                loRequest.addProperty("Comp_Id", User.getCompanyID());
                loRequest.addProperty("user_id", User.getUserId());
                loRequest.addProperty("user_role", User.getRole());

                SoapSerializationEnvelope loSoapEnvelope = new SoapSerializationEnvelope(SOAP_VERSION);
                loSoapEnvelope.dotNet = true;
                loSoapEnvelope.setOutputSoapObject(loRequest);

                HttpTransportSE httpTransport = new HttpTransportSE(SERVICE_URL, CONNECTION_TIMEOUT);

                httpTransport.call(SOAP_ACTION, loSoapEnvelope);
                // Only a simple-typed reply passes this cast.
                response = (SoapPrimitive) loSoapEnvelope.getResponse();

                if(response != null){
                    String result = response.toString();
                    Log.d("WebService", "Get PTR Details Success (Attempt " + (retryCount + 1) + "): " + result);

                    return result;
                }

                Log.d("WebService", "Attempt " + (retryCount + 1) + " returned null response");

            }catch(SocketTimeoutException e){
                Log.d("WebService", "Timeout on attempt " + (retryCount + 1) + ": " + e.getMessage());
            }catch(ConnectException e){
                Log.d("WebService", "Connection error on attempt " + (retryCount + 1) + ": " + e.getMessage());
                // With MAX_RETRIES at 1, retryCount is 0 and this is the last attempt, so a
                // connection error returns null at once.
                if(retryCount == MAX_RETRIES - 1){
                    return null;
                }
            }catch(IOException e){
                Log.d("WebService", "Network IO error on attempt " + (retryCount + 1) + ": " + e.getMessage());
            }catch(Exception e){
                Log.d("WebService", "Unexpected error on attempt " + (retryCount + 1) + ": " + e.getMessage());
                e.printStackTrace();
            }

            try{
                // retryCount is 0 here, so the delay is 2000 ms; interruption is swallowed.
                int delay = (retryCount + 1)*2000;
                Thread.sleep(delay);
            }catch(InterruptedException ie){}
        }

        Log.d("WebService", "All attempts failed for Get PTR Details");
        return null;
    }

    /**
     * Get DTR Details
     * API: GetDTRDetails_new
     */
    public static String getDTRDetails(String pss_Id, String feed_Id, String section_Id, String user_role){

        // One attempt at GetDTRDetails_new, filtered by PSS, feeder, section and role, with
        // company id from User. Failure handling matches getPTRDetails, including the
        // ClassCastException path for a structured reply.
        final int MAX_RETRIES = 1;
        final int CONNECTION_TIMEOUT = 30000; // 30 seconds
        final int SOAP_VERSION = SoapEnvelope.VER11;
        final String METHOD_NAME = "GetDTRDetails_new";
        final String SOAP_ACTION = SERVICE_NAMESPACE+METHOD_NAME;

        for(int retryCount = 0; retryCount < MAX_RETRIES; retryCount++){
            SoapPrimitive response = null;
            try{
                Log.d("WebService", "Get DTR Details - Attempt: " + (retryCount + 1));
                SoapObject loRequest = new SoapObject(SERVICE_NAMESPACE, METHOD_NAME);
                loRequest.addProperty("PSSID", pss_Id);
                loRequest.addProperty("Comp_Id", User.getCompanyID());
                // Feeder id, section id and role are added as given, null included.
                loRequest.addProperty("Feeder_id", feed_Id);
                loRequest.addProperty("section_id", section_Id);
                loRequest.addProperty("role", user_role);

                SoapSerializationEnvelope loSoapEnvelope = new SoapSerializationEnvelope(SOAP_VERSION);
                loSoapEnvelope.dotNet = true;
                loSoapEnvelope.setOutputSoapObject(loRequest);

                HttpTransportSE httpTransport = new HttpTransportSE(SERVICE_URL, CONNECTION_TIMEOUT);

                httpTransport.call(SOAP_ACTION, loSoapEnvelope);
                // A non-primitive reply fails this cast and is handled as an unexpected error.
                response = (SoapPrimitive) loSoapEnvelope.getResponse();

                if(response != null){
                    String result = response.toString();
                    Log.d("WebService", "Get DTR Details Success (Attempt " + (retryCount + 1) + "): " + result);

                    return result;
                }

                Log.d("WebService", "Attempt " + (retryCount + 1) + " returned null response");

            }catch(SocketTimeoutException e){
                Log.d("WebService", "Timeout on attempt " + (retryCount + 1) + ": " + e.getMessage());
            }catch(ConnectException e){
                Log.d("WebService", "Connection error on attempt " + (retryCount + 1) + ": " + e.getMessage());
                // The only attempt is also the last, so a connection error returns null
                // immediately.
                if(retryCount == MAX_RETRIES - 1){
                    return null;
                }
            }catch(IOException e){
                Log.d("WebService", "Network IO error on attempt " + (retryCount + 1) + ": " + e.getMessage());
            }catch(Exception e){
                Log.d("WebService", "Unexpected error on attempt " + (retryCount + 1) + ": " + e.getMessage());
                e.printStackTrace();
            }

            try{
                // A 2-second pause before the final null.
                int delay = (retryCount + 1)*2000;
                Thread.sleep(delay);
            }catch(InterruptedException ie){}
        }

        Log.d("WebService", "All attempts failed for Get PTR Details");
        return null;
    }

    /**
     * Get Non RAPDRP Sub Division
     * API: GetSubDivision
     */
    public static String getNonRapdrpSubDiv(String div_id){
        // Single-attempt sub-division lookup for one division id through GetSubDivision. A null
        // reply or any exception returns null without a pause; a failed SoapPrimitive cast counts
        // as an exception.
        SoapPrimitive response;

        final String METHOD_NAME = "GetSubDivision";
        final String SOAP_ACTION = SERVICE_NAMESPACE+METHOD_NAME;

        SoapObject loRequest = new SoapObject(SERVICE_NAMESPACE, METHOD_NAME);
        try{
            Log.d("WebService:","Sub Div Non-RAPDRP");
            loRequest.addProperty("Div", div_id);
            SoapSerializationEnvelope loSoapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            loSoapEnvelope.dotNet = true;
            loSoapEnvelope.setOutputSoapObject(loRequest);
            HttpTransportSE httpTransport = new HttpTransportSE(SERVICE_URL, 30000);

            httpTransport.call(SOAP_ACTION, loSoapEnvelope);
            // A structured reply fails this cast and ends in the catch.
            response = (SoapPrimitive) loSoapEnvelope.getResponse();
            Log.d("WebService:","Sub Div Non-RAPDRP:Response:"+response);
            if(response != null){
                 return response.toString();
            }

            Log.d("WebService:","Sub Div Non-RAPDRP:not getting data");
        }catch(Exception e){
            // The exception is printed as a stack trace only, and the method then returns null.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Insert VCB Details
     * API: InsertVCBDetails_img
     */
    public static String insertVCBDetails(VCBModel vcbModel){
        // Sends one VCB record with photo and coordinates to InsertVCBDetails_img in a single
        // attempt, returning null on a null reply or any exception, with no pause. Voltage,
        // warranty and active flags are derived by substring tests, and a value that matches none
        // of them leaves that property out of the request.
        SoapPrimitive response;
        Log.d("WebService:","Insert VCB Details");

        final String METHOD_NAME = "InsertVCBDetails_img";
        final String SOAP_ACTION = SERVICE_NAMESPACE+METHOD_NAME;

        SoapObject loRequest = new SoapObject(SERVICE_NAMESPACE, METHOD_NAME);
        try{
            // One local formatter for the commissioning date, in the device's default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");

            // Null or empty equipment id, name and PSS id are sent as empty strings.
            if(vcbModel.getEquipmentID() != null && vcbModel.getEquipmentID().length() > 0){
                loRequest.addProperty("EquipmentID", vcbModel.getEquipmentID());
            }else{
                loRequest.addProperty("EquipmentID", "");
            }

            if(vcbModel.getVcbName() != null && vcbModel.getVcbName().length() > 0){
                loRequest.addProperty("VCBName", vcbModel.getVcbName());
            }else{
                loRequest.addProperty("VCBName", "");
            }

            if(vcbModel.getPssID() != null && vcbModel.getPssID().length() > 0){
                loRequest.addProperty("PSSID", vcbModel.getPssID());
            }else{
                loRequest.addProperty("PSSID", "");
            }

            // The test for 11 runs first: 11 kV gives 11, 33 kV gives 33, and text holding both,
            // such as 11/33, gives 11. A null voltage throws and ends in null.
            if(vcbModel.getVoltage().contains("11")){
                loRequest.addProperty("VoltageLevel", "11");
            }else if(vcbModel.getVoltage().contains("33")){
                loRequest.addProperty("VoltageLevel", "33");
            }


            loRequest.addProperty("MakeID", vcbModel.getMakeID());
            loRequest.addProperty("SerialNo", vcbModel.getSerialNo());
            // A null commissioning date makes format() throw, which ends the call in null.
            loRequest.addProperty("DateOfComm", sdf.format(vcbModel.getCommDate()));

            // contains is case-sensitive: Yes gives Y and No gives N, while yes matches neither,
            // so no Warranty property is sent.
            if(vcbModel.getWarranty().contains("Yes")){
                loRequest.addProperty("Warranty", "Y");
            }else if(vcbModel.getWarranty().contains("No")){
                loRequest.addProperty("Warranty", "N");
            }

            // Inactive does not contain the capitalised Active, so it falls to the second test and
            // gives N; Active gives Y.
            if(vcbModel.getIsActive().contains("Active")){
                loRequest.addProperty("IsActive", "Y");
            }else if(vcbModel.getIsActive().contains("Inactive")){
                loRequest.addProperty("IsActive", "N");
            }

            loRequest.addProperty("VCBType", vcbModel.getVcbTypeIndoorOutdoor());
            loRequest.addProperty("EntryBy", vcbModel.getEnterBy());
            loRequest.addProperty("Comp_Id", User.getCompanyID());

            loRequest.addProperty("VCB_LAT", vcbModel.getLatitude());
            loRequest.addProperty("VCB_LONG", vcbModel.getLongitude());
            // The photo is sent as base64 text within the 30-second timeout.
            loRequest.addProperty("base64photo", vcbModel.getPhoto());


            SoapSerializationEnvelope loSoapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            loSoapEnvelope.dotNet = true;
            loSoapEnvelope.setOutputSoapObject(loRequest);
            HttpTransportSE httpTransport = new HttpTransportSE(SERVICE_URL, 30000);

            httpTransport.call(SOAP_ACTION, loSoapEnvelope);
            // Only a simple-typed reply passes this cast; anything else ends in the catch and
            // null.
            response = (SoapPrimitive) loSoapEnvelope.getResponse();
            Log.d("WebService:","Insert VCB Details:Response:"+response);
            if(response != null){
                return response.toString();
            }

            Log.d("WebService:","Insert VCB Details:Response:Not getting data");
        }catch(Exception e){
            Log.d("WebService:","Insert VCB Details:Response:Exception Occurred:"+e);
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Get VCB Details
     * API: GetVCBDetails
     */
    public static String getVCBDetails(String pss_Id){

        // One attempt at GetVCBDetails with PSS, company, user id and role. Unlike getPTRDetails,
        // the reply is taken as a plain Object, so a structured reply is returned as its
        // toString() text rather than failing a cast.
        final int MAX_RETRIES = 1;
        final int CONNECTION_TIMEOUT = 30000; // 30 seconds
        final int SOAP_VERSION = SoapEnvelope.VER11;
        final String METHOD_NAME = "GetVCBDetails";
        final String SOAP_ACTION = SERVICE_NAMESPACE+METHOD_NAME;

        for(int retryCount = 0; retryCount < MAX_RETRIES; retryCount++){
            Object response = null;
            try{
                Log.d("WebService", "Get VCB Details - Attempt: " + (retryCount + 1));

                SoapObject loRequest = new SoapObject(SERVICE_NAMESPACE, METHOD_NAME);
                loRequest.addProperty("PSSID", pss_Id);
                loRequest.addProperty("Comp_Id", User.getCompanyID());
                loRequest.addProperty("user_id", User.getUserId());
                loRequest.addProperty("user_role", User.getRole());

                SoapSerializationEnvelope loSoapEnvelope = new SoapSerializationEnvelope(SOAP_VERSION);
                loSoapEnvelope.dotNet = true;
                loSoapEnvelope.setOutputSoapObject(loRequest);

                HttpTransportSE httpTransport = new HttpTransportSE(SERVICE_URL, CONNECTION_TIMEOUT);

                httpTransport.call(SOAP_ACTION, loSoapEnvelope);
                // Any reply type is accepted here.
                response = loSoapEnvelope.getResponse();

                if(response != null){
                    String result = response.toString();
                    Log.d("WebService", "Get VCB Details Success (Attempt " + (retryCount + 1) + "): " + result);

                    return result;
                }

                Log.d("WebService", "Attempt " + (retryCount + 1) + " returned null response");

            }catch(SocketTimeoutException e){
                Log.d("WebService", "Timeout on attempt " + (retryCount + 1) + ": " + e.getMessage());
            }catch(ConnectException e){
                Log.d("WebService", "Connection error on attempt " + (retryCount + 1) + ": " + e.getMessage());
                // The single attempt is the last, so a connection error returns null at once.
                if(retryCount == MAX_RETRIES - 1){
                    return null;
                }
            }catch(XmlPullParserException e){
                Log.d("WebService", "Parsing error on attempt " + (retryCount + 1) + ": " + e.getMessage());
                // A parse error breaks out before the pause.
                break;
            }catch(IOException e){
                Log.d("WebService", "Network IO error on attempt " + (retryCount + 1) + ": " + e.getMessage());
            }catch(Exception e){
                Log.d("WebService", "Unexpected error on attempt " + (retryCount + 1) + ": " + e.getMessage());
                e.printStackTrace();
            }

            try{
                // A 2-second pause before the final null; interruption is swallowed.
                int delay = (retryCount + 1)*2000;
                Thread.sleep(delay);
            }catch(InterruptedException ie){}
        }

        Log.d("WebService", "All attempts failed for Get VCB Details");
        return null;
    }


/**
 * SOAP calls that fetch battery and battery charger details and that insert
 * check point and battery records.
 */

	// Battery check points

	public static String insertBatteryCheckPointDetails(CheckPoint checkPoint, String assetName, String userID,
														String pssId) {

		// Sends one battery check point result in a single attempt; a null reply or any exception
		// returns null immediately, with no pause.
		String METHOD_NAME = "InsertBatteryCheckPointDetails";
		String SOAP_ACTION = SERVICE_NAMESPACE + METHOD_NAME;
		String res = null;
		SoapObject request = new SoapObject(SERVICE_NAMESPACE, METHOD_NAME);
		try {


			Log.d("WebService:", "Insert Battery Check Point Details");
			// Null or empty equipment and check point ids are sent as empty strings.
			if (checkPoint.getEquipmentID() != null && checkPoint.getEquipmentID().length() > 0)
				request.addProperty("EquipmentID", checkPoint.getEquipmentID());
			else
				request.addProperty("EquipmentID", "");

			if (checkPoint.getCheckPointID() != null && checkPoint.getCheckPointID().length() > 0)
				request.addProperty("CheckPointID", checkPoint.getCheckPointID());
			else
				request.addProperty("CheckPointID", "");

			// assetName fills BatteryID, with an empty string for null or empty.
			if (assetName != null && assetName.length() > 0)
				request.addProperty("BatteryID", assetName);
			else
				request.addProperty("BatteryID", "");

			// When the value is null, the condition is sent exactly as held, null included, with
			// no empty-string substitution. A non-null value replaces it: value empty sends an
			// empty Condition. Both branches add an empty ActionTaken.
			if (checkPoint.getValue() == null) {
				request.addProperty("Condition", checkPoint.getCondition());
				request.addProperty("ActionTaken", "");
			}
			else {
				if (checkPoint.getValue() != null && checkPoint.getValue().length() > 0)
					request.addProperty("Condition", checkPoint.getValue());
				else
					request.addProperty("Condition", "");
				request.addProperty("ActionTaken", "");
			}

			if (checkPoint.getRemarks() != null && checkPoint.getRemarks().length() > 0)
				request.addProperty("Remarks", checkPoint.getRemarks());
			else
				request.addProperty("Remarks", "");

			if (userID != null && userID.length() > 0)
				request.addProperty("EntryBy", userID);
			else
				request.addProperty("EntryBy", "");

			// Company id from User; pssId is added unchanged under the key PSS_Id.
			request.addProperty("Comp_Id",User.getCompanyID());
			request.addProperty("PSS_Id",pssId);

			SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			soapEnvelope.dotNet = true;
			soapEnvelope.setOutputSoapObject(request);
			HttpTransportSE httpTransport = new HttpTransportSE(SERVICE_URL, 30000);
			httpTransport.call(SOAP_ACTION, soapEnvelope);

			// The SoapPrimitive cast means a structured reply throws and returns null.
			SoapPrimitive response = (SoapPrimitive) soapEnvelope.getResponse();
			Log.d("WebService:", "Insert Battery Check Point Details:Response:" + response);
			if (response != null) {
				res = response.toString();
				return res;
			}
			else {
				Log.d("WebService:", "Insert Battery Check Point Details:Response:Not getting response");
				return null;
			}

		} catch (Exception e) {
			Log.d("WebService:", "Insert Battery Check Point Details:Response:Exception Occurred" + e);
			e.printStackTrace();
			return null;
		}
	}
	public static String insertBatteryChargerCheckPointDetails(CheckPoint checkPoint, String assetName, String userID,
															   String pssId) {
		// Battery charger counterpart of insertBatteryCheckPointDetails: the same single attempt
		// and null on failure, with the asset sent as BattChargerID.
		String METHOD_NAME = "InsertBattChargerCheckPointDetails";
		String SOAP_ACTION = SERVICE_NAMESPACE + METHOD_NAME;
		String res = null;
		SoapObject request = new SoapObject(SERVICE_NAMESPACE, METHOD_NAME);
		try {

			Log.d("WebService:", "Insert Battery Charger Check Point Details");
			if (checkPoint.getEquipmentID() != null && checkPoint.getEquipmentID().length() > 0)
				request.addProperty("EquipmentID", checkPoint.getEquipmentID());
			else
				request.addProperty("EquipmentID", "");

			if (checkPoint.getCheckPointID() != null && checkPoint.getCheckPointID().length() > 0)
				request.addProperty("CheckPointID", checkPoint.getCheckPointID());
			else
				request.addProperty("CheckPointID", "");

			if (assetName != null && assetName.length() > 0)
				request.addProperty("BattChargerID", assetName);
			else
				request.addProperty("BattChargerID", "");

			// On this path a null or empty condition becomes an empty string; a non-null value
			// still takes precedence over the condition.
			if (checkPoint.getValue() == null) {
				if (checkPoint.getCondition() != null && checkPoint.getCondition().length() > 0)
					request.addProperty("Condition", checkPoint.getCondition());
				else
					request.addProperty("Condition", "");
				request.addProperty("ActionTaken", "");
			}
			else {
				if (checkPoint.getValue() != null && checkPoint.getValue().length() > 0)
					request.addProperty("Condition", checkPoint.getValue());
				else
					request.addProperty("Condition", "");
				request.addProperty("ActionTaken", "");
			}

			if (checkPoint.getRemarks() != null && checkPoint.getRemarks().length() > 0)
				request.addProperty("Remarks", checkPoint.getRemarks());
			else
				request.addProperty("Remarks", "");

			// EntryBy is added unchanged, without the empty-string substitution the fields above
			// get.
			request.addProperty("EntryBy", userID);
			request.addProperty("Comp_Id",User.getCompanyID());
			request.addProperty("PSS_Id",pssId);

			SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			soapEnvelope.dotNet = true;
			soapEnvelope.setOutputSoapObject(request);
			HttpTransportSE httpTransport = new HttpTransportSE(SERVICE_URL, 30000);
			httpTransport.call(SOAP_ACTION, soapEnvelope);

			SoapPrimitive response = (SoapPrimitive) soapEnvelope.getResponse();
			Log.d("WebService:", "Insert Battery Charger Check Point Details:Response:" + response);
			if (response != null) {
				res = response.toString();
				return res;
			}
			else {
				Log.d("WebService:", "Insert Battery Charger Check Point Details:Response:Not getting response");
				return null;
			}

		} catch (Exception e) {
			Log.d("WebService:", "Insert Battery charger Check Point Details:Response:Exception Occurred" + e);
			e.printStackTrace();
			return null;
		}
	}

	// Battery Details
	public static String insertBatteryDetails(BatteryModel model) {
		// Sends one battery record in a single attempt, returning null on a null reply or any
		// exception. Null or empty string fields become empty strings, but the commissioning date
		// must be non-null for format() to succeed.
		String METHOD_NAME = "InsertBatteryDetails";
		String SOAP_ACTION = SERVICE_NAMESPACE + METHOD_NAME;
		String res = null;
		SoapObject request = new SoapObject(SERVICE_NAMESPACE, METHOD_NAME);

		try {

			Log.d("WebService:", "Insert Battery Details");
			// Each string field goes through the same test: null or empty sends an empty string,
			// and anything else is sent unchanged.
			if (model.getEquipmentID() != null && model.getEquipmentID().length() > 0)
				request.addProperty("EquipmentID", model.getEquipmentID());
			else
				request.addProperty("EquipmentID", "");

			if (model.getPssID() != null && model.getPssID().length() > 0)
				request.addProperty("PSSID", model.getPssID());
			else
				request.addProperty("PSSID", "");

			if (model.getMakeID() != null && model.getMakeID().length() > 0)
				request.addProperty("MakeID", model.getMakeID());
			else
				request.addProperty("MakeID", "");

			if (model.getSerialNo() != null && model.getSerialNo().length() > 0)
				request.addProperty("SerialNo", model.getSerialNo());
			else
				request.addProperty("SerialNo", "");


			// Day, month and four-digit year joined by hyphens, in the default time zone; a null
			// getCommDate throws and the catch returns null.
			SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
			String Date = format.format(model.getCommDate());
			request.addProperty("DateOfComm", Date);

			// Warranty is passed through as held, not converted to Y or N as in the transformer
			// and VCB inserts.
			if (model.getWarranty() != null && model.getWarranty().length() > 0)
				request.addProperty("Warranty", model.getWarranty());
			else
				request.addProperty("Warranty", "");

			if (model.getEnterBy() != null && model.getEnterBy().length() > 0)
				request.addProperty("EntryBy", model.getEnterBy());
			else
				request.addProperty("EntryBy", "");

			// IsActive is added whenever it is non-null, even when empty; only null becomes an
			// empty string.
			if (model.getIsActive() != null && model.getIsActive() != null)
				request.addProperty("IsActive", model.getIsActive());
			else
				request.addProperty("IsActive", "");

			request.addProperty("Comp_Id",User.getCompanyID());

			SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			soapEnvelope.dotNet = true;
			soapEnvelope.setOutputSoapObject(request);
			HttpTransportSE httpTransport = new HttpTransportSE(SERVICE_URL, 30000);
			httpTransport.call(SOAP_ACTION, soapEnvelope);

			SoapPrimitive response = (SoapPrimitive) soapEnvelope.getResponse();
			Log.d("WebService:", "Insert Battery Details:Response:" + response);
			if (response != null) {
				res = response.toString();
				return res;
			}
			else {
				Log.d("WebService:", "Insert Battery Details:Response:Not getting data");
				return null;
			}

		} catch (Exception e) {
			Log.d("WebService:", "Insert Battery Details:Response:Exception Occurred:" + e);
			e.printStackTrace();
			return null;
		}
	}
	public static String insertDTRCheckPointDetails(CheckPoint checkPoint, String assetName, String userID,
													String pssId, String dtrLatitude, String dtrLongitude, String feederID) {

		// Sends one DTR check point result with coordinates, feeder and section in a single
		// attempt; a null reply or any exception returns null, with no pause.
		String METHOD_NAME = "InsertDTRCheckPointDetails";
		String SOAP_ACTION = SERVICE_NAMESPACE + METHOD_NAME;
		String res = null;
		SoapObject request = new SoapObject(SERVICE_NAMESPACE, METHOD_NAME);
		try {



			Log.d("WebService:", "Insert DTR Check Point Details");
			if (checkPoint.getEquipmentID() != null && checkPoint.getEquipmentID().length() > 0)
				request.addProperty("EquipmentID", checkPoint.getEquipmentID());
			else
				request.addProperty("EquipmentID", "");

			if (checkPoint.getCheckPointID() != null && checkPoint.getCheckPointID().length() > 0)
				request.addProperty("CheckPointID", checkPoint.getCheckPointID());
			else
				request.addProperty("CheckPointID", "");

			// assetName fills DTRID, with an empty string for null or empty.
			if (assetName != null && assetName.length() > 0)
				request.addProperty("DTRID", assetName);
			else
				request.addProperty("DTRID", "");

			// A null value lets a non-empty condition through, and otherwise an empty string; a
			// non-null value wins, and is sent as an empty string when it is empty.
			if (checkPoint.getValue() == null) {
				if (checkPoint.getCondition() != null && checkPoint.getCondition().length() > 0)
					request.addProperty("Condition", checkPoint.getCondition());
				else
					request.addProperty("Condition", "");
				request.addProperty("ActionTaken", "");
			}
			else {
				if (checkPoint.getValue() != null && checkPoint.getValue().length() > 0)
					request.addProperty("Condition", checkPoint.getValue());
				else
					request.addProperty("Condition", "");
				request.addProperty("ActionTaken", "");
			}

			if (checkPoint.getRemarks() != null && checkPoint.getRemarks().length() > 0)
				request.addProperty("Remarks", checkPoint.getRemarks());
			else
				request.addProperty("Remarks", "");

			if (userID != null && userID.length() > 0)
				request.addProperty("EntryBy", userID);
			else
				request.addProperty("EntryBy", "");

			// Coordinates, PSS id and feeder id are added as given, without null checks.
			request.addProperty("DTR_LAT", dtrLatitude);
			request.addProperty("DTR_LONG", dtrLongitude);
			request.addProperty("Comp_Id",User.getCompanyID());
			request.addProperty("PSS_Id",pssId);
			request.addProperty("Feeder_id",feederID);
			// Sec_Id is the user's location id from User at build time.
			request.addProperty("Sec_Id",User.getLocID());

			SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			soapEnvelope.dotNet = true;
			soapEnvelope.setOutputSoapObject(request);
			HttpTransportSE httpTransport = new HttpTransportSE(SERVICE_URL, 30000);
			httpTransport.call(SOAP_ACTION, soapEnvelope);

			SoapPrimitive response = (SoapPrimitive) soapEnvelope.getResponse();
			Log.d("WebService:", "Insert VCB Check Point Details:Response:" + response);
			if (response != null) {
				res = response.toString();
				return res;
			}
			else {
				Log.d("WebService:", "Insert VCB Check Point Details:Response:Not getting response");
				return null;
			}

		} catch (Exception e) {
			Log.d("WebService:", "Insert VCB Check Point Details:Response:Exception Occurred" + e);
			e.printStackTrace();
			return null;
		}
	}
	public static String insertVCBCheckPointDetails(CheckPoint checkPoint, String assetName, String userID,
													String pssId, String vcbLatitude, String vcbLongitude) {

		// Single VCB check point upload with coordinates; the field rules are the same as in
		// insertDTRCheckPointDetails, without feeder or section.
		String METHOD_NAME = "InsertVCBCheckPointDetails";
		String SOAP_ACTION = SERVICE_NAMESPACE + METHOD_NAME;
		String res = null;
		SoapObject request = new SoapObject(SERVICE_NAMESPACE, METHOD_NAME);
		try {



			Log.d("WebService:", "Insert VCB Check Point Details");
			if (checkPoint.getEquipmentID() != null && checkPoint.getEquipmentID().length() > 0)
				request.addProperty("EquipmentID", checkPoint.getEquipmentID());
			else
				request.addProperty("EquipmentID", "");

			if (checkPoint.getCheckPointID() != null && checkPoint.getCheckPointID().length() > 0)
				request.addProperty("CheckPointID", checkPoint.getCheckPointID());
			else
				request.addProperty("CheckPointID", "");

			// assetName fills VCBID.
			if (assetName != null && assetName.length() > 0)
				request.addProperty("VCBID", assetName);
			else
				request.addProperty("VCBID", "");

			// A non-null value takes precedence over the condition, and both branches add an empty
			// ActionTaken.
			if (checkPoint.getValue() == null) {
				if (checkPoint.getCondition() != null && checkPoint.getCondition().length() > 0)
					request.addProperty("Condition", checkPoint.getCondition());
				else
					request.addProperty("Condition", "");
				request.addProperty("ActionTaken", "");
			}
			else {
				if (checkPoint.getValue() != null && checkPoint.getValue().length() > 0)
					request.addProperty("Condition", checkPoint.getValue());
				else
					request.addProperty("Condition", "");
				request.addProperty("ActionTaken", "");
			}

			if (checkPoint.getRemarks() != null && checkPoint.getRemarks().length() > 0)
				request.addProperty("Remarks", checkPoint.getRemarks());
			else
				request.addProperty("Remarks", "");

			if (userID != null && userID.length() > 0)
				request.addProperty("EntryBy", userID);
			else
				request.addProperty("EntryBy", "");

			// Coordinates are added as given, nulls included.
			request.addProperty("VCB_LAT", vcbLatitude);
			request.addProperty("VCB_LONG", vcbLongitude);

			request.addProperty("Comp_Id",User.getCompanyID());
			request.addProperty("PSS_Id",pssId);

			SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			soapEnvelope.dotNet = true;
			soapEnvelope.setOutputSoapObject(request);
			HttpTransportSE httpTransport = new HttpTransportSE(SERVICE_URL, 30000);
			httpTransport.call(SOAP_ACTION, soapEnvelope);
			SoapPrimitive response = (SoapPrimitive) soapEnvelope.getResponse();
			Log.d("WebService:", "Insert VCB Check Point Details:Response:" + response);
			if (response != null) {
				res = response.toString();
				return res;
			}
			else {
				Log.d("WebService:", "Insert VCB Check Point Details:Response:Not getting response");
				return null;
			}

		} catch (Exception e) {
			Log.d("WebService:", "Insert VCB Check Point Details:Response:Exception Occurred" + e);
			e.printStackTrace();
			return null;
		}
	}
	public static String insertMeterCheckPointDetails(CheckPoint checkPoint, String assetName, String userID,
													  String pssId) {

		// Single meter check point upload, with the asset sent as METERID; it follows the same
		// null and condition rules as the other single check point inserts.
		String METHOD_NAME = "InsertMeterCheckPointDetails";
		String SOAP_ACTION = SERVICE_NAMESPACE + METHOD_NAME;
		String res = null;
		SoapObject request = new SoapObject(SERVICE_NAMESPACE, METHOD_NAME);
		try {



			Log.d("WebService:", "Insert Meter Check Point Details");
			if (checkPoint.getEquipmentID() != null && checkPoint.getEquipmentID().length() > 0)
				request.addProperty("EquipmentID", checkPoint.getEquipmentID());
			else
				request.addProperty("EquipmentID", "");

			if (checkPoint.getCheckPointID() != null && checkPoint.getCheckPointID().length() > 0)
				request.addProperty("CheckPointID", checkPoint.getCheckPointID());
			else
				request.addProperty("CheckPointID", "");

			// A null or empty assetName sends an empty METERID.
			if (assetName != null && assetName.length() > 0)
				request.addProperty("METERID", assetName);
			else
				request.addProperty("METERID", "");

			// Condition precedence: a non-null value first, then a non-empty condition, else an
			// empty string.
			if (checkPoint.getValue() == null) {
				if (checkPoint.getCondition() != null && checkPoint.getCondition().length() > 0)
					request.addProperty("Condition", checkPoint.getCondition());
				else
					request.addProperty("Condition", "");
				request.addProperty("ActionTaken", "");
			}
			else {
				if (checkPoint.getValue() != null && checkPoint.getValue().length() > 0)
					request.addProperty("Condition", checkPoint.getValue());
				else
					request.addProperty("Condition", "");
				request.addProperty("ActionTaken", "");
			}

			if (checkPoint.getRemarks() != null && checkPoint.getRemarks().length() > 0)
				request.addProperty("Remarks", checkPoint.getRemarks());
			else
				request.addProperty("Remarks", "");

			if (userID != null && userID.length() > 0)
				request.addProperty("EntryBy", userID);
			else
				request.addProperty("EntryBy", "");

			request.addProperty("Comp_Id",User.getCompanyID());
			request.addProperty("PSS_Id",pssId);

			SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			soapEnvelope.dotNet = true;
			soapEnvelope.setOutputSoapObject(request);
			HttpTransportSE httpTransport = new HttpTransportSE(SERVICE_URL, 30000);
			httpTransport.call(SOAP_ACTION, soapEnvelope);
			SoapPrimitive response = (SoapPrimitive) soapEnvelope.getResponse();
			Log.d("WebService:", "Insert Meter Check Point Details:Response:" + response);
			if (response != null) {
				res = response.toString();
				return res;
			}
			else {
				Log.d("WebService:", "Insert Meter Check Point Details:Response:Not getting response");
				return null;
			}

		} catch (Exception e) {
			Log.d("WebService:", "Insert Meter Check Point Details:Response:Exception Occurred" + e);
			e.printStackTrace();
			return null;
		}
	}

	// Battery Details
	public static String getBatteryDetails(String ID) {
		// One attempt at GetBatteryDetails for a PSS, with company, user id and role from User.
		// The reply is read as a plain Object, so any reply type is returned as text.
		String METHOD_NAME = "GetBatteryDetails";
		String SOAP_ACTION = SERVICE_NAMESPACE + METHOD_NAME;
		String res = null;
		SoapObject request = new SoapObject(SERVICE_NAMESPACE, METHOD_NAME);

		try {
			Log.d("WebService", "Get Battery Details - Attempt: 1");
			request.addProperty("PSSID", ID);
			request.addProperty("Comp_Id", User.getCompanyID());
			request.addProperty("user_id", User.getUserId());
			request.addProperty("user_role", User.getRole());

			SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			soapEnvelope.dotNet = true;
			soapEnvelope.setOutputSoapObject(request);

			HttpTransportSE httpTransport = new HttpTransportSE(SERVICE_URL, 30000);
			httpTransport.call(SOAP_ACTION, soapEnvelope);

			// No cast here, so a structured reply is returned as text rather than failing.
			Object response = soapEnvelope.getResponse();

			if (response != null) {
				res = response.toString();
				Log.d("WebService", "Get Battery Details Success (Attempt 1): " + res);
				return res;
			} else {
				Log.d("WebService", "Attempt 1 returned null response");
			}
		}
		catch (SocketTimeoutException e) {
			Log.d("WebService", "Timeout on attempt 1: " + e.getMessage());
		}
		catch (ConnectException e) {
			Log.d("WebService", "Connection error on attempt 1: " + e.getMessage());
			// Connection and parse errors return at once; the other failures wait 2 seconds first.
			return null;
		}
		catch (XmlPullParserException e) {
			Log.d("WebService", "Parsing error on attempt 1: " + e.getMessage());
			Log.d("WebService", "All attempts failed for Get Battery Details");
			return null;
		}
		catch (IOException e) {
			Log.d("WebService", "Network IO error on attempt 1: " + e.getMessage());
		}
		catch (Exception e) {
			Log.d("WebService", "Unexpected error on attempt 1: " + e.getMessage());
			e.printStackTrace();
		}

		// Short pause before reporting the failure
		try {
			// If interrupted, the catch restores the interrupt flag before the final null.
			Thread.sleep(2000L);
		}
		catch (InterruptedException ie) {
			Thread.currentThread().interrupt();
		}
		Log.d("WebService", "All attempts failed for Get Battery Details");
		return null;
	}

	public static String getBatteryChargerDetails(String ID) {
		// Battery charger counterpart of getBatteryDetails, with the same one-attempt flow and
		// reply handling.
		String METHOD_NAME = "GetBattChargerDetails";
		String SOAP_ACTION = SERVICE_NAMESPACE + METHOD_NAME;
		String res = null;
		SoapObject request = new SoapObject(SERVICE_NAMESPACE, METHOD_NAME);

		try {
			Log.d("WebService", "Get Battery Charger Details - Attempt: 1");
			request.addProperty("PSSID", ID);
			request.addProperty("Comp_Id", User.getCompanyID());
			request.addProperty("user_id", User.getUserId());
			request.addProperty("user_role", User.getRole());

			SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			soapEnvelope.dotNet = true;
			soapEnvelope.setOutputSoapObject(request);

			HttpTransportSE httpTransport = new HttpTransportSE(SERVICE_URL, 30000);
			httpTransport.call(SOAP_ACTION, soapEnvelope);

			Object response = soapEnvelope.getResponse();

			if (response != null) {
				res = response.toString();
				Log.d("WebService", "Get Battery Charger Details Success (Attempt 1): " + res);
				return res;
			} else {
				Log.d("WebService", "Attempt 1 returned null response");
			}
		}
		catch (SocketTimeoutException e) {
			Log.d("WebService", "Timeout on attempt 1: " + e.getMessage());
		}
		catch (ConnectException e) {
			Log.d("WebService", "Connection error on attempt 1: " + e.getMessage());
			// A connection error returns null at once.
			return null;
		}
		catch (XmlPullParserException e) {
			Log.d("WebService", "Parsing error on attempt 1: " + e.getMessage());
			Log.d("WebService", "All attempts failed for Get Battery Charger Details");
			return null;
		}
		catch (IOException e) {
			Log.d("WebService", "Network IO error on attempt 1: " + e.getMessage());
		}
		catch (Exception e) {
			Log.d("WebService", "Unexpected error on attempt 1: " + e.getMessage());
			e.printStackTrace();
		}

		// Short pause before reporting the failure
		try {
			// Here an interruption is swallowed, leaving the interrupt flag cleared.
			Thread.sleep(2000L);
		}
		catch (InterruptedException ie) {

		}
		Log.d("WebService", "All attempts failed for Get Battery Charger Details");
		return null;
	}



    // Sends one battery charger record in a single attempt. The reply text is kept in response and
    // returned at the end, so null covers both a null reply and any caught exception.
    public static String insertBatteryChargerDetails(BatteryChargerModel batteryChargerModel) {
        String response = null;

        SoapObject request = new SoapObject(SERVICE_NAMESPACE, "InsertBattChargerDetails");

        try {

//-----------------------------------------------------------------

            Log.d("WebService:", "Insert Battery Charger Details");

            if (batteryChargerModel.getEquipmentID() != null && batteryChargerModel.getEquipmentID().length() > 0)
                request.addProperty("EquipmentID", batteryChargerModel.getEquipmentID());
            else
                request.addProperty("EquipmentID", "");

            if (batteryChargerModel.getPssID() != null && batteryChargerModel.getPssID().length() > 0)
                request.addProperty("PSSID", batteryChargerModel.getPssID());
            else
                request.addProperty("PSSID", "");

            if (batteryChargerModel.getMakeID() != null && batteryChargerModel.getMakeID().length() > 0)
                request.addProperty("MakeID", batteryChargerModel.getMakeID());
            else
                request.addProperty("MakeID", "");

            if (batteryChargerModel.getSerialNo() != null && batteryChargerModel.getSerialNo().length() > 0)
                request.addProperty("SerialNo", batteryChargerModel.getSerialNo());
            else
                request.addProperty("SerialNo", "");

            // The annotation silences lint's locale warning for SimpleDateFormat; the default
            // locale and time zone apply, and a null commissioning date throws.
            @SuppressLint("SimpleDateFormat") SimpleDateFormat inputDate = new SimpleDateFormat("dd-MM-yyyy");
            String currentDate = inputDate.format(batteryChargerModel.getCommDate());
            request.addProperty("DateOfComm", currentDate);

            if (batteryChargerModel.getWarranty() != null && batteryChargerModel.getWarranty().length() > 0)
                request.addProperty("Warranty", batteryChargerModel.getWarranty());
            else
                request.addProperty("Warranty", "");

            if (batteryChargerModel.getEnterBy() != null && batteryChargerModel.getEnterBy().length() > 0)
                request.addProperty("EntryBy", batteryChargerModel.getEnterBy());
            else
                request.addProperty("EntryBy", "");

            // A null or empty IsActive becomes an empty string; other values are sent as held.
            if (batteryChargerModel.getIsActive() != null && batteryChargerModel.getIsActive().length() > 0)
                request.addProperty("IsActive", batteryChargerModel.getIsActive());
            else
                request.addProperty("IsActive", "");

            request.addProperty("Comp_Id", User.getCompanyID());

//-----------------------------------------------------------------

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE transportSE = new HttpTransportSE(SERVICE_URL, 30000);

            // The SOAPAction uses INSERT_BATTERY_CHARGER_DETAILS while the element name is a
            // literal; both spell the same operation and must stay equal.
            transportSE.call(SERVICE_NAMESPACE + INSERT_BATTERY_CHARGER_DETAILS, envelope);

            SoapPrimitive object = (SoapPrimitive) envelope.getResponse();
            Log.d("WebService:", "Insert Battery Charger Details:Response:" + object);

            // On a null reply, response stays null; on any exception it was never set, so the
            // return below gives null in both cases.
            if (object != null)
                response = object.toString();
            else
                Log.d("WebService:", "Insert Battery Charger Details:Response:Not getting data");

        } catch (Exception e) {
            Log.d("WebService:", "Insert Battery Charger Details:Response:Exception Occurred:" + e);
            e.printStackTrace();
        }

        return response;
    }

    // Sends one LA record in a single attempt, returning the reply text, or null when the reply is
    // null or anything is thrown; it follows the same end-of-method return as
    // insertBatteryChargerDetails.
    public static String insertLADetails(LAModel laModel) {
        String response = null;

        SoapObject request = new SoapObject(SERVICE_NAMESPACE, "InsertLADetails");

        try {

//-----------------------------------------------------------------

            Log.d("WebService:", "Insert Lightning Arrester Details");

            if (laModel.getEquipmentID() != null && laModel.getEquipmentID().length() > 0)
                request.addProperty("EquipmentID", laModel.getEquipmentID());
            else
                request.addProperty("EquipmentID", "");

            if (laModel.getPssID() != null && laModel.getPssID().length() > 0)
                request.addProperty("PSSID", laModel.getPssID());
            else
                request.addProperty("PSSID", "");

            // LAName, voltage, entry user and active flag all become empty strings when null or
            // empty.
            if (laModel.getlAName() != null && laModel.getlAName().length() > 0)
                request.addProperty("LAName", laModel.getlAName());
            else
                request.addProperty("LAName", "");

            @SuppressLint("SimpleDateFormat") SimpleDateFormat inputDate = new SimpleDateFormat("dd-MM-yyyy");
            String currentDate = inputDate.format(laModel.getCommDate());
            request.addProperty("DateOfComm", currentDate);

            // The voltage is sent as the SystemVoltage parameter, unconverted.
            if (laModel.getVoltage() != null && laModel.getVoltage().length() > 0)
                request.addProperty("SystemVoltage", laModel.getVoltage());
            else
                request.addProperty("SystemVoltage", "");

            if (laModel.getEnterBy() != null && laModel.getEnterBy().length() > 0)
                request.addProperty("EntryBy", laModel.getEnterBy());
            else
                request.addProperty("EntryBy", "");

            if (laModel.getIsActive() != null && laModel.getIsActive().length() > 0)
                request.addProperty("IsActive", laModel.getIsActive());
            else
                request.addProperty("IsActive", "");

            request.addProperty("Comp_Id", User.getCompanyID());

//-----------------------------------------------------------------

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE transportSE = new HttpTransportSE(SERVICE_URL, 30000);

            // SOAPAction from INSERT_LA_DETAILS, which must equal the literal element name above.
            transportSE.call(SERVICE_NAMESPACE + INSERT_LA_DETAILS, envelope);

            SoapPrimitive object = (SoapPrimitive) envelope.getResponse();
            Log.d("WebService:", "Insert Lightning Arrester Details:Response:" + object);

            if (object != null)
                response = object.toString();
            else
                Log.d("WebService:", "Insert Lightning Arrester Details:Response:Not getting data");

        } catch (Exception e) {
            Log.d("WebService:", "Insert Lightning Arrester Details:Response:Exception Occurred:" + e);
            e.printStackTrace();
        }

        return response;
    }

    // Sends one AB switch record holding only ids, entry user, active flag and company, in a
    // single attempt; returns null on failure.
    public static String insertABSwitchDetails(ABSwitchModel abSwitchModel) {
        String response = null;

        SoapObject request = new SoapObject(SERVICE_NAMESPACE, "InsertABSwitchDetails");

        try {

//-----------------------------------------------------------------

            Log.d("WebService:", "Insert AB Switch Details");

            if (abSwitchModel.getEquipmentID() != null && abSwitchModel.getEquipmentID().length() > 0)
                request.addProperty("EquipmentID", abSwitchModel.getEquipmentID());
            else
                request.addProperty("EquipmentID", "");

            if (abSwitchModel.getPssID() != null && abSwitchModel.getPssID().length() > 0)
                request.addProperty("PSSID", abSwitchModel.getPssID());
            else
                request.addProperty("PSSID", "");

            // Entry user and active flag become empty strings when null or empty.
            if (abSwitchModel.getEnterBy() != null && abSwitchModel.getEnterBy().length() > 0)
                request.addProperty("EntryBy", abSwitchModel.getEnterBy());
            else
                request.addProperty("EntryBy", "");

            if (abSwitchModel.getIsActive() != null && abSwitchModel.getIsActive().length() > 0)
                request.addProperty("IsActive", abSwitchModel.getIsActive());
            else
                request.addProperty("IsActive", "");

            request.addProperty("Comp_Id", User.getCompanyID());

//-----------------------------------------------------------------

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE transportSE = new HttpTransportSE(SERVICE_URL, 30000);

            // The SOAPAction constant and the literal element name spell the same operation.
            transportSE.call(SERVICE_NAMESPACE + INSERT_AB_SWITCH_DETAILS, envelope);

            SoapPrimitive object = (SoapPrimitive) envelope.getResponse();
            Log.d("WebService:", "Insert AB Switch Details:Response:" + object);

            if (object != null)
                response = object.toString();
            else
                Log.d("WebService:", "Insert AB Switch Details:Response:Not getting data");

        } catch (Exception e) {
            Log.d("WebService:", "Insert AB Switch Details:Response:Exception Occurred:" + e);
            e.printStackTrace();
        }

        return response;
    }

    // Same four-field record as insertABSwitchDetails, sent to InsertGeneralHealthinessDetails.
    public static String insertGeneralHealthDetails(GeneralHealthModel generalHealthModel) {
        String response = null;

        SoapObject request = new SoapObject(SERVICE_NAMESPACE, "InsertGeneralHealthinessDetails");

        try {

//-----------------------------------------------------------------

            Log.d("WebService:", "Insert General Health Details");

            if (generalHealthModel.getEquipmentID() != null && generalHealthModel.getEquipmentID().length() > 0)
                request.addProperty("EquipmentID", generalHealthModel.getEquipmentID());
            else
                request.addProperty("EquipmentID", "");

            if (generalHealthModel.getPssID() != null && generalHealthModel.getPssID().length() > 0)
                request.addProperty("PSSID", generalHealthModel.getPssID());
            else
                request.addProperty("PSSID", "");

            if (generalHealthModel.getEnterBy() != null && generalHealthModel.getEnterBy().length() > 0)
                request.addProperty("EntryBy", generalHealthModel.getEnterBy());
            else
                request.addProperty("EntryBy", "");

            if (generalHealthModel.getIsActive() != null && generalHealthModel.getIsActive().length() > 0)
                request.addProperty("IsActive", generalHealthModel.getIsActive());
            else
                request.addProperty("IsActive", "");

            request.addProperty("Comp_Id", User.getCompanyID());

//-----------------------------------------------------------------

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE transportSE = new HttpTransportSE(SERVICE_URL, 30000);

            // The SOAPAction comes from INSERT_GENERAL_HEALTH_DETAILS, matching the literal
            // element name.
            transportSE.call(SERVICE_NAMESPACE + INSERT_GENERAL_HEALTH_DETAILS, envelope);

            SoapPrimitive object = (SoapPrimitive) envelope.getResponse();
            Log.d("WebService:", "Insert General Health Details:Response:" + object);

            if (object != null)
                response = object.toString();
            else
                Log.d("WebService:", "Insert General Health Details:Response:Not getting data");

        } catch (Exception e) {
            Log.d("WebService:", "Insert General Health Details:Response:Exception Occurred:" + e);
            e.printStackTrace();
        }

        return response;
    }

    // One attempt at GetLADetails for a PSS, with company, user id and role from User. The reply
    // is read as an Object, so any type comes back as text.
    public static String getLADetails(String pssId) {
        try {
            Log.d("WebService", "Get Lightning Arrester Details - Attempt: 1");
            SoapObject request = new SoapObject(SERVICE_NAMESPACE, "GetLADetails");
            request.addProperty("PSSID", pssId);
            request.addProperty("Comp_Id", User.getCompanyID());
            request.addProperty("user_id", User.getUserId());
            request.addProperty("user_role", User.getRole());

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE transportSE = new HttpTransportSE(SERVICE_URL, 30000);
            transportSE.call(SERVICE_NAMESPACE + GET_LA_DETAILS, envelope);

            // No cast, so either reply shape is returned as text.
            Object object = envelope.getResponse();
            if (object != null) {
                String result = object.toString();
                Log.d("WebService", "Get LA Details Success (Attempt 1): " + result);
                return result;
            }
            Log.d("WebService", "Attempt 1 returned null response");
        } catch (SocketTimeoutException e) {
            Log.d("WebService", "Timeout on attempt 1: " + e.getMessage());
        } catch (ConnectException e) {
            Log.d("WebService", "Connection error on attempt 1: " + e.getMessage());
            // Connection and parse errors return at once; other failures wait 2 seconds.
            return null;
        } catch (XmlPullParserException e) {
            Log.d("WebService", "Parsing error on attempt 1: " + e.getMessage());
            Log.d("WebService", "All attempts failed for Get Lightning Arrester Details");
            return null;
        } catch (IOException e) {
            Log.d("WebService", "Network IO error on attempt 1: " + e.getMessage());
        } catch (Exception e) {
            Log.d("WebService", "Unexpected error on attempt 1: " + e.getMessage());
            e.printStackTrace();
        }

        // Pause before reporting the failure
        try {
            // The interrupt flag is restored if the sleep is interrupted.
            Thread.sleep(2000);
        } catch (InterruptedException ignored) {
            Thread.currentThread().interrupt();
        }

        Log.d("WebService", "All attempts failed for Get Lightning Arrester Details");
        return null;
    }

    // One attempt at GetABSwitchDetails with the same parameters and failure handling as
    // getLADetails.
    public static String getABSwitchDetails(String pssId) {
        try {
            Log.d("WebService", "Get AB Switch Details - Attempt: 1");
            SoapObject request = new SoapObject(SERVICE_NAMESPACE, "GetABSwitchDetails");
            request.addProperty("PSSID", pssId);
            request.addProperty("Comp_Id", User.getCompanyID());
            request.addProperty("user_id", User.getUserId());
            request.addProperty("user_role", User.getRole());

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE transportSE = new HttpTransportSE(SERVICE_URL, 30000);
            transportSE.call(SERVICE_NAMESPACE + GET_AB_SWITCH_DETAILS, envelope);

            Object object = envelope.getResponse();
            if (object != null) {
                String result = object.toString();
                Log.d("WebService", "Get AB Switch Details Success (Attempt 1): " + result);
                return result;
            }
            Log.d("WebService", "Attempt 1 returned null response");
        } catch (SocketTimeoutException e) {
            Log.d("WebService", "Timeout on attempt 1: " + e.getMessage());
        } catch (ConnectException e) {
            Log.d("WebService", "Connection error on attempt 1: " + e.getMessage());
            // A connection error returns null without the pause.
            return null;
        } catch (XmlPullParserException e) {
            Log.d("WebService", "Parsing error on attempt 1: " + e.getMessage());
            Log.d("WebService", "All attempts failed for Get AB Switch Details");
            return null;
        } catch (IOException e) {
            Log.d("WebService", "Network IO error on attempt 1: " + e.getMessage());
        } catch (Exception e) {
            Log.d("WebService", "Unexpected error on attempt 1: " + e.getMessage());
            e.printStackTrace();
        }

        // Pause before reporting the failure
        try {
            // Interruption is swallowed here.
            Thread.sleep(2000);
        } catch (InterruptedException ignored) {}

        Log.d("WebService", "All attempts failed for Get AB Switch Details");
        return null;
    }

    // One attempt at GetGeneralHealthinessDetails with the same parameters and flow as
    // getLADetails.
    public static String getGeneralHealthDetails(String pssId) {
        try {
            Log.d("WebService", "Get General Health Details - Attempt: 1");
            SoapObject request = new SoapObject(SERVICE_NAMESPACE, "GetGeneralHealthinessDetails");
            request.addProperty("PSSID", pssId);
            request.addProperty("Comp_Id", User.getCompanyID());
            request.addProperty("user_id", User.getUserId());
            request.addProperty("user_role", User.getRole());

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE transportSE = new HttpTransportSE(SERVICE_URL, 30000);
            transportSE.call(SERVICE_NAMESPACE + GET_GENERAL_HEALTH_DETAILS, envelope);

            Object object = envelope.getResponse();
            if (object != null) {
                String result = object.toString();
                Log.d("WebService", "Get General Health Details Success (Attempt 1): " + result);
                return result;
            }
            Log.d("WebService", "Attempt 1 returned null response");
        } catch (SocketTimeoutException e) {
            Log.d("WebService", "Timeout on attempt 1: " + e.getMessage());
        } catch (ConnectException e) {
            Log.d("WebService", "Connection error on attempt 1: " + e.getMessage());
            // A connection error returns null at once.
            return null;
        } catch (XmlPullParserException e) {
            Log.d("WebService", "Parsing error on attempt 1: " + e.getMessage());
            Log.d("WebService", "All attempts failed for Get General Health Details");
            return null;
        } catch (IOException e) {
            Log.d("WebService", "Network IO error on attempt 1: " + e.getMessage());
        } catch (Exception e) {
            Log.d("WebService", "Unexpected error on attempt 1: " + e.getMessage());
            e.printStackTrace();
        }

        // Pause before reporting the failure
        try {
            // Interruption is swallowed before the final null.
            Thread.sleep(2000);
        } catch (InterruptedException ignored) {}

        Log.d("WebService", "All attempts failed for Get General Health Details");
        return null;
    }

    // Sends one LA check point result, with the LA id as LightID, in a single attempt, returning
    // null on failure. The nullable ids are turned into empty strings where they are tested, but
    // pssId is added as given.
    public static String insertLACheckPointDetails(CheckPoint checkPoint, @Nullable String lightID, @Nullable String entryBy, @Nullable String pssId) {
        String response = null;

        SoapObject request = new SoapObject(SERVICE_NAMESPACE, "InsertLACheckPointDetails");

        try {

//-----------------------------------------------------------------

            Log.d("WebService:", "Insert LA Check Point Details");

            if (checkPoint.getEquipmentID() != null && checkPoint.getEquipmentID().length() > 0)
                request.addProperty("EquipmentID", checkPoint.getEquipmentID());
            else
                request.addProperty("EquipmentID", "");

            if (checkPoint.getCheckPointID() != null && checkPoint.getCheckPointID().length() > 0)
                request.addProperty("CheckPointID", checkPoint.getCheckPointID());
            else
                request.addProperty("CheckPointID", "");

            // A null or empty lightID sends an empty LightID.
            if (lightID != null && lightID.length() > 0)
                request.addProperty("LightID", lightID);
            else
                request.addProperty("LightID", "");

            // Condition precedence: a non-null value wins, even when empty; with a null value, a
            // non-empty condition is sent, or else an empty string.
            if (checkPoint.getValue() == null) {

                if (checkPoint.getCondition() != null && checkPoint.getCondition().length() > 0)
                    request.addProperty("Condition", checkPoint.getCondition());
                else
                    request.addProperty("Condition", "");

                request.addProperty("ActionTaken", "");
            } else {

                if (checkPoint.getValue() != null && checkPoint.getValue().length() > 0)
                    request.addProperty("Condition", checkPoint.getValue());
                else
                    request.addProperty("Condition", "");

                request.addProperty("ActionTaken", "");
            }

            if (checkPoint.getRemarks() != null && checkPoint.getRemarks().length() > 0)
                request.addProperty("Remarks", checkPoint.getRemarks());
            else
                request.addProperty("Remarks", "");

            if (entryBy != null && entryBy.length() > 0)
                request.addProperty("EntryBy", entryBy);
            else
                request.addProperty("EntryBy", "");

            request.addProperty("Comp_Id", User.getCompanyID());

            // pssId is added unchanged, null included.
            request.addProperty("PSS_Id", pssId);

//-----------------------------------------------------------------

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE transportSE = new HttpTransportSE(SERVICE_URL, 30000);

            transportSE.call(SERVICE_NAMESPACE + INSERT_LA_CHECK_POINT_DETAILS, envelope);

            // Only a simple-typed reply passes the cast; otherwise the catch leaves response null.
            SoapPrimitive object = (SoapPrimitive) envelope.getResponse();
            Log.d("WebService:", "Insert LA Check Point Details:Response:" + object);

            if (object != null)
                response = object.toString();
            else
                Log.d("WebService:", "Insert LA Check Point Details:Response:Not getting response");

        } catch (Exception e) {
            Log.d("WebService:", "Insert LA Check Point Details:Response:Exception Occurred:" + e);
            e.printStackTrace();
        }

        return response;
    }

    // Sends one AB switch check point result, with the switch id as SwitchID, in a single attempt;
    // the field rules are the same as in insertLACheckPointDetails.
    public static String insertABSwitchCheckPointDetails(CheckPoint checkPoint, String switchID, String entryBy, @Nullable String pssId) {
        String response = null;

        SoapObject request = new SoapObject(SERVICE_NAMESPACE, "InsertABSwitchCheckPointDetails");

        try {

//-----------------------------------------------------------------

            Log.d("WebService:", "Insert AB Switch Check Point Details");

            if (checkPoint.getEquipmentID() != null && checkPoint.getEquipmentID().length() > 0)
                request.addProperty("EquipmentID", checkPoint.getEquipmentID());
            else
                request.addProperty("EquipmentID", "");

            if (checkPoint.getCheckPointID() != null && checkPoint.getCheckPointID().length() > 0)
                request.addProperty("CheckPointID", checkPoint.getCheckPointID());
            else
                request.addProperty("CheckPointID", "");

            // A null or empty switchID sends an empty SwitchID.
            if (switchID != null && switchID.length() > 0)
                request.addProperty("SwitchID", switchID);
            else
                request.addProperty("SwitchID", "");

            // A non-null value takes precedence over the condition; both branches add an empty
            // ActionTaken.
            if (checkPoint.getValue() == null) {

                if (checkPoint.getCondition() != null && checkPoint.getCondition().length() > 0)
                    request.addProperty("Condition", checkPoint.getCondition());
                else
                    request.addProperty("Condition", "");

                request.addProperty("ActionTaken", "");
            } else {

                if (checkPoint.getValue() != null && checkPoint.getValue().length() > 0)
                    request.addProperty("Condition", checkPoint.getValue());
                else
                    request.addProperty("Condition", "");

                request.addProperty("ActionTaken", "");
            }

            if (checkPoint.getRemarks() != null && checkPoint.getRemarks().length() > 0)
                request.addProperty("Remarks", checkPoint.getRemarks());
            else
                request.addProperty("Remarks", "");

            if (entryBy != null && entryBy.length() > 0)
                request.addProperty("EntryBy", entryBy);
            else
                request.addProperty("EntryBy", "");

            request.addProperty("Comp_Id", User.getCompanyID());

            // pssId is added unchanged under PSS_Id.
            request.addProperty("PSS_Id", pssId);

//-----------------------------------------------------------------

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE transportSE = new HttpTransportSE(SERVICE_URL, 30000);

            transportSE.call(SERVICE_NAMESPACE + INSERT_AB_SWITCH_CHECK_POINT_DETAILS, envelope);

            SoapPrimitive object = (SoapPrimitive) envelope.getResponse();
            Log.d("WebService:", "Insert AB Switch Point Details:Response:" + object);

            if (object != null)
                response = object.toString();
            else
                Log.d("WebService:", "Insert AB Switch Check Point Details:Response:Not getting response");

        } catch (Exception e) {
            Log.d("WebService:", "Insert AB Switch Check Point Details:Response:Exception Occurred:" + e);
            e.printStackTrace();
        }

        return response;
    }


    // Sends one general health check point with GHID in a single attempt; the result is held in
    // responseString1 and returned at the end, so it is null on a null reply or any exception.
    public static String insertGeneralHealthCheckPointDetails(CheckPoint ctPt, String ghID, String entryBy, String pssID) {

            String responseString1 = null;
            SoapObject request = new SoapObject(SERVICE_NAMESPACE, "InsertGeneralHealthinessCheckPointDetails");

            try {
                Log.d("WebService:", "Insert General Health Check Point Details");

                if (ctPt.getEquipmentID() != null && ctPt.getEquipmentID().length() > 0)
                    request.addProperty("EquipmentID", ctPt.getEquipmentID());
                else
                    request.addProperty("EquipmentID", "");

                if (ctPt.getCheckPointID() != null && ctPt.getCheckPointID().length() > 0)
                    request.addProperty("CheckPointID", ctPt.getCheckPointID());
                else
                    request.addProperty("CheckPointID", "");

                // A null or empty ghID sends an empty GHID.
                if (ghID != null && ghID.length() > 0)
                    request.addProperty("GHID", ghID);
                else
                    request.addProperty("GHID", "");

                // A non-null value wins over the condition, and an empty one sends an empty
                // string.
                if (ctPt.getValue() == null) {
                    if (ctPt.getCondition() != null && ctPt.getCondition().length() > 0)
                        request.addProperty("Condition", ctPt.getCondition());
                    else
                        request.addProperty("Condition", "");
                    request.addProperty("ActionTaken", "");
                } else {
                    if (ctPt.getValue() != null && ctPt.getValue().length() > 0)
                        request.addProperty("Condition", ctPt.getValue());
                    else
                        request.addProperty("Condition", "");
                    request.addProperty("ActionTaken", "");
                }

                if (ctPt.getRemarks() != null && ctPt.getRemarks().length() > 0)
                    request.addProperty("Remarks", ctPt.getRemarks());
                else
                    request.addProperty("Remarks", "");

                if (entryBy != null && entryBy.length() > 0)
                    request.addProperty("EntryBy", entryBy);
                else
                    request.addProperty("EntryBy", "");

                request.addProperty("Comp_Id", User.getCompanyID());
                request.addProperty("PSS_Id", pssID);


                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);

                HttpTransportSE androidHttpTransport = new HttpTransportSE(SERVICE_URL, 30000);
                // The SOAPAction constant must match the literal element name above.
                androidHttpTransport.call(SERVICE_NAMESPACE + INSERT_GENERAL_HEALTH_CHECK_POINT_DETAILS, envelope);
                SoapPrimitive responseString = (SoapPrimitive) envelope.getResponse();

                Log.d("WebService:", "Insert General Health Check Point Details:Response:" + responseString);
                if (responseString != null)
                    responseString1 = responseString.toString();
                else
                    Log.d("WebService:", "Insert General Health Check Point Details:Response:Not getting response");
            } catch (Exception e) {
                Log.d("WebService:", "Insert AB Switch Check Point Details:Response:Exception Occurred:" + e);
                e.printStackTrace();
            }
            return responseString1;

    }

    // Uploads a list of general health check point results as GHCheckPointModel children of
    // dataList in one call. On success the loop breaks and the reply is returned after it. A
    // connection error returns null at once. Other failures pause 2 seconds and, with one try, end
    // in null.
    public static String insertGeneralHealthinessCheckPointBulk(
            ArrayList<CheckPoint> ctPtList,
            String ghID,
            String entryBy,
            String pssID,
            String periodicity) {
        
        final int MAX_TRIES = 1;
        final int DELAY_BETWEEN = 2000;
        String responseString = null;

        for (int i = 0; i < MAX_TRIES; i++) {
            try {
                Log.d("WebService", "InsertGeneralHealthinessCheckPointBulk - Attempt: " + (i + 1));
                
                SoapObject rootObject = new SoapObject(SERVICE_NAMESPACE,
                        "InsertGeneralHealthinessCheckPointBulk");

                SoapObject dataList = new SoapObject(SERVICE_NAMESPACE,
                        "dataList");

                // A null list sends an empty dataList instead of throwing.
                if (ctPtList != null) {
                    for (CheckPoint ctPt : ctPtList) {
                        SoapObject cpModel = new SoapObject(SERVICE_NAMESPACE,
                                "GHCheckPointModel");

                        cpModel.addProperty("EquipmentID",
                                ctPt.getEquipmentID() != null ? ctPt.getEquipmentID() : "");

                        cpModel.addProperty("CheckPointID",
                                ctPt.getCheckPointID() != null ? ctPt.getCheckPointID() : "");

                        // GHID is added as given, null included; the other id fields become empty
                        // strings when null.
                        cpModel.addProperty("GHID", ghID);

                        String condition = "";
                        // A null value lets a non-empty condition through; a non-null, non-empty
                        // value wins, and an empty value leaves the empty default.
                        if (ctPt.getValue() == null) {
                            if (ctPt.getCondition() != null && ctPt.getCondition().length() > 0)
                                condition = ctPt.getCondition();
                        } else {
                            if (ctPt.getValue().length() > 0)
                                condition = ctPt.getValue();
                        }

                        cpModel.addProperty("Condition", condition);
                        cpModel.addProperty("ActionTaken", "");

                        cpModel.addProperty("Remarks",
                                ctPt.getRemarks() != null ? ctPt.getRemarks() : "");

                        cpModel.addProperty("EntryBy",
                                entryBy != null ? entryBy : "");

                        cpModel.addProperty("Comp_Id", User.getCompanyID());

                        cpModel.addProperty("PSS_ID",
                                pssID != null ? pssID : "");

                        // Reassigning the parameter on the first item means later items see an
                        // empty string instead of null; the mapping then gives 1, 2 or 3, or else
                        // the text itself.
                        if (periodicity == null) periodicity = "";

                        if (periodicity.equals("Monthly"))
                            cpModel.addProperty("Periodicity", "1");
                        else if (periodicity.equals("Half Yearly"))
                            cpModel.addProperty("Periodicity", "2");
                        else if (periodicity.equals("Yearly"))
                            cpModel.addProperty("Periodicity", "3");
                        else
                            cpModel.addProperty("Periodicity", periodicity);

                        dataList.addSoapObject(cpModel);
                    }
                }

                rootObject.addSoapObject(dataList);
                
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.implicitTypes = true;
                envelope.setOutputSoapObject(rootObject);

                // 60-second timeout with debug on, so the raw XML is logged after the call.
                HttpTransportSE androidHttpTransport = new HttpTransportSE(SERVICE_URL, 60000);
                androidHttpTransport.debug = true;
                androidHttpTransport.call(SERVICE_NAMESPACE + "InsertGeneralHealthinessCheckPointBulk", envelope);

                Log.d("SOAP REQUEST", androidHttpTransport.requestDump);
                Log.d("SOAP RESPONSE", androidHttpTransport.responseDump);

                Object response = envelope.getResponse();
                if (response != null) {
                    responseString = response.toString();
                    Log.d("WebService", "InsertGeneralHealthinessCheckPointBulk Success (Attempt " + (i + 1) + "): " + responseString);
                    // break rather than return: the reply is returned after the loop, where a
                    // non-null responseString skips the failure log.
                    break;
                } else {
                    Log.d("WebService", "Attempt " + (i + 1) + " returned null response");
                }

            } catch (SocketTimeoutException e) {
                Log.d("WebService", "Timeout on attempt " + (i + 1) + ": " + e.getMessage());
            } catch (ConnectException e) {
                Log.d("WebService", "Connection error on attempt " + (i + 1) + ": " + e.getMessage());
                return null;  // Don't retry on connection errors
            } catch (XmlPullParserException e) {
                Log.d("WebService", "Parsing error on attempt " + (i + 1) + ": " + e.getMessage());
                // A parse error leaves the loop without waiting.
                break;
            } catch (IOException e) {
                Log.d("WebService", "Network IO error on attempt " + (i + 1) + ": " + e.getMessage());
            } catch (Exception e) {
                Log.d("WebService", "Unexpected error on attempt " + (i + 1) + ": " + e.getMessage());
                e.printStackTrace();
            }

            try {
                // With one try, this pause only delays the null return; interruption restores the
                // flag and stops.
                Thread.sleep(DELAY_BETWEEN);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }

        // responseString is non-null only after a successful reply, so this is the failure check.
        if (responseString == null) {
            Log.d("WebService", "All attempts failed for InsertGeneralHealthinessCheckPointBulk");
        }

        return responseString;
    }

    // Fetches check points due for an equipment type, an optional asset, a user and a PSS, with up
    // to two attempts and waits of 2 and then 4 seconds. A connection error retries once and
    // returns null at once on the second attempt, and a parse error stops without waiting.
    // Periodicity must be non-null: equals on null throws inside the try, so both attempts fail as
    // unexpected errors.
    public static String getDueCheckPoints(String equipmentID, String adhocID, String periodicity, String userID, String pssCode) {
        final int MAX_TRIES = 2;
        final int DELAY_BETWEEN = 2000;
        String responseString = null;
        
        for (int i = 0; i < MAX_TRIES; i++) {
            try {
                Log.d("WebService", "Get Due Check Points - Attempt: " + (i + 1));
                SoapObject request = new SoapObject(SERVICE_NAMESPACE, "GetDueCheckPoints_new");
                
                request.addProperty("EquipmentID", equipmentID);
                
                // A null or empty adhocID sends an empty AssetID.
                if (adhocID != null && !adhocID.isEmpty())
                    request.addProperty("AssetID", adhocID);
                else
                    request.addProperty("AssetID", "");
                
                // user_id is added as given.
                request.addProperty("user_id", userID);
                
                // A PSS code of only whitespace counts as absent and becomes an empty string;
                // other codes are sent untrimmed.
                if (pssCode != null && pssCode.trim().length() > 0)
                    request.addProperty("PSS_ID", pssCode);
                else
                    request.addProperty("PSS_ID", "");
                
                // This mapping differs from the inserts: Quarterly is 3 and Yearly is 4, so Yearly
                // sends 4 here but 3 in a bulk insert.
                if (periodicity.equals("Monthly"))
                    request.addProperty("Periodicity", "1");
                else if (periodicity.equals("Half Yearly"))
                    request.addProperty("Periodicity", "2");
                else if (periodicity.equals("Quarterly"))
                    request.addProperty("Periodicity", "3");
                else if (periodicity.equals("Yearly"))
                    request.addProperty("Periodicity", "4");
                else
                    request.addProperty("Periodicity", periodicity);
                
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                
                HttpTransportSE androidHttpTransport = new HttpTransportSE(SERVICE_URL, 30000);
                androidHttpTransport.call(SERVICE_NAMESPACE + GET_DUE_CHECK_POINTS, envelope);
                
                Object response = envelope.getResponse();
                if (response != null) {
                    responseString = response.toString();
                    Log.d("WebService", "Get Due Check Points Success (Attempt " + (i + 1) + "): " + responseString);
                    // On success the loop breaks and responseString is returned after it.
                    break;
                } else {
                    Log.d("WebService", "Attempt " + (i + 1) + " returned null response");
                }
                
            } catch (SocketTimeoutException e) {
                Log.d("WebService", "Timeout on attempt " + (i + 1) + ": " + e.getMessage());
            } catch (ConnectException e) {
                Log.d("WebService", "Connection error on attempt " + (i + 1) + ": " + e.getMessage());
                // A connection error is retried once; on the second attempt it returns null
                // immediately, skipping the 4-second wait.
                if (i == MAX_TRIES - 1) return null;
            } catch (XmlPullParserException e) {
                Log.d("WebService", "Parsing error on attempt " + (i + 1) + ": " + e.getMessage());
                // A parse error breaks out before the wait.
                break;
            } catch (IOException e) {
                Log.d("WebService", "Network IO error on attempt " + (i + 1) + ": " + e.getMessage());
            } catch (Exception e) {
                Log.d("WebService", "Unexpected error on attempt " + (i + 1) + ": " + e.getMessage());
                e.printStackTrace();
            }
            
            try {
                // i equal to 0 and then 1 gives 2000 and then 4000 ms; interruption restores the
                // flag and stops retrying.
                Thread.sleep(DELAY_BETWEEN * (i + 1));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        
        if (responseString == null) {
            Log.d("WebService", "All attempts failed for Get Due Check Points");
        }
        
        return responseString;
    }

    // Uploads one base64 photo for an asset, equipment and PSS, together with the periodicity
    // code, in a single attempt, returning null on a null reply or any exception, with no pause.
    public static String saveAssetImage(String periodicity, String equipmentID, String pssID, String ADHID, String base64PHOTO) {
        String responseString = null;
        Log.d("WebService:", "SaveAssetImage");
        SoapObject request = new SoapObject(SERVICE_NAMESPACE, "SaveAssetImage");
        try {
            // This uses the insert mapping, where Yearly is 3; a null periodicity throws here,
            // inside the try, and yields null.
            if (periodicity.equals("Monthly"))
                request.addProperty("periodicity", "1");
            else if (periodicity.equals("Half Yearly"))
                request.addProperty("periodicity", "2");
            else if (periodicity.equals("Yearly"))
                request.addProperty("periodicity", "3");
            else
                request.addProperty("periodicity", periodicity);

            request.addProperty("equipmentID", equipmentID);


            request.addProperty("pssID", pssID);

            request.addProperty("assestId", ADHID);

            // The photo is carried as base64 text in the body within the 30-second timeout.
            request.addProperty("base64PHOTO", base64PHOTO);

            // The keys of this operation are written in lower camel case and differ from the
            // capitalised keys of the other operations; each must keep the spelling its own
            // operation uses.
            request.addProperty("compId", User.getCompanyID());

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE androidHttpTransport = new HttpTransportSE(SERVICE_URL, 30000);
            androidHttpTransport.call(SERVICE_NAMESPACE + SAVE_ASSET_IMAGE, envelope);
            // Only a simple-typed reply passes this cast; otherwise the catch leaves the result
            // null.
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();

            Log.d("WebService:", "SaveAssetImage:" + response);
            if (response != null)
                responseString = response.toString();
            else
                Log.d("WebService:", "SaveAssetImage:Response:Not getting data");
        } catch (Exception e) {
            Log.d("WebService:", "SaveAssetImage:Response:Exception Occurred:" + e);
            e.printStackTrace();
        }
        return responseString;
    }

    // Fetches feeders for a user, role, section and PSS in one attempt. Because of the
    // SoapPrimitive cast, only a simple-typed reply is returned, and anything else ends in null.
    public static String getGetFeederList(String user_id, String user_role, String sec_id, String pss_id) {
        String responseString = null;
        Log.d("WebService:", "GET_FEEDER_LIST");
        SoapObject request = new SoapObject(SERVICE_NAMESPACE, "GetFeederList");
        try {
            // This operation takes upper-case keys; all four values are added as given.
            request.addProperty("USER_ID", user_id);
            request.addProperty("USER_ROLE", user_role);
            request.addProperty("SEC_ID", sec_id);
            request.addProperty("PSS_ID", pss_id);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE androidHttpTransport = new HttpTransportSE(SERVICE_URL, 30000);
            androidHttpTransport.call(SERVICE_NAMESPACE + GET_FEEDER_LIST, envelope);
            // A structured reply fails this cast and is logged in the catch.
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();

            Log.d("WebService:", "GET_FEEDER_LIST:" + response);
            if (response != null)
                responseString = response.toString();
            else
                Log.d("WebService:", "GET_FEEDER_LIST:Not getting data");
        } catch (Exception e) {
            Log.d("WebService:", "GET_FEEDER_LIST:Exception Occurred:" + e);
            e.printStackTrace();
        }
        return responseString;
    }

    // Looks up a division by location id in one attempt. It logs the input, the request object,
    // the raw XML both ways and the result. The reply is read as an Object, so its text is
    // returned whatever its type; exceptions are logged with their stack trace through Log.e and
    // yield null.
    public static String getDivisionById(String locID) {

        String responseString = null;

        Log.d("WebService:", "GetDivisionById - Input locID: [" + locID + "]");

        SoapObject request = new SoapObject(
                SERVICE_NAMESPACE,
                "GetDivisionById");

        try {

            // A null locID is sent as an empty string.
            request.addProperty("locid", locID != null ? locID : "");

            Log.d("WebService:", "GetDivisionById - Request: " + request);

            SoapSerializationEnvelope envelope =
                    new SoapSerializationEnvelope(SoapEnvelope.VER11);

            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE androidHttpTransport =
                    new HttpTransportSE(SERVICE_URL, 30000);

            // debug keeps the raw request and response XML for the two log lines after the call.
            androidHttpTransport.debug = true;

            androidHttpTransport.call(
                    SERVICE_NAMESPACE + "GetDivisionById",
                    envelope);

            // The dumps are logged only after call() returns; if it throws, the catch runs and
            // neither dump is logged.
            Log.d("WebService:", "GetDivisionById - SOAP Request: "
                    + androidHttpTransport.requestDump);

            Log.d("WebService:", "GetDivisionById - SOAP Response: "
                    + androidHttpTransport.responseDump);

            // No cast, so either reply shape becomes text.
            Object response = envelope.getResponse();

            Log.d("WebService:", "GetDivisionById - Output: [" + response + "]");

            if (response != null) {
                responseString = response.toString();
                Log.d("WebService:", "GetDivisionById - Result: [" + responseString + "]");
            } else {
                Log.d("WebService:", "GetDivisionById - Response is NULL / No data received");
            }

        } catch (Exception e) {
            // Log.e with the throwable records the full stack trace in the device log.
            Log.e("WebService:", "GetDivisionById - Exception: " + e.getMessage(), e);
        }

        return responseString;
    }



    // Sub-division lookup by division id through GetSubDivision, the same operation
    // getNonRapdrpSubDiv calls. This version reads the reply as an Object, logs the raw XML and
    // sends an empty string for a null id.
    public static String getSubDivision(String locID) {

        String responseString = null;

        Log.d("WebService:", "GetSubDivision - Input locID: [" + locID + "]");

        SoapObject request = new SoapObject(
                SERVICE_NAMESPACE,
                "GetSubDivision");

        try {

            // The key is Div, so locID here carries a division id.
            request.addProperty("Div", locID != null ? locID : "");

            Log.d("WebService:", "GetSubDivision - Request: " + request);

            SoapSerializationEnvelope envelope =
                    new SoapSerializationEnvelope(SoapEnvelope.VER11);

            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE androidHttpTransport =
                    new HttpTransportSE(SERVICE_URL, 30000);

            androidHttpTransport.debug = true;

            // The SOAPAction uses GET_NONR_SUB_DIVISION, which matches the literal element name.
            androidHttpTransport.call(
                    SERVICE_NAMESPACE + GET_NONR_SUB_DIVISION,
                    envelope);

            Log.d("WebService:", "GetSubDivision - SOAP Request: "
                    + androidHttpTransport.requestDump);

            Log.d("WebService:", "GetSubDivision - SOAP Response: "
                    + androidHttpTransport.responseDump);

            Object response = envelope.getResponse();

            Log.d("WebService:", "GetSubDivision - Output: [" + response + "]");

            if (response != null) {
                responseString = response.toString();
                Log.d("WebService:", "GetSubDivision - Result: [" + responseString + "]");
            } else {
                Log.d("WebService:", "GetSubDivision - Response is NULL / No data received");
            }

        } catch (Exception e) {
            Log.e("WebService:", "GetDivisionById - Exception: " + e.getMessage(), e);
        }

        return responseString;
    }



    // Section lookup for one sub-division through GetSection, using the same single-attempt
    // logging flow as getSubDivision.
    public static String getSection(String locID) {

        String responseString = null;

        Log.d("WebService:", "GetSection - Input locID: [" + locID + "]");

        SoapObject request = new SoapObject(
                SERVICE_NAMESPACE,
                "GetSection");

        try {

            // The key is SubDiv, so locID carries a sub-division id; null is sent as an empty
            // string.
            request.addProperty("SubDiv", locID != null ? locID : "");

            Log.d("WebService:", "GetSection - Request: " + request);

            SoapSerializationEnvelope envelope =
                    new SoapSerializationEnvelope(SoapEnvelope.VER11);

            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE androidHttpTransport =
                    new HttpTransportSE(SERVICE_URL, 30000);

            androidHttpTransport.debug = true;

            // The SOAPAction uses GET_NONR_SECTION, which matches the literal element name.
            androidHttpTransport.call(
                    SERVICE_NAMESPACE + GET_NONR_SECTION,
                    envelope);

            Log.d("WebService:", "GetSection - SOAP Request: "
                    + androidHttpTransport.requestDump);

            Log.d("WebService:", "GetSection - SOAP Response: "
                    + androidHttpTransport.responseDump);

            Object response = envelope.getResponse();

            Log.d("WebService:", "GetSection - Output: [" + response + "]");

            if (response != null) {
                responseString = response.toString();
                Log.d("WebService:", "GetSection - Result: [" + responseString + "]");
            } else {
                Log.d("WebService:", "GetSection - Response is NULL / No data received");
            }

        } catch (Exception e) {
            Log.e("WebService:", "GetDivisionById - Exception: " + e.getMessage(), e);
        }

        return responseString;
    }


    // Uploads AB switch check point results as ABSwitchCheckPointModel children of dataList.
    // idCode is sent as EntryBy and code as PSS_ID in every item. It uses one try with the same
    // break-then-return flow as insertGeneralHealthinessCheckPointBulk. A null list throws inside
    // the try and ends in null after the pause.
    public static String insertABSwitchCheckPointDetailsBulk(ArrayList<CheckPoint> sectionABSwitchCheckPointDetails, String idCode, String code, String periodicity) {
        
        final int MAX_TRIES = 1;
        final int DELAY_BETWEEN = 2000;
        String responseString = null;
        
        for (int i = 0; i < MAX_TRIES; i++) {
            try {
                Log.d("WebService", "InsertABSwitchCheckPointDetailsBulk - Attempt: " + (i + 1));
                
                SoapObject rootObject = new SoapObject(SERVICE_NAMESPACE,
                        "InsertABSwitchCheckPointDetailsBulk");

                SoapObject dataList = new SoapObject(SERVICE_NAMESPACE,
                        "dataList");

                // Iterating a null list throws here and is caught as an unexpected error.
                for (CheckPoint ctPt : sectionABSwitchCheckPointDetails) {
                    SoapObject abSwitchModel = new SoapObject(SERVICE_NAMESPACE,
                            "ABSwitchCheckPointModel");

                    abSwitchModel.addProperty("EquipmentID",
                            ctPt.getEquipmentID() != null ? ctPt.getEquipmentID() : "");

                    abSwitchModel.addProperty("CheckPointID",
                            ctPt.getCheckPointID() != null ? ctPt.getCheckPointID() : "");

                    if (ctPt.getValue() == null) {
                        abSwitchModel.addProperty("Condition",
                                (ctPt.getCondition() != null && ctPt.getCondition().length() > 0)
                                        ? ctPt.getCondition() : "");
                    } else {
                        abSwitchModel.addProperty("Condition",
                                ctPt.getValue().length() > 0 ? ctPt.getValue() : "");
                    }

                    abSwitchModel.addProperty("ActionTaken", "");

                    abSwitchModel.addProperty("Remarks",
                            ctPt.getRemarks() != null ? ctPt.getRemarks() : "");

                    // idCode fills EntryBy and code fills PSS_ID, each replaced by an empty string
                    // when null.
                    abSwitchModel.addProperty("EntryBy",
                            idCode != null ? idCode : "");

                    abSwitchModel.addProperty("Comp_Id", User.getCompanyID());

                    abSwitchModel.addProperty("PSS_ID",
                            code != null ? code : "");

                    // On the first item, a null periodicity becomes an empty string; the mapping
                    // is Monthly 1, Half Yearly 2, Yearly 3, with any other text sent as is.
                    if (periodicity == null) periodicity = "";

                    if (periodicity.equals("Monthly"))
                        abSwitchModel.addProperty("Periodicity", "1");
                    else if (periodicity.equals("Half Yearly"))
                        abSwitchModel.addProperty("Periodicity", "2");
                    else if (periodicity.equals("Yearly"))
                        abSwitchModel.addProperty("Periodicity", "3");
                    else
                        abSwitchModel.addProperty("Periodicity", periodicity);

                    dataList.addSoapObject(abSwitchModel);
                }

                rootObject.addSoapObject(dataList);
                
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.implicitTypes = true;
                envelope.setOutputSoapObject(rootObject);

                HttpTransportSE androidHttpTransport = new HttpTransportSE(SERVICE_URL, 60000);
                androidHttpTransport.debug = true;

                androidHttpTransport.call(SERVICE_NAMESPACE + "InsertABSwitchCheckPointDetailsBulk", envelope);

                Log.d("SOAP REQUEST", androidHttpTransport.requestDump);
                Log.d("SOAP RESPONSE", androidHttpTransport.responseDump);

                Object response = envelope.getResponse();
                if (response != null) {
                    responseString = response.toString();
                    Log.d("WebService", "InsertABSwitchCheckPointDetailsBulk Success (Attempt " + (i + 1) + "): " + responseString);
                    // break keeps the reply in responseString for the return after the loop.
                    break;
                } else {
                    Log.d("WebService", "Attempt " + (i + 1) + " returned null response");
                }

            } catch (SocketTimeoutException e) {
                Log.d("WebService", "Timeout on attempt " + (i + 1) + ": " + e.getMessage());
            } catch (ConnectException e) {
                Log.d("WebService", "Connection error on attempt " + (i + 1) + ": " + e.getMessage());
                return null;
            } catch (XmlPullParserException e) {
                Log.d("WebService", "Parsing error on attempt " + (i + 1) + ": " + e.getMessage());
                // A parse error leaves the loop before the pause.
                break;
            } catch (IOException e) {
                Log.d("WebService", "Network IO error on attempt " + (i + 1) + ": " + e.getMessage());
            } catch (Exception e) {
                Log.d("WebService", "Unexpected error on attempt " + (i + 1) + ": " + e.getMessage());
                e.printStackTrace();
            }
            
            try {
                Thread.sleep(DELAY_BETWEEN);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        
        if (responseString == null) {
            Log.d("WebService", "All attempts failed for InsertABSwitchCheckPointDetailsBulk");
        }
        
        return responseString;
    }


/**
 * SOAP calls that send battery, charger, LA, MU and meter checkpoint records
 * to the preventive maintenance web service.
 */
    /*PUBLIC METHOD TO EXPORT SCANNED CHECK POINTS AGAINST BATTERY PREVENTIVE MAINTENANCE TASK TO THE WEB SERVICE*/
    public static String insertBatteryCheckPointDetailsBulk(ArrayList<CheckPoint> preventiveMaintenanceModelList, String batteryId, String createdBy, String pssId, String periodicity) {
        // Uploads battery check point results as BatteryCheckPointModel children of dataList in
        // one call with a 60-second timeout. Success returns at once, and connection and parse
        // errors return null at once. A timeout, IO error, other exception or null reply waits 2
        // seconds and then returns responseStatus, which is still null at that point.
        String responseStatus = null;
        
            try {
            Log.d("WebService", "InsertBatteryCheckPointDetailsBulk - Attempt: 1");
            SoapObject request = new SoapObject(SERVICE_NAMESPACE, "InsertBatteryCheckPointDetailsBulk");

            SoapObject data = new SoapObject(SERVICE_NAMESPACE, "dataList");

            // Iterating a null list throws here and ends in the pause and null.
            for (CheckPoint pmm : preventiveMaintenanceModelList) {

                SoapObject record = new SoapObject(SERVICE_NAMESPACE, "BatteryCheckPointModel");

                record.addProperty("EquipmentID", pmm.getEquipmentID() != null ? pmm.getEquipmentID() : "");
                record.addProperty("CheckPointID", pmm.getCheckPointID() != null ? pmm.getCheckPointID() : "");
                record.addProperty("BatteryID", batteryId != null ? batteryId : "");
                // Nested conditional: a non-null value wins and is sent as is, or as an empty
                // string when empty; otherwise a non-empty condition, else an empty string. Value
                // empty with condition OK gives an empty string; value null with condition OK
                // gives OK.
                record.addProperty("Condition", (pmm.getValue() != null) ? ((pmm.getValue().length()>0) ? pmm.getValue(): "") : ((pmm.getCondition() != null) && (pmm.getCondition().length()>0)) ? pmm.getCondition() : "");
                record.addProperty("ActionTaken", "");
                record.addProperty("Remarks", pmm.getRemarks() != null ? pmm.getRemarks() : "");
                record.addProperty("EntryBy", createdBy != null ? createdBy : "");
                record.addProperty("Comp_Id", User.getCompanyID());
                record.addProperty("PSS_ID", pssId != null ? pssId : "");

                // The null-safe periodicity is written back into the parameter, so later items
                // reuse it.
                periodicity = periodicity != null ? periodicity : "";
                if (periodicity.equals("Monthly"))
                    record.addProperty("Periodicity", "1");
                else if (periodicity.equals("Half Yearly"))
                    record.addProperty("Periodicity", "2");
                else if (periodicity.equals("Yearly"))
                    record.addProperty("Periodicity", "3");
                else
                    record.addProperty("Periodicity", periodicity);

                data.addSoapObject(record);
            }
            request.addSoapObject(data);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.implicitTypes = true;
            envelope.setOutputSoapObject(request);

            // No debug flag here, so the raw XML is not logged.
            HttpTransportSE androidHttpTransport = new HttpTransportSE(SERVICE_URL, 60000);
            androidHttpTransport.call(SERVICE_NAMESPACE + "InsertBatteryCheckPointDetailsBulk", envelope);

            Object result = envelope.getResponse();
            if (result != null) {
                responseStatus = result.toString();
                Log.d("WebService", "InsertBatteryCheckPointDetailsBulk Success (Attempt 1): " + responseStatus);
                return responseStatus;
            } else {
                Log.d("WebService", "Attempt " + 1 + " returned null response");
            }

        } catch (SocketTimeoutException e) {
            Log.d("WebService", "Timeout on attempt " + 1 + ": " + e.getMessage());
        } catch (ConnectException e) {
            Log.d("WebService", "Connection error on attempt " + 1 + ": " + e.getMessage());
            // A connection error returns null without the pause.
            return null;
        } catch (XmlPullParserException e) {
            Log.d("WebService", "Parsing error on attempt " + 1 + ": " + e.getMessage());
            Log.d("WebService", "All attempts failed for InsertBatteryCheckPointDetailsBulk");
            return null;
        } catch (IOException e) {
            Log.d("WebService", "Network IO error on attempt " + 1 + ": " + e.getMessage());
        } catch (Exception e) {
            Log.d("WebService", "Unexpected error on attempt " + 1 + ": " + e.getMessage());
            e.printStackTrace();
        }
            // Pause after a failed attempt before giving up
            try {
                // The interrupt flag is restored if the sleep is interrupted.
                Thread.sleep(2000L);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }

        Log.d("WebService", "All attempts failed for InsertBatteryCheckPointDetailsBulk");
        // Reached only after a failure, when responseStatus is still null.
        return responseStatus;
    }

    /*PUBLIC METHOD TO EXPORT SCANNED CHECK POINTS AGAINST BATTERY_CHARGER PREVENTIVE MAINTENANCE TASK TO THE WEB SERVICE*/
    public static String insertBatteryChargerCheckPointDetailsBulk(ArrayList<CheckPoint> preventiveMaintenanceModelList, String batteryChargerId, String createdBy, String pssId, String periodicity) {
        // Battery charger counterpart of insertBatteryCheckPointDetailsBulk:
        // BatChrgCheckPointModel items with the charger id as BattChargerID, and the same flow and
        // outcomes.
        String responseStatus = null;
        
            try {
            Log.d("WebService", "InsertBattChargerCheckPointDetailsBulk - Attempt: 1");
            SoapObject request = new SoapObject(SERVICE_NAMESPACE, "InsertBattChargerCheckPointDetailsBulk");

            SoapObject data = new SoapObject(SERVICE_NAMESPACE, "dataList");

            for (CheckPoint pmm : preventiveMaintenanceModelList) {

                SoapObject record = new SoapObject(SERVICE_NAMESPACE, "BatChrgCheckPointModel");

                record.addProperty("EquipmentID", pmm.getEquipmentID() != null ? pmm.getEquipmentID() : "");
                record.addProperty("CheckPointID", pmm.getCheckPointID() != null ? pmm.getCheckPointID() : "");
                // The same charger id goes into every item, with an empty string for null.
                record.addProperty("BattChargerID", batteryChargerId != null ? batteryChargerId : "");
                // The same precedence applies: a non-null value first, then a non-empty condition,
                // else an empty string.
                record.addProperty("Condition", (pmm.getValue() != null) ? ((pmm.getValue().length()>0) ? pmm.getValue(): "") : ((pmm.getCondition() != null) && (pmm.getCondition().length()>0)) ? pmm.getCondition() : "");
                record.addProperty("ActionTaken", "");
                record.addProperty("Remarks", pmm.getRemarks() != null ? pmm.getRemarks() : "");
                record.addProperty("EntryBy", createdBy != null ? createdBy : "");
                record.addProperty("Comp_Id", User.getCompanyID());
                record.addProperty("PSS_ID", pssId != null ? pssId : "");

                periodicity = periodicity != null ? periodicity : "";
                if (periodicity.equals("Monthly"))
                    record.addProperty("Periodicity", "1");
                else if (periodicity.equals("Half Yearly"))
                    record.addProperty("Periodicity", "2");
                else if (periodicity.equals("Yearly"))
                    record.addProperty("Periodicity", "3");
                else
                    record.addProperty("Periodicity", periodicity);

                data.addSoapObject(record);
            }
            request.addSoapObject(data);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.implicitTypes = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE androidHttpTransport = new HttpTransportSE(SERVICE_URL, 60000);
            androidHttpTransport.call(SERVICE_NAMESPACE + "InsertBattChargerCheckPointDetailsBulk", envelope);

            Object result = envelope.getResponse();
            if (result != null) {
                responseStatus = result.toString();
                Log.d("WebService", "InsertBattChargerCheckPointDetailsBulk Success (Attempt 1): " + responseStatus);
                return responseStatus;
            } else {
                Log.d("WebService", "Attempt " + 1 + " returned null response");
            }

        } catch (SocketTimeoutException e) {
            Log.d("WebService", "Timeout on attempt " + 1 + ": " + e.getMessage());
        } catch (ConnectException e) {
            Log.d("WebService", "Connection error on attempt " + 1 + ": " + e.getMessage());
            return null;
        } catch (XmlPullParserException e) {
            Log.d("WebService", "Parsing error on attempt " + 1 + ": " + e.getMessage());
            Log.d("WebService", "All attempts failed for InsertBattChargerCheckPointDetailsBulk");
            return null;
        } catch (IOException e) {
            Log.d("WebService", "Network IO error on attempt " + 1 + ": " + e.getMessage());
        } catch (Exception e) {
            Log.d("WebService", "Unexpected error on attempt " + 1 + ": " + e.getMessage());
            e.printStackTrace();
        }
            // Pause after a failed attempt before giving up
            try {
                Thread.sleep(2000L);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }

        Log.d("WebService", "All attempts failed for InsertBattChargerCheckPointDetailsBulk");
        return responseStatus;
    }

    /*PUBLIC METHOD TO EXPORT SCANNED CHECK POINTS AGAINST LA PREVENTIVE MAINTENANCE TASK TO THE WEB SERVICE*/
    public static String insertLACheckPointDetailsBulk(ArrayList<CheckPoint> preventiveMaintenanceModelList, String createdBy, String pssId, String periodicity) {
        // LA version of the battery bulk upload, with LACheckPointModel items that carry no
        // per-item asset id; otherwise the flow and outcomes are the same.
        String responseStatus = null;
        
            try {
            Log.d("WebService", "InsertLACheckPointDetailsBulk - Attempt: 1");
            SoapObject request = new SoapObject(SERVICE_NAMESPACE, "InsertLACheckPointDetailsBulk");

            SoapObject data = new SoapObject(SERVICE_NAMESPACE, "dataList");

            for (CheckPoint pmm : preventiveMaintenanceModelList) {

                SoapObject record = new SoapObject(SERVICE_NAMESPACE, "LACheckPointModel");

                record.addProperty("EquipmentID", pmm.getEquipmentID() != null ? pmm.getEquipmentID() : "");
                record.addProperty("CheckPointID", pmm.getCheckPointID() != null ? pmm.getCheckPointID() : "");
                // A non-null value wins over the condition; an empty value sends an empty string.
                record.addProperty("Condition", (pmm.getValue() != null) ? ((pmm.getValue().length()>0) ? pmm.getValue(): "") : ((pmm.getCondition() != null) && (pmm.getCondition().length()>0)) ? pmm.getCondition() : "");
                record.addProperty("ActionTaken", "");
                record.addProperty("Remarks", pmm.getRemarks() != null ? pmm.getRemarks() : "");
                record.addProperty("EntryBy", createdBy != null ? createdBy : "");
                record.addProperty("Comp_Id", User.getCompanyID());
                record.addProperty("PSS_ID", pssId != null ? pssId : "");

                periodicity = periodicity != null ? periodicity : "";
                if (periodicity.equals("Monthly"))
                    record.addProperty("Periodicity", "1");
                else if (periodicity.equals("Half Yearly"))
                    record.addProperty("Periodicity", "2");
                else if (periodicity.equals("Yearly"))
                    record.addProperty("Periodicity", "3");
                else
                    record.addProperty("Periodicity", periodicity);

                data.addSoapObject(record);
            }
            request.addSoapObject(data);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.implicitTypes = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE androidHttpTransport = new HttpTransportSE(SERVICE_URL, 60000);
            androidHttpTransport.call(SERVICE_NAMESPACE + "InsertLACheckPointDetailsBulk", envelope);

            Object result = envelope.getResponse();
            if (result != null) {
                responseStatus = result.toString();
                Log.d("WebService", "InsertLACheckPointDetailsBulk Success (Attempt 1): " + responseStatus);
                return responseStatus;
            } else {
                Log.d("WebService", "Attempt " + 1 + " returned null response");
            }

        } catch (SocketTimeoutException e) {
            Log.d("WebService", "Timeout on attempt " + 1 + ": " + e.getMessage());
        } catch (ConnectException e) {
            Log.d("WebService", "Connection error on attempt " + 1 + ": " + e.getMessage());
            return null;
        } catch (XmlPullParserException e) {
            Log.d("WebService", "Parsing error on attempt " + 1 + ": " + e.getMessage());
            Log.d("WebService", "All attempts failed for InsertLACheckPointDetailsBulk");
            return null;
        } catch (IOException e) {
            Log.d("WebService", "Network IO error on attempt " + 1 + ": " + e.getMessage());
        } catch (Exception e) {
            Log.d("WebService", "Unexpected error on attempt " + 1 + ": " + e.getMessage());
            e.printStackTrace();
        }
            // Pause after a failed attempt before giving up
            try {
                Thread.sleep(2000L);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }

        Log.d("WebService", "All attempts failed for InsertLACheckPointDetailsBulk");
        return responseStatus;
    }

    /*PUBLIC METHOD TO EXPORT SCANNED CHECK POINTS AGAINST MU PREVENTIVE MAINTENANCE TASK TO THE WEB SERVICE*/
    public static String insertMUCheckPointBulk(ArrayList<CheckPoint> preventiveMaintenanceModelList, String createdBy, String pssId, String periodicity) {
        // MU version of the battery bulk upload, with MUCheckPointModel items and no per-item
        // asset id; otherwise the flow and outcomes are the same.
        String responseStatus = null;
        
            try {
            Log.d("WebService", "InsertMUCheckPointBulk - Attempt: 1");
            SoapObject request = new SoapObject(SERVICE_NAMESPACE, "InsertMUCheckPointBulk");

            SoapObject data = new SoapObject(SERVICE_NAMESPACE, "dataList");

            for (CheckPoint pmm : preventiveMaintenanceModelList) {

                SoapObject record = new SoapObject(SERVICE_NAMESPACE, "MUCheckPointModel");

                record.addProperty("EquipmentID", pmm.getEquipmentID() != null ? pmm.getEquipmentID() : "");
                record.addProperty("CheckPointID", pmm.getCheckPointID() != null ? pmm.getCheckPointID() : "");
                // Condition precedence: a non-null value, then a non-empty condition, else an
                // empty string.
                record.addProperty("Condition", (pmm.getValue() != null) ? ((pmm.getValue().length()>0) ? pmm.getValue(): "") : ((pmm.getCondition() != null) && (pmm.getCondition().length()>0)) ? pmm.getCondition() : "");
                record.addProperty("ActionTaken", "");
                record.addProperty("Remarks", pmm.getRemarks() != null ? pmm.getRemarks() : "");
                record.addProperty("EntryBy", createdBy != null ? createdBy : "");
                record.addProperty("Comp_Id", User.getCompanyID());
                record.addProperty("PSS_ID", pssId != null ? pssId : "");

                periodicity = periodicity != null ? periodicity : "";
                if (periodicity.equals("Monthly"))
                    record.addProperty("Periodicity", "1");
                else if (periodicity.equals("Half Yearly"))
                    record.addProperty("Periodicity", "2");
                else if (periodicity.equals("Yearly"))
                    record.addProperty("Periodicity", "3");
                else
                    record.addProperty("Periodicity", periodicity);

                data.addSoapObject(record);
            }
            request.addSoapObject(data);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.implicitTypes = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE androidHttpTransport = new HttpTransportSE(SERVICE_URL, 60000);
            androidHttpTransport.call(SERVICE_NAMESPACE + "InsertMUCheckPointBulk", envelope);

            Object result = envelope.getResponse();
            if (result != null) {
                responseStatus = result.toString();
                Log.d("WebService", "InsertMUCheckPointBulk Success (Attempt 1): " + responseStatus);
                return responseStatus;
            } else {
                Log.d("WebService", "Attempt " + 1 + " returned null response");
            }

        } catch (SocketTimeoutException e) {
            Log.d("WebService", "Timeout on attempt " + 1 + ": " + e.getMessage());
        } catch (ConnectException e) {
            Log.d("WebService", "Connection error on attempt " + 1 + ": " + e.getMessage());
            return null;
        } catch (XmlPullParserException e) {
            Log.d("WebService", "Parsing error on attempt " + 1 + ": " + e.getMessage());
            Log.d("WebService", "All attempts failed for InsertMUCheckPointBulk");
            return null;
        } catch (IOException e) {
            Log.d("WebService", "Network IO error on attempt " + 1 + ": " + e.getMessage());
        } catch (Exception e) {
            Log.d("WebService", "Unexpected error on attempt " + 1 + ": " + e.getMessage());
            e.printStackTrace();
        }
            // Pause after a failed attempt before giving up
            try {
                Thread.sleep(2000L);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }

        Log.d("WebService", "All attempts failed for InsertMUCheckPointBulk");
        return responseStatus;
    }

    /*PUBLIC METHOD TO EXPORT SCANNED CHECK POINTS AGAINST METER PREVENTIVE MAINTENANCE TASK TO THE WEB SERVICE*/
    public static String insertMeterCheckPointBulk(ArrayList<CheckPoint> preventiveMaintenanceModelList, String createdBy, String pssId, String periodicity) {
        // Calls the same InsertMeterCheckPointBulk operation as insertMeterCheckPointDetailsBulk,
        // with the same item fields, but without debug dumps or an attempt loop. Its items place
        // Periodicity last, whereas the other method adds it right after CheckPointID.
        String responseStatus = null;
        
            try {
            Log.d("WebService", "InsertMeterCheckPointBulk - Attempt: 1");
            SoapObject request = new SoapObject(SERVICE_NAMESPACE, "InsertMeterCheckPointBulk");

            SoapObject data = new SoapObject(SERVICE_NAMESPACE, "dataList");

            for (CheckPoint pmm : preventiveMaintenanceModelList) {

                SoapObject record = new SoapObject(SERVICE_NAMESPACE, "MeterCheckPointModel");

                record.addProperty("EquipmentID", pmm.getEquipmentID() != null ? pmm.getEquipmentID() : "");
                record.addProperty("CheckPointID", pmm.getCheckPointID() != null ? pmm.getCheckPointID() : "");
                record.addProperty("Condition", (pmm.getValue() != null) ? ((pmm.getValue().length()>0) ? pmm.getValue(): "") : ((pmm.getCondition() != null) && (pmm.getCondition().length()>0)) ? pmm.getCondition() : "");
                record.addProperty("ActionTaken", "");
                record.addProperty("Remarks", pmm.getRemarks() != null ? pmm.getRemarks() : "");
                record.addProperty("EntryBy", createdBy != null ? createdBy : "");
                record.addProperty("Comp_Id", User.getCompanyID());
                record.addProperty("PSS_ID", pssId != null ? pssId : "");

                periodicity = periodicity != null ? periodicity : "";
                // Monthly 1, Half Yearly 2, Yearly 3; other text, including the empty string
                // substituted for null, is sent unchanged.
                if (periodicity.equals("Monthly"))
                    record.addProperty("Periodicity", "1");
                else if (periodicity.equals("Half Yearly"))
                    record.addProperty("Periodicity", "2");
                else if (periodicity.equals("Yearly"))
                    record.addProperty("Periodicity", "3");
                else
                    record.addProperty("Periodicity", periodicity);

                data.addSoapObject(record);
            }
            request.addSoapObject(data);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.implicitTypes = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE androidHttpTransport = new HttpTransportSE(SERVICE_URL, 60000);
            androidHttpTransport.call(SERVICE_NAMESPACE + "InsertMeterCheckPointBulk", envelope);

            Object result = envelope.getResponse();
            if (result != null) {
                responseStatus = result.toString();
                Log.d("WebService", "InsertMeterCheckPointBulk Success (Attempt 1): " + responseStatus);
                return responseStatus;
            } else {
                Log.d("WebService", "Attempt " + 1 + " returned null response");
            }

        } catch (SocketTimeoutException e) {
            Log.d("WebService", "Timeout on attempt " + 1 + ": " + e.getMessage());
        } catch (ConnectException e) {
            Log.d("WebService", "Connection error on attempt " + 1 + ": " + e.getMessage());
            return null;
        } catch (XmlPullParserException e) {
            Log.d("WebService", "Parsing error on attempt " + 1 + ": " + e.getMessage());
            Log.d("WebService", "All attempts failed for InsertMeterCheckPointBulk");
            return null;
        } catch (IOException e) {
            Log.d("WebService", "Network IO error on attempt " + 1 + ": " + e.getMessage());
        } catch (Exception e) {
            Log.d("WebService", "Unexpected error on attempt " + 1 + ": " + e.getMessage());
            e.printStackTrace();
        }
            // Pause after a failed attempt before giving up
            try {
                Thread.sleep(2000L);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }

        Log.d("WebService", "All attempts failed for InsertMeterCheckPointBulk");
        // Reached only after a failure, so this returns null.
        return responseStatus;
    }

}

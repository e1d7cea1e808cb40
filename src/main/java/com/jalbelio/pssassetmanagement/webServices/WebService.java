package com.jalbelio.pssassetmanagement.webServices;

import android.util.Log;
import com.jalbelio.pssassetmanagement.model.Transformer;
import com.jalbelio.pssassetmanagement.model.User;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Static helpers for the PSS asset SOAP service. Every call builds its own request, envelope and
 * transport, so nothing is shared between calls. Failures never reach the caller as exceptions:
 * any failure, and any null response, comes back as null. Every method blocks on the network and
 * some also sleep, and Android rejects network calls on the main thread.
 */
public class WebService {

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
    private static final String INSERT_DTR_DETAILS = "InsertDtrDetails";
    private static final String INSERT_TRANSFORMER = "InsertTransformerDetails_img";
    private static final String INSERT_AB_SWITCH_DETAILS = "InsertABSwitchDetails";
    private static final String INSERT_BATTERY_CHARGER_DETAILS = "InsertBattChargerDetails";
    private static final String INSERT_BATTERY_DETAILS = "InsertBatteryDetails";
    private static final String INSERT_VCB = "InsertVCBDetails_img";
    private static final String INSERT_LA_DETAILS = "InsertLADetails";
    private static final String INSERT_GENERAL_HEALTH_DETAILS = "InsertGeneralHealthinessDetails";

    private static final String INSERT_ABSwitch_CHECK_POINT_DETAILS = "InsertABSwitchCheckPointDetails";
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

    private static final String GET_DUE_CHECK_POINTS = "GetDueCheckPoints_new";

    //GetRAPDRPDivision
    private static final String GET_RAPDRP_DIVISION = "GetRAPDRPDivision";
    private static final String GET_RAPDRP_SECTION = "GetRAPDRPSection";
    private static final String GET_RAPDRP_SUB_DIVISION = "GetRAPDRPSubDivision";
    private static final String SERVICE_URL = "https://pss-service.example/webservice/prevmaint.asmx?WSDL";
    private static final String SERVICE_NAMESPACE = "http://tempuri.org/";

    /**
     * Makes up to 2 attempts with a fixed 2 s pause after each failed one, including the last.
     * That puts the worst case at roughly two 30 s timeouts plus 4 s.
     */
    public static String getAppVersionDetails() {
        int maxRetries = 2;
        int attempts = 0;
        while (attempts < maxRetries) {
            attempts++;
            String SOAP_ACTION = SERVICE_NAMESPACE + GET_VERSION_DETAILS;
            SoapObject request = new SoapObject(SERVICE_NAMESPACE, GET_VERSION_DETAILS);
            try {
                Log.d("WebService", "GetAppVersionDetails Attempt: " + attempts);
                // The version calls and getTransformerMake use SOAP 1.2, while the other calls use
                // 1.1. The server must accept the version each call sends.
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER12);
                // dotNet makes ksoap2 write parameters in the form an ASMX service binds. Without
                // it the server may not bind the parameters.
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
                // An interrupt cuts the pause short and is swallowed. Thread.sleep clears the
                // interrupt status when it throws, so the loop simply continues.
                Thread.sleep(2000); // 2-second delay
            } catch (InterruptedException ignored) {
            }
        }
        Log.d("WebService", "All attempts failed.");
        return null; // Return null if all attempts failed
    }
    public static String getAppVersionDetailsNew() {
        int maxRetries = 2;
        int attempts = 0;
        while (attempts < maxRetries) {
            attempts++;
            // Calls getVerDtls rather than GET_VERSION_DETAILS. Apart from the method name, the
            // retry and null rules match getAppVersionDetails.
            String SOAP_ACTION = SERVICE_NAMESPACE + "getVerDtls";
            SoapObject request = new SoapObject(SERVICE_NAMESPACE, "getVerDtls");
            try {
                Log.d("WebService", "GetAppVersionDetails Attempt: " + attempts);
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
                Thread.sleep(2000); // 2-second delay
            } catch (InterruptedException ignored) {
            }
        }
        Log.d("WebService", "All attempts failed.");
        return null; // Return null if all attempts failed
    }
    /**
     * Makes up to 3 attempts with a 2 s pause after each failure, including the last. Every
     * exception type is retried, and the separate catches differ only in what they log.
     */
    public static String getTransformerMake(String equipId) {
        int maxRetries = 3;
        int attempts = 0;
        while (attempts < maxRetries) {
            attempts++;
            String SOAP_ACTION = SERVICE_NAMESPACE + GET_TRANSFORMER_MAKE;
            SoapObject request = new SoapObject(SERVICE_NAMESPACE, GET_TRANSFORMER_MAKE);
            request.addProperty("EquipID", equipId);
            try {
                Log.d("WebService", "Get Power Transformer Make - Attempt: " + attempts);
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER12);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                // Set a 30-second timeout
                HttpTransportSE transport = new HttpTransportSE(SERVICE_URL, 30000);
                transport.call(SOAP_ACTION, envelope);
                Object response = envelope.getResponse();
                if (response != null) {
                    String result = response.toString();
                    Log.d("WebService", "Success on attempt " + attempts + " : " + result);
                    return result;
                } else {
                    Log.d("WebService", "Attempt " + attempts + " returned null response");
                }
            } catch (SocketTimeoutException e) {
                Log.d("WebService", "Timeout on attempt " + attempts + ": " + e.getMessage());
            } catch (XmlPullParserException e) {
                Log.d("WebService", "XML Parsing error on attempt " + attempts + ": " + e.getMessage());
            } catch (IOException e) {
                Log.d("WebService", "Network IO error on attempt " + attempts + ": " + e.getMessage());
            } catch (Exception e) {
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
    public static String getAllDivision() {
        String SOAP_ACTION = SERVICE_NAMESPACE + GET_ALL_DIVISION;
        SoapObject request = new SoapObject(SERVICE_NAMESPACE, GET_ALL_DIVISION);
        try {
            Log.d("WebService", "Get All Division");
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE transport = new HttpTransportSE(SERVICE_URL, 30000);
            transport.call(SOAP_ACTION, envelope);
            // If the service returns anything other than a primitive, the cast throws. The generic
            // catch then turns that into null.
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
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

        String SOAP_ACTION = SERVICE_NAMESPACE + GET_PSS_NONR;
        SoapObject request = new SoapObject(SERVICE_NAMESPACE, GET_PSS_NONR);
        try {
            Log.d("WebService:", "Get PSS Non Rapdrp");
            request.addProperty("SubDiv", subDivision);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE transport = new HttpTransportSE(SERVICE_URL, 30000);
            transport.call(SOAP_ACTION, envelope);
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

    /**
     * Makes a single attempt. A failed call, or a null response, still waits 2 s before returning
     * null, so callers block for that extra time.
     */
    public static String getPss(String locId, String role, String token) {

            String SOAP_ACTION = SERVICE_NAMESPACE + GET_PSS;

            SoapObject request = new SoapObject(SERVICE_NAMESPACE, GET_PSS);
        try {
            Log.d("WebService", "Get PSS - Attempt: 1");
            // Parameter names are XML element names and are case-sensitive. "LocId", "Role" and
            // "token" must match the service's parameters exactly.
            request.addProperty("LocId", locId);
            request.addProperty("Role", role);
            request.addProperty("token", token);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            // Use HttpTransportSE with a 30-second timeout
            HttpTransportSE transport = new HttpTransportSE(SERVICE_URL, 30000);

                transport.call(SOAP_ACTION, envelope);

                Object response = envelope.getResponse();
                if (response != null) {
                    String result = response.toString();
                    Log.d("WebService", "Success on attempt 1 : " + result);
                    return result;
                }

                Log.d("WebService", "Attempt 1 returned null response");
            } catch (SocketTimeoutException e) {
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
                Thread.sleep(2000); // 2-second delay
            } catch (InterruptedException ignored) {
            }


        Log.d("WebService", "All attempts failed for Get PSS");
        return null; // Return null if all attempts fail
    }

    //GetPSSR

    public static String getPssRapdrp(String subDivision) {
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

    /**
     * Makes up to 2 attempts. A ConnectException on the last attempt returns at once without
     * pausing. A parse error stops retrying after the first failure. Timeouts, other IO errors,
     * unexpected errors and null responses are retried, with a pause after each one.
     */
    public static String validateLogin(String uid, String pass, String imei) {
        int maxRetries = 2;
        int attempts = 0;
        while (attempts < maxRetries) {
            attempts++;
            String SOAP_ACTION = SERVICE_NAMESPACE + VALIDATE_LOGIN;
            // The request is rebuilt on every pass because addProperty appends. Reusing one
            // request across attempts would send uid, pass and imei twice on the second try.
            SoapObject request = new SoapObject(SERVICE_NAMESPACE, VALIDATE_LOGIN);
            try {
                Log.d("WebService", "Validate Login - Attempt: " + attempts);
                // Add properties to the request
                request.addProperty("uid", uid);
                request.addProperty("pass", pass);
                request.addProperty("imei", imei);
                // Set up SOAP envelope
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                // Transport setup with timeout
                HttpTransportSE ht = new HttpTransportSE(SERVICE_URL, 30000);  // 30 seconds timeout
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
                Log.d("WebService", "Connection error on attempt " + attempts + ": " + e.getMessage());
                // Returning here skips the final pause. Earlier connection failures fall through
                // to the retry wait.
                if (attempts == maxRetries) {
                    return null;
                }
            } catch (SocketTimeoutException e) {
                Log.d("WebService", "Timeout on attempt " + attempts + ": " + e.getMessage());
            } catch (XmlPullParserException e) {
                Log.d("WebService", "Parsing error on attempt " + attempts + ": " + e.getMessage());
                // Breaking here skips the pause and goes straight to the final log and null.
                break;  // Exit on non-recoverable errors
            } catch (IOException e) {
                Log.d("WebService", "Network IO error on attempt " + attempts + ": " + e.getMessage());
            } catch (Exception e) {
                Log.d("WebService", "Unexpected error on attempt " + attempts + ": " + e.getMessage());
                e.printStackTrace();
            }
            // Wait before retrying
            try {
                // The pause also runs after the second attempt when it fails by timeout or IO
                // error. So the worst case is two 30 s calls plus 2 s and 4 s of waiting before
                // null comes back.
                Thread.sleep(2000 * attempts); // Linear backoff: 2s, then 4s
            } catch (InterruptedException ignored) {
            }
        }
        Log.d("WebService", "All attempts failed for Validate Login");
        return null; // Return null if all attempts fail
    }

    /**
     * Makes a single attempt. A null status or warranty value throws inside the try, as does a
     * date the formatter cannot handle. It lands in the generic catch, so the method returns null
     * after the 2 s pause.
     */
    public static String insertTransformerDetails(Transformer transformer, String userId, String pssId) {
            android.util.Log.d("WebService", "Insert Transformer Details - Attempt: 1");
            String SOAP_ACTION = SERVICE_NAMESPACE + INSERT_TRANSFORMER;

            SoapObject request = new SoapObject(SERVICE_NAMESPACE, INSERT_TRANSFORMER);
        try {
            request.addProperty("EquipmentID", "1");
            request.addProperty("PTRNo", transformer.getPTRNo());
            request.addProperty("PSSID", pssId);
            request.addProperty("Capacity", String.valueOf(transformer.getCapacity()));
            request.addProperty("MakeID", transformer.getMakeID());
            request.addProperty("SerialNo", transformer.getSerialNo());
            // The formatter stays local because SimpleDateFormat is not thread-safe. Dates go out
            // as two-digit day and month and a four-digit year, separated by hyphens.
            request.addProperty("DateOfComm", new SimpleDateFormat("dd-MM-yyyy").format(transformer.getDateOfCommission()));
            request.addProperty("Scheme", transformer.getScheme());
            request.addProperty("DateOfManuf", new SimpleDateFormat("dd-MM-yyyy").format(transformer.getDateOfManufacturing()));
            // Only "yes", in any case, maps to "Y". Every other value, including an empty string,
            // is sent as "N".
            request.addProperty("Warranty", transformer.getUnderWarranty().equalsIgnoreCase("yes") ? "Y" : "N");
            request.addProperty("EntryBy", userId);
            // Any status other than "Active" (ignoring case) marks the equipment inactive. That
            // branch then needs a defective date and sends the remarks.
            if (transformer.getStatus().equalsIgnoreCase("Active")) {
                request.addProperty("IsActive", "Y");
                // Empty strings keep the same parameter set in both branches, so the request shape
                // does not depend on status.
                request.addProperty("DateOfInactive", "");
                request.addProperty("Remarks", "");
            } else {
                request.addProperty("IsActive", "N");
                request.addProperty("DateOfInactive", new SimpleDateFormat("dd-MM-yyyy").format(transformer.getDateOfDefective()));
                request.addProperty("Remarks", transformer.getRemarks());
            }
            // The company id is read from static User state at call time, not from the
            // transformer.
            request.addProperty("Comp_Id", User.getCompanyID());
            request.addProperty("PTR_LAT", transformer.getLatitude());
            request.addProperty("PTR_LONG", transformer.getLongitude());

            // The photo travels inline in the request body. A large image lengthens the upload,
            // which must finish within the 30 s transport timeout.
            request.addProperty("base64photo",transformer.getPhoto());


            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE transport = new HttpTransportSE(SERVICE_URL, 30000);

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
                // A connection failure returns at once without the pause. Timeouts and other IO
                // errors fall through to the 2 s wait before returning null.
                android.util.Log.d("WebService", "Connection error on attempt 1: " + e.getMessage());

                return null;
            } catch (XmlPullParserException e) {
                // A parse error also returns immediately and skips the pause.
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
                Thread.sleep(2000); // 2-second delay
            } catch (InterruptedException ignored) {
            }


        android.util.Log.d("WebService", "All attempts failed for Insert Transformer Details");
        return null; // Return null if all attempts fail
    }

}

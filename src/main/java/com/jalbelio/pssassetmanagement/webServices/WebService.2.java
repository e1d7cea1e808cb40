package com.jalbelio.pssassetmanagement.webServices;

import android.util.Log;
import com.jalbelio.pssassetmanagement.model.CheckPoint;
import com.jalbelio.pssassetmanagement.model.DTR;
import com.jalbelio.pssassetmanagement.model.MeterModel;
import com.jalbelio.pssassetmanagement.model.MeteringUnitModel;
import com.jalbelio.pssassetmanagement.model.User;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class WebService {


    /**
     * InsertMeterDetails — Save or update meter details.
     *
     * Calls the "InsertMeterDetails" SOAP method. One attempt is made.
     *
     * @param meter       MeterModel object with all meter details
     * @param equipmentID ID of the user entering the data (sent as EntryBy)
     * @param psSSId      PSS ID
     * @return Response string from server, or null if the attempt fails
     */
    public static String insertMeterDetails(MeterModel meter, String equipmentID, String psSSId) {

        String result = null;
        String method = "InsertMeterDetails"; // SOAP method name — match exactly from WSDL

        int MAX_ATTEMPTS = 1;

        for (int i = 1; i <= MAX_ATTEMPTS; i++) { // retry loop
            try {
                Log.d("WebService", "Insert Meter Details - Attempt: " + i);

                // Build SOAP request object with namespace and method name
                SoapObject request = new SoapObject("http://tempuri.org/", method);

                request.addProperty("EquipmentID", "12");
                request.addProperty("PSSID",    psSSId);
                request.addProperty("feeder_id",   meter.getFeederId());     // feeder number from MeterModel
                request.addProperty("EntryBy",      equipmentID);  // user ID of who is entering data
                request.addProperty("serial_no",    meter.getSerialNo());  // meter serial number
                request.addProperty("make",         meter.getMakeID());       // make ID from MeterModel
                if (meter.getStatusActiveInactive().equalsIgnoreCase("Active")){
                    request.addProperty("IsActive",  "Y");
                }else{
                    request.addProperty("IsActive",  "N");
                }
                request.addProperty("Comp_Id",      User.getCompanyID());  // company ID of the user

                // Log all parameters — useful for debugging mismatched parameter errors
                Log.d("InsertMeterDetails", "======================= REQUEST PARAMETERS ================================");
                for (int k = 0; k < request.getPropertyCount(); k++) {
                    PropertyInfo properties = new PropertyInfo(); // get property metadata
                    request.getPropertyInfo(k, properties);       // populate name/type from index
                    Object value = request.getProperty(k);        // get actual value by index
                    Log.d("InsertMeterDetails", properties.name + " = " + value);
                }
                Log.d("InsertMeterDetails", "===========================================================================");

                // Build SOAP envelope with SOAP version 1.1 (= 110)
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
                envelope.dotNet = true;            // .NET ASMX compatibility
                envelope.setOutputSoapObject(request); // attach request object to envelope

                // Create transport with URL and 30 second timeout
                HttpTransportSE ht = new HttpTransportSE("http://pss-service.example/webservice/prevmaint.asmx?WSDL", 30000);

                // Make the actual SOAP call — SOAPAction must match what server expects
                ht.call("http://tempuri.org/" + method, envelope);

                // Extract response from envelope — could be SoapPrimitive or SoapObject
                Object response = envelope.getResponse();

                if (response != null) {
                    result = response.toString(); // save response string
                    Log.d("WebService", "Insert Meter Success (Attempt " + i + "): " + result);
                    return result;
                } else {
                    Log.d("WebService", "Attempt " + i + " returned null response");
                }

            } catch (Exception e) {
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
        Log.d("WebService", "All attempts failed for Insert Transformer Details");
        return null;
    }


    /**
     * InsertMUDetails — Save or update metering unit details.
     *
     * Calls the "InsertMUDetails" SOAP method. One attempt is made.
     *
     * @param mu          MeteringUnitModel object with all metering unit details
     * @param equipmentID ID of the user entering the data (sent as EntryBy)
     * @param psSSId      PSS ID
     * @return Response string from server, or null if the attempt fails
     */
    public static String insertMUDetails(MeteringUnitModel mu, String equipmentID, String psSSId) {

        String result = null;
        String method = "InsertMUDetails"; // SOAP method name — match exactly from WSDL

        int MAX_ATTEMPTS = 1;

        for (int i = 1; i <= MAX_ATTEMPTS; i++) { // retry loop
            try {
                Log.d("WebService", "InsertMUDetails - Attempt: " + i);

                // Build SOAP request object with namespace and method name
                SoapObject request = new SoapObject("http://tempuri.org/", method);

                request.addProperty("EquipmentID", "13");
                request.addProperty("PSSID",    psSSId);
                request.addProperty("feeder_id",   mu.getFeederId());     // feeder number from MeteringUnitModel
                request.addProperty("EntryBy",      equipmentID);  // user ID of who is entering data
                request.addProperty("serial_no",    mu.getSerialNo());  // serial number
                request.addProperty("make",         mu.getMakeID());       // make ID from MeteringUnitModel
                if (mu.getStatusActiveInactive().equalsIgnoreCase("Active")){
                    request.addProperty("IsActive",  "Y");
                }else{
                    request.addProperty("IsActive",  "N");
                }
                request.addProperty("Comp_Id",      User.getCompanyID());  // company ID of the user

                // Log all parameters — useful for debugging mismatched parameter errors
                Log.d("InsertMUDetails", "======================= REQUEST PARAMETERS ================================");
                for (int k = 0; k < request.getPropertyCount(); k++) {
                    PropertyInfo properties = new PropertyInfo(); // get property metadata
                    request.getPropertyInfo(k, properties);       // populate name/type from index
                    Object value = request.getProperty(k);        // get actual value by index
                    Log.d("InsertMUDetails", properties.name + " = " + value);
                }
                Log.d("InsertMUDetails", "===========================================================================");

                // Build SOAP envelope with SOAP version 1.1 (= 110)
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
                envelope.dotNet = true;            // .NET ASMX compatibility
                envelope.setOutputSoapObject(request); // attach request object to envelope

                // Create transport with URL and 30 second timeout
                HttpTransportSE ht = new HttpTransportSE("http://pss-service.example/webservice/prevmaint.asmx?WSDL", 30000);

                // Make the actual SOAP call — SOAPAction must match what server expects
                ht.call("http://tempuri.org/" + method, envelope);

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
        Log.d("WebService", "All attempts failed for Insert Transformer Details");
        return null;
    }


    /**
     * InsertDTRDetails — Save or update DTR details
     *
     * @param dtr         Includes all DTR details
     * @param EquipmentID ID of the user entering the data (sent as EntryBy)
     * @param PSSID       PSS ID
     * @return Response string from server, or null if the attempt fails
     */
    public static String insertDTRDetails(DTR dtr, String EquipmentID, String PSSID) {

        String result = null;
        String method = "InsertDtrDetails"; // SOAP method name — match exactly from WSDL

        int MAX_ATTEMPTS = 1;

        for (int i = 1; i <= MAX_ATTEMPTS; i++) { // retry loop
            try {
                Log.d("WebService", "Insert Transformer Details - Attempt: " + i);

                // Build SOAP request object with namespace and method name
                SoapObject request = new SoapObject("http://tempuri.org/", method);

                request.addProperty("EquipmentID", "11");

                request.addProperty("DTRNo", dtr.getPTRNo());
                request.addProperty("PSSID", PSSID);
                request.addProperty("Feeder_id", dtr.getFeederID());     // feeder ID from DTR
                request.addProperty("Capacity", String.valueOf(dtr.getCapacity()));
                request.addProperty("MakeID", dtr.getMakeID());
                request.addProperty("SerialNo", dtr.getSerialNo());
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                request.addProperty("DateOfComm", sdf.format(dtr.getDateOfCommission()));
                request.addProperty("Scheme", dtr.getScheme());
                request.addProperty("DateOfManuf", sdf.format(dtr.getDateOfManufacturing()));
                String underWarranty;
                if (dtr.getUnderWarranty().equalsIgnoreCase("yes"))
                    underWarranty = "Y";
                else
                    underWarranty = "N";
                request.addProperty("Warranty", underWarranty);
                request.addProperty("EntryBy", EquipmentID);  // user ID of who is entering data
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
                request.addProperty("Section_Id", User.getLocID());
                request.addProperty("base64photo", dtr.getPhoto());
                request.addProperty("dtr_type", dtr.getDtrTypeNewRepaired());
                request.addProperty("dtrLoc", dtr.getDTRLocation());
                request.addProperty("dtrMeter_SLNO", dtr.getDTRMeterNo());
                request.addProperty("lt_op_circuit", dtr.getLTOutputCircuit());
                request.addProperty("TRWId", dtr.getTrwUniqueID());

                for (int k = 0; k < request.getPropertyCount(); k++) { // loop through all properties
                    PropertyInfo properties = new PropertyInfo();
                    request.getPropertyInfo(k, null, properties);
                    Log.d("WebService", properties.getName() + " = " + request.getProperty(k));
                }

                // Build SOAP envelope with SOAP version 1.1 (= 110)
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
                envelope.dotNet = true;            // .NET ASMX compatibility
                envelope.setOutputSoapObject(request); // attach request object to envelope

                // Create transport with URL and 30 second timeout
                HttpTransportSE ht = new HttpTransportSE("http://pss-service.example/webservice/prevmaint.asmx?WSDL", 30000);

                // Make the actual SOAP call — SOAPAction must match what server expects
                ht.call("http://tempuri.org/" + method, envelope);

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
                return null;
            } catch (XmlPullParserException e) {
                // Server returned invalid or non-SOAP response
                Log.d("WebService", "Parsing error on attempt " + i + ": " + e.getMessage());
                Log.d("WebService", "All attempts failed for Insert DTR Details");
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
        Log.d("WebService", "All attempts failed for Insert DTR Details");
        return null;
    }

    // [START of PTR Check Point Details]

    /**
     * InsertPTRCheckPointDetails — Save or update PTR Check Point details
     *
     * @param chkpntDtls  Checkpoint details (EquipmentID, CheckPointID, Value/Condition, Remarks)
     * @param ptrSerial   PTR ID
     * @param equipmentID ID of the user entering the data (sent as EntryBy)
     * @param psSSId      PSS ID
     * @return Response string from server, or null if the attempt fails
     */
    public static String insertPTRCheckPointDetails(CheckPoint chkpntDtls, String ptrSerial, String equipmentID, String psSSId) {

        String result = null;
        String method = "InsertPTRCheckPointDetails"; // SOAP method name — match exactly from WSDL

        int MAX_ATTEMPTS = 1;

        for (int i = 1; i <= MAX_ATTEMPTS; i++) { // retry loop
            try {
                Log.d("WebService", "Insert PTR Check Point Details - Attempt: " + i);

                // Build SOAP request object with namespace and method name
                SoapObject request = new SoapObject("http://tempuri.org/", method);

                request.addProperty("EquipmentID", chkpntDtls.getEquipmentID() != null ? (chkpntDtls.getEquipmentID().length() > 0 ? chkpntDtls.getEquipmentID() : "") : ""); // equipmentID value
                request.addProperty("CheckPointID", chkpntDtls.getCheckPointID() != null ? (chkpntDtls.getCheckPointID().length() > 0 ? chkpntDtls.getCheckPointID() : "") : ""); // checkpoint id from CheckPoint model
                request.addProperty("PTRID", ptrSerial != null ? (ptrSerial.length() > 0 ? ptrSerial : "") : "");
                if(chkpntDtls.getValue() == null){
                    request.addProperty("Condition", chkpntDtls.getCondition() != null ? (chkpntDtls.getCondition().length() > 0 ? chkpntDtls.getCondition() : "") : ""); // condition from user selection
                } else{
                    request.addProperty("Condition", chkpntDtls.getValue().length() > 0 ? chkpntDtls.getValue() : ""); // condition from user selection
                    request.addProperty("ActionTaken", ""); // action taken by engineer
                }

                request.addProperty("Remarks", chkpntDtls.getRemarks() != null ? (chkpntDtls.getRemarks().length() > 0 ? chkpntDtls.getRemarks() : "") : ""); // remarks from checkpoint model
                request.addProperty("EntryBy", equipmentID != null ? (equipmentID.length() > 0 ? equipmentID : "") : ""); // ID of who is entering data
                request.addProperty("Comp_Id", User.getCompanyID());
                request.addProperty("PSS_Id", psSSId); // psSSId value

                // Build SOAP envelope with SOAP version 1.1 (= 110)
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
                envelope.dotNet = true; // .NET ASMX compatibility
                envelope.setOutputSoapObject(request); // attach request object to envelope

                // Create transport with URL and 30 second timeout
                HttpTransportSE ht = new HttpTransportSE("http://pss-service.example/webservice/prevmaint.asmx?WSDL", 30000);

                // Make the actual SOAP call — SOAPAction must match what server expects
                ht.call("http://tempuri.org/" + method, envelope);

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
                return null;
            } catch (XmlPullParserException e) {
                // Server returned invalid or non-SOAP response
                Log.d("WebService", "Parsing error on attempt " + i + ": " + e.getMessage());
                Log.d("WebService", "All attempts failed for Insert PTR Check Point Details");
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


    public static String insertPTRCheckPointDetailsBulk(ArrayList<CheckPoint> chkpntDtls, String ptrSerial, String equipmentID, String psSSId, String PTRLatitude, String PTRLongitude, String Perioditcity) {

        String result = null;
        String method = "InsertPTRCheckPointBulk"; // SOAP method name — match exactly from WSDL

        int MAX_ATTEMPTS = 1;

        for (int i = 1; i <= MAX_ATTEMPTS; i++) { // retry loop
            try {
                Log.d("WebService", "InsertPTRCheckPointBulk - Attempt: " + i);

                // Build SOAP request object with namespace and method name
                SoapObject request = new SoapObject("http://tempuri.org/", method);

                SoapObject dataListObject = new SoapObject("http://tempuri.org/", "dataList");

                for (CheckPoint point : chkpntDtls) {
                    SoapObject listItem = new SoapObject("http://tempuri.org/", "PTRCheckPointModel");

                    listItem.addProperty("EquipmentID", point.getEquipmentID() != null ? point.getEquipmentID() : ""); // equipmentID value
                    listItem.addProperty("CheckPointID", point.getCheckPointID() != null ? point.getCheckPointID() : ""); // checkpoint id from CheckPoint model
                    listItem.addProperty("PTRID", ptrSerial != null ? ptrSerial : "");
                    listItem.addProperty("PTR_LAT", PTRLatitude);
                    listItem.addProperty("PTR_LONG", PTRLongitude);
                    if(point.getValue() == null){
                        listItem.addProperty("Condition", point.getCondition() != null ? (point.getCondition().length() > 0 ? point.getCondition() : "") : ""); // condition from user selection
                    } else{
                        listItem.addProperty("Condition", point.getValue().length() > 0 ? point.getValue() : ""); // condition from user selection
                    }
                    if (point.getCurrentStatus() != null && point.getCurrentStatus().trim().length() > 0) {
                        listItem.addProperty("CurrentStatus", point.getCurrentStatus()); // current status
                    } else {
                        listItem.addProperty("CurrentStatus", ""); // current status
                    }
                    listItem.addProperty("ActionTaken", "");
                    listItem.addProperty("Remarks", point.getRemarks() != null ? point.getRemarks() : ""); // remarks from checkpoint model
                    listItem.addProperty("EntryBy", equipmentID != null ? equipmentID : ""); // ID of who is entering data
                    listItem.addProperty("Comp_Id", User.getCompanyID());
                    listItem.addProperty("PSS_ID", psSSId != null ? psSSId : ""); // psSSId value

                    // Map periodicity names to their codes; other values are sent as they are
                    if (Perioditcity != null) {
                        if (Perioditcity.equals("Monthly")) {
                            listItem.addProperty("Periodicity", "1");
                        } else if (Perioditcity.equals("Half Yearly")) {
                            listItem.addProperty("Periodicity", "2");
                        } else if (Perioditcity.equals("Yearly")) {
                            listItem.addProperty("Periodicity", "3");
                        } else {
                            listItem.addProperty("Periodicity", Perioditcity);
                        }
                    } else {
                        listItem.addProperty("Periodicity", Perioditcity);
                    }

                    dataListObject.addSoapObject(listItem);
                }
                request.addSoapObject(dataListObject);

                // Build SOAP envelope with SOAP version 1.1 (= 110)
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
                envelope.dotNet = true; // .NET ASMX compatibility
                envelope.implicitTypes = true;
                envelope.setOutputSoapObject(request); // attach request object to envelope

                // Create transport with URL and 60 second timeout
                HttpTransportSE ht = new HttpTransportSE("http://pss-service.example/webservice/prevmaint.asmx?WSDL", 60000);
                ht.debug = true; // enable debug to capture raw request and response XML

                // Make the actual SOAP call — SOAPAction must match what server expects
                ht.call("http://tempuri.org/" + method, envelope);

                // Log raw request and response for debugging
                Log.d("SOAP REQUEST", ht.requestDump);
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
                return null;
            } catch (XmlPullParserException e) {
                // Server returned invalid or non-SOAP response
                Log.d("WebService", "Parsing error on attempt " + i + ": " + e.getMessage());
                Log.d("WebService", "All attempts failed for InsertPTRCheckPointBulk");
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

}

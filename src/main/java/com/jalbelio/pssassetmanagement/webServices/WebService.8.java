package com.jalbelio.pssassetmanagement.webServices;

import android.util.Log;
import com.jalbelio.pssassetmanagement.model.CheckPoint;
import com.jalbelio.pssassetmanagement.model.User;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * SOAP calls that send battery, charger, LA, MU and meter checkpoint records
 * to the preventive maintenance web service.
 */
public class WebService {
    /*PUBLIC METHOD TO EXPORT SCANNED CHECK POINTS AGAINST BATTERY PREVENTIVE MAINTENANCE TASK TO THE WEB SERVICE*/
    public static String insertBatteryCheckPointDetailsBulk(ArrayList<CheckPoint> preventiveMaintenanceModelList, String batteryId, String createdBy, String pssId, String periodicity) {
        // Sends every record in one SOAP call and makes a single attempt. It returns the reply
        // text, or null in every failure case. Connection refusal and unreadable replies return
        // null at once. Timeouts, other IO errors, unexpected exceptions and a null reply return
        // null after a 2 second pause. The calling thread is blocked for up to 60 seconds plus
        // that pause.
        String responseStatus = null;
        
            try {
            // Only one attempt is made, and the attempt number in these logs is always 1.
            Log.d("WebService", "InsertBatteryCheckPointDetailsBulk - Attempt: 1");
            SoapObject request = new SoapObject("http://tempuri.org/", "InsertBatteryCheckPointDetailsBulk");

            SoapObject data = new SoapObject("http://tempuri.org/", "dataList");

            // An empty list still makes the call, with an empty dataList.
            for (CheckPoint pmm : preventiveMaintenanceModelList) {

                SoapObject record = new SoapObject("http://tempuri.org/", "BatteryCheckPointModel");

                // Null IDs and remarks are sent as "", so no element is sent as null.
                record.addProperty("EquipmentID", pmm.getEquipmentID() != null ? pmm.getEquipmentID() : "");
                record.addProperty("CheckPointID", pmm.getCheckPointID() != null ? pmm.getCheckPointID() : "");
                // The same battery ID is stamped on every record in the batch.
                record.addProperty("BatteryID", batteryId != null ? batteryId : "");
                // A non-null Value always wins, even when it is empty. For example, Value "" with
                // Condition "OK" sends "". Condition is read only when Value is null, and a null
                // or empty Condition also sends "".
                record.addProperty("Condition", (pmm.getValue() != null) ? ((pmm.getValue().length()>0) ? pmm.getValue(): "") : ((pmm.getCondition() != null) && (pmm.getCondition().length()>0)) ? pmm.getCondition() : "");
                // ActionTaken is always sent empty.
                record.addProperty("ActionTaken", "");
                record.addProperty("Remarks", pmm.getRemarks() != null ? pmm.getRemarks() : "");
                record.addProperty("EntryBy", createdBy != null ? createdBy : "");
                // Comp_Id comes from User rather than from a parameter, so every record in the
                // batch carries the same value.
                record.addProperty("Comp_Id", User.getCompanyID());
                record.addProperty("PSS_ID", pssId != null ? pssId : "");

                // A null periodicity becomes "", so every record then carries an empty
                // Periodicity. Reassigning the parameter inside the loop has the same effect on
                // each pass, because after the first pass it is never null.
                periodicity = periodicity != null ? periodicity : "";
                // Matching is exact and case-sensitive: "monthly" is not mapped and is sent
                // unchanged. Any label other than these three also passes through as is, so a
                // caller may pass the numeric code directly.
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
            // dotNet makes ksoap2 serialize the request in the form an ASMX service expects.
            // implicitTypes leaves xsi:type attributes off the elements. Changing either one
            // changes the XML the server receives.
            envelope.dotNet = true;
            envelope.implicitTypes = true;
            envelope.setOutputSoapObject(request);

            // The timeout is 60000 ms, that is 60 seconds.
            HttpTransportSE androidHttpTransport = new HttpTransportSE("http://pss-maintenance.example/webservice/prevmaint.asmx?WSDL", 60000);
            // The SOAP action must stay equal to the namespace plus the method name given to the
            // request object above.
            androidHttpTransport.call("http://tempuri.org/InsertBatteryCheckPointDetailsBulk", envelope);

            Object result = envelope.getResponse();
            if (result != null) {
                // Any non-null reply counts as success. Its text is returned unchanged and left
                // for the caller to interpret.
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
            // A refused connection returns at once and skips the pause below.
            return null;
        } catch (XmlPullParserException e) {
            // An unreadable reply also returns at once, without the pause.
            Log.d("WebService", "Parsing error on attempt " + 1 + ": " + e.getMessage());
            Log.d("WebService", "All attempts failed for InsertBatteryCheckPointDetailsBulk");
            return null;
        } catch (IOException e) {
            // SocketTimeoutException and ConnectException are both IOException subclasses, so
            // their catch blocks must stay above this one. If they were moved below it, the code
            // would no longer compile.
            Log.d("WebService", "Network IO error on attempt " + 1 + ": " + e.getMessage());
        } catch (Exception e) {
            Log.d("WebService", "Unexpected error on attempt " + 1 + ": " + e.getMessage());
            e.printStackTrace();
        }
            // Pause after a failed attempt before giving up
            try {
                // Reached only after a timeout, an IO error, an unexpected exception or a null
                // reply. responseStatus is still null here, so the method always returns null
                // after this pause.
                Thread.sleep(2000L);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that sleep cleared, so the caller can still see the
                // interruption.
                Thread.currentThread().interrupt();
            }

        Log.d("WebService", "All attempts failed for InsertBatteryCheckPointDetailsBulk");
        return responseStatus;
    }

    /*PUBLIC METHOD TO EXPORT SCANNED CHECK POINTS AGAINST BATTERY_CHARGER PREVENTIVE MAINTENANCE TASK TO THE WEB SERVICE*/
    public static String insertBatteryChargerCheckPointDetailsBulk(ArrayList<CheckPoint> preventiveMaintenanceModelList, String batteryChargerId, String createdBy, String pssId, String periodicity) {
        // Same contract as the battery upload: one attempt, the reply text on success, null on
        // every failure. A pause of 2 seconds precedes the null return for timeouts, IO errors,
        // unexpected exceptions and a null reply.
        String responseStatus = null;
        
            try {
            Log.d("WebService", "InsertBattChargerCheckPointDetailsBulk - Attempt: 1");
            SoapObject request = new SoapObject("http://tempuri.org/", "InsertBattChargerCheckPointDetailsBulk");

            SoapObject data = new SoapObject("http://tempuri.org/", "dataList");

            for (CheckPoint pmm : preventiveMaintenanceModelList) {

                SoapObject record = new SoapObject("http://tempuri.org/", "BatChrgCheckPointModel");

                record.addProperty("EquipmentID", pmm.getEquipmentID() != null ? pmm.getEquipmentID() : "");
                record.addProperty("CheckPointID", pmm.getCheckPointID() != null ? pmm.getCheckPointID() : "");
                // The charger ID is the same for every record in the batch.
                record.addProperty("BattChargerID", batteryChargerId != null ? batteryChargerId : "");
                // A non-null Value wins even when empty. Condition is used only when Value is
                // null.
                record.addProperty("Condition", (pmm.getValue() != null) ? ((pmm.getValue().length()>0) ? pmm.getValue(): "") : ((pmm.getCondition() != null) && (pmm.getCondition().length()>0)) ? pmm.getCondition() : "");
                record.addProperty("ActionTaken", "");
                record.addProperty("Remarks", pmm.getRemarks() != null ? pmm.getRemarks() : "");
                record.addProperty("EntryBy", createdBy != null ? createdBy : "");
                record.addProperty("Comp_Id", User.getCompanyID());
                record.addProperty("PSS_ID", pssId != null ? pssId : "");

                // Null becomes "". Only the exact labels "Monthly", "Half Yearly" and "Yearly" are
                // mapped to "1", "2" and "3"; anything else is sent unchanged.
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

            HttpTransportSE androidHttpTransport = new HttpTransportSE("http://pss-maintenance.example/webservice/prevmaint.asmx?WSDL", 60000);
            androidHttpTransport.call("http://tempuri.org/InsertBattChargerCheckPointDetailsBulk", envelope);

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
            // Timeout and connection catches must stay above this IOException catch, because both
            // are its subclasses.
            Log.d("WebService", "Network IO error on attempt " + 1 + ": " + e.getMessage());
        } catch (Exception e) {
            Log.d("WebService", "Unexpected error on attempt " + 1 + ": " + e.getMessage());
            e.printStackTrace();
        }
            // Pause after a failed attempt before giving up
            try {
                Thread.sleep(2000L);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that sleep cleared.
                Thread.currentThread().interrupt();
            }

        Log.d("WebService", "All attempts failed for InsertBattChargerCheckPointDetailsBulk");
        return responseStatus;
    }

    /*PUBLIC METHOD TO EXPORT SCANNED CHECK POINTS AGAINST LA PREVENTIVE MAINTENANCE TASK TO THE WEB SERVICE*/
    public static String insertLACheckPointDetailsBulk(ArrayList<CheckPoint> preventiveMaintenanceModelList, String createdBy, String pssId, String periodicity) {
        // Same contract as the battery upload, but records carry no parent equipment ID beyond
        // EquipmentID.
        String responseStatus = null;
        
            try {
            Log.d("WebService", "InsertLACheckPointDetailsBulk - Attempt: 1");
            SoapObject request = new SoapObject("http://tempuri.org/", "InsertLACheckPointDetailsBulk");

            SoapObject data = new SoapObject("http://tempuri.org/", "dataList");

            for (CheckPoint pmm : preventiveMaintenanceModelList) {

                SoapObject record = new SoapObject("http://tempuri.org/", "LACheckPointModel");

                record.addProperty("EquipmentID", pmm.getEquipmentID() != null ? pmm.getEquipmentID() : "");
                record.addProperty("CheckPointID", pmm.getCheckPointID() != null ? pmm.getCheckPointID() : "");
                // A non-null Value wins even when empty. Condition is used only when Value is
                // null.
                record.addProperty("Condition", (pmm.getValue() != null) ? ((pmm.getValue().length()>0) ? pmm.getValue(): "") : ((pmm.getCondition() != null) && (pmm.getCondition().length()>0)) ? pmm.getCondition() : "");
                record.addProperty("ActionTaken", "");
                record.addProperty("Remarks", pmm.getRemarks() != null ? pmm.getRemarks() : "");
                record.addProperty("EntryBy", createdBy != null ? createdBy : "");
                record.addProperty("Comp_Id", User.getCompanyID());
                record.addProperty("PSS_ID", pssId != null ? pssId : "");

                // Null becomes "". Only the three exact labels are mapped, and other text is sent
                // unchanged.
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

            HttpTransportSE androidHttpTransport = new HttpTransportSE("http://pss-maintenance.example/webservice/prevmaint.asmx?WSDL", 60000);
            androidHttpTransport.call("http://tempuri.org/InsertLACheckPointDetailsBulk", envelope);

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
            // Timeout and connection catches must stay above this IOException catch.
            Log.d("WebService", "Network IO error on attempt " + 1 + ": " + e.getMessage());
        } catch (Exception e) {
            Log.d("WebService", "Unexpected error on attempt " + 1 + ": " + e.getMessage());
            e.printStackTrace();
        }
            // Pause after a failed attempt before giving up
            try {
                Thread.sleep(2000L);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that sleep cleared.
                Thread.currentThread().interrupt();
            }

        Log.d("WebService", "All attempts failed for InsertLACheckPointDetailsBulk");
        return responseStatus;
    }

    /*PUBLIC METHOD TO EXPORT SCANNED CHECK POINTS AGAINST MU PREVENTIVE MAINTENANCE TASK TO THE WEB SERVICE*/
    public static String insertMUCheckPointBulk(ArrayList<CheckPoint> preventiveMaintenanceModelList, String createdBy, String pssId, String periodicity) {
        // Same contract as the LA upload: one attempt, the reply text or null, and a 2 second
        // pause before the null return for timeouts, IO errors, unexpected exceptions and a null
        // reply.
        String responseStatus = null;
        
            try {
            Log.d("WebService", "InsertMUCheckPointBulk - Attempt: 1");
            SoapObject request = new SoapObject("http://tempuri.org/", "InsertMUCheckPointBulk");

            SoapObject data = new SoapObject("http://tempuri.org/", "dataList");

            for (CheckPoint pmm : preventiveMaintenanceModelList) {

                SoapObject record = new SoapObject("http://tempuri.org/", "MUCheckPointModel");

                record.addProperty("EquipmentID", pmm.getEquipmentID() != null ? pmm.getEquipmentID() : "");
                record.addProperty("CheckPointID", pmm.getCheckPointID() != null ? pmm.getCheckPointID() : "");
                // A non-null Value wins even when empty. Condition is used only when Value is
                // null.
                record.addProperty("Condition", (pmm.getValue() != null) ? ((pmm.getValue().length()>0) ? pmm.getValue(): "") : ((pmm.getCondition() != null) && (pmm.getCondition().length()>0)) ? pmm.getCondition() : "");
                record.addProperty("ActionTaken", "");
                record.addProperty("Remarks", pmm.getRemarks() != null ? pmm.getRemarks() : "");
                record.addProperty("EntryBy", createdBy != null ? createdBy : "");
                record.addProperty("Comp_Id", User.getCompanyID());
                record.addProperty("PSS_ID", pssId != null ? pssId : "");

                // Null becomes "". Only the three exact labels are mapped, and other text is sent
                // unchanged.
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

            HttpTransportSE androidHttpTransport = new HttpTransportSE("http://pss-maintenance.example/webservice/prevmaint.asmx?WSDL", 60000);
            androidHttpTransport.call("http://tempuri.org/InsertMUCheckPointBulk", envelope);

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
            // Timeout and connection catches must stay above this IOException catch.
            Log.d("WebService", "Network IO error on attempt " + 1 + ": " + e.getMessage());
        } catch (Exception e) {
            Log.d("WebService", "Unexpected error on attempt " + 1 + ": " + e.getMessage());
            e.printStackTrace();
        }
            // Pause after a failed attempt before giving up
            try {
                Thread.sleep(2000L);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that sleep cleared.
                Thread.currentThread().interrupt();
            }

        Log.d("WebService", "All attempts failed for InsertMUCheckPointBulk");
        return responseStatus;
    }

    /*PUBLIC METHOD TO EXPORT SCANNED CHECK POINTS AGAINST METER PREVENTIVE MAINTENANCE TASK TO THE WEB SERVICE*/
    public static String insertMeterCheckPointBulk(ArrayList<CheckPoint> preventiveMaintenanceModelList, String createdBy, String pssId, String periodicity) {
        // Same contract as the LA upload, sent under the meter method and record names.
        String responseStatus = null;
        
            try {
            Log.d("WebService", "InsertMeterCheckPointBulk - Attempt: 1");
            SoapObject request = new SoapObject("http://tempuri.org/", "InsertMeterCheckPointBulk");

            SoapObject data = new SoapObject("http://tempuri.org/", "dataList");

            for (CheckPoint pmm : preventiveMaintenanceModelList) {

                SoapObject record = new SoapObject("http://tempuri.org/", "MeterCheckPointModel");

                record.addProperty("EquipmentID", pmm.getEquipmentID() != null ? pmm.getEquipmentID() : "");
                record.addProperty("CheckPointID", pmm.getCheckPointID() != null ? pmm.getCheckPointID() : "");
                // A non-null Value wins even when empty. Condition is used only when Value is
                // null.
                record.addProperty("Condition", (pmm.getValue() != null) ? ((pmm.getValue().length()>0) ? pmm.getValue(): "") : ((pmm.getCondition() != null) && (pmm.getCondition().length()>0)) ? pmm.getCondition() : "");
                record.addProperty("ActionTaken", "");
                record.addProperty("Remarks", pmm.getRemarks() != null ? pmm.getRemarks() : "");
                record.addProperty("EntryBy", createdBy != null ? createdBy : "");
                record.addProperty("Comp_Id", User.getCompanyID());
                record.addProperty("PSS_ID", pssId != null ? pssId : "");

                // Null becomes "". Only the three exact labels are mapped, and other text is sent
                // unchanged.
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

            HttpTransportSE androidHttpTransport = new HttpTransportSE("http://pss-maintenance.example/webservice/prevmaint.asmx?WSDL", 60000);
            androidHttpTransport.call("http://tempuri.org/InsertMeterCheckPointBulk", envelope);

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
            // Timeout and connection catches must stay above this IOException catch.
            Log.d("WebService", "Network IO error on attempt " + 1 + ": " + e.getMessage());
        } catch (Exception e) {
            Log.d("WebService", "Unexpected error on attempt " + 1 + ": " + e.getMessage());
            e.printStackTrace();
        }
            // Pause after a failed attempt before giving up
            try {
                Thread.sleep(2000L);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that sleep cleared.
                Thread.currentThread().interrupt();
            }

        Log.d("WebService", "All attempts failed for InsertMeterCheckPointBulk");
        return responseStatus;
    }

}

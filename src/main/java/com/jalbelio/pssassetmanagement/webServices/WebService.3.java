package com.jalbelio.pssassetmanagement.webServices;

import android.util.Log;
import com.jalbelio.pssassetmanagement.model.CheckPoint;
import com.jalbelio.pssassetmanagement.model.User;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class WebService {

    public static String insertDTRCheckPointDetailsBulk(ArrayList<CheckPoint> listCheckpoints,
            String strDTRID, String strEntryBy, String PSS_ID, String DTR_LAT, String DTR_LONG,
            String strPeriodicity, String FEEDERID) {
        String response = null;
        try {
            Log.d("WebService", "InsertdtrCheckPointBulk - Attempt: 1");

            SoapObject Request = new SoapObject("http://tempuri.org/", "InsertdtrCheckPointBulk");

            // Build the dataList array
            SoapObject dataListArray = new SoapObject("http://tempuri.org/", "dataList");

            // Process each checkpoint and put its data into "dataList"
            for (CheckPoint checkPoint : listCheckpoints) {
                SoapObject checkPointModelObj = new SoapObject("http://tempuri.org/", "DTRCheckPointModel");

                String equipmentId = (checkPoint.getEquipmentID() != null) ? checkPoint.getEquipmentID() : "";
                checkPointModelObj.addProperty("EquipmentID", equipmentId);
                String checkPointId = (checkPoint.getCheckPointID() != null) ? checkPoint.getCheckPointID() : "";
                checkPointModelObj.addProperty("CheckPointID", checkPointId);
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
                String secId = (User.getLocID() != null) ? User.getLocID() : "";
                checkPointModelObj.addProperty("Sec_ID", secId);
                String dtrLat = (DTR_LAT != null) ? DTR_LAT : "";
                checkPointModelObj.addProperty("DTR_LAT", dtrLat);
                String dtrLong = (DTR_LONG != null) ? DTR_LONG : "";
                checkPointModelObj.addProperty("DTR_LONG", dtrLong);

                String periodicityValue = (strPeriodicity != null) ? strPeriodicity : "";
                if (periodicityValue.equals("Monthly")) {
                    checkPointModelObj.addProperty("Periodicity", "1");
                } else if (periodicityValue.equals("Half Yearly")) {
                    checkPointModelObj.addProperty("Periodicity", "2");
                } else if (periodicityValue.equals("Yearly")) {
                    checkPointModelObj.addProperty("Periodicity", "3");
                } else {
                    checkPointModelObj.addProperty("Periodicity", strPeriodicity);
                }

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
                for (int i = 0; i < checkPointModelObj.getPropertyCount(); i++) {
                    checkPointModelObj.getPropertyInfo(i, pi);
                    Log.d("DTR_SOAP", pi.name + " = " + checkPointModelObj.getProperty(i));
                }
            }

            Request.addSoapObject(dataListArray);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.implicitTypes = true;
            envelope.setOutputSoapObject(Request);

            HttpTransportSE androidHttpTransport = new HttpTransportSE(
                    "http://pss-service.example/webservice/prevmaint.asmx?WSDL", 60000);
            androidHttpTransport
                    .call("http://tempuri.org/InsertdtrCheckPointBulk", envelope);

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
            Thread.sleep(2000L);
        } catch (InterruptedException ie) {
            Thread.currentThread().interrupt();
        }

        Log.d("WebService", "All attempts failed for InsertdtrCheckPointBulk");
        return null;
    }

}

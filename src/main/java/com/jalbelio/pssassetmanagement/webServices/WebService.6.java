package com.jalbelio.pssassetmanagement.webServices;

import android.annotation.SuppressLint;
import android.util.Log;

import androidx.annotation.Nullable;

import com.jalbelio.pssassetmanagement.model.ABSwitchModel;
import com.jalbelio.pssassetmanagement.model.BatteryChargerModel;
import com.jalbelio.pssassetmanagement.model.CheckPoint;
import com.jalbelio.pssassetmanagement.model.GeneralHealthModel;
import com.jalbelio.pssassetmanagement.model.LAModel;
import com.jalbelio.pssassetmanagement.model.User;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

@SuppressLint({"LongLogTag", "NewApi"})
public class WebService {

    public static String insertBatteryChargerDetails(BatteryChargerModel batteryChargerModel) {
        String response = null;

        SoapObject request = new SoapObject("http://tempuri.org/", "InsertBattChargerDetails");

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

            if (batteryChargerModel.getIsActive() != null && batteryChargerModel.getIsActive().length() > 0)
                request.addProperty("IsActive", batteryChargerModel.getIsActive());
            else
                request.addProperty("IsActive", "");

            request.addProperty("Comp_Id", User.getCompanyID());

//-----------------------------------------------------------------

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE transportSE = new HttpTransportSE("http://pss-maintenance.example/webservice/prevmaint.asmx?WSDL", 30000);

            transportSE.call("http://tempuri.org/InsertBattChargerDetails", envelope);

            SoapPrimitive object = (SoapPrimitive) envelope.getResponse();
            Log.d("WebService:", "Insert Battery Charger Details:Response:" + object);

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

    public static String insertLADetails(LAModel laModel) {
        String response = null;

        SoapObject request = new SoapObject("http://tempuri.org/", "InsertLADetails");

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

            if (laModel.getlAName() != null && laModel.getlAName().length() > 0)
                request.addProperty("LAName", laModel.getlAName());
            else
                request.addProperty("LAName", "");

            @SuppressLint("SimpleDateFormat") SimpleDateFormat inputDate = new SimpleDateFormat("dd-MM-yyyy");
            String currentDate = inputDate.format(laModel.getCommDate());
            request.addProperty("DateOfComm", currentDate);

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

            HttpTransportSE transportSE = new HttpTransportSE("http://pss-maintenance.example/webservice/prevmaint.asmx?WSDL", 30000);

            transportSE.call("http://tempuri.org/InsertLADetails", envelope);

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

    public static String insertABSwitchDetails(ABSwitchModel abSwitchModel) {
        String response = null;

        SoapObject request = new SoapObject("http://tempuri.org/", "InsertABSwitchDetails");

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

            HttpTransportSE transportSE = new HttpTransportSE("http://pss-maintenance.example/webservice/prevmaint.asmx?WSDL", 30000);

            transportSE.call("http://tempuri.org/InsertABSwitchDetails", envelope);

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

    public static String insertGeneralHealthDetails(GeneralHealthModel generalHealthModel) {
        String response = null;

        SoapObject request = new SoapObject("http://tempuri.org/", "InsertGeneralHealthinessDetails");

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

            HttpTransportSE transportSE = new HttpTransportSE("http://pss-maintenance.example/webservice/prevmaint.asmx?WSDL", 30000);

            transportSE.call("http://tempuri.org/InsertGeneralHealthinessDetails", envelope);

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

    public static String getLADetails(String pssId) {
        try {
            Log.d("WebService", "Get Lightning Arrester Details - Attempt: 1");
            SoapObject request = new SoapObject("http://tempuri.org/", "GetLADetails");
            request.addProperty("PSSID", pssId);
            request.addProperty("Comp_Id", User.getCompanyID());
            request.addProperty("user_id", User.getUserId());
            request.addProperty("user_role", User.getRole());

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE transportSE = new HttpTransportSE("http://pss-maintenance.example/webservice/prevmaint.asmx?WSDL", 30000);
            transportSE.call("http://tempuri.org/GetLADetails", envelope);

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
            Thread.sleep(2000);
        } catch (InterruptedException ignored) {}

        Log.d("WebService", "All attempts failed for Get Lightning Arrester Details");
        return null;
    }

    public static String getABSwitchDetails(String pssId) {
        try {
            Log.d("WebService", "Get AB Switch Details - Attempt: 1");
            SoapObject request = new SoapObject("http://tempuri.org/", "GetABSwitchDetails");
            request.addProperty("PSSID", pssId);
            request.addProperty("Comp_Id", User.getCompanyID());
            request.addProperty("user_id", User.getUserId());
            request.addProperty("user_role", User.getRole());

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE transportSE = new HttpTransportSE("http://pss-maintenance.example/webservice/prevmaint.asmx?WSDL", 30000);
            transportSE.call("http://tempuri.org/GetABSwitchDetails", envelope);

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
            Thread.sleep(2000);
        } catch (InterruptedException ignored) {}

        Log.d("WebService", "All attempts failed for Get AB Switch Details");
        return null;
    }

    public static String getGeneralHealthDetails(String pssId) {
        try {
            Log.d("WebService", "Get General Health Details - Attempt: 1");
            SoapObject request = new SoapObject("http://tempuri.org/", "GetGeneralHealthinessDetails");
            request.addProperty("PSSID", pssId);
            request.addProperty("Comp_Id", User.getCompanyID());
            request.addProperty("user_id", User.getUserId());
            request.addProperty("user_role", User.getRole());

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE transportSE = new HttpTransportSE("http://pss-maintenance.example/webservice/prevmaint.asmx?WSDL", 30000);
            transportSE.call("http://tempuri.org/GetGeneralHealthinessDetails", envelope);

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
            Thread.sleep(2000);
        } catch (InterruptedException ignored) {}

        Log.d("WebService", "All attempts failed for Get General Health Details");
        return null;
    }

    public static String insertLACheckPointDetails(CheckPoint checkPoint, @Nullable String lightID, @Nullable String entryBy, @Nullable String pssId) {
        String response = null;

        SoapObject request = new SoapObject("http://tempuri.org/", "InsertLACheckPointDetails");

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

            if (lightID != null && lightID.length() > 0)
                request.addProperty("LightID", lightID);
            else
                request.addProperty("LightID", "");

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

            request.addProperty("PSS_Id", pssId);

//-----------------------------------------------------------------

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE transportSE = new HttpTransportSE("http://pss-maintenance.example/webservice/prevmaint.asmx?WSDL", 30000);

            transportSE.call("http://tempuri.org/InsertLACheckPointDetails", envelope);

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

    public static String insertABSwitchCheckPointDetails(CheckPoint checkPoint, String switchID, String entryBy, @Nullable String pssId) {
        String response = null;

        SoapObject request = new SoapObject("http://tempuri.org/", "InsertABSwitchCheckPointDetails");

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

            if (switchID != null && switchID.length() > 0)
                request.addProperty("SwitchID", switchID);
            else
                request.addProperty("SwitchID", "");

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

            request.addProperty("PSS_Id", pssId);

//-----------------------------------------------------------------

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE transportSE = new HttpTransportSE("http://pss-maintenance.example/webservice/prevmaint.asmx?WSDL", 30000);

            transportSE.call("http://tempuri.org/InsertABSwitchCheckPointDetails", envelope);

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
}

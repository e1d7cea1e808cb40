package com.jalbelio.pssassetmanagement.webServices;

import android.util.Log;
import com.jalbelio.pssassetmanagement.model.CheckPoint;
import com.jalbelio.pssassetmanagement.model.User;
import com.jalbelio.pssassetmanagement.model.VCBModel;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class WebService {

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
        final int SOAP_VERSION       = SoapEnvelope.VER11;
        final String SOAP_NAMESPACE  = "http://tempuri.org/";
        final String METHOD_NAME     = "InsertMeterCheckPointBulk";
        final String SOAP_ACTION     = SOAP_NAMESPACE + METHOD_NAME;

        for (int attempt = 1; attempt <= MAX_ATTEMPTS; attempt++) {

            try {
                Log.d("WebService", "InsertMeterCheckPointBulk - Attempt: " + attempt);

                SoapObject loRequest = new SoapObject(SOAP_NAMESPACE, METHOD_NAME);

                // build the inner list
                SoapObject loDataList = new SoapObject(SOAP_NAMESPACE, "dataList");

                for (CheckPoint checkPoint : detailsModelArrayList) {

                    SoapObject loMeterCheckPointModel = new SoapObject(SOAP_NAMESPACE, "MeterCheckPointModel");

                    // ── Core fields ───────────────────────────────────────────────
                    loMeterCheckPointModel.addProperty("EquipmentID",
                            checkPoint.getEquipmentID()        != null ? checkPoint.getEquipmentID()        : "");
                    loMeterCheckPointModel.addProperty("CheckPointID",
                            checkPoint.getCheckPointID()       != null ? checkPoint.getCheckPointID()       : "");

                    String periodicity = Periodicity != null ? Periodicity : "";
                    if (periodicity.equals("Monthly")) {
                        loMeterCheckPointModel.addProperty("Periodicity", "1");
                    } else if (periodicity.equals("Half Yearly")) {
                        loMeterCheckPointModel.addProperty("Periodicity", "2");
                    } else if (periodicity.equals("Yearly")) {
                        loMeterCheckPointModel.addProperty("Periodicity", "3");
                    } else {
                        loMeterCheckPointModel.addProperty("Periodicity", Periodicity);
                    }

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
                    loMeterCheckPointModel.addProperty("Comp_Id",
                            User.getCompanyID());

                    loMeterCheckPointModel.addProperty("PSS_ID",    pssId != null ? pssId : "");

                    loDataList.addSoapObject(loMeterCheckPointModel);
                }

                // ── Assemble the SOAP envelope ────────────────────────────────
                loRequest.addSoapObject(loDataList);

                SoapSerializationEnvelope loSoapEnvelope = new SoapSerializationEnvelope(SOAP_VERSION);
                loSoapEnvelope.dotNet          = true;
                loSoapEnvelope.implicitTypes   = true;
                loSoapEnvelope.setOutputSoapObject(loRequest);

                // ── HTTP transport ────────────────────────────────────────────
                String transportUrl = "http://assets.example/webservice/prevmaint.asmx?WSDL";
                HttpTransportSE httpTransport = new HttpTransportSE(transportUrl, 60000);
                httpTransport.debug = true;

                // ── Fire the request ──────────────────────────────────────────
                httpTransport.call(SOAP_ACTION, loSoapEnvelope);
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
                Log.d("WebService", "Connection error on attempt " + attempt + ": " + e.getMessage());
                // Server unreachable
                return null;

            } catch (XmlPullParserException e) {
                Log.d("WebService", "Parsing error on attempt " + attempt + ": " + e.getMessage());
                break;

            } catch (IOException e) {
                Log.d("WebService", "Network IO error on attempt " + attempt + ": " + e.getMessage());

            } catch (Exception e) {
                Log.d("WebService", "Unexpected error on attempt " + attempt + ": " + e.getMessage());
                e.printStackTrace();
            }

            // ── Fixed 2-second wait after a failed attempt ────────────────────
            try { Thread.sleep(2000); } catch (InterruptedException ignored) {}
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
        final int MAX_ATTEMPTS      = 1;
        final int SOAP_VERSION      = SoapEnvelope.VER11;
        final String SOAP_NAMESPACE = "http://tempuri.org/";
        final String METHOD_NAME    = "InsertVCBCheckPointDetailsBulk";
        final String SOAP_ACTION    = SOAP_NAMESPACE + METHOD_NAME;

        for (int attempt = 1; attempt <= MAX_ATTEMPTS; attempt++) {

            try {
                Log.d("WebService", "InsertVCBCheckPointDetailsBulk - Attempt: " + attempt);

                SoapObject loRequest = new SoapObject(SOAP_NAMESPACE, METHOD_NAME);
                SoapObject loDataList = new SoapObject(SOAP_NAMESPACE, "dataList");

                for (CheckPoint checkPoint : detailsModelArrayList) {

                    SoapObject loVCBCheckPoint = new SoapObject(SOAP_NAMESPACE, "VCBCheckPointModel");

                    loVCBCheckPoint.addProperty("EquipmentID", checkPoint.getEquipmentID()   != null ? checkPoint.getEquipmentID()   : "");
                    loVCBCheckPoint.addProperty("CheckPointID", checkPoint.getCheckPointID() != null ? checkPoint.getCheckPointID() : "");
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
                    loVCBCheckPoint.addProperty("CurrentStatus",   checkPoint.getCurrentStatus() != null ? checkPoint.getCurrentStatus(): "");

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

                String transportUrl = "http://assets.example/webservice/prevmaint.asmx?WSDL";
                HttpTransportSE httpTransport = new HttpTransportSE(transportUrl, 60000);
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
                return null;

            } catch (XmlPullParserException e) {
                Log.d("WebService", "Parsing error on attempt " + attempt + ": " + e.getMessage());
                break;

            } catch (IOException e) {
                Log.d("WebService", "Network IO error on attempt " + attempt + ": " + e.getMessage());

            } catch (Exception e) {
                Log.d("WebService", "Unexpected error on attempt " + attempt + ": " + e.getMessage());
                e.printStackTrace();
            }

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

        final int MAX_RETRIES = 3;           // Max 3 attempts
        final int CONNECTION_TIMEOUT = 30000; // 30 seconds
        final int SOAP_VERSION = SoapEnvelope.VER11;
        final String SOAP_NAMESPACE = "http://tempuri.org/";
        final String SOAP_URL = "http://assets.example/webservice/prevmaint.asmx?WSDL";
        final String METHOD_NAME = "GetCheckPoint";
        final String SOAP_ACTION = SOAP_NAMESPACE+METHOD_NAME;

        for(int retryCount = 0; retryCount < MAX_RETRIES; retryCount++){
            Object response = null;
            try{
                Log.d("WebService", "Get Check Point - Attempt: " + (retryCount + 1));

                SoapObject loRequest = new SoapObject(SOAP_NAMESPACE, METHOD_NAME);
                loRequest.addProperty("EquipID", equipID);
                loRequest.addProperty("Periodicity", periodicity);

                SoapSerializationEnvelope loSoapEnvelope = new SoapSerializationEnvelope(SOAP_VERSION);
                loSoapEnvelope.dotNet = true;
                loSoapEnvelope.setOutputSoapObject(loRequest);

                HttpTransportSE httpTransport = new HttpTransportSE(SOAP_URL, CONNECTION_TIMEOUT);

                httpTransport.call(SOAP_ACTION, loSoapEnvelope);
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
                Log.d("WebService", "Connection error on attempt " + (retryCount + 1) + ": " + e.getMessage());
                if(retryCount == MAX_RETRIES - 1){
                    return null;
                }
            }catch(XmlPullParserException e){
                Log.d("WebService", "Parsing error on attempt " + (retryCount + 1) + ": " + e.getMessage());
                break;
            }catch(IOException e){
                Log.d("WebService", "Network IO error on attempt " + (retryCount + 1) + ": " + e.getMessage());
            }catch(Exception e){
                Log.d("WebService", "Unexpected error on attempt " + (retryCount + 1) + ": " + e.getMessage());
                e.printStackTrace();
            }

            try{
                int delay = (retryCount + 1)*2000;
                Thread.sleep(delay);
            }catch(InterruptedException ie){}
        }

        Log.d("WebService", "All attempts failed for Get Check Point");
        return null;
    }

    /**
     * Get PTR Details
     * API: GetPTRDetails
     */
    public static String getPTRDetails(String pss_Id){

        final int MAX_RETRIES = 1;
        final int CONNECTION_TIMEOUT = 30000; // 30 seconds
        final int SOAP_VERSION = SoapEnvelope.VER11;
        final String SOAP_NAMESPACE = "http://tempuri.org/";
        final String SOAP_URL = "http://assets.example/webservice/prevmaint.asmx?WSDL";
        final String METHOD_NAME = "GetPTRDetails";
        final String SOAP_ACTION = SOAP_NAMESPACE+METHOD_NAME;

        for(int retryCount = 0; retryCount < MAX_RETRIES; retryCount++){
            SoapPrimitive response = null;
            try{
                Log.d("WebService", "Get PTR Details - Attempt: " + (retryCount + 1));
                SoapObject loRequest = new SoapObject(SOAP_NAMESPACE, METHOD_NAME);
                loRequest.addProperty("PSSID", pss_Id);
                loRequest.addProperty("Comp_Id", User.getCompanyID());
                loRequest.addProperty("user_id", User.getUserId());
                loRequest.addProperty("user_role", User.getRole());

                SoapSerializationEnvelope loSoapEnvelope = new SoapSerializationEnvelope(SOAP_VERSION);
                loSoapEnvelope.dotNet = true;
                loSoapEnvelope.setOutputSoapObject(loRequest);

                HttpTransportSE httpTransport = new HttpTransportSE(SOAP_URL, CONNECTION_TIMEOUT);

                httpTransport.call(SOAP_ACTION, loSoapEnvelope);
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

        final int MAX_RETRIES = 1;
        final int CONNECTION_TIMEOUT = 30000; // 30 seconds
        final int SOAP_VERSION = SoapEnvelope.VER11;
        final String SOAP_NAMESPACE = "http://tempuri.org/";
        final String SOAP_URL = "http://assets.example/webservice/prevmaint.asmx?WSDL";
        final String METHOD_NAME = "GetDTRDetails_new";
        final String SOAP_ACTION = SOAP_NAMESPACE+METHOD_NAME;

        for(int retryCount = 0; retryCount < MAX_RETRIES; retryCount++){
            SoapPrimitive response = null;
            try{
                Log.d("WebService", "Get DTR Details - Attempt: " + (retryCount + 1));
                SoapObject loRequest = new SoapObject(SOAP_NAMESPACE, METHOD_NAME);
                loRequest.addProperty("PSSID", pss_Id);
                loRequest.addProperty("Comp_Id", User.getCompanyID());
                loRequest.addProperty("Feeder_id", feed_Id);
                loRequest.addProperty("section_id", section_Id);
                loRequest.addProperty("role", user_role);

                SoapSerializationEnvelope loSoapEnvelope = new SoapSerializationEnvelope(SOAP_VERSION);
                loSoapEnvelope.dotNet = true;
                loSoapEnvelope.setOutputSoapObject(loRequest);

                HttpTransportSE httpTransport = new HttpTransportSE(SOAP_URL, CONNECTION_TIMEOUT);

                httpTransport.call(SOAP_ACTION, loSoapEnvelope);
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
        SoapPrimitive response;

        final String SOAP_NAMESPACE = "http://tempuri.org/";
        final String SOAP_URL = "http://assets.example/webservice/prevmaint.asmx?WSDL";
        final String METHOD_NAME = "GetSubDivision";
        final String SOAP_ACTION = SOAP_NAMESPACE+METHOD_NAME;

        SoapObject loRequest = new SoapObject(SOAP_NAMESPACE, METHOD_NAME);
        try{
            Log.d("WebService:","Sub Div Non-RAPDRP");
            loRequest.addProperty("Div", div_id);
            SoapSerializationEnvelope loSoapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            loSoapEnvelope.dotNet = true;
            loSoapEnvelope.setOutputSoapObject(loRequest);
            HttpTransportSE httpTransport = new HttpTransportSE(SOAP_URL, 30000);

            httpTransport.call(SOAP_ACTION, loSoapEnvelope);
            response = (SoapPrimitive) loSoapEnvelope.getResponse();
            Log.d("WebService:","Sub Div Non-RAPDRP:Response:"+response);
            if(response != null){
                 return response.toString();
            }

            Log.d("WebService:","Sub Div Non-RAPDRP:not getting data");
        }catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Insert VCB Details
     * API: InsertVCBDetails_img
     */
    public static String insertVCBDetails(VCBModel vcbModel){
        SoapPrimitive response;
        Log.d("WebService:","Insert VCB Details");

        final String SOAP_NAMESPACE = "http://tempuri.org/";
        final String SOAP_URL = "http://assets.example/webservice/prevmaint.asmx?WSDL";
        final String METHOD_NAME = "InsertVCBDetails_img";
        final String SOAP_ACTION = SOAP_NAMESPACE+METHOD_NAME;

        SoapObject loRequest = new SoapObject(SOAP_NAMESPACE, METHOD_NAME);
        try{
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");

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

            if(vcbModel.getVoltage().contains("11")){
                loRequest.addProperty("VoltageLevel", "11");
            }else if(vcbModel.getVoltage().contains("33")){
                loRequest.addProperty("VoltageLevel", "33");
            }


            loRequest.addProperty("MakeID", vcbModel.getMakeID());
            loRequest.addProperty("SerialNo", vcbModel.getSerialNo());
            loRequest.addProperty("DateOfComm", sdf.format(vcbModel.getCommDate()));

            if(vcbModel.getWarranty().contains("Yes")){
                loRequest.addProperty("Warranty", "Y");
            }else if(vcbModel.getWarranty().contains("No")){
                loRequest.addProperty("Warranty", "N");
            }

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
            loRequest.addProperty("base64photo", vcbModel.getPhoto());


            SoapSerializationEnvelope loSoapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            loSoapEnvelope.dotNet = true;
            loSoapEnvelope.setOutputSoapObject(loRequest);
            HttpTransportSE httpTransport = new HttpTransportSE(SOAP_URL, 30000);

            httpTransport.call(SOAP_ACTION, loSoapEnvelope);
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

        final int MAX_RETRIES = 1;
        final int CONNECTION_TIMEOUT = 30000; // 30 seconds
        final int SOAP_VERSION = SoapEnvelope.VER11;
        final String SOAP_NAMESPACE = "http://tempuri.org/";
        final String SOAP_URL = "http://assets.example/webservice/prevmaint.asmx?WSDL";
        final String METHOD_NAME = "GetVCBDetails";
        final String SOAP_ACTION = SOAP_NAMESPACE+METHOD_NAME;

        for(int retryCount = 0; retryCount < MAX_RETRIES; retryCount++){
            Object response = null;
            try{
                Log.d("WebService", "Get VCB Details - Attempt: " + (retryCount + 1));

                SoapObject loRequest = new SoapObject(SOAP_NAMESPACE, METHOD_NAME);
                loRequest.addProperty("PSSID", pss_Id);
                loRequest.addProperty("Comp_Id", User.getCompanyID());
                loRequest.addProperty("user_id", User.getUserId());
                loRequest.addProperty("user_role", User.getRole());

                SoapSerializationEnvelope loSoapEnvelope = new SoapSerializationEnvelope(SOAP_VERSION);
                loSoapEnvelope.dotNet = true;
                loSoapEnvelope.setOutputSoapObject(loRequest);

                HttpTransportSE httpTransport = new HttpTransportSE(SOAP_URL, CONNECTION_TIMEOUT);

                httpTransport.call(SOAP_ACTION, loSoapEnvelope);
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
                if(retryCount == MAX_RETRIES - 1){
                    return null;
                }
            }catch(XmlPullParserException e){
                Log.d("WebService", "Parsing error on attempt " + (retryCount + 1) + ": " + e.getMessage());
                break;
            }catch(IOException e){
                Log.d("WebService", "Network IO error on attempt " + (retryCount + 1) + ": " + e.getMessage());
            }catch(Exception e){
                Log.d("WebService", "Unexpected error on attempt " + (retryCount + 1) + ": " + e.getMessage());
                e.printStackTrace();
            }

            try{
                int delay = (retryCount + 1)*2000;
                Thread.sleep(delay);
            }catch(InterruptedException ie){}
        }

        Log.d("WebService", "All attempts failed for Get VCB Details");
        return null;
    }

}

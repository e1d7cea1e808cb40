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
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class WebService {

    public static String insertGeneralHealthCheckPointDetails(CheckPoint ctPt, String ghID, String entryBy, String pssID) {

            String responseString1 = null;
            SoapObject request = new SoapObject("http://tempuri.org/", "InsertGeneralHealthinessCheckPointDetails");

            try {
                Log.d("WebService:", "Insert General Health Check Point Details");

                if (ctPt.getEquipmentID() != null && ctPt.getEquipmentID().length() > 0)
                    request.addProperty("EquipmentID", ctPt.getEquipmentID());
                else
                    request.addProperty("EquipmentID", "");

                if (ctPt.getEquipmentID() != null && ctPt.getEquipmentID().length() > 0)
                    request.addProperty("CheckPointID", ctPt.getCheckPointID());
                else
                    request.addProperty("CheckPointID", "");

                if (ghID != null && ghID.length() > 0)
                    request.addProperty("GHID", ghID);
                else
                    request.addProperty("GHID", "");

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

                HttpTransportSE androidHttpTransport = new HttpTransportSE("http://pss-asset.example/webservice/prevmaint.asmx?WSDL", 30000);
                androidHttpTransport.call("http://tempuri.org/InsertGeneralHealthinessCheckPointDetails", envelope);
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
                
                SoapObject rootObject = new SoapObject("http://tempuri.org/",
                        "InsertGeneralHealthinessCheckPointBulk");

                SoapObject dataList = new SoapObject("http://tempuri.org/",
                        "dataList");

                if (ctPtList != null) {
                    for (CheckPoint ctPt : ctPtList) {
                        SoapObject cpModel = new SoapObject("http://tempuri.org/",
                                "GHCheckPointModel");

                        cpModel.addProperty("EquipmentID",
                                ctPt.getEquipmentID() != null ? ctPt.getEquipmentID() : "");

                        cpModel.addProperty("CheckPointID",
                                ctPt.getCheckPointID() != null ? ctPt.getCheckPointID() : "");

                        cpModel.addProperty("GHID", ghID);

                        String condition = "";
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

                HttpTransportSE androidHttpTransport = new HttpTransportSE("http://pss-asset.example/webservice/prevmaint.asmx?WSDL", 60000);
                androidHttpTransport.debug = true;
                androidHttpTransport.call("http://tempuri.org/InsertGeneralHealthinessCheckPointBulk", envelope);

                Log.d("SOAP REQUEST", androidHttpTransport.requestDump);
                Log.d("SOAP RESPONSE", androidHttpTransport.responseDump);

                Object response = envelope.getResponse();
                if (response != null) {
                    responseString = response.toString();
                    Log.d("WebService", "InsertGeneralHealthinessCheckPointBulk Success (Attempt " + (i + 1) + "): " + responseString);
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
            Log.d("WebService", "All attempts failed for InsertGeneralHealthinessCheckPointBulk");
        }

        return responseString;
    }

    public static String getDueCheckPoints(String equipmentID, String adhocID, String periodicity, String userID, String pssCode) {
        final int MAX_TRIES = 2;
        final int DELAY_BETWEEN = 2000;
        String responseString = null;
        
        for (int i = 0; i < MAX_TRIES; i++) {
            try {
                Log.d("WebService", "Get Due Check Points - Attempt: " + (i + 1));
                SoapObject request = new SoapObject("http://tempuri.org/", "GetDueCheckPoints_new");
                
                request.addProperty("EquipmentID", equipmentID);
                
                if (adhocID != null && !adhocID.isEmpty())
                    request.addProperty("AssetID", adhocID);
                else
                    request.addProperty("AssetID", "");
                
                request.addProperty("user_id", userID);
                
                if (pssCode != null && pssCode.trim().length() > 0)
                    request.addProperty("PSS_ID", pssCode);
                else
                    request.addProperty("PSS_ID", "");
                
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
                
                HttpTransportSE androidHttpTransport = new HttpTransportSE("http://pss-asset.example/webservice/prevmaint.asmx?WSDL", 30000);
                androidHttpTransport.call("http://tempuri.org/GetDueCheckPoints_new", envelope);
                
                Object response = envelope.getResponse();
                if (response != null) {
                    responseString = response.toString();
                    Log.d("WebService", "Get Due Check Points Success (Attempt " + (i + 1) + "): " + responseString);
                    break;
                } else {
                    Log.d("WebService", "Attempt " + (i + 1) + " returned null response");
                }
                
            } catch (SocketTimeoutException e) {
                Log.d("WebService", "Timeout on attempt " + (i + 1) + ": " + e.getMessage());
            } catch (ConnectException e) {
                Log.d("WebService", "Connection error on attempt " + (i + 1) + ": " + e.getMessage());
                if (i == MAX_TRIES - 1) return null;
            } catch (XmlPullParserException e) {
                Log.d("WebService", "Parsing error on attempt " + (i + 1) + ": " + e.getMessage());
                break;
            } catch (IOException e) {
                Log.d("WebService", "Network IO error on attempt " + (i + 1) + ": " + e.getMessage());
            } catch (Exception e) {
                Log.d("WebService", "Unexpected error on attempt " + (i + 1) + ": " + e.getMessage());
                e.printStackTrace();
            }
            
            try {
                Thread.sleep(DELAY_BETWEEN * (i + 1));
            } catch (InterruptedException e) {
            }
        }
        
        if (responseString == null) {
            Log.d("WebService", "All attempts failed for Get Due Check Points");
        }
        
        return responseString;
    }

    public static String saveAssetImage(String periodicity, String equipmentID, String pssID, String ADHID, String base64PHOTO) {
        String responseString = null;
        Log.d("WebService:", "SaveAssetImage");
        SoapObject request = new SoapObject("http://tempuri.org/", "SaveAssetImage");
        try {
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

            request.addProperty("base64PHOTO", base64PHOTO);

            request.addProperty("compId", User.getCompanyID());

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE androidHttpTransport = new HttpTransportSE("http://pss-asset.example/webservice/prevmaint.asmx?WSDL", 30000);
            androidHttpTransport.call("http://tempuri.org/SaveAssetImage", envelope);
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

    public static String getGetFeederList(String user_id, String user_role, String sec_id, String pss_id) {
        String responseString = null;
        Log.d("WebService:", "GET_FEEDER_LIST");
        SoapObject request = new SoapObject("http://tempuri.org/", "GetFeederList");
        try {
            request.addProperty("USER_ID", user_id);
            request.addProperty("USER_ROLE", user_role);
            request.addProperty("SEC_ID", sec_id);
            request.addProperty("PSS_ID", pss_id);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE androidHttpTransport = new HttpTransportSE("http://pss-asset.example/webservice/prevmaint.asmx?WSDL", 30000);
            androidHttpTransport.call("http://tempuri.org/GetFeederList", envelope);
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

    public static String getDivisionById(String locID) {

        String responseString = null;

        Log.d("WebService:", "GetDivisionById - Input locID: [" + locID + "]");

        SoapObject request = new SoapObject(
                "http://tempuri.org/",
                "GetDivisionById");

        try {

            request.addProperty("locid", locID != null ? locID : "");

            Log.d("WebService:", "GetDivisionById - Request: " + request);

            SoapSerializationEnvelope envelope =
                    new SoapSerializationEnvelope(SoapEnvelope.VER11);

            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE androidHttpTransport =
                    new HttpTransportSE("http://pss-asset.example/webservice/prevmaint.asmx?WSDL", 30000);

            androidHttpTransport.debug = true;

            androidHttpTransport.call(
                    "http://tempuri.org/GetDivisionById",
                    envelope);

            Log.d("WebService:", "GetDivisionById - SOAP Request: "
                    + androidHttpTransport.requestDump);

            Log.d("WebService:", "GetDivisionById - SOAP Response: "
                    + androidHttpTransport.responseDump);

            Object response = envelope.getResponse();

            Log.d("WebService:", "GetDivisionById - Output: [" + response + "]");

            if (response != null) {
                responseString = response.toString();
                Log.d("WebService:", "GetDivisionById - Result: [" + responseString + "]");
            } else {
                Log.d("WebService:", "GetDivisionById - Response is NULL / No data received");
            }

        } catch (Exception e) {
            Log.e("WebService:", "GetDivisionById - Exception: " + e.getMessage(), e);
        }

        return responseString;
    }



    public static String getSubDivision(String locID) {

        String responseString = null;

        Log.d("WebService:", "GetSubDivision - Input locID: [" + locID + "]");

        SoapObject request = new SoapObject(
                "http://tempuri.org/",
                "GetSubDivision");

        try {

            request.addProperty("Div", locID != null ? locID : "");

            Log.d("WebService:", "GetSubDivision - Request: " + request);

            SoapSerializationEnvelope envelope =
                    new SoapSerializationEnvelope(SoapEnvelope.VER11);

            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE androidHttpTransport =
                    new HttpTransportSE("http://pss-asset.example/webservice/prevmaint.asmx?WSDL", 30000);

            androidHttpTransport.debug = true;

            androidHttpTransport.call(
                    "http://tempuri.org/GetSubDivision",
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



    public static String getSection(String locID) {

        String responseString = null;

        Log.d("WebService:", "GetSection - Input locID: [" + locID + "]");

        SoapObject request = new SoapObject(
                "http://tempuri.org/",
                "GetSection");

        try {

            request.addProperty("SubDiv", locID != null ? locID : "");

            Log.d("WebService:", "GetSection - Request: " + request);

            SoapSerializationEnvelope envelope =
                    new SoapSerializationEnvelope(SoapEnvelope.VER11);

            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE androidHttpTransport =
                    new HttpTransportSE("http://pss-asset.example/webservice/prevmaint.asmx?WSDL", 30000);

            androidHttpTransport.debug = true;

            androidHttpTransport.call(
                    "http://tempuri.org/GetSection",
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


    public static String insertABSwitchCheckPointDetailsBulk(ArrayList<CheckPoint> sectionABSwitchCheckPointDetails, String idCode, String code, String periodicity) {
        
        final int MAX_TRIES = 1;
        final int DELAY_BETWEEN = 2000;
        String responseString = null;
        
        for (int i = 0; i < MAX_TRIES; i++) {
            try {
                Log.d("WebService", "InsertABSwitchCheckPointDetailsBulk - Attempt: " + (i + 1));
                
                SoapObject rootObject = new SoapObject("http://tempuri.org/",
                        "InsertABSwitchCheckPointDetailsBulk");

                SoapObject dataList = new SoapObject("http://tempuri.org/",
                        "dataList");

                for (CheckPoint ctPt : sectionABSwitchCheckPointDetails) {
                    SoapObject abSwitchModel = new SoapObject("http://tempuri.org/",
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

                    abSwitchModel.addProperty("EntryBy",
                            idCode != null ? idCode : "");

                    abSwitchModel.addProperty("Comp_Id", User.getCompanyID());

                    abSwitchModel.addProperty("PSS_ID",
                            code != null ? code : "");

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

                HttpTransportSE androidHttpTransport = new HttpTransportSE("http://pss-asset.example/webservice/prevmaint.asmx?WSDL", 60000);
                androidHttpTransport.debug = true;

                androidHttpTransport.call("http://tempuri.org/InsertABSwitchCheckPointDetailsBulk", envelope);

                Log.d("SOAP REQUEST", androidHttpTransport.requestDump);
                Log.d("SOAP RESPONSE", androidHttpTransport.responseDump);

                Object response = envelope.getResponse();
                if (response != null) {
                    responseString = response.toString();
                    Log.d("WebService", "InsertABSwitchCheckPointDetailsBulk Success (Attempt " + (i + 1) + "): " + responseString);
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

}

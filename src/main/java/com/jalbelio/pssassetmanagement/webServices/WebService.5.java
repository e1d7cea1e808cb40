package com.jalbelio.pssassetmanagement.webServices;

import android.util.Log;
import com.jalbelio.pssassetmanagement.model.BatteryModel;
import com.jalbelio.pssassetmanagement.model.CheckPoint;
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

/**
 * SOAP calls that fetch battery and battery charger details and that insert
 * check point and battery records.
 */
public class WebService {

	// Battery check points

	public static String insertBatteryCheckPointDetails(CheckPoint checkPoint, String assetName, String userID,
														String psSID) {

		String NAMESPACE = "http://tempuri.org/";
		String BASE_URL = "http://pss.example/webservice/prevmaint.asmx?WSDL";
		String METHOD_NAME = "InsertBatteryCheckPointDetails";
		String SOAP_ACTION = NAMESPACE + METHOD_NAME;
		String res = null;
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		try {


			Log.d("WebService:", "Insert Battery Check Point Details");
			if (checkPoint.getEquipmentID() != null && checkPoint.getEquipmentID().length() > 0)
				request.addProperty("EquipmentID", checkPoint.getEquipmentID());
			else
				request.addProperty("EquipmentID", "");

			if (checkPoint.getCheckPointID() != null && checkPoint.getCheckPointID().length() > 0)
				request.addProperty("CheckPointID", checkPoint.getCheckPointID());
			else
				request.addProperty("CheckPointID", "");

			if (assetName != null && assetName.length() > 0)
				request.addProperty("BatteryID", assetName);
			else
				request.addProperty("BatteryID", "");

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

			request.addProperty("Comp_Id",User.getCompanyID());
			request.addProperty("PSS_Id",psSID);

			SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			soapEnvelope.dotNet = true;
			soapEnvelope.setOutputSoapObject(request);
			HttpTransportSE httpTransport = new HttpTransportSE(BASE_URL, 30000);
			httpTransport.call(SOAP_ACTION, soapEnvelope);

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
															   String psSID) {
		String NAMESPACE = "http://tempuri.org/";
		String BASE_URL = "http://pss.example/webservice/prevmaint.asmx?WSDL";
		String METHOD_NAME = "InsertBattChargerCheckPointDetails";
		String SOAP_ACTION = NAMESPACE + METHOD_NAME;
		String res = null;
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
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

			request.addProperty("EntryBy", userID);
			request.addProperty("Comp_Id",User.getCompanyID());
			request.addProperty("PSS_Id",psSID);

			SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			soapEnvelope.dotNet = true;
			soapEnvelope.setOutputSoapObject(request);
			HttpTransportSE httpTransport = new HttpTransportSE(BASE_URL, 30000);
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
		String NAMESPACE = "http://tempuri.org/";
		String BASE_URL = "http://pss.example/webservice/prevmaint.asmx?WSDL";
		String METHOD_NAME = "InsertBatteryDetails";
		String SOAP_ACTION = NAMESPACE + METHOD_NAME;
		String res = null;
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

		try {

			Log.d("WebService:", "Insert Battery Details");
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


			SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
			String Date = format.format(model.getCommDate());
			request.addProperty("DateOfComm", Date);

			if (model.getWarranty() != null && model.getWarranty().length() > 0)
				request.addProperty("Warranty", model.getWarranty());
			else
				request.addProperty("Warranty", "");

			if (model.getEnterBy() != null && model.getEnterBy().length() > 0)
				request.addProperty("EntryBy", model.getEnterBy());
			else
				request.addProperty("EntryBy", "");

			if (model.getIsActive() != null && model.getIsActive() != null)
				request.addProperty("IsActive", model.getIsActive());
			else
				request.addProperty("IsActive", "");

			request.addProperty("Comp_Id",User.getCompanyID());

			SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			soapEnvelope.dotNet = true;
			soapEnvelope.setOutputSoapObject(request);
			HttpTransportSE httpTransport = new HttpTransportSE(BASE_URL, 30000);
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
													String psSID, String dTRSAPID, String dTRName, String feederID) {

		String NAMESPACE = "http://tempuri.org/";
		String BASE_URL = "http://pss.example/webservice/prevmaint.asmx?WSDL";
		String METHOD_NAME = "InsertDTRCheckPointDetails";
		String SOAP_ACTION = NAMESPACE + METHOD_NAME;
		String res = null;
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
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

			if (assetName != null && assetName.length() > 0)
				request.addProperty("DTRID", assetName);
			else
				request.addProperty("DTRID", "");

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

			request.addProperty("DTR_LAT", dTRSAPID);
			request.addProperty("DTR_LONG", dTRName);
			request.addProperty("Comp_Id",User.getCompanyID());
			request.addProperty("PSS_Id",psSID);
			request.addProperty("Feeder_id",feederID);
			request.addProperty("Sec_Id",User.getLocID());

			SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			soapEnvelope.dotNet = true;
			soapEnvelope.setOutputSoapObject(request);
			HttpTransportSE httpTransport = new HttpTransportSE(BASE_URL, 30000);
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
													String psSID, String vCBSAPID, String vCBName) {

		String NAMESPACE = "http://tempuri.org/";
		String BASE_URL = "http://pss.example/webservice/prevmaint.asmx?WSDL";
		String METHOD_NAME = "InsertVCBCheckPointDetails";
		String SOAP_ACTION = NAMESPACE + METHOD_NAME;
		String res = null;
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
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

			if (assetName != null && assetName.length() > 0)
				request.addProperty("VCBID", assetName);
			else
				request.addProperty("VCBID", "");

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

			request.addProperty("VCB_LAT", vCBSAPID);
			request.addProperty("VCB_LONG", vCBName);

			request.addProperty("Comp_Id",User.getCompanyID());
			request.addProperty("PSS_Id",psSID);

			SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			soapEnvelope.dotNet = true;
			soapEnvelope.setOutputSoapObject(request);
			HttpTransportSE httpTransport = new HttpTransportSE(BASE_URL, 30000);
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
													  String psSID) {

		String NAMESPACE = "http://tempuri.org/";
		String BASE_URL = "http://pss.example/webservice/prevmaint.asmx?WSDL";
		String METHOD_NAME = "InsertVCBCheckPointDetails";
		String SOAP_ACTION = NAMESPACE + METHOD_NAME;
		String res = null;
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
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

			if (assetName != null && assetName.length() > 0)
				request.addProperty("METERID", assetName);
			else
				request.addProperty("METERID", "");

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
			request.addProperty("PSS_Id",psSID);

			SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			soapEnvelope.dotNet = true;
			soapEnvelope.setOutputSoapObject(request);
			HttpTransportSE httpTransport = new HttpTransportSE(BASE_URL, 30000);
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
		String NAMESPACE = "http://tempuri.org/";
		String BASE_URL = "http://pss.example/webservice/prevmaint.asmx?WSDL";
		String METHOD_NAME = "GetBatteryDetails";
		String SOAP_ACTION = NAMESPACE + METHOD_NAME;
		String res = null;
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

		try {
			Log.d("WebService", "Get Battery Details - Attempt: 1");
			request.addProperty("PSSID", ID);
			request.addProperty("Comp_Id", User.getCompanyID());
			request.addProperty("user_id", User.getUserId());
			request.addProperty("user_role", User.getRole());

			SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			soapEnvelope.dotNet = true;
			soapEnvelope.setOutputSoapObject(request);

			HttpTransportSE httpTransport = new HttpTransportSE(BASE_URL, 30000);
			httpTransport.call(SOAP_ACTION, soapEnvelope);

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
			Thread.sleep(2000L);
		}
		catch (InterruptedException ie) {

		}
		Log.d("WebService", "All attempts failed for Get Battery Details");
		return null;
	}

	public static String getBatteryChargerDetails(String ID) {
		String NAMESPACE = "http://tempuri.org/";
		String BASE_URL = "http://pss.example/webservice/prevmaint.asmx?WSDL";
		String METHOD_NAME = "GetBattChargerDetails";
		String SOAP_ACTION = NAMESPACE + METHOD_NAME;
		String res = null;
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

		try {
			Log.d("WebService", "Get Battery Charger Details - Attempt: 1");
			request.addProperty("PSSID", ID);
			request.addProperty("Comp_Id", User.getCompanyID());
			request.addProperty("user_id", User.getUserId());
			request.addProperty("user_role", User.getRole());

			SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			soapEnvelope.dotNet = true;
			soapEnvelope.setOutputSoapObject(request);

			HttpTransportSE httpTransport = new HttpTransportSE(BASE_URL, 30000);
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
			Thread.sleep(2000L);
		}
		catch (InterruptedException ie) {

		}
		Log.d("WebService", "All attempts failed for Get Battery Charger Details");
		return null;
	}

}

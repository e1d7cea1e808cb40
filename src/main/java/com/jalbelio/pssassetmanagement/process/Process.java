/*
 * Downloads substation asset and location data from the web service into local tables through
 * DBHelper, and sends inspection check points and new asset records back. Each download calls a
 * WebService method, uses JSONTokener to check that the reply begins as a JSON array, empties the
 * matching table and inserts one row per array element. Some downloads empty their table before
 * the request and others only once an array has arrived. The PTR, DTR, VCB, battery and battery
 * charger downloads look up make names in TRANSFORMER_MAKE, which validateLogin fills through
 * getTransformerMake, so those lookups rely on a prior successful login. Upload methods hand
 * models to WebService and reduce its reply to a status string or to one message per check point.
 */
package com.jalbelio.pssassetmanagement.process;

import android.content.Context;

import com.jalbelio.pssassetmanagement.dataBase.DBHelper;
import com.jalbelio.pssassetmanagement.model.ABSwitchModel;
import com.jalbelio.pssassetmanagement.model.BatteryChargerModel;
import com.jalbelio.pssassetmanagement.model.BatteryModel;
import com.jalbelio.pssassetmanagement.model.CheckPoint;
import com.jalbelio.pssassetmanagement.model.DTR;
import com.jalbelio.pssassetmanagement.model.Division;
import com.jalbelio.pssassetmanagement.model.Feeder;
import com.jalbelio.pssassetmanagement.model.GeneralHealthModel;
import com.jalbelio.pssassetmanagement.model.LAModel;
import com.jalbelio.pssassetmanagement.model.LocationModel;
import com.jalbelio.pssassetmanagement.model.Section;
import com.jalbelio.pssassetmanagement.model.SubDivision;
import com.jalbelio.pssassetmanagement.model.Transformer;
import com.jalbelio.pssassetmanagement.model.TransformerMake;
import com.jalbelio.pssassetmanagement.model.User;
import com.jalbelio.pssassetmanagement.model.VCBModel;
import com.jalbelio.pssassetmanagement.utils.Utility;
import com.jalbelio.pssassetmanagement.webServices.WebService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Keeps no state apart from the Context. Every method that touches local storage builds its own
 * DBHelper from it, and each method waits on the WebService call it makes before it returns.
 */
public class Process {
    /**
     * Used only to construct DBHelper instances, so it must stay valid for as long as this object
     * is used.
     */
    Context context;


    public Process(Context context) {
        this.context = context;
    }

    /**
     * Replaces TRANSFORMER_MAKE with the makes the server returns for the power transformer
     * equipment id. The asset downloads below resolve make names from this table.
     */
    public void getTransformerMake() {
        DBHelper dbHelper = new DBHelper(context);
        // The reply is a raw string. A null reply leaves the table untouched.
        String response=WebService.getTransformerMake(Utility.POWER_TRANSFORMER_ID);
        if(response!=null) {
            try {
                // nextValue reads only the first JSON value, so a reply that is an object or a
                // plain message never reaches the truncate below.
                if(new JSONTokener(response).nextValue() instanceof JSONArray) {
                    // Emptied only once the reply is a JSON array, as in the division downloads
                    // below, so a null or non-array reply keeps the previous makes.
                    dbHelper.truncateTable("TRANSFORMER_MAKE");
                    // Filled but never returned. Each row is already written to the table inside
                    // the loop.
                    ArrayList<TransformerMake> data  = new ArrayList<TransformerMake>();
                    JSONArray jsonArray = new JSONArray(response);
                    for(int i=0;i<jsonArray.length();i++){
                        TransformerMake transformerMake = new TransformerMake();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // Both fields are trimmed before storage. A missing key makes getString
                        // throw, and the outer catch ends the loop, so rows inserted before the
                        // bad element stay and later rows are skipped.
                        transformerMake.setMAKEID(jsonObject.getString("MAKEID").trim());
                        transformerMake.setMAKENAME(jsonObject.getString("MAKENAME").trim());
                        dbHelper.insertTransformerMake(transformerMake);
                        data.add(transformerMake);
                        System.out.println(transformerMake);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

    /**
     * Replaces DIVISION_NON_RAPDRP with the full division list. A null or non-array reply keeps
     * the old rows.
     */
    public void getDivisionNonRapdrp() {
        DBHelper dbHelper = new DBHelper(context);
        String response=WebService.getAllDivision();
        if(response!=null) {
            try {
                // The table is emptied only after the array check, so a failed request never
                // leaves it empty. A malformed element partway through still leaves it partly
                // filled.
                if(new JSONTokener(response).nextValue() instanceof JSONArray) {
                    dbHelper.truncateTable("DIVISION_NON_RAPDRP");
                    ArrayList<Division> data  = new ArrayList<Division>();
                    JSONArray jsonArray = new JSONArray(response);
                    for(int i=0;i<jsonArray.length();i++){
                        Division division = new Division();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // Reads the lowercase keys div_id and div_name, unlike the RAPDRP reply,
                        // which uses other key names for the same two fields.
                        division.setDiv_id(jsonObject.getString("div_id").trim());
                        division.setDiv_name(jsonObject.getString("div_name").trim());
                        dbHelper.insertDivisionNonRapdrp(division);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }


    }

    /**
     * Same flow as getDivisionNonRapdrp, but it calls a different service, writes to
     * DIVISION_RAPDRP and reads different JSON keys.
     */
    public void getDivisionRapdrp() {
        DBHelper dbHelper = new DBHelper(context);
        String response=WebService.getDivisionRapdrp();
        if(response!=null) {
            try {
                if(new JSONTokener(response).nextValue() instanceof JSONArray) {
                    dbHelper.truncateTable("DIVISION_RAPDRP");
                    ArrayList<Division> data  = new ArrayList<Division>();
                    JSONArray jsonArray = new JSONArray(response);
                    for(int i=0;i<jsonArray.length();i++){
                        Division division = new Division();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // RAPDR_DIVISION supplies the id and DIVISION supplies the name, both
                        // trimmed.
                        division.setDiv_id(jsonObject.getString("RAPDR_DIVISION").trim());
                        division.setDiv_name(jsonObject.getString("DIVISION").trim());
                        dbHelper.insertDivisionRapdrp(division);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

    /**
     * Returns "Success" when the reply contains SUCCESS, the server's own text for any other
     * reply, and null when there is no reply. appVersion is never sent to the server. It is only
     * stored on User after a successful login.
     */
    public String validateLogin(String userId,String password,String imei,String appVersion){
        DBHelper dbHelper = new DBHelper(context);
        // The stored user is read before anything is changed, so the comparison below sees the
        // account from the previous session.
        String response=WebService.validateLogin(userId,password,imei);
        User prevUser = dbHelper.getUser();
        if(response!=null){
            // A substring test, so any reply that contains SUCCESS anywhere counts as a successful
            // login.
            if(response.contains("SUCCESS")){
                //if user id changed.
                if(prevUser !=null && User.getUserId()!=null && !User.getUserId().trim().equals(userId.trim())){
                    //clear current existing data.
                    dbHelper.truncateTable("POWER_TRANSFORMER");
                    // These clears run before USER_DETAILS is replaced, so data that belonged to
                    // the previous account is gone before the new user is saved.
                    dbHelper.truncateTable("VCB");
                    dbHelper.truncateTable("BATTERY");
                    dbHelper.truncateTable("BATTERY_CHARGER");
                    dbHelper.truncateTable("AB_SWITCH");
                    dbHelper.truncateTable("LOCATION");
                    dbHelper.truncateTable("PENDING_UPLOAD");
                    dbHelper.truncateTable("SELECTED_PSS");
                    dbHelper.truncateTable("GENERAL_HEALTH");
                    dbHelper.truncateTable("LIGHTNING_ARRESTER");
                    dbHelper.truncateTable("DTR");
                    dbHelper.truncateTable("DIVISION");
                    dbHelper.truncateTable("SUB_DIVISION");
                    dbHelper.truncateTable("SECTION");
                    dbHelper.truncateTable("SELECTED_DIVISION");
                    dbHelper.truncateTable("SELECTED_SUB_DIVISION");

                }
                // Id, password, IMEI, user name and role go on this instance, which is stored
                // below. Company id, app version, location id and location name go through static
                // User setters instead.
                User userDetails = new User();
                userDetails.setUserId(userId);
                userDetails.setPassword(password);
                userDetails.setImei(imei);
                User.setAppVersion(appVersion);
                // Fields are colon-separated after the status word. For example,
                // "SUCCESS:C1:Ravi:AE:L7:North" gives company C1, user name Ravi, role AE,
                // location L7 and location name North.
                String[] responseArray = response.split(":");
                try{
                    // Each index has its own try, so a short reply such as "SUCCESS:C1" sets the
                    // company and logs index errors for the rest, without aborting the login.
                    User.setCompanyID(responseArray[1]);
                }catch (Exception ex){
                    ex.printStackTrace();
                }

                try{
                    userDetails.setUserName(responseArray[2]);
                }catch (Exception ex){
                    ex.printStackTrace();
                }

                try{
                    userDetails.setRole(responseArray[3]);
                }catch (Exception ex){
                    ex.printStackTrace();
                }

                try{
                    User.setLocID(responseArray[4]);
                }catch (Exception ex){
                    ex.printStackTrace();
                }
                try{
                    User.setLocName(responseArray[5]);
                }catch (Exception ex){
                    ex.printStackTrace();
                }

                // The table is emptied first so that it holds exactly one user row after each
                // successful login.
                dbHelper.truncateTable("USER_DETAILS");
                dbHelper.insertUserDetails(userDetails);
                // The make lists of every asset form come from TRANSFORMER_MAKE.
                getTransformerMake();
                // The raw reply is replaced only on success. Failure text from the server is
                // returned as it came.
                response="Success";
            }
        }
        return response;
    }

    /**
     * Returns the check points for one equipment id and group. It returns null when there is no
     * reply, when the reply is not a JSON array or when parsing fails, and an empty list for an
     * empty array. Nothing is stored locally.
     */
    public ArrayList<CheckPoint> getCheckPoint(String equipmentId,String checkPointGroup){
        String response=WebService.getCheckPoint(equipmentId,checkPointGroup);
        if(response!= null){
            try{
                if(new JSONTokener(response).nextValue() instanceof JSONArray){
                    ArrayList<CheckPoint> data = new ArrayList<>();
                    JSONArray jsonArray = new JSONArray(response);
                    for(int i=0; i< jsonArray.length(); i++){
                        CheckPoint checkPoint = new CheckPoint();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // Each field is read in its own try, so a missing key logs the error and
                        // leaves that one field unset instead of dropping the check point.
                        try{
                            checkPoint.setCheckPointID(jsonObject.getString("CheckPointID"));
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }

                        try{
                            checkPoint.setPeriodicity(jsonObject.getString("Periodicity"));
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                        try{
                            checkPoint.setEquipmentID(jsonObject.getString("EquipmentID"));
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                        try{
                            checkPoint.setCheckPointParam(jsonObject.getString("CheckPointParam"));
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                        try{
                            checkPoint.setParameter(jsonObject.getString("Parameter"));
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                        try{
                            checkPoint.setInputType(jsonObject.getString("InputType"));
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                        // Every array element produces an entry, even one whose fields all failed
                        // to parse, so the list length always equals the array length.
                        data.add(checkPoint);

                    }
                    return data;
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
            // Reached when the reply parses but is not an array, or when the outer parse throws.
            return null;
        }
        return null;
    }

    /**
     * Uploads the check points one request at a time. It returns one message per check point, in
     * input order, and an empty list for empty input. A failed request does not stop the later
     * uploads.
     */
    public ArrayList<String> insertPTRCheckPoints(ArrayList<CheckPoint> checkPoints,String ptrSerial,String entryBy,String pssId){
        ArrayList<String> responseMessages = new ArrayList<>();
        for(CheckPoint checkPoint : checkPoints){
            String response = WebService.insertPTRCheckPointDetails(checkPoint,ptrSerial,entryBy,pssId);
            if(response !=null){
                // For example, a parameter "Oil Level" with reply "OK" gives "Oil Level upload
                // status:OK". A null reply gives "... upload status:FAILED".
                responseMessages.add(checkPoint.getCheckPointParam()+" upload status:"+response);
            }else{
                responseMessages.add(checkPoint.getCheckPointParam()+" upload status:"+"FAILED");
            }
        }
        // Printed only after every upload has finished, so the console shows the results together.
        for(String response : responseMessages){
            System.out.println("Response:"+response);
        }
        return responseMessages;
    }

    /**
     * Sends every check point in one request, along with the GPS position and periodicity, and
     * returns the server reply unchanged, which may be null.
     */
    public String insertPTRCheckPointsBulk(ArrayList<CheckPoint> checkPoints,String ptrSerial,String entryBy,String pssId,String latitude,String longitude, String periodicity){
        return WebService.insertPTRCheckPointDetailsBulk(checkPoints,ptrSerial,entryBy,pssId,latitude,longitude, periodicity);
    }

    /**
     * Single bulk request for meter check points keyed by equipment id. There is no location
     * argument, and the reply passes through as it came.
     */
    public String insertMeterCheckPoints(ArrayList<CheckPoint> checkPoints,String equipmentId,String entryBy,String pssId,String periodicity){
        return WebService.insertMeterCheckPointDetailsBulk(checkPoints,equipmentId,entryBy,pssId,periodicity);
    }

    public String insertMeteringUnitCheckPoints(ArrayList<CheckPoint> checkPoints,String createdBy,String pssId,String periodicity){
        // Bulk upload without an equipment id. The reply is passed back unchanged.
        return WebService.insertMUCheckPointBulk(checkPoints,createdBy,pssId,periodicity);
    }

    /**
     * Same per-check-point loop as insertPTRCheckPoints, but each request also carries the VCB id,
     * user and GPS position.
     */
    public ArrayList<String> insertVCBCheckPoints(ArrayList<CheckPoint> checkPoints,String vcbId,String userId,String pssId,String latitude,String longitude){
        ArrayList<String> responseMessages = new ArrayList<>();
        for(CheckPoint checkPoint : checkPoints){
            String response = WebService.insertVCBCheckPointDetails(checkPoint,vcbId,userId,pssId,latitude,longitude);
            if(response !=null){
                responseMessages.add(checkPoint.getCheckPointParam()+" upload status:"+response);
            }else{
                responseMessages.add(checkPoint.getCheckPointParam()+" upload status:"+"FAILED");
            }
        }
        for(String response : responseMessages){
            System.out.println("Response:"+response);
        }
        return responseMessages;
    }

    /**
     * Per-check-point DTR upload that also sends the position and feeder id. It returns one
     * message per input check point.
     */
    public ArrayList<String> insertDTRCheckPoints(ArrayList<CheckPoint> checkPoints,String dtrId,String userId,String pssId,String latitude,String longitude, String feederId){
        ArrayList<String> responseMessages = new ArrayList<>();
        for(CheckPoint checkPoint : checkPoints){
            String response = WebService.insertDTRCheckPointDetails(checkPoint,dtrId,userId,pssId,latitude,longitude, feederId);
            if(response !=null){
                // Successful messages carry a "1. " prefix and FAILED messages do not, so the two
                // kinds are not formatted alike.
                responseMessages.add("1. "+checkPoint.getCheckPointParam()+" upload status:"+response);
            }else{
                responseMessages.add(checkPoint.getCheckPointParam()+" upload status:"+"FAILED");
            }
        }
        for(String response : responseMessages){
            System.out.println("Response:"+response);
        }
        return responseMessages;
    }

    public String insertDTRCheckPointsBulk(ArrayList<CheckPoint> checkPoints,String dtrId,String entryBy,String pssId,String latitude,String longitude, String feederId, String periodicity){
        // periodicity is passed before feederId, the reverse of this method's own parameter order.
        return WebService.insertDTRCheckPointDetailsBulk(checkPoints,dtrId,entryBy,pssId,latitude,longitude, periodicity, feederId);
    }

    /**
     * Per-check-point battery upload with no location fields. Output order and size match the
     * input list.
     */
    public ArrayList<String> insertBatteryCheckPoints(ArrayList<CheckPoint> checkPoints,String batteryId,String entryBy,String pssId){
        ArrayList<String> responseMessages = new ArrayList<>();
        for(CheckPoint checkPoint : checkPoints){
            String response = WebService.insertBatteryCheckPointDetails(checkPoint,batteryId,entryBy,pssId);
            if(response !=null){
                responseMessages.add(checkPoint.getCheckPointParam()+" upload status:"+response);
            }else{
                responseMessages.add(checkPoint.getCheckPointParam()+" upload status:"+"FAILED");
            }
        }
        for(String response : responseMessages){
            System.out.println("Response:"+response);
        }
        return responseMessages;
    }

    /**
     * Per-check-point battery charger upload. A null reply becomes a FAILED message for that check
     * point only.
     */
    public ArrayList<String> insertBatteryChargerCheckPoints(ArrayList<CheckPoint> checkPoints,String batteryChargerId,String entryBy,String pssId){
        ArrayList<String> responseMessages = new ArrayList<>();
        for(CheckPoint checkPoint : checkPoints){
            String response = WebService.insertBatteryChargerCheckPointDetails(checkPoint,batteryChargerId,entryBy,pssId);
            if(response !=null){
                responseMessages.add(checkPoint.getCheckPointParam()+" upload status:"+response);
            }else{
                responseMessages.add(checkPoint.getCheckPointParam()+" upload status:"+"FAILED");
            }
        }
        for(String response : responseMessages){
            System.out.println("Response:"+response);
        }
        return responseMessages;
    }

    /**
     * Per-check-point lightning arrester upload, keyed by the arrester id.
     */
    public ArrayList<String> insertLACheckPoints(ArrayList<CheckPoint> checkPoints,String laId,String entryBy,String pssId){
        ArrayList<String> responseMessages = new ArrayList<>();
        for(CheckPoint checkPoint : checkPoints){
            String response = WebService.insertLACheckPointDetails(checkPoint,laId,entryBy,pssId);
            if(response !=null){
                responseMessages.add(checkPoint.getCheckPointParam()+" upload status:"+response);
            }else{
                responseMessages.add(checkPoint.getCheckPointParam()+" upload status:"+"FAILED");
            }
        }
        for(String response : responseMessages){
            System.out.println("Response:"+response);
        }
        return responseMessages;
    }

    /**
     * Per-check-point AB switch upload, keyed by the switch id.
     */
    public ArrayList<String> insertABSwitchCheckPoints(ArrayList<CheckPoint> checkPoints,String switchId,String entryBy,String pssId){
        ArrayList<String> responseMessages = new ArrayList<>();
        for(CheckPoint checkPoint : checkPoints){
            String response = WebService.insertABSwitchCheckPointDetails(checkPoint,switchId,entryBy,pssId);
            if(response !=null){
                responseMessages.add(checkPoint.getCheckPointParam()+" upload status:"+response);
            }else{
                responseMessages.add(checkPoint.getCheckPointParam()+" upload status:"+"FAILED");
            }
        }
        for(String response : responseMessages){
            System.out.println("Response:"+response);
        }
        return responseMessages;
    }

    /**
     * Per-check-point general health upload, keyed by the record id.
     */
    public ArrayList<String> insertGeneralHealthCheckPoints(ArrayList<CheckPoint> checkPoints,String ghId,String entryBy,String pssId){
        ArrayList<String> responseMessages = new ArrayList<>();
        for(CheckPoint checkPoint : checkPoints){
            String response = WebService.insertGeneralHealthCheckPointDetails(checkPoint,ghId,entryBy,pssId);
            if(response !=null){
                responseMessages.add(checkPoint.getCheckPointParam()+" upload status:"+response);
            }else{
                responseMessages.add(checkPoint.getCheckPointParam()+" upload status:"+"FAILED");
            }
        }
        for(String response : responseMessages){
            System.out.println("Response:"+response);
        }
        return responseMessages;
    }

    /**
     * Refills POWER_TRANSFORMER for one PSS and returns null on every path, so the downloaded rows
     * are only available from the table.
     */
    public String getPTRDetails(String pssId){

        DBHelper dbHelper = new DBHelper(context);
        // Emptied before the request, so a failed or empty reply leaves the table with no
        // transformers at all.
        dbHelper.truncateTable("POWER_TRANSFORMER");
        String response = null;
        // The loop bound of 1 allows a single request. The break only ends that one pass early.
        for (int i = 0; i < 1; i++) {

            response = WebService.getPTRDetails(pssId);
            if(response!=null && !response.isEmpty())
                break;
        }

        // The empty-string check matters here because nextValue on an empty string would throw
        // rather than return a value.
        if(response !=null && !response.isEmpty()){
            try{
                if(new JSONTokener(response).nextValue() instanceof JSONArray){
                    ArrayList<Transformer> data = new ArrayList<Transformer>();
                    JSONArray jsonArray = new JSONArray(response);
                    for(int i = 0; i<jsonArray.length(); i++ ){
                        Transformer transformer = new Transformer();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        transformer.setPtrID(jsonObject.getString("PTRID"));
                        transformer.setPTRNo(jsonObject.getString("PTRNo"));
                        transformer.setEquipmentID(jsonObject.getString("EquipmentID"));
                        // Capacity arrives as text and is parsed, so "250" becomes 250.0. A
                        // non-numeric value throws, and every later row is skipped.
                        transformer.setCapacity(Double.parseDouble(jsonObject.getString("Capacity")));
                        transformer.setMakeID(jsonObject.getString("MakeID"));
                        transformer.setSerialNo(jsonObject.getString("SerialNo"));
                        // Expects day/month/year with a 24-hour time, read in the device's default
                        // time zone. Any other layout throws ParseException and ends the loop.
                        transformer.setDateOfCommission(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse(jsonObject.getString("DateOfComm")));
                        transformer.setUnderWarranty(jsonObject.getString("Warranty"));
                        transformer.setStatus(jsonObject.getString("IsActive"));
                        transformer.setPssID(jsonObject.getString("PSSID"));
                        transformer.setEntryBy(jsonObject.getString("EntryBy"));
                        transformer.setEntryDate(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse(jsonObject.getString("EntryDate")));
                        // Resolves the make name from TRANSFORMER_MAKE by the row's MakeID. The
                        // lookup only succeeds if the makes were downloaded before this call.
                        transformer.setMake(dbHelper.getTransformerMake(transformer.getMakeID()));
                        transformer.setAvailability(jsonObject.getString("Availability"));
                        dbHelper.insertPowerTransformer(transformer);
                        data.add(transformer);
                    }
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
        // No code path returns the response or the list. Callers get null whatever happens.
        return null;
    }

    /**
     * Refills DTR for the given PSS, feeder, section and role, using the same strict parsing as
     * getPTRDetails, and also returns null on every path.
     */
    public String getDTRDetails(String pssId,String feederId,String sectionId ,String userRole){

        DBHelper dbHelper = new DBHelper(context);
        // Cleared before the request, so a failed download leaves no DTR rows.
        dbHelper.truncateTable("DTR");
        String response = null;
        for (int i = 0; i < 1; i++) {

            response=WebService.getDTRDetails(pssId, feederId, sectionId, userRole);
            if(response!=null && !response.isEmpty())
                break;
        }

        if(response !=null && !response.isEmpty()){
            try{
                if(new JSONTokener(response).nextValue() instanceof JSONArray){
                    ArrayList<DTR> data = new ArrayList<DTR>();
                    JSONArray jsonArray = new JSONArray(response);
                    for(int i = 0; i<jsonArray.length(); i++ ){
                        DTR transformer = new DTR();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // DTRID and DTRNo go into the PTR-named setters of DTR. The mapping is by
                        // position in the model, not by name.
                        transformer.setPtrID(jsonObject.getString("DTRID"));
                        transformer.setPTRNo(jsonObject.getString("DTRNo"));
                        transformer.setEquipmentID(jsonObject.getString("EquipmentID"));
                        transformer.setCapacity(Double.parseDouble(jsonObject.getString("Capacity")));
                        transformer.setMakeID(jsonObject.getString("MakeID"));
                        transformer.setSerialNo(jsonObject.getString("SerialNo"));
                        transformer.setDateOfCommission(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse(jsonObject.getString("DateOfComm")));
                        transformer.setUnderWarranty(jsonObject.getString("Warranty"));
                        transformer.setStatus(jsonObject.getString("IsActive"));
                        transformer.setPssID(jsonObject.getString("PSSID"));
                        transformer.setEntryBy(jsonObject.getString("EntryBy"));
                        transformer.setEntryDate(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse(jsonObject.getString("EntryDate")));
                        transformer.setMake(dbHelper.getTransformerMake(transformer.getMakeID()));
                        // The only field the DTR reply has beyond the PTR layout. It has no
                        // Availability field.
                        transformer.setDTRLocation(jsonObject.getString("DTR_Location"));
                        dbHelper.insertDTR(transformer);
                        data.add(transformer);

                    }
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Reduces the server reply to "Success" when it contains SUCCESS and "Failed" otherwise,
     * including when there is no reply.
     */
    public String insertVCBDetails(VCBModel vcbModel){
        String response=WebService.insertVCBDetails(vcbModel);
        if(response!=null && response.contains("SUCCESS")){
            return "Success";
        }
        return "Failed";
    }

    /**
     * Refills VCB for one PSS and returns the parsed list. It returns null when there is no reply,
     * when the reply is not an array or when parsing throws. The table is cleared before the
     * request.
     */
    public ArrayList<VCBModel> getVCBDetails(String pssId){
        DBHelper dbHelper = new DBHelper(context);
        dbHelper.truncateTable("VCB");

        String response = WebService.getVCBDetails(pssId);
        if(response !=null){
            try{
                if(new JSONTokener(response).nextValue() instanceof JSONArray){
                    ArrayList<VCBModel> data = new ArrayList<VCBModel>();
                    JSONArray jsonArray = new JSONArray(response);
                    for(int i = 0; i<jsonArray.length(); i++ ){
                        VCBModel vcbModel = new VCBModel();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // Per-field try blocks make this parse tolerant. A missing key or
                        // unparsable date only leaves that field unset, and the row is still
                        // stored.
                        try{
                            vcbModel.setVcbID(jsonObject.getString("VCBID"));
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                        try{
                            vcbModel.setEquipmentID(jsonObject.getString("EquipmentID"));
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                        try{
                            vcbModel.setVcbName(jsonObject.getString("VCBName"));
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                        try{
                            vcbModel.setPssID(jsonObject.getString("PSSID"));
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                        try{
                            vcbModel.setVoltage(jsonObject.getString("VoltageLevel"));
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                        try{
                            vcbModel.setMakeID(jsonObject.getString("MakeID"));
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                        try{
                            vcbModel.setSerialNo(jsonObject.getString("SerialNo"));
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                        try{
                            // A date that fails to parse leaves the commissioning date unset
                            // instead of skipping the VCB.
                            vcbModel.setCommDate(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse(jsonObject.getString("DateOfComm")));
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                        try{
                            vcbModel.setWarranty(jsonObject.getString("Warranty"));
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                        try{
                            vcbModel.setIsActive(jsonObject.getString("IsActive"));
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                        try{
                            vcbModel.setEntryDate(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse(jsonObject.getString("EntryDate")));
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                        try{
                            vcbModel.setEnterBy(jsonObject.getString("EntryBy"));
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                        try{
                            vcbModel.setAvailability(jsonObject.getString("Availability"));
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                        // Overwrites the PSSID read from the reply with the requested pssId, so
                        // every stored row carries the id that was asked for.
                        try{
                            vcbModel.setPssID(pssId);
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                        try{
                            // Make lookup uses the same TRANSFORMER_MAKE table as the
                            // transformers. If MakeID failed to parse, the lookup gets whatever
                            // default the model holds.
                            vcbModel.setMake(dbHelper.getTransformerMake(vcbModel.getMakeID()));
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                        try{
                            // An insert failure is logged and the row is still added to the
                            // returned list, so the list can hold rows that the table lacks.
                            dbHelper.insertVCB(vcbModel);
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                        try{
                            data.add(vcbModel);
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                    }
                    // Returned only for an array reply. An empty array gives an empty list and an
                    // empty table.
                    return data;
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
            return null;
        }
        return null;
    }

    /**
     * Same reduction as insertVCBDetails: "Success" only when the reply contains SUCCESS.
     */
    public String insertBatteryDetails(BatteryModel batteryModel){
        String response=WebService.insertBatteryDetails(batteryModel);
        if(response!=null && response.contains("SUCCESS")){
            return "Success";
        }
        return "Failed";
    }

    /**
     * Returns "Success" or "Failed" based only on whether the reply contains SUCCESS.
     */
    public String insertBatteryChargerDetails(BatteryChargerModel batteryChargerModel){
        String response=WebService.insertBatteryChargerDetails(batteryChargerModel);
        if(response!=null && response.contains("SUCCESS")){
            return "Success";
        }
        return "Failed";
    }

    /**
     * Returns "Success" or "Failed" for the lightning arrester insert, using the same substring
     * test.
     */
    public String insertLADetails(LAModel laModel){
        String response=WebService.insertLADetails(laModel);
        if(response!=null && response.contains("SUCCESS")){
            return "Success";
        }
        return "Failed";
    }

    /**
     * Returns "Success" or "Failed" for the AB switch insert.
     */
    public String insertABSwitchDetails(ABSwitchModel abSwitchModel){
        String response=WebService.insertABSwitchDetails(abSwitchModel);
        if(response!=null && response.contains("SUCCESS")){
            return "Success";
        }
        return "Failed";
    }

    /**
     * Returns "Success" or "Failed" for the general health insert.
     */
    public String insertGeneralHealthDetails(GeneralHealthModel generalHealthModel){
        String response=WebService.insertGeneralHealthDetails(generalHealthModel);
        if(response!=null && response.contains("SUCCESS")){
            return "Success";
        }
        return "Failed";
    }

    /**
     * Refills BATTERY for one PSS with tolerant per-field parsing and returns the list. It returns
     * null for no reply, a non-array reply or a parse failure.
     */
    public ArrayList<BatteryModel> getBatteryDetails(String pssId){
        DBHelper dbHelper = new DBHelper(context);
        // Cleared before the request, so a null reply leaves the battery table empty.
        dbHelper.truncateTable("BATTERY");

        String response = WebService.getBatteryDetails(pssId);
        if(response !=null){
            try{
                if(new JSONTokener(response).nextValue() instanceof JSONArray){
                    ArrayList<BatteryModel> data = new ArrayList<BatteryModel>();
                    JSONArray jsonArray = new JSONArray(response);
                    for(int i = 0; i<jsonArray.length(); i++ ){
                        BatteryModel batteryModel = new BatteryModel();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        try{
                            batteryModel.setBatteryID(jsonObject.getString("BatteryID"));
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                        try{
                            batteryModel.setEquipmentID(jsonObject.getString("EquipmentID"));
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                        try{
                            batteryModel.setPssID(jsonObject.getString("PSSID"));
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                        try{
                            batteryModel.setMakeID(jsonObject.getString("MakeID"));
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                        try{
                            batteryModel.setSerialNo(jsonObject.getString("SerialNo"));
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                        try{
                            batteryModel.setCommDate(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse(jsonObject.getString("DateOfComm")));
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                        try{
                            batteryModel.setWarranty(jsonObject.getString("Warranty"));
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                        try{
                            batteryModel.setIsActive(jsonObject.getString("IsActive"));
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                        try{
                            batteryModel.setEntryDate(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse(jsonObject.getString("EntryDate")));
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                        try{
                            batteryModel.setEnterBy(jsonObject.getString("EntryBy"));
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                        try{
                            batteryModel.setAvailability(jsonObject.getString("Availability"));
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }

                        // Lookup, insert and list add each have their own try, so a failure in one
                        // does not stop the others or the loop.
                        try{
                            batteryModel.setMake(dbHelper.getTransformerMake(batteryModel.getMakeID()));
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                        try{
                            dbHelper.insertBattery(batteryModel);
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                        try{
                            data.add(batteryModel);
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                    }
                    return data;
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
            return null;
        }
        return null;
    }

    /**
     * Refills BATTERY_CHARGER for one PSS. The fields are parsed tolerantly, but the make lookup
     * and insert are not guarded individually.
     */
    public ArrayList<BatteryChargerModel> getBatteryChargerDetails(String pssId){
        DBHelper dbHelper = new DBHelper(context);
        dbHelper.truncateTable("BATTERY_CHARGER");

        String response = WebService.getBatteryChargerDetails(pssId);
        if(response !=null){
            try{
                if(new JSONTokener(response).nextValue() instanceof JSONArray){
                    ArrayList<BatteryChargerModel> data = new ArrayList<BatteryChargerModel>();
                    JSONArray jsonArray = new JSONArray(response);
                    for(int i = 0; i<jsonArray.length(); i++ ){
                        BatteryChargerModel batteryChargerModel = new BatteryChargerModel();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        try{
                            // Reads BattChargerID, not a key spelled like the setter.
                            batteryChargerModel.setBatteryChargerID(jsonObject.getString("BattChargerID"));
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                        try{
                            batteryChargerModel.setEquipmentID(jsonObject.getString("EquipmentID"));
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                        try{
                            batteryChargerModel.setPssID(jsonObject.getString("PSSID"));
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                        try{
                            batteryChargerModel.setMakeID(jsonObject.getString("MakeID"));
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                        try{
                            batteryChargerModel.setSerialNo(jsonObject.getString("SerialNo"));
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                        try{
                            batteryChargerModel.setCommDate(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse(jsonObject.getString("DateOfComm")));
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                        try{
                            batteryChargerModel.setWarranty(jsonObject.getString("Warranty"));
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                        try{
                            batteryChargerModel.setIsActive(jsonObject.getString("IsActive"));
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                        try{
                            batteryChargerModel.setEntryDate(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse(jsonObject.getString("EntryDate")));
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                        try{
                            batteryChargerModel.setEnterBy(jsonObject.getString("EntryBy"));
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                        try{
                            batteryChargerModel.setAvailability(jsonObject.getString("Availability"));
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }

                        // Unlike getBatteryDetails, an exception here escapes to the outer catch,
                        // which ends the loop and makes the method return null even though earlier
                        // rows are already stored.
                        batteryChargerModel.setMake(dbHelper.getTransformerMake(batteryChargerModel.getMakeID()));
                        dbHelper.insertBatteryCharger(batteryChargerModel);
                        data.add(batteryChargerModel);
                    }
                    return data;
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
            return null;
        }
        return null;
    }

    /**
     * Refills LIGHTNING_ARRESTER for one PSS and returns the list. Any missing key or bad date
     * aborts the rest and makes the method return null.
     */
    public ArrayList<LAModel> getLADetails(String pssId){
        DBHelper dbHelper = new DBHelper(context);
        dbHelper.truncateTable("LIGHTNING_ARRESTER");

        String response = WebService.getLADetails(pssId);
        if(response !=null){
            try{
                if(new JSONTokener(response).nextValue() instanceof JSONArray){
                    ArrayList<LAModel> data = new ArrayList<LAModel>();
                    JSONArray jsonArray = new JSONArray(response);
                    for(int i = 0; i<jsonArray.length(); i++ ){
                        LAModel laModel = new LAModel();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // LightID supplies the arrester id, and SystemVoltage supplies the
                        // voltage.
                        laModel.setlAID(jsonObject.getString("LightID"));
                        laModel.setVoltage(jsonObject.getString("SystemVoltage"));
                        laModel.setlAName(jsonObject.getString("LAName"));
                        laModel.setEquipmentID(jsonObject.getString("EquipmentID"));
                        laModel.setPssID(jsonObject.getString("PSSID"));
                        // Same date layout as the other downloads. A parse failure here ends the
                        // loop with the earlier rows already inserted.
                        laModel.setCommDate(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse(jsonObject.getString("DateOfComm")));
                        laModel.setIsActive(jsonObject.getString("IsActive"));
                        laModel.setEntryDate(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse(jsonObject.getString("EntryDate")));
                        laModel.setEnterBy(jsonObject.getString("EntryBy"));
                        dbHelper.insertLA(laModel);
                        data.add(laModel);
                    }
                    return data;
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
            return null;
        }
        return null;
    }

    /**
     * Refills AB_SWITCH for one PSS with strict parsing. The first bad element stops the loop and
     * the method returns null.
     */
    public ArrayList<ABSwitchModel> getABSwitchDetails(String pssId){
        DBHelper dbHelper = new DBHelper(context);
        dbHelper.truncateTable("AB_SWITCH");

        String response = WebService.getABSwitchDetails(pssId);
        if(response !=null){
            try{
                if(new JSONTokener(response).nextValue() instanceof JSONArray){
                    ArrayList<ABSwitchModel> data = new ArrayList<ABSwitchModel>();
                    JSONArray jsonArray = new JSONArray(response);
                    for(int i = 0; i<jsonArray.length(); i++ ){
                        ABSwitchModel abSwitchModel = new ABSwitchModel();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        abSwitchModel.setAbSwitchID(jsonObject.getString("SwitchID"));
                        abSwitchModel.setEquipmentID(jsonObject.getString("EquipmentID"));
                        abSwitchModel.setPssID(jsonObject.getString("PSSID"));
                        abSwitchModel.setIsActive(jsonObject.getString("IsActive"));
                        // Only the entry date is parsed here. This reply has no commissioning
                        // date.
                        abSwitchModel.setEntryDate(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse(jsonObject.getString("EntryDate")));
                        abSwitchModel.setEnterBy(jsonObject.getString("EntryBy"));
                        dbHelper.insertABSwitch(abSwitchModel);
                        data.add(abSwitchModel);
                    }
                    return data;
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
            return null;
        }
        return null;
    }

    /**
     * Refills GENERAL_HEALTH for one PSS with strict parsing, and returns the list or null.
     */
    public ArrayList<GeneralHealthModel> getGeneralHealthDetails(String pssId){
        DBHelper dbHelper = new DBHelper(context);
        dbHelper.truncateTable("GENERAL_HEALTH");

        String response = WebService.getGeneralHealthDetails(pssId);
        if(response !=null){
            try{
                if(new JSONTokener(response).nextValue() instanceof JSONArray){
                    ArrayList<GeneralHealthModel> data = new ArrayList<GeneralHealthModel>();
                    JSONArray jsonArray = new JSONArray(response);
                    for(int i = 0; i<jsonArray.length(); i++ ){
                        GeneralHealthModel generalHealthModel = new GeneralHealthModel();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // GHID supplies the general health record id.
                        generalHealthModel.setGeneralHealthID(jsonObject.getString("GHID"));
                        generalHealthModel.setEquipmentID(jsonObject.getString("EquipmentID"));
                        generalHealthModel.setPssID(jsonObject.getString("PSSID"));
                        generalHealthModel.setIsActive(jsonObject.getString("IsActive"));
                        generalHealthModel.setEntryDate(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse(jsonObject.getString("EntryDate")));
                        generalHealthModel.setEnterBy(jsonObject.getString("EntryBy"));
                        dbHelper.insertGeneralHealth(generalHealthModel);
                        data.add(generalHealthModel);
                    }
                    return data;
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
            return null;
        }
        return null;
    }

    /**
     * Replaces LOCATION with the PSS list for a location and returns "success" for an array reply.
     * It returns null for no reply, a non-array reply or a parse failure.
     */
    public String getPSSDetails(String locId,String userName,String token) {
        String response = WebService.getPss(locId,userName,token);
        if(response!=null){
            try {
                // Parsed once up front so the type check below decides whether to touch the table
                // at all.
                Object json = new JSONTokener(response).nextValue();
                DBHelper dbHelper = new DBHelper(context);
                if (json instanceof JSONArray) {
                    JSONArray jsonArray = new JSONArray(response);
                    // Emptied only after an array has arrived, so a non-array reply keeps the
                    // previous locations.
                    dbHelper.truncateTable("LOCATION");
                    for(int i=0; i<jsonArray.length(); i++) {
                        LocationModel location = new LocationModel();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // Each field is guarded on its own, so a PSS with missing names is still
                        // stored with those fields unset.
                        try{
                            location.setPssID(jsonObject.getString("PSS_ID"));
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                        try{
                            location.setDivId(jsonObject.getString("DIV_ID"));
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                        try{
                            location.setSubDivId(jsonObject.getString("SUB_DIV_ID"));
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                        try{
                            location.setSecID(jsonObject.getString("SECTION_ID"));
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                        try{
                            location.setPssName(jsonObject.getString("PSS_Name"));
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                        try{
                            location.setDivName(jsonObject.getString("DIV_NAME"));
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                        try{
                            location.setSubDivName(jsonObject.getString("SUB_DIV_NAME"));
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                        try{
                            location.setCapacity(jsonObject.getString("Capacity"));
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                        try{
                            location.setIsOperational(jsonObject.getString("Operational"));
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                        try{
                            location.setSecName(jsonObject.getString("SEC_NAME"));
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                        // Not guarded. An insert failure jumps to the outer catch, leaves the
                        // table partly filled and returns null.
                        dbHelper.insertLocationDetails(location);

                    }

                    // Returned for any array, including an empty one that leaves LOCATION empty.
                    return "success";
                }

            }catch (Exception ex){
                ex.printStackTrace();
            }
            return null;
        }
        return null;
    }

    /**
     * Replaces FEEDER with the feeders visible to the user, role, section and PSS. It returns the
     * raw reply, or null when there is no reply, the reply is empty or parsing fails.
     */
    public String getFeederDetails(String userId,String userRole,String sectionId ,String pssId) {
        DBHelper dbHelper = new DBHelper(context);
        // Cleared before the request, so a failed call leaves no feeders stored.
        dbHelper.truncateTable("FEEDER");
        String response = WebService.getGetFeederList(userId,userRole,sectionId,pssId);
        if(response!=null && !response.isEmpty()){
            try {
                Object json = new JSONTokener(response).nextValue();
                if (json instanceof JSONArray) {
                    JSONArray jsonArray = new JSONArray(response);
                    ArrayList<Feeder> feederArrayList = new ArrayList<>();
                    for(int i=0; i<jsonArray.length(); i++) {

                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        Feeder feeder = new Feeder();
                        // optString returns an empty string for a missing key, so a feeder with
                        // absent fields is stored with empty values instead of aborting the loop.
                        feeder.setPSS_ID(jsonObject.optString("PSS_ID").trim());
                        feeder.setFEEDER_ID(jsonObject.optString("FEEDER_ID").trim());
                        feeder.setFEEDER_NAME(jsonObject.optString("FEEDER_NAME").trim());
                        feederArrayList.add(feeder);
                    }
                    // The whole list is inserted in one call after parsing, so a failure while
                    // parsing an element inserts nothing.
                    dbHelper.insertFeederList(feederArrayList);
                }
                // The reply is returned even when it is not an array. A non-null return does not
                // mean that feeders were stored.
                return response;

            }catch (Exception ex){
                ex.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Replaces DIVISION with the divisions for a location, and returns the raw reply or null.
     */
    public String downloadDivision(String locId){
        DBHelper dbHelper = new DBHelper(context);
        // Cleared before the request, so a null or empty reply leaves no divisions stored.
        dbHelper.truncateTable("DIVISION");
        String response = WebService.getDivisionById(locId);
        if(response!=null && !response.isEmpty()){
            try {
                Object json = new JSONTokener(response).nextValue();
                if (json instanceof JSONArray) {
                    JSONArray jsonArray = new JSONArray(response);
                    ArrayList<Division> feederArrayList = new ArrayList<>();
                    for(int i=0; i<jsonArray.length(); i++) {

                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        Division division = new Division();
                        division.setDiv_id(jsonObject.optString("div_id").trim());
                        division.setDiv_name(jsonObject.optString("div_name").trim());
                        feederArrayList.add(division);
                    }
                    // One batch insert after the whole array has parsed. The list name aside, it
                    // holds Division objects.
                    dbHelper.insertDivision(feederArrayList);

                }
                // Returned for any non-empty reply that parses, whether or not it was an array.
                return response;

            }catch (Exception ex){
                ex.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Replaces SUB_DIVISION with the sub-divisions of one division, following the same flow as
     * downloadDivision.
     */
    public String downloadSubDivision(String divId){
        DBHelper dbHelper = new DBHelper(context);
        dbHelper.truncateTable("SUB_DIVISION");
        String response = WebService.getSubDivision(divId);
        if(response!=null && !response.isEmpty()){
            try {
                Object json = new JSONTokener(response).nextValue();
                if (json instanceof JSONArray) {
                    JSONArray jsonArray = new JSONArray(response);
                    ArrayList<SubDivision> subDivisionArrayList = new ArrayList<>();
                    for(int i=0; i<jsonArray.length(); i++) {

                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        SubDivision subDivision = new SubDivision();
                        // Missing keys become empty strings through optString, and trim then
                        // leaves them empty.
                        subDivision.setSub_div_id(jsonObject.optString("sub_div_id").trim());
                        subDivision.setSub_div_name(jsonObject.optString("sub_div_name").trim());
                        subDivisionArrayList.add(subDivision);
                    }
                    // Inserted as a batch only after every element has been parsed.
                    dbHelper.insertSubDivision(subDivisionArrayList);

                }
                return response;

            }catch (Exception ex){
                ex.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Replaces SECTION with the sections of one sub-division, following the same flow as
     * downloadDivision.
     */
    public String downloadSection(String subDivId){
        DBHelper dbHelper = new DBHelper(context);
        dbHelper.truncateTable("SECTION");
        String response = WebService.getSection(subDivId);
        if(response!=null && !response.isEmpty()){
            try {
                Object json = new JSONTokener(response).nextValue();
                if (json instanceof JSONArray) {
                    JSONArray jsonArray = new JSONArray(response);
                    ArrayList<Section> sectionArrayList = new ArrayList<>();
                    for(int i=0; i<jsonArray.length(); i++) {

                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        Section section = new Section();
                        // Reads sec_id and sec_name, and missing keys become empty strings.
                        section.setSectionID(jsonObject.optString("sec_id").trim());
                        section.setSectionName(jsonObject.optString("sec_name").trim());
                        sectionArrayList.add(section);
                    }
                    dbHelper.insertSection(sectionArrayList);

                }
                // A non-null return only means that a non-empty reply arrived and parsed. It says
                // nothing about whether it was an array or whether sections were stored.
                return response;

            }catch (Exception ex){
                ex.printStackTrace();
                return null;
            }
        }
        return null;
    }

}

/*
 * Keeps the app's asset, location, user and pending-upload records in a local SQLite database,
 * with each table mapped to a model class. The helper builds the whole schema in onCreate and
 * brings version 1 and 2 databases up to version 3 in onUpgrade. The query and insert methods each
 * open a handle from the helper, write a model's fields as ContentValues or read cursor rows back
 * into models, and report the outcome as a boolean, a row id, an object or a list. Dates are
 * stored as dd-MM-yyyy text and parsed back with the same pattern, and transformer and DTR
 * capacities are stored as text and parsed as double on read. Each SELECTED_* table holds a single
 * current choice, so its writer deletes every row before inserting. insertPendingUpload relies on
 * getUser to load the user values it stamps on each row.
 */
package com.jalbelio.pssassetmanagement.dataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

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
import com.jalbelio.pssassetmanagement.model.SelectedPSS;
import com.jalbelio.pssassetmanagement.model.SubDivision;
import com.jalbelio.pssassetmanagement.model.Transformer;
import com.jalbelio.pssassetmanagement.model.TransformerMake;
import com.jalbelio.pssassetmanagement.model.User;
import com.jalbelio.pssassetmanagement.model.VCBModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * SQLiteOpenHelper subclass that owns the PSSAssets schema and every read and write against it;
 * one instance can serve many calls because each method asks the helper for a handle when it needs
 * one.
 */
public class DBHelper extends SQLiteOpenHelper {

    /**
     * Schema version that SQLiteOpenHelper compares with the version stored in the file; raising
     * it makes the next open call onUpgrade, which needs a matching case for the old number.
     */
    private static final int DB_VERSION = 3;
    /**
     * Name of the database file inside the app's private database directory.
     */
    private static final String DATABASE_NAME = "PSSAssets";

    private static final String TABLE_USER = "USER_DETAILS";
    private static final String TABLE_LOCATION = "LOCATION";
    private static final String TABLE_PENDING_UPLOAD = "PENDING_UPLOAD";
    private static final String TABLE_TRANSFORMER = "POWER_TRANSFORMER";
    private static final String TABLE_VCB = "VCB";
    private static final String TABLE_BATTERY = "BATTERY";
    private static final String TABLE_BATTERY_CHARGER = "BATTERY_CHARGER";
    private static final String TABLE_LIGHTNING_ARRESTER = "LIGHTNING_ARRESTER";
    private static final String TABLE_AB_SWITCH = "AB_SWITCH";

    /**
     * Reference tables follow; they have no primary keys or unique constraints, so repeated
     * inserts add duplicate rows.
     */
    private static final String TABLE_CHECK_POINTS = "CHECK_POINT";
    private static final String TABLE_TRANSFORMER_MAKE = "TRANSFORMER_MAKE";
    private static final String TABLE_GENERAL_HEALTH = "GENERAL_HEALTH";
    private static final String TABLE_DIVISION_N_R = "DIVISION_NON_RAPDRP";
    private static final String TABLE_DIVISION_R = "DIVISION_RAPDRP";
    private static final String TABLE_DIVISION = "DIVISION";
    /**
     * Context handed to the constructor and kept on the instance.
     */
    Context context;
    private static final String TABLE_SUB_DIVISION = "SUB_DIVISION";
    private static final String TABLE_SECTION = "SECTION";
    private static final String TABLE_DTR = "DTR";

    private static final String TABLE_FEEDER = "FEEDER";

    /**
     * Table for the chosen PSS; saveSelectedPSS keeps it at one row with ID 1.
     */
    private static final String TABLE_SELECTED_PSS = "SELECTED_PSS";

    /**
     * Tables for the chosen division and sub-division; their insert methods clear them first, so
     * each holds at most one row.
     */
    private static final String TABLE_SELECTED_DIVISION = "SELECTED_DIVISION";
    private static final String TABLE_SELECTED_SUB_DIVISION = "SELECTED_SUB_DIVISION";
    /**
     * Passes a null cursor factory so default cursors are used; the file is not opened here, and
     * onCreate or onUpgrade runs on the first getWritableDatabase or getReadableDatabase call.
     */
    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DB_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when no database file exists, so it must build the full version 3 schema at
        // once, including the LOCATION and AVAILABILITY columns and the tables that onUpgrade adds
        // for older installs; any table or column added here also needs a step in onUpgrade.
        String TABLE_DIVISION_CREATE = "CREATE TABLE " + TABLE_DIVISION_N_R + " (DIV_ID  TEXT, DIV_NAME TEXT)";
        db.execSQL(TABLE_DIVISION_CREATE);
        String TABLE_DIVISION_R_CREATE = "CREATE TABLE " + TABLE_DIVISION_R + " (DIV_ID  TEXT, DIV_NAME TEXT)";
        db.execSQL(TABLE_DIVISION_R_CREATE);
        db.execSQL("CREATE TABLE " + TABLE_TRANSFORMER_MAKE + "(" + "MAKEID" + " TEXT, " + "MAKENAME" + " TEXT)");
        // User values are stored as text in one flat row; getUser reads only the first row back.
        String CREATE_TABLE_USER = "CREATE TABLE " + TABLE_USER + "( USERID TEXT, USERNAME TEXT, PASSWORD TEXT, ROLE TEXT, " +
                "LOCATIONID TEXT, LOCATIONNAME TEXT, SECID TEXT, PSSID TEXT,PSSNAME TEXT," +
                "SECNAME TEXT, SUBDIVID TEXT, SUBDIV TEXT, DIVISIONID TEXT," + "DIVISION TEXT, CIRCLEID TEXT, CIRCLENAME TEXT,APPVERSION TEXT,COMPANYID TEXT," + "IMEI TEXT )";
        db.execSQL(CREATE_TABLE_USER);
        String CREATE_TABLE_LOCATION = "CREATE TABLE " + TABLE_LOCATION +
                "(SECID TEXT, SECNAME TEXT, PSSID TEXT,PSSNAME TEXT," + "SUBDIVID TEXT, SUBDIV TEXT, DIVISIONID TEXT," +
                "DIVISION TEXT, CIRCLEID TEXT, CIRCLENAME TEXT, CAPACITY TEXT, IS_OPERATIONAL TEXT)";
        db.execSQL(CREATE_TABLE_LOCATION);
        String CREATE_TABLE_CHECK_POINTS = "CREATE TABLE " + TABLE_CHECK_POINTS + "(CHECK_POINT_ID TEXT, EQUIPMENT_ID TEXT, "
                + "CHECK_POINT_PARAM TEXT, PERIODICITY TEXT)";
        db.execSQL(CREATE_TABLE_CHECK_POINTS);
        // COMM_DATE and ENTRY_DATE are declared DATE, but the insert methods store formatted
        // dd-MM-yyyy strings in them and the readers parse those strings.
        String CREATE_TABLE_PTRs = "CREATE TABLE " + TABLE_TRANSFORMER + "(EQUIPMENT_ID TEXT, PTRNO TEXT, PTRID TEXT, PSSID TEXT," +
                "CAPACITY TEXT,MAKEID TEXT,SERIAL_NO TEXT,COMM_DATE DATE,WARRANTY TEXT,ENTRY_BY TEXT,IS_ACTIVE TEXT,MAKE TEXT ,AVAILABILITY TEXT ,ENTRY_DATE DATE)";
        db.execSQL(CREATE_TABLE_PTRs);

        // DTR mirrors the transformer table and adds FEEDER and LOCATION columns.
        String CREATE_TABLE_DTRs = "CREATE TABLE " + TABLE_DTR + "(EQUIPMENT_ID TEXT, DTRNO TEXT, DTRID TEXT, PSSID TEXT," +
                "CAPACITY TEXT,MAKEID TEXT,SERIAL_NO TEXT,COMM_DATE DATE,WARRANTY TEXT,ENTRY_BY TEXT,IS_ACTIVE TEXT,MAKE TEXT ," + "FEEDER TEXT ,LOCATION TEXT ,AVAILABILITY TEXT ,ENTRY_DATE DATE)";
        db.execSQL(CREATE_TABLE_DTRs);

        String CREATE_TABLE_VCB = "CREATE TABLE " + TABLE_VCB + "(EQUIPMENT_ID TEXT, VCBID TEXT, PSSID TEXT,VCB_NAME TEXT,VOLTAGE TEXT," +
                "MAKEID TEXT,MAKE TEXT ,SERIAL_NO TEXT,COMM_DATE DATE,WARRANTY TEXT,IS_ACTIVE TEXT,ENTRY_DATE DATE,AVAILABILITY TEXT ,ENTRY_BY TEXT)";
        db.execSQL(CREATE_TABLE_VCB);

        String CREATE_TABLE_BATTERY = "CREATE TABLE " + TABLE_BATTERY + "(EQUIPMENT_ID TEXT, BATTERYID TEXT, PSSID TEXT,MAKEID TEXT," +
                "MAKE TEXT ,SERIAL_NO TEXT,COMM_DATE DATE,WARRANTY TEXT,IS_ACTIVE TEXT,ENTRY_DATE DATE,AVAILABILITY TEXT ,ENTRY_BY TEXT)";
        db.execSQL(CREATE_TABLE_BATTERY);

        String CREATE_TABLE_BATTERY_CHARGER = "CREATE TABLE " + TABLE_BATTERY_CHARGER + "(EQUIPMENT_ID TEXT, BATTERYCHARGERID TEXT, PSSID TEXT," +
                "MAKEID TEXT,MAKE TEXT ,SERIAL_NO TEXT,COMM_DATE DATE,WARRANTY TEXT,IS_ACTIVE TEXT,ENTRY_DATE DATE,AVAILABILITY TEXT ,ENTRY_BY TEXT)";
        db.execSQL(CREATE_TABLE_BATTERY_CHARGER);

        String CREATE_TABLE_LIGHTNING_ARRESTER = "CREATE TABLE " + TABLE_LIGHTNING_ARRESTER + "(EQUIPMENT_ID TEXT, LA_ID TEXT, PSSID TEXT," +
                "LA_NAME TEXT,VOLTAGE TEXT,COMM_DATE DATE,WARRANTY TEXT,IS_ACTIVE TEXT,ENTRY_DATE DATE,AVAILABILITY TEXT ,ENTRY_BY TEXT)";
        db.execSQL(CREATE_TABLE_LIGHTNING_ARRESTER);

        String CREATE_TABLE_AB_SWITCH = "CREATE TABLE " + TABLE_AB_SWITCH + "(EQUIPMENT_ID TEXT, AB_SWITCH_ID TEXT, PSSID TEXT," +
                "AB_SWITCH_NAME TEXT,IS_ACTIVE TEXT,ENTRY_DATE DATE,AVAILABILITY TEXT ,ENTRY_BY TEXT)";
        db.execSQL(CREATE_TABLE_AB_SWITCH);

        String CREATE_TABLE_GENERAL_HEALTH = "CREATE TABLE " + TABLE_GENERAL_HEALTH + "(EQUIPMENT_ID TEXT, GENERAL_HEALTH_ID TEXT, PSSID TEXT," +
                "IS_ACTIVE TEXT,ENTRY_DATE DATE,AVAILABILITY TEXT ,ENTRY_BY TEXT)";
        db.execSQL(CREATE_TABLE_GENERAL_HEALTH);

        // STATUS is NOT NULL with a default of 'P'; insertPendingUpload never sets it, so each new
        // row starts as 'P'.
        String CREATE_TABLE_PENDING_UPLOAD = "CREATE TABLE " + TABLE_PENDING_UPLOAD + "(EquipmentID TEXT, CheckPointID TEXT, EQUIPMENT_PART_ID TEXT," +
                "CONDITION TEXT, ACTION_TAKEN TEXT, VALUE TEXT, REMARKS TEXT, ENTRY_BY TEXT, MAINTAINS_DATE TEXT, " +
                "STATUS TEXT DEFAULT 'P' NOT NULL, UPLOAD_FAILED_REMARKS TEXT)";
        db.execSQL(CREATE_TABLE_PENDING_UPLOAD);

        // ID is an INTEGER PRIMARY KEY, so it aliases the rowid; writing ID 1 each time keeps a
        // single row.
        String CREATE_TABLE_SELECTED_PSS = "CREATE TABLE IF NOT EXISTS " + TABLE_SELECTED_PSS + "(ID INTEGER PRIMARY KEY, SEC_ID TEXT, SEC_NAME TEXT, SUB_DIV_ID TEXT," +
                " SUB_DIV_NAME TEXT, DIV_ID TEXT, DIV_NAME TEXT, CIRCLE_ID TEXT," +
                " CIRCLE_NAME TEXT, PSS_ID TEXT, PSS_NAME TEXT, IS_OPERATIONAL TEXT, CAPACITY TEXT)";
        db.execSQL(CREATE_TABLE_SELECTED_PSS);

        String CREATE_TABLE_FEEDER = "CREATE TABLE IF NOT EXISTS " + TABLE_FEEDER + "(FEEDER_ID TEXT, FEEDER_NAME TEXT, PSS_ID TEXT)";
        db.execSQL(CREATE_TABLE_FEEDER);

        // The division, sub-division and section lookup tables store only an id and a name as
        // text.
        db.execSQL("CREATE TABLE " + TABLE_DIVISION + " (DIV_ID  TEXT, DIV_NAME TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_SUB_DIVISION + " (SUB_DIV_ID  TEXT, SUB_DIV_NAME TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_SECTION + " (SECTION_ID  TEXT, SECTION_NAME TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_SELECTED_DIVISION + " (DIV_ID  TEXT, DIV_NAME TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_SELECTED_SUB_DIVISION + " (SUB_DIV_ID  TEXT, SUB_DIV_NAME TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Each case deliberately falls through to the next, so migration is cumulative: a version
        // 1 file runs every statement from the case 1 block down to the break, and a version 2
        // file runs only the case 2 block. newVersion is not read, so a new version step is added
        // as a new case above the break.
        switch (oldVersion) {
            case 1:
                // Version 1 files lack the division, sub-division and section lookup tables and
                // the DTR LOCATION column.
                db.execSQL("CREATE TABLE DIVISION (DIV_ID  TEXT, DIV_NAME TEXT)");
                db.execSQL("CREATE TABLE SUB_DIVISION (SUB_DIV_ID  TEXT, SUB_DIV_NAME TEXT)");
                db.execSQL("CREATE TABLE SECTION (SECTION_ID  TEXT, SECTION_NAME TEXT)");
                db.execSQL("ALTER TABLE DTR ADD COLUMN LOCATION TEXT");
            case 2:
                // Version 2 files lack the selected-division tables and the AVAILABILITY column on
                // each equipment table; existing rows get NULL there.
                db.execSQL("CREATE TABLE SELECTED_DIVISION (DIV_ID  TEXT, DIV_NAME TEXT)");
                db.execSQL("CREATE TABLE SELECTED_SUB_DIVISION (SUB_DIV_ID  TEXT, SUB_DIV_NAME TEXT)");
                db.execSQL("ALTER TABLE POWER_TRANSFORMER ADD COLUMN AVAILABILITY TEXT");
                db.execSQL("ALTER TABLE VCB ADD COLUMN AVAILABILITY TEXT");
                db.execSQL("ALTER TABLE BATTERY ADD COLUMN AVAILABILITY TEXT");
                db.execSQL("ALTER TABLE BATTERY_CHARGER ADD COLUMN AVAILABILITY TEXT");
                db.execSQL("ALTER TABLE LIGHTNING_ARRESTER ADD COLUMN AVAILABILITY TEXT");
                db.execSQL("ALTER TABLE AB_SWITCH ADD COLUMN AVAILABILITY TEXT");
                db.execSQL("ALTER TABLE DTR ADD COLUMN AVAILABILITY TEXT");
                break;
            default:
        }
    }

    /**
     * Adds one row to the division table and reports success as a boolean. Constraint errors and
     * any other exception both return false. The finally block closes the handle whether the
     * method returns or throws.
     */
    public boolean insertDivisionNonRapdrp(Division obj) {
        SQLiteDatabase db = null;
        int i = 0;
        try {
            db = this.getWritableDatabase();

            ContentValues cv = new ContentValues();
            cv.put("DIV_ID", obj.getDiv_id());
            cv.put("DIV_NAME", obj.getDiv_name());
            // insertOrThrow returns the new rowid; in an empty table the first row gets 1, so any
            // successful insert passes the greater-than-zero check.
            i = (int) db.insertOrThrow(TABLE_DIVISION_N_R, null, cv);
            if (i > 0) {

                return true;
            } else {

                return false;
            }
        } catch (SQLiteConstraintException e) {

            return false;
        } catch (Exception e) {

            return false;
        } finally {
            db.close();
        }
    }

    /**
     * Returns every row in table order with no filter; an empty table gives an empty list, never
     * null.
     */
    public ArrayList<Division> getDivisionNonRapdrp() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery("SELECT * FROM " + TABLE_DIVISION_N_R, null);
        ArrayList<Division> list = new ArrayList<>();
        while (c.moveToNext()) {
            Division obj = new Division();
            obj.setDiv_id(c.getString(c.getColumnIndex("DIV_ID")));
            obj.setDiv_name(c.getString(c.getColumnIndex("DIV_NAME")));
            list.add(obj);
        }
        c.close();
        db.close();
        return list;
    }

    /**
     * Same flow as insertDivisionNonRapdrp, but writes to the DIVISION_RAPDRP table.
     */
    public boolean insertDivisionRapdrp(Division obj) {
        SQLiteDatabase db = null;
        int i = 0;
        try {
            db = this.getWritableDatabase();

            ContentValues cv = new ContentValues();
            cv.put("DIV_ID", obj.getDiv_id());
            cv.put("DIV_NAME", obj.getDiv_name());
            i = (int) db.insertOrThrow(TABLE_DIVISION_R, null, cv);
            if (i > 0) {

                return true;
            } else {

                return false;
            }
        } catch (SQLiteConstraintException e) {

            return false;
        } catch (Exception e) {

            return false;
        } finally {
            db.close();
        }
    }

    /**
     * The delete and the insert share one transaction, so readers never see an empty table between
     * them. db.insert reports failure as -1 without throwing, so the transaction is still marked
     * successful and the delete is kept even when the insert fails.
     */
    public void saveSelectedPSS(SelectedPSS pss) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete(TABLE_SELECTED_PSS, null, null);
            ContentValues values = new ContentValues();
            // The fixed ID keeps the table to a single row, and getSelectedPSS reads that row back
            // with LIMIT 1.
            values.put("ID", 1);
            values.put("SEC_ID", pss.secID);
            values.put("SEC_NAME", pss.secName);
            values.put("SUB_DIV_ID", pss.subDivId);
            values.put("SUB_DIV_NAME", pss.subDivName);
            values.put("DIV_ID", pss.divId);
            values.put("DIV_NAME", pss.divName);
            values.put("CIRCLE_ID", pss.circleId);
            values.put("CIRCLE_NAME", pss.circleName);
            values.put("PSS_ID", pss.pssID);
            values.put("PSS_NAME", pss.pssName);
            values.put("IS_OPERATIONAL", pss.isOperational);
            values.put("CAPACITY", pss.capacity);
            db.insert(TABLE_SELECTED_PSS, null, values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Returns null when nothing has been saved. getColumnIndexOrThrow makes a missing column fail
     * loudly instead of reading index -1.
     */
    public SelectedPSS getSelectedPSS() {
        SQLiteDatabase db = this.getReadableDatabase();
        SelectedPSS pss = null;
        Cursor c = db.rawQuery("SELECT * FROM " + TABLE_SELECTED_PSS + " LIMIT 1", null);
        if (c.moveToFirst()) {
            pss = new SelectedPSS();
            pss.setSecID(c.getString(c.getColumnIndexOrThrow("SEC_ID")));
            pss.setSecName(c.getString(c.getColumnIndexOrThrow("SEC_NAME")));
            pss.setSubDivId(c.getString(c.getColumnIndexOrThrow("SUB_DIV_ID")));
            pss.setSubDivName(c.getString(c.getColumnIndexOrThrow("SUB_DIV_NAME")));
            pss.setDivId(c.getString(c.getColumnIndexOrThrow("DIV_ID")));
            pss.setDivName(c.getString(c.getColumnIndexOrThrow("DIV_NAME")));
            pss.setCircleId(c.getString(c.getColumnIndexOrThrow("CIRCLE_ID")));
            pss.setCircleName(c.getString(c.getColumnIndexOrThrow("CIRCLE_NAME")));
            pss.setPssID(c.getString(c.getColumnIndexOrThrow("PSS_ID")));
            pss.setPssName(c.getString(c.getColumnIndexOrThrow("PSS_NAME")));
            pss.setIsOperational(c.getString(c.getColumnIndexOrThrow("IS_OPERATIONAL")));
            pss.setCapacity(c.getString(c.getColumnIndexOrThrow("CAPACITY")));
        }
        c.close();
        db.close();
        return pss;
    }

    /**
     * Returns the rows of the DIVISION_RAPDRP table; it mirrors getDivisionNonRapdrp.
     */
    public ArrayList<Division> getDivisionRapdrp() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery("SELECT * FROM " + TABLE_DIVISION_R, null);
        ArrayList<Division> list = new ArrayList<>();
        while (c.moveToNext()) {
            Division obj = new Division();
            obj.setDiv_id(c.getString(c.getColumnIndex("DIV_ID")));
            obj.setDiv_name(c.getString(c.getColumnIndex("DIV_NAME")));
            list.add(obj);
        }
        c.close();
        db.close();
        return list;
    }

    /**
     * Stores one make id and name pair and returns true on a positive rowid. Any exception gives
     * false, and the handle is not closed here.
     */
    public boolean insertTransformerMake(TransformerMake obj) {
        int i = 0;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues c = new ContentValues();
            c.put("MAKEID", obj.getMAKEID());
            c.put("MAKENAME", obj.getMAKENAME());
            i = (int) db.insertOrThrow(TABLE_TRANSFORMER_MAKE, null, c);
            if (i > 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * USERID, ROLE, LOCATIONID, LOCATIONNAME, PSSID, PSSNAME, APPVERSION and COMPANYID are read
     * through the User class rather than from obj, so those User values must be filled before this
     * call; the remaining columns come from obj. The USER_DETAILS table has no key, so calling
     * this again adds a second row that getUser will not read.
     */
    public boolean insertUserDetails(User obj) {
        int i = 0;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues c = new ContentValues();
            c.put("USERID", User.getUserId());
            c.put("USERNAME", obj.getUserName());
            c.put("PASSWORD", obj.getPassword());
            c.put("ROLE", User.getRole());
            c.put("LOCATIONID", User.getLocID());
            c.put("LOCATIONNAME", User.getLocName());
            c.put("SECID", obj.getSecID());
            c.put("SECNAME", obj.getSecName());
            c.put("SUBDIVID", obj.getSubDivId());
            c.put("SUBDIV", obj.getSubDivName());
            c.put("DIVISIONID", obj.getDivId());
            c.put("DIVISION", obj.getDivName());
            c.put("CIRCLEID", obj.getCircleId());
            c.put("CIRCLENAME", obj.getCircleName());
            c.put("PSSID", User.getPssID());
            c.put("PSSNAME", User.getPssName());
            c.put("IMEI", obj.getImei());
            c.put("APPVERSION", User.getAppVersion());
            c.put("COMPANYID", User.getCompanyID());
            i = (int) db.insertOrThrow(TABLE_USER, null, c);
            if (i > 0) {
                return true;
            } else {
                return false;
            }
        } catch (SQLiteConstraintException e) {
            return false;
        } catch (Exception e) {
            // Constraint failures return false quietly; other exceptions also print a stack trace
            // before returning false.
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Stores one location row with every field copied from obj, and returns true when
     * insertOrThrow gives a positive rowid.
     */
    public boolean insertLocationDetails(LocationModel obj) {
        int i = 0;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues c = new ContentValues();
            c.put("SECID", obj.getSecID());
            c.put("SECNAME", obj.getSecName());
            c.put("SUBDIVID", obj.getSubDivId());
            c.put("SUBDIV", obj.getSubDivName());
            c.put("DIVISIONID", obj.getDivId());
            c.put("DIVISION", obj.getDivName());
            c.put("CIRCLEID", obj.getCircleId());
            c.put("CIRCLENAME", obj.getCircleName());
            c.put("PSSID", obj.getPssID());
            c.put("PSSNAME", obj.getPssName());
            c.put("IS_OPERATIONAL", obj.getIsOperational());
            c.put("CAPACITY", obj.getCapacity());
            i = (int) db.insertOrThrow(TABLE_LOCATION, null, c);
            if (i > 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Reads only the first row of USER_DETAILS and returns null when the table is empty. The
     * setters refill the User values that insertUserDetails and insertPendingUpload read through
     * the User class.
     */
    public User getUser() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery("SELECT * FROM " + TABLE_USER, null);
        User u = null;
        if (c.moveToNext()) {
            u = new User();
            u.setUserId(c.getString(c.getColumnIndex("USERID")));
            u.setUserName(c.getString(c.getColumnIndex("USERNAME")));
            u.setPassword(c.getString(c.getColumnIndex("PASSWORD")));
            u.setRole(c.getString(c.getColumnIndex("ROLE")));
            u.setLocID(c.getString(c.getColumnIndex("LOCATIONID")));
            u.setLocName(c.getString(c.getColumnIndex("LOCATIONNAME")));
            u.setSecID(c.getString(c.getColumnIndex("SECID")));
            u.setSecName(c.getString(c.getColumnIndex("SECNAME")));
            u.setSubDivName(c.getString(c.getColumnIndex("SUBDIV")));
            u.setSubDivId(c.getString(c.getColumnIndex("SUBDIVID")));
            u.setDivId(c.getString(c.getColumnIndex("DIVISIONID")));
            u.setDivName(c.getString(c.getColumnIndex("DIVISION")));
            u.setCircleId(c.getString(c.getColumnIndex("CIRCLEID")));
            u.setCircleName(c.getString(c.getColumnIndex("CIRCLENAME")));
            u.setPssID(c.getString(c.getColumnIndex("PSSID")));
            u.setPssName(c.getString(c.getColumnIndex("PSSNAME")));
            u.setAppVersion(c.getString(c.getColumnIndex("APPVERSION")));
            u.setImei(c.getString(c.getColumnIndex("IMEI")));
            u.setCompanyID(c.getString(c.getColumnIndex("COMPANYID")));
        }
        c.close();
        db.close();
        return u;
    }

    /**
     * Maps every LOCATION row into a LocationModel. CAPACITY and IS_OPERATIONAL stay as strings
     * here, and an empty table gives an empty list.
     */
    public ArrayList<LocationModel> getLocationList() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery("SELECT * FROM " + TABLE_LOCATION, null);
        ArrayList<LocationModel> list = new ArrayList<>();
        while (c.moveToNext()) {
            LocationModel obj = new LocationModel();
            obj.setSecID(c.getString(c.getColumnIndex("SECID")));
            obj.setSecName(c.getString(c.getColumnIndex("SECNAME")));
            obj.setSubDivName(c.getString(c.getColumnIndex("SUBDIV")));
            obj.setSubDivId(c.getString(c.getColumnIndex("SUBDIVID")));
            obj.setDivId(c.getString(c.getColumnIndex("DIVISIONID")));
            obj.setDivName(c.getString(c.getColumnIndex("DIVISION")));
            obj.setCircleId(c.getString(c.getColumnIndex("CIRCLEID")));
            obj.setCircleName(c.getString(c.getColumnIndex("CIRCLENAME")));
            obj.setPssID(c.getString(c.getColumnIndex("PSSID")));
            obj.setPssName(c.getString(c.getColumnIndex("PSSNAME")));
            obj.setIsOperational(c.getString(c.getColumnIndex("IS_OPERATIONAL")));
            obj.setCapacity(c.getString(c.getColumnIndex("CAPACITY")));
            list.add(obj);
        }
        c.close();
        db.close();
        return list;
    }

    /**
     * Loads every make row for pick lists, in table order; an empty table gives an empty list.
     */
    public ArrayList<TransformerMake> getTransformerMake() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery("SELECT * FROM " + TABLE_TRANSFORMER_MAKE, null);
        ArrayList<TransformerMake> list = new ArrayList<>();
        while (c.moveToNext()) {
            TransformerMake obj = new TransformerMake();
            obj.setMAKENAME(c.getString(c.getColumnIndex("MAKENAME")));
            obj.setMAKEID(c.getString(c.getColumnIndex("MAKEID")));
            list.add(obj);
        }
        c.close();
        db.close();
        return list;
    }

    public String getTransformerMake(String makeid) {
        SQLiteDatabase db = this.getReadableDatabase();
        // String.valueOf on a null makeid yields the text "null", so the query then looks for that
        // literal id rather than SQL NULL.
        Cursor c = db.rawQuery("SELECT MAKENAME FROM " + TABLE_TRANSFORMER_MAKE + " WHERE MAKEID=?", new String[]{String.valueOf(makeid)});
        // Only the first row is read, so when MAKEIDs repeat, the first name SQLite yields wins.
        // No match returns null.
        String found = null;
        if (c.moveToNext()) {
            found = c.getString(c.getColumnIndex("MAKENAME"));
        }
        c.close();
        return found;
    }

    /**
     * tableName is joined straight into the SQL, so callers pass one of the table names defined
     * here. DELETE clears the rows and VACUUM then rebuilds the file to give back the freed space;
     * VACUUM fails inside an open transaction.
     */
    public void truncateTable(String tableName) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM " + tableName);
        db.execSQL("VACUUM");
        db.close();
    }

    /**
     * Reverse of getTransformerMake: looks up a make id by its exact name, returns the first match
     * and gives null when there is none.
     */
    public String getPowerTransformerMakeID(String makeName) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery("SELECT MAKEID FROM " + TABLE_TRANSFORMER_MAKE + " WHERE MAKENAME=?", new String[]{String.valueOf(makeName)});
        String found = null;
        if (c.moveToNext()) {
            found = c.getString(0);
        }
        c.close();
        return found;
    }

    /**
     * Converts a Transformer into one POWER_TRANSFORMER row. A null date or any insert error is
     * caught and returns false after logging.
     */
    public boolean insertPowerTransformer(Transformer transformer) {
        int i = 0;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues c = new ContentValues();
            c.put("EQUIPMENT_ID", transformer.getEquipmentID());
            c.put("PTRNO", transformer.getPTRNo());
            c.put("PSSID", transformer.getPssID());
            // The double is stored as text, so 10.0 becomes "10.0", and getTransformer turns it
            // back with Double.parseDouble.
            c.put("CAPACITY", String.valueOf(transformer.getCapacity()));
            c.put("MAKEID", transformer.getMakeID());
            c.put("SERIAL_NO", transformer.getSerialNo());
            // The same pattern is used by the readers, so 5 March 2021 is stored as "05-03-2021"
            // and parses back to that day.
            SimpleDateFormat sdf_date = new SimpleDateFormat("dd-MM-yyyy");
            c.put("COMM_DATE", sdf_date.format(transformer.getDateOfCommission()));
            c.put("WARRANTY", transformer.getUnderWarranty());
            c.put("ENTRY_BY", transformer.getEntryBy());
            c.put("IS_ACTIVE", transformer.getStatus());
            c.put("PTRID", transformer.getPtrID());
            c.put("MAKE", transformer.getMake());
            c.put("ENTRY_DATE", sdf_date.format(transformer.getEntryDate()));
            c.put("AVAILABILITY", transformer.getAvailability());
            i = (int) db.insertOrThrow(TABLE_TRANSFORMER, null, c);
            if (i > 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            Log.d("Insert Power Transformer:", "Exception Occurred:" + e);
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The DTR model exposes its number and id through PTR-named getters, which fill the DTRNO and
     * DTRID columns; the feeder id goes to FEEDER and the location to LOCATION.
     */
    public boolean insertDTR(DTR dtr) {
        int i = 0;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues c = new ContentValues();
            c.put("EQUIPMENT_ID", dtr.getEquipmentID());
            c.put("DTRNO", dtr.getPTRNo());
            c.put("PSSID", dtr.getPssID());
            c.put("FEEDER", dtr.getFeederID());
            c.put("CAPACITY", String.valueOf(dtr.getCapacity()));
            c.put("MAKEID", dtr.getMakeID());
            c.put("SERIAL_NO", dtr.getSerialNo());
            SimpleDateFormat sdf_date = new SimpleDateFormat("dd-MM-yyyy");
            c.put("COMM_DATE", sdf_date.format(dtr.getDateOfCommission()));
            c.put("WARRANTY", dtr.getUnderWarranty());
            c.put("ENTRY_BY", dtr.getEntryBy());
            c.put("IS_ACTIVE", dtr.getStatus());
            c.put("DTRID", dtr.getPtrID());
            c.put("MAKE", dtr.getMake());
            c.put("ENTRY_DATE", sdf_date.format(dtr.getEntryDate()));
            c.put("LOCATION", dtr.getDTRLocation());
            c.put("AVAILABILITY", dtr.getAvailability());
            i = (int) db.insertOrThrow(TABLE_DTR, null, c);
            if (i > 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            Log.d("Insert DTR : ", "Exception Occurred:" + e);
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Builds one DTR per row. A parse failure on any row jumps to the catch, which closes the
     * database and returns the rows already built, so three rows with a bad date in the third
     * return a list of two. On success the database handle is left open and only the cursor is
     * closed.
     */
    public ArrayList<DTR> getDTR() {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<DTR> list = null;
        Cursor c = null;
        try {
            c = db.rawQuery("SELECT * FROM " + TABLE_DTR, null);
            list = new ArrayList<>();
            while (c.moveToNext()) {
                DTR obj = new DTR();
                obj.setEquipmentID(c.getString(c.getColumnIndex("EQUIPMENT_ID")));
                obj.setPTRNo(c.getString(c.getColumnIndex("DTRNO")));
                obj.setPtrID(c.getString(c.getColumnIndex("DTRID")));
                obj.setPssID(c.getString(c.getColumnIndex("PSSID")));
                obj.setFeederID(c.getString(c.getColumnIndex("FEEDER")));
                // CAPACITY was written with String.valueOf(double); a NULL here makes parseDouble
                // throw, which ends the loop through the catch.
                obj.setCapacity(Double.parseDouble(c.getString(c.getColumnIndex("CAPACITY"))));
                obj.setMakeID(c.getString(c.getColumnIndex("MAKEID")));
                obj.setMake(c.getString(c.getColumnIndex("MAKE")));
                obj.setSerialNo(c.getString(c.getColumnIndex("SERIAL_NO")));
                SimpleDateFormat sdf_date = new SimpleDateFormat("dd-MM-yyyy");
                Date date_format = sdf_date.parse((c.getString(c.getColumnIndex("COMM_DATE"))));
                obj.setDateOfCommission(date_format);
                obj.setUnderWarranty(c.getString(c.getColumnIndex("WARRANTY")));
                obj.setEntryBy(c.getString(c.getColumnIndex("ENTRY_BY")));
                obj.setStatus(c.getString(c.getColumnIndex("IS_ACTIVE")));
                obj.setMake(c.getString(c.getColumnIndex("MAKE")));
                Date entry_date_format = sdf_date.parse((c.getString(c.getColumnIndex("ENTRY_DATE"))));
                obj.setEntryDate(entry_date_format);
                obj.setDTRLocation(c.getString(c.getColumnIndex("LOCATION")));
                obj.setAvailability(c.getString(c.getColumnIndex("AVAILABILITY")));
                list.add(obj);
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            db.close();
            return list;
        } finally {
            if (c != null) c.close();
        }
    }

    /**
     * A null availability returns every transformer; otherwise only rows whose AVAILABILITY
     * matches exactly. The query runs before the try, so a query error reaches the caller; row
     * parse errors return the partial list, as in getDTR.
     */
    public ArrayList<Transformer> getTransformer(String availability) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<Transformer> list = null;
        Cursor c;
        if (availability != null) {
            c = db.rawQuery("SELECT * FROM " + TABLE_TRANSFORMER + " where AVAILABILITY =?", new String[]{availability});
        } else {
            c = db.rawQuery("SELECT * FROM " + TABLE_TRANSFORMER, null);
        }
        try {
            list = new ArrayList<>();
            while (c.moveToNext()) {
                Transformer obj = new Transformer();
                obj.setEquipmentID(c.getString(c.getColumnIndex("EQUIPMENT_ID")));
                obj.setPTRNo(c.getString(c.getColumnIndex("PTRNO")));
                obj.setPtrID(c.getString(c.getColumnIndex("PTRID")));
                obj.setPssID(c.getString(c.getColumnIndex("PSSID")));
                obj.setCapacity(Double.parseDouble(c.getString(c.getColumnIndex("CAPACITY"))));
                obj.setMakeID(c.getString(c.getColumnIndex("MAKEID")));
                obj.setMake(c.getString(c.getColumnIndex("MAKE")));
                obj.setSerialNo(c.getString(c.getColumnIndex("SERIAL_NO")));
                SimpleDateFormat sdf_date = new SimpleDateFormat("dd-MM-yyyy");
                Date date_format = sdf_date.parse((c.getString(c.getColumnIndex("COMM_DATE"))));
                obj.setDateOfCommission(date_format);

                obj.setUnderWarranty(c.getString(c.getColumnIndex("WARRANTY")));
                obj.setEntryBy(c.getString(c.getColumnIndex("ENTRY_BY")));
                obj.setStatus(c.getString(c.getColumnIndex("IS_ACTIVE")));
                obj.setMake(c.getString(c.getColumnIndex("MAKE")));
                Date entry_date_format = sdf_date.parse((c.getString(c.getColumnIndex("ENTRY_DATE"))));
                obj.setEntryDate(entry_date_format);
                obj.setAvailability(c.getString(c.getColumnIndex("AVAILABILITY")));
                list.add(obj);
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            db.close();
            return list;
        } finally {
            c.close();
        }
    }

    /**
     * Returns the name of the first division whose id matches, or null when none matches or the
     * query fails. The while loop returns on its first pass, so it works as an if.
     */
    public String getDivNameNonRapdrp(String divid) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = null;
        try {
            c = db.rawQuery("SELECT DIV_NAME FROM " + TABLE_DIVISION_N_R + " WHERE DIV_ID=?", new String[]{String.valueOf(divid)});
            while (c.moveToNext()) {
                return c.getString(c.getColumnIndex("DIV_NAME"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) c.close();
        }
        return null;
    }

    /**
     * Writes one VCB row and returns true on a positive rowid; any exception is logged and gives
     * false.
     */
    public boolean insertVCB(VCBModel vcb) {
        int k = 0;
        try {
            SQLiteDatabase sq = this.getWritableDatabase();
            ContentValues c = new ContentValues();
            c.put("EQUIPMENT_ID", vcb.getEquipmentID());
            c.put("VCBID", vcb.getVcbID());
            c.put("PSSID", vcb.getPssID());
            c.put("VCB_NAME", vcb.getVcbName());
            c.put("VOLTAGE", vcb.getVoltage());
            c.put("MAKEID", vcb.getMakeID());
            c.put("MAKE", vcb.getMake());
            c.put("SERIAL_NO", vcb.getSerialNo());
            // For SimpleDateFormat only a two-letter year is cut to two digits, so yyy prints the
            // full year: 2021 gives "05-03-2021", the same text the dd-MM-yyyy reader expects.
            SimpleDateFormat sdf_date = new SimpleDateFormat("dd-MM-yyy");
            c.put("COMM_DATE", sdf_date.format(vcb.getCommDate()));
            c.put("WARRANTY", vcb.getWarranty());
            c.put("ENTRY_BY", vcb.getEnterBy());
            c.put("IS_ACTIVE", vcb.getIsActive());
            c.put("ENTRY_DATE", new SimpleDateFormat("dd-MM-yyyy").format(vcb.getEntryDate()));
            c.put("AVAILABILITY", vcb.getAvailability());
            k = (int) sq.insertOrThrow(TABLE_VCB, null, c);
            if (k > 0) {

                return true;
            } else {

                return false;
            }

        } catch (Exception e) {
            Log.d("Insert VCB:", "Exception Occurred:" + e);
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Same filter as getTransformer. Unlike that method, any row error returns null rather than a
     * partial list, so callers must check for null before use.
     */
    public ArrayList<VCBModel> getVCBDetails(String availability) {

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c;
        if (availability != null) {
            c = db.rawQuery("SELECT * FROM " + TABLE_VCB + " where AVAILABILITY =?", new String[]{availability});
        } else {
            c = db.rawQuery("SELECT * FROM " + TABLE_VCB, null);
        }
        try {
            ArrayList<VCBModel> l = new ArrayList<>();

            while (c.moveToNext()) {
                VCBModel v = new VCBModel();
                v.setEquipmentID(c.getString(c.getColumnIndex("EQUIPMENT_ID")));
                v.setVcbID(c.getString(c.getColumnIndex("VCBID")));
                v.setPssID(c.getString(c.getColumnIndex("PSSID")));
                v.setVcbName(c.getString(c.getColumnIndex("VCB_NAME")));
                v.setVoltage(c.getString(c.getColumnIndex("VOLTAGE")));
                v.setMakeID(c.getString(c.getColumnIndex("MAKEID")));
                v.setMake(c.getString(c.getColumnIndex("MAKE")));
                v.setSerialNo(c.getString(c.getColumnIndex("SERIAL_NO")));
                SimpleDateFormat sdf_date = new SimpleDateFormat("dd-MM-yyyy");
                Date date_format = sdf_date.parse((c.getString(c.getColumnIndex("COMM_DATE"))));
                v.setCommDate(date_format);
                v.setWarranty(c.getString(c.getColumnIndex("WARRANTY")));
                v.setEnterBy(c.getString(c.getColumnIndex("ENTRY_BY")));
                v.setIsActive(c.getString(c.getColumnIndex("IS_ACTIVE")));
                Date entry_date_format = sdf_date.parse((c.getString(c.getColumnIndex("ENTRY_DATE"))));
                v.setEntryDate(entry_date_format);
                v.setAvailability(c.getString(c.getColumnIndex("AVAILABILITY")));
                l.add(v);
            }
            return l;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            c.close();
        }
    }

    /**
     * Same layout as insertVCB without the name and voltage fields; COMM_DATE again uses the
     * three-letter year, which prints four digits for four-digit years.
     */
    public boolean insertBattery(BatteryModel battery) {
        int k = 0;
        try {
            SQLiteDatabase sq = this.getWritableDatabase();
            ContentValues c = new ContentValues();
            c.put("EQUIPMENT_ID", battery.getEquipmentID());
            c.put("BATTERYID", battery.getBatteryID());
            c.put("PSSID", battery.getPssID());
            c.put("MAKEID", battery.getMakeID());
            c.put("MAKE", battery.getMake());
            c.put("SERIAL_NO", battery.getSerialNo());
            SimpleDateFormat sdf_date = new SimpleDateFormat("dd-MM-yyy");
            c.put("COMM_DATE", sdf_date.format(battery.getCommDate()));
            c.put("WARRANTY", battery.getWarranty());
            c.put("ENTRY_BY", battery.getEnterBy());
            c.put("IS_ACTIVE", battery.getIsActive());
            c.put("ENTRY_DATE", new SimpleDateFormat("dd-MM-yyyy").format(battery.getEntryDate()));
            c.put("AVAILABILITY", battery.getAvailability());
            k = (int) sq.insertOrThrow(TABLE_BATTERY, null, c);
            if (k > 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            Log.d("Insert Battery : ", "Exception Occurred:" + e);
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Mirrors insertBattery for the BATTERY_CHARGER table, storing the charger id in
     * BATTERYCHARGERID.
     */
    public boolean insertBatteryCharger(BatteryChargerModel batteryCharger) {
        int k = 0;
        try {
            SQLiteDatabase sq = this.getWritableDatabase();
            ContentValues c = new ContentValues();
            c.put("EQUIPMENT_ID", batteryCharger.getEquipmentID());
            c.put("BATTERYCHARGERID", batteryCharger.getBatteryChargerID());
            c.put("PSSID", batteryCharger.getPssID());
            c.put("MAKEID", batteryCharger.getMakeID());
            c.put("MAKE", batteryCharger.getMake());
            c.put("SERIAL_NO", batteryCharger.getSerialNo());
            SimpleDateFormat sdf_date = new SimpleDateFormat("dd-MM-yyy");
            c.put("COMM_DATE", sdf_date.format(batteryCharger.getCommDate()));
            c.put("WARRANTY", batteryCharger.getWarranty());
            c.put("ENTRY_BY", batteryCharger.getEnterBy());
            c.put("IS_ACTIVE", batteryCharger.getIsActive());
            c.put("ENTRY_DATE", new SimpleDateFormat("dd-MM-yyyy").format(batteryCharger.getEntryDate()));
            c.put("AVAILABILITY", batteryCharger.getAvailability());
            k = (int) sq.insertOrThrow(TABLE_BATTERY_CHARGER, null, c);
            if (k > 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            Log.d("Insert Battery Charger : ", "Exception Occurred:" + e);
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Null availability returns all batteries; otherwise only rows whose AVAILABILITY matches
     * exactly. A parse error on any row returns null.
     */
    public ArrayList<BatteryModel> getBatteryDetails(String availability) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c;
        if (availability != null) {
            c = db.rawQuery("SELECT * FROM " + TABLE_BATTERY + " where AVAILABILITY =?", new String[]{availability});
        } else {
            c = db.rawQuery("SELECT * FROM " + TABLE_BATTERY, null);
        }
        try {
            ArrayList<BatteryModel> l = new ArrayList<>();

            while (c.moveToNext()) {
                BatteryModel b = new BatteryModel();
                b.setEquipmentID(c.getString(c.getColumnIndex("EQUIPMENT_ID")));
                b.setBatteryID(c.getString(c.getColumnIndex("BATTERYID")));
                b.setPssID(c.getString(c.getColumnIndex("PSSID")));
                b.setMakeID(c.getString(c.getColumnIndex("MAKEID")));
                b.setMake(c.getString(c.getColumnIndex("MAKE")));
                b.setSerialNo(c.getString(c.getColumnIndex("SERIAL_NO")));
                SimpleDateFormat sdf_date = new SimpleDateFormat("dd-MM-yyyy");
                Date date_format = sdf_date.parse((c.getString(c.getColumnIndex("COMM_DATE"))));
                b.setCommDate(date_format);
                b.setWarranty(c.getString(c.getColumnIndex("WARRANTY")));
                b.setEnterBy(c.getString(c.getColumnIndex("ENTRY_BY")));
                b.setIsActive(c.getString(c.getColumnIndex("IS_ACTIVE")));
                Date entry_date_format = sdf_date.parse((c.getString(c.getColumnIndex("ENTRY_DATE"))));
                b.setEntryDate(entry_date_format);
                b.setAvailability(c.getString(c.getColumnIndex("AVAILABILITY")));
                l.add(b);
            }
            return l;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            c.close();
        }
    }

    /**
     * Mirrors getBatteryDetails for chargers: it uses the same filter, and any row parse error
     * returns null.
     */
    public ArrayList<BatteryChargerModel> getBatteryChargerDetails(String availability) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c;
        if (availability != null) {
            c = db.rawQuery("SELECT * FROM " + TABLE_BATTERY_CHARGER + " where AVAILABILITY =?", new String[]{availability});
        } else {
            c = db.rawQuery("SELECT * FROM " + TABLE_BATTERY_CHARGER, null);
        }

        try {
            ArrayList<BatteryChargerModel> l = new ArrayList<>();
            while (c.moveToNext()) {
                BatteryChargerModel bc = new BatteryChargerModel();
                bc.setEquipmentID(c.getString(c.getColumnIndex("EQUIPMENT_ID")));
                bc.setBatteryChargerID(c.getString(c.getColumnIndex("BATTERYCHARGERID")));
                bc.setPssID(c.getString(c.getColumnIndex("PSSID")));
                bc.setMakeID(c.getString(c.getColumnIndex("MAKEID")));
                bc.setMake(c.getString(c.getColumnIndex("MAKE")));
                bc.setSerialNo(c.getString(c.getColumnIndex("SERIAL_NO")));
                SimpleDateFormat sdf_date = new SimpleDateFormat("dd-MM-yyyy");
                Date date_format = sdf_date.parse((c.getString(c.getColumnIndex("COMM_DATE"))));
                bc.setCommDate(date_format);
                bc.setWarranty(c.getString(c.getColumnIndex("WARRANTY")));
                bc.setEnterBy(c.getString(c.getColumnIndex("ENTRY_BY")));
                bc.setIsActive(c.getString(c.getColumnIndex("IS_ACTIVE")));
                Date entry_date_format = sdf_date.parse((c.getString(c.getColumnIndex("ENTRY_DATE"))));
                bc.setEntryDate(entry_date_format);
                bc.setAvailability(c.getString(c.getColumnIndex("AVAILABILITY")));
                l.add(bc);
            }
            return l;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            c.close();
        }
    }

    /**
     * Writes one LA row with its name, voltage and dates and returns true on a positive rowid; any
     * exception is logged and gives false.
     */
    public boolean insertLA(LAModel la) {
        int k = 0;
        try {
            SQLiteDatabase sq = this.getWritableDatabase();
            ContentValues c = new ContentValues();
            c.put("EQUIPMENT_ID", la.getEquipmentID());
            c.put("LA_ID", la.getlAID());
            c.put("PSSID", la.getPssID());
            c.put("LA_NAME", la.getlAName());
            c.put("VOLTAGE", la.getVoltage());
            SimpleDateFormat sdf_date = new SimpleDateFormat("dd-MM-yyy");
            c.put("COMM_DATE", sdf_date.format(la.getCommDate()));
            c.put("WARRANTY", la.getWarranty());
            c.put("ENTRY_BY", la.getEnterBy());
            c.put("IS_ACTIVE", la.getIsActive());
            c.put("ENTRY_DATE", new SimpleDateFormat("dd-MM-yyyy").format(la.getEntryDate()));
            c.put("AVAILABILITY", la.getAvailability());
            k = (int) sq.insertOrThrow(TABLE_LIGHTNING_ARRESTER, null, c);
            if (k > 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            Log.d("Insert LA DB:", "Exception Occurred:" + e);
            e.printStackTrace();
            return false;
        }
    }

    /**
     * AB switch rows have no make, serial number or commissioning date, so only ENTRY_DATE is
     * formatted.
     */
    public boolean insertABSwitch(ABSwitchModel abs) {
        int k = 0;
        try {
            SQLiteDatabase sq = this.getWritableDatabase();
            ContentValues c = new ContentValues();
            c.put("EQUIPMENT_ID", abs.getEquipmentID());
            c.put("AB_SWITCH_ID", abs.getAbSwitchID());
            c.put("PSSID", abs.getPssID());
            c.put("AB_SWITCH_NAME", abs.getAbSwitchName());
            c.put("ENTRY_BY", abs.getEnterBy());
            c.put("IS_ACTIVE", abs.getIsActive());
            SimpleDateFormat sdf_date = new SimpleDateFormat("dd-MM-yyyy");
            c.put("ENTRY_DATE", sdf_date.format(abs.getEntryDate()));
            c.put("AVAILABILITY", abs.getAvailability());
            k = (int) sq.insertOrThrow(TABLE_AB_SWITCH, null, c);
            if (k > 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            Log.d("Insert AB Switch in DB:", "Exception Occurred:" + e);
            e.printStackTrace();
            return false;
        }
    }

    /**
     * No AVAILABILITY value is put, so that column stays NULL for general-health rows.
     */
    public boolean insertGeneralHealth(GeneralHealthModel gh) {
        int k = 0;
        try {
            SQLiteDatabase sq = this.getWritableDatabase();
            ContentValues c = new ContentValues();
            c.put("EQUIPMENT_ID", gh.getEquipmentID());
            c.put("GENERAL_HEALTH_ID", gh.getGeneralHealthID());
            c.put("PSSID", gh.getPssID());
            c.put("ENTRY_BY", gh.getEnterBy());
            c.put("IS_ACTIVE", gh.getIsActive());
            SimpleDateFormat sdf_date = new SimpleDateFormat("dd-MM-yyyy");
            c.put("ENTRY_DATE", sdf_date.format(gh.getEntryDate()));
            k = (int) sq.insertOrThrow(TABLE_GENERAL_HEALTH, null, c);
            if (k > 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            Log.d("Insert General Health in DB:", "Exception Occurred:" + e);
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns every LA row with no availability filter; a parse error on any row returns null, and
     * an empty table gives an empty list.
     */
    public ArrayList<LAModel> getLADetails() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = null;
        try {
            c = db.rawQuery("SELECT * FROM " + TABLE_LIGHTNING_ARRESTER, null);
            ArrayList<LAModel> l = new ArrayList<>();
            while (c.moveToNext()) {
                LAModel la = new LAModel();
                la.setEquipmentID(c.getString(c.getColumnIndex("EQUIPMENT_ID")));
                la.setlAID(c.getString(c.getColumnIndex("LA_ID")));
                la.setPssID(c.getString(c.getColumnIndex("PSSID")));
                la.setlAName(c.getString(c.getColumnIndex("LA_NAME")));
                la.setVoltage(c.getString(c.getColumnIndex("VOLTAGE")));
                SimpleDateFormat sdf_date = new SimpleDateFormat("dd-MM-yyyy");
                Date date_format = sdf_date.parse((c.getString(c.getColumnIndex("COMM_DATE"))));
                la.setCommDate(date_format);
                la.setWarranty(c.getString(c.getColumnIndex("WARRANTY")));
                la.setEnterBy(c.getString(c.getColumnIndex("ENTRY_BY")));
                la.setIsActive(c.getString(c.getColumnIndex("IS_ACTIVE")));
                Date entry_date_format = sdf_date.parse((c.getString(c.getColumnIndex("ENTRY_DATE"))));
                la.setEntryDate(entry_date_format);
                la.setAvailability(c.getString(c.getColumnIndex("AVAILABILITY")));
                l.add(la);
            }
            return l;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (c != null) c.close();
        }
    }

    /**
     * AB_SWITCH_NAME is stored by insertABSwitch but is not set on the models returned here; any
     * row error returns null.
     */
    public ArrayList<ABSwitchModel> getABSwitchDetails() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = null;
        try {
            c = db.rawQuery("SELECT * FROM " + TABLE_AB_SWITCH, null);
            ArrayList<ABSwitchModel> l = new ArrayList<>();
            while (c.moveToNext()) {
                ABSwitchModel abs = new ABSwitchModel();
                abs.setEquipmentID(c.getString(c.getColumnIndex("EQUIPMENT_ID")));
                abs.setAbSwitchID(c.getString(c.getColumnIndex("AB_SWITCH_ID")));
                abs.setPssID(c.getString(c.getColumnIndex("PSSID")));
                abs.setEnterBy(c.getString(c.getColumnIndex("ENTRY_BY")));
                abs.setIsActive(c.getString(c.getColumnIndex("IS_ACTIVE")));
                Date entry_date_format = new SimpleDateFormat("dd-MM-yyyy").parse((c.getString(c.getColumnIndex("ENTRY_DATE"))));
                abs.setEntryDate(entry_date_format);
                abs.setAvailability(c.getString(c.getColumnIndex("AVAILABILITY")));
                l.add(abs);
            }
            return l;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (c != null) c.close();
        }
    }

    /**
     * Maps each GENERAL_HEALTH row and parses ENTRY_DATE with a new SimpleDateFormat per row; a
     * row error returns null.
     */
    public ArrayList<GeneralHealthModel> getGeneralHealth() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = null;
        try {
            c = db.rawQuery("SELECT * FROM " + TABLE_GENERAL_HEALTH, null);
            ArrayList<GeneralHealthModel> l = new ArrayList<>();
            while (c.moveToNext()) {
                GeneralHealthModel gh = new GeneralHealthModel();
                gh.setEquipmentID(c.getString(c.getColumnIndex("EQUIPMENT_ID")));
                gh.setGeneralHealthID(c.getString(c.getColumnIndex("GENERAL_HEALTH_ID")));
                gh.setPssID(c.getString(c.getColumnIndex("PSSID")));
                gh.setEnterBy(c.getString(c.getColumnIndex("ENTRY_BY")));
                gh.setIsActive(c.getString(c.getColumnIndex("IS_ACTIVE")));
                Date entry_date_format = new SimpleDateFormat("dd-MM-yyyy").parse((c.getString(c.getColumnIndex("ENTRY_DATE"))));
                gh.setEntryDate(entry_date_format);
                l.add(gh);
            }
            return l;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (c != null) c.close();
        }
    }

    /**
     * Queues one checkpoint result as a PENDING_UPLOAD row and returns true when the new rowid is
     * positive. ENTRY_BY comes from the loaded user rather than from cp, and STATUS is left to its
     * column default.
     */
    public boolean insertPendingUpload(CheckPoint cp) {
        // getUser closes the database when done, so it runs before the handle below is opened
        getUser();  //Calling this will initialize static variables with values from db
        SQLiteDatabase sq = this.getWritableDatabase();
        long res = 0;
        try {
            ContentValues cv = new ContentValues();
            cv.put("EquipmentID", cp.getEquipmentID());
            cv.put("CheckPointID", cp.getCheckPointID());
            // The checkpoint param is stored in EQUIPMENT_PART_ID, and getPendingUpload maps that
            // column back to the same field.
            cv.put("EQUIPMENT_PART_ID", cp.getCheckPointParam());
            cv.put("CONDITION", cp.getCondition());
            cv.put("ACTION_TAKEN", cp.getActionTaken());
            cv.put("VALUE", cp.getValue());
            cv.put("MAINTAINS_DATE", cp.getDateOfMaintains());
            cv.put("UPLOAD_FAILED_REMARKS", cp.getUploadFailedRemarks());
            cv.put("REMARKS", cp.getRemarks());
            cv.put("ENTRY_BY", User.getUserId()); //Save the user id as entry by
            res = sq.insertOrThrow(TABLE_PENDING_UPLOAD, null, cv);
            // The handle is closed only after a successful insert; an exception skips this line
            // and returns false.
            sq.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return res > 0;
    }

    /**
     * Returns every queued row whatever its STATUS, so callers filter on status themselves; a read
     * error returns null, and an empty queue gives an empty list.
     */
    public ArrayList<CheckPoint> getPendingUpload() {
        SQLiteDatabase sq = this.getReadableDatabase();
        ArrayList<CheckPoint> cp = new ArrayList<>();
        Cursor c = null;
        try {
            c = sq.rawQuery("SELECT * FROM " + TABLE_PENDING_UPLOAD, null);
            while (c.moveToNext()) {
                CheckPoint chp = new CheckPoint();
                chp.setEquipmentID(c.getString(c.getColumnIndex("EquipmentID")));
                chp.setCheckPointID(c.getString(c.getColumnIndex("CheckPointID")));
                chp.setCheckPointParam(c.getString(c.getColumnIndex("EQUIPMENT_PART_ID")));
                chp.setCondition(c.getString(c.getColumnIndex("CONDITION")));
                chp.setActionTaken(c.getString(c.getColumnIndex("ACTION_TAKEN")));
                chp.setValue(c.getString(c.getColumnIndex("VALUE")));
                chp.setEnterBy(c.getString(c.getColumnIndex("ENTRY_BY")));
                chp.setDateOfMaintains(c.getString(c.getColumnIndex("MAINTAINS_DATE")));
                chp.setStatus(c.getString(c.getColumnIndex("STATUS")));
                chp.setRemarks(c.getString(c.getColumnIndex("REMARKS")));
                chp.setUploadFailedRemarks(c.getString(c.getColumnIndex("UPLOAD_FAILED_REMARKS")));
                cp.add(chp);
            }
            return cp;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (c != null) c.close();
        }
    }

    /**
     * db.insert returns -1 on failure instead of throwing, which is why success is tested as not
     * -1 and not as greater than zero.
     */
    public boolean insertFeeder(Feeder feeder) {
        SQLiteDatabase sq = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("FEEDER_ID", feeder.getFEEDER_ID());
        cv.put("FEEDER_NAME", feeder.getFEEDER_NAME());
        cv.put("PSS_ID", feeder.getPSS_ID());
        long id = sq.insert(TABLE_FEEDER, null, cv);
        sq.close();
        return id != -1;
    }

    /**
     * All feeders are written in one transaction. A failing db.insert returns -1 without throwing,
     * so that row is skipped and the others still commit with true. An empty list commits nothing
     * and returns true; a null list throws inside the try and returns false.
     */
    public boolean insertFeederList(ArrayList<Feeder> feederList) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            for (Feeder feeder : feederList) {
                ContentValues c = new ContentValues();
                c.put("FEEDER_ID", feeder.getFEEDER_ID());
                c.put("FEEDER_NAME", feeder.getFEEDER_NAME());
                c.put("PSS_ID", feeder.getPSS_ID());
                db.insert(TABLE_FEEDER, null, c);
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * moveToFirst guards the do-while so an empty table returns an empty list instead of reading a
     * row that isn't there.
     */
    public ArrayList<Feeder> getFeederList() {
        ArrayList<Feeder> feederList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery("SELECT * FROM " + TABLE_FEEDER, null);
        if (c.moveToFirst()) {
            do {
                Feeder feeder = new Feeder();
                feeder.setFEEDER_ID(c.getString(c.getColumnIndexOrThrow("FEEDER_ID")));
                feeder.setFEEDER_NAME(c.getString(c.getColumnIndexOrThrow("FEEDER_NAME")));
                feeder.setPSS_ID(c.getString(c.getColumnIndexOrThrow("PSS_ID")));
                feederList.add(feeder);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return feederList;
    }

    /**
     * Returns only the feeders whose PSS_ID equals pssId exactly; no match gives an empty list.
     */
    public ArrayList<Feeder> getFeederList(String pssId) {
        ArrayList<Feeder> feederList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery("SELECT * FROM " + TABLE_FEEDER + " WHERE PSS_ID=?", new String[]{pssId});
        if (c.moveToFirst()) {
            do {
                Feeder feeder = new Feeder();
                feeder.setFEEDER_ID(c.getString(c.getColumnIndexOrThrow("FEEDER_ID")));
                feeder.setFEEDER_NAME(c.getString(c.getColumnIndexOrThrow("FEEDER_NAME")));
                feeder.setPSS_ID(c.getString(c.getColumnIndexOrThrow("PSS_ID")));
                feederList.add(feeder);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return feederList;
    }

    /**
     * A null division returns -1 without touching the database. Null id or name fields are stored
     * as empty strings, so rows never hold NULL there. The result is the new rowid, or -1 when the
     * insert fails.
     */
    public long insertDivision(Division division) {
        if (division == null) {
            return -1;
        }
        SQLiteDatabase db = this.getReadableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("DIV_ID", division.getDiv_id() != null ? division.getDiv_id() : "");
        cv.put("DIV_NAME", division.getDiv_name() != null ? division.getDiv_name() : "");
        return db.insert(TABLE_DIVISION, null, cv);
    }

    /**
     * Deletes and then inserts outside a transaction, so the table holds only the newest
     * selection; getSelectedDivisions reads it back.
     */
    public long insertSelectedDivision(Division division) {
        if (division == null) {
            return -1;
        }
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_SELECTED_DIVISION, null, null);
        ContentValues cv = new ContentValues();
        cv.put("DIV_ID", division.getDiv_id() != null ? division.getDiv_id() : "");
        cv.put("DIV_NAME", division.getDiv_name() != null ? division.getDiv_name() : "");
        return db.insert(TABLE_SELECTED_DIVISION, null, cv);
    }

    /**
     * Inserts every non-null division in one transaction and returns the rowid of the last insert
     * tried. Into an empty table, three divisions get rowids 1, 2 and 3, so the result is 3. A
     * null or empty list returns -1.
     */
    public long insertDivision(ArrayList<Division> divisions) {
        if (divisions == null || divisions.isEmpty()) {
            return -1;
        }
        SQLiteDatabase db = this.getWritableDatabase();
        long result = -1;

        try {
            db.beginTransaction();
            for (Division d : divisions) {
                if (d == null) continue;

                ContentValues cv = new ContentValues();
                cv.put("DIV_ID", d.getDiv_id() != null ? d.getDiv_id() : "");
                cv.put("DIV_NAME", d.getDiv_name() != null ? d.getDiv_name() : "");

                result = db.insert(TABLE_DIVISION, null, cv);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }

        return result;
    }

    /**
     * Returns all rows; on a read error the exception is printed and the rows gathered so far are
     * returned, never null.
     */
    public ArrayList<Division> getAllDivisions() {
        ArrayList<Division> divisions = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;

        try {
            cursor = db.rawQuery("SELECT DIV_ID, DIV_NAME FROM " + TABLE_DIVISION, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    Division d = new Division();
                    d.setDiv_id(cursor.getString(cursor.getColumnIndexOrThrow("DIV_ID")));
                    d.setDiv_name(cursor.getString(cursor.getColumnIndexOrThrow("DIV_NAME")));
                    divisions.add(d);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }

        return divisions;
    }

    /**
     * Returns the first stored selection, or null when none has been saved or the read fails.
     */
    public Division getSelectedDivisions() {
        Division division = null;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;

        try {
            cursor = db.rawQuery("SELECT DIV_ID, DIV_NAME FROM " + TABLE_SELECTED_DIVISION, null);
            if (cursor != null && cursor.moveToFirst()) {
                division = new Division();
                division.setDiv_id(cursor.getString(cursor.getColumnIndexOrThrow("DIV_ID")));
                division.setDiv_name(cursor.getString(cursor.getColumnIndexOrThrow("DIV_NAME")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }

        return division;
    }

    /**
     * Exact match on DIV_ID in the DIVISION table; a null id returns null before any query, and a
     * repeated id yields its first row.
     */
    public Division getDivisionById(String id) {
        if (id == null) return null;
        Division d = null;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = null;
        try {
            c = db.rawQuery("SELECT DIV_ID, DIV_NAME FROM DIVISION WHERE DIV_ID = ?",
                    new String[]{id});
            if (c != null && c.moveToFirst()) {
                d = new Division();
                d.setDiv_id(c.getString(c.getColumnIndexOrThrow("DIV_ID")));
                d.setDiv_name(c.getString(c.getColumnIndexOrThrow("DIV_NAME")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) c.close();
        }
        return d;
    }

    /**
     * The table has no unique constraint, so CONFLICT_REPLACE never finds a row to replace; each
     * call adds a row, and the same id can appear twice.
     */
    public long insertSubDivision(SubDivision subDivision) {
        if (subDivision == null) return -1;
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("SUB_DIV_ID", subDivision.getSub_div_id() != null ? subDivision.getSub_div_id() : "");
            cv.put("SUB_DIV_NAME", subDivision.getSub_div_name() != null ? subDivision.getSub_div_name() : "");

            return db.insertWithOnConflict(TABLE_SUB_DIVISION, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            if (db != null && db.isOpen()) db.close();
        }
    }

    /**
     * Clears the table first, so getSelectedSubDivisions always sees at most the latest choice;
     * null fields become empty strings.
     */
    public long insertSelectedSubDivision(SubDivision subDivision) {
        if (subDivision == null) return -1;
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            db.delete(TABLE_SELECTED_SUB_DIVISION, null, null);
            ContentValues cv = new ContentValues();
            cv.put("SUB_DIV_ID", subDivision.getSub_div_id() != null ? subDivision.getSub_div_id() : "");
            cv.put("SUB_DIV_NAME", subDivision.getSub_div_name() != null ? subDivision.getSub_div_name() : "");

            return db.insertWithOnConflict(TABLE_SELECTED_SUB_DIVISION, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            if (db != null && db.isOpen()) db.close();
        }
    }

    /**
     * Writes all non-null sub-divisions in one transaction. On success it returns the rowid of the
     * last insert; a null or empty list returns -1.
     */
    public long insertSubDivision(ArrayList<SubDivision> subDivisions) {
        if (subDivisions == null || subDivisions.isEmpty()) return -1;

        SQLiteDatabase db = null;
        long result = -1;

        try {
            db = this.getWritableDatabase();
            db.beginTransaction();

            for (SubDivision sd : subDivisions) {
                if (sd == null) continue;

                ContentValues cv = new ContentValues();
                cv.put("SUB_DIV_ID", sd.getSub_div_id() != null ? sd.getSub_div_id() : "");
                cv.put("SUB_DIV_NAME", sd.getSub_div_name() != null ? sd.getSub_div_name() : "");

                result = db.insertWithOnConflict(
                        TABLE_SUB_DIVISION,
                        null,
                        cv,
                        SQLiteDatabase.CONFLICT_REPLACE
                );

                // A failed row rolls back the whole batch
                if (result == -1) {
                    // Ending the transaction without marking it successful rolls back the rows
                    // written before this one; the finally block still closes the handle.
                    db.endTransaction();
                    return -1;
                }
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
            result = -1;
        } finally {
            if (db != null && db.isOpen()) db.close();
        }

        return result;
    }

    /**
     * Returns all rows, or the rows read so far when an error occurs, and closes both the cursor
     * and the handle.
     */
    public ArrayList<SubDivision> getAllSubDivisions() {
        ArrayList<SubDivision> list = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = getReadableDatabase();
            c = db.rawQuery("SELECT SUB_DIV_ID, SUB_DIV_NAME FROM " + TABLE_SUB_DIVISION, null);
            if (c.moveToFirst()) {
                do {
                    SubDivision sd = new SubDivision();
                    sd.setSub_div_id(c.getString(c.getColumnIndexOrThrow("SUB_DIV_ID")));
                    sd.setSub_div_name(c.getString(c.getColumnIndexOrThrow("SUB_DIV_NAME")));
                    list.add(sd);
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) c.close();
            if (db != null && db.isOpen()) db.close();
        }
        return list;
    }

    /**
     * Returns the single selected sub-division, or null when none is stored.
     */
    public SubDivision getSelectedSubDivisions() {
        SubDivision sd = null;
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = getReadableDatabase();
            c = db.rawQuery("SELECT SUB_DIV_ID, SUB_DIV_NAME FROM " + TABLE_SELECTED_SUB_DIVISION, null);
            if (c.moveToFirst()) {
                sd = new SubDivision();
                sd.setSub_div_id(c.getString(c.getColumnIndexOrThrow("SUB_DIV_ID")));
                sd.setSub_div_name(c.getString(c.getColumnIndexOrThrow("SUB_DIV_NAME")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) c.close();
            if (db != null && db.isOpen()) db.close();
        }
        return sd;
    }

    /**
     * SQLite compares TEXT with binary collation by default, so the name must match exactly, case
     * included; the first matching row wins.
     */
    public SubDivision getSubDivisionByName(String name) {
        if (name == null) return null;
        SubDivision sd = null;
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = null;
        try {
            c = db.rawQuery("SELECT SUB_DIV_ID, SUB_DIV_NAME FROM " + TABLE_SUB_DIVISION + " WHERE SUB_DIV_NAME = ?", new String[]{name});
            if (c != null && c.moveToFirst()) {
                sd = new SubDivision();
                sd.setSub_div_id(c.getString(c.getColumnIndexOrThrow("SUB_DIV_ID")));
                sd.setSub_div_name(c.getString(c.getColumnIndexOrThrow("SUB_DIV_NAME")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) c.close();
        }
        return sd;
    }

    /**
     * Exact, case-sensitive match on DIV_NAME in DIVISION; a null name returns null, and duplicate
     * names give the first row.
     */
    public Division getDivisionByName(String name) {
        if (name == null) return null;
        Division d = null;
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = null;
        try {
            c = db.rawQuery("SELECT DIV_ID, DIV_NAME FROM " + TABLE_DIVISION + " WHERE DIV_NAME = ?",
                    new String[]{name});
            if (c != null && c.moveToFirst()) {
                d = new Division();
                d.setDiv_id(c.getString(c.getColumnIndexOrThrow("DIV_ID")));
                d.setDiv_name(c.getString(c.getColumnIndexOrThrow("DIV_NAME")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) c.close();
        }
        return d;
    }

    /**
     * As with sub-divisions, the table has no unique constraint, so replace mode simply adds a
     * row; null fields become empty strings.
     */
    public long insertSection(Section section) {
        if (section == null) return -1;
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("SECTION_ID", section.getSectionID() != null ? section.getSectionID() : "");
            cv.put("SECTION_NAME", section.getSectionName() != null ? section.getSectionName() : "");
            return db.insertWithOnConflict(TABLE_SECTION, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            if (db != null && db.isOpen()) db.close();
        }
    }

    /**
     * Same flow as the sub-division batch insert: null entries are skipped, any failed row rolls
     * back the whole batch and returns -1, and success returns the last rowid.
     */
    public long insertSection(ArrayList<Section> sections) {
        if (sections == null || sections.isEmpty()) return -1;
        SQLiteDatabase db = null;
        long result = -1;
        try {
            db = this.getWritableDatabase();
            db.beginTransaction();
            for (Section s : sections) {
                if (s == null) continue;
                ContentValues cv = new ContentValues();
                cv.put("SECTION_ID", s.getSectionID() != null ? s.getSectionID() : "");
                cv.put("SECTION_NAME", s.getSectionName() != null ? s.getSectionName() : "");
                result = db.insertWithOnConflict(
                        TABLE_SECTION,
                        null,
                        cv,
                        SQLiteDatabase.CONFLICT_REPLACE
                );
                if (result == -1) {
                    db.endTransaction();
                    return -1;
                }
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
            result = -1;
        } finally {
            if (db != null && db.isOpen()) db.close();
        }
        return result;
    }

    /**
     * Returns all section rows in table order, or the rows read before an error, and closes both
     * the cursor and the handle.
     */
    public ArrayList<Section> getAllSections() {
        ArrayList<Section> list = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = getReadableDatabase();
            c = db.rawQuery("SELECT SECTION_ID, SECTION_NAME FROM " + TABLE_SECTION, null);
            if (c.moveToFirst()) {
                do {
                    Section s = new Section();
                    s.setSectionID(c.getString(c.getColumnIndexOrThrow("SECTION_ID")));
                    s.setSectionName(c.getString(c.getColumnIndexOrThrow("SECTION_NAME")));
                    list.add(s);
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) c.close();
            if (db != null && db.isOpen()) db.close();
        }
        return list;
    }
}

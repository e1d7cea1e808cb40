/*
 * Drives Home's screens for batteries, battery chargers, lightning arresters and AB switches
 * through add and monthly-maintenance flows against PrevMaintServer, and checks the lists, the
 * stored rows and the dialog texts. setUp resets the server, turns GPS on and signs aee1 in to
 * Home with Alpha PSS picked, and every test then works on the shared home field. The helpers keep
 * a fixed order: fill the form, send a GPS fix, open the camera and answer it, then save or upload
 * and confirm the dialogs. waitForDialog skips dialogs that an earlier call already matched, so
 * each later wait finds only newer ones. Some tests make one named service call refuse before the
 * upload and expect its failure reported.
 */
package com.jalbelio.pssassetmanagement;

import static com.jalbelio.pssassetmanagement.TestSupport.answerCheckPoints;
import static com.jalbelio.pssassetmanagement.TestSupport.cameraWritesNothing;
import static com.jalbelio.pssassetmanagement.TestSupport.clickRow;
import static com.jalbelio.pssassetmanagement.TestSupport.confirm;
import static com.jalbelio.pssassetmanagement.TestSupport.enableGps;
import static com.jalbelio.pssassetmanagement.TestSupport.freshStart;
import static com.jalbelio.pssassetmanagement.TestSupport.gpsFix;
import static com.jalbelio.pssassetmanagement.TestSupport.homeWithPss;
import static com.jalbelio.pssassetmanagement.TestSupport.locationListeners;
import static com.jalbelio.pssassetmanagement.TestSupport.openCard;
import static com.jalbelio.pssassetmanagement.TestSupport.pickDate;
import static com.jalbelio.pssassetmanagement.TestSupport.select;
import static com.jalbelio.pssassetmanagement.TestSupport.takePhoto;
import static com.jalbelio.pssassetmanagement.TestSupport.waitForDialog;
import static com.jalbelio.pssassetmanagement.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalbelio.pssassetmanagement.activity.Home;
import com.jalbelio.pssassetmanagement.dataBase.DBHelper;
import com.jalbelio.pssassetmanagement.model.CheckPoint;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import prevmaint.PrevMaintServer;

/** Batteries, battery chargers, lightning arresters and AB switches of Alpha PSS. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StationEquipmentTest {

    /**
     * The Home screen from setUp, with the PSS equipment panel already visible; each test creates
     * new screens only through Home's cards.
     */
    private Home home;

    @Before
    public void setUp() throws Exception {
        freshStart();
        // GPS has to be on before Home is reached, otherwise opening an add card leads to the
        // location settings instead of the form.
        enableGps();
        home = homeWithPss("aee1", "aee@123", "Alpha PSS (P1)");
    }

    @Test
    public void addedBatteryWithItsPhotoIsListed() throws Exception {
        addBattery("BAT-1");
        // The battery carousel must show exactly one row, whose serial-number text is the one just
        // saved.
        assertEquals("BAT-1", carouselText(R.id.recyclerView_battery, R.id.r_serialNo));
    }

    @Test
    public void batteryMaintenanceUploads() throws Exception {
        addBattery("BAT-2");
        home.findViewById(R.id.cardView_routineBattery).performClick();
        // Waits until row 0 of the battery list is laid out, then taps its row layout to open the
        // periodicity panel.
        clickRow(home.findViewById(R.id.rv_batteryList), 0, R.id.ll_batteryList);
        // The result is the text of the first new dialog titled "Battery", as "title: message".
        assertEquals("Battery: SUCCESS", maintain(R.id.imageView_takeBatteryPhoto, "Battery"));
    }

    @Test
    public void batteryWithoutSerialNumberIsRefused() {
        openCard(home, R.id.cardView_battery, R.id.cardView_addBattery);
        home.findViewById(R.id.cardView_addBattery).performClick();
        home.findViewById(R.id.button_saveDetails).performClick();
        // Saving without a serial number produces a "Not Found" dialog and no confirmation step.
        assertEquals("Not Found: Please enter Serial No.", waitForDialog("Not Found"));
    }

    @Test
    public void addedChargerIsListed() throws Exception {
        addCharger("BC-1");
        assertEquals("BC-1", carouselText(R.id.recyclerView_batteryCharger, R.id.r_serialNo));
    }

    @Test
    public void chargerMaintenanceUploads() throws Exception {
        addCharger("BC-2");
        home.findViewById(R.id.cardView_routineBatteryCharger).performClick();
        clickRow(home.findViewById(R.id.rv_batteryChargerList), 0, R.id.ll_batteryList);
        // Chargers report success with a longer message than the other equipment.
        assertEquals("Battery Charger: All check points are uploaded successfully.",
                maintain(R.id.imageView_takeBatteryChargerPhoto, "Battery Charger"));
    }

    @Test
    public void addedArresterComesBackFromTheService() throws Exception {
        openCard(home, R.id.cardView_lightningArrester, R.id.cardView_addLightningArrester);
        home.findViewById(R.id.cardView_addLightningArrester).performClick();
        ((EditText) home.findViewById(R.id.editText_LAName)).setText("LA-North");
        select(home.findViewById(R.id.spinner_LAVoltage), "33 KV");
        // pickDate subtracts one from the month for the picker, so 11 selects November 3, 2020.
        pickDate(home.findViewById(R.id.textView_LADateOfCommission), 2020, 11, 3);
        select(home.findViewById(R.id.spinner_LAIsActive), "Active");
        // The fix goes to the listeners the screen has registered by then; every add and
        // maintenance flow here sends it before the photo step.
        gpsFix(25.61, 85.14);
        home.findViewById(R.id.cardView_takeLAPhoto).performClick();
        takePhoto(home);
        saveAndClose();
        DBHelper db = new DBHelper(home);
        // The new arrester is expected among the stored LA details, with exactly one row, after
        // the save.
        waitUntil(() -> db.getLADetails().size() == 1);
        assertEquals("LA-North", db.getLADetails().get(0).getlAName());
    }

    @Test
    public void arresterMaintenanceSendsThePhotoAndTheCheckPoints() throws Exception {
        openCard(home, R.id.cardView_lightningArrester, R.id.cardView_routineLightningArrester);
        home.findViewById(R.id.cardView_routineLightningArrester).performClick();
        assertEquals("Lightning Arrester: SUCCESS",
                maintain(R.id.imageView_takeLightningArresterPhoto, "Lightning Arrester"));
        // The server counts one photo received under the key "5" after this upload.
        assertEquals(1, PrevMaintServer.photos("5"));
    }

    @Test
    public void addedAbSwitchComesBackFromTheService() throws Exception {
        openCard(home, R.id.cardView_abSwitch, R.id.cardView_addABSwitch);
        home.findViewById(R.id.cardView_addABSwitch).performClick();
        select(home.findViewById(R.id.spinner_ABSwitchIsActive), "Active");
        gpsFix(25.61, 85.14);
        home.findViewById(R.id.cardView_takeABSwitchPhoto).performClick();
        takePhoto(home);
        saveAndClose();
        DBHelper db = new DBHelper(home);
        waitUntil(() -> db.getABSwitchDetails().size() == 1);
        // Choosing "Active" in the form comes back from the server stored as "Y".
        assertEquals("Y", db.getABSwitchDetails().get(0).getIsActive());
    }

    @Test
    public void abSwitchMaintenanceUploads() throws Exception {
        openCard(home, R.id.cardView_abSwitch, R.id.cardView_routineABSwitch);
        home.findViewById(R.id.cardView_routineABSwitch).performClick();
        assertEquals("AB Switch: SUCCESS", maintain(R.id.imageView_takeABSwitchPhoto, "AB Switch"));
        confirm(); // a fresh screen replaces this one, and only its location updates run
        // locationListeners idles the main looper before counting, so work queued by the
        // confirmation has run when the single listener is counted.
        assertEquals(1, locationListeners());
    }

    @Test
    public void checkPointIsQueuedForUploadUnderTheSignedInUser() {
        DBHelper db = new DBHelper(home);
        CheckPoint checkPoint = new CheckPoint();
        checkPoint.setEquipmentID("ABS1");
        checkPoint.setCheckPointID("7");
        // The insert reports success for a check point that has only its equipment and check-point
        // ids set.
        assertTrue(db.insertPendingUpload(checkPoint));
        // Index 0 assumes this is the only queued row in the test's database.
        assertEquals("7", db.getPendingUpload().get(0).getCheckPointID());
        // EnterBy was never set on the object, so the stored row takes the signed-in user's id.
        assertEquals("aee1", db.getPendingUpload().get(0).getEnterBy());
    }

    @Test
    public void refusedChargerCheckPointsAreReported() throws Exception {
        addCharger("BC-3");
        home.findViewById(R.id.cardView_routineBatteryCharger).performClick();
        clickRow(home.findViewById(R.id.rv_batteryChargerList), 0, R.id.ll_batteryList);
        // The refusal is set after the row is opened and before maintain uploads, so only the
        // check-point upload gets this reply.
        PrevMaintServer.refuse("InsertBattChargerCheckPointDetailsBulk", "FAILED: no check points");
        // text() joins title and message, so the server's reply appears after "Failed: ".
        assertEquals("Failed: FAILED: no check points", maintain(R.id.imageView_takeBatteryChargerPhoto, "Failed"));
    }

    @Test
    public void refusedAbSwitchPhotoIsReported() throws Exception {
        openCard(home, R.id.cardView_abSwitch, R.id.cardView_routineABSwitch);
        home.findViewById(R.id.cardView_routineABSwitch).performClick();
        PrevMaintServer.refuse("SaveAssetImage", "FAILED: disk full");
        // A refused photo upload gives a fixed message of the app's own rather than the server's
        // reply text.
        assertEquals("Uploading Error!!!: Unable to upload AB Switch image.",
                maintain(R.id.imageView_takeABSwitchPhoto, "Uploading Error!!!"));
    }

    @Test
    public void anUnreadableBatteryPhotoIsRefused() {
        fillBatteryAndOpenCamera("B-9");
        // The camera result is RESULT_OK with no photo written to the requested file, which the
        // screen rejects with a toast.
        cameraWritesNothing(home);
        assertEquals("Invalid image captured!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUnreadableChargerPhotoIsRefused() {
        fillChargerAndOpenCamera("BC-9");
        cameraWritesNothing(home);
        assertEquals("Invalid image captured!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void abSwitchLocationStartsWhenGpsIsTurnedOn() {
        LocationManager manager = (LocationManager) home.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLocationEnabled(false);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // All three sources of location state are turned off: the location switch, the GPS
        // provider and the secure LOCATION_MODE setting.
        Settings.Secure.putInt(home.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);
        openCard(home, R.id.cardView_abSwitch, R.id.cardView_addABSwitch);
        // With location off, opening the add card starts the location settings screen for a result
        // instead of requesting updates.
        ShadowActivity.IntentForResult settings = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
        enableGps();
        // The settings screen returns RESULT_CANCELED, yet GPS was turned on just before, so one
        // listener registered shows the screen checked the GPS state rather than the result code.
        shadowOf(home).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertEquals(1, locationListeners());
    }

    /**
     * Adds a battery through the whole flow and waits until Home's battery list exists with an
     * adapter.
     */
    private void addBattery(String serial) throws Exception {
        fillBatteryAndOpenCamera(serial);
        takePhoto(home);
        saveAndClose();
        // The list only appears after the last confirm closes the success dialog, hence the wait
        // for both the view and its adapter.
        waitUntil(() -> home.findViewById(R.id.recyclerView_battery) != null
                && ((RecyclerView) home.findViewById(R.id.recyclerView_battery)).getAdapter() != null);
    }

    /**
     * Fills every battery field and taps the photo card, leaving the camera request unanswered so
     * the caller decides how the camera responds.
     */
    private void fillBatteryAndOpenCamera(String serial) {
        openCard(home, R.id.cardView_battery, R.id.cardView_addBattery);
        home.findViewById(R.id.cardView_addBattery).performClick();
        ((EditText) home.findViewById(R.id.editText_batterySlNo)).setText(serial);
        select(home.findViewById(R.id.spinner_batteryMake), "Exide");
        // Month 4 becomes picker month 3, that is April 9, 2022.
        pickDate(home.findViewById(R.id.textView_batteryDateOfCommission), 2022, 4, 9);
        select(home.findViewById(R.id.spinner_batteryUnderWarranty), "Yes");
        select(home.findViewById(R.id.spinner_batteryIsActive), "Active");
        gpsFix(25.61, 85.14);
        // The last ACTION_IMAGE_CAPTURE request started here is the one that takePhoto or
        // cameraWritesNothing answers.
        home.findViewById(R.id.cardView_takeBatteryPhoto).performClick();
    }

    /**
     * Same flow as addBattery, for the charger form and list.
     */
    private void addCharger(String serial) throws Exception {
        fillChargerAndOpenCamera(serial);
        takePhoto(home);
        saveAndClose();
        waitUntil(() -> home.findViewById(R.id.recyclerView_batteryCharger) != null
                && ((RecyclerView) home.findViewById(R.id.recyclerView_batteryCharger)).getAdapter() != null);
    }

    /**
     * Charger counterpart of fillBatteryAndOpenCamera, leaving the camera request pending.
     */
    private void fillChargerAndOpenCamera(String serial) {
        openCard(home, R.id.cardView_batteryCharger, R.id.cardView_addBatteryChanger);
        home.findViewById(R.id.cardView_addBatteryChanger).performClick();
        ((EditText) home.findViewById(R.id.editText_batteryChargerSlNo)).setText(serial);
        select(home.findViewById(R.id.spinner_batteryChargerMake), "ABB");
        pickDate(home.findViewById(R.id.textView_batteryChargerDateOfCommission), 2022, 6, 1);
        select(home.findViewById(R.id.spinner_batteryChargerUnderWarranty), "No");
        select(home.findViewById(R.id.spinner_batteryChargerIsActive), "Active");
        gpsFix(25.61, 85.14);
        home.findViewById(R.id.cardView_takeBatteryChargerPhoto).performClick();
    }

    /** Saves the form, confirms, and closes the success message, which refreshes the list. */
    private void saveAndClose() {
        // The save click raises a confirmation dialog, which the next line answers with yes.
        home.findViewById(R.id.button_saveDetails).performClick();
        confirm();
        // Waits past earlier dialogs for the upload's success dialog, which may sit under later
        // ones such as a progress dialog.
        waitForDialog("Successfully Uploaded");
        confirm();
    }

    /** From the periodicity panel: a monthly due check, the check points, the photo, the upload. */
    private String maintain(int takePhoto, String resultTitle) throws Exception {
        // Selects "Monthly", submits it, then answers each check point with the option at position
        // 1 or the value 42.
        answerCheckPoints(home, "Monthly", R.id.button_submitPeriodicity);
        gpsFix(25.61, 85.14);
        home.findViewById(takePhoto).performClick();
        takePhoto(home);
        // The upload is only tapped after both the check points and the photo are in place, and it
        // raises a confirmation answered next.
        home.findViewById(R.id.button_uploadCheckPoints).performClick();
        confirm();
        // Returns the "title: message" text of the first dialog after those already matched whose
        // title is resultTitle.
        return waitForDialog(resultTitle);
    }

    private String carouselText(int list, int field) {
        RecyclerView carousel = home.findViewById(list);
        // Waits for exactly one laid-out row, so a carousel holding any other number of items
        // times out the test.
        waitUntil(() -> carousel.getChildCount() == 1);
        // Reads the requested field from the carousel's first and only child.
        return ((TextView) carousel.getChildAt(0).findViewById(field)).getText().toString();
    }
}

/*
 * Covers the general healthiness, meter and metering unit screens reached from Home as the aee1
 * user. Each test starts clean with GPS on and with Alpha PSS (P1) chosen, or Epsilon (P5) for the
 * case without feeders. Additions are checked against the rows PrevMaintServer returns.
 * Maintenance tests answer check points and upload through a confirm dialog, and one general
 * healthiness test checks a photo kept across recreation. Helpers at the bottom add the general
 * healthiness record and wait for the feeder fetch.
 */
package com.jalbelio.pssassetmanagement;

import static com.jalbelio.pssassetmanagement.TestSupport.answerCheckPoints;
import static com.jalbelio.pssassetmanagement.TestSupport.clickRow;
import static com.jalbelio.pssassetmanagement.TestSupport.confirm;
import static com.jalbelio.pssassetmanagement.TestSupport.enableGps;
import static com.jalbelio.pssassetmanagement.TestSupport.freshStart;
import static com.jalbelio.pssassetmanagement.TestSupport.gpsFix;
import static com.jalbelio.pssassetmanagement.TestSupport.homeWithPss;
import static com.jalbelio.pssassetmanagement.TestSupport.locationListeners;
import static com.jalbelio.pssassetmanagement.TestSupport.openCard;
import static com.jalbelio.pssassetmanagement.TestSupport.select;
import static com.jalbelio.pssassetmanagement.TestSupport.takePhoto;
import static com.jalbelio.pssassetmanagement.TestSupport.takePhotoAcrossRecreation;
import static com.jalbelio.pssassetmanagement.TestSupport.waitForDialog;
import static com.jalbelio.pssassetmanagement.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalbelio.pssassetmanagement.activity.Home;
import com.jalbelio.pssassetmanagement.dataBase.DBHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import prevmaint.PrevMaintServer;

/** General healthiness, meters and metering units, as an AEE(S) user. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HealthAndMeterTest {

    @Before
    public void setUp() throws Exception {
        freshStart();
        // GPS is enabled for every test, though only the general healthiness photo steps also feed
        // a fix.
        enableGps();
    }

    @Test
    public void generalHealthinessIsAddedOncePerPss() {
        Home home = homeWithPss("aee1", "aee@123", "Alpha PSS (P1)");
        addGeneralHealthiness(home);
        RecyclerView carousel = home.findViewById(R.id.recyclerView_generalHealth);
        // One general healthiness record shows as one card; a second add on the same PSS is
        // refused.
        waitUntil(() -> carousel.getChildCount() == 1);

        home.findViewById(R.id.cardView_addGeneralHealth).performClick();
        assertEquals("Not Allowed!!!: General Health has already been added for this PSS.", waitForDialog("Not Allowed!!!"));
    }

    @Test
    public void generalHealthinessMaintenanceUploads() throws Exception {
        Home home = homeWithPss("aee1", "aee@123", "Alpha PSS (P1)");
        answerAndOpenCamera(home);
        takePhoto(home);
        home.findViewById(R.id.button_uploadCheckPoints).performClick();
        confirm();
        // The photo is taken before the upload, after the fix fed in answerAndOpenCamera.
        assertEquals("General Health: SUCCESS", waitForDialog("General Health"));
    }

    @Test
    public void generalHealthinessPhotoSurvivesRecreation() throws Exception {
        Home home = homeWithPss("aee1", "aee@123", "Alpha PSS (P1)");
        answerAndOpenCamera(home);
        // The helper returns the recreated Home, so views are looked up on it and not on the old
        // instance.
        home = takePhotoAcrossRecreation(home);
        assertNotNull(((ImageView) home.findViewById(R.id.imageView_generalHealthRoutineMaintenance)).getDrawable());
    }

    @Test
    public void addedMeterIsSentWithItsFeederAndMake() {
        Home home = homeWithPss("aee1", "aee@123", "Alpha PSS (P1)");
        openCard(home, R.id.cardView_meter, R.id.cardView_addMeter);
        // Add is tapped only once both of P1's feeders are stored.
        waitForFeeders(home, 2);
        home.findViewById(R.id.cardView_addMeter).performClick();
        select(home.findViewById(R.id.spinner_feeder), "Feeder Two (F2)");
        ((EditText) home.findViewById(R.id.editText_meterSlNo)).setText("MTR-1");
        select(home.findViewById(R.id.spinner_meterMake), "Crompton Greaves");
        select(home.findViewById(R.id.spinner_meterStatus), "Active");
        home.findViewById(R.id.button_saveDetails).performClick();
        confirm();
        assertEquals("Success: New meter details has been saved successfully", waitForDialog("Success"));
        // Checks what reached the server: the rows under "12" hold exactly this meter, with feeder
        // ID F2 and make "2" rather than the labels shown in the spinners.
        List<Map<String, String>> meters = PrevMaintServer.assets("12");
        assertEquals(1, meters.size());
        assertEquals("F2", meters.get(0).get("feeder_id"));
        assertEquals("2", meters.get(0).get("make"));
    }

    @Test
    public void meterMaintenanceUploads() {
        Home home = homeWithPss("aee1", "aee@123", "Alpha PSS (P1)");
        // openCard is given the card to open and the card the next step taps.
        openCard(home, R.id.cardView_meter, R.id.cardView_routineMeter);
        home.findViewById(R.id.cardView_routineMeter).performClick();
        answerCheckPoints(home, "Monthly", R.id.button_submitPeriodicity);
        home.findViewById(R.id.button_uploadCheckPoints).performClick();
        confirm();
        assertEquals("Meter: SUCCESS", waitForDialog("Meter"));
        confirm(); // a fresh screen replaces this one, and only its location updates run
        assertEquals(1, locationListeners());
    }

    @Test
    public void meterOfAPssWithoutFeedersSaysFeederNotFound() {
        Home home = homeWithPss("aee1", "aee@123", "Epsilon PSS (P5)");
        openCard(home, R.id.cardView_meter, R.id.cardView_addMeter);
        // Epsilon (P5) has no feeders, so the wait is for an empty list and no open dialog, and
        // adding a meter is then refused.
        waitForFeeders(home, 0);
        home.findViewById(R.id.cardView_addMeter).performClick();
        assertEquals("Feeder Not Found: No feeder found for the selected PSS", waitForDialog("Feeder Not Found"));
    }

    @Test
    public void addedMeteringUnitIsSent() {
        Home home = homeWithPss("aee1", "aee@123", "Alpha PSS (P1)");
        openCard(home, R.id.cardView_meteringUnit, R.id.cardView_addMeteringUnit);
        waitForFeeders(home, 2);
        home.findViewById(R.id.cardView_addMeteringUnit).performClick();
        select(home.findViewById(R.id.spinner_feeder), "Feeder One (F1)");
        ((EditText) home.findViewById(R.id.editText_meteringUnitSlNo)).setText("MU-1");
        select(home.findViewById(R.id.spinner_meteringUnitMake), "ABB");
        select(home.findViewById(R.id.spinner_meteringUnitStatus), "Inactive");
        home.findViewById(R.id.button_saveDetails).performClick();
        confirm();
        assertEquals("Success: New metering unit details has been saved successfully", waitForDialog("Success"));
        // The metering unit is read back from the rows under "13" by its serial number.
        assertEquals("MU-1", PrevMaintServer.assets("13").get(0).get("serial_no"));
    }

    @Test
    public void meteringUnitMaintenanceUploads() {
        Home home = homeWithPss("aee1", "aee@123", "Alpha PSS (P1)");
        openCard(home, R.id.cardView_meteringUnit, R.id.cardView_routineMeteringUnit);
        home.findViewById(R.id.cardView_routineMeteringUnit).performClick();
        // Metering units are answered as Quarterly where meters use Monthly, and their upload
        // message differs from the meter's.
        answerCheckPoints(home, "Quarterly", R.id.button_submitPeriodicity);
        home.findViewById(R.id.button_uploadCheckPoints).performClick();
        confirm();
        assertEquals("Metering Unit: Metering unit saved successfully.", waitForDialog("Metering Unit"));
    }

    /** Adds the general healthiness, answers its half-yearly check points and taps its photo. */
    private static void answerAndOpenCamera(Home home) {
        // The routine list's first row is the record added here.
        addGeneralHealthiness(home);
        home.findViewById(R.id.cardView_routineGeneralHealth).performClick();
        clickRow(home.findViewById(R.id.rv_generalHealth), 0, R.id.ll_abSwitch);
        answerCheckPoints(home, "Half Yearly", R.id.button_submitPeriodicity);
        // The fix is fed just before the camera tap, so the photo step has a location.
        gpsFix(25.61, 85.14);
        home.findViewById(R.id.imageView_takeGeneralHealthPhoto).performClick();
    }

    private static void addGeneralHealthiness(Home home) {
        openCard(home, R.id.cardView_generalHealth, R.id.cardView_addGeneralHealth);
        home.findViewById(R.id.cardView_addGeneralHealth).performClick();
        select(home.findViewById(R.id.spinner_generalHealthIsActive), "Active");
        home.findViewById(R.id.button_saveDetails).performClick();
        // The first confirm answers the save prompt; the second follows the Successfully Uploaded
        // dialog.
        confirm();
        waitForDialog("Successfully Uploaded");
        confirm();
        // Waits until the carousel exists and has an adapter, so callers can count or click its
        // rows.
        waitUntil(() -> home.findViewById(R.id.recyclerView_generalHealth) != null
                && ((RecyclerView) home.findViewById(R.id.recyclerView_generalHealth)).getAdapter() != null);
    }

    /** The screen fetches the PSS's feeders when it opens; waits until they are stored. */
    private static void waitForFeeders(Home home, int count) {
        DBHelper db = new DBHelper(home);
        // Both conditions must hold: no dialog showing and the expected feeder count stored. With
        // a count of 0 the second holds from the start, so the dialog check does the waiting.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing() && db.getFeederList().size() == count);
    }
}

/*
 * Exercises the DTR screen end to end under Robolectric. Every test starts from openDtr, which
 * signs in a JEE user, picks Alpha PSS on DSSHome and waits for its two feeders. It then opens DTR
 * from the intent DSSHome started and feeds a GPS fix. fillForm and addDtr build a complete new
 * DTR, and listDtrsOf opens the routine list for one feeder. The tests check saving, listing,
 * maintenance upload, form validation, a photo kept across recreation and the lifetime of location
 * updates.
 */
package com.jalbelio.pssassetmanagement;

import static com.jalbelio.pssassetmanagement.TestSupport.answerCheckPoints;
import static com.jalbelio.pssassetmanagement.TestSupport.clickRow;
import static com.jalbelio.pssassetmanagement.TestSupport.confirm;
import static com.jalbelio.pssassetmanagement.TestSupport.enableGps;
import static com.jalbelio.pssassetmanagement.TestSupport.freshStart;
import static com.jalbelio.pssassetmanagement.TestSupport.gpsFix;
import static com.jalbelio.pssassetmanagement.TestSupport.open;
import static com.jalbelio.pssassetmanagement.TestSupport.pick;
import static com.jalbelio.pssassetmanagement.TestSupport.pickDate;
import static com.jalbelio.pssassetmanagement.TestSupport.select;
import static com.jalbelio.pssassetmanagement.TestSupport.signIn;
import static com.jalbelio.pssassetmanagement.TestSupport.takePhoto;
import static com.jalbelio.pssassetmanagement.TestSupport.waitForDialog;
import static com.jalbelio.pssassetmanagement.TestSupport.waitUntil;
import static com.jalbelio.pssassetmanagement.TestSupport.writePhoto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalbelio.pssassetmanagement.activity.DSSHome;
import com.jalbelio.pssassetmanagement.activity.DTR;
import com.jalbelio.pssassetmanagement.dataBase.DBHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Native graphics mode applies to every test in the class, including the background and recycler
 * rows the tests inspect.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DtrTest {

    /**
     * Kept so tests can recreate or destroy the screen. dtr has to be read again from it after
     * each recreate, because the old instance is gone.
     */
    private ActivityController<DTR> controller;
    private DTR dtr;

    /** A JEE(S) user picks Alpha PSS on DSSHome (fetching its feeders) and opens its DTRs. */
    @Before
    public void openDtr() throws Exception {
        // GPS is enabled before DSSHome opens, and the fix comes only after DTR is set up.
        freshStart();
        enableGps();
        DSSHome home = open(DSSHome.class, signIn("jee1", "jee@123"));
        pick(home.findViewById(R.id.autoCompleteTextView_selectedPSS), "", "Alpha PSS (P1)");
        DBHelper db = new DBHelper(home);
        // Alpha (P1) has two feeders; the feeder choices used below, Feeder One (F1) and Feeder
        // Two (F2), come from this PSS.
        waitUntil(() -> db.getFeederList().size() == 2);
        home.findViewById(R.id.cardView_dtr).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(DTR.class.getName(), intent.getComponent().getClassName());
        // DTR is built from the exact intent DSSHome started, so any extras DSSHome put there
        // reach the screen.
        controller = Robolectric.buildActivity(DTR.class, intent).setup();
        dtr = controller.get();
        gpsFix(25.61, 85.14);
    }

    @Test
    public void anEmptyFeederSaysSo() {
        // After a fresh start Feeder Two has no DTRs, so the list step ends in this dialog instead
        // of a list.
        listDtrsOf("Feeder Two (F2)");
        assertEquals("Not Found!!!: DTR is not available in the selected Feeder.", waitForDialog("Not Found!!!"));
    }

    @Test
    public void addedDtrIsListedUnderItsFeeder() throws Exception {
        addDtr("DTR-7");
        listDtrsOf("Feeder One (F1)");
        RecyclerView list = dtr.findViewById(R.id.rv_vcbList);
        // Two waits: the first for the adapter to report one DTR, the second for its row to be
        // laid out so its text views can be read.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        waitUntil(() -> list.getChildCount() == 1);
        assertEquals("DTR-7", ((TextView) list.getChildAt(0).findViewById(R.id.rv_ptrNo)).getText().toString());
        assertEquals("Near the school", ((TextView) list.getChildAt(0).findViewById(R.id.location)).getText().toString());
    }

    @Test
    public void maintenanceUploadsThenGivesTheNextDueDate() throws Exception {
        addDtr("DTR-8");
        listDtrsOf("Feeder One (F1)");
        // Opens the first DTR's maintenance, answers the monthly check points and takes the photo
        // before the upload, which needs the confirm dialog accepted.
        clickRow(dtr.findViewById(R.id.rv_vcbList), 0, R.id.ll_transformerList);
        answerCheckPoints(dtr, "Monthly", R.id.button_submitPeriodicity);
        dtr.findViewById(R.id.imageView_vcbTakePhoto).performClick();
        takePhoto(dtr);
        dtr.findViewById(R.id.button_uploadCheckPoints).performClick();
        confirm();
        assertEquals("DSS: All check points are uploaded successfully.", waitForDialog("DSS"));

        // Submitting the same periodicity again right after an upload is refused, and the answer
        // names the next due date.
        dtr.findViewById(R.id.button_submitPeriodicity).performClick();
        String answer = waitForDialog("Maintenance Not Yet Scheduled");
        assertTrue(answer, answer.contains("Your next scheduled maintenance is on "));
    }

    @Test
    public void savingWithoutTheDtrNumberAsksForIt() {
        // An empty form is checked field by field, starting with the DTR number.
        dtr.findViewById(R.id.cardView_addDTR).performClick();
        dtr.findViewById(R.id.button_saveDetails).performClick();
        assertEquals("Not Found: Please fill DTR Number.", waitForDialog("Not Found"));
    }

    @Test
    public void aRepairedDtrOrATypedMakeStillNeedsTheRemainingFields() {
        dtr.findViewById(R.id.cardView_addDTR).performClick();
        ((EditText) dtr.findViewById(R.id.editText_dtrNumber)).setText("DTR-5");
        select(dtr.findViewById(R.id.spinner_feeder), "Feeder One (F1)");
        ((EditText) dtr.findViewById(R.id.editText_dtrCapacity)).setText("100");
        select(dtr.findViewById(R.id.spinner_dtr_new_repaired), "Repaired");
        ((EditText) dtr.findViewById(R.id.editText_trwUniqueID)).setText("TRW-5");
        ((EditText) dtr.findViewById(R.id.editText_dtrSlNo)).setText("SN-5");
        select(dtr.findViewById(R.id.spinner_dtrMake), "ABB");
        select(dtr.findViewById(R.id.spinner_scheme), "IPDS");
        dtr.findViewById(R.id.button_saveDetails).performClick();
        // A repaired DTR with its TRW ID, make and scheme set still stops at the missing
        // manufacturing date.
        assertEquals("Not Found: Please select date of manufacturing.", waitForDialog("Not Found"));

        select(dtr.findViewById(R.id.spinner_dtr_new_repaired), "New");
        select(dtr.findViewById(R.id.spinner_scheme), "-Select Scheme-");
        select(dtr.findViewById(R.id.spinner_dtrMake), "Other");
        ((EditText) dtr.findViewById(R.id.editText_transformerMake)).setText("Local Works");
        dtr.findViewById(R.id.button_saveDetails).performClick();
        // The second pass also has no date, yet the message is about the scheme. So in this path
        // the scheme is checked before the date.
        assertEquals("Not Found: Please select scheme.", waitForDialog("Not Found"));
    }

    @Test
    public void aPhotoTakenWhileTheScreenIsRecreatedIsKept() throws Exception {
        fillForm("DTR-6");
        dtr.findViewById(R.id.cardView_takePowerTransformerPhoto).performClick();
        // The result reaches the recreated instance with the request code the first instance used.
        // A non-null background on the photo layout shows the photo was accepted.
        int request = writePhoto(dtr).requestCode;
        controller.recreate();
        dtr = controller.get();
        dtr.onActivityResult(request, Activity.RESULT_OK, null);
        assertNotNull(dtr.findViewById(R.id.linearLayout_photo).getBackground());
    }

    @Test
    public void locationUpdatesRunOnceAndStopWithTheScreen() {
        dtr.findViewById(R.id.cardView_addDTR).performClick();
        // Opening the add form twice must still leave exactly one location listener, and
        // destroying the screen must remove it.
        dtr.findViewById(R.id.cardView_addDTR).performClick();
        waitUntil(() -> true);
        LocationManager manager = (LocationManager) dtr.getSystemService(Context.LOCATION_SERVICE);
        assertEquals(1, shadowOf(manager).getLocationUpdateListeners().size());
        controller.pause().stop().destroy();
        assertEquals(0, shadowOf(manager).getLocationUpdateListeners().size());
    }

    @Test
    public void maintenancePhotoWaitsForAFix() throws Exception {
        addDtr("DTR-4");
        // A second DTR instance is built from the same intent after the DTR is saved. The fix from
        // openDtr went to the first instance, and the test expects this one to ask the user to
        // wait.
        controller = Robolectric.buildActivity(DTR.class, dtr.getIntent()).setup();
        dtr = controller.get();
        listDtrsOf("Feeder One (F1)");
        clickRow(dtr.findViewById(R.id.rv_vcbList), 0, R.id.ll_transformerList);
        answerCheckPoints(dtr, "Monthly", R.id.button_submitPeriodicity);
        dtr.findViewById(R.id.imageView_vcbTakePhoto).performClick();
        assertEquals("Wait: Kindly wait for GPS location.", waitForDialog("Wait"));
    }

    /**
     * Fills the form, takes the transformer photo, saves and accepts the confirm dialog; fails
     * unless the success dialog appears.
     */
    private void addDtr(String number) throws Exception {
        fillForm(number);
        dtr.findViewById(R.id.cardView_takePowerTransformerPhoto).performClick();
        takePhoto(dtr);
        dtr.findViewById(R.id.button_saveDetails).performClick();
        confirm();
        assertEquals("Success: New DTR details has been saved successfully", waitForDialog("Success"));
    }

    private void fillForm(String number) {
        dtr.findViewById(R.id.cardView_addDTR).performClick();
        ((EditText) dtr.findViewById(R.id.editText_dtrNumber)).setText(number);
        select(dtr.findViewById(R.id.spinner_feeder), "Feeder One (F1)");
        ((EditText) dtr.findViewById(R.id.editText_dtrCapacity)).setText("100");
        select(dtr.findViewById(R.id.spinner_dtr_new_repaired), "New");
        ((EditText) dtr.findViewById(R.id.editText_dtrSlNo)).setText("SN-" + number);
        select(dtr.findViewById(R.id.spinner_dtrMake), "ABB");
        select(dtr.findViewById(R.id.spinner_scheme), "IPDS");
        // Two dates are picked, manufacture before commissioning.
        pickDate(dtr.findViewById(R.id.textView_dateOfManufacturing), 2019, 3, 10);
        pickDate(dtr.findViewById(R.id.textView_dtrDateOfCommission), 2020, 1, 15);
        select(dtr.findViewById(R.id.spinner_dtrUnderWarranty), "Yes");
        select(dtr.findViewById(R.id.spinner_dtrStatus), "Active");
        ((EditText) dtr.findViewById(R.id.editText_dtrLocation)).setText("Near the school");
        select(dtr.findViewById(R.id.spinner_dtrLTOutputCircuit), "2");
        ((EditText) dtr.findViewById(R.id.editText_dtrMeterNo)).setText("M-1");
    }

    /** The routine card asks for a feeder, then lists its DTRs. */
    private void listDtrsOf(String feeder) {
        dtr.findViewById(R.id.cardView_routineDTR).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The feeder is chosen on a dialog, not on the screen, so the spinner is found through the
        // latest dialog.
        select((Spinner) dialog.findViewById(R.id.dialog_spinner_selectFeeder), feeder);
        dialog.findViewById(R.id.dialog_button_ok).performClick();
    }
}

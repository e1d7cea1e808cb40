/*
 * Drives the Home activity through adding, listing and maintaining power transformers and VCBs,
 * then checks the counts, list rows and dialog texts it shows. Each test begins in setUp and keeps
 * the returned Home in the home field. The add helpers keep a fixed order: open the card, give a
 * GPS fix, fill the form, take a photo, save, confirm, then wait for the success dialog.
 * Recreation tests replace home with the activity that takePhotoAcrossRecreation returns, so that
 * later lookups reach the new views.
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
import static com.jalbelio.pssassetmanagement.TestSupport.pickDate;
import static com.jalbelio.pssassetmanagement.TestSupport.select;
import static com.jalbelio.pssassetmanagement.TestSupport.takePhoto;
import static com.jalbelio.pssassetmanagement.TestSupport.takePhotoAcrossRecreation;
import static com.jalbelio.pssassetmanagement.TestSupport.waitForDialog;
import static com.jalbelio.pssassetmanagement.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalbelio.pssassetmanagement.activity.Home;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Power transformers and VCBs of Alpha PSS, added and maintained by an AEE(S) user. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TransformerAndVcbTest {

    /**
     * Every view lookup goes through this field. It is reassigned after a recreation, because
     * views found on the old instance would not be the ones now shown.
     */
    private Home home;

    /**
     * Runs before each test. The assertions that expect exactly one transformer, VCB or listener
     * rely on each test starting from freshStart rather than from data left by an earlier test.
     */
    @Before
    public void setUp() throws Exception {
        freshStart();
        enableGps();
        home = homeWithPss("aee1", "aee@123", "Alpha PSS (P1)");
    }

    @Test
    public void addedTransformerIsListedAndCounted() throws Exception {
        addTransformer("PTR-1", "10");
        // The null check comes first because the count view may not exist yet, and text() would
        // fail on a missing view.
        waitUntil(() -> home.findViewById(R.id.textView_transformerCount) != null
                && "1".equals(text(R.id.textView_transformerCount)));
        // The capacity is typed as the string 10 and the total reads back as 10.0, so the total is
        // shown as a decimal number, not as the raw text.
        assertEquals("10.0", text(R.id.textView_totalCapacityPSS));
        RecyclerView list = home.findViewById(R.id.recyclerView_powerTransformer);
        // Rows are laid out after the data arrives, so the test polls the child count instead of
        // reading row 0 at once.
        waitUntil(() -> list.getChildCount() == 1);
        assertEquals("PTR-1", ((TextView) list.getChildAt(0).findViewById(R.id.r_ptrno)).getText().toString());
    }

    @Test
    public void transformerMaintenanceUploadsThenGivesTheNextDueDate() throws Exception {
        addTransformer("PTR-2", "5");
        waitUntil(() -> home.findViewById(R.id.cardView_routineMaintainsPowerTransformer) != null
                && "1".equals(text(R.id.textView_transformerCount)));
        openCard(home, R.id.cardView_routineMaintainsPowerTransformer, R.id.rv_transformerList);
        // The fix is given after the card is open and before a row is chosen, so the maintenance
        // form has a location when the upload runs.
        gpsFix(25.61, 85.14);
        clickRow(home.findViewById(R.id.rv_transformerList), 0, R.id.ll_transformerList);
        answerCheckPoints(home, "Quarterly", R.id.tv_button_submit);
        home.findViewById(R.id.imageView_takePowerTransformer).performClick();
        takePhoto(home);
        home.findViewById(R.id.tv_button_upload).performClick();
        confirm();
        // waitForDialog returns the title and message joined by a colon, so the title Power
        // Transformer with the message SUCCESS reads as Power Transformer: SUCCESS.
        assertEquals("Power Transformer: SUCCESS", waitForDialog("Power Transformer"));

        // A second submit on the same transformer, right after a successful upload, is expected to
        // report the next due date rather than start another maintenance.
        home.findViewById(R.id.tv_button_submit).performClick();
        String answer = waitForDialog("Maintenance Not Yet Scheduled");
        assertTrue(answer, answer.contains("Your next scheduled maintenance is on "));
    }

    @Test
    public void transformerWithoutCapacityIsRefused() {
        openCard(home, R.id.cardView_powerTransformer, R.id.cardView_addPowerTransformer);
        home.findViewById(R.id.cardView_addPowerTransformer).performClick();
        ((EditText) home.findViewById(R.id.editText_ptrNo)).setText("PTR-3");
        home.findViewById(R.id.button_saveDetails).performClick();
        assertEquals("Not Found: Please fill Capacity.", waitForDialog("Not Found"));
    }

    @Test
    public void addedVcbIsListedAndCounted() throws Exception {
        addVcb("VCB-1");
        RecyclerView list = home.findViewById(R.id.recyclerView_vcb);
        waitUntil(() -> list.getChildCount() == 1);
        assertEquals("VCB-1", ((TextView) list.getChildAt(0).findViewById(R.id.r_vcbName)).getText().toString());
    }

    @Test
    public void vcbMaintenanceUploads() throws Exception {
        addVcb("VCB-2");
        home.findViewById(R.id.cardView_routineVCB).performClick();
        clickRow(home.findViewById(R.id.rv_vcbList), 0, R.id.ll_vcbList);
        // Here the fix comes after the row is chosen, unlike the transformer flow, and it still
        // comes before the check points are answered.
        gpsFix(25.61, 85.14);
        answerCheckPoints(home, "Yearly", R.id.button_submitPeriodicity);
        home.findViewById(R.id.imageView_vcbTakePhoto).performClick();
        takePhoto(home);
        home.findViewById(R.id.button_uploadCheckPoints).performClick();
        confirm();
        assertEquals("VCB: SUCCESS", waitForDialog("VCB"));
    }

    @Test
    public void transformerFormKeepsOneLocationCallbackAndItsPhotoAcrossRecreation() throws Exception {
        openCard(home, R.id.cardView_powerTransformer, R.id.cardView_addPowerTransformer);
        home.findViewById(R.id.cardView_addPowerTransformer).performClick();
        // The add card is tapped twice on purpose. The assertion below shows that a repeated tap
        // must not register a second location callback.
        home.findViewById(R.id.cardView_addPowerTransformer).performClick();
        assertEquals(1, locationListeners());
        gpsFix(25.61, 85.14);
        fillTransformer("PTR-4", "8");
        home.findViewById(R.id.cardView_takePowerTransformerPhoto).performClick();
        // The returned activity must replace home, because the photo is checked on the recreated
        // views.
        home = takePhotoAcrossRecreation(home);
        // A non-null background shows that the photo taken before recreation is shown again on the
        // new instance.
        assertNotNull(home.findViewById(R.id.linearLayout_photo).getBackground());
    }

    @Test
    public void vcbFormKeepsOneLocationCallbackAndItsPhotoAcrossRecreation() throws Exception {
        openCard(home, R.id.cardView_vcb, R.id.cardView_addVCB);
        home.findViewById(R.id.cardView_addVCB).performClick();
        fillVcb("VCB-4");
        home.findViewById(R.id.cardView_takeVCBPhoto).performClick();
        // Taking the photo before any fix is refused with the Wait dialog, and the callback count
        // stays at one.
        assertEquals("Wait: Kindly wait for GPS location.", waitForDialog("Wait"));
        assertEquals(1, locationListeners());
        gpsFix(25.61, 85.14);
        home.findViewById(R.id.cardView_takeVCBPhoto).performClick();
        home = takePhotoAcrossRecreation(home);
        assertNotNull(home.findViewById(R.id.linearLayout_photo).getBackground());
    }

    @Test
    public void transformerMaintenancePhotoSurvivesRecreation() throws Exception {
        addTransformer("PTR-5", "5");
        waitUntil(() -> home.findViewById(R.id.cardView_routineMaintainsPowerTransformer) != null
                && "1".equals(text(R.id.textView_transformerCount)));
        openCard(home, R.id.cardView_routineMaintainsPowerTransformer, R.id.rv_transformerList);
        // Opening the maintenance card registers exactly one location callback, the same rule the
        // add forms keep.
        assertEquals(1, locationListeners());
        gpsFix(25.61, 85.14);
        clickRow(home.findViewById(R.id.rv_transformerList), 0, R.id.ll_transformerList);
        answerCheckPoints(home, "Quarterly", R.id.tv_button_submit);
        home.findViewById(R.id.imageView_takePowerTransformer).performClick();
        home = takePhotoAcrossRecreation(home);
        assertNotNull(((ImageView) home.findViewById(R.id.imageView_powerTransformerRoutineMaintenance)).getDrawable());
    }

    /**
     * The caller must not have opened another form, because the transformer card is opened here
     * first. The method returns only once the Success dialog has appeared.
     */
    private void addTransformer(String number, String capacity) throws Exception {
        openCard(home, R.id.cardView_powerTransformer, R.id.cardView_addPowerTransformer);
        home.findViewById(R.id.cardView_addPowerTransformer).performClick();
        gpsFix(25.61, 85.14);
        fillTransformer(number, capacity);
        home.findViewById(R.id.cardView_takePowerTransformerPhoto).performClick();
        takePhoto(home);
        home.findViewById(R.id.button_saveDetails).performClick();
        confirm();
        waitForDialog("Success");
    }

    /**
     * The serial number is built from the transformer number, so PTR-1 gives SN-PTR-1. The spinner
     * values must match entries the spinners offer for select to pick them.
     */
    private void fillTransformer(String number, String capacity) {
        ((EditText) home.findViewById(R.id.editText_ptrNo)).setText(number);
        ((EditText) home.findViewById(R.id.editText_capacity)).setText(capacity);
        ((EditText) home.findViewById(R.id.editText_serialNo)).setText("SN-" + number);
        select(home.findViewById(R.id.spinner_transformerMake), "Crompton Greaves");
        select(home.findViewById(R.id.spinner_scheme), "RDSS");
        pickDate(home.findViewById(R.id.textView_dateOfManufacturing), 2018, 5, 2);
        pickDate(home.findViewById(R.id.textView_dateOfCommission), 2019, 2, 20);
        select(home.findViewById(R.id.spinner_underWarranty), "No");
        select(home.findViewById(R.id.spinner_status), "Active");
    }

    private void addVcb(String name) throws Exception {
        openCard(home, R.id.cardView_vcb, R.id.cardView_addVCB);
        home.findViewById(R.id.cardView_addVCB).performClick();
        gpsFix(25.61, 85.14);
        fillVcb(name);
        home.findViewById(R.id.cardView_takeVCBPhoto).performClick();
        takePhoto(home);
        home.findViewById(R.id.button_saveDetails).performClick();
        confirm();
        // Unlike addTransformer, the VCB flow shows a second dialog that also needs confirming.
        waitForDialog("Successfully Uploaded");
        confirm();
        // Returns only once the VCB list has an adapter, so callers can count its rows or click
        // its cards without racing the reload.
        waitUntil(() -> home.findViewById(R.id.recyclerView_vcb) != null
                && ((RecyclerView) home.findViewById(R.id.recyclerView_vcb)).getAdapter() != null);
    }

    private void fillVcb(String name) {
        ((EditText) home.findViewById(R.id.editText_vcbName)).setText(name);
        ((EditText) home.findViewById(R.id.editText_vcbSlNo)).setText("SN-" + name);
        select(home.findViewById(R.id.spinner_vcbVoltageLevel), "33 KV");
        select(home.findViewById(R.id.spinner_vcbType_indoor_outdoor), "Outdoor");
        select(home.findViewById(R.id.spinner_vcbMake), "ABB");
        pickDate(home.findViewById(R.id.textView_vcbDateOfCommission), 2021, 7, 1);
        select(home.findViewById(R.id.spinner_vcbUnderWarranty), "Yes");
        select(home.findViewById(R.id.spinner_vcbStatus), "Active");
    }

    /**
     * Casts the view straight to TextView, so the id must exist on the current home. This is why
     * the waits above test for null before calling it.
     */
    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }
}

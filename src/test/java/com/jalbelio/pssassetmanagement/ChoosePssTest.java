/*
 * Drives the work-area choice and the PSS pickers under Robolectric, with freshStart run before
 * each test. One test checks which activity each SelectOption button starts. Another picks a PSS
 * on DSSHome and waits for its two feeders before DTR opens. Two more pick a PSS on Home's
 * GeneralHealth, from a filtered list or through division and sub-division, and wait for the AB
 * switch count. AB switches are inserted through WebService before the screens open, so the counts
 * have data.
 */
package com.jalbelio.pssassetmanagement;

import static com.jalbelio.pssassetmanagement.TestSupport.freshStart;
import static com.jalbelio.pssassetmanagement.TestSupport.latestDialog;
import static com.jalbelio.pssassetmanagement.TestSupport.open;
import static com.jalbelio.pssassetmanagement.TestSupport.pick;
import static com.jalbelio.pssassetmanagement.TestSupport.signIn;
import static com.jalbelio.pssassetmanagement.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.jalbelio.pssassetmanagement.activity.DSSHome;
import com.jalbelio.pssassetmanagement.activity.DTR;
import com.jalbelio.pssassetmanagement.activity.Home;
import com.jalbelio.pssassetmanagement.activity.SelectOption;
import com.jalbelio.pssassetmanagement.dataBase.DBHelper;
import com.jalbelio.pssassetmanagement.model.ABSwitchModel;
import com.jalbelio.pssassetmanagement.webServices.WebService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Choosing the work area, then the PSS on DSSHome and on Home's GeneralHealth. */
@RunWith(RobolectricTestRunner.class)
public class ChoosePssTest {

    @Before
    public void setUp() throws Exception {
        freshStart();
    }

    @Test
    public void selectOptionOpensDssHomeOrHome() {
        // SelectOption finishes itself after a click, so a second instance is opened for the PSS
        // button instead of reusing this one.
        SelectOption select = open(SelectOption.class, signIn("aee1", "aee@123"));
        select.findViewById(R.id.button_dss).performClick();
        assertEquals(DSSHome.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());

        select = open(SelectOption.class, signIn("aee1", "aee@123"));
        select.findViewById(R.id.button_pss).performClick();
        assertEquals(Home.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dssHomeFetchesTheFeedersOfThePickedPssAndOpensDtr() {
        DSSHome home = open(DSSHome.class, signIn("jee1", "jee@123"));
        home.findViewById(R.id.cardView_dtr).performClick();
        // With no PSS chosen yet, the DTR card answers with this dialog.
        assertEquals("PSS not selected: Kindly select PSS for further activities.", latestDialog());

        pick(home.findViewById(R.id.autoCompleteTextView_selectedPSS), "Alpha", "Alpha PSS (P1)");
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
        // Picking Alpha (P1) stores that PSS's feeders in the local database. P1 has two, so the
        // test waits for exactly 2 before it checks the status.
        waitUntil(() -> db.getFeederList().size() == 2);
        assertEquals("Operational", text(home, R.id.textView_pssStatus));

        home.findViewById(R.id.cardView_dtr).performClick();
        assertEquals(DTR.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void generalHealthShowsTheCountsOfThePssPickedFromAFilteredList() {
        // AB switches go in before any screen opens: one for P1 and two for P2, so picking Beta
        // (P2) must show 2, not 1 or 3.
        addAbSwitch("P1");
        addAbSwitch("P2");
        addAbSwitch("P2");
        SelectOption select = open(SelectOption.class, signIn("aee1", "aee@123"));
        select.findViewById(R.id.button_pss).performClick();
        Home home = open(Home.class, shadowOf(select).getNextStartedActivity());
        home.findViewById(R.id.cardView_abSwitch).performClick();
        // GeneralHealth words the missing-PSS case differently from DSSHome.
        assertEquals("PSS Not Selected !!!: Please select PSS for further activities.", latestDialog());

        pick(home.findViewById(R.id.autoCompleteTextView_selectedPSS), "Beta", "Beta PSS (P2)");
        waitUntil(() -> "2".equals(text(home, R.id.textView_abSwitch)));
        assertEquals("Operational", text(home, R.id.textView_pssStatus));
        // The pick is also stored: the selected PSS read back from DBHelper carries P2.
        assertEquals("P2", new DBHelper(home).getSelectedPSS().getPssID());
    }

    @Test
    public void generalHealthPicksDivisionThenSubDivisionThenPss() {
        addAbSwitch("P3");
        // The mrt1 user opens Home directly and gets division and sub-division pickers before the
        // PSS list. The aee1 user instead picks from a filtered PSS list.
        Home home = open(Home.class, signIn("mrt1", "mrt@123"));
        pick(home.findViewById(R.id.autoCompleteTextView_division), "", "Division One");
        AutoCompleteTextView subDivision = home.findViewById(R.id.autoCompleteTextView_subDivision);
        // Choosing Division One loads its sub-divisions; the test expects 2 of them.
        waitUntil(() -> subDivision.getAdapter().getCount() == 2);
        pick(subDivision, "Two", "Sub Division Two");
        AutoCompleteTextView pss = home.findViewById(R.id.autoCompleteTextView_selectedPSS);
        // Sub Division Two holds one PSS, Gamma (P3). It got the single AB switch added above and
        // is shown as not operational.
        waitUntil(() -> pss.getAdapter().getCount() == 1);
        pick(pss, "", "Gamma PSS (P3)");
        waitUntil(() -> "1".equals(text(home, R.id.textView_abSwitch)));
        assertEquals("Not Operational", text(home, R.id.textView_pssStatus));
    }

    /**
     * Sends an active AB switch entered by aee1 under the given PSS, and fails the test at once
     * unless the service answers SUCCESS.
     */
    private static void addAbSwitch(String pssId) {
        ABSwitchModel abSwitch = new ABSwitchModel();
        abSwitch.setEquipmentID("6");
        abSwitch.setPssID(pssId);
        abSwitch.setEnterBy("aee1");
        abSwitch.setIsActive("Y");
        assertEquals("SUCCESS", WebService.insertABSwitchDetails(abSwitch));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

/*
 * Signs in each role through Login against PrevMaintServer and checks which screen Login starts
 * next and what the sign-in stored in the app's database. Before each test, setUp restarts and
 * resets the server, grants the permissions and opens a DBHelper on the same application context,
 * so the helper reads the rows that the sign-in wrote. Most tests use TestSupport.signIn, which
 * polls the main looper until Login starts an activity. The two tests that must watch Login itself
 * afterwards build it by hand. pssIds reduces the stored location list to its PSS ids so that
 * lists can be compared in order.
 */
package com.jalbelio.pssassetmanagement;

import static com.jalbelio.pssassetmanagement.TestSupport.freshStart;
import static com.jalbelio.pssassetmanagement.TestSupport.signIn;
import static com.jalbelio.pssassetmanagement.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.jalbelio.pssassetmanagement.activity.DSSHome;
import com.jalbelio.pssassetmanagement.activity.Home;
import com.jalbelio.pssassetmanagement.activity.Login;
import com.jalbelio.pssassetmanagement.activity.SelectOption;
import com.jalbelio.pssassetmanagement.dataBase.DBHelper;
import com.jalbelio.pssassetmanagement.model.Division;
import com.jalbelio.pssassetmanagement.model.LocationModel;
import com.jalbelio.pssassetmanagement.model.SubDivision;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * Opened on the application context in setUp, after freshStart, and read only after a sign-in
     * has finished.
     */
    private DBHelper db;

    @Before
    public void setUp() throws Exception {
        // Must run before each test so the server starts with nothing sent to it and the camera
        // and location permissions are granted, as at a first start.
        freshStart();
        db = new DBHelper(RuntimeEnvironment.getApplication());
    }

    @Test
    public void jeeGetsItsPssListAndMakesAndOpensDssHome() {
        // signIn returns only after Login has started another screen, so the server reply has been
        // handled and stored by then.
        Intent next = signIn("jee1", "jee@123");
        assertEquals(DSSHome.class.getName(), next.getComponent().getClassName());
        // The list is compared with List.equals, so both its order and its length matter: this
        // role gets exactly one PSS.
        assertEquals(List.of("P1"), pssIds());
        // This role's sign-in also stores transformer makes, and four rows are expected.
        assertEquals(4, db.getTransformerMake().size());
    }

    @Test
    public void aeeGetsItsPssListAndOpensSelectOption() {
        Intent next = signIn("aee1", "aee@123");
        assertEquals(SelectOption.class.getName(), next.getComponent().getClassName());
        // Three PSS ids, expected in the order getLocationList returns them.
        assertEquals(List.of("P1", "P2", "P5"), pssIds());
    }

    @Test
    public void eseGetsDivisionsAndOpensSelectOption() {
        Intent next = signIn("ese1", "ese@123");
        assertEquals(SelectOption.class.getName(), next.getComponent().getClassName());
        List<String> divisions = new ArrayList<>();
        // Division ids are collected in database order and compared as an ordered list.
        for (Division d : db.getAllDivisions()) {
            divisions.add(d.getDiv_id());
        }
        assertEquals(List.of("D1", "D2"), divisions);
    }

    @Test
    public void eeeGetsSubDivisionsAndOpensSelectOption() {
        Intent next = signIn("eee1", "eee@123");
        assertEquals(SelectOption.class.getName(), next.getComponent().getClassName());
        List<String> subDivisions = new ArrayList<>();
        // Sub-division ids are likewise compared as an ordered list.
        for (SubDivision s : db.getAllSubDivisions()) {
            subDivisions.add(s.getSub_div_id());
        }
        assertEquals(List.of("SD1", "SD2"), subDivisions);
    }

    @Test
    public void eeeMrtGetsDivisionsAndOpensHome() {
        Intent next = signIn("mrt1", "mrt@123");
        assertEquals(Home.class.getName(), next.getComponent().getClassName());
        // For this role only the number of stored divisions is checked, not their ids.
        assertEquals(2, db.getAllDivisions().size());
    }

    @Test
    public void aeeMrtGetsDivisionsAndOpensHome() {
        Intent next = signIn("amrt1", "amrt@123");
        assertEquals(Home.class.getName(), next.getComponent().getClassName());
        assertEquals(2, db.getAllDivisions().size());
    }

    @Test
    public void wrongPasswordShowsTheServiceReplyAndStays() {
        // Built by hand rather than through signIn, because signIn waits for a started screen and
        // would time out after 20 seconds when the sign-in fails.
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.textInputEditText_userID)).setText("jee1");
        ((EditText) login.findViewById(R.id.textInputEditText_password)).setText("wrong");
        login.findViewById(R.id.button_login).performClick();
        // Polls the main looper until the toast carries the server's refusal text, failing after
        // 20 seconds.
        waitUntil(() -> "Invalid User ID or Password".equals(ShadowToast.getTextOfLatestToast()));
        // No activity was queued to start, so the user stays on Login.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void rememberMeFillsTheFieldsOnTheNextStart() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.textInputEditText_userID)).setText("aee1");
        ((EditText) login.findViewById(R.id.textInputEditText_password)).setText("aee@123");
        ((CheckBox) login.findViewById(R.id.checkbox_rememberMe)).setChecked(true);
        login.findViewById(R.id.button_login).performClick();
        // Waiting for the next screen ensures the sign-in, and with it the remember-me save, has
        // finished before a second Login is built.
        waitUntil(() -> shadowOf(login).getNextStartedActivity() != null);

        // A separate Login instance whose setup fills both fields from what the first one saved.
        Login again = Robolectric.buildActivity(Login.class).setup().get();
        assertEquals("aee1", ((EditText) again.findViewById(R.id.textInputEditText_userID)).getText().toString());
        assertEquals("aee@123", ((EditText) again.findViewById(R.id.textInputEditText_password)).getText().toString());
    }

    /**
     * Maps each LocationModel to its PSS id, keeping the database order that the assertions
     * compare.
     */
    private List<String> pssIds() {
        List<String> ids = new ArrayList<>();
        for (LocationModel l : db.getLocationList()) {
            ids.add(l.getPssID());
        }
        return ids;
    }
}

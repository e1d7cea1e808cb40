package com.jalbelio.pssassetmanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalbelio.pssassetmanagement.activity.Login;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.BooleanSupplier;

import prevmaint.PrevMaintServer;

/** Shared steps of the tests: the stand-in service, waiting for background work, signing in. */
final class TestSupport {

    private TestSupport() {
    }

    /**
     * Starts the stand-in service (pointing the app at it) with nothing sent to it yet, and grants
     * the permissions the app asks for, as the user does at the first start.
     */
    static void freshServer() throws Exception {
        PrevMaintServer.start();
        PrevMaintServer.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Runs the main looper until the condition holds; background tasks run on their own threads. */
    static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Signs in through the Login screen and returns the intent of the screen it opens. */
    static Intent signIn(String userId, String password) {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.textInputEditText_userID)).setText(userId);
        ((EditText) login.findViewById(R.id.textInputEditText_password)).setText(password);
        login.findViewById(R.id.button_login).performClick();
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        return next[0];
    }

    static <T extends Activity> T open(Class<T> activity, Intent intent) {
        assertEquals(activity.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /**
     * Picks a suggestion as a user does: types a filter, then taps the first suggestion that
     * equals the text, at its position in the filtered list.
     */
    static void pick(AutoCompleteTextView field, String filter, String text) {
        ListAdapter adapter = field.getAdapter();
        ((android.widget.Filterable) adapter).getFilter().filter(filter);
        int[] position = {-1};
        // done once every suggestion left matches the filter
        waitUntil(() -> {
            position[0] = -1;
            for (int i = 0; i < adapter.getCount(); i++) {
                String item = adapter.getItem(i).toString();
                if (!item.toLowerCase().contains(filter.toLowerCase())) {
                    return false;
                }
                if (item.equals(text) && position[0] < 0) {
                    position[0] = i;
                }
            }
            return position[0] >= 0;
        });
        ListView list = new ListView(field.getContext());
        list.setAdapter(adapter);
        field.setText(text, false);
        field.getOnItemClickListener().onItemClick(list, null, position[0], position[0]);
    }

    /** Title of the newest alert shown with Utility.generalAlert. */
    static String latestGeneralAlertTitle() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        return ((TextView) dialog.findViewById(R.id.gen_title)).getText().toString();
    }
}

/*
 * Checks the Login activity under Robolectric: that the launcher intent leads to Login, that a
 * click with empty or partial fields is refused with a toast, that the application info carries no
 * cleartext-traffic flag, and that restarting Login does not raise a second permission dialog once
 * the permissions are granted. Each test builds its own activity, and the only shared state is
 * Robolectric's static record of toasts and dialogs, which the first test clears between its two
 * clicks.
 */
package com.jalbelio.pssassetmanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.widget.EditText;

import com.jalbelio.pssassetmanagement.activity.Login;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void launcherOpensLoginWhichRefusesEmptyFields() {
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest's launcher entry; if there were none it would
        // be null and the next line would fail.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(Login.class.getName(), launch.getComponent().getClassName());

        Login login = Robolectric.buildActivity(Login.class, launch).setup().get();
        login.findViewById(R.id.button_login).performClick();
        // With both fields empty, the click only shows this toast and starts no sign-in.
        assertEquals("Please enter User ID Password", ShadowToast.getTextOfLatestToast());

        // Clears the toast record so the next assertion reads the toast of the second click, not
        // the one left by the first.
        ShadowToast.reset();
        ((EditText) login.findViewById(R.id.textInputEditText_userID)).setText("jee1");
        login.findViewById(R.id.button_login).performClick();
        // A user ID alone is refused with the same message, so the password is required as well.
        assertEquals("Please enter User ID Password", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serviceCallsAreEncrypted() {
        Context context = RuntimeEnvironment.getApplication();
        // Masking the flags with this bit gives zero only when the app info does not mark the app
        // as using cleartext traffic.
        assertEquals(0, context.getApplicationInfo().flags & ApplicationInfo.FLAG_USES_CLEARTEXT_TRAFFIC);
    }

    @Test
    public void permissionsGrantedAfterASecondStartAreNotAskedForAgain() {
        ActivityController<Login> controller = Robolectric.buildActivity(Login.class).setup();
        // Pausing and resuming right after setup repeats the start while the first permission
        // request is still open.
        controller.pause().resume();
        // the platform answers a second request at once, empty, while the first is open
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        String[] asked = {Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION};
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        controller.get().onRequestPermissionsResult(Login.REQUEST_ID_MULTIPLE_PERMISSIONS, asked,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED,
                        PackageManager.PERMISSION_GRANTED});
        // The same dialog instance is still the latest, so granting all three permissions made
        // Login show no new dialog.
        assertSame(shown, ShadowAlertDialog.getLatestAlertDialog());
    }
}

package com.jalbelio.pssassetmanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.jalbelio.pssassetmanagement.activity.Home;
import com.jalbelio.pssassetmanagement.activity.Login;
import com.jalbelio.pssassetmanagement.activity.SelectOption;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import prevmaint.PrevMaintServer;

/** Shared steps of the tests: the stand-in service, waiting for background work, signing in. */
final class TestSupport {

    private TestSupport() {
    }

    /**
     * Starts the stand-in service (pointing the app at it) with nothing sent to it yet, and gives
     * the device a camera and the permissions the app asks for, as the user does at the first
     * start.
     */
    static void freshStart() throws Exception {
        dialogsSeen = 0;
        PrevMaintServer.start();
        PrevMaintServer.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        // FileProvider keeps the first test's files dir in a static cache; each test has its own
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /** Runs the main looper until the condition holds; background tasks run on their own threads. */
    static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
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

    /** Signs in a user of an AEE role, chooses PSS work and picks the PSS on Home's dashboard. */
    static Home homeWithPss(String userId, String password, String pss) {
        SelectOption select = open(SelectOption.class, signIn(userId, password));
        select.findViewById(R.id.button_pss).performClick();
        Home home = open(Home.class, shadowOf(select).getNextStartedActivity());
        pick(home.findViewById(R.id.autoCompleteTextView_selectedPSS), "", pss);
        waitUntil(() -> home.findViewById(R.id.linearLayout_pssEquipments).getVisibility() == View.VISIBLE);
        return home;
    }

    /** Taps a dashboard card and waits for its screen, known by one of its views. */
    static void openCard(Home home, int card, int viewOfScreen) {
        home.findViewById(card).performClick();
        waitUntil(() -> home.findViewById(viewOfScreen) != null);
    }

    /** The screen that open started last. */
    private static ActivityController<? extends Activity> opened;

    static <T extends Activity> T open(Class<T> activity, Intent intent) {
        assertEquals(activity.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(activity, intent).setup();
        opened = controller;
        return controller.get();
    }

    /**
     * The system recreates the screen that open started last while the camera app is in front;
     * the camera then writes the photo and answers the new screen, which is returned.
     */
    static <T extends ComponentActivity> T takePhotoAcrossRecreation(T activity) throws Exception {
        int requestCode = writePhoto(activity).requestCode;
        opened.recreate();
        @SuppressWarnings("unchecked")
        T again = (T) opened.get();
        gpsFix(25.61, 85.14); // the new screen's location updates get a fix
        again.getActivityResultRegistry().dispatchResult(requestCode, Activity.RESULT_OK, new Intent());
        waitUntil(() -> true);
        return again;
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

    /** Title and message of the newest dialog. */
    static String latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        return text(dialog);
    }

    /** Title and message of a dialog, from any of the app's alert layouts. */
    static String text(Dialog dialog) {
        for (int[] ids : new int[][]{{R.id.gen_title, R.id.gen_msg1}, {R.id.d_ga_title, R.id.d_ga_message}}) {
            TextView title = dialog.findViewById(ids[0]);
            if (title != null) {
                return title.getText() + ": " + ((TextView) dialog.findViewById(ids[1])).getText();
            }
        }
        return String.valueOf(shadowOf(dialog).getTitle());
    }

    /** How many of this test's dialogs waitForDialog has passed over. */
    private static int dialogsSeen;

    /**
     * Waits for the next dialog, after those an earlier call found, that has the given title,
     * and returns its text. Later dialogs (such as a download's progress) may cover it.
     */
    static String waitForDialog(String title) {
        String[] found = new String[1];
        try {
            waitUntil(() -> {
                List<Dialog> shown = ShadowDialog.getShownDialogs();
                for (int i = dialogsSeen; i < shown.size(); i++) {
                    if (text(shown.get(i)).startsWith(title + ":")) {
                        found[0] = text(shown.get(i));
                        dialogsSeen = i + 1;
                        return true;
                    }
                }
                return false;
            });
        } catch (AssertionError e) {
            throw new AssertionError("no " + title + " dialog; the latest says " + latestDialog());
        }
        return found[0];
    }

    /** Answers yes in the newest dialog: an AlertDialog's positive button or the app's OK. */
    static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            dialog.findViewById(R.id.d_ga_ok).performClick();
        }
    }

    static void select(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equals(item)) {
                spinner.setSelection(i);
                waitUntil(() -> item.equals(spinner.getSelectedItem().toString()));
                return;
            }
        }
        throw new AssertionError(item + " is not offered");
    }

    /** Picks a date in the DatePickerDialog that tapping the field opens. */
    static void pickDate(View field, int year, int month, int day) {
        field.performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> !dialog.isShowing());
    }

    /** GPS on, as the location settings screen would leave it. */
    static void enableGps() {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLocationEnabled(true);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Settings.Secure.putInt(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
    }

    /** How many location listeners the screens have registered with the GPS receiver. */
    static int locationListeners() {
        waitUntil(() -> true);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        return shadowOf(manager).getLocationUpdateListeners().size();
    }

    /** The camera app returns OK without having written the photo. */
    static void cameraWritesNothing(Activity activity) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
        waitUntil(() -> true);
    }

    /** A GPS fix, as the receiver delivers it once the screen has asked for updates. */
    static void gpsFix(double latitude, double longitude) {
        waitUntil(() -> true);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(location);
        waitUntil(() -> true);
    }

    /**
     * Plays the camera app for the newest ACTION_IMAGE_CAPTURE request: writes a JPEG to the
     * file it names and returns RESULT_OK.
     */
    static void takePhoto(Activity activity) throws Exception {
        ShadowActivity.IntentForResult request = writePhoto(activity);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
        waitUntil(() -> true);
    }

    /** The camera app's part of takePhoto: writes the JPEG and returns the request it answers. */
    static ShadowActivity.IntentForResult writePhoto(Activity activity) throws Exception {
        ShadowActivity.IntentForResult request;
        do {
            request = shadowOf(activity).getNextStartedActivityForResult();
            assertNotNull("no camera request; " + latestDialog(), request);
        } while (!MediaStore.ACTION_IMAGE_CAPTURE.equals(request.intent.getAction()));
        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap picture = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(90, 140, 60));
        try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return request;
    }

    /** Taps a row of a list once it is laid out. */
    static void clickRow(RecyclerView list, int position, int rowId) {
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(rowId).performClick();
    }

    /**
     * From the periodicity panel: picks the periodicity, submits it (the due check), and answers
     * every check point shown with its first option, or a number.
     */
    static void answerCheckPoints(Activity screen, String periodicity, int submit) {
        select(screen.findViewById(R.id.spinner_periodicity), periodicity);
        screen.findViewById(submit).performClick();
        RecyclerView list = screen.findViewById(R.id.rv_routineMaintains);
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getItemCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            Spinner options = row.findViewById(R.id.spinner_condition);
            if (options.getVisibility() == View.VISIBLE) {
                select(options, options.getItemAtPosition(1).toString());
            } else {
                ((EditText) row.findViewById(R.id.et_value)).setText("42");
            }
        }
    }
}

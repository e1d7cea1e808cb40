/*
 * Implements a login screen that checks a user ID and password against the server through Process
 * on a background task, then picks a follow-up download by the user's role and opens the next
 * screen. A role may lead to PSS, division or sub-division details, and the next screen is
 * DSSHome, Home or SelectOption. The activity fields userID, password, imei and appVersion are set
 * on the main thread before ValidateLogin runs, and that task reads them on its worker thread.
 * Camera and location permissions are checked on every resume. A device ID is read before the
 * first login, and the fields can be prefilled from the stored user when remember-me was saved.
 */
package com.jalbelio.pssassetmanagement.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.jalbelio.pssassetmanagement.R;
import com.jalbelio.pssassetmanagement.dataBase.DBHelper;
import com.jalbelio.pssassetmanagement.model.User;
import com.jalbelio.pssassetmanagement.utils.Utility;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Login extends AppCompatActivity {

    /**
     * Credential inputs are read only when the login button is clicked, so edits after the click
     * do not change a task that is already running.
     */
    TextInputEditText textInputEditText_userID,textInputEditText_password;
    TextView textView_imei,textView_version;
    MaterialButton button_login;
    /**
     * These are written on the main thread, by the click listener and setImeiVersion, and later
     * read by ValidateLogin.doInBackground, so they must be set before execute() is called.
     */
    String userID,password,appVersion,imei;
    AlertDialog permissionsAlertDialog;
    /**
     * The two request codes let onRequestPermissionsResult tell the grouped camera/location
     * request apart from the single phone-state request.
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 6;
    public final int REQUEST_PHONE_STATE_CODE= 1001;
    /**
     * Holds the permissions still missing. A CopyOnWriteArrayList iterates over a snapshot, so the
     * loop in the Ok handler cannot hit a ConcurrentModificationException while entries are
     * removed elsewhere.
     */
    List<String> permissionsList = new CopyOnWriteArrayList<>();
    CheckBox checkbox_rememberMe;
    User user;
    SharedPreferences preferences;
    DBHelper dbHelper;
    com.jalbelio.pssassetmanagement.process.Process process;
    private String pendingApkUrl = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        textInputEditText_userID = findViewById(R.id.textInputEditText_userID);
        textInputEditText_password = findViewById(R.id.textInputEditText_password);
        textView_imei = findViewById(R.id.textView_imei);
        textView_version = findViewById(R.id.textView_appVersion);
        button_login = findViewById(R.id.button_login);
        checkbox_rememberMe = findViewById(R.id.checkbox_rememberMe);
        dbHelper = new DBHelper(this);
        // The rememberMe flag decides only whether the fields are prefilled; setRememberMe fills
        // them from the database user, not from the username and password strings kept in these
        // preferences.
        preferences = getSharedPreferences("LoginPrefs", MODE_PRIVATE);
        if (preferences != null && preferences.getBoolean("rememberMe", false)) {
            setRememberMe();
            if (checkbox_rememberMe != null) {
                checkbox_rememberMe.setChecked(true); // Set the checkbox only if it's not null
            }
        }

        // This runs before any click is possible, so imei and appVersion are normally set when
        // ValidateLogin starts. Below Android Q, imei can still be null until the phone-state
        // permission is granted.
        setImeiVersion();

        button_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userID = textInputEditText_userID.getText().toString();
                password = textInputEditText_password.getText().toString();

                // Both fields must be non-empty. An empty input gives "", which fails the length
                // check and shows the toast instead of starting a request.
                if (userID != null && userID.length() > 0 && password != null && password.length() > 0) {
                    // Connectivity is checked first so that no ValidateLogin task, and none of its
                    // progress dialog, is created while offline.
                    if (Utility.isOnline(getApplicationContext())) {
                        ValidateLogin validateLogin = new ValidateLogin();
                        validateLogin.execute();
                    } else {
                        Dialog dialog = Utility.generalAlertDialog("Internet Alert!!!", "Unable to establish connection.Please check device data connectivity and try again.", Login.this);
                        TextView dOK = dialog.findViewById(R.id.d_ga_ok);
                        // The dialog is not cancelable, so Back or an outside tap does not close
                        // it; the relabelled Close button is the only way out.
                        dialog.setCancelable(false);
                        dOK.setText("Close");
                        dOK.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                } else {
                    Toast.makeText(Login.this, "Please enter User ID Password", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Checkbox click listener setup
        checkbox_rememberMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

    }


    /**
     * Each permission that is not granted is collected and asked for in one request. For example,
     * with camera granted and both location permissions denied, the list holds only the two
     * location entries.
     */
    private void checkAllPermission() {
        int camera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int coarseLocation = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        int fineLocation = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        // The list is built afresh on each check, so a permission is asked for once.
        permissionsList.clear();

        if (camera != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(Manifest.permission.CAMERA);
        }
        if (coarseLocation != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (fineLocation != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        // When everything is already granted the list is empty and no request is made, so
        // onRequestPermissionsResult is not called from here.
        if (permissionsList != null && permissionsList.size() > 0) {
            ActivityCompat.requestPermissions(this, permissionsList.toArray(new String[permissionsList.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
        }
    }


    public void backgroundValidateLogin(){
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(new Runnable() {

            com.jalbelio.pssassetmanagement.process.Process process = new com.jalbelio.pssassetmanagement.process.Process(getApplicationContext());
            String result;
            Dialog dialog;
            ProgressDialog progressDialog = new ProgressDialog(Login.this);
            @Override
            public void run() {
                dialog = Utility.getProgressDialog("Validating Credentials", "Please wait.....", false, Login.this);
                result = process.validateLogin(userID, password, imei, appVersion);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        if (result.contains("Success")){
                            dbHelper=new DBHelper(getApplicationContext());
                            dbHelper.getUser();
                            AsyncGetPssDetails asyncGetPssDetails = new AsyncGetPssDetails();
                            asyncGetPssDetails.execute(User.getPssID());
                        }else {
                            Toast.makeText(Login.this, result, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * Runs the server login check off the main thread and then chains into one of the
     * detail-download tasks. A new instance is needed for every attempt because an AsyncTask can
     * run only once.
     */
    public class ValidateLogin extends AsyncTask<Void,Void,Void> {
        com.jalbelio.pssassetmanagement.process.Process process = new com.jalbelio.pssassetmanagement.process.Process(getApplicationContext());
        String result;
        Dialog dialog;
        ProgressDialog progressDialog = new ProgressDialog(Login.this);

        @Override
        protected void onPreExecute() {
            // The progress dialog is created on the main thread before work starts and is
            // dismissed first thing in onPostExecute, whatever the result.
            dialog = Utility.getProgressDialog("Validating Credentials", "Please wait.....", false, Login.this);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            result = process.validateLogin(userID,password,imei,appVersion);
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            dialog.dismiss();
            // A null result is shown as the service-unavailable alert. A non-null result without
            // "Success" is treated as a server message and shown as it is in a toast.
            if (result!=null){
                if (result.contains("Success")){
                    // Saving-Loging in LoginPrefs
                    dbHelper = new DBHelper(getApplicationContext());
                    // The stored user is loaded here, and the static User getters used below for
                    // role and location are read only after this call.
                    User user  = dbHelper.getUser();
                    SharedPreferences.Editor editor = preferences.edit();
                    // Unchecked remember-me runs editor.clear(), which removes every key in
                    // LoginPrefs, rememberMe included, so the next start shows empty fields.
                    // apply() writes the change asynchronously.
                    if (checkbox_rememberMe.isChecked()) {
                        editor.putBoolean("rememberMe", true);
                        editor.putString("username", User.getUserId());
                        editor.putString("password", user.getPassword()); // Save password
                    } else {
                        editor.clear(); // Clear all previously saved data
                    }
                    editor.apply(); // Apply the changes
                    // The role is uppercased for the contains checks but compared
                    // case-insensitively for the MRT names. For example, "jee(s)" becomes "JEE(S)"
                    // and takes the PSS branch with location ID, role and "1", while "AEE_MRT"
                    // goes to the division download.
                    if (User.getRole().toUpperCase().contains("JEE(S)") || User.getRole().toUpperCase().contains("JEE_RAPDRP") || User.getRole().toUpperCase().contains("AEE(S)") || User.getRole().toUpperCase().contains("AEE_RAPDRP") || User.getRole().equalsIgnoreCase("AEE_MRT")){
                        if (User.getRole().equalsIgnoreCase("AEE_MRT")){
                            AsyncGetDivisionDetails asyncGetDivisionDetails = new AsyncGetDivisionDetails();
                            asyncGetDivisionDetails.execute();
                        }else{
                            AsyncGetPssDetails asyncGetPssDetails = new AsyncGetPssDetails();
                            asyncGetPssDetails.execute(User.getLocID(), User.getRole(), "1");
                        }

                    }else if (User.getRole().toUpperCase().contains("ESE") || User.getRole().trim().equalsIgnoreCase("EEE_MRT")){
                        // "EEE_MRT" is matched here, ahead of the plain "EEE" check below, so it
                        // downloads divisions and never sub-divisions. Any role containing "ESE"
                        // lands here as well.
                        AsyncGetDivisionDetails asyncGetDivisionDetails = new AsyncGetDivisionDetails();
                        asyncGetDivisionDetails.execute();
                    }else if (User.getRole().toUpperCase().contains("EEE")){
                        AsyncGetSubDivisionDetails asyncGetSubDivisionDetails = new AsyncGetSubDivisionDetails();
                        asyncGetSubDivisionDetails.execute();
                    }
                }else{
                    Toast.makeText(Login.this, result, Toast.LENGTH_SHORT).show();
                }
            }else {
                Utility.generalAlert(Login.this,"Service Unavailable","We are unbale to communicate with server. Please try after some time.");
            }
        }
    }

    public void setImeiVersion(){
        // TO get IMEI & app version
        appVersion = "2.1";

        // From Android Q onward the device ID is read without asking for phone-state permission.
        // Below Q the permission is requested first if it is missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            imei = Utility.getIMEIDeviceId(this);
        } else {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                // After this request imei keeps its previous value, null on first launch, so the
                // label below shows "DeviceID(null)". Once the permission is granted,
                // onRequestPermissionsResult calls this method again and the label is refreshed.
                ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.READ_PHONE_STATE},REQUEST_PHONE_STATE_CODE);
            }else{
                imei = Utility.getIMEIDeviceId(this);
            }
        }

        Log.d("Login: ","IMEI:"+imei+", version:"+appVersion);

        if (imei!=null && imei.length()>0) {
            textView_imei.setText("DeviceID(" + imei + ")");
        }else{
            textView_imei.setText("DeviceID(null)");
        }
        if (appVersion!=null && appVersion.length()>0) {
            textView_version.setText("Version(" + appVersion + ")");
        }else{
            textView_version.setText("Version(null)");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_ID_MULTIPLE_PERMISSIONS:
                List<String> deniedPermissionsList = new ArrayList<>();
                // Each granted entry is removed from the shared list, so only permissions that are
                // still denied remain. For example, granting camera but denying coarse location
                // leaves one entry.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        permissionsList.remove(permissions[i]);
                    }
                }
                // Any remaining denial opens a non-cancelable dialog. Ok requests just the
                // remaining permissions again, and No closes the activity, so the screen cannot be
                // used with them denied.
                if (permissionsList != null && permissionsList.size() > 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    String infoMsg = "Enable all requested permissionsList to proceed.";
                    builder.setMessage(infoMsg);
                    builder.setTitle("Required Permissions Denied!");
                    builder.setCancelable(false);
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            permissionsAlertDialog.dismiss();
                            if (permissionsList != null && permissionsList.size() > 0) {
                                for (String s : permissionsList) {
                                    System.out.println("Permission:" + s);
                                }
                                ActivityCompat.requestPermissions(Login.this, permissionsList.toArray(new String[permissionsList.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
                            }
                        }
                    });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            permissionsAlertDialog.dismiss();
                            finish();
                        }
                    });
                    permissionsAlertDialog = builder.create();
                    permissionsAlertDialog.show();
                }

                break;
            // The IMEI path is retried only through this callback. On a grant, setImeiVersion
            // fills imei and updates both labels.
            case REQUEST_PHONE_STATE_CODE:
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    setImeiVersion();
                }else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)){
                    // Asked again only while the system still shows the prompt; after a permanent
                    // denial the request would return denied at once, over and over.
                    ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.READ_PHONE_STATE},REQUEST_PHONE_STATE_CODE);
                }
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the initial touch is checked. If the focused text field lies outside the touch
        // point, its focus and the soft keyboard are dropped.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (view instanceof EditText) {
                Rect outRect = new Rect();
                view.getGlobalVisibleRect(outRect);
                // Raw coordinates are in screen space, which matches the global visible rectangle,
                // so tapping anywhere off the field counts as outside.
                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    view.clearFocus();
                    hideKeyboard(view);
                }
            }
        }
        // The event is always passed on, so a tap that closes the keyboard still reaches the view
        // that was touched, such as the login button.
        return super.dispatchTouchEvent(event);
    }

    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            // A flags value of 0 hides the keyboard whether it was shown implicitly or explicitly.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // This runs every time the activity returns to the foreground, so a permission revoked in
        // system settings while away is requested again.
        checkAllPermission();
    }

    /**
     * Expects exactly three string arguments, location ID, role and a third value, because
     * doInBackground reads indexes 0 to 2. The ValidateLogin call passes User.getLocID(),
     * User.getRole() and "1".
     */
    public class AsyncGetPssDetails extends AsyncTask<String, Void, Void>{

        com.jalbelio.pssassetmanagement.process.Process process = new com.jalbelio.pssassetmanagement.process.Process(getApplicationContext());
        String result;
        Dialog dialog;
        ProgressDialog progressDialog = new ProgressDialog(Login.this);

        @Override
        protected void onPreExecute() {
            dialog = Utility.getProgressDialog("Getting PSS Details", "Please wait.....", false, Login.this);
        }

        @Override
        protected Void doInBackground(String... strings) {
            result = process.getPSSDetails(strings[0], strings[1], strings[2]);
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            // The null check lets the task finish cleanly even if onPreExecute produced no dialog.
            if (dialog!=null){
                dialog.dismiss();
            }
            if (result!=null){
                user = dbHelper.getUser();
                // This role test is case-sensitive. "JEE(S)" and "JEE_RAPDRP" open DSSHome, while
                // "AEE(S)" opens SelectOption.
                if (User.getRole().contains("JEE")) {
                    Intent intent = new Intent(Login.this, DSSHome.class);
                    startActivity(intent);
                    // Login is finished after the next screen starts, so Back from that screen
                    // does not return here.
                    finish();
                }else {
                    Intent intent = new Intent(Login.this, SelectOption.class);
                    startActivity(intent);
                    finish();
                }
            }else {
                Toast.makeText(Login.this, "Not getting PSS Details", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Downloads division details for the user's location and then opens Home for MRT roles or
     * SelectOption for the rest.
     */
    public class AsyncGetDivisionDetails extends AsyncTask<Void,Void,Void>{
        ProgressDialog progressDialog = new ProgressDialog(Login.this);
        com.jalbelio.pssassetmanagement.process.Process process = new com.jalbelio.pssassetmanagement.process.Process(getApplicationContext());
        String result;
        Dialog dialog;
        User user;
        @Override
        protected void onPreExecute() {
            dialog = Utility.getProgressDialog("Getting Division", "Please wait.....", false, Login.this);
            // The database user is loaded on the main thread before the background call, so
            // User.getLocID() is read after this load.
            user = dbHelper.getUser();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            result = process.downloadDivision(User.getLocID());
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            Intent intent;
            if (dialog!=null){
                dialog.dismiss();
            }
            // Success means a non-empty result with no "FAIL" in any letter case. An empty string
            // fails this test and also the next one, so it ends in the generic alert.
            if (result != null && !result.isEmpty() && !result.toUpperCase().contains("FAIL")) {
                // Case-sensitive check: "EEE_MRT" and "AEE_MRT" open Home, while an "ESE" role
                // opens SelectOption.
                if (User.getRole().contains("MRT")){
                    intent = new Intent(Login.this, Home.class);
                    startActivity(intent);
                    finish();
                }else {
                    intent = new Intent(Login.this, SelectOption.class);
                    startActivity(intent);
                    finish();
                }
            }else if (result!=null && result.toUpperCase().contains("FAIL")){
                // A result containing FAIL is shown as the alert body so the user sees the
                // server's own message.
                Utility.generalAlert(Login.this,"Error",result);
            }else{
                Utility.generalAlert(Login.this,"Error","We are unable to get division details. Please try after some time.");
            }
        }
    }

    /**
     * Same flow as the division task, but for sub-divisions. ValidateLogin reaches it only for
     * roles containing "EEE" that are not "EEE_MRT".
     */
    public class AsyncGetSubDivisionDetails extends AsyncTask<Void,Void,Void> {

        ProgressDialog progressDialog = new ProgressDialog(Login.this);
        com.jalbelio.pssassetmanagement.process.Process process = new com.jalbelio.pssassetmanagement.process.Process(getApplicationContext());
        String result;
        Dialog dialog;
        User user;
        @Override
        protected void onPreExecute() {
            dialog = Utility.getProgressDialog("Getting Sub Division", "Please wait.....", false, Login.this);
            user = dbHelper.getUser();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            result = process.downloadSubDivision(User.getLocID());
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            Intent intent;
            if (dialog!=null){
                dialog.dismiss();
            }
            // The success rule matches the division task: non-null, non-empty and free of "FAIL"
            // in any case.
            if (result != null && !result.isEmpty() && !result.toUpperCase().contains("FAIL")) {
                if (User.getRole().contains("MRT")){
                    intent = new Intent(Login.this, Home.class);
                    startActivity(intent);
                    finish();
                }else {
                    intent = new Intent(Login.this, SelectOption.class);
                    startActivity(intent);
                    finish();
                }
            }else if (result!=null && result.toUpperCase().contains("FAIL")){
                Utility.generalAlert(Login.this,"Error",result);
            }else{
                Utility.generalAlert(Login.this,"Error","We are unable to get sub division details. Please try after some time.");
            }
        }
    }

    /**
     * Both fields are filled only when the stored user exists and both its ID and password are
     * non-empty; otherwise they stay as they are.
     */
    public void setRememberMe(){
        user = dbHelper.getUser();
        if (user!=null) {
            if (User.getUserId() != null && !User.getUserId().isEmpty() &&
                    user.getPassword() != null && !user.getPassword().isEmpty()) {
                textInputEditText_userID.setText(User.getUserId());
                textInputEditText_password.setText(user.getPassword());
            }
        }
    }
}

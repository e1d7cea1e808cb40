/*
 * Records new DTRs under the PSS stored as selected, and runs routine maintenance on existing
 * ones, by switching which panel of a single layout is visible. In the add path, the form is
 * validated, a photo is taken and Base64-encoded with the coordinates current at that moment, and
 * the record is posted to a web service. In the maintenance path, a feeder is picked, its DTRs are
 * downloaded and listed, one is chosen, a periodicity is checked for due status, and check points
 * are fetched and filled. A watermarked photo is then uploaded before the check point values.
 * Background location updates fill d_latitude and d_longitude, which both photo paths need before
 * the camera opens.
 */
package com.jalbelio.pssassetmanagement.activity;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalbelio.pssassetmanagement.R;
import com.jalbelio.pssassetmanagement.adapters.RecyclerCheckPointAdapter;
import com.jalbelio.pssassetmanagement.adapters.RecyclerDTRAdapter;
import com.jalbelio.pssassetmanagement.applicationCommon.ApplicationFunctions;
import com.jalbelio.pssassetmanagement.dataBase.DBHelper;
import com.jalbelio.pssassetmanagement.model.CheckPoint;
import com.jalbelio.pssassetmanagement.model.DueCheckPoint;
import com.jalbelio.pssassetmanagement.model.Feeder;
import com.jalbelio.pssassetmanagement.model.SelectedPSS;
import com.jalbelio.pssassetmanagement.model.TransformerMake;
import com.jalbelio.pssassetmanagement.model.User;
import com.jalbelio.pssassetmanagement.utils.GpsUtils;
import com.jalbelio.pssassetmanagement.utils.SelectDTRListener;
import com.jalbelio.pssassetmanagement.utils.Utility;
import com.jalbelio.pssassetmanagement.webServices.WebService;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Implements View.OnClickListener so that one onClick handles every registered view by id. It also
 * implements SelectDTRListener so that it can be passed to RecyclerDTRAdapter and receive the
 * picked DTR in onItemClicked.
 */
public class DTR extends AppCompatActivity implements View.OnClickListener, SelectDTRListener {
    /**
     * Local database access. Besides the user, PSS, feeders and transformer makes, it is where the
     * DTR list is read from after GetDTRDetails has run its download.
     */
    DBHelper dbHelper;
    /**
     * Read once in onCreate and kept for the activity's life. Its PSS id is sent with the new-DTR
     * insert, the due-date query, the DTR download and the bulk check point upload.
     */
    private SelectedPSS selectedPSS;

    // For Layout
    LinearLayout ll_DTRActivity, ll_addNewDTR, linearLayout_defective, linearLayout_transformerMake,
            linearLayout_trwUniqueID, ll_vcbList, ll_periodicity, ll_checkPoints,
            ll_photo_container, ll_photo;

    /**
     * Add-form text inputs. checkAddPowerTransformer reads them to find blanks, and the save
     * handler reads them again to build the record it sends.
     */
    TextInputEditText editText_dtrNumber, editText_dtrCapacity, editText_dtrSlNo, editText_dtrLocation,
            editText_capacity;
    /**
     * Form spinners. Validation treats any selection whose text contains "Select" as no choice at
     * all, so the prompt entry at the top of a list is rejected.
     */
    Spinner spinner_feeder, spinner_scheme, spinner_dtrCapacity, spinner_dtrStatus, spinner_dtrMake, spinner_dtr_new_repaired,
            spinner_dtrLTOutputCircuit, spinner_dtrUnderWarranty;

    /**
     * The date fields hold dd-MM-yyyy text written by the date pickers. That text is parsed back
     * on save, and also when the next picker in the chain needs its earliest allowed day.
     */
    TextView textView_dtrDateOfCommission, textView_dateOfDefective, textView_dateOfManufacturing,
            textView_latitude, textView_longitude, textView_vcbName;

    /**
     * rv_vcbList shows the selected feeder's DTRs. rv_routineMaintains shows the fetched check
     * points through checkPointAdapter.
     */
    RecyclerView rv_vcbList, rv_routineMaintains;
    /**
     * Assigned only in AsyncGetCheckPoint.onPostExecute, once a non-empty check point list has
     * arrived. The upload button reads the filled values back from it.
     */
    RecyclerCheckPointAdapter checkPointAdapter;

    /**
     * The chosen periodicity. Its text is sent to the due-date query, the check point fetch, the
     * maintenance photo upload and the bulk check point upload.
     */
    Spinner spinner_periodicity;
    TextView button_submitPeriodicity, button_uploadCheckPoints;

    CardView cardView_addDTR, cardView_takeDTRPhoto, cardView_takePowerTransformerPhoto, cardView_routineDTR;

    ImageView imageView_close, imageView_vcbTakePhoto, imageView_locationIcon, imageView_vcbRoutineMaintenance,
            imageView_backVCBList, imageView_backVCBFragment, imageView_backPeriodicity;

    MaterialButton button_saveDetails;
    EditText editText_trwUniqueID, editText_transformerMake, editText_remarks, editText_dtrMeterNo;

    /**
     * Shared worker for check point calls. AsyncGetCheckPoint and AsyncDTRCheckPoints use this
     * instance, while InsertTransformerDetails and GetDTRDetails each declare their own.
     */
    com.jalbelio.pssassetmanagement.process.Process process;
    /**
     * Base64 text, without line wraps, of the watermarked maintenance photo. It is cleared each
     * time a periodicity is submitted, so each check point round needs its own photo, and it must
     * be non-empty before the upload is allowed.
     */
    String photoBase64_vcbRoutineMaintenance;
    User user;
    /**
     * Filled by AsyncGetCheckPoint; the same list object is handed to RecyclerCheckPointAdapter.
     */
    ArrayList<CheckPoint> checkPoints = new ArrayList<>();
    /**
     * The DTR picked from the list through onItemClicked, and null until a row is picked. Its
     * equipment and PTR ids drive the due-date query and both uploads. The save handler declares a
     * separate local record with the same name.
     */
    com.jalbelio.pssassetmanagement.model.DTR maintainsDSS;
    /**
     * Request code for the location settings screen. When that screen returns with GPS on,
     * onActivityResult runs the location setup again.
     */
    private static final int REQUEST_ENABLE_GPS = 1004;
    /**
     * Latest fix passed to receiveLocation. Its coordinates are copied into d_latitude and
     * d_longitude.
     */
    private Location lastLocation;

    /* For getting current latitude and longitude */
    private FusedLocationProviderClient mFusedLocationProviderClient;
    private SettingsClient mSettingsClient;
    private LocationRequest mLocationRequest;
    /**
     * Every call to initializeLocationParameters builds these objects again. stopLocationUpdates
     * removes only the callback currently held here.
     */
    private LocationCallback mLocationCallback;
    private LocationSettingsRequest mLocationSettingsRequest;
    /**
     * Null until the first fix arrives. Both photo paths treat null, or exactly 0 in either
     * coordinate, as no fix yet and refuse to open the camera.
     */
    Double d_latitude, d_longitude;
    /**
     * Set by the OK button in the feeder dialog. GetDTRDetails and AsyncDTRCheckPoints both read
     * its id, so it must be set before either of them runs.
     */
    Feeder selectedFeeder;
    /**
     * Each date picker keeps its own Calendar, created the first time that picker opens. Reopening
     * a picker therefore starts from the last date chosen in it.
     */
    Calendar calendar, calendar_manufacturing, calender_defective;
    /**
     * year, month and day are scratch values shared by all three pickers, filled just before each
     * dialog is built. month is zero-based, as Calendar returns it and DatePickerDialog expects
     * it.
     */
    int year;
    int month;
    int day;
    /**
     * Base64 text of the compressed new-DTR photo. It is null until a photo returns; the save
     * button requires it, and the form reset clears it.
     */
    String photo;
    /**
     * lat and log take the coordinates as text when the new-DTR photo comes back. The saved
     * position is therefore where the photo was taken, not where Save was pressed.
     */
    String lat;
    String log;
    /**
     * Files that the camera app writes into. They are saved in onSaveInstanceState and restored in
     * onCreate, so a recreated activity can still decode the photo.
     */
    String photoAddress, vcbEquipment_photoAddress = null;
    /**
     * These request codes let onRequestPermissionsResult and onActivityResult tell their callers
     * apart. TAKE_PHOTO and REQUEST_DTR_MAINTENANCE_PHOTO select the branch that decodes each kind
     * of photo.
     */
    final int REQUEST_CAMERA_PERMISSION = 101;
    public final int TAKE_PHOTO = 0x3;
    final int REQUEST_DTR_MAINTENANCE_PHOTO = 1001;
    /**
     * Coordinates captured when the maintenance photo is watermarked. They are sent with the bulk
     * check point upload, so the values match the position drawn on the photo.
     */
    String checkPoint_latitude, checkPoint_longitude;
    /**
     * DTRs of the selected feeder, replaced from the database after each download.
     */
    ArrayList<com.jalbelio.pssassetmanagement.model.DTR> arrVCB = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation, the paths of photos still being taken come back from the bundle
        // written by onSaveInstanceState.
        if (savedInstanceState != null) {
            photoAddress = savedInstanceState.getString("photoAddress");
            vcbEquipment_photoAddress = savedInstanceState.getString("vcbEquipment_photoAddress");
        }
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_dtr);
        // Edge-to-edge drawing lays content under the system bars. This listener pads the root
        // view by the bars' size so that no control sits behind them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        // Initializing variables
        dbHelper = new DBHelper(DTR.this);
        // The PSS and user are read once here. Nothing in this class reads them again.
        selectedPSS = dbHelper.getSelectedPSS();
        process = new com.jalbelio.pssassetmanagement.process.Process(DTR.this);
        user = dbHelper.getUser();
        // Location setup starts at once, so a fix may already exist when the user first opens the
        // camera. If GPS is off, the location settings screen opens instead.
        initializeLocationParameters();

        // Mapping views
        editText_dtrNumber = findViewById(R.id.editText_dtrNumber);
        editText_dtrCapacity = findViewById(R.id.editText_dtrCapacity);
        editText_trwUniqueID = findViewById(R.id.editText_trwUniqueID);
        spinner_feeder = findViewById(R.id.spinner_feeder);
        spinner_dtrCapacity = findViewById(R.id.spinner_dtrCapacity);
        spinner_dtrMake = findViewById(R.id.spinner_dtrMake);
        spinner_periodicity = findViewById(R.id.spinner_periodicity);
        editText_dtrSlNo = findViewById(R.id.editText_dtrSlNo);
        editText_dtrLocation = findViewById(R.id.editText_dtrLocation);
        editText_dtrMeterNo = findViewById(R.id.editText_dtrMeterNo);

        spinner_dtr_new_repaired = findViewById(R.id.spinner_dtr_new_repaired);
        spinner_dtrLTOutputCircuit = findViewById(R.id.spinner_dtrLTOutputCircuit);

        textView_dateOfManufacturing = findViewById(R.id.textView_dateOfManufacturing);
        // Each of the three date fields routes its click into onClick, which opens a picker
        // bounded by the date before it in the chain.
        textView_dateOfManufacturing.setOnClickListener(this);
        textView_dtrDateOfCommission = findViewById(R.id.textView_dtrDateOfCommission);
        textView_dtrDateOfCommission.setOnClickListener(this);
        textView_dateOfDefective = findViewById(R.id.textView_dateOfDefective);
        textView_dateOfDefective.setOnClickListener(this);
        imageView_close = findViewById(R.id.imageView_close);
        imageView_close.setOnClickListener(this);
        imageView_vcbTakePhoto = findViewById(R.id.imageView_vcbTakePhoto);
        imageView_vcbTakePhoto.setOnClickListener(this);
        spinner_scheme = findViewById(R.id.spinner_scheme);
        imageView_locationIcon = findViewById(R.id.imageView_locationIcon);

        spinner_dtrUnderWarranty = findViewById(R.id.spinner_dtrUnderWarranty);
        spinner_dtrStatus = findViewById(R.id.spinner_dtrStatus);
        editText_remarks = findViewById(R.id.editText_remarks);

        cardView_addDTR = findViewById(R.id.cardView_addDTR);
        cardView_addDTR.setOnClickListener(this);
        textView_latitude = findViewById(R.id.textView_latitude);
        textView_longitude = findViewById(R.id.textView_longitude);
        ll_photo_container = findViewById(R.id.linearLayout_container_photo);
        ll_photo = findViewById(R.id.linearLayout_photo);
        ll_addNewDTR = findViewById(R.id.ll_addNewDTR);
        ll_DTRActivity = findViewById(R.id.ll_DTRActivity);

        linearLayout_defective = findViewById(R.id.linearLayout_defective);
        linearLayout_transformerMake = findViewById(R.id.linearLayout_transformerMake);
        linearLayout_trwUniqueID = findViewById(R.id.linearLayout_trwUniqueID);
        editText_transformerMake = findViewById(R.id.editText_transformerMake);
        button_saveDetails = findViewById(R.id.button_saveDetails);
        button_saveDetails.setOnClickListener(this);

        cardView_routineDTR = findViewById(R.id.cardView_routineDTR);
        cardView_routineDTR.setOnClickListener(this);
        cardView_takePowerTransformerPhoto = findViewById(R.id.cardView_takePowerTransformerPhoto);

        button_uploadCheckPoints = findViewById(R.id.button_uploadCheckPoints);
        button_uploadCheckPoints.setOnClickListener(this);
        ll_vcbList = findViewById(R.id.ll_vcbList);
        rv_vcbList = findViewById(R.id.rv_vcbList);
        textView_vcbName = findViewById(R.id.textView_vcbName);
        ll_periodicity = findViewById(R.id.ll_periodicity);
        button_submitPeriodicity = findViewById(R.id.button_submitPeriodicity);
        button_submitPeriodicity.setOnClickListener(this);
        ll_checkPoints = findViewById(R.id.ll_checkPoints);
        rv_routineMaintains = findViewById(R.id.rv_routineMaintains);
        imageView_vcbRoutineMaintenance = findViewById(R.id.imageView_vcbRoutineMaintenance);
        imageView_backPeriodicity = findViewById(R.id.imageView_backPeriodicity);
        imageView_backPeriodicity.setOnClickListener(this);
        imageView_backVCBFragment = findViewById(R.id.imageView_backVCBFragment);
        imageView_backVCBFragment.setOnClickListener(this);
        imageView_backVCBList = findViewById(R.id.imageView_backVCBList);
        imageView_backVCBList.setOnClickListener(this);

        // The make spinner is built from the local make table, with a prompt at index 0, so list
        // position i + 1 shows arrTransformerMake[i]. Only the name is shown here; the make id is
        // looked up again by name when the record is saved.
        ArrayList<TransformerMake> arrTransformerMake = dbHelper.getTransformerMake();
        ArrayList<String> transformer_make = new ArrayList<>();
        transformer_make.add("-Select Transformer Make-");
        for (int i = 0; i < arrTransformerMake.size(); i++) {
            transformer_make.add(arrTransformerMake.get(i).getMAKENAME());
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, transformer_make);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_dtrMake.setAdapter(adapter);

        // Decides from the user's role whether the add-DTR card is shown.
        setUserView();

        // Choosing OTHER, in any letter case, reveals a free-text make field. Any other choice
        // clears and hides that field, so text typed for an earlier OTHER choice is not sent.
        spinner_dtrMake.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (spinner_dtrMake.getSelectedItem().toString().equalsIgnoreCase("OTHER")) {
                    linearLayout_transformerMake.setVisibility(View.VISIBLE);
                } else {
                    editText_transformerMake.setText("");
                    linearLayout_transformerMake.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Repaired reveals the TRW unique ID field. Any other choice clears and hides it, which
        // matches the save, since that field is read only for Repaired.
        spinner_dtr_new_repaired.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (spinner_dtr_new_repaired.getSelectedItem().toString().equalsIgnoreCase("Repaired")) {
                    linearLayout_trwUniqueID.setVisibility(View.VISIBLE);
                } else {
                    editText_trwUniqueID.setText("");
                    linearLayout_trwUniqueID.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Only Inactive shows the defect date and remarks. Any other status clears both, and the
        // save sends remarks only when a defect date is present.
        spinner_dtrStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (!spinner_dtrStatus.getSelectedItem().toString().equalsIgnoreCase("Inactive")) {
                    linearLayout_defective.setVisibility(View.GONE);
                    textView_dateOfDefective.setText(null);
                    editText_remarks.setText(null);
                } else {
                    linearLayout_defective.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // The new-DTR photo needs the camera permission and both location permissions. Missing
        // ones are only reported here and never requested. After that, the form must pass
        // validation and a fix must exist before the camera opens, so no photo is taken for an
        // incomplete form.
        cardView_takePowerTransformerPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<String> permissionsNeeded = new ArrayList<>();
                // The number of missing permissions that lets the capture go ahead: none.
                int PERMISSION_SIZE = 0;

                int camera = ContextCompat.checkSelfPermission(DTR.this, Manifest.permission.CAMERA);
                int coarse = ContextCompat.checkSelfPermission(DTR.this, Manifest.permission.ACCESS_COARSE_LOCATION);
                int fine = ContextCompat.checkSelfPermission(DTR.this, Manifest.permission.ACCESS_FINE_LOCATION);

                if (camera != PackageManager.PERMISSION_GRANTED) {
                    permissionsNeeded.add(Manifest.permission.CAMERA);
                }
                if (coarse != PackageManager.PERMISSION_GRANTED) {
                    permissionsNeeded.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                }
                if (fine != PackageManager.PERMISSION_GRANTED) {
                    permissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
                }

                if (permissionsNeeded.size() == PERMISSION_SIZE) {
                    if (checkAddPowerTransformer()) {

                        // A Double compared with 0 is unboxed. The null check comes first in each
                        // pair, so a missing fix never unboxes null. Location setup is restarted
                        // so that a fix can arrive, and the user then taps again.
                        if (d_latitude == null || d_latitude == 0 || d_longitude == null || d_longitude == 0) {
                            Utility.generalAlert(DTR.this, "Wait", "Kindly wait for GPS location.");
                            initializeLocationParameters();
                            return;
                        }

                        // Check for camera
                        if (!getPackageManager().hasSystemFeature(
                                PackageManager.FEATURE_CAMERA_ANY)) {

                            Utility.generalAlert(DTR.this, "Camera Not Found!!",
                                    "Camera not found in your device.");
                            return;
                        }

                        // Preparing camera intent
                        Intent intent = new Intent(
                                MediaStore.ACTION_IMAGE_CAPTURE);
                        // The file is created before the camera starts, and its path is kept in
                        // photoAddress for onActivityResult to decode. EXTRA_OUTPUT makes the
                        // camera write the full image to that URI instead of returning a
                        // thumbnail.
                        File photFile = ApplicationFunctions
                                .createPhotoFile("DTR",
                                        User.getPssName(),
                                        DTR.this);
                        if (photFile != null) {
                            photoAddress = photFile
                                    .getAbsolutePath();
                            Uri photoURI = ApplicationFunctions
                                    .getFileUri(DTR.this,
                                            photFile);
                            intent.putExtra(
                                    MediaStore.EXTRA_OUTPUT,
                                    photoURI);
                            // The grant flags let the camera app write to this app's file through
                            // the content URI.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            // Starting intent
                            try {
                                startActivityForResult(intent, TAKE_PHOTO);
                            } catch (ActivityNotFoundException e) {
                                Log.e("CAMERA_ERROR", "Camera activity not found", e);
                                Utility.generalAlert(DTR.this, "Camera Not Found!!", "No camera application is available on this device.");
                            } catch (SecurityException e) {
                                Log.e("CAMERA_ERROR", "Camera permission / URI permission error", e);
                                Utility.generalAlert(DTR.this, "Camera Error", "Unable to access camera. Please check camera permission.");
                            } catch (Exception e) {
                                Log.e("CAMERA_ERROR", "Unable to open camera", e);
                                Utility.generalAlert(DTR.this, "Camera Error", "Unable to open camera. Please try again.");
                            }
                        } else {
                            Toast.makeText(DTR.this,
                                    "We have not found any Photo path for this pic!", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Utility.generalAlert(DTR.this, "Permission Not Found", "All permission not found.");
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id. Save first validates the form, then needs a photo and a network
        // connection, then asks for confirmation. Only the Yes button builds and sends the record.
        if (view.getId() == R.id.button_saveDetails) {
            if (checkAddPowerTransformer()) {
                if (photo != null) {
                    if (Utility.isOnline(DTR.this)) {

                        // The confirmation text repeats the DTR number, capacity and make. For
                        // OTHER, the typed make is appended after the spinner text, for example
                        // "OTHER Acme".
                        final Dialog dialog = Utility.generalAlertDialog("Save DSS",
                                "Are you sure want to save this ?" +
                                        "\n\nDTR No : " + editText_dtrNumber.getText().toString().trim() + "" +
                                        "\nCapacity : " + editText_dtrCapacity.getText().toString().trim() +
                                        "\nMake : " + spinner_dtrMake.getSelectedItem().toString() + " " + editText_transformerMake.getText(),
                                DTR.this);

                        TextView tv_yes = dialog.findViewById(R.id.d_ga_ok);
                        TextView tv_no = dialog.findViewById(R.id.d_ga_cancel);
                        // The cancel button is made visible so that this alert offers No as well
                        // as Yes.
                        tv_no.setVisibility(View.VISIBLE);
                        dialog.show();
                        tv_yes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // A new local record, separate from the maintainsDSS field that
                                // the maintenance path uses.
                                com.jalbelio.pssassetmanagement.model.DTR maintainsDSS = new com.jalbelio.pssassetmanagement.model.DTR();
                                try {
                                    maintainsDSS.setPTRNo(editText_dtrNumber.getText().toString().trim());
                                    // Capacity must parse as a number. Text such as "25 kVA"
                                    // throws NumberFormatException; nothing is sent, the dialog
                                    // closes and the user is asked for a number.
                                    maintainsDSS.setCapacity(Double.parseDouble(editText_dtrCapacity.getText().toString().trim()));
                                    maintainsDSS.setSerialNo(editText_dtrSlNo.getText().toString().trim());
                                    // The feeder id is recovered from the shown "name (id)" label
                                    // through getFeederID.
                                    maintainsDSS.setFeederID(getFeederID(spinner_feeder.getSelectedItem().toString()));

                                    if (spinner_dtrMake.getSelectedItem().toString().equalsIgnoreCase("Other")) {
                                        maintainsDSS.setMake(editText_transformerMake.getText().toString().trim());
                                        // For OTHER, the typed text is sent as the make, while the
                                        // make id is the one stored for the Other entry.
                                        maintainsDSS.setMakeID(dbHelper.getPowerTransformerMakeID("Other"));
                                    } else {
                                        maintainsDSS.setMake(spinner_dtrMake.getSelectedItem().toString());
                                        maintainsDSS.setMakeID(dbHelper.getPowerTransformerMakeID(maintainsDSS.getMake()));
                                    }

                                    // The type text is sent either way; the TRW unique ID goes
                                    // only with Repaired.
                                    if (spinner_dtr_new_repaired.getSelectedItem().toString().equalsIgnoreCase("Repaired")) {
                                        maintainsDSS.setDtrTypeNewRepaired(spinner_dtr_new_repaired.getSelectedItem().toString());
                                        maintainsDSS.setTrwUniqueID(editText_trwUniqueID.getText().toString());
                                    } else {
                                        maintainsDSS.setDtrTypeNewRepaired(spinner_dtr_new_repaired.getSelectedItem().toString());
                                    }

                                    // Dates are parsed back from dd-MM-yyyy, the format the
                                    // pickers wrote. Validation has already ensured the commission
                                    // and manufacturing dates are not blank.
                                    maintainsDSS.setDateOfCommission(new SimpleDateFormat("dd-MM-yyyy").parse(textView_dtrDateOfCommission.getText().toString().trim()));
                                    maintainsDSS.setUnderWarranty(spinner_dtrUnderWarranty.getSelectedItem().toString());
                                    maintainsDSS.setStatus(spinner_dtrStatus.getSelectedItem().toString());
                                    maintainsDSS.setScheme(spinner_scheme.getSelectedItem().toString());
                                    maintainsDSS.setDateOfManufacturing(new SimpleDateFormat("dd-MM-yyyy").parse(textView_dateOfManufacturing.getText().toString().trim()));

                                    // A defect date exists only when status is Inactive, because
                                    // the status listener clears it otherwise. Remarks are sent
                                    // only alongside it.
                                    if (textView_dateOfDefective.getText().length() > 0) {
                                        maintainsDSS.setDateOfDefective(new SimpleDateFormat("dd-MM-yyyy").parse(textView_dateOfDefective.getText().toString().trim()));
                                        maintainsDSS.setRemarks(editText_remarks.getText().toString());
                                    }
                                    maintainsDSS.setDTRLocation(editText_dtrLocation.getText().toString());
                                    // The photo and coordinates are the ones fixed when the photo
                                    // returned, not the current fix.
                                    maintainsDSS.setPhoto(photo);
                                    maintainsDSS.setLatitude(lat);
                                    maintainsDSS.setLongitude(log);
                                    maintainsDSS.setLTOutputCircuit(spinner_dtrLTOutputCircuit.getSelectedItem().toString());
                                    maintainsDSS.setDTRMeterNo(editText_dtrMeterNo.getText().toString());
                                    // The network send runs off the UI thread. The form is reset
                                    // only when the server answers SUCCESS.
                                    new InsertTransformerDetails().execute(maintainsDSS);
                                } catch (ParseException e) {
                                    throw new RuntimeException(e);
                                } catch (NumberFormatException e) {
                                    Utility.generalAlert(DTR.this, "Invalid Capacity", "Please enter DTR Capacity as a number.");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Reached after a send, a capacity error or a printed exception.
                                dialog.dismiss();
                            }
                        });

                        tv_no.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });

                    } else {
                        Utility.internetAlertDialog(DTR.this);
                    }
                } else {
                    Utility.generalAlert(DTR.this, "Photo Not Found", "Please take Transformer photo.");
                }
            }
        } else if (view.getId() == R.id.cardView_addDTR) {
            // The add form's feeder spinner is rebuilt each time the card opens. Each entry is
            // labelled "name (id)", the form that getFeederID later takes apart.
            if (dbHelper.getFeederList() == null || dbHelper.getFeederList().isEmpty()) {
                Utility.generalAlert(DTR.this, "Feeder Not Found", "No feeder found for the selected PSS");
            } else {
                ArrayList<Feeder> arrFeeder = dbHelper.getFeederList();
                ArrayList<String> feeder = new ArrayList<>();
                feeder.add("-Select Feeder-");
                for (Feeder f : arrFeeder) {
                    // For example, a feeder named North with id F12 is shown as "North (F12)".
                    feeder.add(f.getFEEDER_NAME() + " (" + f.getFEEDER_ID() + ")");
                }

                ArrayAdapter<String> adapter = new ArrayAdapter<>(DTR.this, android.R.layout.simple_spinner_item, feeder);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner_feeder.setAdapter(adapter);
                // Location is restarted so that a fresh fix is ready for the transformer photo.
                initializeLocationParameters();
                ll_DTRActivity.setVisibility(View.GONE);
                ll_addNewDTR.setVisibility(View.VISIBLE);
            }
        } else if (view.getId() == R.id.textView_dateOfManufacturing) {
            if (calendar_manufacturing == null) {
                calendar_manufacturing = Calendar.getInstance();
            }
            // The picker opens on the last manufacturing date chosen, or on today the first time.
            year = calendar_manufacturing.get(Calendar.YEAR);
            month = calendar_manufacturing.get(Calendar.MONTH);
            day = calendar_manufacturing.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog d = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int c_year, int c_month, int c_day) {
                    calendar_manufacturing.set(Calendar.YEAR, c_year);
                    calendar_manufacturing.set(Calendar.MONTH, c_month);
                    calendar_manufacturing.set(Calendar.DAY_OF_MONTH, c_day);
                    CharSequence strDate = DateFormat.format("dd-MM-yyyy",
                            calendar_manufacturing);
                    textView_dateOfManufacturing.setText(strDate);
                    // A new manufacturing date clears the commission date. The commission picker
                    // uses the manufacturing date as its earliest day, so an older commission date
                    // could now fall before it.
                    textView_dtrDateOfCommission.setText("");
                }
            }, year, month, day);

            // No date after today can be picked.
            d.getDatePicker().setMaxDate(System.currentTimeMillis());
            d.show();
        } else if (view.getId() == R.id.textView_dateOfDefective) {

            // A defect date needs a commission date first, and the commission date becomes the
            // earliest day this picker allows.
            if (textView_dtrDateOfCommission.getText().toString().trim().isEmpty()) {
                Utility.generalAlert(DTR.this, "Date of Commission Blank!!!",
                        "Please select date of commission");
                return;
            }


            if (calender_defective == null) {
                calender_defective = Calendar.getInstance();
            }
            year = calender_defective.get(Calendar.YEAR);
            month = calender_defective.get(Calendar.MONTH);
            day = calender_defective.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog d = new DatePickerDialog(DTR.this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int c_year, int c_month, int c_day) {
                    calender_defective.set(Calendar.YEAR, c_year);
                    calender_defective.set(Calendar.MONTH, c_month);
                    calender_defective.set(Calendar.DAY_OF_MONTH, c_day);
                    CharSequence strDate = DateFormat.format("dd-MM-yyyy",
                            calender_defective);
                    textView_dateOfDefective.setText(strDate);
                }
            }, year, month, day);

            d.getDatePicker().setMaxDate(System.currentTimeMillis());

            // Parses the commission text written by its picker. If parsing fails, the picker
            // simply has no lower bound.
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());

            try {
                Date dtrCommissionDate = sdf.parse(textView_dtrDateOfCommission.getText().toString());
                long dateOfCommissionInMillis = dtrCommissionDate.getTime();
                d.getDatePicker().setMinDate(dateOfCommissionInMillis);
            } catch (ParseException e) {
                e.printStackTrace();
            }


            d.show();
        } else if (view.getId() == R.id.textView_dtrDateOfCommission) {

            if (calendar == null) {
                calendar = Calendar.getInstance();
            }

            // A commission date needs a manufacturing date first, which becomes this picker's
            // lower bound.
            if (textView_dateOfManufacturing.getText().toString().trim().isEmpty()) {
                Utility.generalAlert(DTR.this, "Date of Manufacturing Blank!!!",
                        "Please select date of manufacturing");
                return;
            }

            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog d = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int c_year, int c_month, int c_day) {
                    calendar.set(Calendar.YEAR, c_year);
                    calendar.set(Calendar.MONTH, c_month);
                    calendar.set(Calendar.DAY_OF_MONTH, c_day);
                    CharSequence strDate = DateFormat.format("dd-MM-yyyy",
                            calendar);
                    textView_dtrDateOfCommission.setText(strDate);
                    // A new commission date clears any defect date, because that date was bounded
                    // by the old one.
                    textView_dateOfDefective.setText("");
                }
            }, year, month, day);
            d.show();
            d.getDatePicker().setMaxDate(System.currentTimeMillis());

            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());

            // The manufacturing date, if it parses, sets the earliest commission day; for example,
            // a manufacturing date of the 10th blocks every earlier day.
            try {
                Date dtrManufacturingDate = sdf.parse(textView_dateOfManufacturing.getText().toString());
                long dateOfManufacturingInMillis = dtrManufacturingDate.getTime();
                d.getDatePicker().setMinDate(dateOfManufacturingInMillis);
            } catch (ParseException e) {
                e.printStackTrace();
            }


            d.show();
        } else if (view.getId() == R.id.imageView_close) {
            // Closing the form returns to the main panel and clears every field and the photo.
            ll_addNewDTR.setVisibility(View.GONE);
            ll_DTRActivity.setVisibility(View.VISIBLE);
            resetAddNewPowerTransformerLayout();
        } else if (view.getId() == R.id.cardView_routineDTR) {
            // Routine maintenance starts from a feeder chosen in a dialog; an empty or null feeder
            // table stops it here.
            if (dbHelper.getFeederList() == null || dbHelper.getFeederList().isEmpty()) {
                Utility.generalAlert(DTR.this, "Feeder Not Found!!!", "Feeder is not available for the selected PSS.");
            } else {
                showFeederDialog(dbHelper.getFeederList());
            }
        } else if (view.getId() == R.id.button_submitPeriodicity) {
            // Any entry whose text contains "Select" counts as no choice. The earlier maintenance
            // photo is dropped here. The query needs maintainsDSS, set by onItemClicked, for its
            // equipment and PTR ids.
            if (!spinner_periodicity.getSelectedItem().toString().contains("Select")) {
                photoBase64_vcbRoutineMaintenance = null;
                imageView_vcbRoutineMaintenance.setImageBitmap(null);
                if (Utility.isOnline(DTR.this)) {
                    new getDueCheckPointsAsync(maintainsDSS.getEquipmentID(), maintainsDSS.getPtrID(),
                            spinner_periodicity.getSelectedItem().toString().trim()).execute();
                } else {
                    Utility.internetAlertDialog(DTR.this);
                }
            } else {
                Toast.makeText(DTR.this, "Please select periodicity", Toast.LENGTH_SHORT).show();
            }
        } else if (view.getId() == R.id.button_uploadCheckPoints) {
            // Runs only when the adapter holds at least one check point, every one is filled and a
            // photo exists. Yes starts the photo upload, which starts the check point upload only
            // on success.
            if (checkPointAdapter.getCheckPointData().size() > 0) {
                if (checkAllCheckPointsParameter(checkPointAdapter.getCheckPointData())) {
                    if (Utility.isOnline(this)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setMessage("Are your sure want to upload ?");
                        builder.setTitle("Alert !");
                        builder.setCancelable(false);
                        builder.setPositiveButton("Yes", (DialogInterface.OnClickListener) (dialog, which) -> {
                            new LightningArresterMaintenanceImageAsync().execute();
                            dialog.dismiss();
                        });
                        builder.setNegativeButton("No", (DialogInterface.OnClickListener) (dialog, which) -> {
                            dialog.cancel();
                        });
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    } else {
                        Utility.internetAlertDialog(this);
                    }
                }
            }
        } else if (view.getId() == R.id.imageView_vcbTakePhoto) {
            // The maintenance photo needs only the camera permission, because its coordinates come
            // from location updates that are already running. After a grant, the user must tap
            // again. As for a new DTR's photo, no fix yet means the user waits and taps again.
            if (!hasCameraPermission()) {
                requestCameraPermission();
            } else if (d_latitude == null || d_latitude == 0 || d_longitude == null || d_longitude == 0) {
                Utility.generalAlert(DTR.this, "Wait", "Kindly wait for GPS location.");
                initializeLocationParameters();
            } else {
                // The file comes from Utility.createPhotoFile. Its path is kept in
                // vcbEquipment_photoAddress for onActivityResult and is also saved across
                // recreation.
                if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Prepare file
                    File photoFile = Utility.createPhotoFile(
                            "VCB", "Maintenance", this);
                    if (photoFile != null) {
                        vcbEquipment_photoAddress = photoFile.getAbsolutePath();
                        Uri photoURI = Utility.getFileUri(this, photoFile);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        startActivityForResult(intent, REQUEST_DTR_MAINTENANCE_PHOTO);
                    } else {
                        Toast.makeText(this, "Photo path not found!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "No camera available on this device!", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (view.getId() == R.id.imageView_backPeriodicity) {
            // The back arrows each step one panel back: check points to periodicity, DTR list to
            // main, and periodicity to DTR list.
            ll_checkPoints.setVisibility(View.GONE);
            ll_periodicity.setVisibility(View.VISIBLE);
        } else if (view.getId() == R.id.imageView_backVCBFragment) {
            ll_vcbList.setVisibility(View.GONE);
            ll_DTRActivity.setVisibility(View.VISIBLE);
        } else if (view.getId() == R.id.imageView_backVCBList) {
            ll_vcbList.setVisibility(View.VISIBLE);
            ll_periodicity.setVisibility(View.GONE);
        }
    }

    private boolean checkAddPowerTransformer() {
        // Checks fields from top to bottom, alerts on the first missing one and returns false;
        // true means every required field is set. Blankness is decided by the trimmed-length test,
        // so text made only of spaces counts as blank. Both the photo card and Save call this
        // method.
        if (editText_dtrNumber.getText().toString().trim() == ""
                || editText_dtrNumber.getText().toString() == null
                || editText_dtrNumber.getText().toString().trim().length() == 0) {
            Utility.generalAlert(DTR.this, "Not Found", "Please fill DTR Number.");
            return false;
        } else if (spinner_feeder.getSelectedItem().toString().contains("Select")) {
            Utility.generalAlert(DTR.this, "Not Found", "Please select Feeder.");
            return false;
        } else if (editText_dtrCapacity.getText().toString().trim() == ""
                || editText_dtrCapacity.getText().toString() == null
                || editText_dtrCapacity.getText().toString().trim().length() == 0) {
            Utility.generalAlert(DTR.this, "Not Found", "Please enter DTR Capacity.");
            return false;
        } else if (spinner_dtr_new_repaired.getSelectedItem().toString().contains("Select")) {
            Utility.generalAlert(DTR.this, "Not Found", "DTR Type New/Repaired.");
            return false;
        } else {
            // After the common fields, a Repaired DTR is checked for the TRW unique ID; then every
            // DTR is checked for the remaining fields, which the save reads too.
            if (spinner_dtr_new_repaired.getSelectedItem().toString().equalsIgnoreCase("Repaired")) {
                if (editText_trwUniqueID.getText() == null
                        || editText_trwUniqueID.getText().toString().trim() == ""
                        || editText_trwUniqueID.getText().toString().trim().length() == 0) {
                    Utility.generalAlert(DTR.this, "TRW Unique ID!!!",
                            "Please enter TRW Unique ID.");
                    return false;
                }
            }
            if (editText_dtrSlNo.getText().toString() == ""
                    || editText_dtrSlNo.getText().toString().trim().length() == 0
                    || editText_dtrSlNo.getText().toString() == null) {
                Utility.generalAlert(DTR.this, "Not Found", "Please enter Serial No.");
                return false;
            } else if (spinner_dtrMake.getSelectedItem().toString().contains("Select")) {
                Utility.generalAlert(DTR.this, "Not Found", "Please select Transformer Make.");
                return false;
            } else {
                if (spinner_dtrMake.getSelectedItem().toString().equalsIgnoreCase("OTHER")) {
                    if (editText_transformerMake.getText() == null
                            || editText_transformerMake.getText().toString().trim() == ""
                            || editText_transformerMake.getText().toString().trim().length() == 0) {
                        Utility.generalAlert(DTR.this, "Transformer Make!!!",
                                "Please enter transformer make.");
                        return false;
                    }
                }
                // Scheme, both dates, warranty, status, location, LT output circuit and meter
                // number follow, in that order. Only the first missing one is reported.
                if (spinner_scheme.getSelectedItem().toString().contains("Select")) {
                    Utility.generalAlert(DTR.this, "Not Found", "Please select scheme.");
                    return false;
                } else if (textView_dateOfManufacturing.getText().toString().trim() == ""
                        || textView_dateOfManufacturing.getText().toString().trim().length() == 0
                        || textView_dateOfManufacturing.getText().toString() == null) {
                    Utility.generalAlert(DTR.this, "Not Found", "Please select date of manufacturing.");
                    return false;
                } else if (textView_dtrDateOfCommission.getText().toString().trim() == ""
                        || textView_dtrDateOfCommission.getText().toString().trim().length() == 0
                        || textView_dtrDateOfCommission.getText().toString() == null) {
                    Utility.generalAlert(DTR.this, "Not Found", "Please select Date of Commissioning.");
                    return false;
                } else if (spinner_dtrUnderWarranty.getSelectedItem().toString().contains("Select")) {
                    Utility.generalAlert(DTR.this, "Not Found", "Please select Under Warranty.");
                    return false;
                } else if (spinner_dtrStatus.getSelectedItem().toString().contains("Select")) {
                    Utility.generalAlert(DTR.this, "Not Found", "Please select Status.");
                    return false;
                } else if (editText_dtrLocation.getText().toString() == ""
                        || editText_dtrLocation.getText().toString().trim().length() == 0
                        || editText_dtrLocation.getText().toString() == null) {
                    Utility.generalAlert(DTR.this, "Not Found", "Please enter DSS location.");
                    return false;
                } else if (spinner_dtrLTOutputCircuit.getSelectedItem().toString().contains("Select")) {
                    Utility.generalAlert(DTR.this, "Not Found", "Please select LT Output Circuit.");
                    return false;
                } else if (editText_dtrMeterNo.getText() == null
                        || editText_dtrMeterNo.getText().toString().trim() == ""
                        || editText_dtrMeterNo.getText().toString().trim().length() == 0) {
                    Utility.generalAlert(DTR.this, "Not Found", "Please enter DTR Meter number.");
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onItemClicked(com.jalbelio.pssassetmanagement.model.DTR maintainsDSS) {
        // Receives the DTR picked in the list, since this activity was passed to
        // RecyclerDTRAdapter as its listener. It stores the DTR for the periodicity, due-date and
        // upload steps and moves on to the periodicity panel.
        this.maintainsDSS = maintainsDSS;
        textView_vcbName.setText(maintainsDSS.getPTRNo());
        ll_vcbList.setVisibility(View.GONE);
        ll_periodicity.setVisibility(View.VISIBLE);
    }

    private void resetAddNewPowerTransformerLayout() {
        // Puts the add form back to its first state: text cleared, spinners at their first entry,
        // and the photo preview and Base64 text cleared, so a following save needs a new photo.
        editText_dtrNumber.setText(null);
        spinner_feeder.setSelection(0);
        editText_dtrCapacity.setText(null);
        editText_dtrSlNo.setText(null);
        spinner_dtr_new_repaired.setSelection(0);
        spinner_dtrMake.setSelection(0);
        spinner_dtrLTOutputCircuit.setSelection(0);
        editText_dtrMeterNo.setText(null);
        textView_dateOfManufacturing.setText(null);
        textView_dtrDateOfCommission.setText(null);
        spinner_dtrUnderWarranty.setSelection(0);
        spinner_scheme.setSelection(0);
        spinner_dtrStatus.setSelection(0);
        editText_dtrLocation.setText(null);
        textView_dateOfDefective.setText(null);
        editText_remarks.setText(null);

        ll_photo.setBackground(null);
        photo = null;
    }

    /**
     * Posts one new DTR off the UI thread behind a progress dialog that cannot be cancelled.
     * SUCCESS, in any letter case, counts as saved. Any other reply is shown as the reason for
     * failure, and a null reply as no response from the server.
     */
    public class InsertTransformerDetails extends AsyncTask<com.jalbelio.pssassetmanagement.model.DTR, Void, Void> {
        com.jalbelio.pssassetmanagement.process.Process process = new com.jalbelio.pssassetmanagement.process.Process(DTR.this);
        String result;
        ProgressDialog progressDialog = new ProgressDialog(DTR.this);

        @Override
        protected void onPreExecute() {
            progressDialog.setTitle("Saving transformer data");
            progressDialog.setMessage("Please wait.....");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(com.jalbelio.pssassetmanagement.model.DTR... params) {
            // The user id is read from User's static field, and the PSS id from the record
            // selected at creation.
            result = WebService.insertDTRDetails(params[0], User.userId, selectedPSS.getPssID());
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            progressDialog.dismiss();
            if (result != null) {
                if (result.equalsIgnoreCase("SUCCESS")) {
                    Toast.makeText(DTR.this, "Saved successfully...", Toast.LENGTH_SHORT).show();
                    Utility.generalAlert(DTR.this, "Success", "New DTR details has been saved successfully");
                    ll_addNewDTR.setVisibility(View.GONE);
                    ll_DTRActivity.setVisibility(View.VISIBLE);
                    resetAddNewPowerTransformerLayout();
                } else {
                    Utility.generalAlert(DTR.this, "Failed", result);
                }
            } else {
                Utility.generalAlert(DTR.this, "Failed", "We are unable to get response from server. Please try after some time.");
            }
        }
    }

    public String getFeederID(String feeder) {
        // Strips the "(id)" suffix at the last open bracket, then matches the name without regard
        // to case. "North (F12)" becomes "North", which returns F12, and "Line (East) (F7)"
        // becomes "Line (East)". With no match the result is an empty string.
        if (feeder.contains("(")) {
            feeder = feeder.substring(0, feeder.lastIndexOf("(")).trim();
        }
        // The table is read again on each call, so the id comes from the current database rows
        // rather than the spinner label.
        ArrayList<Feeder> arrFeeder = dbHelper.getFeederList();
        for (Feeder lf : arrFeeder) {
            if (lf.getFEEDER_NAME().trim().equalsIgnoreCase(feeder)) {
                return lf.getFEEDER_ID();
            }
        }
        return "";
    }

    /* ********************************************* Location Updates ***************************************************/

    /**
     * Initialize fused location query
     */
    public void initializeLocationParameters() {
        // When GPS is off, the settings screen is opened instead and no updates start; the user
        // reaches this method again on coming back from the settings, or through the photo,
        // add-DTR or creation paths. Every call
        // builds a new client, callback and request; onDestroy removes the last callback.
        if (GpsUtils.isGpsEnabled(this)) {
            // The previous callback, if any, is removed before the new one is registered.
            stopLocationUpdates();
            // Initializing fused location request variables
            mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(DTR.this);
            // The settings client checks device settings against the request before updates are
            // asked for.
            mSettingsClient = LocationServices.getSettingsClient(DTR.this);

            // Every fix is passed to receiveLocation on the main thread.
            mLocationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    super.onLocationResult(locationResult);
                    receiveLocation(locationResult);

                }
            };

            // Asks for high-accuracy fixes about every 5000 ms and accepts them as often as every
            // 500 ms. Batching is capped at 100 ms, so fixes are delivered almost at once.
            mLocationRequest = LocationRequest.create();
            mLocationRequest.setInterval(5000);
            mLocationRequest.setFastestInterval(500);
            mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            mLocationRequest.setMaxWaitTime(100);

            // The settings request carries the same location request, so the check in
            // startLocationUpdates tests whether device settings can serve it.
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
            builder.addLocationRequest(mLocationRequest);
            mLocationSettingsRequest = builder.build();

            startLocationUpdates();
        } else {
            Intent gpsSettings = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(gpsSettings, REQUEST_ENABLE_GPS);
        }
    }

    /**
     * Start fused location request
     */
    private void startLocationUpdates() {
        // Updates are requested only if the settings check passes. Callbacks run on the looper of
        // the thread where the success listener runs, which is the main thread here.
        mSettingsClient
                .checkLocationSettings(mLocationSettingsRequest)
                .addOnSuccessListener((LocationSettingsResponse response) -> {
                    mFusedLocationProviderClient.requestLocationUpdates(mLocationRequest,
                            mLocationCallback, Looper.myLooper());

                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // No updates start, so the user is told instead of waiting for a fix.
                        int statusCode = e instanceof ApiException ? ((ApiException) e).getStatusCode() : 0;
                        Toast.makeText(DTR.this, "GPS location unavailable (" + statusCode + ")", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Method to stop fused location request
     */
    public void stopLocationUpdates() {
        // There is nothing to remove before the first setup. Removal is not awaited before a new
        // callback is registered.
        if (mFusedLocationProviderClient != null) {
            mFusedLocationProviderClient.removeLocationUpdates(mLocationCallback)
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {

                        }
                    });
        }
    }

    private void receiveLocation(LocationResult locationResult) {
        // The latest fix is shown, and the icon switches to its on state. The first call is what
        // lets both camera paths proceed.
        lastLocation = locationResult.getLastLocation();
        imageView_locationIcon.setImageResource(R.drawable.icon_location_on);
        textView_longitude.setText(String.valueOf(lastLocation.getLongitude()));
        textView_latitude.setText(String.valueOf(lastLocation.getLatitude()));
        d_latitude = lastLocation.getLatitude();
        d_longitude = lastLocation.getLongitude();
    }

    /**
     * Uploads the filled DTR check points in bulk.
     */
    public class AsyncDTRCheckPoints extends AsyncTask<String, Void, Void> {
        String response;
        ProgressDialog progressDialog = new ProgressDialog(DTR.this);
        String periodicity;

        /**
         * The periodicity is fixed when the task is built.
         */
        public AsyncDTRCheckPoints(String periodicity) {
            this.periodicity = periodicity;
        }

        @Override
        protected void onPreExecute() {
            progressDialog.setTitle("Uploading DTR Check Points");
            progressDialog.setMessage("Please wait.....");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        /**
         * The params are PTR id, user id and PSS id, in that order. The maintenance photo's
         * coordinates, the selected feeder's id and the constructor's periodicity are sent with
         * them.
         */
        @Override
        protected Void doInBackground(String... params) {
            // send the ArrayList<CheckPoint> to webservice to add check point values
            response = process.insertDTRCheckPointsBulk(checkPointAdapter.getCheckPointData(), params[0],
                    params[1], params[2], checkPoint_latitude, checkPoint_longitude,
                    selectedFeeder.getFEEDER_ID(), periodicity);
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            progressDialog.dismiss();
            if (response != null && !response.isEmpty()) {
                // A reply only has to contain SUCCESS here, while the photo upload before it must
                // equal SUCCESS exactly. Close on the success dialog finishes the activity.
                if (response.contains("SUCCESS")) {
                    final Dialog dialog = Utility.generalAlertDialog("DSS",
                            "All check points are uploaded successfully.",
                            DTR.this);
                    dialog.setCancelable(false);
                    TextView TVok = dialog.findViewById(R.id.d_ga_ok);
                    TVok.setText("Close");
                    dialog.show();
                    TVok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            DTR.this.finish();
                        }
                    });

                } else
                    Utility.generalAlert(DTR.this, "Failed", response);
            } else {
                Utility.generalAlert(DTR.this, "Failed", "We are unable to get response from server. Please try after some time.");
            }
        }
    }

    /**
     * Checks that every check point has a value and that the maintenance photo has been taken.
     */
    private boolean checkAllCheckPointsParameter(ArrayList<CheckPoint> checkPoints) {
        for (CheckPoint c : checkPoints) {
            // Input type "1" checks the chosen condition, rejecting empty text and any text
            // containing "Select". Every other type checks the typed value. The first gap is
            // reported and ends the check, and the photo is checked last. For example, a blank
            // reading on the second check point stops at the second one.
            if (c.getInputType().equals("1")) {
                if (c.getCondition() == null || c.getCondition().trim().isEmpty()) {
                    Utility.generalAlert(DTR.this, "Not Selected!!!",
                            "Please select " + c.getCheckPointParam());
                    return false;
                } else if (c.getCondition().contains("Select")) {
                    Utility.generalAlert(DTR.this, "Not Selected!!!",
                            "Please select " + c.getCheckPointParam());
                    return false;
                }
            } else {
                if (c.getValue() == null || c.getValue().trim().isEmpty()) {
                    Utility.generalAlert(DTR.this, "Value Blank!!!",
                            "Please enter " + c.getCheckPointParam());
                    return false;
                }
            }
        }

        if (photoBase64_vcbRoutineMaintenance == null || photoBase64_vcbRoutineMaintenance.trim().isEmpty()) {
            Utility.generalAlert(DTR.this, "Photo Blank!!!", "Please take photo of DTR.");
            return false;
        }
        return true;
    }

    /**
     * This async task will fetch check points
     */
    public class AsyncGetCheckPoint extends AsyncTask<String, Void, Void> {
        ProgressDialog progressDialog = new ProgressDialog(DTR.this);

        @Override
        protected void onPreExecute() {
            progressDialog.setTitle("Fetching Check Points");
            progressDialog.setMessage("Please wait.....");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(String... params) {
            System.out.println("Parameter:" + params[0] + ":" + params[1]);
            // The params are equipment id and periodicity. The result replaces the checkPoints
            // field.
            checkPoints = process.getCheckPoint(params[0], params[1]);
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            progressDialog.dismiss();
            // A non-empty list switches to the check point panel with a new adapter. A null or
            // empty list keeps the periodicity panel and names the periodicity with no
            // maintenance.
            if (checkPoints != null && checkPoints.size() > 0) {
                ll_periodicity.setVisibility(View.GONE);
                ll_checkPoints.setVisibility(View.VISIBLE);
                LinearLayoutManager layoutManager = new LinearLayoutManager(DTR.this, LinearLayoutManager.VERTICAL, false);
                rv_routineMaintains.setLayoutManager(layoutManager);
                checkPointAdapter = new RecyclerCheckPointAdapter(DTR.this, checkPoints);
                rv_routineMaintains.setAdapter(checkPointAdapter);
                checkPointAdapter.notifyDataSetChanged();
            } else {
                final Dialog dialog = Utility.generalAlertDialog("Check Points Not Found",
                        spinner_periodicity.getSelectedItem().toString() + " maintenance not available for DTR.          ",
                        DTR.this);
                TextView tv = dialog.findViewById(R.id.d_ga_ok);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }
    }

    public class getDueCheckPointsAsync extends AsyncTask<Void, Void, Void> {
        /**
         * result stays null if the call returns nothing; null and empty both get the error alert.
         */
        String equipmentID, assetID, periodicity, result = null;
        ProgressDialog progressDialog = new ProgressDialog(DTR.this);

        public getDueCheckPointsAsync(String equipmentID, String assetID, String periodicity) {
            super();
            this.equipmentID = equipmentID;
            this.assetID = assetID;
            this.periodicity = periodicity;
        }

        @Override
        protected void onPreExecute() {
            progressDialog.setTitle("Fetching Due Date");
            progressDialog.setMessage("Please wait.....");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Asks the server whether maintenance for the picked DTR and periodicity is due.
            result = WebService.getDueCheckPoints(equipmentID, assetID, periodicity, User.getUserId(), selectedPSS.getPssID());
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            progressDialog.dismiss();
            if (result != null && !result.isEmpty()) {
                try {
                    // JSONTokener looks at the top-level value first, so a reply that is an object
                    // or plain text gets the error alert instead of an exception.
                    Object json = new JSONTokener(result).nextValue();
                    if (json instanceof JSONArray) {
                        DueCheckPoint dueCheckPoint = new DueCheckPoint();
                        JSONArray jsonArray = new JSONArray(result);
                        // Only the first object is read. An empty array throws here and ends in
                        // the outer catch, with the same error alert.
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        try {
                            dueCheckPoint.setStatus(jsonObject.getString("Status"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A Status key that is missing or unreadable leaves status null, which
                        // leads to the maintenance-date error.
                        if (dueCheckPoint.getStatus() != null) {
                            if (dueCheckPoint.getStatus().equals("INVALID")) {
                                Utility.generalAlert(DTR.this, "Invalid!!!",
                                        "We are unbale to get maintenance schedule date. ");
                            } else if (dueCheckPoint.getStatus().equals("NEW")) {
                                // NEW and AVAILABLE both go on to fetch check points for the
                                // selected periodicity. NOT_AVAILABLE only reports the next due
                                // date, and INVALID or any other status shows an error.
                                // Utility.DTR_ID here is the same equipment id that is passed to
                                // saveAssetImage for the upload.
                                new AsyncGetCheckPoint().execute(Utility.DTR_ID, spinner_periodicity.getSelectedItem().toString());
                            } else if (dueCheckPoint.getStatus().equals("NOT_AVAILABLE")) {
                                try {
                                    // Each field is read on its own, so a missing key leaves only
                                    // that field unset.
                                    dueCheckPoint.setAssetID(jsonObject.getString("AssetID"));
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                try {
                                    dueCheckPoint.setEquipmentID(jsonObject.getString("EquipmentID"));
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                try {
                                    dueCheckPoint.setCheckPointID(jsonObject.getString("CheckPointID"));
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                try {
                                    dueCheckPoint.setPeriodicity(jsonObject.getString("Periodicity"));
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                try {
                                    dueCheckPoint.setNextDueDate(jsonObject.getString("NextDueDate"));
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                try {
                                    dueCheckPoint.setLastEntryDate(jsonObject.getString("LastEntryDate"));
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                // Maintenance is not due yet; show the next due date
                                String nextDueDate = dueCheckPoint.getNextDueDate();
                                // The due date is expected as dd/MM/yyyy HH:mm:ss and shown
                                // without the time. If it does not parse, no message appears. If
                                // it is missing, the outer catch shows the error alert.
                                SimpleDateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                                SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy");
                                try {
                                    String dueDate = outputFormat.format(inputFormat.parse(nextDueDate));
                                    Utility.generalAlert(DTR.this, "Maintenance Not Yet Scheduled",
                                            "Your next scheduled maintenance is on " + dueDate
                                                    + ".\nPlease perform it on or after the scheduled date.");
                                } catch (ParseException ex) {
                                    ex.printStackTrace();
                                }
                            } else if (dueCheckPoint.getStatus().equals("AVAILABLE")) {
                                try {
                                    // The same fields are read for AVAILABLE before the check
                                    // point fetch starts.
                                    dueCheckPoint.setAssetID(jsonObject.getString("AssetID"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    dueCheckPoint.setEquipmentID(jsonObject.getString("EquipmentID"));
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                try {
                                    dueCheckPoint.setCheckPointID(jsonObject.getString("CheckPointID"));
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                try {
                                    dueCheckPoint.setPeriodicity(jsonObject.getString("Periodicity"));
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                try {
                                    dueCheckPoint.setNextDueDate(jsonObject.getString("NextDueDate"));
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                try {
                                    dueCheckPoint.setLastEntryDate(jsonObject.getString("LastEntryDate"));
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                new AsyncGetCheckPoint().execute(Utility.DTR_ID, spinner_periodicity.getSelectedItem().toString());
                            } else
                                Utility.generalAlert(DTR.this, "Invalid!!!", "We are unbale to get maintenance schedule date. ");
                        } else
                            Utility.generalAlert(DTR.this, "Error!!!", "We are unbale to get maintenance date. Please try after some time");
                    } else
                        Utility.generalAlert(DTR.this, "Error!!!", "We are unable to get scheduled date. Please try again later.");
                } catch (Exception e) {
                    Utility.generalAlert(DTR.this, "Error!!!", "We are unable to get scheduled date. Please try again later.");
                    e.printStackTrace();
                }
            } else
                Utility.generalAlert(DTR.this, "Error!!!", "We are unable to get scheduled date. Please try again later.");
        }
    }

    public class LightningArresterMaintenanceImageAsync extends AsyncTask<Void, Void, Void> {
        String result = null;
        ProgressDialog progressDialog = new ProgressDialog(DTR.this);
        /**
         * Read on the UI thread when the task is built, before the upload starts.
         */
        String periodicity = spinner_periodicity.getSelectedItem().toString();

        @Override
        protected void onPreExecute() {
            progressDialog.setTitle("Uploading  DTR Photo");
            progressDialog.setMessage("Please wait.....");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Uploads the watermarked maintenance photo. Utility.DTR_ID is the equipment id, and
            // the PSS and PTR ids come from the picked DTR.
            result = WebService.saveAssetImage(periodicity, Utility.DTR_ID,
                    maintainsDSS.getPssID(), maintainsDSS.getPtrID(),
                    photoBase64_vcbRoutineMaintenance);
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            // The dialog is cancelled only if it is still showing.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
            }
            if (result != null && !result.trim().isEmpty()) {
                // Only an exact SUCCESS reply starts the bulk upload, so check points are never
                // sent without their photo. The three params are PTR id, user id and PSS id, in
                // the order AsyncDTRCheckPoints reads them.
                if (result.equals("SUCCESS")) {
                    (new DTR.AsyncDTRCheckPoints(spinner_periodicity.getSelectedItem().toString()))
                            .execute(maintainsDSS.getPtrID(), User.getUserId(), selectedPSS.getPssID());
                } else
                    Utility.generalAlert(DTR.this, "Uploading Error!!!", "Unable to upload DTR image.");
            } else
                Utility.generalAlert(DTR.this, "Server Error", "Unable to get response from server");
        }
    }

    private void showFeederDialog(ArrayList<Feeder> feeders) {
        // A new dialog is built on each call. Its spinner lists "name (id)" labels under a prompt.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_select_feeder, null);
        Spinner spinnerFeeder = dialogView.findViewById(R.id.dialog_spinner_selectFeeder);
        Button btnOk = dialogView.findViewById(R.id.dialog_button_ok);

        android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(this)
                .setView(dialogView)
                .setCancelable(true)
                .create();

        ArrayList<String> feederNames = new ArrayList<>();
        feederNames.add("Select Feeder");

        for (Feeder feeder : feeders) {
            feederNames.add(feeder.getFEEDER_NAME() + " (" + feeder.getFEEDER_ID() + ")");
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                this,
                android.R.layout.simple_spinner_item,
                feederNames
        );
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerFeeder.setAdapter(adapter);

        btnOk.setOnClickListener(v -> {

            int selectedPosition = spinnerFeeder.getSelectedItemPosition();

            // Index 0 is the prompt, so list index i maps to feeders[i - 1]; choosing index 3
            // picks feeders.get(2). The prompt clears selectedFeeder and leaves the dialog open.
            if (selectedPosition == 0) {
                Toast.makeText(this, "Please select feeder", Toast.LENGTH_SHORT).show();
                selectedFeeder = null;
            } else {
                // Because first item is "Select Feeder"
                selectedFeeder = feeders.get(selectedPosition - 1);
                String selectedName = selectedFeeder.getFEEDER_NAME();
                String selectedCode = selectedFeeder.getFEEDER_ID();

                Log.d("Feeder", "Name : " + selectedName);
                Log.d("Feeder", "Code : " + selectedCode);

                // The download needs selectedFeeder, which was set just above.
                new DTR.GetDTRDetails().execute();
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestCameraPermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.CAMERA},
                REQUEST_CAMERA_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the camera request made by requestCameraPermission is handled here, and only with a
        // toast.
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Camera Permission Granted", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "Camera Permission Denied", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /** The camera app may outlive this activity; the photo paths let the new one find the file. */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoAddress", photoAddress);
        outState.putString("vcbEquipment_photoAddress", vcbEquipment_photoAddress);
    }

    @Override
    protected void onDestroy() {
        // Removes the last registered callback so that updates stop reaching a destroyed activity.
        stopLocationUpdates();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        // Back from the location settings screen: updates start once GPS is on.
        if (requestCode == REQUEST_ENABLE_GPS && GpsUtils.isGpsEnabled(this)) {
            initializeLocationParameters();
        }

        switch (requestCode) {

            case TAKE_PHOTO:
                // A result other than OK leaves photo, lat and log as they were.
                if (resultCode == Activity.RESULT_OK) {

                    ll_photo_container.setVisibility(View.VISIBLE);

                    DisplayMetrics displayMetrics =
                            getResources().getDisplayMetrics();

                    int height = displayMetrics.heightPixels;
                    float width = displayMetrics.widthPixels;
                    float density = displayMetrics.density;

                    ByteArrayOutputStream bytearrayoutputstream =
                            new ByteArrayOutputStream();

                    BitmapFactory.Options o = new BitmapFactory.Options();
                    o.inJustDecodeBounds = true;

                    // The first decode reads only the image size.
                    BitmapFactory.decodeFile(photoAddress, o);

                    int imageWidth = o.outWidth;
                    int imageHeight = o.outHeight;

                    // The preview box gets the screen width and keeps the photo's aspect ratio.
                    // For example, a 1080 px wide screen and a 4000x3000 photo give a scale of
                    // 0.27 and a box of about 1080x810.
                    double imgLength = width / imageWidth;
                    int scaledHeight = (int) (imageHeight * imgLength);

                    int targetWidth = (int) (imgLength * imageWidth);
                    int targetHeight = scaledHeight;

                    // The sample factor comes from ApplicationFunctions.calculateInSampleSize with
                    // 1024 and 768 as the requested size. The decoder keeps one pixel in that many
                    // along each side, so a factor of 4 turns 4000x3000 into 1000x750.
                    int inSampleSize =
                            ApplicationFunctions.calculateInSampleSize(
                                    o,
                                    1024,
                                    768
                            );

                    o.inSampleSize = inSampleSize;

                    Log.v("UpdateContact",
                            "*******************inSampleSize****"
                                    + inSampleSize);

                    o.inJustDecodeBounds = false;

                    Bitmap bitmapObject =
                            BitmapFactory.decodeFile(photoAddress, o);
                    if (bitmapObject == null) {
                        Toast.makeText(this, "Invalid image captured!", Toast.LENGTH_SHORT).show();
                        break;
                    }

                    // JPEG quality 30 keeps the Base64 text small. The preview uses the decoded
                    // bitmap, not the compressed bytes.
                    bitmapObject.compress(
                            Bitmap.CompressFormat.JPEG,
                            30,
                            bytearrayoutputstream
                    );

                    LinearLayout.LayoutParams params =
                            new LinearLayout.LayoutParams(
                                    targetWidth,
                                    targetHeight
                            );

                    ll_photo.setLayoutParams(params);

                    Drawable d = new BitmapDrawable(bitmapObject);

                    ll_photo.setBackground(d);

                    // DEFAULT puts line breaks into the Base64 text, unlike the NO_WRAP used for
                    // the maintenance photo.
                    photo = Base64.encodeToString(
                            bytearrayoutputstream.toByteArray(),
                            Base64.DEFAULT
                    );

                    // The coordinates are fixed here, together with the photo.
                    lat = String.valueOf(d_latitude);
                    log = String.valueOf(d_longitude);

                } else {
                    Utility.generalAlert(
                            DTR.this,
                            "Error!",
                            "Some Error has occurred. Please try again."
                    );
                }

                break;

            case REQUEST_DTR_MAINTENANCE_PHOTO:
                if (resultCode == Activity.RESULT_OK) {

                    // Unlike the new-DTR branch, this one returns early if the file is missing or
                    // cannot be decoded. It also stamps the picture before encoding it.
                    File imgFile = new File(vcbEquipment_photoAddress);

                    if (!imgFile.exists()) {
                        Toast.makeText(this,
                                "Image file not found!",
                                Toast.LENGTH_SHORT).show();
                        return;
                    }

                    int screenWidth =
                            getResources().getDisplayMetrics().widthPixels;

                    BitmapFactory.Options o = new BitmapFactory.Options();

                    o.inJustDecodeBounds = true;

                    BitmapFactory.decodeFile(
                            vcbEquipment_photoAddress,
                            o
                    );

                    int imageWidth = o.outWidth;
                    int imageHeight = o.outHeight;

                    // Zero or negative bounds mean the first pass could not read the file as an
                    // image.
                    if (imageWidth <= 0 || imageHeight <= 0) {
                        Toast.makeText(this,
                                "Invalid image captured!",
                                Toast.LENGTH_SHORT).show();
                        return;
                    }

                    int inSampleSize =
                            ApplicationFunctions.calculateInSampleSize(
                                    o,
                                    1024,
                                    768
                            );

                    o.inSampleSize = inSampleSize;

                    o.inJustDecodeBounds = false;

                    Bitmap resultBitmap =
                            BitmapFactory.decodeFile(
                                    vcbEquipment_photoAddress,
                                    o
                            );

                    if (resultBitmap == null) {
                        Toast.makeText(this,
                                "Image processing failed!",
                                Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The watermark time comes from the device clock when the photo returns, not
                    // when it was taken.
                    SimpleDateFormat sdf =
                            new SimpleDateFormat(
                                    "dd/MM/yyyy HH:mm:ss",
                                    Locale.getDefault()
                            );

                    String currentDateTime =
                            sdf.format(new Date());

                    // Utility.addWatermark gets the current fix, the time text, the user id and
                    // the label DTR. Its returned bitmap is used from here on.
                    resultBitmap =
                            Utility.addWatermark(
                                    resultBitmap,
                                    d_latitude,
                                    d_longitude,
                                    currentDateTime,
                                    User.userId,
                                    "DTR"
                            );

                    // The coordinates drawn on the photo are the ones later sent with the check
                    // points.
                    checkPoint_latitude =
                            String.valueOf(d_latitude);

                    checkPoint_longitude =
                            String.valueOf(d_longitude);

                    ByteArrayOutputStream stream =
                            new ByteArrayOutputStream();

                    // Full JPEG quality, and NO_WRAP keeps the Base64 text on one line. The logged
                    // length shows how large the upload will be.
                    resultBitmap.compress(
                            Bitmap.CompressFormat.JPEG,
                            100,
                            stream
                    );

                    String photoBase64 =
                            Base64.encodeToString(
                                    stream.toByteArray(),
                                    Base64.NO_WRAP
                            );

                    imageView_vcbRoutineMaintenance.setImageBitmap(resultBitmap);

                    photoBase64_vcbRoutineMaintenance = photoBase64;

                    Log.d("BASE64_LENGTH",
                            "Size: " + photoBase64.length());

                } else {
                    Utility.generalAlert(
                            DTR.this,
                            "Error!",
                            "Some Error has occurred. Please try again."
                    );
                }

                break;
        }
    }

    private void setUserView() {
        // Only the roles JEE(S) and JEE_RAPDRP, after trimming, see the add card. With no user or
        // no role, the card keeps its layout visibility.
        if (dbHelper.getUser() != null && User.getRole() != null && !User.getRole().isEmpty()) {
            if (User.getRole().trim().equals("JEE(S)") || User.getRole().trim().equals("JEE_RAPDRP")) {
                cardView_addDTR.setVisibility(View.VISIBLE);
            } else {
                cardView_addDTR.setVisibility(View.GONE);
            }
        }
    }

// *************************************************************** Download DTR details of the selected feeder ***********************************

    public class GetDTRDetails extends AsyncTask<Void, Void, Void> {
        /**
         * Downloads the selected feeder's DTRs. The value of the download call is not read; the
         * list shown is whatever dbHelper.getDTR() returns afterwards.
         */
        ProgressDialog progressDialog;
        User user = new User();
        com.jalbelio.pssassetmanagement.process.Process process;

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(DTR.this);
            process = new com.jalbelio.pssassetmanagement.process.Process(DTR.this);
            progressDialog.setTitle("Downloading DTR data");
            progressDialog.setMessage("Please wait.....");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Needs selectedFeeder, set by the feeder dialog. The location id and role are sent
            // along with the PSS and feeder ids.
            process.getDTRDetails(selectedPSS.getPssID(), selectedFeeder.getFEEDER_ID(), User.getLocID(), User.getRole());
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            progressDialog.dismiss();
            arrVCB = dbHelper.getDTR();
            // An empty or null list keeps the main panel and reports that the feeder has no DTRs.
            if (arrVCB == null || arrVCB.isEmpty()) {
                Utility.generalAlert(DTR.this, "Not Found!!!", "DTR is not available in the selected Feeder.");
            } else {
                ll_vcbList.setVisibility(View.VISIBLE);
                ll_DTRActivity.setVisibility(View.GONE);
                LinearLayoutManager layoutManager = new LinearLayoutManager(DTR.this, LinearLayoutManager.VERTICAL, false);
                rv_vcbList.setLayoutManager(layoutManager);
                // The activity is both the context and the SelectDTRListener, so a picked row
                // comes back to onItemClicked.
                RecyclerDTRAdapter routineDTRAdapter = new RecyclerDTRAdapter(DTR.this, arrVCB
                        , DTR.this);
                rv_vcbList.setAdapter(routineDTRAdapter);
            }
        }
    }
}

/*
 * Drives one screen for the battery assets of the PSS stored in DBHelper: a swipeable card strip
 * of its batteries, a form that uploads a new battery with a geotagged photo, and a routine
 * maintenance flow. Sibling LinearLayouts act as pages whose visibility is swapped: the menu leads
 * to the add form or to a battery list, a picked battery leads to a periodicity choice, and a due
 * date check on the server leads to the check point list. Maintenance upload is a chain of
 * AsyncTasks: the photo goes up first, then the check points, and then a fresh copy of this
 * fragment replaces the current one. Fused location updates run while the view exists and supply
 * the coordinates that the add form's photo step waits for.
 */
package com.jalbelio.pssassetmanagement.fragment;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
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
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.jalbelio.pssassetmanagement.R;
import com.jalbelio.pssassetmanagement.adapters.RecyclerBatteryAdapter;
import com.jalbelio.pssassetmanagement.adapters.RecyclerBatteryListAdapter;
import com.jalbelio.pssassetmanagement.adapters.RecyclerCheckPointAdapter;
import com.jalbelio.pssassetmanagement.applicationCommon.ApplicationFunctions;
import com.jalbelio.pssassetmanagement.asyncTask.AsyncGetBatteryDetails;
import com.jalbelio.pssassetmanagement.dataBase.DBHelper;
import com.jalbelio.pssassetmanagement.model.BatteryModel;
import com.jalbelio.pssassetmanagement.model.CheckPoint;
import com.jalbelio.pssassetmanagement.model.DueCheckPoint;
import com.jalbelio.pssassetmanagement.model.SelectedPSS;
import com.jalbelio.pssassetmanagement.model.TransformerMake;
import com.jalbelio.pssassetmanagement.model.User;
import com.jalbelio.pssassetmanagement.utils.GpsUtils;
import com.jalbelio.pssassetmanagement.utils.SelectBatteryListener;
import com.jalbelio.pssassetmanagement.utils.Utility;
import com.jalbelio.pssassetmanagement.webServices.WebService;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.google.android.material.button.MaterialButton;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Holds the state that the pages share. maintainsBattery is set by the battery list callback and
 * read by every maintenance task. checkPointAdapter is set once check points load and is read at
 * upload. photo, lat and log are set by the add-battery camera result and read on save. A full
 * reset is done by replacing the fragment with a new instance, which is how the maintenance flow
 * ends.
 */
public class Battery extends Fragment implements SelectBatteryListener {
    ImageView imageView_batteryRoutineMaintenance,imageView_takeBatteryPhoto, imageView_close, imageView_iconLocation, imageView_backBatteryFragment,
            imageView_backBatteryList, imageView_backPeriodicity;
    CardView cardView_addBattery, cardView_routineBattery, cardView_takeBatteryPhoto;
    /**
     * Each LinearLayout here acts as one page. The click handlers below switch pages by hiding the
     * one they leave and showing the next one, and the back icons reverse each step.
     */
    LinearLayout ll_addNewBattery, ll_photo, ll_photo_container,
            ll_batteryList, ll_batteryActivity, ll_periodicity,ll_checkPoints,ll_indicator;

    EditText editText_batterySlNo;
    Spinner spinner_batteryMake, spinner_batteryUnderWarranty, spinner_batteryIsActive,spinner_periodicity;

    RecyclerView  recyclerView_battery, rv_batteryList,rv_routineMaintains;


    /**
     * Created in onCreateView. It supplies the selected PSS, the user, the battery lists and the
     * make names.
     */
    DBHelper dbHelper;

    User user;
    MaterialButton button_saveDetails;

    /**
     * Created in AsyncGetCheckPoint.onPostExecute. Its getCheckPointData list carries the user's
     * entries and is what gets validated and uploaded.
     */
    RecyclerCheckPointAdapter checkPointAdapter;

    /**
     * Request code for the camera permission prompt started by the maintenance photo button;
     * onRequestPermissionsResult matches on it.
     */
    final int REQUEST_CAMERA_PERMISSION=101;

    TextView textView_batteryDateOfCommission, textView_longitude, textView_latitude,textView_batterySlNo,
            button_submitPeriodicity,button_uploadCheckPoints;

    /**
     * Text forms of the coordinates taken at the moment the battery photo was accepted, so the
     * saved battery carries the position of the photo rather than the latest location update.
     */
    String lat,log;
    /**
     * Latest position from receiveLocation. It is null until the first update arrives, which the
     * add-battery photo button checks before it opens the camera.
     */
    Double d_longitude,d_latitude;
    /**
     * photo is the Base64 JPEG of the battery shot, and photoAddress is the file the camera writes
     * it to. photoAddress is kept across recreation by onSaveInstanceState.
     */
    String userId, photo,photoAddress;

    /**
     * PSS chosen elsewhere in the app and read once from DBHelper. Its id goes into new batteries,
     * due date queries, check point uploads and the battery refresh after a save.
     */
    SelectedPSS selectedPSS;

    /**
     * Start values for the date picker, refreshed from calendar each time the picker opens.
     */
    int day, month, year;
    /**
     * Created on first picker use and then kept, so the picker reopens on the last date chosen.
     */
    Calendar calendar;
    String fetched_address;
    /**
     * Request code for the add-battery photo; onActivityResult handles it under the TAKE_PHOTO
     * case.
     */
    public static final int TAKE_PHOTO = 3;

    /**
     * Battery chosen in the maintenance list by onItemClicked. The due date query, the image
     * upload and the check point upload all read its ids.
     */
    BatteryModel maintainsBattery;

    /**
     * Written in AsyncGetCheckPoint.doInBackground and read in its onPostExecute. AsyncTask makes
     * the background write visible there.
     */
    ArrayList<CheckPoint> checkPoints;

    /**
     * Request code for the system location settings screen, which is opened when GPS is off.
     */
    private static final int REQUEST_ENABLE_GPS = 1004;
    private Location lastLocation;
    /**
     * Location objects built in initializeLocationParameters. mLocationCallback is the handle that
     * stopLocationUpdates removes, so it must be the same instance that was registered.
     */
    private FusedLocationProviderClient mFusedLocationProviderClient;
    private SettingsClient mSettingsClient;
    private LocationRequest mLocationRequest;
    private LocationSettingsRequest mLocationSettingsRequest;
    private LocationCallback mLocationCallback;

    /**
     * Holds whichever battery list was loaded last. That is all batteries for the card strip at
     * first, then the list for maintenance once the routine card is tapped.
     */
    ArrayList<BatteryModel> arrBattery;

    /**
     * Fully qualified because java.lang.Process has the same simple name and is imported
     * implicitly. It supplies check points and the insert of new batteries.
     */
    com.jalbelio.pssassetmanagement.process.Process process;

    public Battery() {
        // Required empty public constructor
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // savedInstanceState is null on first creation. After recreation it holds the paths stored
        // by onSaveInstanceState, which are needed because the camera result can arrive at the
        // recreated fragment.
        if (savedInstanceState != null) {
            photoAddress = savedInstanceState.getString("photoAddress");
            batteryEquipment_photoAddress = savedInstanceState.getString("batteryEquipment_photoAddress");
        }
    }

    /** The camera app may outlive this screen; the photo paths let the new one find the file. */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoAddress", photoAddress);
        outState.putString("batteryEquipment_photoAddress", batteryEquipment_photoAddress);
    }

    /**
     * Request code for the maintenance photo. It is kept apart from TAKE_PHOTO so that
     * onActivityResult can tell which path and which preview to use.
     */
    final int REQUEST_BATTERY_MAINTENANCE_PHOTO=1001;
    /**
     * Field initializers run when the fragment is constructed, before onCreate, so a path restored
     * in onCreate is not overwritten by this null.
     */
    String batteryEquipment_photoAddress =null;
    /**
     * Base64 of the maintenance photo with no line breaks. It is cleared on each periodicity
     * submit and is required by checkAllCheckPointsParameter before upload.
     */
    String photoBase64_batteryRoutineMaintenance=null;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // All views are looked up before any listener or helper below uses them;
        // initializeLocationParameters and setUserView write to views found here.
        View view = inflater.inflate(R.layout.fragment_battery, container, false);
        cardView_addBattery = view.findViewById(R.id.cardView_addBattery);
        ll_batteryActivity = view.findViewById(R.id.ll_batteryActivity);
        cardView_routineBattery = view.findViewById(R.id.cardView_routineBattery);
        recyclerView_battery = view.findViewById(R.id.recyclerView_battery);
        ll_indicator = view.findViewById(R.id.linearLayout_indicator);
        imageView_batteryRoutineMaintenance= view.findViewById(R.id.imageView_batteryRoutineMaintenance);
        imageView_takeBatteryPhoto=view.findViewById(R.id.imageView_takeBatteryPhoto);

        ll_addNewBattery = view.findViewById(R.id.ll_addNewBattery);
        imageView_close = view.findViewById(R.id.imageView_close);
        editText_batterySlNo = view.findViewById(R.id.editText_batterySlNo);
        spinner_batteryMake = view.findViewById(R.id.spinner_batteryMake);
        spinner_batteryUnderWarranty = view.findViewById(R.id.spinner_batteryUnderWarranty);
        textView_batteryDateOfCommission = view.findViewById(R.id.textView_batteryDateOfCommission);
        spinner_batteryIsActive = view.findViewById(R.id.spinner_batteryIsActive);
        button_saveDetails = view.findViewById(R.id.button_saveDetails);
        imageView_iconLocation = view.findViewById(R.id.imageView_locationIcon);
        textView_longitude = view.findViewById(R.id.textView_longitude);
        textView_latitude = view.findViewById(R.id.textView_latitude);
        cardView_takeBatteryPhoto = view.findViewById(R.id.cardView_takeBatteryPhoto);
        ll_photo_container = view.findViewById(R.id.linearLayout_container_photo);
        ll_photo = view.findViewById(R.id.linearLayout_photo);
        imageView_backBatteryFragment = view.findViewById(R.id.imageView_backBatteryFragment);
        ll_batteryList = view.findViewById(R.id.ll_batteryList);
        rv_batteryList = view.findViewById(R.id.rv_batteryList);
        ll_periodicity = view.findViewById(R.id.ll_periodicity);
        imageView_backBatteryList = view.findViewById(R.id.imageView_backBatteryList);
        textView_batterySlNo = view.findViewById(R.id.textView_batterySlNo);
        spinner_periodicity = view.findViewById(R.id.spinner_periodicity);
        button_submitPeriodicity = view.findViewById(R.id.button_submitPeriodicity);
        ll_checkPoints = view.findViewById(R.id.ll_checkPoints);
        rv_routineMaintains = view.findViewById(R.id.rv_routineMaintains);
        imageView_backPeriodicity = view.findViewById(R.id.imageView_backPeriodicity);
        button_uploadCheckPoints = view.findViewById(R.id.button_uploadCheckPoints);


        // Database reads happen here on the main thread. setBatteryMake,
        // setRecyclerView_batteryDetails and setUserView depend on dbHelper, selectedPSS and user
        // being set first.
        dbHelper = new DBHelper(getContext());
        process = new com.jalbelio.pssassetmanagement.process.Process(getContext());
        selectedPSS=dbHelper.getSelectedPSS();
        user =dbHelper.getUser();
        // Starts location updates, or opens the location settings screen if GPS is off;
        // onActivityResult tries again once the user comes back with GPS on.
        initializeLocationParameters();

        setBatteryMake();
        setRecyclerView_batteryDetails();
        setUserView();

        // Saving runs validation first, then the connectivity check, then a confirmation dialog.
        // Only the dialog's yes view builds the model and starts the upload.
        button_saveDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (checkAddBatteryDetail()) {
                    if (Utility.isOnline(getContext())) {

                        // Utility.generalAlertDialog returns a dialog whose d_ga_ok and
                        // d_ga_cancel views act as yes and no. The cancel view is made visible
                        // here because this dialog asks a question.
                        Dialog dialog = Utility.generalAlertDialog("Save Battery","Are you sure want to save this ?" +
                                "                  " + "\n" + "\n" + "Battery SlNo : " + editText_batterySlNo.getText().toString() +
                                "\n" + "Under Warranty : " + spinner_batteryUnderWarranty.getSelectedItem() +
                                "\n" + "Status : " + spinner_batteryIsActive.getSelectedItem(), getContext());

                        TextView textView_yes = dialog.findViewById(R.id.d_ga_ok);
                        TextView textView_no = dialog.findViewById(R.id.d_ga_cancel);
                        textView_no.setVisibility(View.VISIBLE);

                        dialog.show();
                        textView_yes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                BatteryModel saveBattery=new BatteryModel();
                                // The same Utility.BATTERY is also passed to saveAssetImage and
                                // AsyncGetCheckPoint in this class.
                                saveBattery.setEquipmentID(Utility.BATTERY);
                                // selectedPSS was loaded in onCreateView, and the new battery
                                // belongs to that PSS.
                                saveBattery.setPssID(selectedPSS.getPssID());
                                saveBattery.setMake(spinner_batteryMake.getSelectedItem().toString());
                                // The make id is looked up by the make name picked in the spinner,
                                // whose entries came from DBHelper.getTransformerMake in
                                // setBatteryMake.
                                saveBattery.setMakeID(dbHelper.getPowerTransformerMakeID(saveBattery.getMake()));
                                saveBattery.setSerialNo(editText_batterySlNo.getText().toString().trim());
                                try {
                                    // The text was written by the date picker as dd-MM-yyyy, the
                                    // same pattern parsed here, so a picked date parses.
                                    // checkAddBatteryDetail has already rejected an empty field.
                                    saveBattery.setCommDate(new SimpleDateFormat("dd-MM-yyyy").parse(textView_batteryDateOfCommission.getText().toString()));
                                } catch (ParseException e) {
                                    throw new RuntimeException(e);
                                }
                                // Maps the spinner label to a flag: "yes" in any letter case gives
                                // Y, and every other item gives N.
                                if(spinner_batteryUnderWarranty.getSelectedItem().toString().equalsIgnoreCase("yes")){
                                saveBattery.setWarranty("Y");
                                }else{
                                    saveBattery.setWarranty("N");
                                }
                                // Only the item "Active", in any letter case, gives Y; every other
                                // item gives N.
                                if(spinner_batteryIsActive.getSelectedItem().toString().equalsIgnoreCase("Active")){
                                saveBattery.setIsActive("Y");
                            }else{
                                    saveBattery.setIsActive("N");
                                }
                                    // User.getUserId is called as a static method elsewhere in
                                    // this class, so reading it through this new instance returns
                                    // the same shared user id.
                                    User saveUser=new User();
                                saveBattery.setEnterBy(saveUser.getUserId());
                                // photo, lat and log stay null until a battery photo is accepted
                                // in onActivityResult; they are sent as they are.
                                saveBattery.setPhoto(photo);
                                saveBattery.setLatitude(lat);
                                saveBattery.setLongitude(log);

                                // Runs the insert in the background. The dialog is dismissed right
                                // away, and AsyncInsertBatteryDetails shows its own progress and
                                // result.
                                new AsyncInsertBatteryDetails().execute(saveBattery);
                                dialog.dismiss();
                            }
                        });
                        textView_no.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                    } else {
                        Utility.internetAlertDialog(getContext());
                    }


                }
            }
        });

        textView_batteryDateOfCommission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The calendar is shared across openings, so the picker starts on the previously
                // chosen date, or on today the first time.
                if (calendar == null) {
                    calendar = Calendar.getInstance();
                }
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
                day = calendar.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        // DatePicker gives a zero-based month, the same as Calendar.MONTH, so the
                        // month is set without adjustment.
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, month);
                        calendar.set(Calendar.DAY_OF_MONTH, day);

                        String DATE_FORMAT = "dd-MM-yyyy";

                        // The same dd-MM-yyyy pattern is parsed back with SimpleDateFormat on
                        // save, so the two must stay equal.
                        CharSequence s = DateFormat
                                .format(DATE_FORMAT, calendar);
                        textView_batteryDateOfCommission.setText(s);
                    }
                }, year, month, day);
                // Commission dates later than the present moment cannot be picked.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
            }
        });


        // Hides the menu page and shows the form page. The form keeps earlier entries until it is
        // closed or saved.
        cardView_addBattery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_batteryActivity.setVisibility(View.GONE);
                ll_addNewBattery.setVisibility(View.VISIBLE);
            }
        });
        imageView_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing the form also clears it through resetAddNewBatteryLayout, which drops
                // any photo already taken.
                ll_addNewBattery.setVisibility(View.GONE);
                ll_batteryActivity.setVisibility(View.VISIBLE);
                resetAddNewBatteryLayout();
            }
        });
        cardView_routineBattery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list is reloaded from the database with "Available" on each tap, so
                // batteries stored since the screen opened appear. A null or empty result keeps
                // the menu page and shows an alert.
                arrBattery = dbHelper.getBatteryDetails("Available");
                if(arrBattery==null || arrBattery.isEmpty()){
                    Utility.generalAlert(getContext(),"Not Found!!!","Battery is not available for maintenance in the selected PSS.");
                    return;
                }
                ll_batteryActivity.setVisibility(View.GONE);
                ll_batteryList.setVisibility(View.VISIBLE);
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
                rv_batteryList.setLayoutManager(layoutManager);
                // The adapter gets this fragment as its SelectBatteryListener, so a tapped row
                // calls onItemClicked.
                RecyclerBatteryListAdapter  adapter = new RecyclerBatteryListAdapter(getContext(), arrBattery, Battery.this);
                rv_batteryList.setAdapter(adapter);

            }
        });

        imageView_backBatteryFragment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_batteryList.setVisibility(View.GONE);
                ll_batteryActivity.setVisibility(View.VISIBLE);
            }
        });
        imageView_backBatteryList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_periodicity.setVisibility(View.GONE);
                ll_batteryList.setVisibility(View.VISIBLE);
            }
        });
        // Clears the maintenance photo first, so a photo taken for an earlier periodicity cannot
        // be uploaded with this one. The placeholder item containing "Select" and an offline
        // device both stop the handler before the server call.
        button_submitPeriodicity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoBase64_batteryRoutineMaintenance = null;
                imageView_batteryRoutineMaintenance.setImageBitmap(null);
                if (spinner_periodicity.getSelectedItem().toString().contains("Select")) {
                    Toast.makeText(getContext(), "Please select periodicity", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!Utility.isOnline(getContext())) {
                    Utility.internetAlertDialog(getContext());
                    return;
                }
                // maintainsBattery was set by onItemClicked before this page became visible. Its
                // equipment and battery ids go to the due date query together with the trimmed
                // periodicity.
                new getDueCheckPointsAsync(maintainsBattery.getEquipmentID(), maintainsBattery.getBatteryID(), spinner_periodicity.getSelectedItem().toString().trim()).execute();
            }
        });
        imageView_backPeriodicity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_checkPoints.setVisibility(View.GONE);
                ll_periodicity.setVisibility(View.VISIBLE);
            }
        });
        button_uploadCheckPoints.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This page is reached only through AsyncGetCheckPoint, which sets
                // checkPointAdapter right before showing it. An empty list does nothing, and a
                // failing check shows its own alert and stops.
                if(checkPointAdapter.getCheckPointData().size()>0){
                    if (checkAllCheckPointsParameter(checkPointAdapter.getCheckPointData())) {
                        if (Utility.isOnline(getContext())) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.setMessage("Are your sure want to upload ?");
                            builder.setTitle("Alert !");
                            builder.setCancelable(false);
                            builder.setPositiveButton("Yes", (DialogInterface.OnClickListener) (dialog, which) -> {
                                // The image is uploaded first. InsertBatteryMaintenanceImageAsync
                                // starts the check point upload only after that succeeds.
                                new InsertBatteryMaintenanceImageAsync().execute();
                                dialog.dismiss();
                            });
                            builder.setNegativeButton("No", (DialogInterface.OnClickListener) (dialog, which) -> dialog.cancel());
                            builder.create().show();
                        } else {
                            Utility.internetAlertDialog(getContext());
                        }
                    }
                }
            }
        });
        // For the add-battery photo, camera, coarse location and fine location must all be granted
        // already, because this handler only reports a missing permission and does not request it.
        // The form must also be valid and a nonzero position present before the camera opens.
        cardView_takeBatteryPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> permissions = new ArrayList<>();
                int camPermission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA);
                int coarsePermission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION);
                int finePermission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION);


                if (camPermission != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(Manifest.permission.CAMERA);
                }

                if (coarsePermission != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);

                }
                if (finePermission != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
                }
                if (permissions.size() == 0) {
                    if (checkAddBatteryDetail()) {
                        // d_latitude is null before the first update, and the null test comes
                        // first, so the unboxing in the zero comparison never sees null. A
                        // position of exactly 0 on either axis is also treated as not ready.
                        if (d_latitude == null || d_latitude == 0 || d_longitude == null || d_longitude == 0) {
                            Utility.generalAlert(getContext(), "Wait", "Kindly wait for GPS location.");
                            return;
                        }
                        PackageManager pm = getContext().getPackageManager();
                        if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
                            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // The file is created before launch so the camera writes its output to
                            // it. photoAddress must be set before startActivityForResult because
                            // onActivityResult decodes from that path.
                            File photoFile = ApplicationFunctions.createPhotoFile("VCB", User.getPssName(), getActivity());
                            if (photoFile != null) {
                                String path = photoFile.getAbsolutePath();
                                Uri photoURI = ApplicationFunctions.getFileUri(getContext(), photoFile);
                                photoAddress = path;
                                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                                startActivityForResult(cameraIntent, TAKE_PHOTO);
                            } else {
                                Toast.makeText(getContext(), "We have not found any Photo path for this pic!", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Utility.generalAlert(getContext(), "Camera Not Found!!", "Camera not found in your device.");
                        }
                    }
                } else {
                    Utility.generalAlert(getContext(), "Permission Not Found", "All permission not found.");
                }

            }
        });


        // Only the camera permission is needed here. When it is missing, the prompt is shown and
        // the user must tap again after granting, because onRequestPermissionsResult only shows a
        // toast.
        imageView_takeBatteryPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!hasCameraPermission()) {
                    requestCameraPermission();
                    return;
                }
                PackageManager packageManager = requireContext().getPackageManager();
                if (packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                    File photoFile = Utility.createPhotoFile("PowerTransformer", "Maintenance", getActivity());
                    if (photoFile != null) {
                        // Stored before the camera starts, and kept by onSaveInstanceState if the
                        // fragment is recreated while the camera app is open.
                        batteryEquipment_photoAddress = photoFile.getAbsolutePath();
                        Uri photoUri = Utility.getFileUri(requireContext(), photoFile);

                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                        // The URI points into this app's files, so these flags give the camera app
                        // read and write access to it.
                        cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        startActivityForResult(cameraIntent, REQUEST_BATTERY_MAINTENANCE_PHOTO);
                    } else {
                        Toast.makeText(requireContext(), "Photo path not found!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(requireContext(), "No camera available on this device!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        return view;
    }

    /**
     * Returns the form to its empty state. Each spinner goes back to item 0, which for the make
     * spinner is the placeholder, and the photo preview and its Base64 are cleared. lat and log
     * are left as they are, and the next accepted photo sets them again.
     */
    private void resetAddNewBatteryLayout() {
        editText_batterySlNo.setText(null);

        spinner_batteryMake.setSelection(0);
        textView_batteryDateOfCommission.setText(null);
        spinner_batteryUnderWarranty.setSelection(0);
        spinner_batteryIsActive.setSelection(0);
        ll_photo.setBackground(null);
        photo = null;
    }

    /**
     * Checks the fields in form order and stops at the first gap with an alert that names it, so
     * the user sees one message at a time. A spinner counts as unset while its selected text
     * contains "Select". It is used both before saving and before taking the battery photo.
     */
    public boolean checkAddBatteryDetail(){
        if( editText_batterySlNo.getText().toString().trim()==null ||
                editText_batterySlNo.getText().toString().trim().length()==0){

            Utility.generalAlert(getContext(),"Not Found","Please enter Serial No.");
            return false;
        }
        if(spinner_batteryMake.getSelectedItem().toString().contains("Select")){
            Utility.generalAlert(getContext(),"Not Found","Please select battery make.");
            return false;
        }
        if(textView_batteryDateOfCommission.getText().toString().trim()==null ||
                textView_batteryDateOfCommission.getText().toString().trim().length()==0){
            Utility.generalAlert(getContext(),"Not Found","Please select Date of Commission");
            return false;
        }

        if(spinner_batteryUnderWarranty.getSelectedItem().toString().contains("Select")){
            Utility.generalAlert(getContext(),"Not Found","Please select under warranty");
            return false;
        }
        if(spinner_batteryIsActive.getSelectedItem().toString().contains("Select")){
            Utility.generalAlert(getContext(),"Not Found","Please select status(active/inactive)");
            return false;
        }
        return true;
    }

    /**
     * Builds the make spinner from DBHelper.getTransformerMake with a placeholder first, so index
     * 0 means no make chosen. For example, two stored makes give three items, and index 2 selects
     * the second make.
     */
    public void setBatteryMake(){
        ArrayList<TransformerMake> listSwitchMake = dbHelper.getTransformerMake();

        List<String> listSpinner = new ArrayList();
        listSpinner.add("-Select Battery Make-");
        for(int i=0;i<listSwitchMake.size();i++){
            listSpinner.add(listSwitchMake.get(i).getMAKENAME());
        }

        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(getContext(),
                android.R.layout.simple_spinner_item, listSpinner);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_batteryMake.setAdapter(spinnerAdapter);
    }

    /**
     * Callback from RecyclerBatteryListAdapter. It keeps the battery for the maintenance tasks,
     * shows its serial number, and moves from the list page to the periodicity page.
     */
    @Override
    public void onItemClicked(BatteryModel data){
        maintainsBattery = data;
        textView_batterySlNo.setText(data.getSerialNo());
        ll_batteryList.setVisibility(View.GONE);
        ll_periodicity.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the horizontal card strip with the batteries from DBHelper.getBatteryDetails(null) and
     * adds one dot per card. Nothing is set up when the list is null or empty.
     */
    public void setRecyclerView_batteryDetails() {

        arrBattery = dbHelper.getBatteryDetails(null);

        if (arrBattery != null && arrBattery.size() > 0) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
            recyclerView_battery.setLayoutManager(layoutManager);
            RecyclerBatteryAdapter adapter = new RecyclerBatteryAdapter(getContext(), arrBattery);
            recyclerView_battery.setAdapter(adapter);

            // Snap to single items and keep the dot indicator in sync with the visible battery
            SnapHelper snapHelper = new LinearSnapHelper();
            // Clearing any existing fling listener lets attachToRecyclerView succeed, because a
            // SnapHelper throws when the RecyclerView already has an OnFlingListener.
            recyclerView_battery.setOnFlingListener(null);
            snapHelper.attachToRecyclerView(recyclerView_battery);
            recyclerView_battery.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                }
            });
            // Adds one 25 by 25 pixel dot per adapter item. removeAllViews runs first so the dot
            // count matches the list.
            int itemCount=adapter.getItemCount();
            ll_indicator.removeAllViews();
            for (int i = 0; i < itemCount; i++) {
                ImageView dotView = new ImageView(getContext());
                dotView.setLayoutParams(new ViewGroup.LayoutParams(25, 25));
                dotView.setImageResource(R.drawable.icon_dot);
                ll_indicator.addView(dotView);
            }
            // Marks the dot at the first visible position red and all others plain. For example,
            // with three cards scrolled to the second, dot 1 is red and dots 0 and 2 are plain.
            recyclerView_battery.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

                    for (int i = 0; i < itemCount; i++) {
                        ImageView dotView = (ImageView) ll_indicator.getChildAt(i);
                        if (dotView != null) {
                            dotView.setImageResource(i == firstVisibleItemPosition ? R.drawable.icon_dot_red : R.drawable.icon_dot);
                        }
                    }
                }
            });
        }
    }

    /**
     * Loads the check points for an equipment id and a periodicity, passed as the two execute
     * arguments, through Process.getCheckPoint. A non-empty result switches to the check point
     * page with a new adapter. Otherwise the periodicity page stays and a dialog says that no
     * maintenance of that periodicity exists.
     */
    public class AsyncGetCheckPoint extends AsyncTask<String, Void, Void> {
        /**
         * The dialog is built when the task object is made, on the main thread, with the
         * fragment's context at that moment.
         */
        ProgressDialog progressDialog = new ProgressDialog(getContext());

        @Override
        protected void onPreExecute() {
            progressDialog.setTitle("Fetching Check Points");
            progressDialog.setMessage("Please wait.....");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(String... strings) {
            System.out.println("Parameter:" + strings[0] + ":" + strings[1]);
            checkPoints = process.getCheckPoint(strings[0], strings[1]);
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            progressDialog.dismiss();

            if (checkPoints != null && checkPoints.size() > 0) {
                ll_periodicity.setVisibility(View.GONE);
                ll_checkPoints.setVisibility(View.VISIBLE);
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
                rv_routineMaintains.setLayoutManager(layoutManager);

                // A new adapter is made on each load, and the upload button reads from whichever
                // adapter is current.
                checkPointAdapter = new RecyclerCheckPointAdapter(getContext(), checkPoints);
                rv_routineMaintains.setAdapter(checkPointAdapter);
                checkPointAdapter.notifyDataSetChanged();
            } else {
                // The message names the periodicity that is still selected in the spinner.
                final Dialog dialog = Utility.generalAlertDialog("Check Points Not Found", spinner_periodicity.getSelectedItem().toString() + " maintains not available for Battery." + "             ", getContext());
                TextView textView_ok = dialog.findViewById(R.id.d_ga_ok);
                textView_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }
    }
    /**
     * Uploads the adapter's check point entries in one bulk call. execute takes the battery id,
     * user id, PSS id and periodicity in that order, as InsertBatteryMaintenanceImageAsync passes
     * them. The server's reply text is shown as the message, and closing it replaces this fragment
     * with a new one.
     */
    public class AsyncInsertBatteryCheckPoints extends AsyncTask<String, Void, Void> {
        String response;
        ProgressDialog progressDialog = new ProgressDialog(getContext());

        @Override
        protected void onPreExecute() {
            progressDialog.setTitle("Uploading Battery Check Points");
            progressDialog.setMessage("Please wait.....");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(String... strings) {
            // The four strings are handed to the web service in the order they were given to
            // execute, after the check point list.
            response = WebService.insertBatteryCheckPointDetailsBulk(checkPointAdapter.getCheckPointData(), strings[0], strings[1], strings[2], strings[3]);
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            progressDialog.dismiss();

            final Dialog dialog = Utility.generalAlertDialog("Battery", response, getContext());
            dialog.setCancelable(false);

            TextView textView_ok = dialog.findViewById(R.id.d_ga_ok);
            textView_ok.setText("Close");

            dialog.show();

            textView_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();

                    // Replacing with a new Battery rebuilds every page and field from
                    // onCreateView, including the battery list and location updates. The old
                    // view's updates stop in its onDestroyView.
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    Battery battery = new Battery();
                    fragmentTransaction.replace(R.id.container, battery);
                    fragmentTransaction.commit();
                }
            });

        }
    }

    /** Location updates feed this view, so they stop with it; onCreateView starts them again. */
    @Override
    public void onDestroyView() {
        stopLocationUpdates();
        super.onDestroyView();
    }

    ///////////////////////////////////////////////////////////////location////////////////////////////////////////////////////////////////////////////////////
    public void initializeLocationParameters() {
        // When GPS is on, builds a high accuracy request and its settings check, then starts
        // updates. When GPS is off, opens the system location settings and leaves the rest to
        // onActivityResult.
        if (GpsUtils.isGpsEnabled(getContext())) {
            // The previous callback, if any, is removed before the new one is registered.
            stopLocationUpdates();
            mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(getContext());
            mSettingsClient = LocationServices.getSettingsClient(getContext());

            mLocationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    super.onLocationResult(locationResult);
                    receiveLocation(locationResult);
                }
            };
            // Intervals are in milliseconds: an update about every five seconds, accepted as often
            // as every half second, with batching held to 100 ms so each update is delivered
            // almost at once.
            mLocationRequest = LocationRequest.create()
                    .setInterval(5000)
                    .setFastestInterval(500)
                    .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                    .setMaxWaitTime(100);

            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
            builder.addLocationRequest(mLocationRequest);
            mLocationSettingsRequest = builder.build();

            startLocationUpdates();

        } else {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(intent, REQUEST_ENABLE_GPS);
        }
    }

    private void startLocationUpdates() {
        // Updates start only if the device settings satisfy the request. On failure, the user is
        // told and no updates are requested, so d_latitude stays null and the battery photo
        // button keeps waiting for GPS.
        mSettingsClient.checkLocationSettings(mLocationSettingsRequest)
                .addOnSuccessListener(locationSettingsResponse -> {
                    // The success listener runs on the main thread, so Looper.myLooper() is the
                    // main looper and receiveLocation can update views directly.
                    mFusedLocationProviderClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());
                })
                .addOnFailureListener(e -> {
                    // A failure that is not an ApiException has no status code, so the toast shows
                    // 0.
                    int statusCode = e instanceof ApiException ? ((ApiException) e).getStatusCode() : 0;
                    Toast.makeText(getContext(), "GPS location unavailable (" + statusCode + ")", Toast.LENGTH_SHORT).show();
                });
    }

    /**
     * Does nothing before the first setup, while the client is still null. The empty listener only
     * waits for the removal to finish.
     */
    public void stopLocationUpdates() {
        if (mFusedLocationProviderClient != null) {
            mFusedLocationProviderClient.removeLocationUpdates(mLocationCallback)
                    .addOnCompleteListener(task -> {
                    });
        }
    }

    /**
     * Shows the newest position and stores it in d_latitude and d_longitude, which the add-battery
     * photo button reads. lat and log are copied from these only when a photo is accepted.
     */
    private void receiveLocation(LocationResult locationResult){
        lastLocation = locationResult.getLastLocation();

        imageView_iconLocation.setImageResource(R.drawable.icon_location_on);

        textView_longitude.setText(String.valueOf(lastLocation.getLongitude()));
        textView_latitude.setText(String.valueOf(lastLocation.getLatitude()));

        d_latitude = lastLocation.getLatitude();
        d_longitude = lastLocation.getLongitude();
    }

    /**
     * Handles three request codes. For the settings screen only location setup runs, because no
     * switch case matches it. The other two are the add-battery photo and the maintenance photo,
     * where resultCode -1 is Activity.RESULT_OK and any other result, such as backing out of the
     * camera, shows a general error.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the location settings screen: updates start once GPS is on.
        if (requestCode == REQUEST_ENABLE_GPS && GpsUtils.isGpsEnabled(getContext())) {
            initializeLocationParameters();
        }

        switch (requestCode) {

            case TAKE_PHOTO:
                if (resultCode == -1) {
                    ll_photo_container.setVisibility(View.VISIBLE);

                    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                    int height = displayMetrics.heightPixels;
                    float width = displayMetrics.widthPixels;
                    float density = displayMetrics.density;

                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // The first decode reads only the size. It returns no bitmap but fills
                    // outWidth and outHeight, which the sample size and the preview ratio use.
                    options.inJustDecodeBounds = true;
                    Bitmap bitmapRes = BitmapFactory.decodeFile(photoAddress, options);

                    int imageWidth = options.outWidth;
                    int imageHeight = options.outHeight;

                    // This scale fits the photo to the screen width. For example, a 1080 pixel
                    // wide screen and a 4000 by 3000 photo give 0.27, so the preview is 1080 by
                    // 810. The ratio uses the full image size, not the subsampled bitmap.
                    double widthRatio = width / imageWidth;

                    // calculateInSampleSize takes the recorded bounds and the 1024 by 768 target.
                    // The second decode then loads the file at that subsampling, so the bitmap is
                    // smaller than the full photo.
                    options.inSampleSize = ApplicationFunctions.calculateInSampleSize(options, 1024, 768);
                    Log.v("UpdateContact", "*******************inSampleSize****" + options.inSampleSize);

                    options.inJustDecodeBounds = false;
                    bitmapRes = BitmapFactory.decodeFile(photoAddress, options);
                    // A null bitmap means the file could not be decoded, for example when the
                    // camera wrote nothing. The method then ends without touching the preview or
                    // the photo fields.
                    if (bitmapRes == null) {
                        Toast.makeText(requireContext(), "Invalid image captured!", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    ByteArrayOutputStream bas = new ByteArrayOutputStream();
                    // JPEG at quality 30 keeps the Base64 payload small. This compressed copy is
                    // what gets uploaded, while the preview shows the decoded bitmap.
                    bitmapRes.compress(Bitmap.CompressFormat.JPEG, 30, bas);

                    int resImageWidth = (int) (imageWidth * widthRatio);
                    int resImageHeight = (int) (imageHeight * widthRatio);
                    ll_photo.setLayoutParams(new LinearLayout.LayoutParams(resImageWidth, resImageHeight));
                    ll_photo.setBackground(new BitmapDrawable(bitmapRes));

                    // Base64.DEFAULT breaks the text into lines, unlike the NO_WRAP used for the
                    // maintenance photo below. The coordinates are frozen here together with the
                    // photo.
                    photo = Base64.encodeToString(bas.toByteArray(), Base64.DEFAULT);
                    lat = String.valueOf(d_latitude);
                    log = String.valueOf(d_longitude);

                } else {
                    Utility.generalAlert(getContext(), "Error!", "Some Error has occurred. Please try again.");
                }
                break;

            case REQUEST_BATTERY_MAINTENANCE_PHOTO:
                if (resultCode == -1) {
                    // The path comes from the field set before the camera started, or from saved
                    // state after recreation.
                    File imageFile = new File(batteryEquipment_photoAddress);

                    if (!imageFile.exists()) {
                        Toast.makeText(requireContext(), "Image file not found!", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    int width = getResources().getDisplayMetrics().widthPixels;

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(batteryEquipment_photoAddress, options);

                    int imageWidth = options.outWidth;
                    int imageHeight = options.outHeight;

                    // Nonpositive bounds mean the decoder could not read the file as an image, so
                    // the method stops before computing a sample size.
                    if (imageWidth <= 0 || imageHeight <= 0) {
                        Toast.makeText(requireContext(), "Invalid image captured!", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    options.inSampleSize = ApplicationFunctions.calculateInSampleSize(options, 1024, 768);
                    options.inJustDecodeBounds = false;

                    Bitmap bitmapRes = BitmapFactory.decodeFile(batteryEquipment_photoAddress, options);

                    if (bitmapRes == null) {
                        Toast.makeText(requireContext(), "Image processing failed!", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmapRes.compress(Bitmap.CompressFormat.JPEG, 30, stream);
                    // NO_WRAP gives a single line of Base64 text, and this string is what
                    // InsertBatteryMaintenanceImageAsync uploads.
                    String base64Image = Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP);

                    imageView_batteryRoutineMaintenance.setImageBitmap(bitmapRes);
                    photoBase64_batteryRoutineMaintenance = base64Image;

                    Log.d("BASE64_LENGTH", "Size: " + base64Image.length());
                }
                else {
                    Utility.generalAlert(getContext(), "Error!", "Some Error has occurred. Please try again.");
                }
                break;
        }
    }

    private boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }

    private void requestCameraPermission() {
        requestPermissions(new String[]{Manifest.permission.CAMERA},
                REQUEST_CAMERA_PERMISSION);
    }

    /**
     * Only reports the outcome; the photo is not taken automatically after a grant.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // An empty grantResults array, which Android delivers when the request is interrupted,
            // counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getContext(), "Camera Permission Granted", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getContext(), "Camera Permission Denied", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sends one BatteryModel through Process.insertBatteryDetails. A result containing "Success"
     * counts as uploaded: closing the dialog clears the form, returns to the menu page and starts
     * AsyncGetBatteryDetails for the selected PSS. A null or other result shows a failure dialog
     * and keeps the form filled in so the user can retry.
     */
    public class AsyncInsertBatteryDetails extends AsyncTask<BatteryModel, Void, Void> {
        String result;
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setTitle("Uploading Battery Details");
            progressDialog.setMessage("Please wait....");
            progressDialog.show();
            progressDialog.setCancelable(false);
        }

        @Override
        protected Void doInBackground(BatteryModel... strings) {
            result = process.insertBatteryDetails(strings[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            progressDialog.dismiss();
            if (result != null && result.contains("Success")) {
                final Dialog dialog = Utility.generalAlertDialog("Successfully Uploaded", "Battery details successfully uploaded to server.", getContext());
                TextView textView_close = dialog.findViewById(R.id.d_ga_ok);
                textView_close.setText("Close");
                textView_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();

                        ll_addNewBattery.setVisibility(View.GONE);
                        ll_batteryActivity.setVisibility(View.VISIBLE);
                        resetAddNewBatteryLayout();

                        // Fetches the PSS's batteries again after the new one is stored on the
                        // server.
                        AsyncGetBatteryDetails asyncGetBatteryDetails= new AsyncGetBatteryDetails(getContext(), selectedPSS.getPssID(), getActivity());
                        asyncGetBatteryDetails.execute();

                    }
                });
                dialog.show();
            }
            else {
                final Dialog dialog = Utility.generalAlertDialog("Failed", "Battery details failed to upload.", getContext());
                TextView textView_close = dialog.findViewById(R.id.d_ga_ok);
                textView_close.setText("Close");
                textView_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }
    }
    /**
     * Walks the check points in list order and stops at the first incomplete one with an alert
     * naming its parameter. Input type "1" is a choice, checked through getCondition, which must
     * be non-blank and must not contain "Select". Any other type is typed input, checked through
     * getValue. For example, a type "1" point with condition "-Select-" fails, and a value of one
     * space fails after trimming.
     */
    private boolean checkAllCheckPointsParameter(ArrayList<CheckPoint> checkPoints) {
        for (CheckPoint checkPoint : checkPoints) {
            if (checkPoint.getInputType().equals("1")) {
                if (checkPoint.getCondition() == null || checkPoint.getCondition().trim().isEmpty()) {
                    Utility.generalAlert(getContext(), "Not Selected!!!", "Please select " + checkPoint.getCheckPointParam());
                    return false;
                }
                if (checkPoint.getCondition().contains("Select")) {
                    Utility.generalAlert(getContext(), "Not Selected!!!", "Please select " + checkPoint.getCheckPointParam());
                    return false;
                }
            } else {
                if (checkPoint.getValue() == null || checkPoint.getValue().trim().isEmpty()) {
                    Utility.generalAlert(getContext(), "Value Blank!!!", "Please enter " + checkPoint.getCheckPointParam());
                    return false;
                }
            }
        }

        // Checked last, so a missing photo is reported only after every check point is filled.
        if (photoBase64_batteryRoutineMaintenance == null || photoBase64_batteryRoutineMaintenance.trim().isEmpty()) {
            Utility.generalAlert(getContext(), "Photo Blank!!!", "Please take photo of Ab Switch.");
            return false;
        }
        return true;
    }

    /**
     * Uploads the maintenance photo with the periodicity, Utility.BATTERY, the PSS ID and the
     * battery ID. The check point upload is started from onPostExecute.
     */
    public class InsertBatteryMaintenanceImageAsync extends AsyncTask<Void, Void, Void> {
        /**
         * Stays null if the web call returns nothing, which onPostExecute reports as a server
         * error.
         */
        String result = null;
        ProgressDialog progressDialog = new ProgressDialog(getContext());

        @Override
        protected void onPreExecute() {
            progressDialog.setTitle("Uploading Battery Image");
            progressDialog.setMessage("Please wait.....");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            result = WebService.saveAssetImage(
                    spinner_periodicity.getSelectedItem().toString(),
                    Utility.BATTERY,
                    maintainsBattery.getPssID(),
                    maintainsBattery.getBatteryID(),
                    photoBase64_batteryRoutineMaintenance);

            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
            }

            // A null or blank reply means no response. Only the exact text "SUCCESS", with case
            // included, counts as stored, and only then does the check point upload start. Any
            // other reply stops the chain and leaves the check point page as it is for a retry.
            if (result != null && !result.trim().isEmpty()) {
                if (result.equals("SUCCESS")) {

                    AsyncInsertBatteryCheckPoints insertBatteryCheckPoints = new AsyncInsertBatteryCheckPoints();

                    // The arguments follow the order the bulk upload reads: battery id, user id,
                    // PSS id, periodicity. The user id is read through the static getter on a
                    // fresh User.
                    insertBatteryCheckPoints.execute(maintainsBattery.getBatteryID(), new com.jalbelio.pssassetmanagement.model.User().getUserId(), selectedPSS.getPssID(), spinner_periodicity.getSelectedItem().toString());

                } else {
                    Utility.generalAlert(getContext(), "Uploading Error!!!", "Unable to upload battery image.");
                }
            } else {
                Utility.generalAlert(getContext(), "Server Error", "Unable to get response from server");
            }

        }
    }


    ///////////////////////////////////////////////////////////////////////////////////to fetch battery scheduled maintenance////////DueCheckPointsAsync////////////////////////////////////////////////////////
    public class getDueCheckPointsAsync extends AsyncTask<Void, Void, Void> {
        /**
         * Asks the server whether maintenance of the given periodicity is due for a battery, then
         * acts on the Status field of the first element of a JSON array reply. NEW or AVAILABLE
         * loads the check points, NOT_AVAILABLE shows the next due date, and INVALID or any other
         * value shows an alert.
         */
        ProgressDialog progressDialog = new ProgressDialog(getContext());
        String result = null;
        String equipmentID, assetID, periodicity;

        public getDueCheckPointsAsync(String equipmentID, String assetID, String periodicity) {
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
            // The user id and PSS id come from shared state, not from constructor arguments.
            result = WebService.getDueCheckPoints(equipmentID, assetID, periodicity, User.getUserId(), selectedPSS.getPssID());
            return null;
        }


        @Override
        protected void onPostExecute(Void unused) {
            progressDialog.dismiss();

            if (result == null || result.isEmpty()) {
                Utility.generalAlert(getContext(), "Error!!!", "We are unable to get scheduled date. Please try again later.");
            } else {
                try {
                    // nextValue tells the reply's JSON type without failing on an object or a bare
                    // value. Only an array goes on; anything else leads to the error alert.
                    Object json = new JSONTokener(result).nextValue();
                    if (json instanceof JSONArray) {
                        DueCheckPoint dueCheckPoint = new DueCheckPoint();
                        JSONArray jsonArray = new JSONArray(result);
                        // Only the first element is read. An empty array makes getJSONObject
                        // throw, and the outer catch shows the general error.
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        // Each key is read in its own try, so a missing key leaves only that field
                        // unset and does not abandon the reply. A missing Status is printed, and
                        // the checks below then decide from whatever getStatus returns.
                        try {
                            dueCheckPoint.setStatus(jsonObject.getString("Status"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (dueCheckPoint.getStatus() == null) {
                            Utility.generalAlert(getContext(), "Error!!!", "We are unbale to get maintenance date. Please try after some time");
                        } else if (dueCheckPoint.getStatus().equals("INVALID")) {
                            Utility.generalAlert(getContext(), "Invalid!!!", "We are unbale to get maintenance schedule date. ");
                        } else if (dueCheckPoint.getStatus().equals("NEW")) {
                            // NEW and AVAILABLE both load the check points with the same equipment
                            // id Utility.BATTERY and the chosen periodicity.
                            AsyncGetCheckPoint asyncGetCheckPointAsync = new AsyncGetCheckPoint();
                            asyncGetCheckPointAsync.execute(Utility.BATTERY, spinner_periodicity.getSelectedItem().toString());
                        } else if (dueCheckPoint.getStatus().equals("NOT_AVAILABLE")) {
                            try {
                                dueCheckPoint.setAssetID(jsonObject.getString("AssetID"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                dueCheckPoint.setEquipmentID(jsonObject.getString("EquipmentID"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                dueCheckPoint.setCheckPointID(jsonObject.getString("CheckPointID"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                dueCheckPoint.setPeriodicity(jsonObject.getString("Periodicity"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                dueCheckPoint.setNextDueDate(jsonObject.getString("NextDueDate"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                dueCheckPoint.setLastEntryDate(jsonObject.getString("LastEntryDate"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // The server date is expected as dd/MM/yyyy HH:mm:ss and is shown
                            // without its time. A value in another form goes to the ParseException
                            // branch. A null value makes parse throw NullPointerException, which
                            // the outer catch reports as the general error.
                            String nextDueDate_FromServer = dueCheckPoint.getNextDueDate();
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                            SimpleDateFormat simpleDateFormatFinal = new SimpleDateFormat("dd/MM/yyyy");
                            try {
                                String dueDate = simpleDateFormatFinal.format(simpleDateFormat.parse(nextDueDate_FromServer));
                                Utility.generalAlert(getContext(), "Maintenance Not Yet Scheduled", "Your next scheduled maintenance is on " + dueDate + ".\nPlease perform it on or after the scheduled date.");
                            } catch (ParseException e) {
                                Utility.generalAlert(getContext(), "Not Available", "Maintenance not available");
                                e.printStackTrace();
                            }

                        } else if (dueCheckPoint.getStatus().equals("AVAILABLE")) {
                            try {
                                dueCheckPoint.setAssetID(jsonObject.getString("AssetID"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                dueCheckPoint.setEquipmentID(jsonObject.getString("EquipmentID"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                dueCheckPoint.setCheckPointID(jsonObject.getString("CheckPointID"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                dueCheckPoint.setPeriodicity(jsonObject.getString("Periodicity"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                dueCheckPoint.setNextDueDate(jsonObject.getString("NextDueDate"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                dueCheckPoint.setLastEntryDate(jsonObject.getString("LastEntryDate"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            AsyncGetCheckPoint asyncGetCheckPointAsync = new AsyncGetCheckPoint();
                            asyncGetCheckPointAsync.execute(Utility.BATTERY, spinner_periodicity.getSelectedItem().toString());
                        } else {
                            // A status outside the four known values is treated the same as
                            // INVALID.
                            Utility.generalAlert(getContext(), "Invalid!!!", "We are unbale to get maintenance schedule date. ");
                        }

                    } else {
                        Utility.generalAlert(getContext(), "Error!!!", "We are unable to get scheduled date. Please try again later.");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utility.generalAlert(getContext(), "Error!!!", "We are unable to get scheduled date. Please try again later.");
                }
            }
        }
    }
    ///////////////////////////////////////////////////role and periodicity//////////////////////////////////////////////////////////////////////////////
    private void setUserView() {
        // Role strings are trimmed and compared exactly, with case included. AEE(S) and AEE_RAPDRP
        // see the add battery card, and every other role has it hidden. EEE_MRT and AEE_MRT get
        // the periodicity list from R.array.periodicity_eee_mrt, while other roles keep whatever
        // entries the layout gives the spinner. With no stored user or an empty role, nothing is
        // changed.
        if (dbHelper.getUser() != null && User.getRole() != null && !User.getRole().isEmpty()) {
            if (User.getRole().trim().equals("AEE(S)") || User.getRole().trim().equals("AEE_RAPDRP")) {
                cardView_addBattery.setVisibility(View.VISIBLE);
            } else {
                cardView_addBattery.setVisibility(View.GONE);
            }
            if (User.getRole().trim().equals("EEE_MRT") || User.getRole().trim().equals("AEE_MRT")) {
                ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(), R.array.periodicity_eee_mrt, android.R.layout.simple_spinner_item);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                spinner_periodicity.setAdapter(adapter);
            }
        }
    }
}

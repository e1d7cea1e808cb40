/*
 * Runs one screen for the battery chargers of the selected PSS, switching between panels by
 * visibility: a swipeable card list of all chargers with dot indicators, a form that registers a
 * new charger with a geotagged photo, and a routine-maintenance path. The maintenance path runs
 * from a pick in the charger list (onItemClicked) to a periodicity submit, a server due-status
 * check in getDueCheckPointsAsync, and then AsyncGetCheckPoint, which fills the check point
 * adapter. Upload runs InsertBatteryChargerMaintenanceImageAsync first, and only its SUCCESS reply
 * starts AsyncInsertBatteryChargerCheckPoints. State shared by these steps lives in fields: the
 * picked charger, the check point list and adapter, the Base64 photos, and the latest GPS fix.
 * That fix comes from fused location updates that start with the view and stop in onDestroyView,
 * while camera results for both photos return through onActivityResult, keyed by request code.
 */
package com.jalbelio.pssassetmanagement.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.jalbelio.pssassetmanagement.R;
import com.jalbelio.pssassetmanagement.adapters.RecyclerBatteryChargerAdapter;
import com.jalbelio.pssassetmanagement.adapters.RecyclerBatteryChargerListAdapter;
import com.jalbelio.pssassetmanagement.adapters.RecyclerCheckPointAdapter;
import com.jalbelio.pssassetmanagement.applicationCommon.ApplicationFunctions;
import com.jalbelio.pssassetmanagement.asyncTask.AsyncGetBatteryChargerDetails;
import com.jalbelio.pssassetmanagement.dataBase.DBHelper;
import com.jalbelio.pssassetmanagement.model.BatteryChargerModel;
import com.jalbelio.pssassetmanagement.model.CheckPoint;
import com.jalbelio.pssassetmanagement.model.DueCheckPoint;
import com.jalbelio.pssassetmanagement.model.SelectedPSS;
import com.jalbelio.pssassetmanagement.model.TransformerMake;
import com.jalbelio.pssassetmanagement.model.User;
import com.jalbelio.pssassetmanagement.process.Process;
import com.jalbelio.pssassetmanagement.utils.GpsUtils;
import com.jalbelio.pssassetmanagement.utils.SelectBatteryChargerListener;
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

import org.json.JSONObject;
import org.json.JSONTokener;

public class BatteryCharger extends Fragment implements SelectBatteryChargerListener {
    /**
     * The three cards are the entry points: the add card opens the new-charger form, the routine
     * card opens the list of chargers available for maintenance, and the photo card starts the
     * camera for the form's geotagged photo.
     */
    CardView cardView_addBatteryCharger,cardView_routineBatteryCharger,cardView_takeBatteryChargerPhoto;
    /**
     * These layouts act as the steps of one screen. Each navigation handler hides the current
     * panel and shows the next, so a new step needs both its own visibility change and a back
     * handler that restores the previous panel.
     */
    LinearLayout ll_indicator,ll_addNewChargerBattery,ll_batteryChargerActivity,ll_checkPoints,ll_photo;
    LinearLayout ll_photo_container,ll_batteryChargerList,ll_periodicity;
    RecyclerView recyclerView_batteryCharger,rv_batteryChargerList,rv_routineMaintains;
    ImageView imageView_iconLocation,imageView_close, imageView_takeBatteryChargerPhoto,imageView_backBatteryChargerFragment,imageView_backBatteryChargerList,imageView_batteryChargerRoutineMaintenance,imageView_backPeriodicity;
    MaterialButton button_saveDetails;
    TextView textView_longitude,textView_latitude,button_submitPeriodicity,button_uploadCheckPoints;
    EditText editText_batteryChargerSlNo;
    TextView textView_batteryChargerDateOfCommission,textView_batteryChargerSlNo;

    /**
     * The make spinner is filled by setBatteryChargerMake. The periodicity spinner may be replaced
     * in setUserView, depending on role.
     */
    Spinner spinner_batteryChargerMake,spinner_batteryChargerUnderWarranty,spinner_batteryChargerIsActive,spinner_periodicity;
    /**
     * Seeded from calendar each time the date picker opens, so the picker starts on the last date
     * chosen, or on today for the first opening.
     */
    int year, month, day;
    /**
     * Created on the first tap of the date field and then kept, so later openings keep the earlier
     * choice.
     */
    Calendar calendar;
    DBHelper dbHelper;
    SelectedPSS selectedPSS;
    User user;
    private SettingsClient mSettingsClient;
    private LocationRequest mLocationRequest;
    private LocationSettingsRequest mLocationSettingsRequest;
    private LocationCallback mLocationCallback;
    private FusedLocationProviderClient mFusedLocationProviderClient;
    /**
     * Overwritten by each location result. Only receiveLocation reads it, and then straight away.
     */
    private Location lastLocation;
    /**
     * Boxed so that null can mean no fix yet. The form's photo button treats null or exactly 0 on
     * either axis as not ready.
     */
    Double d_latitude, d_longitude;
    String fetched_address;
    /**
     * photo holds the Base64 JPEG of the new-charger photo, encoded with Base64.DEFAULT, so it
     * carries line breaks. photoAddress is the file the camera writes that photo into.
     */
    String photo,photoAddress;
    /**
     * Copied from the GPS fields only when the form's photo result is handled. The coordinates
     * saved with a charger are therefore the ones current at that moment, not at save time.
     */
    String lat,log;
    /**
     * Builds the insert request for a new charger and loads check points for a charger type and
     * periodicity, both on background threads.
     */
    Process process;
    /**
     * The charger picked in the maintenance list, set by onItemClicked. Its equipment ID, charger
     * ID and PSS ID are sent in the due-status check and in both uploads.
     */
    BatteryChargerModel maintainsBatteryCharger;
    /**
     * Replaced on every successful check point fetch. The upload button reads the current entries
     * back from it, including whatever the user entered in the rows.
     */
    RecyclerCheckPointAdapter checkPointAdapter;
    /**
     * Written by AsyncGetCheckPoint on its background thread and read in its onPostExecute on the
     * main thread. That method is its only reader.
     */
    ArrayList<CheckPoint> checkPoints;
    /**
     * Request codes: TAKE_PHOTO and REQUEST_BATTERY_CHARGER_MAINTENANCE_PHOTO tell the two camera
     * results apart, REQUEST_ENABLE_GPS marks the return from location settings, and
     * REQUEST_CAMERA_PERMISSION marks the permission reply.
     */
    public static final int TAKE_PHOTO = 3;
    private static final int REQUEST_ENABLE_GPS = 1004;
    final int REQUEST_CAMERA_PERMISSION = 101;
    final int REQUEST_BATTERY_CHARGER_MAINTENANCE_PHOTO = 1001;
    /**
     * File path the camera writes the maintenance photo into. It is set just before the camera is
     * launched and read when the result arrives.
     */
    String batteryChargerEquipment_photoAddress = null;

    /**
     * Base64 of the maintenance photo, encoded with NO_WRAP so it is one line. It is cleared on
     * every periodicity submit, so each new set of check points needs a fresh photo before
     * checkAllCheckPointsParameter lets the upload through.
     */
    String photoBase64_batteryChargerRoutineMaintenance = null;

    public BatteryCharger() {
        // Required empty public constructor
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle is null on first creation, and both paths then keep their null defaults until
        // a photo is requested.
        if (savedInstanceState != null) {
            photoAddress = savedInstanceState.getString("photoAddress");
            batteryChargerEquipment_photoAddress = savedInstanceState.getString("batteryChargerEquipment_photoAddress");
        }
        getArguments();
    }

    /** The camera app may outlive this screen; the photo paths let the new one find the file. */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoAddress", photoAddress);
        outState.putString("batteryChargerEquipment_photoAddress", batteryChargerEquipment_photoAddress);
    }

    /**
     * Reassigned by the carousel setup (all chargers) and by the routine card (only "Available"
     * ones). Each adapter keeps the list it was built with, so reassigning the field does not
     * change a list already on screen.
     */
    ArrayList<BatteryChargerModel> arrBatteryCharger;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_battery_charger, container, false);
        cardView_addBatteryCharger = v.findViewById(R.id.cardView_addBatteryChanger);
        ll_batteryChargerActivity = v.findViewById(R.id.ll_batteryChargerActivity);
        cardView_routineBatteryCharger = v.findViewById(R.id.cardView_routineBatteryCharger);
        recyclerView_batteryCharger = v.findViewById(R.id.recyclerView_batteryCharger);
        imageView_takeBatteryChargerPhoto = v.findViewById(R.id.imageView_takeBatteryChargerPhoto);
        imageView_batteryChargerRoutineMaintenance = v.findViewById(R.id.imageView_batteryChargerRoutineMaintenance);
        ll_indicator = v.findViewById(R.id.linearLayout_indicator);
        ll_addNewChargerBattery = v.findViewById(R.id.ll_addNewBatteryCharger);
        imageView_close = v.findViewById(R.id.imageView_close);
        editText_batteryChargerSlNo = v.findViewById(R.id.editText_batteryChargerSlNo);
        spinner_batteryChargerMake = v.findViewById(R.id.spinner_batteryChargerMake);
        spinner_batteryChargerUnderWarranty = v.findViewById(R.id.spinner_batteryChargerUnderWarranty);
        textView_batteryChargerDateOfCommission = v.findViewById(R.id.textView_batteryChargerDateOfCommission);
        spinner_batteryChargerIsActive = v.findViewById(R.id.spinner_batteryChargerIsActive);
        button_saveDetails = v.findViewById(R.id.button_saveDetails);
        cardView_takeBatteryChargerPhoto = v.findViewById(R.id.cardView_takeBatteryChargerPhoto);
        ll_photo_container = v.findViewById(R.id.linearLayout_container_photo);
        ll_photo = v.findViewById(R.id.linearLayout_photo);
        imageView_iconLocation = v.findViewById(R.id.imageView_locationIcon);
        textView_longitude = v.findViewById(R.id.textView_longitude);
        textView_latitude = v.findViewById(R.id.textView_latitude);
        imageView_backBatteryChargerFragment = v.findViewById(R.id.imageView_backBatteryChargerFragment);
        ll_batteryChargerList = v.findViewById(R.id.ll_batteryChargerList);
        rv_batteryChargerList = v.findViewById(R.id.rv_batteryChargerList);
        ll_periodicity = v.findViewById(R.id.ll_periodicity);
        imageView_backBatteryChargerList = v.findViewById(R.id.imageView_backBatteryChargerList);
        textView_batteryChargerSlNo = v.findViewById(R.id.textView_batteryChargerSlNo);
        spinner_periodicity = v.findViewById(R.id.spinner_periodicity);
        button_submitPeriodicity = v.findViewById(R.id.button_submitPeriodicity);
        ll_checkPoints = v.findViewById(R.id.ll_checkPoints);
        rv_routineMaintains = v.findViewById(R.id.rv_routineMaintains);
        imageView_backPeriodicity = v.findViewById(R.id.imageView_backPeriodicity);
        button_uploadCheckPoints = v.findViewById(R.id.button_uploadCheckPoints);
        // Helpers and PSS/user data are read once per view. A PSS selected elsewhere later is only
        // seen once this view is created again.
        dbHelper = new DBHelper(getContext());
        process = new Process(getContext());
        selectedPSS = dbHelper.getSelectedPSS();
        user = dbHelper.getUser();
        // Starts GPS updates at once, so a fix may already be in place by the time the user fills
        // the form and taps for a photo.
        initializeLocationParameters();
        setBatteryChargerMake();

        // Fills the horizontal carousel and its dots from every stored charger.
        setRecyclerView_batteryChargerDetails();
        // Role decides whether the add card shows and which periodicity options are offered.
        setUserView();

        button_saveDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs first, and each failure shows its own alert. The network check
                // comes next, and only then the confirmation that repeats the serial number,
                // warranty and status.
                if(checkAddBatteryDetail()) {
                    if(Utility.isOnline(getContext())) {
                        Dialog dialog = Utility.generalAlertDialog("Save Battery", "Are you sure want to save this ? \n\nBattery SlNo : " + editText_batteryChargerSlNo.getText().toString() + "\nUnder Warranty : " + spinner_batteryChargerUnderWarranty.getSelectedItem() + "\nStatus : " + spinner_batteryChargerIsActive.getSelectedItem(), getContext());
                        TextView button_ok = dialog.findViewById(R.id.d_ga_ok);
                        TextView button_cancel = dialog.findViewById(R.id.d_ga_cancel);
                        // The cancel button is made visible explicitly for this confirmation. The
                        // OK button does the save.
                        button_cancel.setVisibility(View.VISIBLE);
                        dialog.show();
                        button_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The model is built only when the user confirms, so it reflects
                                // the form as it is at that moment.
                                BatteryChargerModel batteryChargerModel = new BatteryChargerModel();
                                // The equipment ID is Utility.BATTERY_CHARGER_ID. The same id is
                                // sent when fetching check points and when saving the maintenance
                                // image.
                                batteryChargerModel.setEquipmentID(Utility.BATTERY_CHARGER_ID);
                                batteryChargerModel.setPssID(selectedPSS.getPssID());
                                batteryChargerModel.setMake(spinner_batteryChargerMake.getSelectedItem().toString());
                                // The make ID is looked up by the display name chosen in the
                                // spinner, so it relies on the names being unique in the local
                                // table.
                                batteryChargerModel.setMakeID(dbHelper.getPowerTransformerMakeID(batteryChargerModel.getMake()));
                                batteryChargerModel.setSerialNo(editText_batteryChargerSlNo.getText().toString().trim());
                                try {
                                    // Parsed with the same dd-MM-yyyy pattern the date picker
                                    // writes, so a picked date round-trips. Validation has already
                                    // rejected an empty field.
                                    batteryChargerModel.setCommDate(new SimpleDateFormat("dd-MM-yyyy").parse(textView_batteryChargerDateOfCommission.getText().toString()));
                                } catch (ParseException e) {
                                    throw new RuntimeException(e);
                                }
                                // Any case of "yes" maps to "Y", and everything else maps to "N".
                                // The "Select" placeholder cannot reach here because
                                // checkAddBatteryDetail rejects it.
                                if (spinner_batteryChargerUnderWarranty.getSelectedItem().toString().equalsIgnoreCase("yes")) {
                                    batteryChargerModel.setWarranty("Y");
                                } else {
                                    batteryChargerModel.setWarranty("N");
                                }

                                // Only "Active", in any case, gives "Y", so "Inactive" and any
                                // other item give "N".
                                if (spinner_batteryChargerIsActive.getSelectedItem().toString().equalsIgnoreCase("Active")) {
                                    batteryChargerModel.setIsActive("Y");
                                } else {
                                    batteryChargerModel.setIsActive("N");
                                }
                                batteryChargerModel.setEnterBy(User.getUserId());
                                // These three are set only in the TAKE_PHOTO branch of
                                // onActivityResult. The save does not require a photo to have been
                                // taken.
                                batteryChargerModel.setPhoto(photo);
                                batteryChargerModel.setLatitude(lat);
                                batteryChargerModel.setLongitude(log);

                                // Runs the upload in the background and closes the confirmation at
                                // once. AsyncInsertBatteryChargerDetails reports the outcome in
                                // its own dialog.
                                new AsyncInsertBatteryChargerDetails().execute(batteryChargerModel);
                                dialog.dismiss();
                            }
                        });
                        button_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                    }
                    else
                    {
                        Utility.internetAlertDialog(getContext());
                    }
                }
            }
        });

        textView_batteryChargerDateOfCommission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (calendar == null) {
                    calendar = Calendar.getInstance();
                }
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
                day = calendar.get(Calendar.DAY_OF_MONTH);
                // selectedMonth is zero-based, the same base as Calendar.MONTH, so it is stored
                // directly.
                DatePickerDialog dialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
                        calendar.set(Calendar.YEAR, selectedYear);
                        calendar.set(Calendar.MONTH, selectedMonth);
                        calendar.set(Calendar.DAY_OF_MONTH, selectedDay);
                        // For example, picking the 5th day of the third month gives the text
                        // 05-03-YYYY, the shape the save handler parses back.
                        CharSequence date = DateFormat.format("dd-MM-yyyy", calendar);
                        textView_batteryChargerDateOfCommission.setText(date);
                    }
                }, year, month, day);
                // Dates later than now cannot be picked, since a commissioning date cannot lie in
                // the future.
                dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                dialog.show();
            }
        });


        cardView_addBatteryCharger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the new-charger form in place of the activity panel. The form keeps any
                // earlier input until it is closed or a save succeeds.
                ll_batteryChargerActivity.setVisibility(View.GONE);
                ll_addNewChargerBattery.setVisibility(View.VISIBLE);
            }
        });

        imageView_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_addNewChargerBattery.setVisibility(View.GONE);
                ll_batteryChargerActivity.setVisibility(View.VISIBLE);
                // Closing the form also clears it, so it opens empty next time.
                resetAddNewBatteryChargerLayout();
            }
        });

        cardView_routineBatteryCharger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-read from the database on every tap, so only chargers marked "Available" at
                // that moment are listed. An empty or null result shows an alert and leaves the
                // panels unchanged.
                arrBatteryCharger = dbHelper.getBatteryChargerDetails("Available");
                if(arrBatteryCharger != null && !arrBatteryCharger.isEmpty()) {
                    ll_batteryChargerActivity.setVisibility(View.GONE);
                    ll_batteryChargerList.setVisibility(View.VISIBLE);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                    rv_batteryChargerList.setLayoutManager(linearLayoutManager);
                    // This fragment is passed as the SelectBatteryChargerListener, so a tap on a
                    // row calls onItemClicked.
                    RecyclerBatteryChargerListAdapter adapter = new RecyclerBatteryChargerListAdapter(getContext(), arrBatteryCharger, BatteryCharger.this);
                    rv_batteryChargerList.setAdapter(adapter);
                }
                else
                {
                    Utility.generalAlert(getContext(),"Not Found!!!","Battery Charger is not available for maintenance in the selected PSS.");
                }
            }
        });

        imageView_backBatteryChargerFragment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back from the charger list to the activity panel. The list adapter stays in
                // place and is rebuilt on the next routine tap.
                ll_batteryChargerList.setVisibility(View.GONE);
                ll_batteryChargerActivity.setVisibility(View.VISIBLE);
            }
        });

        imageView_backBatteryChargerList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back from periodicity to the charger list. maintainsBatteryCharger keeps the
                // earlier pick until another row is tapped.
                ll_periodicity.setVisibility(View.GONE);
                ll_batteryChargerList.setVisibility(View.VISIBLE);
            }
        });

        button_submitPeriodicity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any entry containing "Select" counts as the placeholder, so a real periodicity
                // name must not contain that word.
                if(!spinner_periodicity.getSelectedItem().toString().contains("Select")) {
                    if(maintainsBatteryCharger != null) {
                        // The earlier maintenance photo is dropped before a new fetch, so a photo
                        // taken for one charger or periodicity cannot be sent with another.
                        photoBase64_batteryChargerRoutineMaintenance = null;
                        imageView_batteryChargerRoutineMaintenance.setImageBitmap(null);
                        if(Utility.isOnline(getContext())) {
                            // The charger's own ID goes as the asset ID, and the periodicity text
                            // is trimmed before it is sent.
                            new getDueCheckPointsAsync(maintainsBatteryCharger.getEquipmentID(), maintainsBatteryCharger.getBatteryChargerID(), spinner_periodicity.getSelectedItem().toString().trim()).execute();
                        }
                        else
                        {
                            Utility.internetAlertDialog(getContext());
                        }
                    }
                    else
                    {
                        Toast.makeText(getContext(),"Please select battery charger",Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    Toast.makeText(getContext(),"Please select periodicity",Toast.LENGTH_SHORT).show();
                }
            }
        });

        imageView_backPeriodicity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back to periodicity. The loaded check points and their entries stay in the
                // adapter until the next fetch replaces it.
                ll_checkPoints.setVisibility(View.GONE);
                ll_periodicity.setVisibility(View.VISIBLE);
            }
        });
        button_uploadCheckPoints.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The check point panel only appears after AsyncGetCheckPoint has assigned
                // checkPointAdapter, so the adapter is set whenever this button can be pressed. An
                // empty list does nothing, with no message.
                if(checkPointAdapter.getCheckPointData().size() > 0) {
                    // Checks every check point and then the photo, alerting on the first gap,
                    // before the network check and the confirmation.
                    if(checkAllCheckPointsParameter(checkPointAdapter.getCheckPointData())) {
                        if(Utility.isOnline(getContext())) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.setMessage("Are your sure want to upload ?");
                            builder.setTitle("Alert !");
                            builder.setCancelable(false);
                            builder.setPositiveButton("Yes", (dialog, which) -> {
                                // Starts the two-step upload. The image goes first, and the check
                                // points are sent only if the image reply is SUCCESS.
                                new InsertBatteryChargerMaintenanceImageAsync().execute();
                                dialog.dismiss();
                            });
                            builder.setNegativeButton("No", (dialog, which) -> {
                                dialog.cancel();
                            });
                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                        else
                        {
                            Utility.internetAlertDialog(getContext());
                        }
                    }
                }
            }
        });

        cardView_takeBatteryChargerPhoto.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("MissingPermission")
            @Override
            public void onClick(View view) {
                // Collects the missing permissions. This handler only reports them and does not
                // request them, so they have to be granted elsewhere before the photo can be
                // taken.
                List<String> p = new ArrayList<>();
                int permissionCamera = ContextCompat.checkSelfPermission(getContext(),
                        Manifest.permission.CAMERA);
                int permissionCoarseLocation = ContextCompat.checkSelfPermission(getContext(),
                        Manifest.permission.ACCESS_COARSE_LOCATION);
                int permissionFineLocation = ContextCompat.checkSelfPermission(getContext(),
                        Manifest.permission.ACCESS_FINE_LOCATION);

                if (permissionCamera != PackageManager.PERMISSION_GRANTED) {
                    p.add(Manifest.permission.CAMERA);
                }
                if (permissionCoarseLocation != PackageManager.PERMISSION_GRANTED) {

                    p.add(Manifest.permission.ACCESS_COARSE_LOCATION);

                }
                if (permissionFineLocation != PackageManager.PERMISSION_GRANTED) {

                    p.add(Manifest.permission.ACCESS_FINE_LOCATION);

                }
                // Each of camera, coarse location and fine location must already be granted. Then
                // the form must be valid, a GPS fix must exist, and a camera must be present.
                if (p.size() == 0) {
                    if(checkAddBatteryDetail()){
                        // A coordinate of exactly 0 is treated like no fix yet.
                        if (d_latitude != null && d_latitude != 0 && d_longitude != null && d_longitude != 0) {
                            PackageManager pm = getContext().getPackageManager();
                            if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
                                Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                File photoFile = null;
                                // A null file means no file could be created, and that case is
                                // reported below instead of launching the camera.
                                photoFile = ApplicationFunctions.createPhotoFile("VCB", User.getPssName(), getActivity());
                                if (photoFile != null) {
                                    String PhotoPath = photoFile.getAbsolutePath();
                                    Uri fileProvider = ApplicationFunctions.getFileUri(getContext(), photoFile);
                                    // Stored before the launch, and saved with the instance state,
                                    // so onActivityResult knows which file to decode even if the
                                    // fragment was rebuilt in between.
                                    photoAddress = PhotoPath;
                                    i.putExtra(MediaStore.EXTRA_OUTPUT, fileProvider);
                                    // The result comes back with TAKE_PHOTO and is decoded in
                                    // onActivityResult.
                                    startActivityForResult(i, TAKE_PHOTO);
                                } else {
                                    Toast.makeText(getContext(), "We have not found any Photo path for this pic!", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Utility.generalAlert(getContext(), "Camera Not Found!!", "Camera not found in your device.");
                            }

                        } else {
                            Utility.generalAlert(getContext(), "Wait", "Kindly wait for GPS location.");
                        }
                    }
                } else {
                    Utility.generalAlert(getContext(), "Permission Not Found", "All permission not found.");
                    return;
                }
            }
        });

        imageView_takeBatteryChargerPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without permission, the request is made and this tap ends.
                // onRequestPermissionsResult only shows a toast, so the user taps again after
                // granting.
                if (!hasCameraPermission()) {
                    requestCameraPermission();
                    return;
                }

                PackageManager pm = requireContext().getPackageManager();
                if (!pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
                    Toast.makeText(requireContext(), "No camera available on this device!", Toast.LENGTH_SHORT).show();
                    return;
                }

                Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Unlike the form's photo, this one needs no location fix, only the camera
                // permission and a camera feature.
                File photoFile = Utility.createPhotoFile("BatteryCharger","Maintenance", getActivity());

                if (photoFile != null) {
                    batteryChargerEquipment_photoAddress = photoFile.getAbsolutePath();
                    Uri uri = Utility.getFileUri(requireContext(), photoFile);
                    i.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    // The URI grant flags let the camera app write into this app's file through
                    // the content URI.
                    i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    startActivityForResult(i, REQUEST_BATTERY_CHARGER_MAINTENANCE_PHOTO);
                } else {
                    Toast.makeText(requireContext(), "Photo path not found!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        return v;
    }

    public boolean checkAddBatteryDetail()
    {
        // trim() never yields null, so only the trimmed length decides. For example, "   " counts
        // as empty and gives the serial number alert.
        if(editText_batteryChargerSlNo.getText().toString().trim() != null && editText_batteryChargerSlNo.getText().toString().trim().length() != 0) {
            // The checks run in form order: serial, make, date, warranty, status. Only the first
            // failure is reported, and the method returns false right after its alert.
            if (spinner_batteryChargerMake.getSelectedItem().toString().contains("Select")) {
                Utility.generalAlert(getContext(), "Not Found", "Please select battery charger make.");
                return false;
            } else {
                if (textView_batteryChargerDateOfCommission.getText().toString().trim() != null && textView_batteryChargerDateOfCommission.getText().toString().trim().length() != 0) {
                    if (spinner_batteryChargerUnderWarranty.getSelectedItem().toString().contains("Select")) {
                        Utility.generalAlert(getContext(), "Not Found", "Please select under warranty.");
                        return false;
                    } else {
                        if (spinner_batteryChargerIsActive.getSelectedItem().toString().contains("Select")) {
                            Utility.generalAlert(getContext(), "Not Found", "Please select status(active/inactive).");
                            return false;
                        }
                    }
                } else {
                    Utility.generalAlert(getContext(), "Not Found", "Please select Date of Commission.");
                    return false;
                }
            }
        }
        else
        {
            Utility.generalAlert(getContext(), "Not Found", "Please enter Serial No.");
            return false;
        }
        // Reached only when every field passed, so true means each spinner is off its "Select"
        // item and both text fields are non-blank.
        return true;
    }

    @Override
    public void onItemClicked(BatteryChargerModel maintainsBatteryCharger) {
        // Called by the list adapter for a tapped row. The charger is kept for the periodicity
        // submit and both uploads, and its serial number is shown on the periodicity panel.
        this.maintainsBatteryCharger = maintainsBatteryCharger;
        textView_batteryChargerSlNo.setText(maintainsBatteryCharger.getSerialNo());
        ll_batteryChargerList.setVisibility(View.GONE);
        ll_periodicity.setVisibility(View.VISIBLE);
    }
    private void resetAddNewBatteryChargerLayout(){
        // Clears the form's inputs and the encoded photo. Position 0 on the make spinner is the
        // placeholder that setBatteryChargerMake puts first.
        editText_batteryChargerSlNo.setText(null);
        spinner_batteryChargerMake.setSelection(0);
        textView_batteryChargerDateOfCommission.setText(null);
        spinner_batteryChargerUnderWarranty.setSelection(0);
        spinner_batteryChargerIsActive.setSelection(0);
        // The preview background is removed, but ll_photo keeps the layout size set by the last
        // photo result.
        ll_photo.setBackground(null);
        photo = null;

    }
    public  void setBatteryChargerMake()
    {
        ArrayList<TransformerMake> transformerMakeArrayList = dbHelper.getTransformerMake();
        ArrayList<String> makes = new ArrayList<>();
        // The placeholder goes first so that index 0 means not chosen. It contains "Select", which
        // checkAddBatteryDetail rejects.
        makes.add("-Select Battery Make-");
        // Names are added in the order dbHelper returns them, so spinner index i maps to list
        // entry i-1.
        for(int i=0; i<transformerMakeArrayList.size(); i++)
        {
            makes.add(transformerMakeArrayList.get(i).getMAKENAME());
        }
        ArrayAdapter<String> makesAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, makes);
        makesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_batteryChargerMake.setAdapter(makesAdapter);
    }



    /** Location updates feed this view, so they stop with it; onCreateView starts them again. */
    @Override
    public void onDestroyView() {
        stopLocationUpdates();
        super.onDestroyView();
    }

    /**
     * When GPS is off, this opens the system location settings and returns. Updates start when
     * this method runs again with GPS on, as it does on coming back from those settings.
     */
    public  void initializeLocationParameters()
    {
        if(GpsUtils.isGpsEnabled(getContext()))
        {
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
            // Updates come every 5000 ms, or as often as every 500 ms when available, at high
            // accuracy. A max wait far below the interval means fixes are delivered one by one
            // instead of batched.
            mLocationRequest = LocationRequest.create()
                    .setInterval(5000)
                    .setFastestInterval(500)
                    .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                    .setMaxWaitTime(100);

            // The settings request wraps the same location request. startLocationUpdates checks it
            // against the device before asking for updates.
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
            builder.addLocationRequest(mLocationRequest);
            mLocationSettingsRequest = builder.build();

            startLocationUpdates();
        }
        else
        {
            // The result comes back to onActivityResult with REQUEST_ENABLE_GPS, which restarts
            // this method only if GPS was turned on.
            startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_ENABLE_GPS);
        }
    }

    @SuppressLint("MissingPermission")
    private void startLocationUpdates() {
        // Updates are requested only when the device's location settings satisfy the request. The
        // failure path only tells the user, so no updates follow from it.
        mSettingsClient.checkLocationSettings(mLocationSettingsRequest)
                .addOnSuccessListener(locationSettingsResponse -> {
                    // The success listener runs on the main thread, so Looper.myLooper() is the
                    // main looper and receiveLocation may update views directly.
                    mFusedLocationProviderClient.requestLocationUpdates(mLocationRequest,
                            mLocationCallback, Looper.myLooper());
                })
                .addOnFailureListener(e -> {
                    // Non-API failures have no status code and are shown as 0.
                    int statusCode = e instanceof ApiException ? ((ApiException) e).getStatusCode() : 0;
                    Toast.makeText(getContext(), "GPS location unavailable (" + statusCode + ")", Toast.LENGTH_SHORT).show();
                });
    }

    //stop location update
    public void stopLocationUpdates() {
        // The client stays null until GPS was on in initializeLocationParameters, so there is
        // nothing to remove before that.
        if (mFusedLocationProviderClient != null) {
            mFusedLocationProviderClient.removeLocationUpdates(mLocationCallback)
                    .addOnCompleteListener(task ->
                    {

                    });
        }
    }

    private void receiveLocation(LocationResult locationResult) {
        // The newest fix in the batch is used, and every result overwrites the displayed and
        // stored coordinates.
        lastLocation = locationResult.getLastLocation();

        // The location icon switches to its on state at the first fix. Nothing switches it back.
        imageView_iconLocation.setImageResource(R.drawable.icon_location_on);
        textView_longitude.setText(String.valueOf(lastLocation.getLongitude()));
        textView_latitude.setText(String.valueOf(lastLocation.getLatitude()));
        d_latitude = lastLocation.getLatitude();
        d_longitude = lastLocation.getLongitude();
    }

    /**
     * The carousel shows every stored charger, with null as the filter, in a horizontal snapping
     * list with one indicator dot per item.
     */
    public  void  setRecyclerView_batteryChargerDetails()
    {
        arrBatteryCharger = dbHelper.getBatteryChargerDetails(null);
        System.out.println("Battery Charger Size:"+arrBatteryCharger);
        System.out.println("Battery Charger Size:"+arrBatteryCharger.size());
        // Nothing on the carousel changes when there are no chargers. The dot row and the list
        // stay as they were inflated.
        if(arrBatteryCharger != null && arrBatteryCharger.size()>0) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            recyclerView_batteryCharger.setLayoutManager(layoutManager);
            RecyclerBatteryChargerAdapter adapter = new RecyclerBatteryChargerAdapter(getContext(), arrBatteryCharger);
            recyclerView_batteryCharger.setAdapter(adapter);

            SnapHelper snapHelper = new LinearSnapHelper();
            // attachToRecyclerView throws if an OnFlingListener is already set, so any earlier one
            // is cleared first.
            recyclerView_batteryCharger.setOnFlingListener(null);
            snapHelper.attachToRecyclerView(recyclerView_batteryCharger);
            recyclerView_batteryCharger.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                    int topView = layoutManager.findLastVisibleItemPosition();
                }
            });
            final int itemCount = adapter.getItemCount();

            // Old dots are removed so the row matches this list's item count.
            ll_indicator.removeAllViews();
            for (int i = 0; i < itemCount; i++) {
                ImageView dot = new ImageView(getContext());
                // The size is in raw pixels, so the dots look larger or smaller depending on
                // screen density.
                dot.setLayoutParams(new ViewGroup.LayoutParams(25, 25)); //(int w, int h)
                dot.setImageResource(R.drawable.icon_dot);
                ll_indicator.addView(dot);
            }
            // Marks the dot of the first visible item in red. For example, with the third card
            // leftmost, the dot at index 2 turns red and all others go plain.
            recyclerView_batteryCharger.addOnScrollListener(new RecyclerView.OnScrollListener() {// function to change the dots while scrolling
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

                    for (int i = 0; i < itemCount; i++) {
                        ImageView dot = (ImageView) ll_indicator.getChildAt(i);
                        // getChildAt returns null past the end of the dot row, so a mismatch
                        // between dots and items does no harm here.
                        if (dot != null) {
                            if (i == firstVisibleItemPosition) {
                                dot.setImageResource(R.drawable.icon_dot_red);
                            } else {
                                dot.setImageResource(R.drawable.icon_dot);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Asks the server whether maintenance is due for one charger at one periodicity. "NEW" or
     * "AVAILABLE" leads on to AsyncGetCheckPoint, "NOT_AVAILABLE" shows the next due date, and
     * "INVALID" or any other status gives an alert.
     */
    public class getDueCheckPointsAsync extends AsyncTask<Void, Void, Void>
    {
        String result = null;
        /**
         * Built when the task is constructed on the main thread, and shown in onPreExecute before
         * the request leaves.
         */
        ProgressDialog progressDialog = new ProgressDialog(getContext());
        String equipmentID;
        String assetID;
        String periodicity;

        public getDueCheckPointsAsync(String equipmentID, String assetID, String periodicity)
        {
            this.equipmentID=equipmentID;
            this.assetID=assetID;
            this.periodicity=periodicity;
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

            // The request runs on the background thread. The raw reply string is parsed later on
            // the main thread.
            result = WebService.getDueCheckPoints(equipmentID, assetID, periodicity, User.getUserId(), selectedPSS.getPssID());
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            progressDialog.dismiss();
            // A null or empty reply means no answer, and only the generic error is shown.
            if (result != null && !result.isEmpty()) {

                try {
                    // The top-level JSON value is checked first, so an object or plain-text reply
                    // leads to the error alert instead of a parse attempt.
                    if (!(new JSONTokener(result).nextValue() instanceof org.json.JSONArray)) {
                        Utility.generalAlert(getContext(), "Error!!!", "We are unable to get scheduled date. Please try again later.");
                        return;
                    }
                    DueCheckPoint dueCheckPoint = new DueCheckPoint();
                    org.json.JSONArray jsonArray = new org.json.JSONArray(result);
                    // Only the first element is read. An empty array throws here and ends in the
                    // outer catch's error alert.
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    try {
                        // A missing Status is caught here, which leaves the status null, and the
                        // null check below turns that into an alert.
                        dueCheckPoint.setStatus(jsonObject.getString("Status"));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    if (dueCheckPoint.getStatus() == null) {
                        Utility.generalAlert(getContext(), "Error!!!", "We are unbale to get maintenance date. Please try after some time");
                        return;
                    } else {
                        // Statuses are compared exactly, so case or extra spaces in the reply fall
                        // through to the final "Invalid" alert.
                        if (dueCheckPoint.getStatus().equals("INVALID")) {
                            Utility.generalAlert(getContext(), "Invalid!!!", "We are unbale to get maintenance schedule date. ");
                        } else {
                            if (dueCheckPoint.getStatus().equals("NEW")) {
                                //here getting checkPoints
                                new AsyncGetCheckPoint().execute(Utility.BATTERY_CHARGER_ID, spinner_periodicity.getSelectedItem().toString()); //here call the AsyncGetCheckpoint
                            } else {
                                // The asset, equipment, check point, periodicity and date fields
                                // are copied one by one, and a missing key only leaves that field
                                // unset.
                                if (dueCheckPoint.getStatus().equals("NOT_AVAILABLE")) {
                                    try {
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
                                    String nextDueDate = dueCheckPoint.getNextDueDate();
                                    // The time part is dropped from NextDueDate for the message,
                                    // keeping day/month/year. A missing NextDueDate makes parse
                                    // throw a NullPointerException, which the outer catch turns
                                    // into the generic error.
                                    SimpleDateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                                    SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy");
                                    try {
                                        String formattedDate = outputFormat.format(inputFormat.parse(nextDueDate));
                                        Utility.generalAlert(getContext(), "Maintenance Not Yet Scheduled", "Your next scheduled maintenance is on " + formattedDate + ".\nPlease perform it on or after the scheduled date.");
                                    } catch (ParseException e) {
                                        Utility.generalAlert(getContext(), "Not Available", "Maintenance not available");
                                        e.printStackTrace();
                                    }
                                } else {
                                    // "AVAILABLE" leads to the same check point fetch as "NEW".
                                    if (dueCheckPoint.getStatus().equals("AVAILABLE")) {
                                        try {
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
                                        new AsyncGetCheckPoint().execute(Utility.BATTERY_CHARGER_ID, spinner_periodicity.getSelectedItem().toString());
                                    } else {
                                        Utility.generalAlert(getContext(), "Invalid!!!", "We are unbale to get maintenance schedule date. ");
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                    Utility.generalAlert(getContext(), "Error!!!", "We are unable to get scheduled date. Please try again later.");
                    ex.printStackTrace();
                }
            }
            else
            {
                Utility.generalAlert(getContext(), "Error!!!", "We are unable to get scheduled date. Please try again later.");
            }
        }
    }

    /**
     * The parameters are [equipment ID, periodicity]. The background step stores its list in the
     * fragment's checkPoints field, and onPostExecute builds the adapter from it.
     */
    public class AsyncGetCheckPoint extends AsyncTask<String,Void, Void>
    {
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
            System.out.println("Parameter:"+strings[0]+":"+strings[1]);
            // Writes the shared field from the background thread. onPostExecute reads it after
            // doInBackground has returned.
            checkPoints = process.getCheckPoint(strings[0],strings[1]);
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            progressDialog.dismiss();
            // With check points present, the panel moves from periodicity to the check point list.
            // An empty or null result keeps the periodicity panel and explains in a dialog.
            if(checkPoints != null && checkPoints.size()>0)
            {
                ll_periodicity.setVisibility(View.GONE);
                ll_checkPoints.setVisibility(View.VISIBLE);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                rv_routineMaintains.setLayoutManager(layoutManager);
                // A new adapter replaces any earlier one, so entries from an earlier fetch are
                // discarded.
                checkPointAdapter = new RecyclerCheckPointAdapter(getContext(),checkPoints);
                rv_routineMaintains.setAdapter(checkPointAdapter);
                checkPointAdapter.notifyDataSetChanged();
            }
            else
            {
                Dialog dialog = Utility.generalAlertDialog("Check Points Not Found", spinner_periodicity.getSelectedItem().toString()+" maintains not available for Battery Charger.          ", getContext());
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
     * Input type "1" needs a condition that is not blank and does not contain "Select". Every
     * other type needs a non-blank value. The first gap found gives its alert and returns false,
     * and the photo is only checked after all check points pass.
     */
    private boolean checkAllCheckPointsParameter(ArrayList<CheckPoint> arrList)
    {
        for (CheckPoint cp : arrList) {

            // Only the exact string "1" selects the condition path, so any other input type code
            // is treated as a typed value.
            if (cp.getInputType().equals("1")) {
                if (cp.getCondition() == null || cp.getCondition().trim().isEmpty()) {
                    Utility.generalAlert(getContext(), "Not Selected!!!", "Please select " + cp.getCheckPointParam());
                    return false;
                } else {
                    if (cp.getCondition().contains("Select")) {
                        Utility.generalAlert(getContext(), "Not Selected!!!", "Please select " + cp.getCheckPointParam());
                        return false;
                    }
                }
            } else {
                if (cp.getValue() == null || cp.getValue().trim().isEmpty()) {
                    Utility.generalAlert(getContext(), "Value Blank!!!", "Please enter " + cp.getCheckPointParam());
                    return false;
                }
            }
        }
        // A maintenance photo is required last, and it is cleared on every periodicity submit, so
        // one must be taken after the latest fetch.
        if(photoBase64_batteryChargerRoutineMaintenance == null || photoBase64_batteryChargerRoutineMaintenance.trim().isEmpty())
        {
            Utility.generalAlert(getContext(), "Photo Blank!!!", "Please take photo of Battery Charger.");
            return false;
        }
        return  true;
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Three request codes are handled: the return from location settings, the maintenance
        // photo, and the new-charger photo. The photo branches are exclusive, but the GPS check is
        // separate.
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the location settings screen: updates start once GPS is on.
        if (requestCode == REQUEST_ENABLE_GPS && GpsUtils.isGpsEnabled(getContext())) {
            initializeLocationParameters();
        }
        if (requestCode == REQUEST_BATTERY_CHARGER_MAINTENANCE_PHOTO) {
            if (resultCode == Activity.RESULT_OK) {
                // The path comes from the field, which is set before the launch and restored after
                // recreation, so the file the camera wrote can still be found.
                File imageFile = new File(batteryChargerEquipment_photoAddress);
                if (!imageFile.exists()) {
                    Toast.makeText(requireContext(), "Image file not found!", Toast.LENGTH_SHORT).show();
                    return;
                }
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                int screenWidth = metrics.widthPixels;
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A bounds-only decode fills outWidth and outHeight without loading pixels, which
                // gives the sample size needed before the full decode.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(batteryChargerEquipment_photoAddress, options);
                int originalImageWidth = options.outWidth;
                int originalImageHeight = options.outHeight;


                // Width or height at or below zero means the file could not be read as an image,
                // which usually means the camera wrote nothing usable.
                if (originalImageWidth <= 0 || originalImageHeight <= 0) {
                    Toast.makeText(requireContext(), "Invalid image captured!", Toast.LENGTH_SHORT).show();
                    return;
                }


                // The sample size comes from ApplicationFunctions.calculateInSampleSize for a
                // 1024×768 target. BitmapFactory uses it to skip pixels while decoding, which
                // keeps large photos small in memory.
                options.inSampleSize = ApplicationFunctions.calculateInSampleSize(options, 1024, 768);
                options.inJustDecodeBounds = false;


                Bitmap scaledBitmap = BitmapFactory.decodeFile(batteryChargerEquipment_photoAddress, options);
                if (scaledBitmap == null) {
                    Toast.makeText(requireContext(), "Image processing failed!", Toast.LENGTH_SHORT).show();
                    return;
                }

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // JPEG quality 30 keeps the Base64 payload small. NO_WRAP yields one line with no
                // line breaks.
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);
                String encodedImage = Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
                imageView_batteryChargerRoutineMaintenance.setImageBitmap(scaledBitmap);//showing compressed image
                // Setting this field is what lets checkAllCheckPointsParameter pass its photo
                // check.
                photoBase64_batteryChargerRoutineMaintenance = encodedImage;//setting compressed image in encoded form
                Log.d("BASE64_LENGTH", "Size: " + encodedImage.length());
            } else {
                // A cancelled or failed capture leaves any earlier maintenance photo field as it
                // was.
                Utility.generalAlert(getContext(), "Error!", "Some Error has occurred. Please try again.");
                return;
            }


        }
        else if (requestCode == TAKE_PHOTO) {
            if (resultCode == Activity.RESULT_OK) {
                // The preview container appears only once a form photo has actually been taken.
                ll_photo_container.setVisibility(View.VISIBLE);
                DisplayMetrics metrics = this.getResources().getDisplayMetrics();
                int height = metrics.heightPixels;
                float width = metrics.widthPixels;
                float density = metrics.density;

                Bitmap bmp = null;
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(photoAddress, bounds);
                int originalWidth = bounds.outWidth;
                int originalHeight = bounds.outHeight;
                // The scale factor fits the photo to the screen width. For example, a 1080 px
                // screen and a 4000×3000 photo give a ratio of 0.27, so the preview is 1080×810.
                double widthRatio = width / originalWidth;
                int destWidth = (int) (originalWidth * widthRatio);
                int destHeight = (int) (originalHeight * widthRatio);
                // Calculate inSampleSize
                bounds.inSampleSize = ApplicationFunctions.calculateInSampleSize(bounds, 1024, 768);
                Log.v("UpdateContact", "*******************inSampleSize****" + bounds.inSampleSize);
                // Decode bitmap with inSampleSize set
                bounds.inJustDecodeBounds = false;
                bmp = BitmapFactory.decodeFile(photoAddress, bounds);
                if (bmp == null) {
                    Toast.makeText(requireContext(), "Invalid image captured!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Quality 30 here as well, but the later encoding uses Base64.DEFAULT, so this
                // string contains line breaks, unlike the NO_WRAP maintenance photo.
                bmp.compress(Bitmap.CompressFormat.JPEG, 30, baos);
                // The preview's layout size uses the screen-fit dimensions worked out above, not
                // the decoded bitmap's size.
                ll_photo.setLayoutParams(new LinearLayout.LayoutParams(destWidth, destHeight));
                ll_photo.setBackground(new BitmapDrawable(bmp));
                byte[] b = baos.toByteArray();
                photo = Base64.encodeToString(b, Base64.DEFAULT);
                // The coordinates are copied as strings at the moment the photo is accepted. The
                // photo handler refused to launch without a fix, so these are the fix from around
                // capture time.
                lat = String.valueOf(d_latitude);
                log = String.valueOf(d_longitude);
            } else {
                // A cancelled capture keeps the earlier photo and coordinates, if any.
                Utility.generalAlert(getContext(), "Error!", "Some Error has occurred. Please try again.");
                return;
            }
        }
    }



    private boolean hasCameraPermission() {
        // Only the camera is checked here, since the maintenance photo carries no location.
        return ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The fragment asks, so the result is delivered to this fragment's permission callback.
     */
    private void requestCameraPermission() {
        requestPermissions(
                new String[]{android.Manifest.permission.CAMERA},
                REQUEST_CAMERA_PERMISSION
        );
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // An empty grant array, as when the request is interrupted, counts as denied. Either
            // way the user must tap the photo button again.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getContext(), "Camera Permission Granted", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getContext(), "Camera Permission Denied", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void setUserView(){
        // The database user is only tested for presence. The role itself comes from the static
        // User.getRole(), and a null or empty role leaves both views as inflated.
        if(dbHelper.getUser() != null){
            if(User.getRole() != null && !User.getRole().isEmpty()){

                // Only these two roles, after trimming, may register new chargers, and every other
                // role has the add card hidden.
                if(User.getRole().trim().equals("AEE(S)") || User.getRole().trim().equals("AEE_RAPDRP")){

                    cardView_addBatteryCharger.setVisibility(View.VISIBLE);
                }
                else {
                    cardView_addBatteryCharger.setVisibility(View.GONE);
                }
                // These two roles get the periodicity list from R.array.periodicity_eee_mrt. Other
                // roles keep the spinner entries it was inflated with.
                if(User.getRole().trim().equals("EEE_MRT") || User.getRole().trim().equals("AEE_MRT")){

                    ArrayAdapter<CharSequence> spinnerAdapter = ArrayAdapter.createFromResource(getContext(), R.array.periodicity_eee_mrt, android.R.layout.simple_spinner_item);
                    spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner_periodicity.setAdapter(spinnerAdapter);
                }
            }
        }
    }

    /**
     * Sends one BatteryChargerModel. A reply containing "Success" anywhere counts as success, and
     * anything else, including null, shows the failure dialog.
     */
    public class AsyncInsertBatteryChargerDetails extends AsyncTask<BatteryChargerModel,Void,Void>
    {
        ProgressDialog progressDialog;
        String result;

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setTitle("Uploading Battery Charger Details");
            progressDialog.setMessage("Please wait....");
            progressDialog.show();
            progressDialog.setCancelable(false);
        }

        @Override
        protected Void doInBackground(BatteryChargerModel... maintainsModels) {

            // Only the first model passed to execute is sent.
            result = process.insertBatteryChargerDetails(maintainsModels[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            progressDialog.dismiss();
            Dialog  dialog;
            // The match is case sensitive, so "SUCCESS" in upper case would not count here.
            if(result != null && result.contains("Success"))
            {
                dialog = Utility.generalAlertDialog("Successfully Uploaded","Battery charger details successfully uploaded to server.",getContext());
                TextView okBtn = dialog.findViewById(R.id.d_ga_ok);
                okBtn.setText("Close");
                okBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        // The form closes and is cleared only after the user dismisses the success
                        // dialog, and then AsyncGetBatteryChargerDetails is started with the
                        // selected PSS ID.
                        ll_addNewChargerBattery.setVisibility(View.GONE);
                        ll_batteryChargerActivity.setVisibility(View.VISIBLE);
                        resetAddNewBatteryChargerLayout();
                        new AsyncGetBatteryChargerDetails(getContext(), selectedPSS.getPssID(), getActivity()).execute();
                    }
                });
            }
            else
            {
                dialog = Utility.generalAlertDialog("Failed","Battery details failed to upload.",getContext());
                TextView okBtn = dialog.findViewById(R.id.d_ga_ok);
                okBtn.setText("Close");
                okBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // After a failure the form stays open with its input, so the user can
                        // retry the save.
                        dialog.dismiss();
                    }
                });
            }
            dialog.show();
        }
    }

    /**
     * First upload step: the maintenance photo is sent with the periodicity, charger type ID, the
     * charger's PSS ID and the charger ID. Only an exact "SUCCESS" reply starts the check point
     * upload.
     */
    public class InsertBatteryChargerMaintenanceImageAsync extends AsyncTask<Void, Void, Void> {
        String result = null;
        ProgressDialog progressDialog = new ProgressDialog(getContext());
        @Override
        protected void onPreExecute() {
            progressDialog.setTitle("Uploading Battery Charger Photo");
            progressDialog.setMessage("Please wait.....");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Reads the spinner, maintainsBatteryCharger and the photo field from the background
            // thread. All of them were set on the main thread before the task started.
            result = WebService.saveAssetImage(spinner_periodicity.getSelectedItem().toString(),Utility.BATTERY_CHARGER_ID,maintainsBatteryCharger.getPssID(), maintainsBatteryCharger.getBatteryChargerID(),photoBase64_batteryChargerRoutineMaintenance);
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            // Closed only if still showing, so a dialog already dismissed elsewhere is not
            // touched.
            if(progressDialog != null && progressDialog.isShowing())
            {
                progressDialog.cancel();
            }
            if(result != null && !result.trim().isEmpty()) {
                // Exact equality, so "SUCCESS" with surrounding spaces or in another case leads to
                // the upload error alert.
                if (result.equals("SUCCESS")) {
                    // The four strings go as [charger ID, user ID, selected PSS ID, periodicity],
                    // the order AsyncInsertBatteryChargerCheckPoints reads them in.
                    new AsyncInsertBatteryChargerCheckPoints().execute(maintainsBatteryCharger.getBatteryChargerID(), new User().getUserId(), selectedPSS.getPssID(), spinner_periodicity.getSelectedItem().toString());
                } else {
                    Utility.generalAlert(getContext(), "Uploading Error!!!", "Unable to upload Battery Charger image.");
                }
            }
            else
            {
                Utility.generalAlert(getContext(),"Server Error","Unable to get response from server");
            }
        }
    }

    public class AsyncInsertBatteryChargerCheckPoints extends AsyncTask<String, Void, Void>
    {
        String response;
        ProgressDialog progressDialog = new ProgressDialog(getContext());
        @Override
        protected void onPreExecute() {
            progressDialog.setTitle("Uploading Battery Charger Check Points");
            progressDialog.setMessage("Please wait.....");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(String... strings) {
            // Sends the adapter's current rows, with the values and conditions the user entered,
            // together with the four strings passed to execute.
            response = WebService.insertBatteryChargerCheckPointDetailsBulk(checkPointAdapter.getCheckPointData(), strings[0], strings[1],strings[2], strings[3]);
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            progressDialog.dismiss();
            // As for the DSS upload, only a reply that contains "SUCCESS" counts as success.
            if (response == null || response.isEmpty()) {
                Utility.generalAlert(getContext(), "Failed", "We are unable to get response from server. Please try after some time.");
                return;
            } else if (!response.contains("SUCCESS")) {
                Utility.generalAlert(getContext(), "Failed", response);
                return;
            }
            Dialog dialog = Utility.generalAlertDialog("Battery Charger","All check points are uploaded successfully.",getContext());
            // Not cancellable, so the only way out is the Close button, which rebuilds the screen.
            dialog.setCancelable(false);
            TextView textView_ok = dialog.findViewById(R.id.d_ga_ok);
            textView_ok.setText("Close");
            dialog.show();
            textView_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // A fresh instance replaces this one in R.id.container, which brings back the
                    // starting panel and clears the picked charger, check points and photo.
                    Fragment fragment = (Fragment) new BatteryCharger();
                    FragmentManager manager = getActivity().getSupportFragmentManager();
                    FragmentTransaction transaction = manager.beginTransaction();
                    transaction.replace(R.id.container, fragment);
                    transaction.commit();
                }
            });
        }
    }


}

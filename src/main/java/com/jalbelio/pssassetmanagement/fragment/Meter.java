/*
 * Runs the meter screen for the PSS stored in DBHelper. It drives routine maintenance from
 * periodicity to due-date check to check-point entry and upload, and lets some roles register a
 * new meter with make, feeder and status. onCreateView wires the views, starts location updates,
 * loads the PSS and user, and begins a feeder fetch. Submitting a periodicity runs
 * getDueCheckPointsAsync, which may start AsyncGetCheckPoint to fill checkPoints and
 * checkPointAdapter, which InsertMeterCheckPoints later uploads. Panels are switched only by
 * toggling visibility, and upload or save ends by replacing the fragment with a fresh Meter.
 */
package com.jalbelio.pssassetmanagement.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalbelio.pssassetmanagement.R;
import com.jalbelio.pssassetmanagement.adapters.RecyclerCheckPointAdapter;
import com.jalbelio.pssassetmanagement.dataBase.DBHelper;
import com.jalbelio.pssassetmanagement.model.CheckPoint;
import com.jalbelio.pssassetmanagement.model.DueCheckPoint;
import com.jalbelio.pssassetmanagement.model.Feeder;
import com.jalbelio.pssassetmanagement.model.MeterModel;
import com.jalbelio.pssassetmanagement.model.SelectedPSS;
import com.jalbelio.pssassetmanagement.model.TransformerMake;
import com.jalbelio.pssassetmanagement.model.User;
import com.jalbelio.pssassetmanagement.utils.GpsUtils;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class Meter extends Fragment {
    CardView cardView_routineMeter, cardView_addMeter;
    /**
     * Four of these layouts act as screens shown one at a time: ll_meterActivity is the menu,
     * ll_periodicity the periodicity picker, ll_checkPoints the check-point list and
     * ll_addNewMeter the new-meter form; the click handlers hide one and show another.
     */
    LinearLayout ll_periodicity, ll_checkPoints, ll_addNewMeter, ll_meterActivity, linearLayout_defective;
    RecyclerView rv_routineMaintains;
    ImageView imageView_meterRoutineMaintenance, imageView_iconLocation, imageView_backMeterActivity,
            imageView_backPeriodicity, imageView_close;
    String photoBase64_meterRoutineMaintenance, imageView_vcbRoutineMaintenance;
    TextView textView_latitude, textView_longitude, button_uploadCheckPoints, button_submitPeriodicity,
            textView_dateOfManufacturing, textView_dateOfDefective;
    com.jalbelio.pssassetmanagement.process.Process process;
    EditText editText_meterSlNo, editText_meterInitialReading, editText_remarks;
    DBHelper dbHelper;
    Spinner spinner_periodicity, spinner_meterMake, spinner_feeder, spinner_meterStatus;
    SelectedPSS selectedPSS;
    User user;
    String userId, fetched_address;
    /**
     * Kept as boxed Double so they stay null until receiveLocation gets the first fix; nothing
     * else sets them.
     */
    Double d_latitude, d_longitude;
    MaterialButton button_saveDetails;
    RecyclerCheckPointAdapter checkPointAdapter;
    /**
     * AsyncGetCheckPoint replaces this whole list on its background thread, and its onPostExecute
     * then reads it, so it may become null when the server returns none.
     */
    ArrayList<CheckPoint> checkPoints = new ArrayList<>();
    private FusedLocationProviderClient mFusedLocationProviderClient;
    private SettingsClient mSettingsClient;
    private LocationRequest mLocationRequest;
    private LocationSettingsRequest mLocationSettingsRequest;
    private LocationCallback mLocationCallback;
    private Location lastLocation;
    /**
     * Request code that pairs the settings screen opened in initializeLocationParameters with the
     * check in onActivityResult.
     */
    private static final int REQUEST_ENABLE_GPS = 1004;

    public Meter() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_meter, container, false);

        cardView_routineMeter = view.findViewById(R.id.cardView_routineMeter);
        spinner_periodicity = view.findViewById(R.id.spinner_periodicity);
        button_submitPeriodicity = view.findViewById(R.id.button_submitPeriodicity);
        imageView_meterRoutineMaintenance = view.findViewById(R.id.imageView_meterRoutineMaintenance);
        ll_checkPoints = view.findViewById(R.id.ll_checkPoints);
        ll_periodicity = view.findViewById(R.id.ll_periodicity);
        rv_routineMaintains = view.findViewById(R.id.rv_routineMaintains);
        imageView_iconLocation = view.findViewById(R.id.imageView_locationIcon);
        textView_latitude = view.findViewById(R.id.textView_latitude);
        textView_longitude = view.findViewById(R.id.textView_longitude);
        button_uploadCheckPoints = view.findViewById(R.id.button_uploadCheckPoints);
        ll_meterActivity = view.findViewById(R.id.ll_meterActivity);
        imageView_backMeterActivity = view.findViewById(R.id.imageView_backMeterActivity);
        imageView_backPeriodicity = view.findViewById(R.id.imageView_backPeriodicity);
        cardView_addMeter = view.findViewById(R.id.cardView_addMeter);
        ll_addNewMeter = view.findViewById(R.id.ll_addNewMeter);
        imageView_close = view.findViewById(R.id.imageView_close);
        editText_meterSlNo = view.findViewById(R.id.editText_meterSlNo);
        spinner_meterMake = view.findViewById(R.id.spinner_meterMake);
        spinner_feeder = view.findViewById(R.id.spinner_feeder);
        editText_meterInitialReading = view.findViewById(R.id.editText_meterInitialReading);
        textView_dateOfManufacturing = view.findViewById(R.id.textView_dateOfManufacturing);
        spinner_meterStatus = view.findViewById(R.id.spinner_meterStatus);
        textView_dateOfDefective = view.findViewById(R.id.textView_dateOfDefective);
        linearLayout_defective = view.findViewById(R.id.linearLayout_defective);
        editText_remarks = view.findViewById(R.id.editText_remarks);
        button_saveDetails = view.findViewById(R.id.button_saveDetails);

        // Shared helper used by InsertMeterCheckPoints and AsyncGetCheckPoint, which declare no
        // helper of their own; the other tasks build their own.
        process = new com.jalbelio.pssassetmanagement.process.Process(getContext());

        // Starts location at once; if GPS is off, this opens the system settings screen instead,
        // before the rest of the setup runs.
        initializeLocationParameters();

        dbHelper = new DBHelper(getContext());
        // Read once per view; every async task below reads its PSS id, so a PSS must be stored
        // before this screen is used.
        selectedPSS = dbHelper.getSelectedPSS();
        user = dbHelper.getUser();
        user = new User();
        // Applies the role rules for the add-meter card and the periodicity list before the user
        // can touch either.
        setUserView();
        // Feeder details are requested in the background as soon as the screen is built, with a
        // progress dialog while the call runs.
        new AsyncGetFeeder().execute();

        button_submitPeriodicity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The placeholder entry contains the word "Select", so any item whose text
                // contains it counts as no choice.
                if (!spinner_periodicity.getSelectedItem().toString().contains("Select")) {
                    // Clears the photo from any earlier round, both the stored Base64 text and the
                    // shown image, before a new due-date check starts.
                    photoBase64_meterRoutineMaintenance = null;
                    imageView_meterRoutineMaintenance.setImageBitmap(null);
                    if (Utility.isOnline(getContext())) {
                        // Equipment ID Utility.METER_ID is sent with an empty asset ID. The same id
                        // is passed to AsyncGetCheckPoint on the NEW and AVAILABLE paths, so the
                        // due-date check and the check-point list refer to the same equipment.
                        new getDueCheckPointsAsync(Utility.METER_ID, "",
                                spinner_periodicity.getSelectedItem().toString().trim()).execute();
                    } else {
                        Utility.internetAlertDialog(getContext());
                    }
                } else {
                    Toast.makeText(getContext(), "Please select periodicity", Toast.LENGTH_SHORT).show();
                }
            }
        });

        button_uploadCheckPoints.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // checkPointAdapter is created only in AsyncGetCheckPoint, and when it holds no
                // rows the click does nothing at all.
                if (checkPointAdapter.getCheckPointData().size() > 0) {
                    // The validator shows its own alert for the first incomplete check point, so
                    // only the false result is handled here.
                    if (checkAllCheckPointsParameter(checkPointAdapter.getCheckPointData())) {
                        if (Utility.isOnline(getContext())) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.setMessage("Are your sure want to upload ?");
                            builder.setTitle("Alert !");
                            builder.setCancelable(false);
                            builder.setPositiveButton("Yes", (DialogInterface.OnClickListener) (dialog, which) -> {
                                InsertMeterCheckPoints insertMeterCheckPoints = new InsertMeterCheckPoints();
                                // The three strings arrive in doInBackground as strings[0]
                                // (empty), strings[1] (user id) and strings[2] (PSS id).
                                insertMeterCheckPoints.execute("", new User().getUserId(), selectedPSS.getPssID());
                                dialog.dismiss();
                            });
                            // Set Negative Button
                            builder.setNegativeButton("No", (DialogInterface.OnClickListener) (dialog, which) -> {
                                // If user click no then dialog box is canceled.
                                dialog.cancel();
                            });
                            // Create the Alert dialog
                            AlertDialog alertDialog = builder.create();
                            // Show the Alert Dialog box
                            alertDialog.show();
                        } else {
                            Utility.internetAlertDialog(getContext());
                        }
                    }
                }
            }
        });

        cardView_routineMeter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Moves from the menu to the periodicity picker; the back arrow below reverses it.
                ll_meterActivity.setVisibility(View.GONE);
                ll_periodicity.setVisibility(View.VISIBLE);
            }
        });

        imageView_backMeterActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_periodicity.setVisibility(View.GONE);
                ll_meterActivity.setVisibility(View.VISIBLE);
            }
        });

        imageView_backPeriodicity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves the check-point list for the picker, which can then be submitted again to
                // reload it.
                ll_checkPoints.setVisibility(View.GONE);
                ll_periodicity.setVisibility(View.VISIBLE);
            }
        });

        cardView_addMeter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Meter makes are read from the transformer-make table, and the make id is later
                // looked up by name from the matching table.
                ArrayList<TransformerMake> makes = dbHelper.getTransformerMake();
                ArrayList<String> spinnerArray = new ArrayList<>();
                // Position 0 is the placeholder, so real makes start at position 1 and
                // resetAddNewMeter returns the spinner to 0.
                spinnerArray.add("-Select Meter Make-");
                for (int i = 0; i < makes.size(); i++) {
                    spinnerArray.add(makes.get(i).getMAKENAME());
                }
                ArrayAdapter<String> makeArray = new ArrayAdapter<String>(getContext(),
                        android.R.layout.simple_spinner_item, spinnerArray);
                makeArray.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner_meterMake.setAdapter(makeArray);

                // The form opens only when the PSS has at least one feeder; otherwise an alert is
                // shown and the menu stays visible.
                if(dbHelper.getFeederList() != null && !dbHelper.getFeederList().isEmpty()){
                    ArrayList<Feeder> feeders = dbHelper.getFeederList();

                    ArrayList<String> feederArray = new ArrayList<>();
                    feederArray.add("-Select Feeder-");

                    for (Feeder feeder : feeders) {
                        // Each entry reads "NAME (ID)", for example "North (F12)"; getFeederID
                        // later cuts the text at the last "(" to find the name again.
                        feederArray.add(feeder.getFEEDER_NAME() + " (" + feeder.getFEEDER_ID() + ")");
                    }
                    ArrayAdapter<String> feederAdapter = new ArrayAdapter<String>(getContext(),
                            android.R.layout.simple_spinner_item, feederArray);
                    feederAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner_feeder.setAdapter(feederAdapter);
                    ll_addNewMeter.setVisibility(View.VISIBLE);
                    ll_meterActivity.setVisibility(View.GONE);

                } else {
                    Dialog dialog = Utility.generalAlertDialog("Feeder Not Found","No feeder found for the selected PSS",getActivity());
                    // generalAlertDialog leaves its OK button unwired, so each caller sets the
                    // listener that closes it.
                    dialog.findViewById(R.id.d_ga_ok).setOnClickListener(v -> dialog.dismiss());
                    dialog.show();
                }
            }
        });


        button_saveDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // checkAddMeter shows its own alert for the first missing field, so the save goes
                // ahead only when every field is set.
                if (checkAddMeter()) {
                    if (Utility.isOnline(getContext())) {
                        // The confirmation repeats serial number, make and feeder so the user
                        // checks them before the server call.
                        String meterDetails = "Are you sure want to save this ?\n" +
                                "\nMeter Serial  No : " + editText_meterSlNo.getText().toString().trim() +
                                "\nMake : " + spinner_meterMake.getSelectedItem().toString().trim() +
                                "\nFeeder : " + spinner_feeder.getSelectedItem().toString();
                        Dialog dialog = Utility.generalAlertDialog("Save Meter", meterDetails, getContext());
                        TextView okButton = dialog.findViewById(R.id.d_ga_ok);
                        TextView cancelButton = dialog.findViewById(R.id.d_ga_cancel);
                        // The cancel button is made visible here so this confirmation can be
                        // declined, unlike the plain alerts.
                        cancelButton.setVisibility(View.VISIBLE);
                        dialog.show();

                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MeterModel meterModel = new MeterModel();
                                // Any exception while filling the model is only printed, and the
                                // partly filled model is still sent below.
                                try {
                                    meterModel.setSerialNo(editText_meterSlNo.getText().toString().trim());
                                    meterModel.setMake(spinner_meterMake.getSelectedItem().toString());
                                    // The make id is found by matching the chosen make name, the
                                    // same text shown in the spinner.
                                    meterModel.setMakeID(dbHelper.getPowerTransformerMakeID(meterModel.getMake()));
                                    meterModel.setStatusActiveInactive(spinner_meterStatus.getSelectedItem().toString());
                                    meterModel.setFeederName(spinner_feeder.getSelectedItem().toString());
                                    // Passes the display text "NAME (ID)"; getFeederID strips the
                                    // id part and finds the id by name in the local feeder list.
                                    meterModel.setFeederId(getFeederID(spinner_feeder.getSelectedItem().toString()));
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                // The dialog closes right after the task starts; the task shows
                                // its own progress dialog and result.
                                new InsertMeterDetails().execute(meterModel);
                                dialog.dismiss();
                            }
                        });
                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    } else {
                        Utility.internetAlertDialog(getContext());
                    }
                }
            }
        });


        imageView_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_addNewMeter.setVisibility(View.GONE);
                ll_meterActivity.setVisibility(View.VISIBLE);
                // Returning the fields to their placeholders means the form opens empty next time.
                resetAddNewMeter();
            }
        });

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the location settings screen: updates start once GPS is on.
        if (requestCode == REQUEST_ENABLE_GPS && GpsUtils.isGpsEnabled(getContext())) {
            initializeLocationParameters();
        }
    }

    /** Location updates feed this view, so they stop with it; onCreateView starts them again. */
    @Override
    public void onDestroyView() {
        stopLocationUpdates();
        super.onDestroyView();
    }

    //-----------------------------------------------
    public void initializeLocationParameters() {
        // When GPS is on, the clients, callback and request are rebuilt from scratch each time
        // this runs, including after returning from settings.
        if (GpsUtils.isGpsEnabled(getContext())) {
            // The previous callback, if any, is removed before the new one is registered.
            stopLocationUpdates();
            mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(getContext());
            mSettingsClient = LocationServices.getSettingsClient(getContext());

            // Each batch of fixes goes to receiveLocation, on the looper passed to
            // requestLocationUpdates.
            mLocationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    super.onLocationResult(locationResult);
                    receiveLocation(locationResult);
                }
            };

            // Asks for a high-accuracy fix about every 5000 ms, accepts one as often as every 500
            // ms, and waits at most 100 ms before delivery.
            mLocationRequest = LocationRequest.create()
                    .setInterval(5000)
                    .setFastestInterval(500)
                    .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                    .setMaxWaitTime(100);

            // The settings check is built from the same request, so it tests the device against
            // exactly these needs.
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
            builder.addLocationRequest(mLocationRequest);
            mLocationSettingsRequest = builder.build();

            // Calling the method for first time to get the location
            startLocationUpdates();
        } else {
            // The user is sent to the system location settings screen. onActivityResult starts
            // location once the user comes back with GPS on.
            startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_ENABLE_GPS);
        }
    }

    /**
     * Updates are registered only after the settings check succeeds; on failure a toast shows the
     * status code and nothing is registered.
     */
    @SuppressLint("MissingPermission")
    private void startLocationUpdates() {
        // Begin by checking if the device has the necessary location settings.
        mSettingsClient.checkLocationSettings(mLocationSettingsRequest)
                .addOnSuccessListener((response) -> {
                    // Looper.myLooper() is the looper of the thread running this success listener,
                    // and the callback is delivered there, so receiveLocation can update views.
                    mFusedLocationProviderClient.requestLocationUpdates(mLocationRequest,
                            mLocationCallback, Looper.myLooper());
                })
                .addOnFailureListener(e -> {
                    // Failures that are not ApiException carry no status code and are shown as 0.
                    int statusCode = e instanceof ApiException ? ((ApiException) e).getStatusCode() : 0;
                    Toast.makeText(getContext(), "GPS location unavailable (" + statusCode + ")", Toast.LENGTH_SHORT).show();
                });
    }

    /**
     * Unregisters the current callback; the client is null when GPS was off and updates never
     * started, and then there is nothing to remove.
     */
    public void stopLocationUpdates() {
        if (mFusedLocationProviderClient != null) {
            mFusedLocationProviderClient.removeLocationUpdates(mLocationCallback)
                    .addOnCompleteListener(task -> {

                    });
        }
    }

    /**
     * Shows the newest fix from the batch and keeps its coordinates in the Double fields; the icon
     * turns to the on state at the first fix and stays so.
     */
    private void receiveLocation(LocationResult locationResult) {
        lastLocation = locationResult.getLastLocation();
        imageView_iconLocation.setImageResource(R.drawable.icon_location_on);
        textView_longitude.setText(String.valueOf(lastLocation.getLongitude()));
        textView_latitude.setText(String.valueOf(lastLocation.getLatitude()));
        d_latitude = lastLocation.getLatitude();
        d_longitude = lastLocation.getLongitude();
    }
    //-----------------------------------------------

    private boolean checkAllCheckPointsParameter(ArrayList<CheckPoint> data) {
        // Input type "1" means the value comes from a condition chosen from a list; any other type
        // means a typed value. The loop stops at the first bad entry, so one condition left at
        // "-Select-" shows "Please select " plus its parameter name and returns false.
        boolean isParameter = true;
        for (CheckPoint checkPoint : data) {
            if (checkPoint.getInputType().equals("1")) {
                if (checkPoint.getCondition() == null || checkPoint.getCondition().trim().isEmpty()) {
                    Utility.generalAlert(getContext(), "Not Selected!!!", "Please select " + checkPoint.getCheckPointParam());
                    return false;
                } else {
                    if (checkPoint.getCondition().contains("Select")) {
                        Utility.generalAlert(getContext(), "Not Selected!!!", "Please select " + checkPoint.getCheckPointParam());
                        return false;
                    }
                }
            } else {
                if (checkPoint.getValue() == null || checkPoint.getValue().trim().isEmpty()) {
                    Utility.generalAlert(getContext(), "Value Blank!!!", "Please enter " + checkPoint.getCheckPointParam());
                    return false;
                }
            }
        }
        // Reached only when every check point passed, so an empty list also gives true.
        return isParameter;
    }

    private boolean checkAddMeter() {
        // A serial number is needed first; then make, feeder and status are checked in that order,
        // and the first one still on its "Select" placeholder gets an alert and false.
        if (editText_meterSlNo.getText().toString().trim() != "" && editText_meterSlNo.getText().toString() != null &&
                editText_meterSlNo.getText().toString().trim().length() != 0) {
            if (spinner_meterMake.getSelectedItem().toString().contains("Select")) {
                Utility.generalAlert(getContext(), "Not Found", "Please select Meter Make.");
                return false;
            }
            if (spinner_feeder.getSelectedItem().toString().contains("Select")) {
                Utility.generalAlert(getContext(), "Not Found", "Please select feeder.");
                return false;
            }
            if (spinner_meterStatus.getSelectedItem().toString().contains("Select")) {
                Utility.generalAlert(getContext(), "Not Found", "Please select Status(Active/Inactive).");
                return false;
            }
            return true;
        } else {
            Utility.generalAlert(getContext(), "Not Found", "Please fill Meter Serial No.");
            return false;
        }
    }

    /**
     * Cuts the text at the last "(" and trims it, then compares it without case to each stored
     * feeder name and takes the first match. For example "Main (A) (F3)" gives "Main (A)". It
     * returns "" when no name matches.
     */
    public String getFeederID(String feederName){
        String fdrID = "";
        String fdrName = "";
        if(feederName.contains("(")){
            fdrName = feederName.substring(0,feederName.lastIndexOf("(")).trim();
        } else {
            fdrName = feederName;
        }
        ArrayList<Feeder> array = dbHelper.getFeederList();
        for(Feeder fdr: array){
            if(fdr.getFEEDER_NAME().trim().equalsIgnoreCase(fdrName)){
                fdrID = fdr.getFEEDER_ID();
                break;
            }
        }
        return fdrID;

    }

    /**
     * Index 0 of each spinner is its placeholder, so this puts the form back to its unfilled
     * state.
     */
    private void resetAddNewMeter() {
        editText_meterSlNo.setText(null);
        spinner_meterMake.setSelection(0);
        spinner_feeder.setSelection(0);
        spinner_meterStatus.setSelection(0);
    }

    /**
     * Nothing changes when there is no stored user or the role is empty. Only AEE(S) and
     * AEE_RAPDRP see the add-meter card, only EEE_MRT and AEE_MRT get the periodicity_eee_mrt
     * list, and every other role keeps the spinner's existing entries.
     */
    private void setUserView() {
        if (dbHelper.getUser() != null && User.getRole() != null && !User.getRole().isEmpty()) {
            if (User.getRole().trim().equals("AEE(S)") || User.getRole().trim().equals("AEE_RAPDRP")) {
                cardView_addMeter.setVisibility(View.VISIBLE);
            } else {
                cardView_addMeter.setVisibility(View.GONE);
            }
            if (User.getRole().trim().equals("EEE_MRT") || User.getRole().trim().equals("AEE_MRT")) {
                ArrayAdapter<CharSequence> arrayAdapter = ArrayAdapter.createFromResource(
                        getContext(), R.array.periodicity_eee_mrt, android.R.layout.simple_spinner_item);
                arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner_periodicity.setAdapter(arrayAdapter);
            }
        }
    }

    /**
     * First step of routine maintenance: asks the server whether maintenance for this equipment,
     * asset and periodicity is due, then either loads check points or explains why not.
     */
    public class getDueCheckPointsAsync extends AsyncTask<Void, Void, Void> {
        /**
         * The dialog is built when the task is created, so the fragment must be attached to a
         * context at that point.
         */
        ProgressDialog progressDialog = new ProgressDialog(getContext());
        String result = null, equipmentID, assetID, periodicity;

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
            // The network call runs off the main thread; the user id and selected PSS id go with
            // the three constructor values.
            result = WebService.getDueCheckPoints(equipmentID, assetID, periodicity,
                    user.getUserId(), selectedPSS.getPssID());
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            progressDialog.dismiss();
            // A null or empty reply gets the same generic error as a parse failure.
            if (result != null && !result.isEmpty()) {
                JSONObject jsonObjectData = null;
                try {
                    // nextValue only tells which JSON type the reply is, so anything other than an
                    // array is reported as an error. Only element 0 is read, and an empty array
                    // throws and reaches the outer catch.
                    Object json = new JSONTokener(result).nextValue();
                    if (json instanceof JSONArray) {
                        DueCheckPoint dueCheckPoint = new DueCheckPoint();

                        JSONArray jsonArray = new JSONArray(result);
                        jsonObjectData = jsonArray.getJSONObject(0);
                        try {
                            // A missing Status key leaves the status null, which the next branch
                            // reports as an error.
                            dueCheckPoint.setStatus(jsonObjectData.getString("Status"));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        // NEW and AVAILABLE go on to load check points, NOT_AVAILABLE shows the
                        // next due date, and INVALID or any other text shows the invalid alert.
                        if (dueCheckPoint.getStatus() == null) {
                            Utility.generalAlert(getContext(), "Error!!!",
                                    "We are unbale to get maintenance date. Please try after some time");
                        } else if (dueCheckPoint.getStatus().equals("INVALID")) {
                            Utility.generalAlert(getContext(), "Invalid!!!", "We are unbale to get maintenance " +
                                    "schedule date. ");
                        } else if (dueCheckPoint.getStatus().equals("NEW")) {
                            // NEW loads the check-point list straight away with the meter
                            // equipment id and the selected periodicity.
                            new AsyncGetCheckPoint().execute(Utility.METER_ID, spinner_periodicity.getSelectedItem().toString());
                        } else if (dueCheckPoint.getStatus().equals("NOT_AVAILABLE")) {
                            // Each field is read in its own try, so a missing key only leaves that
                            // one field unset and the rest still load.
                            try {
                                dueCheckPoint.setAssetID(jsonObjectData.getString("AssetID"));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            try {
                                dueCheckPoint.setEquipmentID(jsonObjectData.getString("EquipmentID"));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            try {
                                dueCheckPoint.setCheckPointID(jsonObjectData.getString("CheckPointID"));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            try {
                                dueCheckPoint.setPeriodicity(jsonObjectData.getString("Periodicity"));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            try {
                                dueCheckPoint.setNextDueDate(jsonObjectData.getString("NextDueDate"));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            try {
                                dueCheckPoint.setLastEntryDate(jsonObjectData.getString("LastEntryDate"));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            String nextDueDate = dueCheckPoint.getNextDueDate();
                            // The reply date carries a time; parsing with the long pattern and
                            // formatting with the short one keeps only day, month and year for the
                            // alert.
                            SimpleDateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                            SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy");
                            try {
                                // A null NextDueDate makes parse throw a NullPointerException, not
                                // a ParseException, so it reaches the outer catch and shows the
                                // generic error.
                                String dueDate = outputFormat.format(inputFormat.parse(nextDueDate));
                                Utility.generalAlert(getContext(), "Maintenance Not Yet Scheduled",
                                        "Your next scheduled maintenance is on " + dueDate +
                                                ".\nPlease perform it on or after the scheduled date.");
                            } catch (ParseException ex) {
                                // A date that does not match the pattern gives this shorter
                                // message and no due date.
                                Utility.generalAlert(getContext(), "Not Available", "Maintenance not available");
                                ex.printStackTrace();
                            }
                        } else if (dueCheckPoint.getStatus().equals("AVAILABLE")) {
                            try {
                                dueCheckPoint.setAssetID(jsonObjectData.getString("AssetID"));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            try {
                                dueCheckPoint.setEquipmentID(jsonObjectData.getString("EquipmentID"));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            try {
                                dueCheckPoint.setCheckPointID(jsonObjectData.getString("CheckPointID"));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            try {
                                dueCheckPoint.setPeriodicity(jsonObjectData.getString("Periodicity"));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            try {
                                dueCheckPoint.setNextDueDate(jsonObjectData.getString("NextDueDate"));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            try {
                                dueCheckPoint.setLastEntryDate(jsonObjectData.getString("LastEntryDate"));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            // Same load as the NEW case: the fields read above are not passed on,
                            // only the equipment id and periodicity.
                            new AsyncGetCheckPoint().execute(Utility.METER_ID, spinner_periodicity.getSelectedItem().toString());
                        } else {
                            Utility.generalAlert(getContext(), "Invalid!!!", "We are unbale to get maintenance " +
                                    "schedule date. ");
                        }
                    } else {
                        // A JSON object or plain value in place of an array reaches this branch.
                        Utility.generalAlert(getContext(), "Error!!!", "We are unable to get scheduled date. Please try again later.");
                    }
                } catch (Exception ex) {
                    Utility.generalAlert(getContext(), "Error!!!", "We are unable to get scheduled date. Please try again later.");
                    ex.printStackTrace();
                }
            } else {
                Utility.generalAlert(getContext(), "Error!!!", "We are unable to get scheduled date. Please try again later.");
            }
        }
    }

    /**
     * Sends one new meter to the server. A reply of "SUCCESS" in any letter case resets the form
     * and rebuilds the screen; any other non-empty reply is shown as the failure message.
     */
    public class InsertMeterDetails extends AsyncTask<MeterModel, Void, Void> {
        com.jalbelio.pssassetmanagement.process.Process process = new com.jalbelio.pssassetmanagement.process.Process(getContext());
        ProgressDialog progressDialog = new ProgressDialog(getContext());
        String result;

        @Override
        protected void onPreExecute() {
            progressDialog.setTitle("Saving Meter Data");
            progressDialog.setMessage("Please wait.....");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(MeterModel... models) {
            // Only models[0] is sent, so execute is called with one model.
            result = WebService.insertMeterDetails(models[0], User.userId, selectedPSS.getPssID());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            progressDialog.dismiss();
            if (this.result != null && !this.result.isEmpty()) {
                if (this.result.equalsIgnoreCase("SUCCESS")) {
                    Toast.makeText(getContext(), "Saved successfully...", Toast.LENGTH_SHORT).show();
                    Utility.generalAlert(getContext(), "Success", "New meter details has been saved successfully");
                    resetAddNewMeter();
                    // GetMeterDetails ends by replacing this fragment with a new Meter, which
                    // takes the user back to the menu.
                    new Meter.GetMeterDetails().execute();
                } else {
                    Utility.generalAlert(getContext(), "Failed", this.result);
                }
            } else {
                Utility.generalAlert(getContext(), "Failed", "We are unable to get response from server. " +
                        "Please try after some time.");
            }
        }
    }

        /**
         * Uploads the entered check points. The three strings are the empty first value, the user
         * id and the PSS id, in that order, and the helper's reply is shown as given.
         */
        public class InsertMeterCheckPoints extends AsyncTask<String, Void, Void> {
            String response;
            ProgressDialog progressDialog = new ProgressDialog(getContext());

            @Override
            protected void onPreExecute() {
                progressDialog.setTitle("Uploading Meter Check Points");
                progressDialog.setMessage("Please wait.....");
                progressDialog.setCancelable(false);
                progressDialog.show();
            }

            @Override
            protected Void doInBackground(String... strings) {
                // The rows the user filled in the adapter and the current periodicity text are
                // passed along with the three string arguments.
                response = process.insertMeterCheckPoints(checkPointAdapter.getCheckPointData(), strings[0],
                        strings[1], strings[2], spinner_periodicity.getSelectedItem().toString());
                return null;
            }

            @Override
            protected void onPostExecute(Void unused) {
                progressDialog.dismiss();
                // The reply is shown word for word as the message, whatever it says.
                Dialog dialog = Utility.generalAlertDialog("Meter", response, getContext());
                dialog.setCancelable(false);
                TextView okButton = dialog.findViewById(R.id.d_ga_ok);
                okButton.setText("Close");
                dialog.show();
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Replacing the fragment with a new Meter restores every panel to its
                        // starting state once the user closes the result.
                        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.container, new Meter());
                        fragmentTransaction.commit();
                    }
                });
            }
        }

        /**
         * Shows a progress dialog and, when the task finishes, replaces this fragment in
         * R.id.container with a new Meter, rebuilding the screen from the database.
         */
        public class GetMeterDetails extends AsyncTask<Void, Void, Void> {
            com.jalbelio.pssassetmanagement.process.Process process;
            ProgressDialog progressDialog;
            User user = new User();

            @Override
            protected void onPreExecute() {
                // The dialog and helper are built here rather than at construction, so they use
                // the context current when the task runs.
                progressDialog = new ProgressDialog(getContext());
                process = new com.jalbelio.pssassetmanagement.process.Process(getContext());
                progressDialog.setTitle("Downloading meter data");
                progressDialog.setMessage("Please wait.....");
                progressDialog.setCancelable(false);
                progressDialog.show();
            }

            @Override
            protected void onPostExecute(Void unused) {
                progressDialog.dismiss();
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.container, new Meter());
                fragmentTransaction.commit();
            }

            @Override
            protected Void doInBackground(Void... voids) {
                return null;
            }
        }

        /**
         * Fetches feeder details for the signed-in user, role, location and selected PSS through
         * its own helper, with a progress dialog shown while it runs.
         */
        public class AsyncGetFeeder extends AsyncTask<Void, Void, Void> {
            com.jalbelio.pssassetmanagement.process.Process process = new com.jalbelio.pssassetmanagement.process.Process(getContext());
            android.app.Dialog dialog;
            User user = dbHelper.getUser();
            String result;

            protected void onPreExecute() {
                // The dialog is set up here and dismissed in onPostExecute, with a null check
                // there in case the utility returned none.
                dialog = Utility.getProgressDialog("Getting Feeder Details", "Please wait.....", false, getContext());
            }

            @Override
            protected Void doInBackground(Void... voids) {
                // The user id, role and location id are read through User's static getters.
                result = process.getFeederDetails(User.getUserId(), User.getRole(), User.getLocID(), selectedPSS.getPssID());
                return null;
            }

            @Override
            protected void onPostExecute(Void unused) {
                // Guards against a null dialog before closing it.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }

        /**
         * Loads the check points for strings[0] (equipment id) and strings[1] (periodicity). On a
         * non-empty result it moves to the check-point panel with a fresh adapter; on an empty or
         * null result it shows an alert and stays on the picker.
         */
        public class AsyncGetCheckPoint extends AsyncTask<String, Void, Void> {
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
                // Prints both parameters to standard output.
                System.out.println("Parameter:" + strings[0] + ":" + strings[1]);
                // Replaces the shared list that onPostExecute and the upload path read.
                checkPoints = process.getCheckPoint(strings[0], strings[1]);
                return null;
            }

            @Override
            protected void onPostExecute(Void unused) {
                progressDialog.dismiss();
                if (checkPoints != null && checkPoints.size() > 0) {
                    ll_periodicity.setVisibility(View.GONE);
                    ll_checkPoints.setVisibility(View.VISIBLE);
                    LinearLayoutManager llm = new LinearLayoutManager(getContext(),
                            LinearLayoutManager.VERTICAL, false);
                    rv_routineMaintains.setLayoutManager(llm);
                    // A new adapter is made each time, so the upload handler always reads the
                    // newest set of rows.
                    checkPointAdapter = new RecyclerCheckPointAdapter(getContext(), checkPoints);
                    rv_routineMaintains.setAdapter(checkPointAdapter);
                    checkPointAdapter.notifyDataSetChanged();
                } else {
                    // The message starts with the chosen periodicity text, and the screen stays on
                    // the periodicity panel.
                    Dialog dialog = Utility.generalAlertDialog("Check Points Not Found", spinner_periodicity.getSelectedItem().
                            toString() + " maintenance not available for VCB.          ", getContext());
                    TextView okButton = dialog.findViewById(R.id.d_ga_ok);
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        }
    }

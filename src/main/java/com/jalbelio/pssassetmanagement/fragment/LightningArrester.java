/*
 * A screen fragment that switches between stacked layouts to register a new LA for the selected
 * PSS and to record routine maintenance check points for it. Registration checks the form in
 * checkAddLA and needs a GPS fix from the fused location callbacks before the camera opens. It
 * then sends an LAModel through AsyncInsertLADetails. Maintenance runs a chain of AsyncTasks:
 * getDueCheckPointsAsync asks the server whether the chosen periodicity is due, AsyncGetCheckPoint
 * loads the check points into an adapter, and on upload LightningArresterMaintenanceImageAsync
 * sends the photo before AsyncInsertLACheckPoints sends the values. The tasks share state through
 * fragment fields such as checkPoints, checkPointAdapter, selectedPSS and the Base64 photo
 * strings.
 */
package com.jalbelio.pssassetmanagement.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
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
import androidx.annotation.Nullable;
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
import com.jalbelio.pssassetmanagement.adapters.RecyclerCheckPointAdapter;
import com.jalbelio.pssassetmanagement.adapters.RecyclerLAAdapter;
import com.jalbelio.pssassetmanagement.applicationCommon.ApplicationFunctions;
import com.jalbelio.pssassetmanagement.asyncTask.AsyncGetLADetails;
import com.jalbelio.pssassetmanagement.dataBase.DBHelper;
import com.jalbelio.pssassetmanagement.model.CheckPoint;
import com.jalbelio.pssassetmanagement.model.DueCheckPoint;
import com.jalbelio.pssassetmanagement.model.LAModel;
import com.jalbelio.pssassetmanagement.model.SelectedPSS;
import com.jalbelio.pssassetmanagement.model.User;
import com.jalbelio.pssassetmanagement.process.Process;
import com.jalbelio.pssassetmanagement.utils.GpsUtils;
import com.jalbelio.pssassetmanagement.utils.SelectLAListener;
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
 * Implements SelectLAListener so the LA list can report a picked row through onItemClicked.
 * Navigation is done only by visibility. ll_LAActivity, ll_addNewLA, ll_LAList, ll_periodicity and
 * ll_checkPoints are meant to be shown one at a time, and each click handler hides the current
 * layout before it shows the next one. A new navigation step must change both layouts in the same
 * way, or two layouts end up visible together.
 */
public class LightningArrester extends Fragment implements SelectLAListener {
    /**
     * Loaded from DBHelper in onCreateView. Its PSS id goes into the LA save, the due-date query,
     * the image upload and the check point upload, so all of these read it without a null check.
     */
    SelectedPSS selectedPSS;

    CardView cardView_addLA, cardView_routineLA, cardView_takeLAPhoto;
    RecyclerView recyclerView_LA;
    /**
     * Filled from the local database by setRecyclerView_LADetails. The horizontal list and its
     * indicator dots are built from this list.
     */
    ArrayList<LAModel> arrLA;
    ImageView imageView_lightningArresterRoutineMaintenance, imageView_takeLightningArresterPhoto, imageView_close,
    imageView_iconLocation, imageView_backLAActivity, imageView_backLAList, imageView_backPeriodicity;
    LinearLayout ll_indicator, ll_photo_container, ll_photo, ll_LAActivity, ll_addNewLA, ll_LAList, ll_periodicity, ll_checkPoints;
    EditText editText_LAName;
    Spinner spinner_LAVoltage, spinner_LAIsActive, spinner_periodicity;
    TextView textView_LADateOfCommission, textView_longitude, textView_latitude, textView_LAName, button_submitPeriodicity, button_uploadCheckPoints;
    RecyclerView rv_LAList, rv_routineMaintains;
    MaterialButton button_saveDetails;
    /**
     * These only seed the DatePickerDialog. month keeps the zero-based value that Calendar
     * returns, which is also what the dialog expects.
     */
    int year,month,day;
    /**
     * photo holds the Base64 JPEG of the new LA photo, and lat and log hold the coordinates as
     * strings. All three are set together when TAKE_PHOTO is decoded and copied into the LAModel
     * on save. resetAddNewLALayout clears only photo, so lat and log keep their old values until
     * the next photo overwrites them.
     */
    String photo, lat, log;
    /**
     * Created on the first tap of the date field and then kept. The picker callback writes the
     * chosen date into it, so reopening the picker starts on the last chosen date instead of
     * today.
     */
    Calendar calendar;
    DBHelper dbHelper;
    Process process;
    /**
     * Set by onItemClicked, and its name is shown on the periodicity layout. The routine card
     * leads straight to ll_periodicity, so this can still be null at that point.
     */
    LAModel maintainsLA;
    RecyclerCheckPointAdapter checkPointAdapter;
    /**
     * Written on the background thread in AsyncGetCheckPoint.doInBackground and read in its
     * onPostExecute. AsyncTask runs onPostExecute after doInBackground returns, so the read sees
     * the new list.
     */
    ArrayList<CheckPoint> checkPoints;
    User user;
    /**
     * REQUEST_CAMERA_PERMISSION is matched again in onRequestPermissionsResult.
     * REQUEST_GENERAL_HEALTH_MAINTENANCE_PHOTO sends the maintenance camera result to its own
     * branch in onActivityResult.
     */
    final int REQUEST_CAMERA_PERMISSION = 101, REQUEST_GENERAL_HEALTH_MAINTENANCE_PHOTO = 1001;
    /**
     * photoAddress is the file the new-LA camera intent writes to, and
     * lightningArresterEquipment_photoAddress is the file for the maintenance photo.
     * onSaveInstanceState keeps both paths. photoBase64_lightningArresterRoutineMaintenance is the
     * encoded maintenance photo. Upload is blocked while it is null or blank, and choosing a
     * periodicity clears it.
     */
    String photoAddress, photoBase64_lightningArresterRoutineMaintenance = null, lightningArrester_photoAddress = null, lightningArresterEquipment_photoAddress = null;

    /**
     * Request code for the location settings screen. onActivityResult checks it before the switch
     * and restarts tracking only if GPS is now on.
     */
    private final static int REQUEST_ENABLE_GPS = 1004;
    /**
     * Request code for the new-LA photo. It is handled by the TAKE_PHOTO case, which fills photo,
     * lat and log.
     */
    public static final int TAKE_PHOTO = 3;

    /**
     * Only the most recent fix is kept. receiveLocation overwrites it on every callback.
     */
    private Location lastLocation;
    private FusedLocationProviderClient mFusedLocationProviderClient;
    private LocationRequest mLocationRequest;
    /**
     * Kept as a field so stopLocationUpdates removes the same callback object that was registered.
     * A new callback is created each time initializeLocationParameters runs with GPS on.
     */
    private LocationCallback mLocationCallback;
    private SettingsClient mSettingsClient;
    private LocationSettingsRequest mLocationSettingsRequest;
    /**
     * Both stay null until the first fix arrives. The new-LA camera card refuses to open the
     * camera while either one is null or exactly zero.
     */
    Double d_longitude, d_latitude;

    public LightningArrester() {
        // Required empty public constructor
    }

    /**
     * Reads back only the two file paths. The decoded Base64 strings, the form fields and the
     * coordinates are not restored here, so the camera result can still find its file after the
     * fragment is recreated, but a form filled before that starts empty.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            photoAddress = savedInstanceState.getString("photoAddress");
            lightningArresterEquipment_photoAddress = savedInstanceState.getString("lightningArresterEquipment_photoAddress");
        }
    }

    /** The camera app may outlive this screen; the photo paths let the new one find the file. */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoAddress", photoAddress);
        outState.putString("lightningArresterEquipment_photoAddress", lightningArresterEquipment_photoAddress);
    }

    /**
     * Binds every view, then loads the PSS and user from DBHelper, then starts location tracking
     * and applies the role rules. Only after that does it attach the click handlers. Because
     * tracking starts here, each new view registers a fresh location callback.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_lightning_arrester, container, false);

        cardView_addLA = view.findViewById(R.id.cardView_addLightningArrester);
        ll_LAActivity = view.findViewById(R.id.ll_lightningArresterActivity);
        cardView_routineLA = view.findViewById(R.id.cardView_routineLightningArrester);
        recyclerView_LA = view.findViewById(R.id.recyclerView_lightningArrester);
        ll_indicator = view.findViewById(R.id.linearLayout_indicator);
        imageView_lightningArresterRoutineMaintenance = view.findViewById(R.id.imageView_lightningArresterRoutineMaintenance);
        imageView_takeLightningArresterPhoto = view.findViewById(R.id.imageView_takeLightningArresterPhoto);
        ll_addNewLA = view.findViewById(R.id.ll_addNewLightningArrester);
        imageView_close = view.findViewById(R.id.imageView_close);
        editText_LAName = view.findViewById(R.id.editText_LAName);
        spinner_LAVoltage = view.findViewById(R.id.spinner_LAVoltage);
        textView_LADateOfCommission = view.findViewById(R.id.textView_LADateOfCommission);
        spinner_LAIsActive = view.findViewById(R.id.spinner_LAIsActive);
        button_saveDetails = view.findViewById(R.id.button_saveDetails);
        imageView_iconLocation = view.findViewById(R.id.imageView_locationIcon);
        textView_longitude = view.findViewById(R.id.textView_longitude);
        textView_latitude = view.findViewById(R.id.textView_latitude);
        cardView_takeLAPhoto = view.findViewById(R.id.cardView_takeLAPhoto);
        ll_photo_container = view.findViewById(R.id.linearLayout_container_photo);
        ll_photo = view.findViewById(R.id.linearLayout_photo);
        imageView_backLAActivity = view.findViewById(R.id.imageView_backLAFragment);
        ll_LAList = view.findViewById(R.id.ll_LAList);
        rv_LAList = view.findViewById(R.id.rv_LAList);
        ll_periodicity = view.findViewById(R.id.ll_periodicity);
        imageView_backLAList = view.findViewById(R.id.imageView_backLAList);
        textView_LAName = view.findViewById(R.id.textView_LAName);
        spinner_periodicity = view.findViewById(R.id.spinner_periodicity);
        button_submitPeriodicity = view.findViewById(R.id.button_submitPeriodicity);
        ll_checkPoints = view.findViewById(R.id.ll_checkPoints);
        rv_routineMaintains = view.findViewById(R.id.rv_routineMaintains);
        imageView_backPeriodicity = view.findViewById(R.id.imageView_backPeriodicity);
        button_uploadCheckPoints = view.findViewById(R.id.button_uploadCheckPoints);

        // A new DBHelper and Process are made for each view, using the fragment's current context.
        // That context is null if the fragment is not attached.
        dbHelper = new DBHelper(getContext());
        process = new Process(getContext());

        selectedPSS = dbHelper.getSelectedPSS();
        user = dbHelper.getUser();
        // Runs before setUserView. With GPS off it opens the system location settings at once,
        // before the screen has finished appearing.
        initializeLocationParameters();

        setUserView();

        // The add card hides the activity menu and shows the new-LA form. The form keeps whatever
        // was typed before unless the close icon was used.
        cardView_addLA.setOnClickListener(view12 -> {
            ll_LAActivity.setVisibility(View.GONE);
            ll_addNewLA.setVisibility(View.VISIBLE);
        });

        // Closing the form also resets it, so the form opens blank next time and a photo from an
        // abandoned entry is not saved with a later LA.
        imageView_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_addNewLA.setVisibility(View.GONE);
                ll_LAActivity.setVisibility(View.VISIBLE);
                resetAddNewLALayout();
            }
        });

        // The routine card goes directly to the periodicity layout and skips ll_LAList. The back
        // arrow on ll_periodicity still leads to ll_LAList.
        cardView_routineLA.setOnClickListener(view1 -> {
            ll_LAActivity.setVisibility(View.GONE);
            ll_periodicity.setVisibility(View.VISIBLE);
        });

        // Each back arrow undoes one step: list to menu, periodicity to list, check points to
        // periodicity.
        imageView_backLAActivity.setOnClickListener(view13 -> {
            ll_LAList.setVisibility(View.GONE);
            ll_LAActivity.setVisibility(View.VISIBLE);
        });

        imageView_backLAList.setOnClickListener(view14 -> {
            ll_periodicity.setVisibility(View.GONE);
            ll_LAList.setVisibility(View.VISIBLE);
        });

        imageView_backPeriodicity.setOnClickListener(view15 -> {
            ll_checkPoints.setVisibility(View.GONE);
            ll_periodicity.setVisibility(View.VISIBLE);
        });

        textView_LADateOfCommission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (calendar == null)
                    calendar = Calendar.getInstance();
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
                day = calendar.get(Calendar.DAY_OF_MONTH);
                // The callback writes the chosen date into the shared calendar and shows it as
                // dd-MM-yyyy, the same pattern the save handler parses. For example, day 5 of
                // month index 2 is shown as 05-03 followed by the four-digit year.
                DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {
                        calendar.set(Calendar.YEAR, selectedYear);
                        calendar.set(Calendar.MONTH, selectedMonth);
                        calendar.set(Calendar.DAY_OF_MONTH, selectedDay);

                        CharSequence charSequence = DateFormat.format("dd-MM-yyyy", calendar);
                        textView_LADateOfCommission.setText(charSequence);
                    }
                }, year, month, day);
                // Setting the maximum to the current time blocks commission dates in the future.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
            }
        });

        button_submitPeriodicity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A periodicity item whose text contains "Select" is treated as the placeholder
                // and rejected. Any other item goes on to the due-date query.
                if (!spinner_periodicity.getSelectedItem().toString().contains("Select")) {
                    LAModel maintains = maintainsLA;
                    // Clears any earlier maintenance photo and its preview before the query. A
                    // check point upload for this periodicity therefore needs a new photo, because
                    // checkAllCheckPointsParameter rejects a null photo string.
                    photoBase64_lightningArresterRoutineMaintenance = null;
                    imageView_lightningArresterRoutineMaintenance.setImageBitmap(null);
                    if (Utility.isOnline(getContext())) {
                        // Equipment ID Utility.LIGHTNING_ARRESTER_ID is the same value used when
                        // saving an LA and when fetching check points. The asset ID is sent empty.
                        new getDueCheckPointsAsync(Utility.LIGHTNING_ARRESTER_ID, "", spinner_periodicity.getSelectedItem().toString().trim()).execute();
                    } else {
                        Utility.internetAlertDialog(getContext());
                    }

                } else {
                    Toast.makeText(getContext(), "Please select periodicity", Toast.LENGTH_SHORT).show();
                }
            }
        });

        button_saveDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkAddLA shows its own alert for the first empty field, so this handler only
                // needs to stop when it returns false.
                if (checkAddLA()) {
                    if (Utility.isOnline(getContext())) {
                        Dialog dialog = Utility.generalAlertDialog("Save LA", "Are you sure want to save this?                  \n\n" + "LA Name : " + editText_LAName.getText().toString() + "\n" + "System Voltage : " + spinner_LAVoltage.getSelectedItem() + "\n" + "Status : " + spinner_LAIsActive.getSelectedItem(), getContext());
                        TextView ok = dialog.findViewById(R.id.d_ga_ok);
                        TextView cancel = dialog.findViewById(R.id.d_ga_cancel);
                        // Makes the cancel button visible for this confirmation dialog. Both
                        // buttons close the dialog, and only ok starts the upload.
                        cancel.setVisibility(View.VISIBLE);
                        dialog.show();
                        ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // Builds the LAModel from the form. The equipment id is fixed to
                                // Utility.LIGHTNING_ARRESTER_ID and the PSS comes from
                                // selectedPSS.
                                LAModel laModel = new LAModel();

                                laModel.setEquipmentID(Utility.LIGHTNING_ARRESTER_ID);
                                laModel.setPssID(selectedPSS.getPssID());
                                laModel.setlAName(editText_LAName.getText().toString().trim());

                                // The text comes only from the date picker, which writes
                                // dd-MM-yyyy, and checkAddLA has already rejected an empty date.
                                // So the parse reads text written with the same pattern.
                                try {
                                    laModel.setCommDate(new SimpleDateFormat("dd-MM-yyyy").parse(textView_LADateOfCommission.getText().toString()));
                                } catch (ParseException e) {
                                    throw new RuntimeException(e);
                                }
                                // Only an item equal to "Active", ignoring case, maps to "Y".
                                // Every other status item maps to "N".
                                if (spinner_LAIsActive.getSelectedItem().toString().equalsIgnoreCase("Active")) {
                                    laModel.setIsActive("Y");
                                } else {
                                    laModel.setIsActive("N");
                                }
                                // The voltage is reduced to "11" or "33" by substring. "11" is
                                // tested first, so an item containing both gives "11". If an item
                                // contains neither, setVoltage is never called.
                                if (spinner_LAVoltage.getSelectedItem().toString().contains("11")) {
                                    laModel.setVoltage("11");
                                } else if (spinner_LAVoltage.getSelectedItem().toString().contains("33")) {
                                    laModel.setVoltage("33");
                                }
                                new User();
                                laModel.setEnterBy(User.getUserId());
                                // photo, lat and log may still be null here because saving does
                                // not require a photo. They are set only by a successful
                                // TAKE_PHOTO result.
                                laModel.setPhoto(photo);
                                laModel.setLatitude(lat);
                                laModel.setLongitude(log);

                                // The dialog is dismissed right after the task starts. The task's
                                // own progress dialog then covers the screen until the server
                                // answers.
                                AsyncInsertLADetails asyncInsertLADetails = new AsyncInsertLADetails();
                                asyncInsertLADetails.execute(laModel);

                                dialog.dismiss();
                            }
                        });
                        cancel.setOnClickListener(new View.OnClickListener() {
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

        button_uploadCheckPoints.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // checkPointAdapter exists at this point because this button lives in
                // ll_checkPoints, which only becomes visible after AsyncGetCheckPoint has created
                // the adapter. With an empty list the tap does nothing.
                if (checkPointAdapter.getCheckPointData().size() > 0) {

                    // Validation covers every check point and the maintenance photo. The first gap
                    // shows an alert and stops the upload.
                    if (checkAllCheckPointsParameter(checkPointAdapter.getCheckPointData())) {

                        if (Utility.isOnline(getContext())) {
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
                            alertDialog.setMessage("Are your sure want to upload ?");
                            alertDialog.setTitle("Alert !");
                            alertDialog.setCancelable(false);
                            // "Yes" starts only the photo upload. The check point values are sent
                            // later, and only if the photo upload returns SUCCESS.
                            alertDialog.setPositiveButton("Yes", (dialog, which) -> {
                                new LightningArresterMaintenanceImageAsync().execute();
                                dialog.dismiss();
                            });

                            alertDialog.setNegativeButton("No", (dialog, which) -> dialog.cancel());
                            alertDialog.create().show();
                        } else {
                            Utility.internetAlertDialog(getContext());
                        }
                    }
                }
            }
      });

        // Camera flow for a new LA. It needs camera and both location permissions, a valid form, a
        // GPS fix and a camera on the device, checked in that order.
        cardView_takeLAPhoto.setOnClickListener(view16 -> {

            // Gathers every permission that is not yet granted. If any is missing, the user sees
            // one alert and no permission request is made from here.
            List<String> neededperimssions = new ArrayList<>();

            int result = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA);
            int coarseLocationResult = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION);
            int accessLocationResult = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION);

            if (result != PackageManager.PERMISSION_GRANTED) {
                neededperimssions.add(Manifest.permission.CAMERA);
            }
            if (coarseLocationResult != PackageManager.PERMISSION_GRANTED) {
                neededperimssions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            if (accessLocationResult != PackageManager.PERMISSION_GRANTED) {
                neededperimssions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }


            if (neededperimssions.size() != 0) {
                Utility.generalAlert(getContext(), "Permission Not Found", "All permission not found.");
            } else {

                // The form must pass checkAddLA before the photo, so the photo is always taken for
                // a form that is already complete.
                if (checkAddLA()) {
                    // The Double values are unboxed for the comparison with zero. A coordinate of
                    // exactly 0.0 is treated the same as having no fix, and the user is asked to
                    // wait.
                    if (d_latitude != null && d_latitude != 0 && d_longitude != null && d_longitude != 0) {
                        if (getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
                            Intent captureImage = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            File file = null;

                            file = ApplicationFunctions.createPhotoFile("VCB", User.getPssName(), getActivity());

                            String filePathAllocated = null;
                            if (file != null) {
                                filePathAllocated = file.getAbsolutePath();
                                // The content URI from ApplicationFunctions.getFileUri goes in
                                // EXTRA_OUTPUT so the camera app writes the full image to that
                                // file. photoAddress is set before the launch so the TAKE_PHOTO
                                // branch, or a recreated fragment, can decode the same file.
                                Uri fileProvider = ApplicationFunctions.getFileUri(getContext(), file);
                                photoAddress = filePathAllocated;
                                captureImage.putExtra(MediaStore.EXTRA_OUTPUT, fileProvider);
                                startActivityForResult(captureImage, TAKE_PHOTO);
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
            }
        });

        // Camera flow for the maintenance photo. It checks only the camera permission. When the
        // permission is missing it sends the request and returns, so the user has to tap again
        // after granting it.
        imageView_takeLightningArresterPhoto.setOnClickListener(v -> {

            if (!hasCameraPermission()) {
                requestCameraPermission();
                return;
            }

            if (requireContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {

                Intent captureImage = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                File file = Utility.createPhotoFile("GeneraHealth", "Maintenance", getActivity());

                String filePathAllocated = null;
                if (file != null) {
                    filePathAllocated = file.getAbsolutePath();
                    lightningArresterEquipment_photoAddress = filePathAllocated;
                    android.net.Uri fileProvider = Utility.getFileUri(requireContext(), file);
                    captureImage.putExtra(MediaStore.EXTRA_OUTPUT, fileProvider);
                    // The read and write grant flags let the camera app write through the content
                    // URI of this app's file.
                    captureImage.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    startActivityForResult(captureImage, REQUEST_GENERAL_HEALTH_MAINTENANCE_PHOTO);
                } else {
                    Toast.makeText(requireContext(), "Photo path not found!", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(requireContext(), "No camera available on this device!", Toast.LENGTH_SHORT).show();
            }
        });


        return view;
    }

    /**
     * Returns the add form to blank. Both spinners go back to their first item, and the photo
     * preview and Base64 string are removed. lat and log are left as they were.
     */
    private void resetAddNewLALayout() {
        editText_LAName.setText(null);
        textView_LADateOfCommission.setText(null);
        spinner_LAIsActive.setSelection(0);
        spinner_LAVoltage.setSelection(0);
        ll_photo.setBackground(null);
        photo = null;
    }

    /**
     * Checks the fields in the order name, voltage, date, status, and shows an alert naming the
     * first one that fails. String.trim never returns null, so the length test is what decides for
     * the text fields. A spinner item containing "Select" counts as not chosen.
     */
    public boolean checkAddLA() {

        if (editText_LAName.getText().toString().trim() != null && editText_LAName.getText().toString().trim().length() != 0) {

            if (!spinner_LAVoltage.getSelectedItem().toString().contains("Select")) {

                if (textView_LADateOfCommission.getText().toString().trim() != null && textView_LADateOfCommission.getText().toString().trim().length() != 0) {

                    if (!spinner_LAIsActive.getSelectedItem().toString().contains("Select")) {
                        return true;
                    } else {
                        Utility.generalAlert(getContext(), "Not Found", "Please select status(active/inactive).");
                        return false;
                    }
                } else {
                    Utility.generalAlert(getContext(), "Not Found", "Please select Date of Commission.");
                    return false;
                }
            } else {
                Utility.generalAlert(getContext(), "Not Found", "Please select system voltage.");
                return false;
            }
        } else {
            Utility.generalAlert(getContext(), "Not Found", "Please enter LA Name.");
            return false;
        }
    }


    /**
     * Callback from the LA list. It stores the picked LA, shows its name above the periodicity
     * spinner and moves from the list layout to the periodicity layout.
     */
    @Override
    public void onItemClicked(LAModel maintainsLA) {
        this.maintainsLA = maintainsLA;
        textView_LAName.setText(maintainsLA.getlAName());
        ll_LAList.setVisibility(View.GONE);
        ll_periodicity.setVisibility(View.VISIBLE);
    }

    /**
     * Reads the LA rows from DBHelper and leaves the list untouched when there are none. Otherwise
     * it sets up a horizontal list that snaps to one item, with one indicator dot per item.
     */
    public void setRecyclerView_LADetails() {
        arrLA = dbHelper.getLADetails();

        if (arrLA != null && arrLA.size() > 0) {

            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            recyclerView_LA.setLayoutManager(layoutManager);

            RecyclerLAAdapter recyclerLAAdapter = new RecyclerLAAdapter(getContext(), arrLA);
            recyclerView_LA.setAdapter(recyclerLAAdapter);

            SnapHelper snapHelper = new LinearSnapHelper();
            // LinearSnapHelper.attachToRecyclerView throws IllegalStateException when the
            // RecyclerView already has a fling listener. Clearing it first lets this method run
            // again on the same list.
            recyclerView_LA.setOnFlingListener(null);
            snapHelper.attachToRecyclerView(recyclerView_LA);

            recyclerView_LA.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                }
            });

            // Add indicator dots dynamically
            int itemCount = recyclerLAAdapter.getItemCount();
            // The dots are rebuilt from scratch, so calling the method again does not leave extra
            // dots. Their 25 by 25 size is in pixels, because LayoutParams take pixels.
            ll_indicator.removeAllViews(); // Clear any existing views
            for (int i = 0; i < itemCount; i++) {
                ImageView dot = new ImageView(getContext());
                dot.setLayoutParams(new ViewGroup.LayoutParams(25, 25));
                dot.setImageResource(R.drawable.icon_dot);
                ll_indicator.addView(dot); // Add dot to LinearLayout
            }

            // Update the indicator dots when scrolling
            recyclerView_LA.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

                    // Update dot states
                    for (int i = 0; i < itemCount; i++) {
                        ImageView dot = (ImageView) ll_indicator.getChildAt(i);
                        if (dot != null) {
                            dot.setImageResource(i == firstVisibleItemPosition ? R.drawable.icon_dot_red : R.drawable.icon_dot); // Active dot for first visible item
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns false at the first check point that fails and shows an alert naming it. The photo
     * test sits inside the loop, so it runs once per check point after that point's own test. With
     * an empty list the method returns true, but the upload handler calls it only when the list
     * has items.
     */
    private boolean checkAllCheckPointsParameter(ArrayList<CheckPoint> checkPoints) {

        for (CheckPoint c : checkPoints) {

            // Input type "1" is checked through getCondition. The condition must be non-blank and
            // must not contain "Select". Every other input type needs a non-blank getValue.
            if (c.getInputType().equals("1")) {
                if (c.getCondition() != null && !c.getCondition().trim().isEmpty()) {
                    if (c.getCondition().contains("Select")) {
                        Utility.generalAlert(getContext(), "Not Selected!!!", "Please select " + c.getCheckPointParam());
                        return false;
                    }
                } else {
                    Utility.generalAlert(getContext(), "Not Selected!!!", "Please select " + c.getCheckPointParam());
                    return false;
                }
            } else {
                if (c.getValue() == null || c.getValue().trim().isEmpty()) {
                    Utility.generalAlert(getContext(), "Value Blank!!!", "Please enter " + c.getCheckPointParam());
                    return false;
                }
            }

            if (photoBase64_lightningArresterRoutineMaintenance == null || photoBase64_lightningArresterRoutineMaintenance.trim().isEmpty()) {
                Utility.generalAlert(getContext(), "Photo Blank!!!", "Please take photo of Lightning Arrester.");
                return false;
            }
        }
        return true;
    }

    /** Location updates feed this view, so they stop with it; onCreateView starts them again. */
    @Override
    public void onDestroyView() {
        stopLocationUpdates();
        super.onDestroyView();
    }

    /**
     * With GPS on, it removes any earlier callback and then creates the client, the callback and
     * the request, and starts updates. With GPS off it opens the location settings screen, and
     * onActivityResult calls this method again if GPS has been turned on there.
     */
    public void initializeLocationParameters() {
        boolean isGPSEnabled = GpsUtils.isGpsEnabled(getContext());

        if (isGPSEnabled) {
            // The previous callback, if any, is removed before the new one is registered.
            stopLocationUpdates();
            // GPS is on — initialize location tracking
            mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(getContext());
            mSettingsClient = LocationServices.getSettingsClient(getContext());

            mLocationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    super.onLocationResult(locationResult);
                    receiveLocation(locationResult);
                }
            };

            // Asks for high-accuracy fixes about every 5000 ms, accepts them as often as every 500
            // ms, and uses a 100 ms maximum wait. The same request is wrapped in
            // mLocationSettingsRequest so the settings check tests exactly what will be requested.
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
            // GPS is off — open settings to turn it on
            Intent turnGPSOn = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // The settings screen returns through onActivityResult with REQUEST_ENABLE_GPS.
            startActivityForResult(turnGPSOn, REQUEST_ENABLE_GPS);
        }
    }

    /**
     * Updates are requested only after the device settings satisfy mLocationSettingsRequest.
     * Looper.myLooper() is the looper of the thread that calls this method. Called from the main
     * thread, as it is here, the callbacks arrive on the main thread, which receiveLocation needs
     * because it changes views. On failure the toast shows the ApiException status code, or 0 for
     * any other exception.
     */
    private void startLocationUpdates() {
        mSettingsClient
                .checkLocationSettings(mLocationSettingsRequest)
                .addOnSuccessListener(locationSettingsResponse -> mFusedLocationProviderClient.requestLocationUpdates(mLocationRequest,
                        mLocationCallback, Looper.myLooper()))
                .addOnFailureListener(e -> {
                    int statusCode = e instanceof ApiException ? ((ApiException) e).getStatusCode() : 0;
                    Toast.makeText(getContext(), "GPS location unavailable (" + statusCode + ")", Toast.LENGTH_SHORT).show();
                });

    }

    /**
     * Does nothing before the first successful initializeLocationParameters, because the client is
     * still null then.
     */
    public void stopLocationUpdates() {

        if (mFusedLocationProviderClient != null) {
            mFusedLocationProviderClient.removeLocationUpdates(mLocationCallback)
                    .addOnCompleteListener(task -> {

                    });
        }

    }

    /**
     * Each fix turns the location icon on, shows both coordinates, and updates d_latitude and
     * d_longitude. Those two values decide whether the new-LA camera may open, and they are copied
     * into lat and log when the photo is decoded.
     */
    private void receiveLocation(LocationResult locationResult) {
        lastLocation = locationResult.getLastLocation();
        imageView_iconLocation.setImageResource(R.drawable.icon_location_on);
        textView_longitude.setText(String.valueOf(lastLocation.getLongitude()));
        textView_latitude.setText(String.valueOf(lastLocation.getLatitude()));
        d_latitude = lastLocation.getLatitude();
        d_longitude = lastLocation.getLongitude();
    }


    /**
     * The GPS request code is handled before the switch and then falls to default. If the user
     * comes back with GPS still off, nothing restarts, and tracking waits until the view is
     * created again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the location settings screen: updates start once GPS is on.
        if (requestCode == REQUEST_ENABLE_GPS && GpsUtils.isGpsEnabled(getContext())) {
            initializeLocationParameters();
        }

        switch (requestCode) {
            case TAKE_PHOTO:
                if (resultCode == Activity.RESULT_OK) {
                    ll_photo_container.setVisibility(View.VISIBLE);
                    DisplayMetrics dm = getResources().getDisplayMetrics();
                    int height = dm.heightPixels;
                    int width = dm.widthPixels;
                    float density = dm.density;

                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // The first decode reads only the width and height into options, without
                    // allocating a bitmap. The sample size is worked out from those values.
                    options.inJustDecodeBounds = true;

                    // Get the dimensions of the bitmap
                    BitmapFactory.decodeFile(photoAddress, options);
                    int photoHeight = options.outHeight;
                    int photoWidth = options.outWidth;
                    // This is the ratio of screen width to photo width, used to size the preview
                    // to the screen width while keeping the aspect ratio. For example, a
                    // 1080-pixel-wide screen and a 4000 by 3000 photo give 0.27, so the preview is
                    // 1080 by 810.
                    double newWidth = (float) width / photoWidth;

                    // Determine how much to scale down the image
                    int scaleFactor = ApplicationFunctions.calculateInSampleSize(options, 1024, 768);
                    options.inSampleSize = scaleFactor;
                    Log.v("UpdateContact", "*******************inSampleSize****" + options.inSampleSize);
                    // Decode the image file into a Bitmap sized to fill the view
                    options.inJustDecodeBounds = false;
                    Bitmap bitmap = BitmapFactory.decodeFile(photoAddress, options);
                    // On a failed decode the method returns early, so photo, lat and log keep the
                    // values from any earlier photo.
                    if (bitmap == null) {
                        Toast.makeText(requireContext(), "Invalid image captured!", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    ByteArrayOutputStream bytesIMage = new ByteArrayOutputStream();
                    // The bitmap is compressed to JPEG at quality 30 before Base64 encoding, which
                    // keeps the upload small.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 30, bytesIMage);

                    // The preview size comes from the original photo dimensions times the screen
                    // ratio, not from the sampled bitmap, so the preview fills the screen width
                    // whatever inSampleSize was chosen.
                    ll_photo.setLayoutParams(new LinearLayout.LayoutParams((int) (photoWidth * newWidth), (int) (photoHeight * newWidth)));
                    Drawable d = new BitmapDrawable(bitmap);
                    ll_photo.setBackground(d);

                    byte[] byteArray = bytesIMage.toByteArray();
                    // Base64.DEFAULT inserts line breaks into the output. The maintenance branch
                    // below uses NO_WRAP and produces a single line.
                    photo = Base64.encodeToString(byteArray, Base64.DEFAULT);
                    // The coordinates are taken when the photo is processed, not when the LA is
                    // saved, so the saved location is where the photo was taken.
                    lat = String.valueOf(d_latitude);
                    log = String.valueOf(d_longitude);
                } else {
                    Utility.generalAlert(getContext(), "Error!", "Some Error has occurred. Please try again.");
                }
                break;
            case REQUEST_GENERAL_HEALTH_MAINTENANCE_PHOTO:
                if (resultCode == Activity.RESULT_OK) {
                    // The path comes from the field, which onCreate may have restored. A missing
                    // file stops the branch with a toast and leaves any earlier photo string in
                    // place.
                    File photoFile = new File(lightningArresterEquipment_photoAddress);
                    if (!photoFile.exists()) {
                        Toast.makeText(requireContext(), "Image file not found!", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Load screen width
                    DisplayMetrics dm = getResources().getDisplayMetrics();
                    int screenWidth = dm.widthPixels;

                    // Decode bounds
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(lightningArresterEquipment_photoAddress, options);

                    int photoWidth = options.outWidth;
                    int photoHeight = options.outHeight;

                    // Bounds of zero or less mean the file could not be read as an image, so the
                    // branch stops before the real decode.
                    if (photoWidth <= 0 || photoHeight <= 0) {
                        Toast.makeText(requireContext(), "Invalid image captured!", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    options.inSampleSize = ApplicationFunctions.calculateInSampleSize(options, 1024, 768);
                    options.inJustDecodeBounds = false;

                    Bitmap bitmap = BitmapFactory.decodeFile(lightningArresterEquipment_photoAddress, options);
                    if (bitmap == null) {
                        Toast.makeText(requireContext(), "Image processing failed!", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Compress
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);
                    // NO_WRAP produces a single-line string for WebService.saveAssetImage.
                    String base64Photo = Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);

                    // The preview and the stored string change together. A non-blank string is
                    // what lets checkAllCheckPointsParameter pass the photo test.
                    imageView_lightningArresterRoutineMaintenance.setImageBitmap(bitmap);
                    // Store base64
                    photoBase64_lightningArresterRoutineMaintenance = base64Photo;

                    Log.d("BASE64_LENGTH", "Size: " + base64Photo.length());
                } else {
                    Utility.generalAlert(getContext(), "Error!", "Some Error has occurred. Please try again.");
                }
                break;
            default:
                break;
        }

    }

    /**
     * Tests only CAMERA. The new-LA card also checks both location permissions itself.
     */
    private boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }

    // Method to request camera permission
    private void requestCameraPermission() {
        requestPermissions(new String[]{Manifest.permission.CAMERA},
                REQUEST_CAMERA_PERMISSION);
    }

    // Handle the result of the permission request
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only shows a toast with the outcome. The camera is not opened, so the user taps the
        // photo button again after granting.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission granted
                Toast.makeText(getContext(), "Camera Permission Granted", Toast.LENGTH_SHORT).show();
            } else {
                // Permission denied
                Toast.makeText(getContext(), "Camera Permission Denied", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Reads the role through the static User getters once DBHelper returns a user. Only "AEE(S)"
     * and "AEE_RAPDRP" see the add-LA card. "EEE_MRT" and "AEE_MRT" get the periodicity_eee_mrt
     * entries, and every other role keeps the spinner entries set by the layout. A null or empty
     * role changes nothing.
     */
    private void setUserView() {

        if (dbHelper.getUser() != null) {
            if (User.getRole() != null && !User.getRole().isEmpty()) {
                if (User.getRole().trim().equals("AEE(S)") || User.getRole().trim().equals("AEE_RAPDRP")) {
                    cardView_addLA.setVisibility(View.VISIBLE);
                } else {
                    cardView_addLA.setVisibility(View.GONE);
                }

                if (User.getRole().trim().equals("EEE_MRT") || User.getRole().trim().equals("AEE_MRT")) {
                    ArrayAdapter<CharSequence> periodicityEEE_MRTAdapter = ArrayAdapter.createFromResource(getContext(), R.array.periodicity_eee_mrt, android.R.layout.simple_spinner_item);
                    periodicityEEE_MRTAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner_periodicity.setAdapter(periodicityEEE_MRTAdapter);
                }
            }
        }
    }

    /*---------------------------------------Get Due Check Points Async----------------------------------*/

    public class getDueCheckPointsAsync extends AsyncTask<Void, Void, Void> {
        /**
         * Asks the server whether maintenance for a periodicity is due, using the equipment id,
         * asset id and periodicity given to the constructor plus the user id and selected PSS.
         * Depending on the status it replies with, it either starts AsyncGetCheckPoint or shows an
         * alert.
         */
        String result = null, equipmentID, assetID, periodicity;
        /**
         * The dialog is built when the task object is constructed, using getContext(), so the task
         * must be created while the fragment is attached.
         */
        ProgressDialog progressDialog = new ProgressDialog(getContext());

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
            // The web call runs off the main thread, and its raw text is kept in result for
            // onPostExecute.
            result = WebService.getDueCheckPoints(equipmentID, assetID, periodicity, User.getUserId(), selectedPSS.getPssID());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            progressDialog.dismiss();

            // A null or empty reply goes straight to the generic error alert.
            if (result != null && !result.isEmpty()) {

                try {
                    // JSONTokener.nextValue shows the top-level type. Only an array is handled,
                    // and an object or bare string falls to the error alert.
                    if (new JSONTokener(result).nextValue() instanceof JSONArray) {
                        DueCheckPoint dueCheckPoint = new DueCheckPoint();
                        // Only the first element is read. An empty array makes getJSONObject
                        // throw, and the outer catch shows the error alert.
                        JSONObject jsonObject = new JSONArray(result).getJSONObject(0);

                        try {
                            // A reply without a Status key leaves the status null, which leads to
                            // the "Error!!!" alert further down.
                            dueCheckPoint.setStatus(jsonObject.getString("Status"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The exact strings INVALID, NEW, NOT_AVAILABLE and AVAILABLE are matched,
                        // and any other status gets the same alert as INVALID. NEW and AVAILABLE
                        // both go on to load check points. NOT_AVAILABLE only tells the user the
                        // next due date.
                        if (dueCheckPoint.getStatus() != null) {
                            if (dueCheckPoint.getStatus().equals("INVALID")) {
                                Utility.generalAlert(getContext(), "Invalid!!!", "We are unbale to get maintenance schedule date. ");
                            } else if (dueCheckPoint.getStatus().equals("NEW")) {
                                // For NEW the check points are fetched at once with the untrimmed
                                // spinner text. The due-date query was sent the trimmed text.
                                new AsyncGetCheckPoint().execute(Utility.LIGHTNING_ARRESTER_ID, spinner_periodicity.getSelectedItem().toString());
                            } else if (dueCheckPoint.getStatus().equals("NOT_AVAILABLE")) {
                                // Each field is read in its own try, so a missing key leaves only
                                // that field unset and the others are still read.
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

                                // Show the next due date reformatted without the time part
                                String nextDueDate = dueCheckPoint.getNextDueDate();
                                // The next due date is parsed as dd/MM/yyyy HH:mm:ss and shown as
                                // dd/MM/yyyy. A date in any other format throws ParseException and
                                // shows the "Not Available" alert instead.
                                SimpleDateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                                SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy");
                                try {
                                    String formattedDate = outputFormat.format(inputFormat.parse(nextDueDate));
                                    Utility.generalAlert(getContext(), "Maintenance Not Yet Scheduled", "Your next scheduled maintenance is on " + formattedDate + ".\nPlease perform it on or after the scheduled date.");
                                } catch (ParseException e) {
                                    Utility.generalAlert(getContext(), "Not Available", "Maintenance not available");
                                    e.printStackTrace();
                                }
                            } else if (dueCheckPoint.getStatus().equals("AVAILABLE")) {

                                // The fields are filled the same way as for NOT_AVAILABLE, and
                                // then the check point fetch starts with the current spinner text.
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
                                new AsyncGetCheckPoint().execute(Utility.LIGHTNING_ARRESTER_ID, spinner_periodicity.getSelectedItem().toString());
                            } else {
                                Utility.generalAlert(getContext(), "Invalid!!!", "We are unbale to get maintenance schedule date. ");
                            }
                        } else {
                            Utility.generalAlert(getContext(), "Error!!!", "We are unbale to get maintenance date. Please try after some time");
                        }
                    } else {
                        Utility.generalAlert(getContext(), "Error!!!", "We are unable to get scheduled date. Please try again later.");
                    }
                } catch (Exception e) {
                    Utility.generalAlert(getContext(), "Error!!!", "We are unable to get scheduled date. Please try again later.");
                    e.printStackTrace();
                }

            } else {
                Utility.generalAlert(getContext(), "Error!!!", "We are unable to get scheduled date. Please try again later.");
            }
        }

    }

    /*---------------------------------------Get Check Points Async----------------------------------*/

    public class AsyncGetCheckPoint extends AsyncTask<String, Void, Void> {
        /**
         * Loads the check points for the equipment id in parameter[0] and the periodicity in
         * parameter[1] through Process. If it gets at least one, it moves from ll_periodicity to
         * ll_checkPoints.
         */
        ProgressDialog progressDialog = new ProgressDialog(getContext());

        public AsyncGetCheckPoint() {
        }

        @Override
        protected void onPreExecute() {
            progressDialog.setTitle("Fetching Check Points");
            progressDialog.setMessage("Please wait.....");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(String... parameter) {
            System.out.println("Parameter:" + parameter[0] + ":" + parameter[1]);
            // The result goes into the shared checkPoints field. The adapter built below is given
            // that same list, and the upload later reads the values back through
            // getCheckPointData.
            checkPoints = process.getCheckPoint(parameter[0], parameter[1]);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            progressDialog.dismiss();
            // A null or empty result keeps the periodicity layout on screen and shows a dialog
            // naming the selected periodicity.
            if (checkPoints != null && checkPoints.size() > 0) {

                ll_periodicity.setVisibility(View.GONE);
                ll_checkPoints.setVisibility(View.VISIBLE);

                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                rv_routineMaintains.setLayoutManager(linearLayoutManager);

                // A new adapter is made on every fetch, replacing any earlier one, so entries from
                // a previous periodicity do not carry over.
                checkPointAdapter = new RecyclerCheckPointAdapter(getContext(), checkPoints);
                rv_routineMaintains.setAdapter(checkPointAdapter);
                checkPointAdapter.notifyDataSetChanged();
            } else {

                Dialog dialog = Utility.generalAlertDialog("Check Points Not Found", spinner_periodicity.getSelectedItem().toString() + " maintains not available for Lightning Arrester." + "          ", getContext());
                TextView ok = dialog.findViewById(R.id.d_ga_ok);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }
    }

    /*---------------------------------------Lightning Arrester Maintenance Image Async----------------------------------*/

    public class LightningArresterMaintenanceImageAsync extends AsyncTask<Void, Void, Void> {
        /**
         * First step of the upload. It sends the maintenance photo. Only a reply equal to
         * "SUCCESS" leads on to AsyncInsertLACheckPoints, and every other reply ends the chain
         * with an alert.
         */
        String result = null;
        ProgressDialog progressDialog = new ProgressDialog(getContext());

        @Override
        protected void onPreExecute() {
            progressDialog.setTitle("Uploading Lightning Arrester Photo");
            progressDialog.setMessage("Please wait.....");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
        @Override
        protected Void doInBackground(Void... voids) {
            // The image is saved against equipment Utility.LIGHTNING_ARRESTER_ID, the selected PSS
            // and the chosen periodicity, with an empty asset id.
            result = WebService.saveAssetImage(spinner_periodicity.getSelectedItem().toString(), Utility.LIGHTNING_ARRESTER_ID, selectedPSS.getPssID(), "", photoBase64_lightningArresterRoutineMaintenance);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            // The dialog is cancelled only if it is still showing.
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.cancel();

            if (result != null && !result.trim().isEmpty()) {

                // The comparison is exact and case-sensitive. The LA insert below instead accepts
                // any reply that contains "Success".
                if (result.equals("SUCCESS")) {

                    AsyncInsertLACheckPoints asyncInsertLACheckPoints = new AsyncInsertLACheckPoints();
                    new User();
                    // Parameters are an empty string, the user id, the PSS id and the periodicity
                    // text. The check point values themselves are read from checkPointAdapter
                    // inside the task.
                    asyncInsertLACheckPoints.execute("", User.getUserId(), selectedPSS.getPssID(), spinner_periodicity.getSelectedItem().toString());

                } else {
                    Utility.generalAlert(getContext(), "Uploading Error!!!", "Unable to upload LA image.");
                }
            } else {
                Utility.generalAlert(getContext(), "Server Error", "Unable to get response from server");
            }



        }
    }

    /*---------------------------------------Insert LA Details Async----------------------------------*/

    public class AsyncInsertLADetails extends AsyncTask<LAModel, Void, Void> {
        /**
         * Sends a new LAModel through Process.insertLADetails. On a reply containing "Success",
         * closing the dialog returns to the menu, clears the form and starts AsyncGetLADetails for
         * the selected PSS.
         */
        String result;
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setTitle("Uploading LA Details");
            progressDialog.setMessage("Please wait....");
            progressDialog.show();
            progressDialog.setCancelable(false);
        }

        @Override
        protected Void doInBackground(LAModel... laModels) {
            result = process.insertLADetails(laModels[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            progressDialog.dismiss();
            // A null reply, or one without the substring "Success", shows the failure dialog and
            // keeps the form filled so the user can try again.
            if (result != null && result.contains("Success")) {
                Dialog dialog = Utility.generalAlertDialog("Successfully Uploaded", "Lightning Arrester details successfully uploaded to server.", getContext());
                TextView ok = dialog.findViewById(R.id.d_ga_ok);
                ok.setText("Close");
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        ll_addNewLA.setVisibility(View.GONE);
                        ll_LAActivity.setVisibility(View.VISIBLE);
                        resetAddNewLALayout();
                        // Starts AsyncGetLADetails with the current context, PSS id and activity.
                        new AsyncGetLADetails(getContext(), selectedPSS.getPssID(), getActivity()).execute();
                    }
                });
                dialog.show();
            } else {
                Dialog dialog = Utility.generalAlertDialog("Failed", "Lightning Arrester details failed to upload.", getContext());
                TextView ok = dialog.findViewById(R.id.d_ga_ok);
                ok.setText("Close");
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }
    }


    /*-------------------------------Async Check Point Details--------------------------*/

    public class AsyncInsertLACheckPoints extends AsyncTask<String, Void, Void> {
        /**
         * Final step of the upload. It sends all check point values in one call and shows the
         * server's reply text as the dialog message, whatever it says.
         */
        ProgressDialog progressDialog = new ProgressDialog(getContext());
        String response;

        @Override
        protected void onPreExecute() {

            progressDialog.setTitle("Uploading LA Check Points");
            progressDialog.setMessage("Please wait.....");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(String... parameter) {
            // Reads the adapter's current entries when the task runs, so values edited after
            // validation are included in the upload.
            response = WebService.insertLACheckPointDetailsBulk(checkPointAdapter.getCheckPointData(), parameter[1], parameter[2], parameter[3]);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            progressDialog.dismiss();
            Dialog dialog = Utility.generalAlertDialog("Lightning Arrester", response, getContext());
            // The dialog cannot be cancelled, so Close is the only way out, and Close always
            // rebuilds the screen.
            dialog.setCancelable(false);
            TextView ok = dialog.findViewById(R.id.d_ga_ok);
            ok.setText("Close");
            dialog.show();
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();

                    // Replacing the fragment in R.id.container with a new LightningArrester throws
                    // away all the fields, photos and layout state and starts again from the
                    // activity menu. getActivity() must still be non-null when Close is tapped.
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.container, new LightningArrester());
                    fragmentTransaction.commit();
                }
            });
        }
    }

}

/*
 * Drives the AB switch screen for the selected PSS, covering two jobs: registering a new switch
 * with its status, GPS position and photo, and recording routine maintenance for a chosen
 * periodicity. The screen is one layout whose panels are swapped by visibility as the user moves
 * between the main cards, the add form, the switch list, the periodicity picker and the
 * check-point list. Fused location updates keep d_latitude and d_longitude current, and both
 * camera handlers refuse to start until a non-zero fix exists. Maintenance runs as a chain of
 * tasks: the due-date check, then the check-point fetch, then the image upload, and only after an
 * exact "SUCCESS" the bulk check-point upload. That last step ends by replacing this fragment with
 * a fresh instance, which resets all state.
 */
package com.jalbelio.pssassetmanagement.fragment;

import android.Manifest;
import android.app.Activity;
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
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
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
import com.jalbelio.pssassetmanagement.adapters.RecyclerABSwitchAdapter;
import com.jalbelio.pssassetmanagement.adapters.RecyclerCheckPointAdapter;
import com.jalbelio.pssassetmanagement.applicationCommon.ApplicationFunctions;
import com.jalbelio.pssassetmanagement.asyncTask.AsyncGetABSwitchDetails;
import com.jalbelio.pssassetmanagement.dataBase.DBHelper;
import com.jalbelio.pssassetmanagement.model.ABSwitchModel;
import com.jalbelio.pssassetmanagement.model.CheckPoint;
import com.jalbelio.pssassetmanagement.model.DueCheckPoint;
import com.jalbelio.pssassetmanagement.model.SelectedPSS;
import com.jalbelio.pssassetmanagement.model.User;
import com.jalbelio.pssassetmanagement.utils.GpsUtils;
import com.jalbelio.pssassetmanagement.utils.SelectABSwitchListener;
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
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Implements SelectABSwitchListener, so whoever holds this fragment as the listener reports the
 * chosen switch through onItemClicked. That call opens the periodicity panel for that switch.
 */
public class ABSwitch extends Fragment implements SelectABSwitchListener {
    /**
     * Each ll_ panel is one screen of the same layout. The click handlers navigate by setting the
     * current panel GONE and the target panel VISIBLE, so any new panel needs its own pair of
     * visibility calls.
     */
    LinearLayout ll_ABSwitchActivity, ll_addNewABSwitch, ll_indicator, ll_photo,ll_photo_container,ll_ABSwitchList,ll_periodicity,ll_checkPoints;
    CardView cardView_addABSwitch, cardView_routineABSwitch, cardView_takeABSwitchPhoto;
    RecyclerView recyclerView_ABSwitch,rv_ABSwitchList,rv_routineMaintains;
    ImageView imageView_takeABSwitchPhoto, imageView_close,imageView_iconLocation,imageView_backABSwitchActivity,imageView_backABSwitchList,imageView_backPeriodicity,imageView_abSwitchRoutineMaintenance;
    EditText editText_ABSwitchName;
    TextView textView_longitude,textView_latitude,textView_abSwitchID,button_submitPeriodicity,button_uploadCheckPoints;
    MaterialButton button_saveDetails;
    DBHelper dbHelper;
    ArrayList<ABSwitchModel> arrABSwitch;
    Spinner spinner_ABSwitchIsActive,spinner_periodicity;
    /**
     * Request code for the system location settings screen. When onActivityResult sees it and GPS
     * is now on, it restarts location setup.
     */
    private static final int REQUEST_ENABLE_GPS = 1004;
    /**
     * Request code for the new-switch photo. It is kept distinct from
     * REQUEST_AB_SWITCH_MAINTENANCE_PHOTO and REQUEST_ENABLE_GPS because onActivityResult tells
     * the three results apart only by this number.
     */
    public static final int TAKE_PHOTO = 3;
    /**
     * photo holds the Base64 JPEG of the new-switch picture. lat and log are text copies of the
     * fix taken when that picture came back. photoAddress is the file the camera writes for the
     * new-switch picture. photoBase64_abSwitchRoutineMaintenance is the watermarked maintenance
     * picture that the upload checks and sends.
     */
    String photo, lat, log,photoAddress,photoBase64_abSwitchRoutineMaintenance;
    /**
     * Null until the first location result arrives. Both camera handlers treat null and 0.0 alike
     * as "no fix yet".
     */
    Double d_latitude, d_longitude;
    /**
     * Most recent Location from the fused provider. receiveLocation overwrites it on every update.
     */
    private Location lastLocation;

    private FusedLocationProviderClient mFusedLocationProviderClient;
    private SettingsClient mSettingsClient;
    private LocationRequest mLocationRequest;
    private LocationSettingsRequest mLocationSettingsRequest;
    private LocationCallback mLocationCallback;
    /**
     * The switch chosen through onItemClicked. Its id is shown on the periodicity panel.
     */
    ABSwitchModel maintainsABSwitch;
    com.jalbelio.pssassetmanagement.process.Process process;
    /**
     * Written on the background thread by AsyncGetCheckPoint.doInBackground and read in its
     * onPostExecute. A later fetch replaces the whole list.
     */
    ArrayList<CheckPoint> checkPoints;
    RecyclerCheckPointAdapter checkPointAdapter;

    /**
     * Loaded from the local database in onCreateView. Its PSS id goes with the new-switch save,
     * the due-date request, the image upload and the check-point upload.
     */
    private  SelectedPSS selectedPSS;
    /**
     * Read from the local database in onCreateView; the role checks themselves go through the
     * static User accessors.
     */
    User user;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            photoAddress = savedInstanceState.getString("photoAddress");
            abSwitchEquipment_photoAddress = savedInstanceState.getString("abSwitchEquipment_photoAddress");
        }

        Bundle args = getArguments();
    }

    /** The camera app may outlive this screen; the photo paths let the new one find the file. */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Called before the fragment may be destroyed while the camera app is in front. Both paths
        // are written even when null.
        super.onSaveInstanceState(outState);
        outState.putString("photoAddress", photoAddress);
        outState.putString("abSwitchEquipment_photoAddress", abSwitchEquipment_photoAddress);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fragment_a_b_switch, viewGroup, false);

        cardView_addABSwitch = view.findViewById(R.id.cardView_addABSwitch);
        ll_ABSwitchActivity = view.findViewById(R.id.ll_ABSwitchActivity);
        cardView_routineABSwitch = view.findViewById(R.id.cardView_routineABSwitch);
        recyclerView_ABSwitch = view.findViewById(R.id.recyclerView_ABSwitch);
        ll_indicator = view.findViewById(R.id.linearLayout_indicator);
        imageView_takeABSwitchPhoto = view.findViewById(R.id.imageView_takeABSwitchPhoto);
        imageView_abSwitchRoutineMaintenance = view.findViewById(R.id.imageView_abSwitchRoutineMaintenance);


        ll_addNewABSwitch = view.findViewById(R.id.ll_addNewABSwitch);
        imageView_close = view.findViewById(R.id.imageView_close);
        editText_ABSwitchName = view.findViewById(R.id.editText_ABSwitchName);
        spinner_ABSwitchIsActive = view.findViewById(R.id.spinner_ABSwitchIsActive);
        button_saveDetails = view.findViewById(R.id.button_saveDetails);
        imageView_iconLocation = view.findViewById(R.id.imageView_locationIcon);
        textView_longitude = view.findViewById(R.id.textView_longitude);
        textView_latitude = view.findViewById(R.id.textView_latitude);
        cardView_takeABSwitchPhoto = view.findViewById(R.id.cardView_takeABSwitchPhoto);
        ll_photo_container = view.findViewById(R.id.linearLayout_container_photo);
        ll_photo = view.findViewById(R.id.linearLayout_photo);
        imageView_backABSwitchActivity = view.findViewById(R.id.imageView_backABSwitchFragment);
        ll_ABSwitchList = view.findViewById(R.id.ll_ABSwichList);
        rv_ABSwitchList = view.findViewById(R.id.rv_ABSwitchList);
        ll_periodicity = view.findViewById(R.id.ll_periodicity);
        imageView_backABSwitchList = view.findViewById(R.id.imageView_backABSwitchList);
        textView_abSwitchID = view.findViewById(R.id.textView_ABSwitchID);
        spinner_periodicity = view.findViewById(R.id.spinner_periodicity);
        button_submitPeriodicity = view.findViewById(R.id.button_submitPeriodicity);
        ll_checkPoints = view.findViewById(R.id.ll_checkPoints);
        rv_routineMaintains = view.findViewById(R.id.rv_routineMaintains);
        imageView_backPeriodicity = view.findViewById(R.id.imageView_backPeriodicity);
        button_uploadCheckPoints = view.findViewById(R.id.button_uploadCheckPoints);

        // One DBHelper and one Process are created per view. The async tasks and validation reuse
        // them rather than making their own.
        dbHelper = new DBHelper(getContext());
        process = new com.jalbelio.pssassetmanagement.process.Process(getContext());
        selectedPSS = dbHelper.getSelectedPSS();
        user = dbHelper.getUser();
        // Either starts location updates at once or sends the user to the location settings
        // screen. In the second case onActivityResult resumes the setup.
        initializeLocationParameters();
        // Loads the periodicity list for three roles. setUserView may then hide the add card and,
        // for the MRT roles, install a different periodicity list.
        setPeriodicity();

        setUserView();

        cardView_addABSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves the main panel for the add form. The form keeps whatever status and photo
                // were left from an earlier visit unless it was closed through imageView_close.
                ll_ABSwitchActivity.setVisibility(View.GONE);
                ll_addNewABSwitch.setVisibility(View.VISIBLE);
            }
        });

        imageView_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_addNewABSwitch.setVisibility(View.GONE);
                ll_ABSwitchActivity.setVisibility(View.VISIBLE);
                // Resets the status spinner and drops the captured picture, so the form opens
                // empty next time. The stored coordinates are left as they are.
                resetAddNewABSwitchLayout();
            }
        });

        imageView_backABSwitchList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back from the periodicity panel to the switch list panel.
                ll_periodicity.setVisibility(View.GONE);
                ll_ABSwitchList.setVisibility(View.VISIBLE);
            }
        });

        imageView_backABSwitchActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back from the switch list to the main panel.
                ll_ABSwitchList.setVisibility(View.GONE);
                ll_ABSwitchActivity.setVisibility(View.VISIBLE);
            }
        });

        imageView_backPeriodicity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back from the check-point list to the periodicity panel. The adapter and
                // the values entered in it stay until the next fetch.
                ll_checkPoints.setVisibility(View.GONE);
                ll_periodicity.setVisibility(View.VISIBLE);
            }
        });

        button_saveDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the status spinner is validated before the confirm dialog. photo, lat and
                // log are sent as the last TAKE_PHOTO result left them.
                if (checkAddABSwitch()) {
                    // The connectivity check runs before the confirm dialog, so an offline user
                    // gets the internet alert instead of a question they cannot act on.
                    if (Utility.isOnline(getContext())) {
                        // The trailing spaces and newline in the message are part of the text
                        // handed to the dialog and widen what it displays.
                        final Dialog dialog = Utility.generalAlertDialog("Save AB Switch Details", "Are you sure want to save this?                  \n", getContext());
                        TextView yes = dialog.findViewById(R.id.d_ga_ok);
                        TextView no = dialog.findViewById(R.id.d_ga_cancel);
                        no.setVisibility(View.VISIBLE);
                        dialog.show();
                        yes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ABSwitchModel abSwitchModel =  new ABSwitchModel();
                                // Utility.AB_SWITCH_ID is the same equipment id passed to the
                                // due-date, check-point and image calls.
                                abSwitchModel.setEquipmentID(Utility.AB_SWITCH_ID);
                                abSwitchModel.setPssID(selectedPSS.getPssID());

                                // Any case of "Active" maps to "Y" and every other entry maps to
                                // "N". The placeholder entry never reaches this point because
                                // checkAddABSwitch has already rejected it.
                                if (spinner_ABSwitchIsActive.getSelectedItem().toString().equalsIgnoreCase("Active")) {
                                    abSwitchModel.setIsActive("Y");
                                } else {
                                    abSwitchModel.setIsActive("N");
                                }
                                User user1 = new User();
                                abSwitchModel.setEnterBy(user1.getUserId());
                                abSwitchModel.setPhoto(photo);
                                abSwitchModel.setLatitude(lat);
                                abSwitchModel.setLongitude(log);

                                // The save runs in AsyncInsertABSwitchDetails. The confirm dialog
                                // closes immediately, and that task shows its own progress and
                                // result dialogs.
                                new AsyncInsertABSwitchDetails().execute(abSwitchModel);
                                dialog.dismiss();

                            }
                        });

                        no.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    } else
                        Utility.internetAlertDialog(getContext());
                }
            }
        });

        cardView_routineABSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_ABSwitchActivity.setVisibility(View.GONE);
                ll_periodicity.setVisibility(View.VISIBLE);
            }
        });

        button_submitPeriodicity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner's placeholder entry is recognised by containing "Select". Any real
                // periodicity whose text contains that word would be blocked here too.
                if (spinner_periodicity.getSelectedItem().toString().contains("Select")){
                    Toast.makeText(getContext(), "Please select periodicity", Toast.LENGTH_SHORT).show();
                }else {
                    ABSwitchModel maintainsABSwitch = ABSwitch.this.maintainsABSwitch;

                    // Clears any maintenance picture from an earlier periodicity so it cannot
                    // travel with the new check points. checkAllCheckPointsParameter then insists
                    // on a fresh picture.
                    photoBase64_abSwitchRoutineMaintenance = null;
                    imageView_abSwitchRoutineMaintenance.setImageBitmap(null);




                    if (Utility.isOnline(getContext())) {
                        // Sends an empty asset id and the trimmed periodicity text. The later
                        // check-point fetch and both uploads read the spinner text untrimmed.
                        new  getDueCheckPointsAsync(Utility.AB_SWITCH_ID,"", spinner_periodicity.getSelectedItem().toString().trim()).execute();
                    }
                    else {
                        Utility.internetAlertDialog(getContext());
                    }
                }
            }
        });

        button_uploadCheckPoints.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkPointAdapter is only created when AsyncGetCheckPoint finds check points,
                // and this button sits in the panel that only becomes visible at that point. An
                // empty list makes the tap do nothing.
                if (checkPointAdapter.getCheckPointData().size() > 0) {
                    // Validation stops at the first incomplete check point or a missing picture,
                    // and shows an alert naming what is missing.
                    if (checkAllCheckPointsParameter(checkPointAdapter.getCheckPointData())) {
                        if (Utility.isOnline(getContext())) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.setMessage("Are your sure want to upload ?");
                            builder.setTitle("Alert !");
                            builder.setCancelable(false);
                            builder.setPositiveButton(
                                    "Yes", (dialog, which) -> {
                                        // The upload starts with the image. The check points are
                                        // sent only after the image call answers exactly
                                        // "SUCCESS", so an image failure leaves nothing half-saved
                                        // from this chain.
                                        new InsertABSwitchMaintenanceImageAsync().execute();
                                        dialog.dismiss();
                                    });

                            builder.setNegativeButton(
                                    "No", (dialog, which) -> dialog.cancel());

                            AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                        } else {
                            Utility.internetAlertDialog(getContext());
                        }
                    }
                }
            }
        });

        cardView_takeABSwitchPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects camera, coarse and fine location permissions together. If any is
                // missing, the handler shows a generic alert and does not request them, unlike the
                // maintenance camera handler.
                List<String> listPermissionsNeeded = new ArrayList<>();
                int storagepermissionCheck = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA);
                int storagepermissionCheck2 = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION);
                int storagepermissionCheck3 = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION);
                if (storagepermissionCheck != PackageManager.PERMISSION_GRANTED) {
                    listPermissionsNeeded.add(Manifest.permission.CAMERA);
                }
                if (storagepermissionCheck2 != PackageManager.PERMISSION_GRANTED) {
                    listPermissionsNeeded.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                }
                if (storagepermissionCheck3 != PackageManager.PERMISSION_GRANTED) {
                    listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
                }
                if (listPermissionsNeeded.size() == 0) {
                    // Status is checked before the picture is taken, so the form is already valid
                    // when the photo returns.
                    if (checkAddABSwitch()) {
                        // A fix that is null or exactly 0.0 on either axis counts as missing, and
                        // the user is asked to wait.
                        if (d_latitude != null && d_latitude != 0.0 && d_longitude != null && d_longitude != 0.0) {
                            if (getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
                                Intent photoPickerIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                                // The file is created before the camera starts, and its absolute
                                // path is kept in photoAddress. The TAKE_PHOTO branch of
                                // onActivityResult then decodes the full-size image the camera
                                // writes there; a null file means no path could be made and the
                                // camera is not launched.
                                File newfile = ApplicationFunctions.createPhotoFile("VCB", User.getPssName(), getActivity());
                                if (newfile != null) {
                                    String photoPath = newfile.getAbsolutePath();
                                    Uri photoURI = ApplicationFunctions.getFileUri(getContext(), newfile);

                                    photoAddress = photoPath;
                                    photoPickerIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                                    // The result comes back to this fragment's onActivityResult
                                    // under TAKE_PHOTO.
                                    startActivityForResult(photoPickerIntent, TAKE_PHOTO);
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
                }
            }
        });

        imageView_takeABSwitchPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The maintenance picture needs only the camera permission. When it is missing the
                // permission is requested and this tap ends, so the user has to tap again after
                // granting it.
                if(!hasCameraPermission()) {
                    requestCameraPermission();
                    return;
                }

                // The watermark stamped on this picture carries the coordinates, so no camera is
                // launched until a non-zero fix exists.
                if (d_longitude == null || d_longitude ==0.0 || d_latitude == null || d_latitude == 0.0){
                    Toast.makeText(getContext(), "Getting Location Please Wait...", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (requireContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {

                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                    // The maintenance picture uses Utility's file and URI helpers, while the
                    // new-switch picture uses ApplicationFunctions. The path is stored in
                    // abSwitchEquipment_photoAddress, which survives recreation through
                    // onSaveInstanceState.
                    File newfile = Utility.createPhotoFile("ABSwitch","Maintenance",getActivity());
                    if (newfile != null) {
                        abSwitchEquipment_photoAddress = newfile.getAbsolutePath();
                        Uri photoURI = Utility.getFileUri(requireContext(), newfile);
                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                        // Grants the camera app read and write access to the content URI, so it
                        // can store the full-size image in this file.
                        cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        startActivityForResult(cameraIntent, REQUEST_AB_SWITCH_MAINTENANCE_PHOTO);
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
     * Stores every check point currently held by the adapter as a pending upload, one insert each,
     * in list order. It requires checkPointAdapter to exist; an empty list inserts nothing.
     */
    private void saveMaintainsData() {

        ArrayList<CheckPoint> data = checkPointAdapter.getCheckPointData();

        for (int i = 0; i < data.size(); i++) {
           dbHelper.insertPendingUpload(data.get(i));
        }

    }

    /**
     * Returns false and shows an alert while the status spinner still shows its placeholder,
     * detected by the text containing "Select". Both the save button and the new-switch camera
     * handler use it as their only form check.
     */
    public boolean checkAddABSwitch() {

        if (spinner_ABSwitchIsActive.getSelectedItem().toString().contains("Select")) {
            Utility.generalAlert(getContext(), "Not Found", "Please select status(active/inactive).");
            return false;
        }
        return true;
    }

    @Override
    public void onItemClicked(ABSwitchModel maintainsABSwitch) {
        this.maintainsABSwitch = maintainsABSwitch;
        textView_abSwitchID.setText(maintainsABSwitch.getAbSwitchID());
        ll_ABSwitchList.setVisibility(View.GONE);
        ll_periodicity.setVisibility(View.VISIBLE);
    }

    private void resetAddNewABSwitchLayout() {
        // Selecting the first spinner entry brings back whatever status entry the layout lists
        // first. The picture is cleared both from the background and from the field the save
        // reads.
        spinner_ABSwitchIsActive.setSelection(0);

        ll_photo.setBackground(null);
        photo = null;
    }

    /**
     * Fills the horizontal switch carousel from the local database and builds one dot per switch
     * below it, colouring the dot of the first visible item red while scrolling. When the database
     * returns null or an empty list, nothing is touched and the previous adapter and dots remain.
     */
    public void setRecyclerView_LADetails() {

        arrABSwitch = dbHelper.getABSwitchDetails();

        if (arrABSwitch != null && arrABSwitch.size() > 0) {

            final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
            recyclerView_ABSwitch.setLayoutManager(layoutManager);
            final RecyclerABSwitchAdapter adapter = new RecyclerABSwitchAdapter(getContext(), arrABSwitch);
            recyclerView_ABSwitch.setAdapter(adapter);
            SnapHelper helper = new LinearSnapHelper();
            // LinearSnapHelper.attachToRecyclerView throws IllegalStateException if the
            // RecyclerView already has an OnFlingListener. Clearing it first lets this method run
            // again on the same list.
            recyclerView_ABSwitch.setOnFlingListener(null);
            helper.attachToRecyclerView(recyclerView_ABSwitch);

            recyclerView_ABSwitch.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {

                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                    int last = layoutManager.findLastVisibleItemPosition();

                }
            });

            final int itemCount = adapter.getItemCount();
            // Old dots are removed first, so repeated calls rebuild the row instead of appending
            // to it.
            ll_indicator.removeAllViews();
            for (int j = 0; j < itemCount; j++) {
                ImageView imageView = new ImageView(getContext());
                // Each dot is a fixed 25 by 25 pixels regardless of screen density.
                imageView.setLayoutParams(new ViewGroup.LayoutParams(25, 25));
                imageView.setImageResource(R.drawable.icon_dot);
                ll_indicator.addView(imageView);
            }

            // Marks the first visible position red and every other dot plain. With four switches
            // and item 2 first on screen, dots 0, 1 and 3 show icon_dot and dot 2 shows
            // icon_dot_red. The listener only runs on scroll, so all dots stay plain until the
            // first scroll.
            recyclerView_ABSwitch.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                    int last = layoutManager.findLastVisibleItemPosition();

                    for (int pos = 0; pos < itemCount; pos++) {
                        ImageView imageView = (ImageView) ll_indicator.getChildAt(pos);
                        // A dot may be missing if the indicator row holds fewer children than
                        // itemCount; such positions are skipped instead of failing.
                        if (imageView != null)
                            imageView.setImageResource(pos == firstVisiblePosition ? R.drawable.icon_dot_red : R.drawable.icon_dot);
                    }
                }
            });

        }

    }


    /**
     * Checks every check point in order. Input type "1" needs a chosen condition that is not blank
     * and does not contain "Select"; any other type needs a non-blank value. For a list with a
     * selection item still on its placeholder followed by a blank value item, only the first alert
     * appears and false is returned.
     */
    private boolean checkAllCheckPointsParameter(ArrayList<CheckPoint> checkPoints) {

        for (CheckPoint _checkPoint : checkPoints) {
            // getInputType is compared with equals on the check point's own value, so a null input
            // type would throw here rather than fall into the value branch.
            if (_checkPoint.getInputType().equals("1")) {
                if (_checkPoint.getCondition() == null || _checkPoint.getCondition().trim().isEmpty()) {
                    Utility.generalAlert(getContext(), "Not Selected!!!", "Please select " + _checkPoint.getCheckPointParam());
                    return false;
                } else {
                    if (_checkPoint.getCondition().contains("Select")) {
                        Utility.generalAlert(getContext(), "Not Selected!!!", "Please select " + _checkPoint.getCheckPointParam());
                        return false;
                    }
                }
            } else {
                if (_checkPoint.getValue() == null || _checkPoint.getValue().trim().isEmpty()) {
                    Utility.generalAlert(getContext(), "Value Blank!!!", "Please enter " + _checkPoint.getCheckPointParam());
                    return false;
                }
            }
        }

        // The picture is checked only after every check point passes, so missing entries are
        // reported before the missing photo.
        if (photoBase64_abSwitchRoutineMaintenance == null || photoBase64_abSwitchRoutineMaintenance.trim().isEmpty()) {
            Utility.generalAlert(getContext(), "Photo Blank!!!", "Please take photo of Ab Switch.");
            return false;
        }

        return true;
    }

    /**
     * Location implementation
     */

    /** Location updates feed this view, so they stop with it; onCreateView starts them again. */
    @Override
    public void onDestroyView() {
        stopLocationUpdates();
        super.onDestroyView();
    }

    /**
     * With GPS on, it builds the fused client, settings client, callback and a high-accuracy
     * request, then starts updates. With GPS off, it opens the system location settings under
     * REQUEST_ENABLE_GPS instead, and no client is created.
     */
    public void initializeLocationParameters() {
        if (GpsUtils.isGpsEnabled(getContext())) {
            // The previous callback, if any, is removed before the new one is registered.
            stopLocationUpdates();
            mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(getContext());
            mSettingsClient = LocationServices.getSettingsClient(getContext());
            // Each delivered batch goes to receiveLocation, which updates the on-screen
            // coordinates and the fix fields the camera handlers check.
            mLocationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    super.onLocationResult(locationResult);
                    receiveLocation(locationResult);
                }
            };

            mLocationRequest = LocationRequest.create()
                    .setInterval(5000)            // 5 seconds, in milliseconds
                    .setFastestInterval(500)        // half a second, in milliseconds
                    .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY).setMaxWaitTime(100);

            // The settings request wraps the same LocationRequest. startLocationUpdates checks it
            // against the device settings before asking for updates.
            final LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();

            builder.addLocationRequest(mLocationRequest);
            mLocationSettingsRequest = builder.build();

            // When GPS is off, the settings screen opens instead. onActivityResult calls this
            // method again for REQUEST_ENABLE_GPS, so updates begin once the user turns GPS on.
            startLocationUpdates();

        } else {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(intent, REQUEST_ENABLE_GPS);
        }
    }

    /**
     * Requests updates only after the settings check succeeds, delivering callbacks on the calling
     * thread's Looper. On failure it shows a toast with the ApiException status code, or 0 for any
     * other exception, and does not prompt the user to change settings.
     */
    private void startLocationUpdates() {
        mSettingsClient
                .checkLocationSettings(mLocationSettingsRequest)
                .addOnSuccessListener(locationSettingsResponse -> mFusedLocationProviderClient
                        .requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper())).addOnFailureListener(e -> {
            int statusCode = e instanceof ApiException ? ((ApiException) e).getStatusCode() : 0;
            Toast.makeText(getContext(), "GPS location unavailable (" + statusCode + ")", Toast.LENGTH_SHORT).show();
        });
    }

    /**
     * Does nothing before the first successful initializeLocationParameters, because the client is
     * still null. Otherwise it unregisters the current callback; the completion listener is empty,
     * so the outcome is not checked.
     */
    public void stopLocationUpdates() {
        if (mFusedLocationProviderClient != null) {
            mFusedLocationProviderClient.removeLocationUpdates(mLocationCallback)
                    .addOnCompleteListener(task -> {
                    });
        }
    }

    /**
     * Takes the newest location in the batch, turns the location icon on and shows longitude and
     * latitude as plain decimal text. It then stores both as Doubles for the camera gates and the
     * watermark.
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
     * Path of the maintenance picture file. It is set just before the camera launches and read
     * when the result returns, and onSaveInstanceState and onCreate carry it across recreation.
     */
    String abSwitchEquipment_photoAddress= null;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the location settings screen: updates start once GPS is on.
        if (requestCode == REQUEST_ENABLE_GPS && GpsUtils.isGpsEnabled(getContext())) {
            initializeLocationParameters();
        }
        // The maintenance branch first reads only the image size, then decodes a sampled bitmap,
        // watermarks it, compresses it at JPEG quality 100 and stores it as single-line Base64 for
        // the upload.
        if (requestCode == REQUEST_AB_SWITCH_MAINTENANCE_PHOTO) {
            if (resultCode == Activity.RESULT_OK) {
                // The file may be missing if the camera app did not write it. In that case the
                // handler stops with a toast before any decoding.
                File imageFile = new File(abSwitchEquipment_photoAddress);
                if (!imageFile.exists()) {
                    Toast.makeText(requireContext(), "Image file not found!", Toast.LENGTH_SHORT).show();
                    return;
                }

                DisplayMetrics metrics = getResources().getDisplayMetrics();
                int screenWidth = metrics.widthPixels;

                BitmapFactory.Options options = new BitmapFactory.Options();
                // With inJustDecodeBounds set, decodeFile fills outWidth and outHeight without
                // allocating pixels. An unreadable file leaves them non-positive, and that is what
                // the size check below rejects.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(abSwitchEquipment_photoAddress, options);

                int photoWidth = options.outWidth;
                int photoHeight = options.outHeight;

                if (photoWidth > 0 && photoHeight > 0) {
                    // The factor comes from ApplicationFunctions.calculateInSampleSize against a
                    // 1024 by 768 target. BitmapFactory then keeps one pixel in that many per
                    // axis, so a factor of 4 turns a 4000 by 3000 image into 1000 by 750.
                    options.inSampleSize =  ApplicationFunctions.calculateInSampleSize(options, 1024, 768);

                    options.inJustDecodeBounds = false;
                    Bitmap originalBitmap = BitmapFactory.decodeFile(abSwitchEquipment_photoAddress, options);

                    if (originalBitmap == null) {
                        Toast.makeText(requireContext(), "Image processing failed!", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
                    originalBitmap.compress(Bitmap.CompressFormat.JPEG, 30, bytearrayoutputstream);

                    // The watermark time uses the device's default locale and the day/month/year
                    // 24-hour pattern.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault());
                    String currentDateTime = dateFormat.format(new Date());

                    // The watermark receives the current fix, the timestamp, the static user id
                    // and the "AB_Switch" label. The coordinates used are those at the moment the
                    // picture returns, not when it was taken.
                    Bitmap bitmapWithWatermark = Utility.addWatermark(originalBitmap,
                            d_latitude,
                            d_longitude,
                            currentDateTime,
                            User.userId,
                            "AB_Switch");

                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    bitmapWithWatermark.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);

                    byte[] byteArray = byteArrayOutputStream.toByteArray();

                    // NO_WRAP yields one unbroken line of Base64. The same string is shown as set
                    // by the preview and then tested for non-blank by
                    // checkAllCheckPointsParameter.
                    String byteArrayString = Base64.encodeToString(byteArray, Base64.NO_WRAP);
                    imageView_abSwitchRoutineMaintenance.setImageBitmap(bitmapWithWatermark);

                    photoBase64_abSwitchRoutineMaintenance = byteArrayString;

                    Log.d("BASE64_LENGTH", "Size: " + photoBase64_abSwitchRoutineMaintenance.length());

                }else {
                    Toast.makeText(requireContext(), "Invalid image captured!", Toast.LENGTH_SHORT).show();
                }

            } else {
                Utility.generalAlert(getContext(), "Error!", "Some Error has occurred. Please try again.");
            }
        } else if (requestCode == TAKE_PHOTO) {
            if (resultCode == Activity.RESULT_OK) {
                ll_photo_container.setVisibility(View.VISIBLE);
                // image taken and saved so now we are gonna analyze it
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                int screenHeight = metrics.heightPixels;
                float screenWidth = metrics.widthPixels;
                float density = metrics.density;

                ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();

                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(photoAddress, options);

                int photoWidth = options.outWidth;
                int photoHeight = options.outHeight;

                // Scales the panel to the screen width while keeping the photo's aspect ratio. On
                // a 1080-pixel-wide screen, a 4000 by 3000 photo gives 1080 / 4000 = 0.27, so the
                // panel becomes 1080 by 810.
                double wResizeRatio = screenWidth / photoWidth;

                // Sampling only reduces the decoded bitmap. The panel size above is still based on
                // the full-size dimensions read from the bounds pass.
                options.inSampleSize =  ApplicationFunctions.calculateInSampleSize(options, 1024, 768);
                Log.v("UpdateContact", "*******************inSampleSize****" + options.inSampleSize);
                options.inJustDecodeBounds = false;
                Bitmap bitmap = BitmapFactory.decodeFile(photoAddress, options);
                if (bitmap == null) {
                    Toast.makeText(requireContext(), "Invalid image captured!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Quality 30 keeps the Base64 text sent with the new switch small.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 30, bytearrayoutputstream);
                // set the background image to the linearLayout
                ll_photo.setLayoutParams(new LinearLayout.LayoutParams(
                        (int) (photoWidth * wResizeRatio),
                        (int) (photoHeight * wResizeRatio)));
                ll_photo.setBackground(new BitmapDrawable(bitmap));

                byte[] imageData = bytearrayoutputstream.toByteArray();
                // Base64.DEFAULT inserts line breaks into the text, unlike the maintenance
                // picture, which uses NO_WRAP.
                photo = Base64.encodeToString(imageData, Base64.DEFAULT);
                // lat and log freeze the fix at the time of the photo result. Later location
                // updates change d_latitude and d_longitude but not what the save sends.
                lat = String.valueOf(d_latitude);
                log = String.valueOf(d_longitude);

            } else {
                Utility.generalAlert(getContext(), "Error!", "Some Error has occurred. Please try again.");
            }
        }
    }

    /**
     * Saves a new switch through Process.insertABSwitchDetails on a background thread behind a
     * non-cancelable progress dialog. The result text then decides which dialog is shown.
     */
    public class AsyncInsertABSwitchDetails extends AsyncTask<ABSwitchModel, Void, Void> {

        String result;
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setTitle("Uploading Battery Charger Details");
            progressDialog.setMessage("Please wait....");
            progressDialog.show();
            progressDialog.setCancelable(false);
        }

        @Override
        protected Void doInBackground(ABSwitchModel... abSwitchModelObj) {

            // Only the first model passed to execute is sent.
            result = process.insertABSwitchDetails(abSwitchModelObj[0]);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            progressDialog.dismiss();

            // Success means a non-null response containing "Success" with that exact casing.
            // Anything else, including null, shows the failure dialog and keeps the form filled so
            // the user can retry.
            if (result != null && result.contains("Success")) {
                final Dialog dialog = Utility.generalAlertDialog("Successfully Uploaded", "AB Switch details successfully uploaded to server.", getContext());
                TextView ok = dialog.findViewById(R.id.d_ga_ok);
                ok.setText("Close");
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Closing the success dialog returns to the main panel, clears the form
                        // and starts AsyncGetABSwitchDetails for the selected PSS, so the switch
                        // list is refetched after the save.
                        dialog.dismiss();
                        ll_addNewABSwitch.setVisibility(View.GONE);
                        ll_ABSwitchActivity.setVisibility(View.VISIBLE);
                        resetAddNewABSwitchLayout();
                        new AsyncGetABSwitchDetails(getContext(), selectedPSS.getPssID(), getActivity()).execute();
                    }
                });
                dialog.show();


            } else {
                final Dialog dialog = Utility.generalAlertDialog("Failed", "AB Switch details failed to upload.", getContext());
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

    /**
     * Loads R.array.periodicity into the periodicity spinner for the JEE(S), EEE and AEE(S) roles.
     * These three cases are identical, and the role text must match exactly, with no trimming.
     */
    public void setPeriodicity() {

        dbHelper.getUser();

        // Roles outside these three cases keep the periodicity entries that the layout gives the
        // spinner, unless setUserView assigns the MRT list.
        switch (User.getRole()) {


            case "JEE(S)":
                ArrayAdapter<CharSequence> periodicity1 = ArrayAdapter.createFromResource(getContext(),
                        R.array.periodicity, android.R.layout.simple_spinner_item);
                // Specify the layout to use when the list of choices appears
                periodicity1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // Apply the adapter to the spinner
                spinner_periodicity.setAdapter(periodicity1);
                break;


            case "EEE":
                ArrayAdapter<CharSequence> periodicity2 = ArrayAdapter.createFromResource(getContext(),
                        R.array.periodicity, android.R.layout.simple_spinner_item);
                // Specify the layout to use when the list of choices appears
                periodicity2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // Apply the adapter to the spinner
                spinner_periodicity.setAdapter(periodicity2);
                break;


            case "AEE(S)":
                ArrayAdapter<CharSequence> arrayAdapter3 = ArrayAdapter.createFromResource(getContext(),
                        R.array.periodicity, android.R.layout.simple_spinner_item);
                // Specify the layout to use when the list of choices appears
                arrayAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // Apply the adapter to the spinner
                spinner_periodicity.setAdapter(arrayAdapter3);
                break;


        }

    }

    /**
     * Asks the server whether maintenance of the given equipment and periodicity is due and acts
     * on the Status of the first array element. NEW and AVAILABLE go on to fetch check points;
     * NOT_AVAILABLE shows the next due date; INVALID, any other status, a missing status or a
     * non-array response end with an alert.
     */
    public class getDueCheckPointsAsync extends AsyncTask<Void, Void, Void> {

        /**
         * The progress dialog is built when the task object is created, using the fragment's
         * context, so the task must be constructed while the fragment is attached.
         */
        ProgressDialog progressDialog = new ProgressDialog(getContext());
        String equipmentID,assetID,periodicity;
        String result = null;

        public getDueCheckPointsAsync(String equipmentID, String assetID, String periodicity) {
            this.equipmentID = equipmentID;
            this.assetID = assetID;
            this.periodicity = periodicity;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setTitle("Fetching Due Date");
            progressDialog.setMessage("Please wait.....");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {


            // Runs off the main thread and adds the static user id and the selected PSS id to the
            // request.
            result = WebService.getDueCheckPoints(equipmentID, assetID, periodicity, User.getUserId(), selectedPSS.getPssID());


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            progressDialog.dismiss();

            // A null or empty response ends with the "unable to get scheduled date" alert before
            // any parsing.
            if (result == null || result.isEmpty()) {
                Utility.generalAlert(getContext(), "Error!!!", "We are unable to get scheduled date. Please try again later.");
                return;
            }
            try {
                // nextValue reports whether the text is an array, object or plain value without
                // throwing for the wrong kind. Only an array is processed further; anything else
                // gets the generic alert.
                Object json = new JSONTokener(result).nextValue();
                if (json instanceof JSONArray) {
                    DueCheckPoint dueCheckPoint = new DueCheckPoint();

                    // Only the first element is read. An empty array throws here and lands in the
                    // outer catch, which shows the generic error.
                    JSONObject finalObject = new JSONArray(result).getJSONObject(0);
                    try {
                        // A missing Status key is caught and printed, which leaves the status null
                        // and leads to the "unable to get maintenance date" alert.
                        dueCheckPoint.setStatus(finalObject.getString("Status"));
                    } catch (Exception it) {
                        it.printStackTrace();
                    }
                    if (dueCheckPoint.getStatus() == null) {
                        Utility.generalAlert(getContext(), "Error!!!", "We are unbale to get maintenance date. Please try after some time");
                    } else {
                        if (dueCheckPoint.getStatus().equals("INVALID")) {
                            Utility.generalAlert(getContext(), "Invalid!!!", "We are unbale to get maintenance schedule date. ");
                        } else {
                            if (dueCheckPoint.getStatus().equals("NEW")) {
                                // A NEW status reads no further fields and goes straight to
                                // fetching check points for the same equipment and periodicity.
                                new AsyncGetCheckPoint().execute(Utility.AB_SWITCH_ID, spinner_periodicity.getSelectedItem().toString());
                            } else if (dueCheckPoint.getStatus().equals("NOT_AVAILABLE")) {
                                // Each field sits in its own try block, so one missing key does
                                // not stop the rest from being copied.
                                try {
                                    dueCheckPoint.setAssetID(finalObject.getString("AssetID"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    dueCheckPoint.setEquipmentID(finalObject.getString("EquipmentID"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    dueCheckPoint.setCheckPointID(finalObject.getString("CheckPointID"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    dueCheckPoint.setPeriodicity(finalObject.getString("Periodicity"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    dueCheckPoint.setNextDueDate(finalObject.getString("NextDueDate"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    dueCheckPoint.setLastEntryDate(finalObject.getString("LastEntryDate"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // The due date is expected as day/month/year with a 24-hour time
                                // and is shown without the time. A date in any other format only
                                // prints a stack trace and shows no message.
                                String nextDueDate = dueCheckPoint.getNextDueDate();
                                SimpleDateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                                SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy");
                                try {
                                    String dueDate = outputFormat.format(inputFormat.parse(nextDueDate));
                                    Utility.generalAlert(getContext(), "Maintenance Not Yet Scheduled", "Your next scheduled maintenance is on " + dueDate + ".\nPlease perform it on or after the scheduled date.");
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            } else if (dueCheckPoint.getStatus().equals("AVAILABLE")) {
                                try {
                                    dueCheckPoint.setAssetID(finalObject.getString("AssetID"));
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                try {
                                    dueCheckPoint.setEquipmentID(finalObject.getString("EquipmentID"));
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                try {
                                    dueCheckPoint.setCheckPointID(finalObject.getString("CheckPointID"));
                                }catch (Exception e){
                                    e.printStackTrace();
                                }

                                try {
                                    dueCheckPoint.setPeriodicity(finalObject.getString("Periodicity"));
                                }catch (Exception e){
                                    e.printStackTrace();
                                }

                                try {
                                    dueCheckPoint.setNextDueDate(finalObject.getString("NextDueDate"));
                                }catch (Exception e){
                                    e.printStackTrace();
                                }

                                try {
                                    dueCheckPoint.setLastEntryDate(finalObject.getString("LastEntryDate"));
                                }catch (Exception e){
                                    e.printStackTrace();
                                }

                                // Passes the spinner text untrimmed, whereas the due-date request
                                // received a trimmed copy.
                                new AsyncGetCheckPoint().execute(Utility.AB_SWITCH_ID, spinner_periodicity.getSelectedItem().toString());
                            } else {
                                Utility.generalAlert(getContext(), "Invalid!!!", "We are unbale to get maintenance schedule date. ");

                            }
                        }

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


    private boolean hasCameraPermission() {
        // Checks only the camera permission. The new-switch camera handler performs its own
        // three-permission check.
        return ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestCameraPermission() {
        // The fragment asks, so the result arrives at this fragment's onRequestPermissionsResult.
        requestPermissions(new String[]{android.Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
    }

    /**
     * REQUEST_CAMERA_PERMISSION is only a permission request code.
     * REQUEST_AB_SWITCH_MAINTENANCE_PHOTO must stay different from TAKE_PHOTO and
     * REQUEST_ENABLE_GPS, because onActivityResult relies on it to pick the maintenance branch.
     */
    final int REQUEST_CAMERA_PERMISSION = 101;
    final int REQUEST_AB_SWITCH_MAINTENANCE_PHOTO = 1001;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getContext(), "Camera Permission Granted", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getContext(), "Camera Permission Denied", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Shows the add-switch card only for the AEE(S) and AEE_RAPDRP roles and gives EEE_MRT and
     * AEE_MRT their own periodicity list, comparing trimmed role text. If no user is stored or the
     * role is null or empty, the layout's defaults stay untouched.
     */
    private void setUserView() {
        if (dbHelper.getUser() != null && User.getRole() != null && !User.getRole().isEmpty()) {
            if (!User.getRole().trim().equals("AEE(S)") && !User.getRole().trim().equals("AEE_RAPDRP")) {
                cardView_addABSwitch.setVisibility(View.GONE);
            } else {
                cardView_addABSwitch.setVisibility(View.VISIBLE);
            }
            if (User.getRole().trim().equals("EEE_MRT") || User.getRole().trim().equals("AEE_MRT")) {
                ArrayAdapter<CharSequence> periodicityMrt = ArrayAdapter.createFromResource(getContext(),
                        R.array.periodicity_eee_mrt, android.R.layout.simple_spinner_item);
                periodicityMrt.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner_periodicity.setAdapter(periodicityMrt);
            }
        }
    }


    /**
     * Fetches check points for strings[0], the equipment id, and strings[1], the periodicity text,
     * through Process on a background thread. A non-empty result opens the check-point panel with
     * a fresh adapter; an empty or null result shows a dialog naming the periodicity.
     */
    public class AsyncGetCheckPoint extends AsyncTask<String, Void, Void> {
        ProgressDialog progressDialog = new ProgressDialog(getContext());

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setTitle("Fetching Check Points");
            progressDialog.setMessage("Please wait.....");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(String... strings) {
            checkPoints = process.getCheckPoint(strings[0], strings[1]);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            progressDialog.dismiss();

            if (checkPoints != null && checkPoints.size() > 0) {
                ll_periodicity.setVisibility(View.GONE);
                ll_checkPoints.setVisibility(View.VISIBLE);


                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
                rv_routineMaintains.setLayoutManager(linearLayoutManager);

                // A new adapter is built for every fetch. The upload reads the user's entries back
                // through getCheckPointData, so values entered for an earlier list are dropped.
                checkPointAdapter = new RecyclerCheckPointAdapter(getContext(), checkPoints);
                rv_routineMaintains.setAdapter(checkPointAdapter);
                checkPointAdapter.notifyDataSetChanged();
            } else {

                // The message starts with the spinner text, so it names the periodicity that
                // returned no check points. The trailing spaces are part of the dialog text.
                final Dialog dialog = Utility.generalAlertDialog("Check Points Not Found", spinner_periodicity.getSelectedItem().toString() + " maintenance not available for AB Switch.          ", getContext());
                TextView ok = dialog.findViewById(R.id.d_ga_ok);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();

            }

        }
    }


    /**
     * Sends every check point in the adapter in one bulk call, together with strings[1] (user id),
     * strings[2] (PSS id) and strings[3] (periodicity); strings[0] is not read. The server's reply
     * is shown as the dialog message whatever it says.
     */
    public class AsyncInsertABSwitchCheckPoints extends AsyncTask<String, Void, Void> {
        String response;
        ProgressDialog progressDialog = new ProgressDialog(getContext());

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setTitle("Uploading AB Switch Check Points");
            progressDialog.setMessage("Please wait.....");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(String... strings) {
            response = WebService.insertABSwitchCheckPointDetailsBulk(checkPointAdapter.getCheckPointData(), strings[1], strings[2], strings[3]);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            progressDialog.dismiss();
            final Dialog dialog = Utility.generalAlertDialog("AB Switch", response, getContext());
            // The dialog cannot be cancelled, so the only way out is Close, which also rebuilds
            // the screen.
            dialog.setCancelable(false);
            TextView ok = dialog.findViewById(R.id.d_ga_ok);
            ok.setText("Close");
            dialog.show();
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // Replaces this fragment in R.id.container with a new ABSwitch. Location,
                    // spinners and panels then start over from onCreateView.
                    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                    Fragment fragment = new ABSwitch();
                    ft.replace(R.id.container, fragment);
                    ft.commit();
                }
            });

        }
    }

    /**
     * Uploads the watermarked maintenance picture in the background and, only on a reply of
     * exactly "SUCCESS", starts the bulk check-point upload.
     */
    public class InsertABSwitchMaintenanceImageAsync extends AsyncTask<Void, Void, Void> {
        String result = null;
        ProgressDialog progressDialog = new ProgressDialog(getContext());

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setTitle("Uploading AB Switch Image");
            progressDialog.setMessage("Please wait.....");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // The image is saved against equipment Utility.AB_SWITCH_ID, the selected PSS and the
            // chosen periodicity, with an empty asset id.
            result = WebService.saveAssetImage(spinner_periodicity.getSelectedItem().toString(), Utility.AB_SWITCH_ID, selectedPSS.getPssID(), "", photoBase64_abSwitchRoutineMaintenance);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // The progress dialog is closed before any alert or the next task's dialog appears.
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.cancel();
                }
            }
            // A null or blank reply is reported as a server error. Any other text that is not
            // exactly "SUCCESS" is reported as an image upload failure, and the check points are
            // not sent.
            if (result != null && !result.trim().isEmpty()) {

                if (result.equals("SUCCESS")) {

                    // The empty first argument fills index 0, which AsyncInsertABSwitchCheckPoints
                    // does not read. User id, PSS id and periodicity follow in the order its
                    // doInBackground expects.
                    new AsyncInsertABSwitchCheckPoints().execute("", User.getUserId(), selectedPSS.getPssID(), spinner_periodicity.getSelectedItem().toString());

                } else {
                    Utility.generalAlert(getContext(), "Uploading Error!!!", "Unable to upload AB Switch image.");
                }
            } else {
                Utility.generalAlert(getContext(), "Server Error", "Unable to get response from server");
            }
        }
    }


}

/*
 * Runs the routine-maintenance flow for one power transformer: the user picks a transformer from
 * the locally stored "Available" list, chooses a periodicity, asks the server whether maintenance
 * is due, fills in the returned check points, takes a geotagged and watermarked photo, then
 * uploads. Three panels (transformer list, periodicity, check points) share one layout and are
 * switched by toggling their visibility. Fused location updates keep d_latitude and d_longitude
 * current; photo capture waits for them and stamps them on the image. Work runs as chained
 * AsyncTasks: getDueCheckPointsAsync starts GetCheckPoint on a NEW or AVAILABLE status. The image
 * upload must return "SUCCESS" before InsertPTRCheckPoints sends the check point data.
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
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalbelio.pssassetmanagement.R;
import com.jalbelio.pssassetmanagement.adapters.RecyclerCheckPointAdapter;
import com.jalbelio.pssassetmanagement.adapters.RecyclerTransformerList;
import com.jalbelio.pssassetmanagement.applicationCommon.ApplicationFunctions;
import com.jalbelio.pssassetmanagement.dataBase.DBHelper;
import com.jalbelio.pssassetmanagement.model.CheckPoint;
import com.jalbelio.pssassetmanagement.model.DueCheckPoint;
import com.jalbelio.pssassetmanagement.model.SelectedPSS;
import com.jalbelio.pssassetmanagement.model.Transformer;
import com.jalbelio.pssassetmanagement.model.User;
import com.jalbelio.pssassetmanagement.utils.GpsUtils;
import com.jalbelio.pssassetmanagement.utils.SelectTransformerListener;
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
 * Implements SelectTransformerListener so that RecyclerTransformerList can report the tapped row
 * to onItemClicked, which moves the user from the transformer list to the periodicity panel.
 */
public class RoutineMaintainsTransformer extends Fragment implements SelectTransformerListener {
    /**
     * Bundle keys written by newInstance and read back into mParam1 and mParam2 in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Filled from the local database with the "Available" filter and handed to the transformer
     * list adapter.
     */
    ArrayList<Transformer> arrTransformer;
    LinearLayout ll_periodicity,ll_transformerList,ll_checkPoints;
    RecyclerView rv_transformerList,rv_routineMaintains;
    ImageView imageView_backPowerTransformer;
    ImageView imageView_backPeriodicity;
    ImageView imageView_backTransformerList,imageView_iconLocation;
    CardView cardView_takePhoto;
    Spinner spinner_periodicity;
    LinearLayout ll_photo_all,ll_photo,ll_photo_container;
    TextView tv_ptrNo,tv_button_submit;
    TextView tv_button_upload;
    RecyclerCheckPointAdapter checkPointAdapter;
    /**
     * Stays null until onItemClicked runs; the submit handler and both upload tasks read its
     * equipment, PTR and PSS ids from it.
     */
    Transformer maintainsTransformer;
    DBHelper dbHelper;
    TextView textView_latitude, textView_longitude;
    private FusedLocationProviderClient mFusedLocationProviderClient;
    private SettingsClient mSettingsClient;
    private LocationRequest mLocationRequest;
    private LocationSettingsRequest mLocationSettingsRequest;
    private LocationCallback mLocationCallback;
    /**
     * Newest fix from the fused provider, kept only so receiveLocation can copy its coordinates
     * into the text views and the d_ fields.
     */
    private Location lastLocation;
    private SelectedPSS selectedPSS;
    com.jalbelio.pssassetmanagement.process.Process process;
    User user;
    /**
     * Request code that the photo card passes to startActivityForResult.
     */
    public static final int TAKE_PHOTO = 3;
    /**
     * Absolute path of the file created by the photo-card capture path.
     */
    String photoAddress;
    String userId;
    private String powerTransformerBase64Image;
    /**
     * Request code for the system location-settings screen; onActivityResult matches it to restart
     * location updates.
     */
    private static final int REQUEST_ENABLE_GPS = 1004;
    /**
     * Coordinates copied as strings when a photo is processed, so the check point upload sends the
     * position at capture time rather than the latest fix.
     */
    String checkPoint_latitude;
    String checkPoint_longitude;
    ImageView takePowerTransformer,imageView_powerTransformerRoutineMaintenance;

    /**
     * Set just before the camera launches and read by the launcher callback, which may run in a
     * recreated fragment; onSaveInstanceState keeps it across that.
     */
    String powerTransformerEquipment_photoAddress;
    /**
     * Request code sent with the single camera permission request and checked in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 101;

    /**
     * Registered in onCreateView; its callback decodes, watermarks and encodes the photo taken by
     * the transformer image button.
     */
    private ActivityResultLauncher<Intent> takePhotoLauncher;

    final int SOLAR_PLANT_IMAGE_REQUEST = 10011;
    /**
     * Null until a capture succeeds; checkAllParameter rejects the upload while it is blank, and
     * the image upload task sends it. A new capture replaces it.
     */
    String photoBase64_powerTransformerRoutineMaintenance = null;

    /**
     * Null until the first location fix arrives; the capture and watermark checks treat both null
     * and 0.0 as no fix.
     */
    Double d_latitude,d_longitude;
    String fetched_address;

    private String mParam1;
    private String mParam2;
    public RoutineMaintainsTransformer() {

    }

    /**
     * Stores both strings in the arguments Bundle so they survive fragment recreation; onCreate
     * reads them back.
     */
    public static RoutineMaintainsTransformer newInstance(String param1, String param2) {
        RoutineMaintainsTransformer fragment = new RoutineMaintainsTransformer();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only present when the fragment is recreated, such as after the system reclaimed it while
        // the camera app was in front.
        if (savedInstanceState != null) {
            powerTransformerEquipment_photoAddress = savedInstanceState.getString("powerTransformerEquipment_photoAddress");
        }
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /** The camera app may outlive this screen; the photo paths let the new one find the file. */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("powerTransformerEquipment_photoAddress", powerTransformerEquipment_photoAddress);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the views, loads transformers, user and PSS from DBHelper, starts location, and
        // wires every button handler and the camera launcher.
        View view = inflater.inflate(R.layout.fragment_routine_maintains_transformer, container, false);
        rv_transformerList = view.findViewById(R.id.rv_transformerList);
        rv_routineMaintains = view.findViewById(R.id.rv_routineMaintains);
        ll_periodicity = view.findViewById(R.id.ll_periodicity);
        ll_transformerList = view.findViewById(R.id.ll_transformerList);
        ll_checkPoints = view.findViewById(R.id.ll_checkPoints);
        ll_photo_all = view.findViewById(R.id.linearLayout_photo_all);
        ll_photo = view.findViewById(R.id.linearLayout_photo);
        ll_photo_container = view.findViewById(R.id.linearLayout_container_photo);
        tv_ptrNo = view.findViewById(R.id.tv_ptrNo);

        tv_button_submit = view.findViewById(R.id.tv_button_submit);
        tv_button_upload = view.findViewById(R.id.tv_button_upload);
        cardView_takePhoto = view.findViewById(R.id.cardView_takePhoto);
        imageView_backPowerTransformer = view.findViewById(R.id.imageView_backPowerTransformer);
        imageView_backPeriodicity = view.findViewById(R.id.imageView_backPeriodicity);
        imageView_backTransformerList = view.findViewById(R.id.imageView_backTransformerList);
        imageView_iconLocation = view.findViewById(R.id.imageView_locationIcon);
        spinner_periodicity = view.findViewById(R.id.spinner_periodicity);
        textView_latitude = view.findViewById(R.id.textView_latitude);
        textView_longitude = view.findViewById(R.id.textView_longitude);
        takePowerTransformer = view.findViewById(R.id.imageView_takePowerTransformer);
        imageView_powerTransformerRoutineMaintenance = view.findViewById(R.id.imageView_powerTransformerRoutineMaintenance);
        // DBHelper is created before any database read; the transformer list, selected PSS and
        // user all come from it.
        dbHelper = new DBHelper(getContext());
        arrTransformer = dbHelper.getTransformer("Available");
        selectedPSS = dbHelper.getSelectedPSS();
        // The Process object is used later by GetCheckPoint and InsertPTRCheckPoints on background
        // threads.
        process = new com.jalbelio.pssassetmanagement.process.Process(getContext());
        user = dbHelper.getUser();
        // Needs dbHelper to be set, because it checks for a stored user before filling the
        // periodicity spinner.
        setUserView();

        // Either starts location updates now or sends the user to the GPS settings screen, so a
        // fix can be ready before the first photo.
        initializeLocationParameters();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL,false);

        rv_transformerList.setLayoutManager(linearLayoutManager);
        arrTransformer = dbHelper.getTransformer("Available");
        // Passing this fragment as the listener routes row taps to onItemClicked.
        RecyclerTransformerList  transformerList = new RecyclerTransformerList(getContext(),arrTransformer,RoutineMaintainsTransformer.this);
        rv_transformerList.setAdapter(transformerList);


        tv_button_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The spinner's placeholder entry contains "Select"; any other entry counts as a
                // chosen periodicity.
                if(!spinner_periodicity.getSelectedItem().toString().contains("Select")) {
                    if (Utility.isOnline(getContext())) {
                        // Sends the selected transformer's equipment and PTR ids with the trimmed
                        // periodicity; the result decides whether check points are loaded.
                        getDueCheckPointsAsync dueCheckPoints = new getDueCheckPointsAsync(maintainsTransformer.getEquipmentID(), maintainsTransformer.getPtrID(), spinner_periodicity.getSelectedItem().toString().trim());
                        dueCheckPoints.execute();
                    } else {
                        Utility.internetAlertDialog(getContext());
                    }
                } else {
                    Toast.makeText(getContext(),"Please select periodicity",Toast.LENGTH_SHORT).show();
                }
            }

        });



        takePowerTransformer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler returns right after asking for permission, so once it is granted the
                // user has to tap again to open the camera.
                if (!hasCameraPermission()) {
                    requestCameraPermission();
                    return;
                }

                // A capture is allowed only once a non-zero fix exists, since the same coordinates
                // are stamped on the photo later.
                if (d_longitude != null && d_longitude != 0.0 && d_latitude != null && d_latitude != 0.0) {
                    if (requireContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {

                        // create Intent to take a picture and return control to the calling application
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // Utility creates the target file; a null result means no file could be
                        // made, and the toast below reports it.
                        File photoAddress = Utility.createPhotoFile("PowerTransformer", "Maintenance", getActivity());
                        if (photoAddress != null) {
                            // Saved in the field because the launcher callback has no other way to
                            // find the file the camera writes.
                            powerTransformerEquipment_photoAddress = photoAddress. getAbsolutePath();
                            Uri photoURI = Utility.getFileUri(requireContext(), photoAddress);
                            // With EXTRA_OUTPUT the camera writes the full-size image to this URI,
                            // and the grant flags let the camera app write through it.
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            takePhotoLauncher.launch(intent);
                        } else {
                            Toast.makeText(requireContext(), "Photo path not found!", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(requireContext(), "No camera available on this device!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // With no fix yet, asks for location again instead of opening the camera; the
                    // user taps again once coordinates appear.
                    Toast.makeText(getContext(), "Getting Location Please Wait...", Toast.LENGTH_SHORT).show();
                    initializeLocationParameters();
                }
            }
        });


        tv_button_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Upload runs only when check points exist and checkAllParameter passes; that
                // method shows its own alert for the first missing value or a missing photo.
                if(checkPointAdapter.getCheckPointData().size()> 0 && checkAllParameter(checkPointAdapter.getCheckPointData())) {
                    if(Utility.isOnline(getContext())) {
                        // Statuses are derived from the chosen conditions before the confirmation
                        // dialog, so the data is ready when the upload chain starts.
                        setCurrentStatus(checkPointAdapter.getCheckPointData());
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
                        alertDialog.setMessage("Are your sure want to upload ?");
                        alertDialog.setTitle("Alert !");
                        alertDialog.setCancelable(false);

                        alertDialog.setPositiveButton("Yes",
                                (dialog, which) -> {
                                    // The image goes first; InsertPTRCheckPoints starts only from
                                    // this task's onPostExecute after the server answers
                                    // "SUCCESS".
                                    InsertPowerTranformerMaintenanceImageAsync uploadPowerTransformer = new InsertPowerTranformerMaintenanceImageAsync();
                                    uploadPowerTransformer.execute();
                                    dialog.dismiss();
                                });

                        alertDialog.setNegativeButton("No",
                                (dialog, which) -> {
                                    dialog.cancel();
                                });
                        AlertDialog alert = alertDialog.create();
                        alert.show();
                    } else {
                        Utility.internetAlertDialog(getContext());
                    }
                }
            }

        });



        imageView_backTransformerList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back arrow on the periodicity panel returns to the transformer list; the chosen
                // transformer stays in maintainsTransformer.
                ll_periodicity.setVisibility(View.GONE);
                ll_transformerList.setVisibility(View.VISIBLE);
            }
        });

        imageView_backPeriodicity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back arrow on the check point panel returns to periodicity; the adapter and its
                // entries are kept until GetCheckPoint builds a new one.
                ll_checkPoints.setVisibility(View.GONE);
                ll_periodicity.setVisibility(View.VISIBLE);
            }
        });

        imageView_backPowerTransformer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Leaves this screen by replacing the container's fragment with PowerTransformer,
                // without adding a back-stack entry.
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.container, new PowerTransformer());
                fragmentTransaction.commit();
            }
        });

        // Second capture path, through the card: it needs camera plus coarse and fine location,
        // and only shows an alert when any is missing.
        cardView_takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<String> permissions = new ArrayList<>();

                int resultCamera = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA);
                int resultLocationCoarse = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION);
                int resultLocationFine = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION);
                if (resultCamera != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(Manifest.permission.CAMERA);
                }
                if (resultLocationCoarse != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                }
                if (resultLocationFine != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
                }
                if (permissions.size() == 0) {
                    // Also runs checkAllParameter, so a missing check point value or photo shows
                    // an alert and stops the capture.
                    if(checkPointAdapter.getCheckPointData().size()> 0 && checkAllParameter(checkPointAdapter.getCheckPointData())) {
                        if (getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
                            // create Intent to take a picture and return control to the calling application
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // The file name is built from "Transformer" and the PSS name held in
                            // User.
                            File photoAddress = ApplicationFunctions.createPhotoFile("Transformer", User.getPssName(), getActivity());
                            if (photoAddress != null) {
                                String photoName = photoAddress.getAbsolutePath();
                                Uri photoURI = ApplicationFunctions.getFileUri(getContext(), photoAddress);
                                RoutineMaintainsTransformer.this.photoAddress = photoName;
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                                // The result comes back with request code TAKE_PHOTO through
                                // onActivityResult.
                                startActivityForResult(intent, TAKE_PHOTO);
                            } else {
                                Toast.makeText(getContext(), "We have not found any Photo path for this pic!", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getContext(), "We have not found any camera!", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Utility.generalAlert(getContext(), "Permission Not Found", "All permission not found.");
                }
            }
        });

        // registerForActivityResult has to be called before the fragment reaches STARTED;
        // onCreateView runs before that.
        takePhotoLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        System.out.println("Result OK");
                        // Reads the path saved before launch; if the fragment was recreated
                        // meanwhile, onCreate restored it from the saved state.
                        File photoFile = new File(powerTransformerEquipment_photoAddress);
                        if (!photoFile.exists()) {
                            Toast.makeText(requireContext(), "Image file not found!", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // Determine screen width
                        int screenWidth = getResources().getDisplayMetrics().widthPixels;

                        // Decode bounds to get image size
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // With inJustDecodeBounds set, decodeFile only fills outWidth and
                        // outHeight and allocates no pixels.
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(powerTransformerEquipment_photoAddress, options);

                        int imageWidth = options.outWidth;
                        int imageHeight = options.outHeight;

                        // A file that cannot be decoded, such as an empty one left by the camera,
                        // reports non-positive dimensions.
                        if (imageWidth <= 0 || imageHeight <= 0) {
                            Toast.makeText(requireContext(), "Invalid image captured!", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // Calculate inSampleSize
                        options.inSampleSize = ApplicationFunctions.calculateInSampleSize(options, 1024, 768);
                        // Has to be switched off again, or the next decodeFile would return only
                        // bounds and no bitmap.
                        options.inJustDecodeBounds = false;

                        // Decode actual bitmap
                        Bitmap decodedBitmap = BitmapFactory.decodeFile(powerTransformerEquipment_photoAddress, options);
                        if (decodedBitmap == null) {
                            Toast.makeText(requireContext(), "Image processing failed!", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // Compress
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        decodedBitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);

                        // Local time in the device locale, drawn into the watermark together with
                        // the coordinates.
                        String currentDateTime = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault())
                                .format(new Date());

                        // With no fix (as when the screen was recreated meanwhile) there is nothing
                        // to stamp on the photo, so the user takes it again.
                        if(d_latitude== null || d_latitude ==0.0){
                            Toast.makeText(getContext(), "Unbale to find location", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // Stamps the coordinates, the timestamp, User.userId and the "Transformer"
                        // label onto the decoded image.
                        Bitmap watermarkedBitmap = Utility.addWatermark(decodedBitmap, d_latitude, d_longitude, currentDateTime, User.userId,"Transformer");

                        // Set latitude and longitude
                        checkPoint_latitude = String.valueOf(d_latitude);
                        checkPoint_longitude = String.valueOf(d_longitude);

                        // Convert to Base64
                        ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
                        // Encoded at quality 100; NO_WRAP gives one unbroken Base64 line, about
                        // four characters for every three bytes, so 300,000 JPEG bytes become
                        // 400,000 characters.
                        watermarkedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos1);
                        String base64Image = Base64.encodeToString(baos1.toByteArray(), Base64.NO_WRAP);

                        // Show on ImageView
                        imageView_powerTransformerRoutineMaintenance.setImageBitmap(watermarkedBitmap);
                        // From here on checkAllParameter accepts the photo, and the image upload
                        // task sends this string.
                        photoBase64_powerTransformerRoutineMaintenance = base64Image;

                        // Log size
                        Log.d("BASE64_LENGTH", "Size: " + base64Image.length());
                    } else {
                        // Any result other than RESULT_OK, including the user backing out of the
                        // camera, ends here and leaves the earlier photo in place.
                        Utility.generalAlert(requireContext(), "Error!", "Some Error has occurred. Please try again.");
                    }
                }
        );



        return view;
    }



    /**
     * Only checkpoints with input type "1" get a status: a condition in the negative list (such as
     * "Not Ok" or "Burnt") becomes "AD", and one in the positive list (such as "Ok" or
     * "Available") becomes "NM", matched case-insensitively. For example, "not working" gives
     * "AD". Conditions in neither list, and other input types, keep their current status.
     */
    private void setCurrentStatus(ArrayList<CheckPoint> checkPoints){
        for(CheckPoint checkPoint1: checkPoints){
            if(checkPoint1!=null) {
                if (checkPoint1.getInputType() != null && checkPoint1.getInputType().equals("1")) {

                    if (checkPoint1.getCondition() != null && (checkPoint1.getCondition().equalsIgnoreCase("Not Working") || checkPoint1.getCondition().equalsIgnoreCase("Not Ok")
                            || checkPoint1.getCondition().equalsIgnoreCase("Not Function") || checkPoint1.getCondition().equalsIgnoreCase("Others")
                            || checkPoint1.getCondition().equalsIgnoreCase("Defective") || checkPoint1.getCondition().equalsIgnoreCase("Burnt") ||
                                checkPoint1.getCondition().equalsIgnoreCase("Not Provided")|| checkPoint1.getCondition().equalsIgnoreCase("Not Available"))) {
                        checkPoint1.setCurrentStatus("AD");
                    } else if (checkPoint1.getCondition() != null && (checkPoint1.getCondition().equalsIgnoreCase("Normal") || checkPoint1.getCondition().equalsIgnoreCase("Working") ||
                            checkPoint1.getCondition().equalsIgnoreCase("Ok") || checkPoint1.getCondition().equalsIgnoreCase("Functional")
                            || checkPoint1.getCondition().equalsIgnoreCase("Provided") || checkPoint1.getCondition().equalsIgnoreCase("Available") ) ) {
                        checkPoint1.setCurrentStatus("NM");
                    }
                }

            }
        }
    }


    /**
     * Stops at the first problem and shows one alert for it. Input type "1" needs a non-blank
     * condition without "Select"; every other type needs a non-blank value. The photo is checked
     * last, so an empty list passes only when a photo exists.
     */
    private boolean checkAllParameter(ArrayList<CheckPoint> checkPoints){
        for(CheckPoint checkPoint: checkPoints) {
            if (checkPoint.getInputType().equals("1") ) {
                if(checkPoint.getCondition() != null && !checkPoint.getCondition().trim().isEmpty()) {
                    if(checkPoint.getCondition().contains("Select") ){
                        Utility.generalAlert(getContext(),"Not Selected!!!", "Please select " + checkPoint.getCheckPointParam());
                        return false;
                    }
                } else {
                    Utility.generalAlert(getContext(),"Not Selected!!!", "Please select " + checkPoint.getCheckPointParam());
                    return false;
                }

            } else {
                if(checkPoint.getValue() != null && !checkPoint.getValue().trim().isEmpty()) {
                    //everything ok
                } else {
                    Utility.generalAlert(getContext(),"Value Blank!!!", "Please enter " + checkPoint.getCheckPointParam());
                    return false;
                }

            }
        }
        // Checked after the loop, so check point alerts come before the photo alert.
        if(photoBase64_powerTransformerRoutineMaintenance != null && !photoBase64_powerTransformerRoutineMaintenance.trim().isEmpty() ) {

        }else {
            Utility.generalAlert(getContext(),"Photo Blank!!!", "Please take photo of power transformer.");
            return false;
        }
        return true;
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

    /**
     * When GPS is off, opens the system location settings; onActivityResult calls back here once
     * the user returns with GPS on.
     */
    public void initializeLocationParameters() {
        if(GpsUtils.isGpsEnabled(getContext())) {
            // The previous callback, if any, is removed before the new one is registered.
            stopLocationUpdates();
            // Called from onCreateView, the capture handler and onActivityResult, so the client,
            // callback and request are rebuilt each time.
            mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(getContext());
            mSettingsClient = LocationServices.getSettingsClient(getContext());

            // Each fix goes to receiveLocation, which updates views and the coordinate fields.
            mLocationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    super.onLocationResult(locationResult);
                    receiveLocation(locationResult);
                }
            };

            // Asks for high-accuracy fixes every 5000 ms, accepts them as often as every 500 ms,
            // and with a 100 ms maximum wait, below the interval, fixes are delivered without
            // batching.
            mLocationRequest = LocationRequest.create()
                    .setInterval(5000)
                    .setFastestInterval(500)
                    .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                    .setMaxWaitTime(100);

            // for location update enabling and checking
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
            // The settings check is built from the same request, so it verifies exactly the
            // accuracy that will be asked for.
            builder.addLocationRequest(mLocationRequest);
            mLocationSettingsRequest = builder.build();

            startLocationUpdates();
        } else {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(intent, REQUEST_ENABLE_GPS);
        }

    }


    private void startLocationUpdates() {
        // Checks the device location settings first; updates are requested only if the check
        // succeeds.
        mSettingsClient.checkLocationSettings(mLocationSettingsRequest)
                .addOnSuccessListener(locationSettingsResponse -> {
                    // Looper.myLooper() is the caller's looper; every call site here runs on the
                    // main thread, so receiveLocation can touch views directly.
                    mFusedLocationProviderClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());
                })
                .addOnFailureListener(e -> {
                    // Shows the ApiException status code when there is one, and 0 for any other
                    // failure.
                    int statusCode = e instanceof ApiException ? ((ApiException) e).getStatusCode() : 0;
                    Toast.makeText(getContext(), "GPS location unavailable (" + statusCode + ")", Toast.LENGTH_SHORT).show();
                });
    }

    public void stopLocationUpdates() {
        // The client is null until initializeLocationParameters has built it once, so calls before
        // that do nothing.
        if (mFusedLocationProviderClient != null) {
            mFusedLocationProviderClient.removeLocationUpdates(mLocationCallback)
                    .addOnCompleteListener(task -> {
                    });
        }
    }

    private void receiveLocation(LocationResult locationResult) {
        // getLastLocation returns the newest fix in the delivered result.
        lastLocation = locationResult.getLastLocation();
        // The icon switch tells the user a fix has arrived and capture is allowed.
        imageView_iconLocation.setImageResource(R.drawable.icon_location_on);

        textView_longitude.setText(String.valueOf(lastLocation.getLongitude()));
        textView_latitude.setText(String.valueOf(lastLocation.getLatitude()));

        // These fields gate both capture paths and supply the watermark coordinates.
        d_latitude = lastLocation.getLatitude();
        d_longitude = lastLocation.getLongitude();


    }

    @Override
    public void onItemClicked(Transformer transformer) {
        // Stores the tapped transformer for later requests, shows its PTR number, then moves to
        // the periodicity panel.
        maintainsTransformer = transformer;
        tv_ptrNo.setText(transformer.getPTRNo());
        ll_transformerList.setVisibility(View.GONE);
        ll_periodicity.setVisibility(View.VISIBLE);
    }

    /**
     * Fades a view in from fully transparent over 300 ms; alpha is zeroed before making it visible
     * so it does not flash at full opacity.
     */
    private void showViewFade(View view) {
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);

        view.animate()
                .alpha(1f)
                .setDuration(300)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .start();
    }


    /**
     * Fades a view out over 300 ms and sets it GONE only when the animation ends, so it keeps its
     * space during the fade.
     */
    private void hideViewFade(View view) {
        view.animate()
                .alpha(0f)
                .setDuration(300)
                .withEndAction(() -> view.setVisibility(View.GONE))
                .start();
    }


    /**
     * Shows a view by growing it from 80 percent height and fading it in over 250 ms.
     */
    private void showViewScale(View view) {
        view.setScaleY(0.8f);
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);

        view.animate()
                .scaleY(1f)
                .alpha(1f)
                .setDuration(250)
                .start();
    }


    /**
     * Shrinks a view to 80 percent height and fades it out over 200 ms, then sets it GONE.
     */
    private void hideViewScale(View view) {
        view.animate()
                .scaleY(0.8f)
                .alpha(0f)
                .setDuration(200)
                .withEndAction(() -> view.setVisibility(View.GONE))
                .start();
    }
    //For runtime permission of Camera Entry from here onwards
    private boolean hasCameraPermission() {
        // Checks only the camera permission; location permissions are not part of this check.
        return ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }

    private void requestCameraPermission() {
        // Requests through the host activity with REQUEST_CAMERA_PERMISSION, the code checked in
        // onRequestPermissionsResult.
        ActivityCompat.requestPermissions(
                getActivity(),
                new String[]{Manifest.permission.CAMERA},
                REQUEST_CAMERA_PERMISSION
        );
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_CAMERA_PERMISSION) {

            // grantResults can be empty when the permission dialog is interrupted, so the length
            // is checked before reading the first entry.
            if (grantResults.length > 0 &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                Toast.makeText(getContext(), "Camera Permission Granted", Toast.LENGTH_SHORT).show();

            } else {
                Toast.makeText(getContext(), "Camera Permission Denied", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void setUserView(){
        // Only the EEE_MRT and AEE_MRT roles (after trimming) get the periodicity entries from
        // R.array.periodicity_eee_mrt; for any other role this method leaves the spinner
        // unchanged.
        if(dbHelper.getUser()!=null && User.getRole()!=null && !User.getRole().isEmpty()) {
            if(User.getRole().trim().equals("EEE_MRT") || User.getRole().trim().equals("AEE_MRT")) {
                ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(),
                        R.array.periodicity_eee_mrt,
                        android.R.layout.simple_spinner_item);

                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner_periodicity.setAdapter(adapter);
            }
        }
    }

    /**
     * Asks the server whether the chosen periodicity is due for this transformer and turns the
     * reply status into either a message or a check point fetch.
     */
    public class getDueCheckPointsAsync extends AsyncTask<Void, Void,Void> {
        String equipmentID;
        String assetID;
        String periodicity;

        String result = null;

        /**
         * Created with the fragment's context when the task object is built, so the fragment must
         * still be attached at that point.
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
            // Runs off the main thread; besides the constructor arguments it sends the user id
            // held in User and the selected PSS id.
            result =  WebService.getDueCheckPoints(equipmentID, assetID, periodicity, User.getUserId(), selectedPSS.getPssID());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Dismissed before any reply handling, so every alert below shows without the progress
            // dialog.
            progressDialog.dismiss();

            if(result!= null && !result.isEmpty()) {
                try {
                    // nextValue reveals the top-level JSON type without building it; only an array
                    // is accepted, and an object or plain text gets the error alert.
                    Object json_token = new JSONTokener(result).nextValue();

                    if(json_token instanceof JSONArray) {
                        DueCheckPoint dueCheckPoint  = new DueCheckPoint();
                        JSONArray jsonArray = new JSONArray(result);
                        JSONObject json_obj =null;

                        // Only the first element is read; an empty array throws here and the outer
                        // catch shows the error alert.
                        json_obj = jsonArray.getJSONObject(0);

                        try {
                            // A missing Status key is only logged, and the null check below then
                            // shows the error alert.
                            dueCheckPoint.setStatus(json_obj.getString("Status"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if(dueCheckPoint.getStatus()==null) {
                            Utility.generalAlert(getContext(), "Error!!!", "We are unbale to get maintenance date. Please try after some time");
                        } else {
                            // Statuses handled: INVALID and any unknown value show an alert,
                            // NOT_AVAILABLE shows the next due date, and NEW or AVAILABLE go on to
                            // load check points.
                            if(dueCheckPoint.getStatus().equals("INVALID")){
                                Utility.generalAlert(getContext(), "Invalid!!!", "We are unbale to get maintenance schedule date. ");
                            } else if(dueCheckPoint.getStatus().equals(("NEW")) ) {
                                // A NEW schedule loads check points right away, with the power
                                // transformer equipment id and the spinner text.
                                GetCheckPoint getCheckPoint = new GetCheckPoint();
                                String parameter[] = new String[2];
                                parameter[0] = Utility.POWER_TRANSFORMER_ID;
                                parameter[1] = spinner_periodicity.getSelectedItem().toString();
                                getCheckPoint.execute(parameter);
                            } else if(dueCheckPoint.getStatus().equals(("NOT_AVAILABLE"))) {
                                // Each field has its own try so a missing key skips only that
                                // field and the rest are still copied.
                                try {
                                    dueCheckPoint.setAssetID(json_obj.getString("AssetID"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    dueCheckPoint.setEquipmentID(json_obj.getString("EquipmentID"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    dueCheckPoint.setCheckPointID(json_obj.getString("CheckPointID"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    dueCheckPoint.setPeriodicity(json_obj.getString("Periodicity"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    dueCheckPoint.setNextDueDate(json_obj.getString("NextDueDate"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    dueCheckPoint.setLastEntryDate(json_obj.getString("LastEntryDate"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                String strNextDueDate = dueCheckPoint.getNextDueDate();
                                // Turns the server's "dd/MM/yyyy HH:mm:ss" due date into
                                // "dd/MM/yyyy", dropping the time part for the message.
                                SimpleDateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                                SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy");

                                try {
                                    Date date = inputFormat.parse(strNextDueDate);
                                    String formattedDate = outputFormat.format(date); // Convert to "dd/MM/yyyy" format

                                    Utility.generalAlert(getContext(), "Maintenance Not Yet Scheduled", "Your next scheduled maintenance is on " + formattedDate +".\nPlease perform it on or after the scheduled date.");

                                }
                                catch (ParseException e) {
                                    // A due date that does not match the input pattern falls back
                                    // to a generic not-available alert.
                                    Utility.generalAlert(getContext(), "NOT AVAILABLE","We are unbale to get maintenance schedule date.");
                                    e.printStackTrace();
                                }

                            } else if(dueCheckPoint.getStatus().equals(("AVAILABLE"))) {
                                // Copies the same fields as the NOT_AVAILABLE branch, then loads
                                // check points just as NEW does.
                                try {
                                    dueCheckPoint.setAssetID(json_obj.getString("AssetID"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    dueCheckPoint.setEquipmentID(json_obj.getString("EquipmentID"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    dueCheckPoint.setCheckPointID(json_obj.getString("CheckPointID"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    dueCheckPoint.setPeriodicity(json_obj.getString("Periodicity"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    dueCheckPoint.setNextDueDate(json_obj.getString("NextDueDate"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    dueCheckPoint.setLastEntryDate(json_obj.getString("LastEntryDate"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                GetCheckPoint getCheckPoint = new GetCheckPoint();
                                String parameter[] = new String[2];
                                parameter[0] = Utility.POWER_TRANSFORMER_ID;
                                parameter[1] = spinner_periodicity.getSelectedItem().toString();
                                getCheckPoint.execute(parameter);

                            } else {
                                Utility.generalAlert(getContext(), "Invalid!!!", "We are unbale to get maintenance schedule date. ");
                            }
                        }
                    } else {
                        Utility.generalAlert(getContext(), "Error!!!", "We are unable to get scheduled date. Please try again later.");
                    }
                } catch (Exception e) {
                    // Catches JSON errors, including an empty array, and shows the same message as
                    // a missing reply.
                    Utility.generalAlert(getContext(), "Error!!!", "We are unable to get scheduled date. Please try again later.");
                    e.printStackTrace();
                }
            } else {
                Utility.generalAlert(getContext(), "Error!!!", "We are unable to get scheduled date. Please try again later.");
            }
        }
    }

    /**
     * Parameters are the equipment id (Utility.POWER_TRANSFORMER_ID) and the spinner text. An empty
     * or null result shows a dialog and keeps the periodicity panel visible.
     */
    public class GetCheckPoint extends AsyncTask<String, Void, Void> {
        /**
         * Built when the task object is created; checkPoints starts empty so the size check in
         * onPostExecute is meaningful before the fetch replaces it.
         */
        ProgressDialog progressDialog = new ProgressDialog(getContext());
        ArrayList<CheckPoint> checkPoints = new ArrayList<>();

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
            // Process fetches the check points for the equipment id and periodicity on the
            // background thread.
            checkPoints = process.getCheckPoint(strings[0], strings[1]);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            progressDialog.dismiss();

            // On success it swaps to the check point panel and builds a new adapter, so entries
            // from an earlier fetch are dropped.
            if (checkPoints != null && checkPoints.size() > 0) {
                ll_periodicity.setVisibility(View.GONE);
                ll_checkPoints.setVisibility(View.VISIBLE);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                rv_routineMaintains.setLayoutManager(linearLayoutManager);
                checkPointAdapter = new RecyclerCheckPointAdapter(getContext(), checkPoints);
                // RecyclerView refuses to change stable-id mode once the adapter has observers, so
                // this is set before setAdapter attaches it.
                checkPointAdapter.setHasStableIds(true);
                rv_routineMaintains.setAdapter(checkPointAdapter);
            } else {
                // The dialog's OK view only dismisses it.
                final Dialog dialog = Utility.generalAlertDialog("Check Points Not Found", spinner_periodicity.getSelectedItem().toString() + " maintains not available for Power Transformer.          ", getContext());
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
     * First upload step: sends the Base64 photo and, only on an exact "SUCCESS" reply, starts the
     * check point upload.
     */
    public class InsertPowerTranformerMaintenanceImageAsync extends AsyncTask<Void, Void, Void> {
        String result = null;

        ProgressDialog progressDialog = new ProgressDialog(getContext());

        @Override
        protected void onPreExecute() {
            progressDialog.setTitle("Uploading PTR Image");
            progressDialog.setMessage("Please wait.....");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The PSS id sent here comes from the selected transformer, while the check point
            // upload uses the selected PSS record.
            result = WebService.saveAssetImage(spinner_periodicity.getSelectedItem().toString(), Utility.POWER_TRANSFORMER_ID, maintainsTransformer.getPssID(), maintainsTransformer.getPtrID(), photoBase64_powerTransformerRoutineMaintenance);
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            // Checked before cancelling, so a dialog that is already gone is left alone.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
            }

            if(result!=null && !result.trim().isEmpty()){
                // Requires the reply to equal "SUCCESS" exactly; InsertPTRCheckPoints, by
                // contrast, accepts any reply containing it in any case.
                if(result.equals("SUCCESS")){
                    InsertPTRCheckPoints checkPoints = new InsertPTRCheckPoints();
                    // Order matters: InsertPTRCheckPoints reads PTR id, user id, PSS id and
                    // periodicity from positions 0 to 3.
                    String parameter[] = new String[4];
                    parameter[0] = maintainsTransformer.getPtrID();
                    parameter[1] = User.getUserId();
                    parameter[2] = selectedPSS.getPssID();
                    parameter[3] = spinner_periodicity.getSelectedItem().toString();
                    checkPoints.execute(parameter);

                } else {
                    Utility.generalAlert(getContext(),"Uploading Error!!!", "Unable to upload power transformer image.");
                }
            } else {
                Utility.generalAlert(getContext(),"Server Error", "Unable to get response from server");
            }



        }

    }

    /**
     * Second upload step: sends all check point entries with the capture-time coordinates and, on
     * success, returns to the PowerTransformer screen.
     */
    public class InsertPTRCheckPoints extends AsyncTask<String, Void, Void> {
        String response;
        ProgressDialog progressDialog = new ProgressDialog(getContext());

        @Override
        protected void onPreExecute() {
            progressDialog.setTitle("Uploading PTR Check Points");
            progressDialog.setMessage("Please wait.....");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(String... strings) {

            // Reads the adapter's current entries, including the statuses set by setCurrentStatus,
            // together with the coordinates saved when the photo was processed.
            response = process.insertPTRCheckPointsBulk(checkPointAdapter.getCheckPointData(), strings[0], strings[1], strings[2], checkPoint_latitude, checkPoint_longitude, strings[3] );
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            progressDialog.dismiss();

            if (response != null && !response.isEmpty()) {
                // Any reply containing "success" in any letter case counts as success, and the
                // server's own text is shown as the message.
                if (response.toUpperCase().contains("SUCCESS")) {
                    final Dialog dialog = Utility.generalAlertDialog("Power Transformer",response, getContext());
                    dialog.setCancelable(false);
                    TextView ok = dialog.findViewById(R.id.d_ga_ok);
                    ok.setText("Close");
                    dialog.show();
                    // The listener is attached after show; tapping Close dismisses the dialog and
                    // replaces this fragment with PowerTransformer.
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.container, new PowerTransformer());
                            fragmentTransaction.commit();
                        }
                    });

                } else {
                    // The raw server reply is shown as the failure message.
                    Utility.generalAlert(getContext(), "Failed", response);
                }
            } else {
                Utility.generalAlert(getContext(),"Failed","We are unable to get response from server. Please try after some time.");
            }
        }
    }
}

/*
 * Runs the General Health screen for the PSS stored in the local database. It swaps between panels
 * by visibility: home cards, an add form, a record list, a periodicity picker and a check-point
 * form. Adding a record saves its active status through Process. Routine maintenance follows a
 * chain of tasks. The user picks a record, then a periodicity, and the due-status call decides
 * whether check points are fetched. The user then fills them and takes a photo. The photo upload
 * must return SUCCESS before the check points are sent in bulk. The chosen record, the loaded
 * adapter, the photo path and the encoded photo are fields shared by the click handlers and the
 * nested AsyncTask classes.
 */
package com.jalbelio.pssassetmanagement.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ArrayAdapter;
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
import com.jalbelio.pssassetmanagement.adapters.RecyclerCheckPointAdapter;
import com.jalbelio.pssassetmanagement.adapters.RecyclerGeneralHealthAdapter;
import com.jalbelio.pssassetmanagement.adapters.RecyclerGeneralHealthListAdapter;
import com.jalbelio.pssassetmanagement.applicationCommon.ApplicationFunctions;
import com.jalbelio.pssassetmanagement.asyncTask.AsyncGetGeneralHealth;
import com.jalbelio.pssassetmanagement.dataBase.DBHelper;
import com.jalbelio.pssassetmanagement.model.CheckPoint;
import com.jalbelio.pssassetmanagement.model.DueCheckPoint;
import com.jalbelio.pssassetmanagement.model.GeneralHealthModel;
import com.jalbelio.pssassetmanagement.model.SelectedPSS;
import com.jalbelio.pssassetmanagement.model.User;
import com.jalbelio.pssassetmanagement.process.Process;
import com.jalbelio.pssassetmanagement.utils.SelectGeneralHealthListener;
import com.jalbelio.pssassetmanagement.utils.Utility;
import com.jalbelio.pssassetmanagement.webServices.WebService;
import com.google.android.material.button.MaterialButton;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Acts as the SelectGeneralHealthListener of the record list, so a tapped row arrives in
 * onItemClicked and opens the periodicity panel.
 */
public class GeneralHealthiness extends Fragment implements SelectGeneralHealthListener {
    DBHelper dbHelper;
    CardView cardView_addGeneralActivity, cardView_routineGeneralHealth;
    /**
     * Null until a list row is tapped. The periodicity submit, the photo upload and the
     * check-point insert all read its ids.
     */
    GeneralHealthModel maintainsGeneralHealth;
    LinearLayout ll_generalHealthActivity, ll_addNewGeneralHealth, ll_generalHealthList, ll_indicator, ll_periodicity, ll_checkPoints;
    RecyclerView recyclerView_generalHealth, rv_generalHealthList, rv_routineMaintains;
    ImageView imageView_generalHealthRoutineMaintenance, imageView_takeGeneralHealthPhoto, imageView_close, imageView_backGeneralHealth, imageView_backGeneralHealthList, imageView_backPeriodicity;
    ArrayList<GeneralHealthModel> arrGeneralHealth;
    MaterialButton button_saveDetails;
    SelectedPSS selectedPSS;
    User user;
    Spinner spinner_generalHealthIsActive, spinner_periodicity;
    TextView button_submitPeriodicity, textView_generalHealthID;
    Process process;
    /**
     * Assigned only when AsyncGetCheckPoint loads a non-empty list. The upload button and the bulk
     * insert both read the entered values from it.
     */
    RecyclerCheckPointAdapter checkPointAdapter;
    /**
     * Written by AsyncGetCheckPoint on its background thread and read in its onPostExecute to
     * build the adapter.
     */
    ArrayList<CheckPoint> checkPoints;
    /**
     * Request code matched in onRequestPermissionsResult.
     */
    final int REQUEST_CAMERA_PERMISSION = 101;
    /**
     * Request code matched in onActivityResult to know the camera result belongs to the
     * maintenance photo.
     */
    final int REQUEST_GENERAL_HEALTH_MAINTENANCE_PHOTO = 1001;
    /**
     * Absolute path of the file the camera writes into. It is set before the camera starts and
     * read back when the result returns.
     */
    String generalHealthEquipment_photoAddress = null;
    /**
     * Compressed JPEG of the last accepted photo as Base64 text. It is cleared on each periodicity
     * submit, required by checkAllCheckPointsParameter and sent by
     * GeneralHealthMaintenanceImageAsync.
     */
    String photoBase64_generalHealthRoutineMaintenance = null;
    TextView button_uploadCheckPoints;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the photo path is restored; the chosen record, check points and encoded photo start
        // empty again after recreation.
        if (savedInstanceState != null) {
            generalHealthEquipment_photoAddress = savedInstanceState.getString("generalHealthEquipment_photoAddress");
        }
        getArguments();
    }

    /** The camera app may outlive this screen; the photo paths let the new one find the file. */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("generalHealthEquipment_photoAddress", generalHealthEquipment_photoAddress);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_general_healthiness, container, false);


        cardView_addGeneralActivity = view.findViewById(R.id.cardView_addGeneralHealth);
        ll_generalHealthActivity = view.findViewById(R.id.ll_generalHealthActivity);
        cardView_routineGeneralHealth = view.findViewById(R.id.cardView_routineGeneralHealth);
        recyclerView_generalHealth = view.findViewById(R.id.recyclerView_generalHealth);
        ll_indicator = view.findViewById(R.id.linearLayout_indicator);
        imageView_generalHealthRoutineMaintenance = view.findViewById(R.id.imageView_generalHealthRoutineMaintenance);
        imageView_takeGeneralHealthPhoto = view.findViewById(R.id.imageView_takeGeneralHealthPhoto);
        ll_addNewGeneralHealth = view.findViewById(R.id.ll_addNewGeneralActivity);
        imageView_close = view.findViewById(R.id.imageView_close);
        spinner_generalHealthIsActive = view.findViewById(R.id.spinner_generalHealthIsActive);
        button_saveDetails = view.findViewById(R.id.button_saveDetails);
        imageView_backGeneralHealth = view.findViewById(R.id.imageView_backGeneralHealthFragment);
        ll_generalHealthList = view.findViewById(R.id.ll_generalHealthList);
        rv_generalHealthList = view.findViewById(R.id.rv_generalHealth);
        ll_periodicity = view.findViewById(R.id.ll_periodicity);
        imageView_backGeneralHealthList = view.findViewById(R.id.imageView_backABSwitchList);
        textView_generalHealthID = view.findViewById(R.id.textView_generalHealthID);
        spinner_periodicity = view.findViewById(R.id.spinner_periodicity);
        button_submitPeriodicity = view.findViewById(R.id.button_submitPeriodicity);
        ll_checkPoints = view.findViewById(R.id.ll_checkPoints);
        rv_routineMaintains = view.findViewById(R.id.rv_routineMaintains);
        imageView_backPeriodicity = view.findViewById(R.id.imageView_backPeriodicity);
        button_uploadCheckPoints = view.findViewById(R.id.button_uploadCheckPoints);


        // The helpers are built per view, and the selected PSS and user are read from the local
        // database each time the view is created.
        dbHelper = new DBHelper(getContext());
        process = new Process(getContext());
        selectedPSS = dbHelper.getSelectedPSS();
        user = dbHelper.getUser();

        // Runs before any click, so the add card visibility and the periodicity entries already
        // match the user's role.
        setUserView();
        setRecyclerView_generalHealth();


        // Back from the record list to the home cards.
        imageView_backGeneralHealth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_generalHealthList.setVisibility(View.GONE);
                ll_generalHealthActivity.setVisibility(View.VISIBLE);
            }
        });

        // The local table is re-read on each tap. Adding is refused once any row exists, so at
        // most one record can be added from this screen.
        cardView_addGeneralActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                arrGeneralHealth = dbHelper.getGeneralHealth();
                if (arrGeneralHealth != null && !arrGeneralHealth.isEmpty()) {
                    Utility.generalAlert(getContext(), "Not Allowed!!!", "General Health has already been added for this PSS.");
                } else {
                    ll_generalHealthActivity.setVisibility(View.GONE);
                    ll_addNewGeneralHealth.setVisibility(View.VISIBLE);
                }
            }
        });

        // Closing the add form also puts the status spinner back to its first entry, so a reopened
        // form starts unselected.
        imageView_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_addNewGeneralHealth.setVisibility(View.GONE);
                ll_generalHealthActivity.setVisibility(View.VISIBLE);
                resetAddNewGeneralHealth();
            }
        });

        // Back from the periodicity panel to the record list; the chosen record stays in
        // maintainsGeneralHealth.
        imageView_backGeneralHealthList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_periodicity.setVisibility(View.GONE);
                ll_generalHealthList.setVisibility(View.VISIBLE);
            }
        });

        // Back from the check-point form to the periodicity panel. The loaded adapter and photo
        // are kept until the next submit.
        imageView_backPeriodicity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_checkPoints.setVisibility(View.GONE);
                ll_periodicity.setVisibility(View.VISIBLE);
            }
        });


        // Saving checks the form first, then connectivity, then asks for confirmation before any
        // upload starts.
        button_saveDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkAddGeneralHealth returns either "success" or the message to show. The else
                // branch calls it again to put that message in the alert.
                if (checkAddGeneralHealth().equalsIgnoreCase("success")) {
                    if (Utility.isOnline(getContext())) {
                        Dialog alert = Utility.generalAlertDialog("Save General Health Details", "Are you sure want to save this?                  \n", getContext());
                        TextView ok = alert.findViewById(R.id.d_ga_ok);
                        TextView cancel = alert.findViewById(R.id.d_ga_cancel);
                        cancel.setVisibility(View.VISIBLE);
                        alert.show();
                        ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                GeneralHealthModel generalHealthModel = new GeneralHealthModel();
                                // Utility.GENERAL_HEALTH_ID is the equipment id that the photo
                                // upload and the check-point fetch also use for this screen.
                                generalHealthModel.setEquipmentID(Utility.GENERAL_HEALTH_ID);
                                generalHealthModel.setPssID(selectedPSS.getPssID());

                                // "Active" maps to "Y". Any other entry that passed the
                                // placeholder check maps to "N".
                                if (spinner_generalHealthIsActive.getSelectedItem().toString().equalsIgnoreCase("Active")) {
                                    generalHealthModel.setIsActive("Y");
                                } else {
                                    generalHealthModel.setIsActive("N");
                                }

                                User user = new User();
                                // The author id comes from the static User accessor, not from the
                                // User object built on the line above.
                                generalHealthModel.setEnterBy(User.getUserId());

                                // The task runs on its own, so the confirmation dialog is
                                // dismissed right after it starts rather than after the upload
                                // ends.
                                new AsyncInsertGeneralHealthDetails().execute(generalHealthModel);
                                alert.dismiss();
                            }
                        });
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alert.dismiss();
                            }
                        });

                    } else {
                        Utility.internetAlertDialog(getContext());
                    }
                } else {
                    Dialog alert = Utility.generalAlertDialog("Missing Alert", checkAddGeneralHealth() + "                      ", getContext());
                    TextView ok = alert.findViewById(R.id.d_ga_ok);
                    ok.setText("Close");
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alert.dismiss();
                        }
                    });
                    alert.show();

                }


            }
        });

        // The table is re-read on each tap, so records stored since the view was built are listed.
        // This fragment is passed as the listener that receives row taps.
        cardView_routineGeneralHealth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                arrGeneralHealth = dbHelper.getGeneralHealth();
                if (arrGeneralHealth != null && !arrGeneralHealth.isEmpty()) {
                    ll_generalHealthActivity.setVisibility(View.GONE);
                    ll_generalHealthList.setVisibility(View.VISIBLE);

                    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                    rv_generalHealthList.setLayoutManager(layoutManager);
                    RecyclerGeneralHealthListAdapter gtsListAdapter = new RecyclerGeneralHealthListAdapter(getContext(), arrGeneralHealth, GeneralHealthiness.this);
                    rv_generalHealthList.setAdapter(gtsListAdapter);
                } else {
                    Utility.generalAlert(getContext(), "Not Found!!!", "General Health is not available in the selected PSS.");
                }
            }
        });


        // Any entry containing "Select" counts as the placeholder, and a record must be chosen
        // before the due-status call is made.
        button_submitPeriodicity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!spinner_periodicity.getSelectedItem().toString().contains("Select")) {
                    if (maintainsGeneralHealth != null) {
                        // Clearing the photo here makes the user take a fresh photo for each
                        // periodicity. A photo from an earlier selection is never uploaded.
                        photoBase64_generalHealthRoutineMaintenance = null;
                        imageView_generalHealthRoutineMaintenance.setImageBitmap(null);
                        if (Utility.isOnline(getContext())) {
                            // The record's equipment id and record id go in with the trimmed
                            // periodicity; the task's result decides whether check points are
                            // fetched.
                            new getDueCheckPointsAsync(maintainsGeneralHealth.getEquipmentID(), maintainsGeneralHealth.getGeneralHealthID(), spinner_periodicity.getSelectedItem().toString().trim()).execute();
                        } else {
                            Utility.internetAlertDialog(getContext());
                        }
                    } else {
                        Toast.makeText(getContext(), "Please select General Healthiness", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getContext(), "Please select periodicity", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // An empty check-point list does nothing. Otherwise every check point and the photo must
        // pass validation before the confirmation is shown.
        button_uploadCheckPoints.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkPointAdapter.getCheckPointData().size() > 0) {
                    if (checkAllCheckPointsParameter(checkPointAdapter.getCheckPointData())) {
                        if (Utility.isOnline(getContext())) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.setMessage("Are your sure want to upload ?");
                            builder.setTitle("Alert !");
                            builder.setCancelable(false);
                            builder.setPositiveButton(
                                    "Yes",
                                    (DialogInterface dialog, int which) -> {
                                        // Only the photo upload starts here. When the photo
                                        // returns SUCCESS it starts the bulk check-point insert.
                                        new GeneralHealthMaintenanceImageAsync().execute();
                                        dialog.dismiss();
                                    });
                            builder.setNegativeButton(
                                    "No",
                                    (DialogInterface dialog, int which) -> {
                                        dialog.cancel();
                                    });
                            AlertDialog alertDialog = builder.create();
                            alertDialog.show();

                        } else {
                            Utility.internetAlertDialog(getContext());
                        }
                    }
                }
            }

        });

        // If permission is missing, the request is sent and this tap ends. The user must tap again
        // after granting, since the permission result only shows a toast.
        imageView_takeGeneralHealthPhoto.setOnClickListener(v -> {

            if (!hasCameraPermission()) {
                requestCameraPermission();
                return;
            }

            if (!requireContext().getPackageManager()
                    .hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
                Toast.makeText(
                        requireContext(),
                        "No camera available on this device!",
                        Toast.LENGTH_SHORT).show();
                return;
            }

            Intent cameraIntent =
                    new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // The path is kept in a field before the camera starts, because the result arrives in
            // a separate callback that has only the request code.
            File imageFile = Utility.createPhotoFile(
                    "GeneraHealth",
                    "Maintenance",
                    getActivity());

            if (imageFile != null) {

                generalHealthEquipment_photoAddress = imageFile.getAbsolutePath();

                // With EXTRA_OUTPUT the camera writes the full image into the file. The result
                // handler decodes that file and ignores the returned Intent's data.
                cameraIntent.putExtra(
                        MediaStore.EXTRA_OUTPUT,
                        Utility.getFileUri(requireContext(), imageFile));

                // These flags let the camera app read and write the content URI it was handed.
                cameraIntent.addFlags(
                        Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                startActivityForResult(
                        cameraIntent,
                        REQUEST_GENERAL_HEALTH_MAINTENANCE_PHOTO);

            } else {
                Toast.makeText(
                        requireContext(),
                        "Photo path not found!",
                        Toast.LENGTH_SHORT).show();
            }
        });

        return view;
    }

    //######################################################################### CHECKING STATEMENT ###########################################################

    public String checkAddGeneralHealth() {
        // Any entry containing "Select" is treated as not chosen; every other entry gives
        // "success".
        if (spinner_generalHealthIsActive.getSelectedItem().toString().contains("Select")) {
            return "Please select status(active/inactive)";
        } else {
            return "success";
        }
    }


    /**
     * Keeps the tapped record for the later upload steps, shows its id and moves from the list to
     * the periodicity panel.
     */
    @Override
    public void onItemClicked(GeneralHealthModel general_maintainsHealthModel) {
        maintainsGeneralHealth = general_maintainsHealthModel;
        textView_generalHealthID.setText(general_maintainsHealthModel.getGeneralHealthID());
        ll_generalHealthList.setVisibility(View.GONE);
        ll_periodicity.setVisibility(View.VISIBLE);
    }


    /**
     * Builds the horizontal carousel of records on the home panel, with one indicator dot per
     * record. An empty or null table leaves the carousel and dots untouched.
     */
    public void setRecyclerView_generalHealth() {
        arrGeneralHealth = dbHelper.getGeneralHealth();
        if (arrGeneralHealth != null && arrGeneralHealth.size() > 0) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            recyclerView_generalHealth.setLayoutManager(layoutManager);

            RecyclerGeneralHealthAdapter gtsAdapter = new RecyclerGeneralHealthAdapter(getContext(), arrGeneralHealth);
            recyclerView_generalHealth.setAdapter(gtsAdapter);

            // Set up SnapHelper to snap items to the center
            SnapHelper snapHelper = new LinearSnapHelper();
            // attachToRecyclerView throws IllegalStateException if a fling listener is already
            // set. Clearing it first lets this method run again on the same RecyclerView.
            recyclerView_generalHealth.setOnFlingListener(null);
            snapHelper.attachToRecyclerView(recyclerView_generalHealth);

            recyclerView_generalHealth.addOnScrollListener(new RecyclerView.OnScrollListener() {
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

            // Old dots are removed first, so a repeat call does not stack a second row. Each dot
            // is a fixed 25 by 25 pixel ImageView.
            int itemCount = gtsAdapter.getItemCount();
            ll_indicator.removeAllViews();
            for (int i = 0; i < itemCount; i++) {
                ImageView imageView = new ImageView(getContext());
                int paddingInPixels = 25;
                int layoutParams = paddingInPixels; // 25 for width and height (in pixels)
                imageView.setLayoutParams(new ViewGroup.LayoutParams(layoutParams, layoutParams));
                imageView.setImageResource(R.drawable.icon_dot);
                ll_indicator.addView(imageView);
            }

            // Only the dot whose index equals the first visible position turns red. With three
            // records scrolled so record 1 is first visible, dot 1 is red and dots 0 and 2 are
            // plain.
            recyclerView_generalHealth.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    for (int i = 0; i < itemCount; i++) {
                        ImageView imageView = (ImageView) ll_indicator.getChildAt(i);
                        if (imageView != null) {
                            imageView.setImageResource(i == firstVisibleItemPosition ? R.drawable.icon_dot_red : R.drawable.icon_dot);
                        }
                    }
                }
            });
        }
    }

    private void resetAddNewGeneralHealth() {
        // Returns the status spinner to its first entry.
        spinner_generalHealthIsActive.setSelection(0);
    }


    /**
     * Stops at the first check point that fails, showing one alert for it and returning false. The
     * photo is checked only after every check point passes.
     */
    private boolean checkAllCheckPointsParameter(ArrayList<CheckPoint> list) {
        for (CheckPoint checkPoint : list) {
            // Input type "1" is answered by a selection in condition; every other type needs typed
            // text in value.
            if (checkPoint.getInputType().equals("1")) {
                if (checkPoint.getCondition() == null || checkPoint.getCondition().trim().isEmpty()) {
                    Utility.generalAlert(getContext(), "Not Selected!!!", "Please select " + checkPoint.getCheckPointParam());
                    return false;
                } else {
                    // A stored condition that still contains "Select" is the unselected
                    // placeholder and fails like an empty one.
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
        // A blank or missing photo fails even when all check points are filled.
        if (photoBase64_generalHealthRoutineMaintenance == null || photoBase64_generalHealthRoutineMaintenance.trim().isEmpty()) {
            Utility.generalAlert(getContext(), "Photo Blank!!!", "Please take photo of General Health.");
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the maintenance photo request is handled; other request codes pass through with no
        // effect.
        switch (requestCode) {

            case REQUEST_GENERAL_HEALTH_MAINTENANCE_PHOTO:

                if (resultCode == Activity.RESULT_OK) {

                    // The path comes from the field set before the camera started, or from the
                    // saved state if the fragment was recreated meanwhile.
                    File imageFile = new File(generalHealthEquipment_photoAddress);

                    // The camera can report success without writing the file, so its existence is
                    // checked before decoding.
                    if (!imageFile.exists()) {
                        Toast.makeText(requireContext(),
                                "Image file not found!",
                                Toast.LENGTH_SHORT).show();
                        return;
                    }

                    int targetWidth =
                            getResources().getDisplayMetrics().widthPixels;

                    BitmapFactory.Options options =
                            new BitmapFactory.Options();

                    // First decode bounds only
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(
                            generalHealthEquipment_photoAddress, options);

                    int width = options.outWidth;
                    int height = options.outHeight;

                    // A zero or negative size means the file could not be read as an image, so
                    // nothing is stored.
                    if (width <= 0 || height <= 0) {
                        Toast.makeText(requireContext(),
                                "Invalid image captured!",
                                Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Calculate resize
                    options.inSampleSize =
                            ApplicationFunctions.calculateInSampleSize(
                                    options,
                                    1024,   // max width
                                    768     // max height
                            );

                    // Decode resized image
                    options.inJustDecodeBounds = false;

                    Bitmap originalBitmap =
                            BitmapFactory.decodeFile(
                                    generalHealthEquipment_photoAddress,
                                    options);

                    if (originalBitmap == null) {
                        Toast.makeText(requireContext(),
                                "Image processing failed!",
                                Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Keep original bitmap (no rotation / no crop)
                    Bitmap finalBitmap = originalBitmap;

                    ByteArrayOutputStream byteArrayOutputStream =
                            new ByteArrayOutputStream();

                    // Lower quality for smaller base64
                    finalBitmap.compress(
                            Bitmap.CompressFormat.JPEG,
                            30,
                            byteArrayOutputStream);

                    byte[] compressedBytes =
                            byteArrayOutputStream.toByteArray();

                    // NO_WRAP gives one line with no newline characters. The text is four
                    // characters per three bytes rounded up, so 30,000 bytes become 40,000
                    // characters.
                    String base64 =
                            Base64.encodeToString(
                                    compressedBytes,
                                    Base64.NO_WRAP);

                    // The preview is shown and the encoded text stored together, so validation and
                    // upload see the same photo.
                    imageView_generalHealthRoutineMaintenance
                            .setImageBitmap(finalBitmap);
                    photoBase64_generalHealthRoutineMaintenance = base64;

                    Log.d("BASE64_LENGTH", "Size: " + base64.length());

                } else {
                    // A cancelled or failed capture keeps any earlier photo in the field.
                    Utility.generalAlert(getContext(),
                            "Error!",
                            "Some Error has occurred. Please try again.");
                }
        }
    }


    private boolean hasCameraPermission() {
        // Checked on each camera tap rather than cached, since the user can revoke it at any time.
        return ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestCameraPermission() {
        requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // An empty grant array, as when the request is interrupted, is reported as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getContext(), "Camera Permission Granted", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getContext(), "Camera Permission Denied", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * When no user or role is found nothing changes, so the add card and periodicity spinner keep
     * their layout defaults.
     */
    private void setUserView() {
        if (dbHelper.getUser() != null && User.getRole() != null && !User.getRole().isEmpty()) {
            // Only these two roles, compared after trimming, see the add card. Every other role
            // has it hidden.
            if (User.getRole().trim().equals("AEE(S)") || User.getRole().trim().equals("AEE_RAPDRP")) {
                cardView_addGeneralActivity.setVisibility(View.VISIBLE);
            } else {
                cardView_addGeneralActivity.setVisibility(View.GONE);
            }
            // These two roles get a different periodicity list. Other roles keep the spinner's
            // layout entries.
            if (User.getRole().trim().equals("EEE_MRT") || User.getRole().trim().equals("AEE_MRT")) {
                ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(), R.array.periodicity_eee_mrt, android.R.layout.simple_spinner_item);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner_periodicity.setAdapter(adapter);

            }
        }
    }


    //######################################################################### ASYNC ###########################################################

    public class AsyncInsertGeneralHealthDetails extends AsyncTask<GeneralHealthModel, Void, Void> {

        /**
         * Created in onPreExecute and dismissed in onPostExecute, both on the main thread.
         */
        ProgressDialog progressDialog;
        /**
         * Raw reply from Process, checked in onPostExecute for the text "Success".
         */
        String result;

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setTitle("Uploading General Health Details");
            progressDialog.setMessage("Please wait....");
            progressDialog.show();
            progressDialog.setCancelable(false);
        }

        @Override
        protected Void doInBackground(GeneralHealthModel... generalHealthModels) {
            // Only the first model passed to execute is sent.
            result = process.insertGeneralHealthDetails(generalHealthModels[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            progressDialog.dismiss();
            // The match is case-sensitive and a null reply counts as failure. Any reply containing
            // "Success" counts as saved.
            if (result != null && result.contains("Success")) {
                Dialog alert = Utility.generalAlertDialog("Successfully Uploaded", "General Health details successfully uploaded to server.", getContext());
                TextView textView = alert.findViewById(R.id.d_ga_ok);
                textView.setText("Close");
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // After closing, the form is reset and AsyncGetGeneralHealth runs for the
                        // selected PSS.
                        alert.dismiss();
                        ll_addNewGeneralHealth.setVisibility(View.GONE);
                        ll_generalHealthActivity.setVisibility(View.VISIBLE);
                        resetAddNewGeneralHealth();
                        new AsyncGetGeneralHealth(getContext(), selectedPSS.getPssID(), getActivity()).execute();
                    }
                });
                alert.show();
            } else {
                Dialog alert = Utility.generalAlertDialog("Failed", "General Health Switch details failed to upload.", getContext());
                TextView textView = alert.findViewById(R.id.d_ga_ok);
                textView.setText("Close");
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alert.dismiss();
                    }
                });
                alert.show();
            }
        }
    }


    public class AsyncGetCheckPoint extends AsyncTask<String, Void, Void> {
        /**
         * The dialog is created when the task object is constructed, so construction needs the
         * fragment to still have a context.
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
            // Callers pass the equipment id first and the periodicity text second. The result
            // replaces the shared checkPoints list.
            checkPoints = process.getCheckPoint(strings[0], strings[1]);
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            progressDialog.dismiss();
            // A non-empty list gets a new adapter each time, so values typed for an earlier
            // periodicity are not kept.
            if (checkPoints != null && checkPoints.size() > 0) {
                ll_periodicity.setVisibility(View.GONE);
                ll_checkPoints.setVisibility(View.VISIBLE);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                rv_routineMaintains.setLayoutManager(layoutManager);
                checkPointAdapter = new RecyclerCheckPointAdapter(getContext(), checkPoints);
                LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_animation_right);
                rv_routineMaintains.setLayoutAnimation(controller);
                rv_routineMaintains.setAdapter(checkPointAdapter);
                // The layout animation plays on the newly set adapter's first layout.
                rv_routineMaintains.scheduleLayoutAnimation();
                checkPointAdapter.notifyDataSetChanged();
            } else {
                // A null or empty list keeps the periodicity panel open and names the chosen
                // periodicity in the alert.
                Dialog dialog = Utility.generalAlertDialog("Check Points Not Found", spinner_periodicity.getSelectedItem().toString() + " maintains not available for General Healthiness.          ", getContext());
                TextView textView = dialog.findViewById(R.id.d_ga_ok);
                textView.setOnClickListener(new View.OnClickListener() {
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
     * Takes four strings in this order: record id, user id, PSS id, periodicity, as passed by
     * GeneralHealthMaintenanceImageAsync.
     */
    public class AsyncInsertGeneralHealthCheckPoints extends AsyncTask<String, Void, Void> {
        String response;
        ProgressDialog progressDialog = new ProgressDialog(getContext());

        @Override
        protected void onPreExecute() {
            progressDialog.setTitle("Uploading General Health Check Points");
            progressDialog.setMessage("Please wait.....");
            progressDialog.setCancelable(false);
            progressDialog.show();

        }


        @Override
        protected Void doInBackground(String... strings) {
            // Reads the entered check-point data straight from the adapter, so it sends what the
            // form holds when this task runs.
            response = WebService.insertGeneralHealthinessCheckPointBulk(checkPointAdapter.getCheckPointData(), strings[0], strings[1], strings[2], strings[3]);
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            progressDialog.dismiss();
            if (response != null && !response.isEmpty()) {
                // The check ignores case, and the server's own reply text becomes the dialog
                // message.
                if (response.toUpperCase().contains("SUCCESS")) {
                    Dialog alert = Utility.generalAlertDialog("General Health", response, getContext());
                    alert.setCancelable(false);
                    TextView textView = alert.findViewById(R.id.d_ga_ok);
                    textView.setText("Close");
                    alert.show();
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Replacing this screen with a fresh instance clears every panel, the
                            // chosen record, the adapter and the photo after a finished upload.
                            alert.dismiss();
                            FragmentManager fragmentManager;
                            Fragment fragmentClass = null;
                            FragmentTransaction fragmentTransaction;
                            fragmentManager = getActivity().getSupportFragmentManager();
                            fragmentTransaction = fragmentManager.beginTransaction();
                            fragmentClass = new GeneralHealthiness();
                            fragmentTransaction.replace(R.id.container, fragmentClass);
                            fragmentTransaction.commit();
                        }
                    });
                } else {
                    // Any non-empty reply without SUCCESS is shown to the user as it stands.
                    Utility.generalAlert(getContext(), "Failed", response);
                }

            } else {
                // A null or empty reply is treated as no answer from the server.
                Utility.generalAlert(getContext(), "Failed", "We are unable to get response from server. Please try after some time.");
            }
        }
    }

    public class GeneralHealthMaintenanceImageAsync extends AsyncTask<Void, Void, Void> {
        String result = null;
        ProgressDialog progressDialog = new ProgressDialog(getContext());

        @Override
        protected void onPreExecute() {
            progressDialog.setTitle("Uploading General Health Photo");
            progressDialog.setMessage("Please wait.....");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Sends the periodicity, the shared equipment id, the record's PSS id, the record id
            // and the encoded photo.
            result = WebService.saveAssetImage(spinner_periodicity.getSelectedItem().toString(), Utility.GENERAL_HEALTH_ID, maintainsGeneralHealth.getPssID(), maintainsGeneralHealth.getGeneralHealthID(), photoBase64_generalHealthRoutineMaintenance);
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            // The dialog is closed only if still showing, before either follow-up path runs.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
            }

            if (result != null && !result.trim().isEmpty()) {
                // Only the exact text "SUCCESS" starts the check-point insert, so the check points
                // are never sent without their photo.
                if (result.equals("SUCCESS")) {
                    new AsyncInsertGeneralHealthCheckPoints().execute(maintainsGeneralHealth.getGeneralHealthID(), new User().getUserId(), selectedPSS.getPssID(), spinner_periodicity.getSelectedItem().toString());
                } else {
                    Utility.generalAlert(getContext(), "Uploading Error!!!", "Unable to upload general health image.");
                }
            } else {
                Utility.generalAlert(getContext(), "Server Error", "Unable to get response from server");
            }

        }
    }

    //get due date
    public class getDueCheckPointsAsync extends AsyncTask<Void, Void, Void> {
        /**
         * Like the other tasks, it builds its dialog when the object is constructed.
         */
        ProgressDialog progressDialog = new ProgressDialog(getContext());
        String result = null;
        String equipmentID, assetID, periodicity;

        /**
         * Callers pass the record's equipment id, the record id as the asset id, and the trimmed
         * periodicity.
         */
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
            // The user id comes from the static accessor and the PSS id from the record loaded in
            // onCreateView.
            result = WebService.getDueCheckPoints(equipmentID, assetID, periodicity, User.getUserId(), selectedPSS.getPssID());
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            progressDialog.dismiss();
            if (result != null && !result.isEmpty()) {
                try {
                    // nextValue reports the top-level JSON kind. An object or bare string reply
                    // goes to the generic error rather than being read as an array.
                    Object json = new JSONTokener(result).nextValue();
                    if (json instanceof JSONArray) {
                        DueCheckPoint dueCheckPoint = new DueCheckPoint();
                        JSONObject jsonObject = null;
                        JSONArray jsonArray = new JSONArray(result);
                        // Only the first element is read. An empty array throws here and is caught
                        // by the outer catch, which shows the generic error.
                        jsonObject = jsonArray.getJSONObject(0);
                        try {
                            // A missing Status is tolerated here and leaves the status null, which
                            // the next check turns into an error alert.
                            dueCheckPoint.setStatus(jsonObject.getString("Status"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (dueCheckPoint.getStatus() != null) {
                            // Five cases follow: INVALID and unknown values show an alert, NEW and
                            // AVAILABLE fetch check points, and NOT_AVAILABLE shows the next due
                            // date.
                            if (dueCheckPoint.getStatus().equals("INVALID")) {
                                Utility.generalAlert(getContext(), "Invalid!!!", "We are unbale to get maintenance schedule date. ");
                            } else if (dueCheckPoint.getStatus().equals("NEW")) {
                                // Utility.GENERAL_HEALTH_ID is the same equipment id that is saved
                                // on the record and sent with the photo.
                                new AsyncGetCheckPoint().execute(Utility.GENERAL_HEALTH_ID, spinner_periodicity.getSelectedItem().toString());
                            } else if (dueCheckPoint.getStatus().equals("NOT_AVAILABLE")) {
                                // Each field is read separately, so one missing key does not stop
                                // the rest. Only NextDueDate is used after this.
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
                                // The server value is expected as day/month/year with a time. The
                                // time part is dropped, so only day/month/year is shown.
                                String date = dueCheckPoint.getNextDueDate();
                                SimpleDateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                                SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy");
                                try {
                                    // Text that does not match the pattern throws ParseException
                                    // and shows "Unavailable". A null date throws
                                    // NullPointerException, which the outer catch turns into the
                                    // generic error.
                                    Date date1 = inputFormat.parse(date);
                                    String dateOnlyString = outputFormat.format(date1);
                                    Utility.generalAlert(getContext(), "Maintenance Not Yet Scheduled", "Your next scheduled maintenance is on " + dateOnlyString + ".\n" +
                                            "Please perform it on or after the scheduled date.");
                                } catch (ParseException e) {
                                    Utility.generalAlert(getContext(), "Unavailable", "Maintenance is not scheduled. ");
                                    e.printStackTrace();
                                }

                            } else if (dueCheckPoint.getStatus().equals("AVAILABLE")) {

                                // These fields are parsed, but the check-point fetch below uses
                                // only the shared equipment id and the chosen periodicity.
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
                                // An AVAILABLE status opens the same check-point fetch as NEW.
                                new AsyncGetCheckPoint().execute(Utility.GENERAL_HEALTH_ID, spinner_periodicity.getSelectedItem().toString());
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
                    // Any parse failure not handled inside, including a bad array or a null due
                    // date, ends here with one generic alert.
                    Utility.generalAlert(getContext(), "Error!!!", "We are unable to get scheduled date. Please try again later.");
                    e.printStackTrace();
                }
            } else {
                // A null or empty reply from the due-status call shows the same generic error as a
                // malformed one.
                Utility.generalAlert(getContext(), "Error!!!", "We are unable to get scheduled date. Please try again later.");
            }
        }
    }
}

/*
 * Drives the VCB screens for the PSS stored as selected in the local database: a swipeable
 * carousel of stored VCBs, a form that registers a new VCB with a geotagged photo, and a
 * routine-maintenance flow. All screens are LinearLayout panels inside one layout, switched by
 * toggling visibility. Maintenance walks from the activity panel to the available-VCB list, then
 * to the periodicity choice, then to the check point list, and the back icons step through the
 * same chain in reverse. Network work runs in AsyncTask subclasses that start one another in turn:
 * due-date check, check point fetch, photo upload, then bulk check point upload, after which the
 * fragment replaces itself with a fresh instance. Fused location updates keep d_latitude and
 * d_longitude current; both camera buttons wait for a nonzero fix, and the coordinates at capture
 * time are stored with each photo.
 */
package com.jalbelio.pssassetmanagement.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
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
import com.jalbelio.pssassetmanagement.adapters.RecyclerCheckPointAdapter;
import com.jalbelio.pssassetmanagement.adapters.RecyclerVCBAdapter;
import com.jalbelio.pssassetmanagement.adapters.RecyclerVCBListAdapter;
import com.jalbelio.pssassetmanagement.applicationCommon.ApplicationFunctions;
import com.jalbelio.pssassetmanagement.asyncTask.AsyncGetVCBDetails;
import com.jalbelio.pssassetmanagement.dataBase.DBHelper;
import com.jalbelio.pssassetmanagement.model.CheckPoint;
import com.jalbelio.pssassetmanagement.model.DueCheckPoint;
import com.jalbelio.pssassetmanagement.model.SelectedPSS;
import com.jalbelio.pssassetmanagement.model.TransformerMake;
import com.jalbelio.pssassetmanagement.model.User;
import com.jalbelio.pssassetmanagement.model.VCBModel;
import com.jalbelio.pssassetmanagement.process.Process;
import com.jalbelio.pssassetmanagement.utils.GpsUtils;
import com.jalbelio.pssassetmanagement.utils.SelectVCBListener;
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
 * Receives list picks through SelectVCBListener: the maintenance list adapter is given this
 * fragment and calls onItemClicked, which is the only place maintainsVCB is assigned. The fields
 * below carry state that the click handlers, the tasks and onActivityResult hand to one another
 * between steps.
 */
public class VCB extends Fragment implements SelectVCBListener {
    /**
     * button_submitPeriodicity and button_uploadCheckPoints are TextViews used as buttons;
     * textView_dateOfComm is both the shown commission date and the tap target that opens the date
     * picker.
     */
    TextView button_submitPeriodicity,textView_dateOfComm,button_uploadCheckPoints;
    RecyclerView recyclerView_vcb,rv_vcbList,rv_routineMaintains;
    CardView cardView_addVCB,cardView_routineVCB,cardView_takeVCBPhoto;
    LinearLayout ll_addNewVcb,ll_vcbActivity,ll_indicator,ll_photo_container,ll_photo, ll_vcbList,ll_checkPoints,ll_periodicity;
    ImageView imageView_close,imageView_vcbRoutineMaintenance,imageView_vcbTakePhoto,imageView_iconLocation,imageView_backVCBFragment,imageView_backVCBList,imageView_backPeriodicity;
    TextInputEditText editText_vcbName,editText_vcbSlNo;
    TextView textView_longitude,textView_latitude,textView_vcbName;
    Spinner spinner_vcbVoltageLevel,spinner_vcbMake,spinner_vcbUnderWarranty,spinner_vcbStatus,spinner_vcbType_indoor_outdoor,spinner_periodicity;
    MaterialButton button_saveDetails;
    private FusedLocationProviderClient mFusedLocationProviderClient;
    /**
     * Request code for the system location settings screen; onActivityResult restarts location
     * setup when that screen returns with GPS switched on.
     */
    private static final int REQUEST_ENABLE_GPS = 1004;
    private Location lastLocation;
    private LocationCallback mLocationCallback;
    private SettingsClient mSettingsClient;
    private LocationRequest mLocationRequest;
    private LocationSettingsRequest mLocationSettingsRequest;
    /**
     * Created on the first date tap and then kept, so the picker reopens on the last chosen date
     * rather than on today.
     */
    Calendar calendar;
    int year,month,day;
    String fetched_address;
    /**
     * photo holds the Base64 JPEG of the new-VCB picture and is what the save button checks for;
     * photoAddress is the file the camera writes into; lat and log are the coordinates copied when
     * that picture was decoded.
     */
    String photo,photoAddress,userId,lat,log;
    DBHelper dbHelper;
    /**
     * Request code for the new-VCB photo, matched in onActivityResult.
     */
    public static final int TAKE_PHOTO = 3;
    SelectedPSS selectedPSS;
    User user;
    Process process;
    /**
     * The VCB chosen for maintenance; null until onItemClicked runs, and read by the periodicity
     * submit and by both upload tasks.
     */
    VCBModel maintainsVCB;
    //check_points
    String checkPoint_latitude,checkPoint_longitude;
    /**
     * Created when check points arrive in AsyncGetCheckPoint; the upload button and
     * AsyncInsertVCBCheckPoints read the entered values back through getCheckPointData.
     */
    RecyclerCheckPointAdapter checkPointAdapter;
    /**
     * Latest fix from receiveLocation, null before the first fix arrives. Both camera buttons
     * treat null or exactly 0 as no fix yet and ask the user to wait.
     */
    Double d_latitude, d_longitude;
    /**
     * Request code for the runtime camera permission prompt; only onRequestPermissionsResult
     * checks it.
     */
    final int REQUEST_CAMERA_PERMISSION = 101;
    /**
     * Request code for the maintenance photo; its result is encoded into
     * photoBase64_vcbRoutineMaintenance.
     */
    final int REQUEST_VCB_MAINTENANCE_PHOTO = 1001;
    /**
     * vcbEquipment_photoAddress is the maintenance photo file and survives recreation through
     * onSaveInstanceState; photoBase64_vcbRoutineMaintenance is the encoded maintenance photo,
     * cleared on every periodicity submit and required by checkAllCheckPointsParameter before
     * upload.
     */
    String vcb_photoAddress=null,photoBase64_vcbRoutineMaintenance=null,vcbEquipment_photoAddress=null;
    /**
     * Reassigned by both the carousel setup and the routine-maintenance card, so it holds
     * whichever list was loaded last; each adapter was handed the list object that was current
     * when it was created.
     */
    ArrayList<VCBModel> arrVCB = new ArrayList<>();
    /**
     * Filled on a background thread by AsyncGetCheckPoint and then handed to a new check point
     * adapter.
     */
    ArrayList<CheckPoint> checkPoints = new ArrayList<>();

    public VCB() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Binds every panel, restores camera file paths, loads makes and role-based options, starts
     * location tracking, fills the carousel and wires all click handlers before returning the
     * inflated view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_v_c_b, container, false);
        // The camera app can outlive this fragment's view; the paths written by
        // onSaveInstanceState are read back under the same keys so onActivityResult can still find
        // the captured file.
        if (savedInstanceState != null) {
            vcbEquipment_photoAddress = savedInstanceState.getString("SAVED_PHOTO_ADDRESS", null);
            photoAddress = savedInstanceState.getString("photoAddress", null);
        }
        cardView_addVCB=view.findViewById(R.id.cardView_addVCB);
        ll_addNewVcb=view.findViewById(R.id.ll_addNewVcb);
        ll_vcbActivity=view.findViewById(R.id.ll_vcbActivity);
        imageView_close=view.findViewById(R.id.imageView_close);
        cardView_routineVCB=view.findViewById(R.id.cardView_routineVCB);
        recyclerView_vcb=view.findViewById(R.id.recyclerView_vcb);
        ll_indicator=view.findViewById(R.id.linearLayout_indicator);
        imageView_vcbRoutineMaintenance=view.findViewById(R.id.imageView_vcbRoutineMaintenance);
        imageView_vcbTakePhoto=view.findViewById(R.id.imageView_vcbTakePhoto);
        editText_vcbName=view.findViewById(R.id.editText_vcbName);
        editText_vcbSlNo=view.findViewById(R.id.editText_vcbSlNo);
        textView_dateOfComm=view.findViewById(R.id.textView_vcbDateOfCommission);
        spinner_vcbVoltageLevel=view.findViewById(R.id.spinner_vcbVoltageLevel);
        spinner_vcbMake=view.findViewById(R.id.spinner_vcbMake);
        spinner_vcbUnderWarranty=view.findViewById(R.id.spinner_vcbUnderWarranty);
        spinner_vcbStatus=view.findViewById(R.id.spinner_vcbStatus);
        spinner_vcbType_indoor_outdoor=view.findViewById(R.id.spinner_vcbType_indoor_outdoor);
        button_saveDetails=view.findViewById(R.id.button_saveDetails);
        cardView_takeVCBPhoto=view.findViewById(R.id.cardView_takeVCBPhoto);
        ll_photo_container=view.findViewById(R.id.linearLayout_container_photo);
        ll_photo=view.findViewById(R.id.linearLayout_photo);
        imageView_iconLocation=view.findViewById(R.id.imageView_locationIcon);
        textView_longitude=view.findViewById(R.id.textView_longitude);
        textView_latitude=view.findViewById(R.id.textView_latitude);
        ll_vcbList=view.findViewById(R.id.ll_vcbList);
        imageView_backVCBFragment=view.findViewById(R.id.imageView_backVCBFragment);
        rv_vcbList=view.findViewById(R.id.rv_vcbList);
        ll_checkPoints=view.findViewById(R.id.ll_checkPoints);
        rv_routineMaintains=view.findViewById(R.id.rv_routineMaintains);
        imageView_backPeriodicity=view.findViewById(R.id.imageView_backPeriodicity);
        button_uploadCheckPoints=view.findViewById(R.id.button_uploadCheckPoints);
        ll_periodicity=view.findViewById(R.id.ll_periodicity);
        imageView_backVCBList=view.findViewById(R.id.imageView_backVCBList);
        textView_vcbName=view.findViewById(R.id.textView_vcbName);
        spinner_periodicity=view.findViewById(R.id.spinner_periodicity);
        button_submitPeriodicity=view.findViewById(R.id.button_submitPeriodicity);
        // The helpers are created before the setup calls below, since setVCBMake, setUserView and
        // setRecyclerView_vcbDetails all read through dbHelper.
        process=new Process(getContext());
        dbHelper=new DBHelper(getContext());
        // Its PSS ID tags a new VCB, the due check and the check point upload.
        selectedPSS=dbHelper.getSelectedPSS();
        user=new User();

        // setVCBMake fills the make spinner first; setUserView may then hide the add card and swap
        // the periodicity entries by role.
        setVCBMake();
        setUserView();
        // Starts GPS tracking at once so a fix is likely ready before either camera button is
        // pressed; if GPS is off it opens the settings screen instead.
        initializeLocationParameters();
        setRecyclerView_vcbDetails();
        // Shows the add form in place of the activity panel; values left from an earlier visit
        // stay unless the form was closed or saved.
        cardView_addVCB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_addNewVcb.setVisibility(View.VISIBLE);
                ll_vcbActivity.setVisibility(View.GONE);
            }
        });
        cardView_routineVCB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only VCBs stored as Available are offered for maintenance; a null or empty list
                // shows an alert and the visible panel does not change.
                arrVCB=dbHelper.getVCBDetails("Available");
                if(arrVCB != null && !arrVCB.isEmpty()) {
                    ll_vcbList.setVisibility(View.VISIBLE);
                    ll_vcbActivity.setVisibility(View.GONE);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                    rv_vcbList.setLayoutManager(layoutManager);
                    // Passing VCB.this as the listener routes a tapped row to onItemClicked.
                    RecyclerVCBListAdapter recyclerVCBLDetailsAdapter = new RecyclerVCBListAdapter(getContext(), arrVCB,VCB.this);
                    rv_vcbList.setAdapter(recyclerVCBLDetailsAdapter);
                }else{
                    Utility.generalAlert(getContext(),"Not Found!!!","VCB is not available for maintenance in the selected PSS.");
                }
            }
        });
        // Back from the VCB list to the activity panel.
        imageView_backVCBFragment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_vcbList.setVisibility(View.GONE);
                ll_vcbActivity.setVisibility(View.VISIBLE);
            }
        });
        // Back from check points to the periodicity panel; entered values stay in the adapter
        // until the next fetch replaces it.
        imageView_backPeriodicity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_checkPoints.setVisibility(View.GONE);
                ll_periodicity.setVisibility(View.VISIBLE);
            }
        });
        // Back from the periodicity panel to the VCB list; maintainsVCB keeps the previous pick
        // until another row is tapped.
        imageView_backVCBList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_vcbList.setVisibility(View.VISIBLE);
                ll_periodicity.setVisibility(View.GONE);
            }
        });
        // Closing the form also clears it and drops the captured photo, so a reopened form starts
        // empty.
        imageView_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_addNewVcb.setVisibility(View.GONE);
                ll_vcbActivity.setVisibility(View.VISIBLE);
                resetAddNewVCBLayout();
            }
        });
        button_submitPeriodicity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Spinner placeholder entries contain Select, so any entry containing that word
                // counts as no choice made.
                if(!spinner_periodicity.getSelectedItem().toString().contains("Select")){
                    // A maintenance photo from an earlier attempt is discarded, so every due check
                    // starts without a photo and a new one must be taken for this run.
                    photoBase64_vcbRoutineMaintenance=null;
                    imageView_vcbRoutineMaintenance.setImageBitmap(null);
                    if(Utility.isOnline(getContext())) {
                        // maintainsVCB is set by now because the periodicity panel is first shown
                        // only by onItemClicked; the asset ID sent is the picked VCB's own ID.
                        getDueCheckPointsAsync _dueCheckPointsAsync = new getDueCheckPointsAsync(maintainsVCB.getEquipmentID(), maintainsVCB.getVcbID(), spinner_periodicity.getSelectedItem().toString().trim());
                        _dueCheckPointsAsync.execute();
                    }else{
                        Utility.internetAlertDialog(getContext());
                    }
                }else{
                    Toast.makeText(getContext(),"Please select periodicity",Toast.LENGTH_SHORT).show();
                }
            }
        });
        button_uploadCheckPoints.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty check point list does nothing, with no alert; otherwise every entry and
                // the maintenance photo must pass checkAllCheckPointsParameter before the
                // connection check and the confirmation dialog.
                if(checkPointAdapter.getCheckPointData().size() >0){
                    if(checkAllCheckPointsParameter(checkPointAdapter.getCheckPointData())){
                        if(Utility.isOnline(getContext())){
                            AlertDialog.Builder builder=new AlertDialog.Builder(getContext());
                            builder.setMessage("Are your sure want to upload ?");
                            builder.setTitle("Alert !");
                            builder.setCancelable(false);
                            builder.setPositiveButton("Yes",(DialogInterface.OnClickListener) (dialog, which) -> {
                                // The upload is split in two: this task sends the photo and, only
                                // when that succeeds, starts AsyncInsertVCBCheckPoints.
                                LightningArresterMaintenanceImageAsync lightningArresterMaintenanceImageAsync=new LightningArresterMaintenanceImageAsync();
                                lightningArresterMaintenanceImageAsync.execute();
                                dialog.dismiss();
                            });
                            builder.setNegativeButton("No",(DialogInterface.OnClickListener) (dialog, which) -> {
                                dialog.cancel();
                            });
                            AlertDialog alert=builder.create();
                            alert.show();
                        }else{
                            Utility.internetAlertDialog(getContext());
                        }
                    }
                }
            }
        });
        button_saveDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The form is validated again here because it may have been edited after the photo
                // was taken; the photo check comes second.
                if(checkVCBDetail()){
                    if(photo != null){
                        if(Utility.isOnline(getContext())){
                            // The confirmation repeats name, voltage and serial number; the cancel
                            // button is made visible so the user can back out.
                            Dialog dialog= Utility.generalAlertDialog("Save VCB","Are you sure want to save this ?\n\nVCB Name : "+editText_vcbName.getText().toString()+"\nVoltage : "+spinner_vcbVoltageLevel.getSelectedItem()+"\nSlNo : "+editText_vcbSlNo.getText(),getContext());
                            TextView button_ok=dialog.findViewById(R.id.d_ga_ok);
                            TextView button_cancel=dialog.findViewById(R.id.d_ga_cancel);
                            button_cancel.setVisibility(View.VISIBLE);
                            dialog.show();
                            button_ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The model is built from the form only when Yes is pressed.
                                    VCBModel vcbModel=new VCBModel();
                                    // The same Utility.VCB_ID is passed when fetching check points
                                    // and uploading the maintenance photo.
                                    vcbModel.setEquipmentID(Utility.VCB_ID);
                                    vcbModel.setVcbName(editText_vcbName.getText().toString().trim());
                                    vcbModel.setPssID(selectedPSS.getPssID());
                                    vcbModel.setVoltage(spinner_vcbVoltageLevel.getSelectedItem().toString());
                                    vcbModel.setMake(spinner_vcbMake.getSelectedItem().toString());
                                    // The make ID is looked up by name in the same table
                                    // setVCBMake takes its names from, so the spinner text maps
                                    // back to its ID.
                                    vcbModel.setMakeID(dbHelper.getPowerTransformerMakeID(vcbModel.getMake()));
                                    vcbModel.setSerialNo(editText_vcbSlNo.getText().toString());
                                    try {
                                        // Parsed with the dd-MM-yyyy pattern that the date picker
                                        // writes, and checkVCBDetail has already rejected an empty
                                        // field.
                                        vcbModel.setCommDate(new SimpleDateFormat("dd-MM-yyyy").parse(textView_dateOfComm.getText().toString()));
                                    } catch (ParseException e) {
                                        throw new RuntimeException(e);
                                    }
                                    vcbModel.setWarranty(spinner_vcbUnderWarranty.getSelectedItem().toString());
                                    vcbModel.setEnterBy(User.getUserId());
                                    vcbModel.setIsActive(spinner_vcbStatus.getSelectedItem().toString());
                                    vcbModel.setPhoto(photo);
                                    // lat and log are the coordinates stored when the photo was
                                    // decoded, not the current fix.
                                    vcbModel.setLatitude(lat);
                                    vcbModel.setLongitude(log);
                                    vcbModel.setVcbTypeIndoorOutdoor(spinner_vcbType_indoor_outdoor.getSelectedItem().toString());
                                    InsertVCBDetails insertVCBDetails=new InsertVCBDetails();
                                    insertVCBDetails.execute(vcbModel);
                                    dialog.dismiss();
                                }
                            });
                            button_cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                        }else{
                            Utility.internetAlertDialog(getContext());
                        }
                    }else {
                        Utility.generalAlert(getContext(), "Photo Not Found", "Please take VCB photo.");
                    }
                }
            }
        });
        textView_dateOfComm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(calendar == null){
                    calendar=  Calendar.getInstance();
                }
                // The picker opens on the calendar's current date, which is today on first use and
                // the last pick afterwards.
                year=calendar.get(Calendar.YEAR);
                month=calendar.get(Calendar.MONTH);
                day=calendar.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog=new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int _year, int _month, int _day) {
                        // The shared calendar itself is updated so the next opening starts from
                        // this date; Calendar and DatePicker both count months from zero.
                        calendar.set(Calendar.YEAR,_year);
                        calendar.set(Calendar.MONTH,_month);
                        calendar.set(Calendar.DAY_OF_MONTH,_day);
                        // A pick of day 5 with zero-based month 2 is written as 05-03 followed by
                        // the four-digit year, the same pattern save parses.
                        CharSequence sequence= DateFormat.format("dd-MM-yyyy",calendar);
                        textView_dateOfComm.setText(sequence);
                    }
                },year,month,day);
                // Dates after now are disabled, so a commission date cannot lie in the future.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();

            }
        });

        cardView_takeVCBPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the maintenance camera button, this one never prompts for permissions; it
                // only collects the missing ones and, if there are any, shows an alert.
                List<String> permissionlist = new ArrayList<>();
                int takePhoto = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA);
                int locationPermission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION);
                int fineLocation = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION);
                if (takePhoto != PackageManager.PERMISSION_GRANTED) {
                    permissionlist.add(Manifest.permission.CAMERA);
                }
                if (locationPermission != PackageManager.PERMISSION_GRANTED) {
                    permissionlist.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                }
                if (fineLocation != PackageManager.PERMISSION_GRANTED) {
                    permissionlist.add(Manifest.permission.ACCESS_FINE_LOCATION);
                }
                if (permissionlist.size() == 0) {
                    // The form must be complete before a photo can be taken.
                    if (checkVCBDetail()) {
                        // A coordinate of exactly 0 is treated as no fix, the same as null.
                        if(d_latitude != null && d_latitude != 0 && d_longitude != null && d_longitude != 0){
                            // This string is the feature name that
                            // PackageManager.FEATURE_CAMERA_ANY stands for.
                            if(getContext().getPackageManager().hasSystemFeature("android.hardware.camera.any")){
                                Intent intent=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // The target file is created before the camera is launched; a null
                                // file stops with a toast.
                                File tmpFile=ApplicationFunctions.createPhotoFile("VCB",User.getPssName(),getActivity());
                                if(tmpFile !=null){
                                    String photoAddress_= tmpFile.getAbsolutePath();
                                    Uri uri = ApplicationFunctions.getFileUri(getContext(), tmpFile);
                                    // Stored before launch because onActivityResult decodes from
                                    // photoAddress and onSaveInstanceState keeps it across
                                    // recreation.
                                    photoAddress=photoAddress_;
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                                    // The write grant lets the camera app save the full-size image
                                    // into the given URI, with read granted alongside.
                                    intent.addFlags (Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    // Each launch failure is logged and shown in its own alert;
                                    // photoAddress already points at the new, unused file by then.
                                    try{
                                        startActivityForResult(intent,TAKE_PHOTO);
                                    }catch(final ActivityNotFoundException ex){
                                        Log.e("CAMERA_ERROR", "Camera activity not found", ex);
                                        Utility.generalAlert(getContext(),"Camera Not Found!!","No camera application is available on this device.");
                                    }catch (SecurityException se) {
                                        Log.e("CAMERA_ERROR", "Camera permission / URI permission error", se);
                                        Utility.generalAlert(getContext(),"Camera Error","Unable to access camera. Please check camera permission.");
                                    }catch (Exception e) {
                                        Log.e("CAMERA_ERROR", "Unable to open camera", e);
                                        Utility.generalAlert(getContext(),"Camera Error","Unable to open camera. Please try again.");
                                    }
                                }else{
                                    Toast.makeText(getContext(),"We have not found any Photo path for this pic!",Toast.LENGTH_SHORT).show();
                                }
                            }else{
                                Utility.generalAlert(getContext(),"Camera Not Found!!","Camera not found in your device.");
                            }
                        }else{
                            Utility.generalAlert(getContext(), "Wait", "Kindly wait for GPS location.");
                            // Restarts location setup, which also reopens the GPS settings screen
                            // if location is switched off.
                            initializeLocationParameters();
                        }
                    }
                } else {
                    Utility.generalAlert(getContext(), "Permission Not Found", "All permission not found.");
                }
            }
        });
        imageView_vcbTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without camera permission the first tap only asks for it;
                // onRequestPermissionsResult just shows a toast, so the user taps again to shoot.
                // Location permission is not checked on this path.
                if (!hasCameraPermission()) {
                    requestCameraPermission();
                } else {
                    // Same rule as the other camera button: a null or 0 coordinate means wait for
                    // a fix.
                    if(d_latitude != null && d_latitude != 0 && d_longitude != null && d_longitude != 0){
                        if (requireContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                            // Uses Utility's file helpers, where the new-VCB button uses those of
                            // ApplicationFunctions.
                            File tmpFile = Utility.createPhotoFile("VCB", "Maintenance", getActivity());
                            if (tmpFile != null) {
                                // Saved before launch so onActivityResult and onSaveInstanceState
                                // can see the path.
                                vcbEquipment_photoAddress = tmpFile.getAbsolutePath();
                                Uri uri = Utility.getFileUri(requireContext(), tmpFile);
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                startActivityForResult(intent, REQUEST_VCB_MAINTENANCE_PHOTO);
                            } else {
                                Toast.makeText(requireContext(), "Photo path not found!", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(requireContext(), "No camera available on this device!", Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Utility.generalAlert(getContext(), "Wait", "Kindly wait for GPS location.");
                        initializeLocationParameters();
                    }
                }
            }
        });
        return view;
    }

    /**
     * Checks the fields in a fixed order, name, voltage, indoor/outdoor type, make, serial number,
     * commission date, warranty, status, and on the first missing one shows an alert naming it and
     * returns false. A spinner fails when its selected text contains Select; a text field fails
     * when it is empty after trimming.
     */
    public boolean checkVCBDetail(){
        if(editText_vcbName.getText().toString().trim() != null && ! editText_vcbName.getText().toString().trim().isEmpty()){
            if(!spinner_vcbVoltageLevel.getSelectedItem().toString().contains("Select")){
                if(!spinner_vcbType_indoor_outdoor.getSelectedItem().toString().contains("Select")){
                    if(!spinner_vcbMake.getSelectedItem().toString().contains("Select")){
                        if(editText_vcbSlNo.getText().toString().trim() != null && ! editText_vcbSlNo.getText().toString().trim().isEmpty()){
                            if(textView_dateOfComm.getText().toString().trim() != null && ! textView_dateOfComm.getText().toString().trim().isEmpty()) {
                                if(!spinner_vcbUnderWarranty.getSelectedItem().toString().contains("Select")){
                                    if(!spinner_vcbStatus.getSelectedItem().toString().contains("Select")){
                                        return true;
                                    }else{
                                        Utility.generalAlert(getContext(),"Not Found!!!","Please select status.");
                                        return false;
                                    }
                                }else{
                                    Utility.generalAlert(getContext(),"Not Found!!!","Please select under warranty.");
                                    return false;
                                }
                            }else{
                                Utility.generalAlert(getContext(),"Not Found!!!","Please select Date of Commission.");
                                return false;
                            }
                        }else{
                            Utility.generalAlert(getContext(),"Not Found!!!","Please enter VCB serial no.");
                            return false;
                        }
                    }else{
                        Utility.generalAlert(getContext(),"Not Found!!!","Please select VCB make.");
                        return false;
                    }
                }else{
                    Utility.generalAlert(getContext(),"Not Found!!!","Please select VCB Type Indoor/Outdoor.");
                    return false;
                }
            }else{
                Utility.generalAlert(getContext(),"Not Found!!!","Please select VCB voltage.");
                return false;
            }
        }else{
            Utility.generalAlert(getContext(),"Not Found!!!","Please enter VCB name.");
            return false;
        }
    }
    /**
     * Uploads one new VCB model behind a progress dialog and reports the outcome in a dialog whose
     * button closes it.
     */
    public class InsertVCBDetails extends AsyncTask<VCBModel,Void, Void>{
        String result;
        ProgressDialog progressDialog;
        @Override
        protected void onPreExecute() {
            progressDialog=new ProgressDialog(getContext());
            progressDialog.setTitle("Uploading VCB Details");
            progressDialog.setMessage("Please wait....");
            progressDialog.show();
            // Not cancelable, so the form stays blocked until the server answers.
            progressDialog.setCancelable(false);
        }

        @Override
        protected Void doInBackground(VCBModel... vcbModels) {
            // Runs off the main thread; only the first model passed to execute is sent.
            result=process.insertVCBDetails(vcbModels[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            progressDialog.dismiss();
            Dialog dialog;
            // Any reply containing Success counts as success; null or anything else shows the
            // failure dialog and leaves the form filled for another try.
            if (result != null && result.contains("Success")) {
                dialog = Utility.generalAlertDialog("Successfully Uploaded", "VCB details successfully uploaded to server", getContext());
                TextView button_ok=dialog.findViewById(R.id.d_ga_ok);
                button_ok.setText("Close");
                button_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // After success the form is cleared and hidden, then the VCB details for
                        // this PSS are fetched again.
                        dialog.dismiss();
                        ll_addNewVcb.setVisibility(View.GONE);
                        ll_vcbActivity.setVisibility(View.VISIBLE);
                        resetAddNewVCBLayout();

                        AsyncGetVCBDetails asyncGetVCBDetails = new AsyncGetVCBDetails(getContext(), selectedPSS.getPssID(), getActivity());
                        asyncGetVCBDetails.execute();
                    }
                });
            }else{
                dialog=Utility.generalAlertDialog("Failed","VCB details failed to upload...",getContext());
                TextView button_ok=dialog.findViewById(R.id.d_ga_ok);
                button_ok.setText("Close");
                button_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
            dialog.show();
        }


    }
    /**
     * Called by the maintenance list adapter; stores the pick for the periodicity and upload steps
     * and moves on to the periodicity panel.
     */
    @Override
    public void onItemClicked(VCBModel vcbModel) {
        maintainsVCB=vcbModel;
        textView_vcbName.setText(vcbModel.getVcbName());
        ll_vcbList.setVisibility(View.GONE);
        ll_periodicity.setVisibility(View.VISIBLE);
    }

    /**
     * Asks the server whether maintenance of the chosen periodicity is due for one VCB, then
     * either fetches its check points or explains why not. The progress dialog is built when the
     * task is constructed, so construction needs the fragment to be attached.
     */
    public class getDueCheckPointsAsync extends AsyncTask<Void,Void,Void> {
        ProgressDialog progressDialog=new ProgressDialog(getContext());
        String result=null;
        String equipmentID;
        String assetID;
        String periodicity;
        public getDueCheckPointsAsync(String equipmentID, String assetID,String periodicity) {
            this.equipmentID = equipmentID;
            this.assetID = assetID;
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
            // The user ID comes from User's static state and the PSS ID from the selected PSS.
            result=WebService.getDueCheckPoints(equipmentID,assetID,periodicity,User.getUserId(),selectedPSS.getPssID());
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            progressDialog.dismiss();
            // A null or empty reply goes straight to the generic error alert.
            if(result != null && !result.isEmpty()){
                DueCheckPoint dueCheckPoint;
                JSONObject jsonObject;
                Object objJson;
                try {
                    // nextValue reveals the top-level JSON type; anything other than an array,
                    // such as an object or a bare string, gets the generic error.
                    objJson = new JSONTokener(result).nextValue();
                    if (objJson instanceof JSONArray) {
                        dueCheckPoint =new DueCheckPoint();
                        // The text is parsed again as an array and only its first object is read;
                        // an empty array throws and the outer catch shows the generic error.
                        jsonObject = new JSONArray(result).getJSONObject(0);
                        try {
                            // A missing Status key is only logged, leaving the status unset for
                            // the null check below.
                            dueCheckPoint.setStatus(jsonObject.getString("Status"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Status chooses the path: NEW and AVAILABLE fetch check points,
                        // NOT_AVAILABLE reports the next due date, and INVALID or any other value
                        // shows an invalid alert. All comparisons are exact and case-sensitive.
                        if (dueCheckPoint.getStatus() == null) {
                            Utility.generalAlert(getContext(),"Error!!!","We are unbale to get maintenance date. Please try after some time");
                            return;
                        }
                        if (dueCheckPoint.getStatus().equals("INVALID")) {
                            Utility.generalAlert(getContext(),"Invalid!!!","We are unbale to get maintenance schedule date. ");
                            return;
                        }
                        // NEW needs no other field and goes straight to the check point fetch.
                        if (dueCheckPoint.getStatus().equals("NEW")) {
                            AsyncGetCheckPoint asyncGetCheckPoint=new AsyncGetCheckPoint();
                            // Check points are requested by Utility.VCB_ID and the spinner's
                            // periodicity, not by the picked VCB's own ID.
                            asyncGetCheckPoint.execute(Utility.VCB_ID,spinner_periodicity.getSelectedItem().toString());
                            return;
                        }
                        if (!dueCheckPoint.getStatus().equals("NOT_AVAILABLE")) {
                            // Within AVAILABLE, the fields are copied before the same check point
                            // fetch as NEW.
                            if (dueCheckPoint.getStatus().equals("AVAILABLE")) {
                                // Each field is read in its own try, so one missing key does not
                                // stop the others.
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
                                AsyncGetCheckPoint asyncGetCheckPoint=new AsyncGetCheckPoint();
                                asyncGetCheckPoint.execute(Utility.VCB_ID,spinner_periodicity.getSelectedItem().toString());
                                return;
                            } else {
                                Utility.generalAlert(getContext(),"Invalid!!!","We are unbale to get maintenance schedule date. ");
                                return;
                            }
                        }
                        // Only NOT_AVAILABLE reaches this point; its fields are read the same way
                        // and NextDueDate is what gets shown.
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
                        // A server value in dd/MM/yyyy HH:mm:ss is shown as date only, with the
                        // time part parsed and dropped. A value in another pattern shows Not
                        // Available; a null one throws NullPointerException, which the outer catch
                        // turns into the generic error.
                        String nextDueDate = dueCheckPoint.getNextDueDate();
                        SimpleDateFormat numFormat=new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                        SimpleDateFormat formater=new SimpleDateFormat("dd/MM/yyyy");
                        try {
                            String newDate=formater.format(numFormat.parse(nextDueDate));
                            Utility.generalAlert(getContext(),"Maintenance Not Yet Scheduled","Your next scheduled maintenance is on " + newDate+"." +"\nPlease perform it on or after the scheduled date.");
                        } catch (ParseException e) {
                            Utility.generalAlert(getContext(),"Not Available","Maintenance not available");
                            e.printStackTrace();
                        }
                        return;
                    } else {
                        Utility.generalAlert(getContext(),"Error!!!","We are unable to get scheduled date. Please try again later.");
                    }
                } catch (Exception e) {
                    Utility.generalAlert(getContext(),"Error!!!","We are unable to get scheduled date. Please try again later.");
                    e.printStackTrace();
                }
            }else{
                Utility.generalAlert(getContext(),"Error!!!","We are unable to get scheduled date. Please try again later.");
            }
        }
    }

    /**
     * Index 0 is the -Select VCB Make- placeholder, which checkVCBDetail rejects and
     * resetAddNewVCBLayout returns to; make names follow in the order the database returns them.
     */
    public void setVCBMake(){
        ArrayList<TransformerMake> transformerMakeArrayList=dbHelper.getTransformerMake();
        ArrayList<String> makeName=new ArrayList<>();
        makeName.add("-Select VCB Make-");
        for (int i=0;i < transformerMakeArrayList.size();i++){
            makeName.add(transformerMakeArrayList.get(i).getMAKENAME());
        }
        ArrayAdapter<String> makeName_adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, makeName);
        makeName_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_vcbMake.setAdapter(makeName_adapter);
    }

    /**
     * Returns every field to empty or to its first spinner entry and drops the photo, so save then
     * demands a new picture.
     */
    public void resetAddNewVCBLayout(){
        editText_vcbName.setText(null);
        spinner_vcbVoltageLevel.setSelection(0);
        spinner_vcbMake.setSelection(0);
        editText_vcbSlNo.setText(null);
        textView_dateOfComm.setText(null);
        spinner_vcbUnderWarranty.setSelection(0);
        spinner_vcbStatus.setSelection(0);
        spinner_vcbType_indoor_outdoor.setSelection(0);
        ll_photo.setBackground(null);
        photo=null;
    }
    /**
     * Fills the horizontal carousel with stored VCBs and builds one indicator dot per item; with a
     * null or empty list the carousel and dots are left as they were.
     */
    public void setRecyclerView_vcbDetails() {
        // A null filter is passed here, where the maintenance list asks for Available only.
        arrVCB=dbHelper.getVCBDetails(null);

        // Check if 'arrVCB' is empty or null before initializing the adapter
        if (arrVCB != null && !arrVCB.isEmpty()) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
            recyclerView_vcb.setLayoutManager(layoutManager);
            RecyclerVCBAdapter recyclerVCBAdapter = new RecyclerVCBAdapter(getContext(), arrVCB);
            recyclerView_vcb.setAdapter(recyclerVCBAdapter);

            SnapHelper snapHelper = new LinearSnapHelper();
            // attachToRecyclerView throws if the RecyclerView already has a fling listener, so it
            // is cleared first; this lets the method run again on the same view.
            recyclerView_vcb.setOnFlingListener(null);
            snapHelper.attachToRecyclerView(recyclerView_vcb);

            recyclerView_vcb.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    int firstVisItemPos = layoutManager.findFirstVisibleItemPosition();
                    int lastVisItemPos = layoutManager.findLastVisibleItemPosition();
                }
            });

            // The dot count is fixed at setup; the scroll listener below uses this captured value.
            int itemCount = recyclerVCBAdapter.getItemCount();

            // Old dots are removed first so a repeat call does not add a second row.
            ll_indicator.removeAllViews();
            for (int i = 0; i < itemCount; i++) {
                ImageView view = new ImageView(getContext());
                // Each dot is 25 by 25 pixels, since layout params take raw pixel values.
                view.setLayoutParams(new ViewGroup.LayoutParams(25, 25));
                view.setImageResource(R.drawable.icon_dot);
                ll_indicator.addView(view);
            }

            // Only the dot matching the first visible item turns red: with 4 items and item 2
            // first visible, dot 2 is red and dots 0, 1 and 3 are plain. Dots change only on
            // scroll, so all start plain.
            recyclerView_vcb.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int firstVisItemPos = layoutManager.findFirstVisibleItemPosition();
                    int lastVisItemPos = layoutManager.findLastVisibleItemPosition();
                    for (int i = 0; i < itemCount; i++) {
                        ImageView imageView = (ImageView) ll_indicator.getChildAt(i);
                        if (imageView != null) {
                            if (i == firstVisItemPos) {
                                imageView.setImageResource(R.drawable.icon_dot_red);
                            } else {
                                imageView.setImageResource(R.drawable.icon_dot);
                            }
                        }
                    }
                }
            });
        }
    }



    /**
     * Checks entries in list order and stops at the first problem with an alert naming its
     * parameter. Input type 1 entries need a non-blank condition that does not contain Select;
     * every other type needs a non-blank value. For example, a type 1 entry with a condition
     * containing Select fails before a later blank value is ever looked at. If all entries pass, a
     * maintenance photo must still exist.
     */
    private boolean checkAllCheckPointsParameter(ArrayList<CheckPoint> arrCheckPointsData){
        for(CheckPoint checkPoint:arrCheckPointsData){
            if(checkPoint.getInputType().equals("1")) {
                if (checkPoint.getCondition() == null || checkPoint.getCondition().trim().isEmpty()) {
                    Utility.generalAlert(getContext(), "Not Selected!!!", "Please select " + checkPoint.getCheckPointParam());
                    return false;
                }
                if (checkPoint.getCondition().contains("Select")) {
                    Utility.generalAlert(getContext(), "Not Selected!!!", "Please select " + checkPoint.getCheckPointParam());
                    return false;
                }
                // Selection entries skip the value check.
                continue;
            }
            if(checkPoint.getValue() == null || checkPoint.getValue().trim().isEmpty()) {
                Utility.generalAlert(getContext(), "Value Blank!!!", "Please enter " + checkPoint.getCheckPointParam());
                return false;
            }
        }
        // The photo check comes last, so incomplete check points are reported before a missing
        // photo.
        if(photoBase64_vcbRoutineMaintenance == null || photoBase64_vcbRoutineMaintenance.trim().isEmpty()){
            Utility.generalAlert(getContext(),"Photo Blank!!!","Please take photo of VCB.");
            return false;
        }
        return true;
    }
    /**
     * Fetches the check point list for an equipment ID and periodicity, then shows it in a fresh
     * adapter or explains that none exist.
     */
    public class AsyncGetCheckPoint extends AsyncTask<String,Void,Void>{
        ProgressDialog progressDialog=new ProgressDialog(getContext());
        @Override
        protected void onPreExecute() {
            progressDialog.setTitle("Fetching Check Points");
            progressDialog.setMessage("Please wait.....");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        //0 - equipmentID
        //1 -periodicity
        @Override
        protected Void doInBackground(String... string) {
            System.out.println("Parameter:"+string[0]+":"+string[1]);
            // checkPoints is written on the background thread and read in onPostExecute, where
            // AsyncTask makes the write visible.
            checkPoints=process.getCheckPoint(string[0],string[1]);
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            progressDialog.dismiss();
            // A non-empty list moves from the periodicity panel to the check point panel.
            if(checkPoints != null && checkPoints.size() >0 ) {
                ll_periodicity.setVisibility(View.GONE);
                ll_checkPoints.setVisibility(View.VISIBLE);
                LinearLayoutManager layoutManager=new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
                rv_routineMaintains.setLayoutManager(layoutManager);
                // A new adapter each time discards values typed after an earlier fetch; the upload
                // button reads from this adapter.
                checkPointAdapter=new RecyclerCheckPointAdapter(getContext(),checkPoints);
                rv_routineMaintains.setAdapter(checkPointAdapter);
                checkPointAdapter.notifyDataSetChanged();
            }else{
                // The message names the selected periodicity entry.
                Dialog dialog=Utility.generalAlertDialog("Check Points Not Found","" +
                        ""+spinner_periodicity.getSelectedItem().toString()+" maintenance not available for VCB." +
                        "          ",getContext());
                TextView ok_btn=dialog.findViewById(R.id.d_ga_ok);
                ok_btn.setOnClickListener(new View.OnClickListener() {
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
     * Applies role rules: AEE(S) and AEE_RAPDRP see the add-VCB card and every other role has it
     * hidden; EEE_MRT and AEE_MRT get the periodicity_eee_mrt entries while other roles keep the
     * spinner's current adapter. With a null user or an empty role nothing changes.
     */
    private void setUserView(){
        // The returned user only gates the block; the role itself is read through User's static
        // getter.
        User user=dbHelper.getUser();
        if(user != null ){
            if(User.getRole() != null && !User.getRole().isEmpty()){
                if(User.getRole().trim().equals("AEE(S)") || User.getRole().trim().equals("AEE_RAPDRP")){
                    cardView_addVCB.setVisibility(View.VISIBLE);
                }else{
                    cardView_addVCB.setVisibility(View.GONE);
                }
                if(User.getRole().trim().equals("EEE_MRT") || User.getRole().trim().equals("AEE_MRT")){
                    ArrayAdapter<CharSequence> _adapter_periodicity_eee_mrt = ArrayAdapter.createFromResource(
                            getContext(), R.array.periodicity_eee_mrt, android.R.layout.simple_spinner_item);
                    _adapter_periodicity_eee_mrt.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner_periodicity.setAdapter(_adapter_periodicity_eee_mrt);
                }
            }
        }
    }

    /**
     * Sends all entered check points in one call together with the coordinates recorded with the
     * maintenance photo, then shows the server's reply. Arguments are VCB ID, user ID, PSS ID and
     * periodicity, in that order.
     */
    public class AsyncInsertVCBCheckPoints extends AsyncTask<String,Void,Void>{
        ProgressDialog progressDialog=new ProgressDialog(getContext());
        String response;
        @Override
        protected void onPreExecute() {
            progressDialog.setTitle("Uploading VCB Check Points");
            progressDialog.setMessage("Please wait.....");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(String... args) {

            // The adapter's data is read here while the non-cancelable progress dialog keeps the
            // panel from being edited.
            response= WebService.insertVCBCheckPointDetailsBulk(checkPointAdapter.getCheckPointData(),args[0],args[1],args[2],args[3],checkPoint_latitude,checkPoint_longitude);
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            progressDialog.dismiss();
            // The reply text becomes the dialog message whatever it says, and every outcome is
            // closed the same way.
            Dialog dialog=Utility.generalAlertDialog("VCB",response,getContext());
            dialog.setCancelable(false);
            TextView button_ok=dialog.findViewById(R.id.d_ga_ok);
            button_ok.setText("Close");
            dialog.show();
            button_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // Replacing the fragment with a new VCB clears every panel, field and captured
                    // photo, and the old view's location updates stop in onDestroyView.
                    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.container, new VCB());
                    ft.commit();
                }
            });
        }
    }


    /**
     * Uploads the maintenance photo first; only an exact SUCCESS reply starts the check point
     * upload, so check points are not sent without their photo.
     */
    public class LightningArresterMaintenanceImageAsync extends AsyncTask<Void,Void,Void>{
        ProgressDialog progressDialog=new ProgressDialog(getContext());
        String result=null;

        @Override
        protected void onPreExecute() {
            progressDialog.setTitle("Uploading VCB Photo");
            progressDialog.setMessage("Please wait.....");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Sends the periodicity, Utility.VCB_ID, the picked VCB's PSS and ID, and the Base64
            // photo.
            result=WebService.saveAssetImage(spinner_periodicity.getSelectedItem().toString(),Utility.VCB_ID,maintainsVCB.getPssID(),maintainsVCB.getVcbID(),photoBase64_vcbRoutineMaintenance);
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            // The dialog is cancelled only while it is showing.
            if(progressDialog != null && progressDialog.isShowing()){
                progressDialog.cancel();
            }
            if(result != null && !result.trim().isEmpty()){
                // Exact and case-sensitive, unlike the Success substring test used when saving a
                // new VCB.
                if(result.equals("SUCCESS")){
                    AsyncInsertVCBCheckPoints asyncInsertVCBCheckPoints=new AsyncInsertVCBCheckPoints();
                    // new User().getUserId() reads the same static user ID as User.getUserId();
                    // the four values follow AsyncInsertVCBCheckPoints' argument order.
                    asyncInsertVCBCheckPoints.execute(maintainsVCB.getVcbID(),new User().getUserId(),selectedPSS.getPssID(),spinner_periodicity.getSelectedItem().toString());
                }else{
                    Utility.generalAlert(getContext(),"Uploading Error!!!","Unable to upload VCB image.");
                }
            }else{
                Utility.generalAlert(getContext(),"Server Error","Unable to get response from server");
            }
        }
    }
    /**
     * Handles three request codes: the GPS settings return, the new-VCB photo and the maintenance
     * photo. A cancelled or failed capture shows an error alert and leaves earlier photo state
     * untouched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the location settings screen: updates start once GPS is on.
        if (requestCode == REQUEST_ENABLE_GPS && GpsUtils.isGpsEnabled(getContext())) {
            initializeLocationParameters();
        }

        // REQUEST_ENABLE_GPS has no case, so after the check above the switch does nothing for it.
        switch (requestCode) {

            case TAKE_PHOTO:
                if (resultCode == Activity.RESULT_OK) {
                    ll_photo_container.setVisibility(View.VISIBLE);
                    DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
                    int hght = displaymetrics.heightPixels ;
                    float wdth = displaymetrics.widthPixels;
                    float density = displaymetrics.density;

                    ByteArrayOutputStream stream = new ByteArrayOutputStream();

                    BitmapFactory.Options options=new BitmapFactory.Options();
                    // The first decode reads only the picture's size and returns no bitmap.
                    options.inJustDecodeBounds = true;

                    Bitmap bitmap = BitmapFactory.decodeFile(photoAddress, options);
                    int bmpWidth = options.outWidth;
                    int bmpHeight = options.outHeight;

                    // Display scale is screen width over the original photo width. For a
                    // 1080-pixel screen and a 4000 by 3000 photo it is 0.27, so the preview box
                    // becomes 1080 by 810.
                    double ratio=wdth/ (float) bmpWidth;

                    // calculateInSampleSize picks the subsampling for a 1024 by 768 target,
                    // cutting the memory the full decode needs.
                    options.inSampleSize = ApplicationFunctions.calculateInSampleSize(options, 1024, 768);
                    Log.v("UpdateContact","*******************inSampleSize****"+options.inSampleSize);

                    options.inJustDecodeBounds = false;

                    bitmap = BitmapFactory.decodeFile(photoAddress,options);
                    // A null bitmap means the file could not be decoded; photo and coordinates
                    // keep their earlier values.
                    if (bitmap == null) {
                        Toast.makeText(requireContext(), "Invalid image captured!", Toast.LENGTH_SHORT).show();
                        return;
                    }


                    // JPEG quality 30 keeps the Base64 payload small; the preview shows the
                    // subsampled bitmap.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 30, stream);
                    int w = (int) (bmpWidth * ratio);
                    int h = (int) (bmpHeight * ratio);
                    ll_photo.setLayoutParams(new LinearLayout.LayoutParams(w,h));
                    ll_photo.setBackground(new BitmapDrawable(bitmap));
                    byte[] byte_arr = stream.toByteArray();
                    // Flag 0 is Base64.DEFAULT, which inserts line breaks, unlike the NO_WRAP used
                    // for the maintenance photo.
                    String b= Base64.encodeToString(byte_arr, 0);
                    photo=b;
                    // The coordinates are fixed here, at decode time, and go out with the saved
                    // model.
                    lat=String.valueOf(d_latitude);
                    log=String.valueOf(d_longitude);
                } else {
                    Utility.generalAlert(getContext(), "Error!", "Some Error has occurred. Please try again.");
                }
                break;
            case REQUEST_VCB_MAINTENANCE_PHOTO:
                if (resultCode == Activity.RESULT_OK) {
                    // A null or blank path stops with a toast and a log entry; any earlier
                    // maintenance photo stays.
                    if (vcbEquipment_photoAddress == null || vcbEquipment_photoAddress.trim().isEmpty()) {
                        Toast.makeText(requireContext(), "Photo path is missing!", Toast.LENGTH_LONG).show();
                        Log.e("VCB_CAMERA", "vcbEquipment_photoAddress is NULL");
                        return;
                    }

                    File imgFile = new File(vcbEquipment_photoAddress);
                    if (!imgFile.exists()) {
                        Toast.makeText(requireContext(), "Image file not found!", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    int requiredWidth = getResources().getDisplayMetrics().widthPixels;

                    // Decode bounds only
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    opts.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(vcbEquipment_photoAddress, opts);

                    int bmpWidth = opts.outWidth;
                    int bmpHeight = opts.outHeight;

                    // A width or height of 0 or less after the bounds pass means the file is not a
                    // readable image.
                    if (bmpWidth <= 0 || bmpHeight <= 0) {
                        Toast.makeText(requireContext(), "Invalid image captured!", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Subsampled decode to limit memory use
                    opts.inSampleSize = ApplicationFunctions.calculateInSampleSize(opts, 1024, 768);
                    opts.inJustDecodeBounds = false;

                    Bitmap originalBitmap = BitmapFactory.decodeFile(vcbEquipment_photoAddress, opts);

                    if (originalBitmap == null) {
                        Toast.makeText(requireContext(), "Image processing failed!", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Watermark
                    String time = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault()).format(new Date());
                    // The watermark carries the current fix, the timestamp, the user ID and the
                    // VCB label.
                    Bitmap watermarkedBitmap = Utility.addWatermark(
                            originalBitmap,
                            d_latitude,
                            d_longitude,
                            time,
                            User.userId,
                            "VCB"
                    );

                    // These are the coordinates later sent with the check points, so they match
                    // the watermark.
                    checkPoint_latitude = String.valueOf(d_latitude);
                    checkPoint_longitude = String.valueOf(d_longitude);

                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // Quality 100 here, against 30 for the new-VCB photo, so this payload is
                    // larger for the same picture size.
                    watermarkedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);

                    String encodedImage = Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP);

                    // Preview and payload are the same watermarked image;
                    // checkAllCheckPointsParameter now finds a photo.
                    imageView_vcbRoutineMaintenance.setImageBitmap(watermarkedBitmap);
                    photoBase64_vcbRoutineMaintenance = encodedImage;

                    Log.d("BASE64_LENGTH", "Size: " + encodedImage.length());

                } else {
                    Utility.generalAlert(getContext(), "Error!", "Some Error has occurred. Please try again.");
                }
                break;
        }
    }

    /** Location updates feed this view, so they stop with it; onCreateView starts them again. */
    @Override
    public void onDestroyView() {
        stopLocationUpdates();
        super.onDestroyView();
    }

    /**
     * Builds a fresh client, callback and request on every call, so repeated taps while waiting
     * for a fix restart tracking rather than stack callbacks.
     */
    public void initializeLocationParameters(){
        if(GpsUtils.isGpsEnabled(getContext())) {
            // The previous callback, if any, is removed before the new one is registered.
            stopLocationUpdates();
            mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(getContext());
            mSettingsClient = LocationServices.getSettingsClient(getContext());
            mLocationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    super.onLocationResult(locationResult);
                    //Once location has received at runtime it would go into below method.
                    receiveLocation(locationResult);
                }
            };
            //Here update the locationRequest period
            mLocationRequest = LocationRequest.create()
                    .setInterval(5000)  //1000ms= 1s
                    .setFastestInterval(500)
                    .setPriority( LocationRequest.PRIORITY_HIGH_ACCURACY)
                    .setMaxWaitTime(100);
            // Updates are asked for every 5 seconds, taken as often as every half second, at high
            // accuracy; a 100 ms maximum wait, below the interval, delivers fixes one by one
            // rather than batched. The settings check is built from this same request.
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
            builder.addLocationRequest(mLocationRequest);
            mLocationSettingsRequest = builder.build();
            //Here on call update the location
            startLocationUpdates();
        }else{
            // With GPS off the settings screen opens; onActivityResult retries once it returns
            // with GPS on.
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(intent, REQUEST_ENABLE_GPS);
        }
    }
    /**
     * Permission is not checked here; the location settings check must succeed before updates are
     * requested.
     */
    @SuppressLint("MissingPermission")
    private void startLocationUpdates() {
        mSettingsClient
                .checkLocationSettings(mLocationSettingsRequest)
                .addOnSuccessListener(locationSettingsResponse -> {
                    // Looper.myLooper() is the looper of the thread running this listener, the
                    // main thread, so receiveLocation can update views directly.
                    mFusedLocationProviderClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());
                })
                .addOnFailureListener(e -> {
                    // On failure no updates are requested and the user is told. The coordinates
                    // stay null and the photo buttons keep asking to wait.
                    int statusCode = e instanceof ApiException ? ((ApiException) e).getStatusCode() : 0;
                    Toast.makeText(getContext(), "GPS location unavailable (" + statusCode + ")", Toast.LENGTH_SHORT).show();
                });
    }
    //This method to notify to stop location updates
    public void stopLocationUpdates() {
        // Does nothing before the first setup, when no client exists yet.
        if(mFusedLocationProviderClient != null)
            mFusedLocationProviderClient.removeLocationUpdates(mLocationCallback)
                    .addOnCompleteListener(task -> {
                    });
    }

    /**
     * Each fix overwrites the previous one; the icon switches on with the first fix and the text
     * views show raw degree values.
     */
    private void receiveLocation(LocationResult locationResult){
        lastLocation = locationResult.getLastLocation();
        imageView_iconLocation.setImageResource(R.drawable.icon_location_on);
        textView_longitude.setText(String.valueOf(lastLocation.getLongitude()));
        textView_latitude.setText(String.valueOf(lastLocation.getLatitude()));
        d_latitude =lastLocation.getLatitude();
        d_longitude =lastLocation.getLongitude();
    }

    /**
     * Checks camera only; location permissions are not part of this test.
     */
    private boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission(
                getContext(), Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The answer comes back in onRequestPermissionsResult under REQUEST_CAMERA_PERMISSION.
     */
    private void requestCameraPermission() {
        requestPermissions(
                new String[]{Manifest.permission.CAMERA},
                REQUEST_CAMERA_PERMISSION
        );
    }

    /**
     * Only reports the outcome; a grant does not start the camera, so the user taps the photo
     * button again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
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
     * Both camera paths are saved so a result delivered after recreation can still find its file;
     * the keys match those read in onCreateView.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (vcbEquipment_photoAddress != null) {
            outState.putString("SAVED_PHOTO_ADDRESS", vcbEquipment_photoAddress);
        }
        // Written even when null, which reads back as null.
        outState.putString("photoAddress", photoAddress);
    }

}

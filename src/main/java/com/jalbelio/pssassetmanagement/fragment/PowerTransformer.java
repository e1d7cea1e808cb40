/*
 * Shows the power transformers of the selected PSS and lets permitted users add a new one with a
 * photo and a GPS position. On view creation, the list comes from DBHelper and feeds a horizontal
 * snapping carousel with one indicator dot per item, plus a count and a total capacity. The add
 * form is checked by checkAddPowerTransformer both before the camera opens and before saving.
 * Location updates start when the add card is tapped, and a fix is required before a photo can be
 * taken. onActivityResult turns the photo into Base64 text and copies the current fix into lat and
 * log. Saving sends a Transformer through InsertTransformerDetails; on success, GetPTRDetails
 * refreshes and swaps in a fresh copy of this fragment.
 */
package com.jalbelio.pssassetmanagement.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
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
import android.widget.AdapterView;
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
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.jalbelio.pssassetmanagement.R;
import com.jalbelio.pssassetmanagement.adapters.RecyclerPowerTransAdapter;
import com.jalbelio.pssassetmanagement.applicationCommon.ApplicationFunctions;
import com.jalbelio.pssassetmanagement.dataBase.DBHelper;
import com.jalbelio.pssassetmanagement.model.SelectedPSS;
import com.jalbelio.pssassetmanagement.model.Transformer;
import com.jalbelio.pssassetmanagement.model.TransformerMake;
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
import com.google.android.gms.location.Priority;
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

/**
 * View references are found once in onCreateView. The photo, coordinate and calendar fields carry
 * form state between the click handlers, the location callback and the activity results.
 */
public class PowerTransformer extends Fragment implements SelectTransformerListener {
    TextInputEditText editText_ptrNo, editText_capacity, editText_serialNo;
    CardView cardView_addPowerTransformer,cardView_routineMaintainsPowerTransformer,
            cardView_takePowerTransformerPhoto;
    /**
     * setTransformer fills this with the full list, and the maintenance card later reassigns it
     * with the "Available" list. The carousel adapter keeps the list object it was given, so
     * reassigning this field does not change what the carousel shows.
     */
    ArrayList<Transformer> arrTransformer = new ArrayList<>();
    TextView textView_totalCapacityPSS,textView_transformerCount,
            textView_circle, textView_division, textView_subDivision, textView_section, textView_pss,
            textView_dateOfManufacturing,textView_dateOfCommission,textView_dateOfDefective;
    LinearLayout ll_powerTransformerActivity, ll_addNewPowerTransformer,ll_indicator,
            linearLayout_defective,linearLayout_transformerMake,ll_photo,ll_photo_container;
    DBHelper dbHelper;
    com.jalbelio.pssassetmanagement.process.Process process;
    private SelectedPSS selectedPSS;
    Spinner spinner_transformerMake,spinner_scheme,spinner_underWarranty,spinner_status;
    RecyclerView recyclerView_powerTransformer;
    ImageView imageView_cancel,imageView_iconLocation;
    MaterialButton button_saveDetails;
    EditText editText_transformerMake,editText_remarks;
    /**
     * photo holds the Base64 JPEG from the last camera result, or null before a photo and after a
     * form reset; saving refuses to proceed while it is null. lat and log are the text forms of
     * the fix taken when that photo came back, not when Save is pressed. photoAddress is the
     * absolute path the camera writes to.
     */
    String photo,lat,log,photoAddress;
    /**
     * Request code matched in onActivityResult to tell a camera result apart from the return from
     * the location settings screen.
     */
    public static final int TAKE_PHOTO = 3;
    private SettingsClient mSettingsClient;
    private LocationRequest mLocationRequest;
    private LocationSettingsRequest mLocationSettingsRequest;
    private LocationCallback mLocationCallback;
    /**
     * Request code used when opening the system location settings; onActivityResult checks it to
     * restart location setup.
     */
    private static final int REQUEST_ENABLE_GPS = 1004;
    private FusedLocationProviderClient mFusedLocationProviderClient;
    private Location lastLocation;
    /**
     * Both stay null until the first location callback. The camera card treats null or exactly 0
     * as having no fix yet.
     */
    Double d_latitude,d_longitude;
    /**
     * Each date picker has its own calendar, created lazily on its first click. Reopening a picker
     * therefore starts at the date last chosen in it, and resetting the form does not clear these
     * calendars.
     */
    Calendar calendar,calendar_manufacturing,calender_defective;
    /**
     * Scratch values loaded just before each picker opens. month is zero-based, as Calendar.MONTH
     * is, which is the form DatePickerDialog expects.
     */
    int day,month,year;
    TextView textView_latitude,textView_longitude;

    public PowerTransformer() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the photo path is brought back here. The form inputs, photo text and coordinates
        // are not restored by this method.
        if (savedInstanceState != null) {
            photoAddress = savedInstanceState.getString("photoAddress");
        }
        getArguments();
    }

    /** The camera app may outlive this screen; the photo paths let the new one find the file. */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoAddress", photoAddress);
    }

    @SuppressLint("MissingInflatedId")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View treasureView = inflater.inflate(R.layout.fragment_power_transformer, container, false);

        cardView_addPowerTransformer = treasureView.findViewById(R.id.cardView_addPowerTransformer);
        cardView_routineMaintainsPowerTransformer = treasureView.findViewById(R.id.cardView_routineMaintainsPowerTransformer);

        textView_totalCapacityPSS = treasureView.findViewById(R.id.textView_totalCapacityPSS);
        textView_transformerCount = treasureView.findViewById(R.id.textView_transformerCount);
        textView_circle = treasureView.findViewById(R.id.textView_circle);
        textView_division = treasureView.findViewById(R.id.textView_division);
        textView_subDivision = treasureView.findViewById(R.id.textView_subDivision);
        textView_pss = treasureView.findViewById(R.id.textView_pssStatus);
        textView_section = treasureView.findViewById(R.id.textView_section);
        ll_powerTransformerActivity = treasureView.findViewById(R.id.ll_powerTransformerActivity);
        ll_addNewPowerTransformer = treasureView.findViewById(R.id.ll_addNewPowerTransformer);
        ll_indicator = treasureView.findViewById(R.id.linearLayout_indicator);

        recyclerView_powerTransformer = treasureView.findViewById(R.id.recyclerView_powerTransformer);

        // selectedPSS is read once here, and both AsyncTasks later use its PSS id for the server
        // calls.
        dbHelper =new DBHelper(getContext());
        selectedPSS =dbHelper.getSelectedPSS();
        // setTransformer must run after the carousel, indicator row and summary text views have
        // been found above, because it writes into them straight away.
        setBasicDetails();
        setTransformer();

        // Depends on cardView_addPowerTransformer having been found above; the form views found
        // below are not touched by it.
        setUserView();
        editText_ptrNo = treasureView.findViewById(R.id.editText_ptrNo);
        editText_capacity = treasureView.findViewById(R.id.editText_capacity);
        editText_serialNo = treasureView.findViewById(R.id.editText_serialNo);
        editText_transformerMake= treasureView.findViewById(R.id.editText_transformerMake);
        spinner_transformerMake = treasureView.findViewById(R.id.spinner_transformerMake);
        spinner_scheme = treasureView.findViewById(R.id.spinner_scheme);
        spinner_underWarranty = treasureView.findViewById(R.id.spinner_underWarranty);
        textView_dateOfManufacturing = treasureView.findViewById(R.id.textView_dateOfManufacturing);
        textView_dateOfCommission = treasureView.findViewById(R.id.textView_dateOfCommission);
        spinner_status = treasureView.findViewById(R.id.spinner_status);
        imageView_cancel  = treasureView.findViewById(R.id.imageView_cancel);
        textView_dateOfDefective = treasureView.findViewById(R.id.textView_dateOfDefective);
        editText_remarks = treasureView.findViewById(R.id.editText_remarks);
        linearLayout_defective = treasureView.findViewById(R.id.linearLayout_defective);
        linearLayout_transformerMake = treasureView.findViewById(R.id.linearLayout_transformerMake);
        cardView_takePowerTransformerPhoto = treasureView.findViewById(R.id.cardView_takePowerTransformerPhoto);
        ll_photo_container = treasureView.findViewById(R.id.linearLayout_container_photo);
        ll_photo = treasureView.findViewById(R.id.linearLayout_photo);
        imageView_iconLocation = treasureView.findViewById(R.id.imageView_locationIcon);
        textView_longitude = treasureView.findViewById(R.id.textView_longitude);
        textView_latitude = treasureView.findViewById(R.id.textView_latitude);
        button_saveDetails = treasureView.findViewById(R.id.button_saveDetails);

        //Set Transformer Make ......
        ArrayList<TransformerMake> arrTransformerMake = dbHelper.getTransformerMake();
        // Position 0 holds the prompt text. checkAddPowerTransformer rejects any selection
        // containing "Select", so keeping the spinner at the prompt counts as no choice. For
        // example, makes A and OTHER give the list [prompt, A, OTHER].
        ArrayList<String> arrTransformerMakeString = new ArrayList<String>();
        arrTransformerMakeString.add("-Select Transformer Make-");
        for(int i=0;i<arrTransformerMake.size();i++){
            arrTransformerMakeString.add(arrTransformerMake.get(i).getMAKENAME());
        }

        ArrayAdapter adapter = new ArrayAdapter(getContext(), android.R.layout.simple_spinner_item, arrTransformerMakeString);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_transformerMake.setAdapter(adapter);

        // Starting location updates as soon as the form opens gives the GPS time to get a fix
        // before the photo step, which requires one. The list layout and the form layout are
        // swapped, so only one is visible at a time.
        cardView_addPowerTransformer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initializeLocationParameters();
                ll_addNewPowerTransformer.setVisibility(View.VISIBLE);
                ll_powerTransformerActivity.setVisibility(View.GONE);
            }
        });

        // Closing the form clears every input and the photo, and stops location updates. Opening
        // the form again through the add card starts new updates.
        imageView_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_addNewPowerTransformer.setVisibility(View.GONE);
                ll_powerTransformerActivity.setVisibility(View.VISIBLE);
                resetAddNewPowerTransformerLayout();
                stopLocationUpdates();
            }
        });

        // A status equal to "Inactive" (in any case) shows the defective date and remarks fields.
        // Any other status hides them and empties both, so the save step, which sends a defective
        // date only when its text is non-empty, sends none.
        spinner_status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                boolean is_status = spinner_status.getSelectedItem().toString().equalsIgnoreCase("Inactive");
                if (is_status){
                    linearLayout_defective.setVisibility(View.VISIBLE);
                }
                else {

                    linearLayout_defective.setVisibility(View.GONE);
                    textView_dateOfDefective.setText(null);
                    editText_remarks.setText(null);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {


            }
        });

        // The commission date may only be picked after a manufacturing date. Its picker is bounded
        // below by that date and above by today. For example, a manufacturing date of 10-03-2020
        // keeps the picker from going earlier than 10 March 2020.
        textView_dateOfCommission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (calendar == null) {
                    calendar = Calendar.getInstance();
                }
                if (textView_dateOfManufacturing.getText().toString().trim().isEmpty())
                    Utility.generalAlert(getContext(), "Date of Manufacturing Blank!!!", "Please select date of manufacturing");
                else {
                    year = calendar.get(Calendar.YEAR);
                    month = calendar.get(Calendar.MONTH);
                    day = calendar.get(Calendar.DAY_OF_MONTH);
                    final DatePickerDialog dpd = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                            // Picking a new commission date clears the defective date, because the
                            // defective picker's lower bound comes from the commission date.
                            calendar.set(Calendar.YEAR, year);
                            calendar.set(Calendar.MONTH, month);
                            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                            CharSequence dateCharSequence = DateFormat.format("dd-MM-yyyy", calendar);
                            textView_dateOfCommission.setText(dateCharSequence);
                            textView_dateOfDefective.setText("");
                        }
                    }, year, month, day);
                    dpd.show();

                    // Future dates are blocked. If the manufacturing text cannot be parsed as
                    // dd-MM-yyyy, the error is printed and no lower bound is set.
                    dpd.getDatePicker().setMaxDate(System.currentTimeMillis());
                    SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                    Date date = null;
                    try {
                        date = formatter.parse(textView_dateOfManufacturing.getText().toString());
                        long currentMillis = date.getTime();
                        dpd.getDatePicker().setMinDate(currentMillis);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    dpd.show();
                }
            }
        });

        spinner_transformerMake.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Choosing "OTHER" (in any case) shows the free-text make field. Any other choice
                // empties and hides it, so the confirmation text, which appends this field, shows
                // only the spinner value.
                boolean is_transformerMake = spinner_transformerMake.getSelectedItem().toString().equalsIgnoreCase("OTHER");
                if (is_transformerMake){
                    linearLayout_transformerMake.setVisibility(View.VISIBLE);
                }
                else {
                    editText_transformerMake.setText("");
                    linearLayout_transformerMake.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {


            }
        });

        // The manufacturing date has no lower bound and cannot be later than today. Choosing it
        // empties the commission date, which must then be picked again within the new range.
        textView_dateOfManufacturing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (calendar_manufacturing == null) {
                    calendar_manufacturing = Calendar.getInstance();
                }
                year = calendar_manufacturing.get(Calendar.YEAR);
                month = calendar_manufacturing.get(Calendar.MONTH);
                day = calendar_manufacturing.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dpd = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        calendar_manufacturing.set(Calendar.YEAR, year);
                        calendar_manufacturing.set(Calendar.MONTH, month);
                        calendar_manufacturing.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        CharSequence dateCharSequence = DateFormat.format("dd-MM-yyyy", calendar_manufacturing);
                        textView_dateOfManufacturing.setText(dateCharSequence);
                        textView_dateOfCommission.setText("");
                    }
                }, year, month, day);
                dpd.getDatePicker().setMaxDate(System.currentTimeMillis());
                dpd.show();
            }
        });

        // The defective date needs a commission date first, and its picker runs from the
        // commission date to today. Both bounds use the same dd-MM-yyyy format that the pickers
        // write.
        textView_dateOfDefective.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (textView_dateOfCommission.getText().toString().trim().isEmpty())
                    Utility.generalAlert(getContext(), "Date of Commission Blank!!!", "Please select date of commission");
                else {
                    if (calender_defective == null) {
                        calender_defective = Calendar.getInstance();
                    }
                    year = calender_defective.get(Calendar.YEAR);
                    month = calender_defective.get(Calendar.MONTH);
                    day = calender_defective.get(Calendar.DAY_OF_MONTH);
                    DatePickerDialog dpd = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                            calender_defective.set(Calendar.YEAR, year);
                            calender_defective.set(Calendar.MONTH, month);
                            calender_defective.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                            CharSequence dateCharSequence = DateFormat.format("dd-MM-yyyy", calender_defective);
                            textView_dateOfDefective.setText(dateCharSequence);
                        }
                    }, year, month, day);
                    dpd.getDatePicker().setMaxDate(System.currentTimeMillis());
                    SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                    try {
                        Date date = formatter.parse(textView_dateOfCommission.getText().toString());
                        long currentMillis = date.getTime();
                        dpd.getDatePicker().setMinDate(currentMillis);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    dpd.show();
                }
            }
        });

        // Saving passes four gates in order: the form checks, a photo being present, the device
        // being online, and the user confirming in a dialog. Only the OK button in that dialog
        // builds and sends the transformer.
        button_saveDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(checkAddPowerTransformer()){
                    if(photo != null){
                        if (Utility.isOnline(getContext())){
                            Dialog dialog = Utility.generalAlertDialog("Save Power Transformer",
                                "Are you sure want to save this ?"+"\n\n"+
                                "PTR No : "+ editText_ptrNo.getText().toString().trim()+"\n"+
                                "Capacity : "+ editText_capacity.getText().toString().trim()+"\n"+
                                "Make : "+ spinner_transformerMake.getSelectedItem().toString()+" "+editText_transformerMake.getText(),
                                getContext());
                            // The OK and cancel views come from the dialog's own layout. Cancel is
                            // made visible here so the user can back out without sending anything.
                            TextView ok = dialog.findViewById(R.id.d_ga_ok);
                            TextView cancel = dialog.findViewById(R.id.d_ga_cancel);
                            cancel.setVisibility(View.VISIBLE);
                            dialog.show();

                            ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    //Save Transformer Details
                                    Transformer transformer = new Transformer();
                                    try {
                                        transformer.setPTRNo(editText_ptrNo.getText().toString().trim());
                                        // Capacity is parsed as a double, so "12.5" becomes 12.5.
                                        // Text such as "12,5" throws NumberFormatException and
                                        // ends up in the invalid-capacity alert below.
                                        transformer.setCapacity(Double.parseDouble(editText_capacity.getText().toString().trim()));
                                        transformer.setSerialNo(editText_serialNo.getText().toString().trim());
                                        // When "Other" is selected, the typed make replaces the
                                        // spinner text as the make name.
                                        if(spinner_transformerMake.getSelectedItem().toString().equalsIgnoreCase("Other")) {
                                            transformer.setMake(editText_transformerMake.getText().toString().trim());
                                        }
                                        else {
                                            transformer.setMake(spinner_transformerMake.getSelectedItem().toString());
                                        }
                                        // Dates are parsed with the same dd-MM-yyyy pattern the
                                        // pickers write, so each picked date reads back as the day
                                        // that was chosen.
                                        transformer.setDateOfCommission(new SimpleDateFormat("dd-MM-yyyy").parse(textView_dateOfCommission.getText().toString().trim()));
                                        transformer.setUnderWarranty(spinner_underWarranty.getSelectedItem().toString());
                                        transformer.setStatus(spinner_status.getSelectedItem().toString());
                                        // The make id is looked up in DBHelper by make name, so an
                                        // "Other" make is looked up by its typed text.
                                        transformer.setMakeID(dbHelper.getPowerTransformerMakeID(transformer.getMake()));
                                        transformer.setScheme(spinner_scheme.getSelectedItem().toString());
                                        transformer.setDateOfManufacturing(new SimpleDateFormat("dd-MM-yyyy").parse(textView_dateOfManufacturing.getText().toString().trim()));
                                        // Remarks are sent only together with a defective date;
                                        // remarks typed without a date are not sent.
                                        if (textView_dateOfDefective.getText().length() > 0){
                                            transformer.setDateOfDefective(new SimpleDateFormat("dd-MM-yyyy").parse(textView_dateOfDefective.getText().toString().trim()));
                                            transformer.setRemarks(editText_remarks.getText().toString());
                                        }
                                        // The photo and coordinates come from the last successful
                                        // camera result, not from the current GPS fix.
                                        transformer.setPhoto(photo);
                                        transformer.setLatitude(lat);
                                        transformer.setLongitude(log);
                                    }
                                    catch (ParseException e) {
                                        // A date that fails to parse stops this click with a
                                        // RuntimeException, so no upload task is started.
                                        throw new RuntimeException(e);
                                    } catch (NumberFormatException e) {
                                        // Capacity that is not a number: nothing is sent.
                                        dialog.dismiss();
                                        Utility.generalAlert(getContext(), "Invalid Capacity", "Please enter Power Transformer Capacity as a number.");
                                        return;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // execute runs onPreExecute on this thread first, so the
                                    // progress dialog is already showing when the confirmation
                                    // dialog is dismissed.
                                    new InsertTransformerDetails().execute(transformer);
                                    dialog.dismiss();
                                }
                            });
                            cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                        }
                        else {
                            Utility.internetAlertDialog(getContext());
                        }
                    }
                    else {
                        Utility.generalAlert(getContext(), "Photo Not Found", "Please take Power Transformer photo.");
                    }
                }
            }
        });

        // Camera, coarse location and fine location must all be granted already. If any is
        // missing, this handler only shows an alert; it does not ask for the permissions.
        cardView_takePowerTransformerPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<String> listPermissionsNeeded = new ArrayList<>();
                int writePermission;
                int locationPermission;
                int permission;
                permission = ContextCompat.checkSelfPermission(getContext(),
                        Manifest.permission.CAMERA);
                locationPermission = ContextCompat.checkSelfPermission(getContext(),
                        Manifest.permission.ACCESS_COARSE_LOCATION);
                writePermission = ContextCompat.checkSelfPermission(getContext(),
                        Manifest.permission.ACCESS_FINE_LOCATION);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    listPermissionsNeeded.add(Manifest.permission.CAMERA);
                }
                if (locationPermission != PackageManager.PERMISSION_GRANTED) {
                    listPermissionsNeeded.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                }
                if (writePermission != PackageManager.PERMISSION_GRANTED) {
                    listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
                }
                if (listPermissionsNeeded.isEmpty()) {
                    // The form must pass its checks before the camera opens, and a fix with both
                    // coordinates non-null and non-zero must exist. For example, a latitude of 0.0
                    // is treated as no fix.
                    if (checkAddPowerTransformer()) {
                        if ((d_latitude != null && d_latitude != 0) && (d_longitude != null && d_longitude != 0)) {

                            // Devices without any camera stop here, before a photo file is
                            // created.
                            if (!getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
                                Utility.generalAlert(getContext(), "Camera Not Found!!", "Camera not found in your device.");
                                return;
                            }

                            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // The file is named from "PTR" and the PSS name. Its path is stored in
                            // photoAddress before the camera starts, because with EXTRA_OUTPUT the
                            // camera writes the full image to that file and onActivityResult reads
                            // it from there, not from the result Intent.
                            File photoFile = ApplicationFunctions.createPhotoFile("PTR", User.getPssName(), getActivity());
                            if (photoFile != null) {
                                String photoPath = photoFile.getAbsolutePath();
                                Uri fileProvider = ApplicationFunctions.getFileUri(getContext(), photoFile);
                                photoAddress = photoPath;

                                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileProvider);

                                // Grant temporary URI permission
                                cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                                // Each failure to launch the camera gets its own log entry and
                                // alert. photoAddress keeps the new path, but photo is unchanged.
                                try {
                                    startActivityForResult(cameraIntent, TAKE_PHOTO);
                                } catch (ActivityNotFoundException e) {
                                    Log.e("CAMERA_ERROR", "Camera activity not found", e);
                                    Utility.generalAlert(getContext(), "Camera Not Found!!", "No camera application is available on this device.");
                                } catch (SecurityException e) {
                                    Log.e("CAMERA_ERROR", "Camera permission / URI permission error", e);
                                    Utility.generalAlert(getContext(), "Camera Error", "Unable to access camera. Please check camera permission.");
                                } catch (Exception e) {
                                    Log.e("CAMERA_ERROR", "Unable to open camera", e);
                                    Utility.generalAlert(getContext(), "Camera Error", "Unable to open camera. Please try again.");
                                }
                            } else {
                                Toast.makeText(getContext(), "We have not found any Photo path for this pic!", Toast.LENGTH_SHORT).show();
                            }
                        }
                        else{
                            // Without a fix, location setup runs again, so a fresh request is made
                            // each time the user retries the photo.
                            Utility.generalAlert(getContext(), "Wait", "Kindly wait for GPS location.");
                            initializeLocationParameters();
                        }
                    }
                }
                else {
                    Utility.generalAlert(getContext(), "Permission Not Found", "All permission not found.");
                }
            }
        });

        // The maintenance screen opens only if DBHelper returns at least one transformer for the
        // "Available" filter. It replaces the contents of R.id.container and is committed without
        // a back stack entry.
        cardView_routineMaintainsPowerTransformer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                arrTransformer = dbHelper.getTransformer("Available");
                if(arrTransformer != null && !arrTransformer.isEmpty()){
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.container, new RoutineMaintainsTransformer());
                    fragmentTransaction.commit();
                }
                else{
                    Utility.generalAlert(getContext(), "Not Found!!!", "Power Transformer is not available for maintenance in the selected PSS.");
                }
            }
        });
        return treasureView;
    }

    /**
     * Only users whose trimmed role is exactly "AEE(S)" or "AEE_RAPDRP" see the add card. If there
     * is no stored user, or the role is null or empty, the card keeps the visibility set in the
     * layout.
     */
    private void setUserView() {
       if (dbHelper.getUser()!=null) {
            if(User.getRole()!=null && !User.getRole().isEmpty()) {
                if (User.getRole().trim().equals("AEE(S)")
                ||
                User.getRole().trim().equals("AEE_RAPDRP")){
                    cardView_addPowerTransformer.setVisibility(View.VISIBLE);
                }
                else{
                    cardView_addPowerTransformer.setVisibility(View.GONE);
                }
            }
       }
    }

    /**
     * Setting the spinners back to position 0 returns them to their prompt items; for the make
     * spinner, this makes its listener empty and hide the free-text field. Clearing photo means a
     * new photo must be taken before the next save. The coordinates and photoAddress are kept.
     */
    private void resetAddNewPowerTransformerLayout() {
        editText_ptrNo.setText(null);
        editText_capacity.setText(null);
        editText_serialNo.setText(null);
        spinner_transformerMake.setSelection(0);
        spinner_scheme.setSelection(0);
        textView_dateOfManufacturing.setText(null);
        textView_dateOfCommission.setText(null);
        spinner_underWarranty.setSelection(0);
        spinner_status.setSelection(0);
        textView_dateOfDefective.setText(null);
        editText_remarks.setText(null);
        ll_photo.setBackground(null);
        photo = null;
    }

    /**
     * When the list is null or empty, nothing is set up, so the carousel, dots, count and capacity
     * stay as the layout defines them. LinearSnapHelper makes one card settle in place after a
     * fling.
     */
    private void setTransformer() {
        arrTransformer = dbHelper.getTransformer(null);
        if(arrTransformer != null && arrTransformer.size() > 0){
            LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
            recyclerView_powerTransformer.setLayoutManager(linearLayoutManager);
            RecyclerPowerTransAdapter recyclerPowerTransAdapter = new RecyclerPowerTransAdapter(getContext(), arrTransformer);
            recyclerView_powerTransformer.setAdapter(recyclerPowerTransAdapter);

            LinearSnapHelper linearSnapHelper = new LinearSnapHelper();
            linearSnapHelper.attachToRecyclerView(recyclerView_powerTransformer);

            recyclerView_powerTransformer.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);


                }
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                }
            });

            // One 25x25 px dot is added per item, using the item count taken at this moment. The
            // second scroll listener marks the dot at the first visible position with icon_dot_red
            // and all others with icon_dot; for example, with three items scrolled to the second,
            // only the middle dot is red.
            int itemCount = recyclerPowerTransAdapter.getItemCount();
            for (int i = 0; i < itemCount; i++) {
                ImageView dot = new ImageView(getContext());
                dot.setLayoutParams(new ViewGroup.LayoutParams
                        (25, 25));
                dot.setImageResource(R.drawable.icon_dot);
                ll_indicator.addView(dot);
            }

            // Set up RecyclerView scroll listener
            recyclerView_powerTransformer.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                    for (int i = 0; i < itemCount; i++) {
                        ImageView dot = (ImageView) ll_indicator.getChildAt(i);
                        if (dot != null) {
                            dot.setImageResource(i == firstVisibleItemPosition ? R.drawable.icon_dot_red : R.drawable.icon_dot);
                        }
                    }
                }
            });

            // Capacities are summed as doubles. For example, 5.0 and 10.0 give 15.0, which
            // String.valueOf shows as "15.0".
            double total_capacity = 0;
            for (int i = 0; i < arrTransformer.size(); i++) {
                total_capacity = total_capacity + arrTransformer.get(i).getCapacity();
            }

            //Set Data
            textView_transformerCount.setText(String.valueOf(arrTransformer.size()));
            textView_totalCapacityPSS.setText(String.valueOf(total_capacity));

        }
    }

    /**
     * Callback from SelectTransformerListener; it only shows the tapped transformer's serial
     * number as a toast.
     */
    @Override
    public void onItemClicked(Transformer transformer) {
        Toast.makeText(getContext(), transformer.getSerialNo(),Toast.LENGTH_SHORT).show();
    }

    public void setBasicDetails(){
        User user = new User();
    }

    /** Location updates feed this view, so they stop with it; the add card starts them again. */
    @Override
    public void onDestroyView() {
        stopLocationUpdates();
        super.onDestroyView();
    }

    public void initializeLocationParameters() {
        // When GPS is off, only the settings screen opens. Coming back from it with GPS on starts
        // updates; the camera card also calls this method again while there is no fix.
        if(GpsUtils.isGpsEnabled(getContext())){
            // The previous callback, if any, is removed before the new one is registered.
            stopLocationUpdates();
            // A new client and settings client are created on each call. stopLocationUpdates has
            // already removed the previous callback, so only one callback is registered at a time.
            mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(getContext());
            mSettingsClient = LocationServices.getSettingsClient(getContext());

            mLocationCallback = new LocationCallback(){
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    super.onLocationResult(locationResult);
                    receiveLocation(locationResult);
                }
            };

            // Asks for high-accuracy fixes about every 5000 ms, accepting them as often as every
            // 500 ms. The 100 ms max wait is far below the interval, so fixes are delivered one by
            // one rather than batched.
            mLocationRequest = LocationRequest.create()
                    .setInterval(5000)
                    .setFastestInterval(500)
                    .setPriority(Priority.PRIORITY_HIGH_ACCURACY)
                    .setMaxWaitTime(100);

            // The settings check is built from the same request, so it verifies that the device
            // can satisfy exactly these parameters.
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
            builder.addLocationRequest(mLocationRequest);
            mLocationSettingsRequest = builder.build();
            startLocationUpdates();
        } else{
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(intent, REQUEST_ENABLE_GPS);
        }
    }

    /**
     * Relies on the client, request, callback and settings request that
     * initializeLocationParameters sets. Updates are requested only after the settings check
     * succeeds. Looper.myLooper() in the success listener is the main looper, so receiveLocation
     * can update views directly.
     */
    private void startLocationUpdates(){

        mSettingsClient.checkLocationSettings(mLocationSettingsRequest)
                .addOnSuccessListener(locationSettingsResponse -> {
                    mFusedLocationProviderClient.requestLocationUpdates(mLocationRequest,
                            mLocationCallback, Looper.myLooper());
                })
                .addOnFailureListener(e -> {
                    // Non-ApiException failures are reported with status code 0.
                    int statusCode = e instanceof ApiException ? ((ApiException) e).getStatusCode() : 0;
                    Toast.makeText(getContext(), "GPS location unavailable (" + statusCode + ")", Toast.LENGTH_SHORT).show();
                });
    }

    /**
     * A null client means updates were never started, and then this does nothing. Otherwise the
     * current callback is removed, and the completion result is ignored.
     */
    public void stopLocationUpdates(){
        if (mFusedLocationProviderClient != null) {
            mFusedLocationProviderClient.removeLocationUpdates(mLocationCallback)
                    .addOnCompleteListener(task -> {
                    });
        }
    }

    /**
     * Each update overwrites the stored fix, switches the icon to the "on" image and shows the
     * coordinates. d_latitude and d_longitude then satisfy the camera card's fix check, unless a
     * coordinate is exactly 0.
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
     * Fields are checked in form order. The first failure shows one alert and returns false, so
     * the user sees one message at a time. Capacity is only checked for being present; its number
     * format is checked on save. The defective date, remarks and photo are not checked here.
     */
    private boolean checkAddPowerTransformer(){
        if(editText_ptrNo.getText().toString().trim() == "" || editText_ptrNo.getText().toString() == null || editText_ptrNo.getText().toString().trim().length() == 0){
            Utility.generalAlert(getContext(), "Not Found", "Please fill PTR No.");
            return false;
        }
        if(editText_capacity.getText().toString() == null || editText_capacity.getText().toString().trim().length() == 0 || editText_capacity.getText().toString().trim() == ""){
            Utility.generalAlert(getContext(), "Not Found", "Please fill Capacity.");
            return  false;
        }
        if(editText_serialNo.getText().toString() == "" || editText_serialNo.getText().toString().trim().length() == 0 || editText_serialNo.getText().toString() == null){
            Utility.generalAlert(getContext(), "Not Found", "Please enter Serial No.");
            return  false;
        }
        if(spinner_transformerMake.getSelectedItem().toString().contains("Select")){
            Utility.generalAlert(getContext(), "Not Found", "Please select Transformer Make.");
            return  false;
        }
        if ((spinner_transformerMake.getSelectedItem().toString().equalsIgnoreCase("OTHER"))) {
            if(editText_transformerMake.getText() == null || editText_transformerMake.getText().toString().trim() == "" || editText_transformerMake.getText().toString().trim().length() == 0){
                Utility.generalAlert(getContext(), "Transformer Make!!!", "Please enter transformer make.");
                return  false;
            }
        }
        if(spinner_scheme.getSelectedItem().toString().contains("Select")){
            Utility.generalAlert(getContext(), "Not Found", "Please select scheme.");
            return  false;
        }
        if(textView_dateOfManufacturing.getText().toString().trim() == "" || textView_dateOfManufacturing.getText().toString().trim().length() == 0 || textView_dateOfManufacturing.getText().toString() == null){
            Utility.generalAlert(getContext(), "Not Found", "Please select date of manufacturing.");
            return  false;
        }
        if(textView_dateOfCommission.getText().toString().trim() == "" || textView_dateOfCommission.getText().toString().trim().length() == 0 || textView_dateOfCommission.getText().toString() == null){
            Utility.generalAlert(getContext(), "Not Found", "Please select Date of Commissioning.");
            return  false;
        }
        if(spinner_underWarranty.getSelectedItem().toString().contains("Select")){
            Utility.generalAlert(getContext(), "Not Found", "Please select Under Warranty.");
            return  false;
        }
        if(spinner_status.getSelectedItem().toString().contains("Select")){
            Utility.generalAlert(getContext(), "Not Found", "Please select Status.");
            return  false;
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
        switch (requestCode) {
            case TAKE_PHOTO:
                // The first decode sets inJustDecodeBounds, so only the width and height are read.
                // calculateInSampleSize then picks a downsampling factor toward 1024x768 before
                // the real decode, which keeps the bitmap small.
                if (resultCode == Activity.RESULT_OK) {
                    ll_photo_container.setVisibility(View.VISIBLE);
                    DisplayMetrics metrics = getResources().getDisplayMetrics();
                    int screenHeight = metrics.heightPixels;
                    float screenWidth = metrics.widthPixels;
                    int w = 0;
                    int h = 0;

                    ByteArrayOutputStream bytes_one = new ByteArrayOutputStream();
                    BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                    bmOptions.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(photoAddress, bmOptions);
                    w = bmOptions.outWidth;
                    h = bmOptions.outHeight;

                    // dp scales the original size to the screen width. For example, a 4000x3000
                    // photo on a 1080 px wide screen gives 0.27, so the preview box is 1080x810
                    // px. The original width and height are used, so the box keeps the photo's
                    // aspect ratio whatever the sample size.
                    double dp = screenWidth / w;
                    bmOptions.inSampleSize = ApplicationFunctions.calculateInSampleSize(bmOptions, 1024, 768);
                    Log.v("UpdateContact", "*******************inSampleSize****" + bmOptions.inSampleSize);
                    bmOptions.inJustDecodeBounds = false;
                    Bitmap bitMapTemp = BitmapFactory.decodeFile(photoAddress, bmOptions);
                    // If the file cannot be decoded, the toast is shown and the method returns,
                    // leaving photo and the coordinates as they were.
                    if (bitMapTemp == null) {
                        Toast.makeText(requireContext(), "Invalid image captured!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // JPEG quality 30 keeps the Base64 text small. Base64.DEFAULT inserts line
                    // breaks into the encoded output.
                    bitMapTemp.compress(Bitmap.CompressFormat.JPEG, 30, stream);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (w * dp), (int) (h * dp));
                    ll_photo.setLayoutParams(layoutParams);
                    ll_photo.setBackground(new BitmapDrawable(bitMapTemp));
                    photo=Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
                    // The fix is copied at the moment the photo comes back, tying the stored
                    // coordinates to the photo.
                    lat = String.valueOf(d_latitude);
                    log = String.valueOf(d_longitude);
                } else {
                    // A cancelled or failed capture shows an alert and leaves any earlier photo in
                    // place.
                    Utility.generalAlert(getContext(), "Error!", "Some Error has occurred. Please try again.");
                }
                break;
        }
    }

    /**
     * The field initialisers run when the task is constructed on the main thread, so the progress
     * dialog is built with the fragment's context before execute is called.
     */
    public class InsertTransformerDetails extends AsyncTask<Transformer, Void, Void>{
        com.jalbelio.pssassetmanagement.process.Process process = new com.jalbelio.pssassetmanagement.process.Process(getContext());
        ProgressDialog progressDialog = new ProgressDialog(getContext());
        String result;
        @Override
        protected void onPreExecute() {
            progressDialog.setTitle("Saving transformer data");
            progressDialog.setMessage("Please wait.....");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Transformer... transformers) {
            // Sends the first transformer passed to execute, together with the static user id and
            // the selected PSS id. The server's reply text is kept for onPostExecute.
            result = WebService.insertTransformerDetails(transformers[0], User.userId,selectedPSS.getPssID());
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            progressDialog.dismiss();
            // Only a reply equal to "SUCCESS" (in any case) counts as saved; that clears the form
            // and starts a refresh. Any other non-empty reply is shown as the failure message, and
            // a null or empty reply gets a generic server message.
            if(result != null && !result.isEmpty()){
                if(result.equalsIgnoreCase("SUCCESS")){
                    Toast.makeText(getContext(),"Saved successfully...",Toast.LENGTH_SHORT).show();
                    Utility.generalAlert(getContext(), "Success", "New power transformer details has been saved successfully");
                    resetAddNewPowerTransformerLayout();
                    new GetPTRDetails().execute();
                }
                else{
                    Utility.generalAlert(getContext(), "Failed", result);
                }
            }
            else {
                Utility.generalAlert(getContext(), "Failed", "We are unable to get response from server. Please try after some time.");
            }
        }
    }

    /**
     * Refreshes transformer data for the selected PSS through Process in the background. It then
     * replaces this fragment with a new PowerTransformer, whose onCreateView reads the list again
     * from DBHelper.
     */
    public class GetPTRDetails extends AsyncTask<Void, Void, Void> {

        ProgressDialog progressDialog;
        com.jalbelio.pssassetmanagement.process.Process process;
        User user = new User();

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(getContext());
            process = new com.jalbelio.pssassetmanagement.process.Process(getContext());
            progressDialog.setTitle("Downloading transformer data");
            progressDialog.setMessage("Please wait.....");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            process.getPTRDetails(selectedPSS.getPssID());
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            progressDialog.dismiss();
            // The replacement uses the same container as the maintenance card and is not added to
            // the back stack.
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.container, new PowerTransformer());
            fragmentTransaction.commit();
        }
    }
}

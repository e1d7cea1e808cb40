/*
 * Runs the metering-unit screen. One layout holds four panels: an activity menu, a periodicity
 * picker, a check-point list and an add-unit form, and the code moves between them by toggling
 * visibility. Routine maintenance is a chain of AsyncTasks: getDueCheckPointsAsync asks the web
 * service whether the chosen periodicity is due, AsyncGetCheckPoint loads the check points into
 * the RecyclerView, and InsertMeteringUnitCheckPoints uploads what the user filled in. The add
 * form builds a MeteringUnitModel from its inputs and saves it through InsertMeteringUnitDetails,
 * after which GetMUDetails rebuilds the screen. The tasks share fragment fields such as
 * selectedPSS, process, checkPoints and checkPointAdapter, so the upload path reads the adapter
 * that an earlier check-point fetch created.
 */
package com.jalbelio.pssassetmanagement.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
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
import com.jalbelio.pssassetmanagement.model.MeteringUnitModel;
import com.jalbelio.pssassetmanagement.model.SelectedPSS;
import com.jalbelio.pssassetmanagement.model.TransformerMake;
import com.jalbelio.pssassetmanagement.model.User;
import com.jalbelio.pssassetmanagement.utils.Utility;
import com.jalbelio.pssassetmanagement.webServices.WebService;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.google.android.material.button.MaterialButton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Hosted in a container with id R.id.container. After a successful upload or save, the tasks below
 * replace this fragment there with a fresh MeteringUnit, which rebuilds every field and panel from
 * scratch.
 */
public class MeteringUnit extends Fragment {

    CardView cardView_routineMeter,cardView_addMeteringUnit;
    Spinner spinner_periodicity,spinner_meteringUnitMake,spinner_feeder,spinner_meteringUnitStatus;
    RecyclerView rv_routineMaintains;
    TextView button_submitPeriodicity,textView_latitude,textView_longitude,button_uploadCheckPoints;
    EditText editText_meteringUnitSlNo;
    com.jalbelio.pssassetmanagement.process.Process process;
    MaterialButton button_saveDetails;
    ImageView imageView_meterRoutineMaintenance,imageView_backPeriodicity,imageView_close,imageView_backMeterActivity,imageView_iconLocation;
    /**
     * Stays null until AsyncGetCheckPoint receives at least one check point. The upload button
     * reads the user's filled-in values back from this adapter.
     */
    RecyclerCheckPointAdapter checkPointAdapter;
    /**
     * Starts as an empty list. AsyncGetCheckPoint replaces it as a whole from its background
     * thread, then hands it to a new adapter.
     */
    ArrayList<CheckPoint> checkPoints = new ArrayList<>();
    String imageView_meteringUnitRoutineMaintenance;
    LinearLayout ll_checkPoints,ll_periodicity,ll_addNewMeteringUnit, ll_meterActivity;
    DBHelper dbHelper;
    User user;
    /**
     * Cleared together with the image view each time a periodicity is submitted, so a photo from
     * an earlier attempt is not carried into the next one.
     */
    String photoBase64_meteringUnitRoutineMaintenance;
    /**
     * Loaded once from the local database in onCreateView. Every web call in this fragment sends
     * its PSS id.
     */
    SelectedPSS selectedPSS;

    Double d_latitude,d_longitude;

    private static final int REQUEST_ENABLE_GPS = 1004;
    private FusedLocationProviderClient mFusedLocationProviderClient;
    private SettingsClient mSettingsClient;
    private LocationRequest mLocationRequest;
    private LocationSettingsRequest mLocationSettingsRequest;
    private LocationCallback mLocationCallback;
    private Location lastLocation;

    String fetched_address,userId;
    public MeteringUnit() {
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
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_metering_unit, container, false);
        cardView_routineMeter=view.findViewById(R.id.cardView_routineMeteringUnit);
        spinner_periodicity=view.findViewById(R.id.spinner_periodicity);
        button_submitPeriodicity=view.findViewById(R.id.button_submitPeriodicity);
        imageView_meterRoutineMaintenance=view.findViewById(R.id.imageView_meteringUnitRoutineMaintenance);
        ll_checkPoints=view.findViewById(R.id.ll_checkPoints);
        ll_periodicity=view.findViewById(R.id.ll_periodicity);
        rv_routineMaintains=view.findViewById(R.id.rv_routineMaintains);
        imageView_iconLocation=view.findViewById(R.id.imageView_locationIcon);
        textView_latitude=view.findViewById(R.id.textView_latitude);
        textView_longitude=view.findViewById(R.id.textView_longitude);
        button_uploadCheckPoints=view.findViewById(R.id.button_uploadCheckPoints);
        ll_meterActivity =view.findViewById(R.id.ll_meteringUnitActivity);
        imageView_backMeterActivity =view.findViewById(R.id.imageView_backMeteringUnitActivity);
        imageView_backPeriodicity =view.findViewById(R.id.imageView_backPeriodicity);
        ll_addNewMeteringUnit =view.findViewById(R.id.ll_addNewMeteringUnit);
        button_saveDetails=view.findViewById(R.id.button_saveDetails);
        imageView_close=view.findViewById(R.id.imageView_close);
        editText_meteringUnitSlNo=view.findViewById(R.id.editText_meteringUnitSlNo);
        spinner_meteringUnitMake=view.findViewById(R.id.spinner_meteringUnitMake);
        spinner_feeder=view.findViewById(R.id.spinner_feeder);
        spinner_meteringUnitStatus=view.findViewById(R.id.spinner_meteringUnitStatus);
        cardView_addMeteringUnit=view.findViewById(R.id.cardView_addMeteringUnit);


        // These three assignments must come before the tasks below start. AsyncGetFeeder reads
        // dbHelper in a field initializer and selectedPSS in doInBackground, and the upload task
        // uses this process instance.
        this.process = new com.jalbelio.pssassetmanagement.process.Process(getContext());
        this.dbHelper=new DBHelper(getContext());
        this.selectedPSS=dbHelper.getSelectedPSS();
        user=new User();
        // Runs after all views are bound, because it changes the add-unit card's visibility and
        // may replace the periodicity spinner's adapter.
        setUserView();
        // The feeder fetch starts on every view creation. The add-unit card later reads feeders
        // through dbHelper.getFeederList(), not from this task.
        new AsyncGetFeeder().execute();

        // Upload passes three gates in order: the adapter list must be non-empty, every check
        // point must be filled as checkAllCheckPointsParameter requires, and the device must be
        // online. An empty list gives no message. The second gate shows its own alert, and the
        // third shows the internet dialog.
        button_uploadCheckPoints.setOnClickListener(v -> {

            if(checkPointAdapter.getCheckPointData().size()>0) {
                if(checkAllCheckPointsParameter(checkPointAdapter.getCheckPointData())){
                        if (Utility.isOnline(getContext())) {
                            AlertDialog.Builder alert = new AlertDialog.Builder(getContext());

                            alert.setMessage("Are your sure want to upload ?");
                            alert.setTitle("Alert !");
                            alert.setCancelable(false);

                            alert.setPositiveButton("Yes", (dialog, which) -> {
                                InsertMeteringUnitCheckPoints meteringUnitCheckPoints = new InsertMeteringUnitCheckPoints();
                                // The argument order must match
                                // InsertMeteringUnitCheckPoints.doInBackground: str[0] is the user
                                // id, str[1] the PSS id, str[2] the periodicity text (not trimmed
                                // here).
                                meteringUnitCheckPoints.execute(User.getUserId(),selectedPSS.getPssID(),spinner_periodicity.getSelectedItem().toString());
                                // The task runs on its own, so the confirmation closes at once
                                // while its progress dialog shows.
                                dialog.dismiss();
                            });

                            alert.setNegativeButton("No", (dialog, which) -> dialog.cancel());

                            AlertDialog alertDialog = alert.create();
                            alertDialog.show();
                        } else{
                            Utility.internetAlertDialog(getContext());
                        }
                }
            }

        });

        // Panels change only by visibility, and each back arrow below reverses one forward step.
        cardView_routineMeter.setOnClickListener(v -> {
            ll_meterActivity.setVisibility(View.GONE);
            ll_periodicity.setVisibility(View.VISIBLE);
        });

        // A periodicity counts as chosen only when its text lacks "Select". So the spinner's
        // placeholder entry must contain that word, while real entries must not.
        button_submitPeriodicity.setOnClickListener(v -> {
            boolean b = spinner_periodicity.getSelectedItem().toString().contains("Select");
            if(!b) {
                // The previous routine-maintenance photo is dropped before a new due-date check,
                // whatever the outcome of that check.
                photoBase64_meteringUnitRoutineMaintenance=null;
                imageView_meterRoutineMaintenance.setImageBitmap(null);
                if(Utility.isOnline(getContext())){
                    // The equipment code Utility.METERING_UNIT is sent with an empty asset id. The
                    // same code is passed to AsyncGetCheckPoint.
                    getDueCheckPointsAsync dueCheckPointsAsync=new getDueCheckPointsAsync(Utility.METERING_UNIT,"",spinner_periodicity.getSelectedItem().toString().trim());
                    dueCheckPointsAsync.execute();
                }
                else{
                    Utility.internetAlertDialog(getContext());
                }
            }else{
                // Shown when the placeholder is still selected; no network call is made.
                Toast.makeText(getContext(),"Please select periodicity",Toast.LENGTH_SHORT).show();
            }
        });



        imageView_backMeterActivity.setOnClickListener(v -> {
            ll_periodicity.setVisibility(View.GONE);
            ll_meterActivity.setVisibility(View.VISIBLE);
        });

        imageView_backPeriodicity.setOnClickListener(v -> {
            ll_checkPoints.setVisibility(View.GONE);
            ll_periodicity.setVisibility(View.VISIBLE);
        });

        // Rebuilds the make list on every tap, with a "-Select ...-" placeholder at index 0.
        // resetAddNewMeter relies on that index, and checkAddMeter on that text.
        cardView_addMeteringUnit.setOnClickListener(v -> {
            ArrayList<TransformerMake> transformerMakes = dbHelper.getTransformerMake();

            ArrayList<String> meteringMake = new ArrayList<>();
            meteringMake.add("-Select Metering Unit Make-");
            for (int i = 0; i < transformerMakes.size(); i++) {
                meteringMake.add(transformerMakes.get(i).getMAKENAME());
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, meteringMake);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_meteringUnitMake.setAdapter(adapter);

            // The form opens only when the local feeder list has rows. Each entry is shown as
            // "name (id)", for example "North (12)", and getFeederID later splits that label at
            // its last "(".
            if (dbHelper.getFeederList() != null && !dbHelper.getFeederList().isEmpty()) {
                ArrayList<Feeder> feeders = dbHelper.getFeederList();
                ArrayList<String> feederArrayList = new ArrayList<>();
                feederArrayList.add("-Select Feeder-");
                for (Feeder feeder : feeders) {
                    feederArrayList.add(feeder.getFEEDER_NAME() + " (" + feeder.getFEEDER_ID() + ")");
                }
                ArrayAdapter<String> adapter2 = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, feederArrayList);
                adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner_feeder.setAdapter(adapter2);

                // The form replaces the activity menu. imageView_close reverses this and clears
                // the inputs.
                ll_addNewMeteringUnit.setVisibility(View.VISIBLE);
                ll_meterActivity.setVisibility(View.GONE);

            } else {
                Utility.generalAlert(getContext(), "Feeder Not Found", "No feeder found for the selected PSS");
            }

        });

        // Validation runs before the network check, so a missing field is reported even when
        // offline.
        button_saveDetails.setOnClickListener(v -> {
            if (checkAddMeter()) {
                if (Utility.isOnline(getContext())) {
                    Dialog dialog = Utility.generalAlertDialog("Save Metering Unit", "Are you sure want to save this ?" + "\n\nMeter Serial  No : "
                                    + editText_meteringUnitSlNo.getText().toString().trim() + "\nMake : "
                                    + spinner_meteringUnitMake.getSelectedItem().toString().trim() + "\n" +
                                    "Feeder : " + spinner_feeder.getSelectedItem().toString(),
                            getContext());

                    TextView ok = dialog.findViewById(R.id.d_ga_ok);
                    TextView cancel = dialog.findViewById(R.id.d_ga_cancel);
                    // The cancel view is made visible here so this confirmation offers both
                    // choices.
                    cancel.setVisibility(View.VISIBLE);
                    dialog.show();

                    ok.setOnClickListener(v1 -> {
                        MeteringUnitModel meteringUnitModel = new MeteringUnitModel();
                        // Any exception while the model is filled is only printed. The save below
                        // still runs with whatever fields were set before the failure.
                        try {
                            meteringUnitModel.setSerialNo(editText_meteringUnitSlNo.getText().toString().trim());
                            meteringUnitModel.setMakeID(dbHelper.getPowerTransformerMakeID(spinner_meteringUnitMake.getSelectedItem().toString()));
                            meteringUnitModel.setStatusActiveInactive(spinner_meteringUnitStatus.getSelectedItem().toString());
                            // The feeder name is stored in its displayed "name (id)" form. The id
                            // on the next line is parsed back out of that same label.
                            meteringUnitModel.setFeederName(spinner_feeder.getSelectedItem().toString());
                            meteringUnitModel.setFeederId(getFeederID(spinner_feeder.getSelectedItem().toString()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Only the first model passed is read by doInBackground.
                        new InsertMeteringUnitDetails().execute(meteringUnitModel);

                        dialog.dismiss();
                    });
                    cancel.setOnClickListener(v1 -> dialog.dismiss());
                }else{
                    Utility.internetAlertDialog(getContext());
                }
            }

        });

        // Closing returns to the activity menu and resets the inputs, so the next open starts
        // blank. The make and feeder adapters are rebuilt on that next open anyway.
        imageView_close.setOnClickListener(v -> {
            ll_addNewMeteringUnit.setVisibility(View.GONE);
            ll_meterActivity.setVisibility(View.VISIBLE);
            resetAddNewMeter();
        });

        return view;
    }


    /**
     * Checks each check point in list order and stops at the first gap, alerting only about that
     * one. Input type "1" is a selection: its condition must be non-blank and must not contain
     * "Select". Any other input type needs a non-blank value. An empty list returns true.
     * getInputType() is compared with equals, so each check point needs a non-null input type.
     */
    private boolean checkAllCheckPointsParameter(ArrayList<CheckPoint> checkPointData) {
        for (CheckPoint data : checkPointData) {
            if (data.getInputType().equals("1")) {
                if (data.getCondition() == null || data.getCondition().trim().isEmpty()) {
                    Utility.generalAlert(getContext(), "Not Selected!!!", "Please select " + data.getCheckPointParam());
                    return false;
                } else {
                    if (data.getCondition().contains("Select")) {
                        Utility.generalAlert(getContext(), "Not Selected!!!", "Please select " + data.getCheckPointParam());
                        return false;
                    }
                }
            } else {
                if (data.getValue() == null || data.getValue().trim().isEmpty()) {
                    Utility.generalAlert(getContext(), "Value Blank!!!", "Please enter " + data.getCheckPointParam());
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Index 0 returns each spinner to its first entry. For the make and feeder spinners that entry
     * is the "-Select ...-" placeholder that checkAddMeter rejects.
     */
    private void resetAddNewMeter() {
        editText_meteringUnitSlNo.setText(null);
        spinner_meteringUnitMake.setSelection(0);
        spinner_feeder.setSelection(0);
        spinner_meteringUnitStatus.setSelection(0);
    }

    /**
     * Reverses the "name (id)" label built for the feeder spinner. It cuts the label at the last
     * "(" and trims it, then matches the name against the local feeder list, ignoring case and
     * outer spaces. Example: "North Feeder (12)" becomes "North Feeder", and the first feeder with
     * that name supplies its id. The id inside the brackets is never read. With no match, for
     * example the "-Select Feeder-" placeholder, the result is the empty string. If names repeat,
     * the first listed feeder wins.
     */
    public String getFeederID(String feederName){
        String feedID="";
        if(feederName.contains("(")) {
            feederName = feederName.substring(0, feederName.lastIndexOf("(")).trim();
        }

        for(Feeder feeder : dbHelper.getFeederList()){
            if(feeder.getFEEDER_NAME().trim().equalsIgnoreCase(feederName)){
                feedID=feeder.getFEEDER_ID();
                break;
            }
        }
        return feedID;
    }
    
    /**
     * Checks the fields in form order and alerts only on the first one missing: serial number,
     * then make, feeder and status. Each spinner is rejected while its text contains "Select". The
     * serial number passes only when its trimmed text has a length above zero, so an all-space
     * entry is refused.
     */
    private boolean checkAddMeter() {
        if (editText_meteringUnitSlNo.getText().toString().trim() != ""
                && editText_meteringUnitSlNo.getText().toString() != null
                && editText_meteringUnitSlNo.getText().toString().trim().length() != 0){

            if(spinner_meteringUnitMake.getSelectedItem().toString().contains("Select")){
                Utility.generalAlert(getContext(), "Not Found", "Please select Metering Unit Make.");
                return false;
            }else if(spinner_feeder.getSelectedItem().toString().contains("Select")){
                Utility.generalAlert(getContext(), "Not Found", "Please select feeder.");
                return false;
            }else if(spinner_meteringUnitStatus.getSelectedItem().toString().contains("Select")){
                Utility.generalAlert(getContext(), "Not Found", "Please select Status(Active/Inactive).");
                return false;
            }
            return true;
        } else {
            Utility.generalAlert(getContext(), "Not Found", "Please fill Metering Unit Serial No.");
            return false;
        }

    }

    /**
     * Shows the add-unit card only for the roles "AEE(S)" and "AEE_RAPDRP", compared after
     * trimming. For "EEE_MRT" and "AEE_MRT" the periodicity spinner gets the periodicity_eee_mrt
     * array, and other roles keep the spinner's existing entries. The role comes from static User
     * accessors; dbHelper.getUser() only serves as a non-null check. If the check fails, or the
     * role is null or empty, nothing changes.
     */
    private void setUserView(){
        if(dbHelper.getUser()!=null && User.getRole()!=null && !User.getRole().isEmpty()){
            if(User.getRole().trim().equals("AEE(S)") || User.getRole().trim().equals("AEE_RAPDRP")){
                cardView_addMeteringUnit.setVisibility(View.VISIBLE);
            }else{
                cardView_addMeteringUnit.setVisibility(View.GONE);
            }

            if(User.getRole().trim().equals("EEE_MRT") || User.getRole().trim().equals("AEE_MRT")){
                ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(),
                        R.array.periodicity_eee_mrt, android.R.layout.simple_spinner_item);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner_periodicity.setAdapter(adapter);
            }
        }
    }



    /**
     * Asks the server whether maintenance is due for one equipment code, asset id and periodicity.
     * It then routes on the Status field of the first element of the JSON array reply.
     */
    public class getDueCheckPointsAsync extends AsyncTask<Void,Void,Void> {

        /**
         * The progress dialog is built when the task is constructed, so the task must be created
         * while the fragment has a context.
         */
        ProgressDialog pd = new ProgressDialog(getContext());
        String result = null,equipmentID,assetID,periodicity;

        public getDueCheckPointsAsync(String equipmentID, String assetID, String periodicity) {
            this.equipmentID = equipmentID;
            this.assetID = assetID;
            this.periodicity = periodicity;
        }

        @Override
        protected void onPreExecute() {
            pd.setTitle("Fetching Due Date");
            pd.setMessage("Please wait.....");
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The user id comes from the static User accessor and the PSS id from the fragment's
            // selectedPSS, so both must be loaded before execute().
            result = WebService.getDueCheckPoints(equipmentID,assetID,periodicity,User.getUserId(),selectedPSS.getPssID());
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            pd.dismiss();
            DueCheckPoint data= null;

            if (result != null && !result.isEmpty()) {

                try {
                    // The tokener only detects the reply's top-level type. An object, a bare
                    // string or a number falls to the generic error alert below.
                    Object json = new JSONTokener(result).nextValue();
                    if (json instanceof JSONArray) {
                        data= new DueCheckPoint();
                        // Only element 0 is read. An empty array makes getJSONObject(0) throw, and
                        // the outer catch shows the generic error.
                        JSONObject root = new JSONArray(result).getJSONObject(0);

                        try {
                            // Each key is read in its own try, so a missing key leaves only that
                            // field unset. A missing Status stays null and leads to the "try after
                            // some time" alert.
                            data.setStatus(root.getString("Status"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if(data.getStatus()!=null) {
                            // Routing: "INVALID" and any unknown status show an alert, "NEW" and
                            // "AVAILABLE" both go on to fetch check points, and "NOT_AVAILABLE"
                            // tells the user the next due date.
                            if (data.getStatus().equals("INVALID")) {
                                Utility.generalAlert(getContext(), "Invalid!!!", "We are unbale to get maintenance schedule date. ");
                            } else if (data.getStatus().equals("NEW")) {
                                AsyncGetCheckPoint asyncGetCheckPoint = new AsyncGetCheckPoint();
                                // For "NEW" no schedule fields are read; only the equipment code
                                // and the spinner's untrimmed periodicity text go to the
                                // check-point fetch.
                                asyncGetCheckPoint.execute(Utility.METERING_UNIT,spinner_periodicity.getSelectedItem().toString());
                            } else if (data.getStatus().equals("NOT_AVAILABLE")) {

                                try {
                                    data.setAssetID(root.getString("AssetID"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    data.setEquipmentID(root.getString("EquipmentID"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    data.setCheckPointID(root.getString("CheckPointID"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    data.setPeriodicity(root.getString("Periodicity"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    data.setNextDueDate(root.getString("NextDueDate"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    data.setLastEntryDate(root.getString("LastEntryDate"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // Reformats the due date from the dd/MM/yyyy HH:mm:ss pattern to
                                // dd/MM/yyyy, dropping the time of day before it is shown.
                                String strDateNdDueDate = data.getNextDueDate();
                                SimpleDateFormat fromDate = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                                SimpleDateFormat toDate = new SimpleDateFormat("dd/MM/yyyy");
                                try {
                                    String dateStr = toDate.format(fromDate.parse(strDateNdDueDate));

                                    Utility.generalAlert(getContext(), "Maintenance Not Yet Scheduled", "Your next scheduled maintenance is on " + dateStr + ".\n" +
                                            "Please perform it on or after the scheduled date.");
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            } else if (data.getStatus().equals("AVAILABLE")) {

                                try {
                                    data.setAssetID(root.getString("AssetID"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    data.setEquipmentID(root.getString("EquipmentID"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    data.setCheckPointID(root.getString("CheckPointID"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    data.setPeriodicity(root.getString("Periodicity"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    data.setNextDueDate(root.getString("NextDueDate"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    data.setLastEntryDate(root.getString("LastEntryDate"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // Same check-point fetch as for "NEW". The fields parsed above are
                                // kept only in data.
                                AsyncGetCheckPoint asyncGetCheckPoint = new AsyncGetCheckPoint();
                                asyncGetCheckPoint.execute(Utility.METERING_UNIT,spinner_periodicity.getSelectedItem().toString());
                            } else {
                                Utility.generalAlert(getContext(), "Invalid!!!", "We are unbale to get maintenance schedule date. ");
                            }
                        }else{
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


    /**
     * Posts one MeteringUnitModel with the user id and PSS id. On success it shows a toast and an
     * alert, clears the form and starts GetMUDetails, which rebuilds the fragment.
     */
    public class InsertMeteringUnitDetails extends AsyncTask<MeteringUnitModel,Void,Void>{
        String result;
       com.jalbelio.pssassetmanagement.process.Process process = new com.jalbelio.pssassetmanagement.process.Process(getContext());
       ProgressDialog pd = new ProgressDialog(getContext());

        @Override
        protected void onPreExecute() {
            pd.setTitle("Saving Meter Data");
            pd.setMessage("Please wait.....");
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected Void doInBackground(MeteringUnitModel... meteringUnitModels) {
            // Only the first model in the varargs is sent.
            result=WebService.insertMUDetails(meteringUnitModels[0],User.userId,selectedPSS.getPssID());
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            pd.dismiss();
            // A null reply and a non-success reply get different toasts, but neither clears the
            // form, so the user can retry with the same input.
            if(result!=null){
                // Only a result equal to "SUCCESS", ignoring case, counts as saved. This is
                // stricter than the substring test in InsertMeteringUnitCheckPoints.
                if(result.equalsIgnoreCase("SUCCESS")) {
                    Toast.makeText(getContext(), "Saved successfully...", Toast.LENGTH_SHORT).show();
                    Utility.generalAlert(getContext(), "Success", "New metering unit details has been saved successfully");
                    resetAddNewMeter();
                    GetMUDetails getMUDetails = new GetMUDetails();
                    getMUDetails.execute();
                }
                else{
                    Toast.makeText(getContext(), "Failed", Toast.LENGTH_SHORT).show();
                }
            }
            else{
                Toast.makeText(getContext(), "Data not saved", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Uploads the user's check-point entries through the fragment's process helper. On success a
     * blocking dialog offers Close, which rebuilds the screen.
     */
    public class InsertMeteringUnitCheckPoints extends AsyncTask<String,Void,Void> {
        String response;
        ProgressDialog progressDialog = new ProgressDialog(getContext());

        @Override
        protected void onPreExecute() {
            progressDialog.setTitle("Uploading Metering Unit Check Points");
            progressDialog.setMessage("Please wait.....");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(String... str) {
            // The list is read from the adapter at background time, so it holds every edit made
            // before the upload tap. This needs AsyncGetCheckPoint to have built
            // checkPointAdapter.
            response=process.insertMeteringUnitCheckPoints(checkPointAdapter.getCheckPointData(),str[0],str[1],str[2]);
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            progressDialog.dismiss();
            if(response!=null && !response.isEmpty()){
                // Any reply that contains "SUCCESS" in any letter case counts as success, for
                // example "Data Saved Successfully". Any other non-empty reply is shown word for
                // word as the failure message.
                if(response.toUpperCase().contains("SUCCESS")){
                    Dialog dialog = Utility.generalAlertDialog("Metering Unit", "Metering unit saved successfully.", getContext());
                    dialog.setCancelable(false);
                    TextView ok = dialog.findViewById(R.id.d_ga_ok);
                    ok.setText("Close");
                    dialog.show();
                    ok.setOnClickListener(v1 -> {
                        dialog.dismiss();
                        // getActivity() is used directly, so the fragment must still be attached
                        // when Close is tapped. The new MeteringUnit starts again on the activity
                        // menu.
                        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.container, new MeteringUnit());
                        fragmentTransaction.commit();
                    });
                }else{
                    Utility.generalAlert(getContext(),"Failed",response);
                }
            }else{
                Utility.generalAlert(getContext(),"Failed","We are unable to get response from server. Please try after some time.");
            }
        }
    }


    /**
     * Shows a progress dialog around one background pass, then swaps in a new MeteringUnit. That
     * re-runs onCreateView, including setUserView and the feeder fetch.
     */
    public class GetMUDetails extends AsyncTask<Void,Void,Void>{
        com.jalbelio.pssassetmanagement.process.Process process;
        User user = new User();
        ProgressDialog progressDialog ;

        @Override
        protected void onPreExecute() {
            // The dialog and process helper are created here, on the UI thread at execute() time,
            // rather than when the task object is built.
            progressDialog  = new ProgressDialog(getContext());
            process = new com.jalbelio.pssassetmanagement.process.Process(getContext());
            progressDialog.setTitle("Downloading metering unit data");
            progressDialog.setMessage("Please wait.....");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            progressDialog.dismiss();

            // Same precondition as the upload dialog: the fragment must still be attached to an
            // activity when this runs.
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.container, new MeteringUnit());
            fragmentTransaction.commit();
        }
    }

    /**
     * Requests feeder details for the user id, role, location id and PSS id while a non-cancelable
     * progress dialog is shown.
     */
    public class AsyncGetFeeder extends AsyncTask<Void,Void,Void>{

        Dialog dialog;
        String result;
        com.jalbelio.pssassetmanagement.process.Process process = new com.jalbelio.pssassetmanagement.process.Process(getContext());
        /**
         * Read when the task is constructed, so dbHelper must already be set. onCreateView sets it
         * just before execute().
         */
        User user = dbHelper.getUser();

        @Override
        protected void onPreExecute() {
            dialog = Utility.getProgressDialog("Getting Feeder Details", "Please wait.....", false, getContext());
        }

        @Override
        protected Void doInBackground(Void... voids) {
            result=process.getFeederDetails(User.getUserId(),User.getRole(),User.getLocID(),selectedPSS.getPssID());
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            // The dialog from Utility.getProgressDialog is dismissed only when it is non-null.
            if(dialog!=null){
                dialog.dismiss();
            }
        }
    }

    /**
     * Fetches check points with parameters[0] as the equipment code and parameters[1] as the
     * periodicity text. The result replaces the shared checkPoints field, and onPostExecute reads
     * it back.
     */
    public class AsyncGetCheckPoint extends AsyncTask<String,Void,Void>{

        ProgressDialog progressDialog = new ProgressDialog(getContext());

        @Override
        protected void onPreExecute() {
            progressDialog.setTitle("Fetching Check Points");
            progressDialog.setMessage("Please wait.....");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(String... parameters) {
            System.out.println("Parameter:"+parameters[0] + ":"+parameters[1]);
            checkPoints=process.getCheckPoint(parameters[0],parameters[1]);
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            progressDialog.dismiss();

            // A null or empty list leaves the periodicity panel showing and opens an alert naming
            // the selected periodicity. Otherwise the check-point panel opens, and a new adapter
            // is built over the list each time, discarding any earlier entries.
            if(checkPoints!=null && checkPoints.size()>0){

                ll_periodicity.setVisibility(View.GONE);
                ll_checkPoints.setVisibility(View.VISIBLE);

                LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,false);
                rv_routineMaintains.setLayoutManager(linearLayoutManager);
                checkPointAdapter=new RecyclerCheckPointAdapter(getContext(),checkPoints);
                rv_routineMaintains.setAdapter(checkPointAdapter);
                checkPointAdapter.notifyDataSetChanged();
            }else{
                Dialog dialog=Utility.generalAlertDialog("Check Points Not Found",spinner_periodicity.getSelectedItem().toString() + " maintenance not available for VCB.          ",getContext());
                TextView ok=dialog.findViewById(R.id.d_ga_ok);
                ok.setOnClickListener(v -> dialog.dismiss());
                dialog.show();
            }

        }
    }
}

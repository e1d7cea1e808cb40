/*
 * Drives a substation dashboard. The user picks a PSS through drop-downs whose levels depend on
 * the role, the equipment records for that PSS are downloaded, and counts and capacity read back
 * from the local database fill the summary. Choices flow down a chain: division, then
 * sub-division, then PSS. Each pick clears the lower levels, fetches the next list in the
 * background and stores the choice through DBHelper, so the next view creation can restore it.
 * Process downloads run off the main thread, through AsyncTask or an executor, and view changes
 * happen back on the main thread. Equipment cards open their detail screens only once a PSS is
 * selected.
 */
package com.jalbelio.pssassetmanagement.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jalbelio.pssassetmanagement.R;
import com.jalbelio.pssassetmanagement.dataBase.DBHelper;
import com.jalbelio.pssassetmanagement.model.ABSwitchModel;
import com.jalbelio.pssassetmanagement.model.BatteryChargerModel;
import com.jalbelio.pssassetmanagement.model.BatteryModel;
import com.jalbelio.pssassetmanagement.model.Division;
import com.jalbelio.pssassetmanagement.model.LAModel;
import com.jalbelio.pssassetmanagement.model.LocationModel;
import com.jalbelio.pssassetmanagement.model.SelectedPSS;
import com.jalbelio.pssassetmanagement.model.SubDivision;
import com.jalbelio.pssassetmanagement.model.Transformer;
import com.jalbelio.pssassetmanagement.model.User;
import com.jalbelio.pssassetmanagement.model.VCBModel;
import com.jalbelio.pssassetmanagement.process.Process;
import com.jalbelio.pssassetmanagement.utils.Utility;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holds the view references and an in-memory copy of the current selection. selectedPSS,
 * selectedDivision and selectedSubDivision are loaded from what DBHelper has stored, and the click
 * guards and restore methods read them.
 */
public class GeneralHealth extends Fragment {

    CardView cardView_powerTransformer,cardView_vcb,cardView_battery,cardView_batteryCharger,cardView_lightingArrester,cardView_abSwitch,cardView_meteringUnit,cardView_meter,cardView_generalHealth;
    CardView cardView_dss;
    TextView textView_division,textView_subDivision,textView_transformerCount,textView_pssStatus,textView_totalCapacityPSS, textView_vcb11kv,textView_vcb33kv,textView_battery,textView_batteryCharger,textView_lightningArrester,textView_abSwitch,textView_uploadPending;
    LinearLayout linearLayout_pssEquipments,linearLayout_pssDetails;
    SelectedPSS selectedPSS;
    DBHelper dbHelper;
    /**
     * Filled by setPSSList in the same order as pssList, whose "name (id)" strings the PSS item
     * listener matches back against these models.
     */
    ArrayList<LocationModel> locationModelList = new ArrayList<>();
    AutoCompleteTextView autoCompleteTextView_selectedPSS;
    List<String> pssList = new ArrayList<>();
    List<String> divisionListName = new ArrayList<>();
    List<String> subDivisionListName = new ArrayList<>();
    /**
     * divisionList and subDivisionList hold the models, while the matching ...ListName lists hold
     * only the names given to the drop-down adapters.
     */
    ArrayList<Division> divisionList = new ArrayList<>();
    ArrayList<SubDivision> subDivisionList = new ArrayList<>();
    AutoCompleteTextView autoCompleteTextView_division,autoCompleteTextView_subDivision;
    Division selectedDivision;
    SubDivision selectedSubDivision;
    TextInputLayout textInputLayout_division,textInputLayout_subDivision,textInputLayout_pss,textInputLayout_section;
    User user;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }
    /**
     * Views are bound first, then the database is opened and the stored selection is loaded. This
     * order matters because setUserView reads selectedPSS and the restore methods read the
     * division and sub-division fields.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view=inflater.inflate(R.layout.fragment_general_health, container, false);
        textView_division=view.findViewById(R.id.textView_division);
        textView_subDivision=view.findViewById(R.id.textView_subDivision);
        textView_transformerCount=view.findViewById(R.id.textView_transformerCount);
        textView_pssStatus=view.findViewById(R.id.textView_pssStatus);
        textView_totalCapacityPSS=view.findViewById(R.id.textView_totalCapacityPSS);
        textView_vcb11kv=view.findViewById(R.id.textView_vcb11kv);
        textView_vcb33kv=view.findViewById(R.id.textView_vcb33kv);
        textView_battery=view.findViewById(R.id.textView_battery);
        textView_batteryCharger=view.findViewById(R.id.textView_batteryCharger);
        textView_lightningArrester=view.findViewById(R.id.textView_lightningArrester);
        textView_abSwitch=view.findViewById(R.id.textView_abSwitch);
        textView_uploadPending=view.findViewById(R.id.textView_uploadPending);
        linearLayout_pssEquipments=view.findViewById(R.id.linearLayout_pssEquipments);
        linearLayout_pssDetails=view.findViewById(R.id.linearLayout_pssDetails);
        cardView_generalHealth=view.findViewById(R.id.cardView_generalHealth);
        cardView_powerTransformer=view.findViewById(R.id.cardView_powerTransformer);
        cardView_vcb=view.findViewById(R.id.cardView_vcb);
        cardView_battery=view.findViewById(R.id.cardView_battery);
        cardView_batteryCharger=view.findViewById(R.id.cardView_batteryCharger);
        cardView_lightingArrester=view.findViewById(R.id.cardView_lightningArrester);
        cardView_abSwitch=view.findViewById(R.id.cardView_abSwitch);
        cardView_meter=view.findViewById(R.id.cardView_meter);
        cardView_meteringUnit=view.findViewById(R.id.cardView_meteringUnit);
        cardView_dss=view.findViewById(R.id.cardView_dss);
        autoCompleteTextView_selectedPSS=view.findViewById(R.id.autoCompleteTextView_selectedPSS);
        textInputLayout_division=view.findViewById(R.id.textInputLayout_division);
        textInputLayout_subDivision=view.findViewById(R.id.textInputLayout_subDivision);
        textInputLayout_pss=view.findViewById(R.id.textInputLayout_pss);
        autoCompleteTextView_subDivision=view.findViewById(R.id.autoCompleteTextView_subDivision);
        autoCompleteTextView_division = view.findViewById(R.id.autoCompleteTextView_division);
        dbHelper=new DBHelper(getContext());
        user = dbHelper.getUser();
        // The division and sub-division inputs start hidden, and setUserView shows them again only
        // for the roles that pick those levels.
        goneView(new View[]{textInputLayout_division,textInputLayout_subDivision});
        selectedPSS=dbHelper.getSelectedPSS();
        selectedDivision = dbHelper.getSelectedDivisions();
        selectedSubDivision = dbHelper.getSelectedSubDivisions();
        setUserView();

        // Each card below follows the same rule. With no PSS selected it shows an alert; otherwise
        // it swaps the container for that equipment's screen using slide animations in the order
        // enter, exit, pop-enter, pop-exit.
        cardView_generalHealth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedPSS==null){
                    Utility.generalAlert(getContext(), "PSS Not Selected !!!", "Please select PSS for further activities.");
                }else {
                    FragmentManager fragmentManager1 = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction1 = fragmentManager1.beginTransaction();
                    fragmentTransaction1.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
                    // A fresh fragment instance is created on every click, so the screen starts
                    // from its own initial state each time.
                    fragmentTransaction1.replace(R.id.container, new GeneralHealthiness());
                    fragmentTransaction1.commit();
                }
            }
        });

        cardView_dss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        cardView_meter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedPSS==null){
                    Utility.generalAlert(getContext(), "PSS Not Selected !!!", "Please select PSS for further activities.");
                }else {
                    FragmentManager fragmentManager1 = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction1 = fragmentManager1.beginTransaction();
                    fragmentTransaction1.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
                    fragmentTransaction1.replace(R.id.container, new Meter());
                    fragmentTransaction1.commit();
                }
            }
        });

        cardView_meteringUnit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedPSS==null){
                    Utility.generalAlert(getContext(), "PSS Not Selected !!!", "Please select PSS for further activities.");
                }else {
                    FragmentManager fragmentManager1 = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction1 = fragmentManager1.beginTransaction();
                    fragmentTransaction1.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
                    fragmentTransaction1.replace(R.id.container, new MeteringUnit());
                    fragmentTransaction1.commit();
                }
            }
        });

        cardView_powerTransformer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedPSS==null){
                    Utility.generalAlert(getContext(), "PSS Not Selected !!!", "Please select PSS for further activities.");
                }else {
                    FragmentManager fragmentManager1 = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction1 = fragmentManager1.beginTransaction();
                    fragmentTransaction1.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
                    fragmentTransaction1.replace(R.id.container, new PowerTransformer());
                    fragmentTransaction1.commit();
                }

            }
        });

        cardView_vcb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedPSS==null){
                    Utility.generalAlert(getContext(), "PSS Not Selected !!!", "Please select PSS for further activities.");
                }else {
                    FragmentManager fragmentManager1 = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction1 = fragmentManager1.beginTransaction();
                    fragmentTransaction1.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
                    fragmentTransaction1.replace(R.id.container, new VCB());
                    fragmentTransaction1.commit();
                }
            }
        });

        cardView_battery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedPSS==null){
                    Utility.generalAlert(getContext(), "PSS Not Selected !!!", "Please select PSS for further activities.");
                }else {
                    FragmentManager fragmentManager1 = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction1 = fragmentManager1.beginTransaction();
                    fragmentTransaction1.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
                    fragmentTransaction1.replace(R.id.container, new Battery());
                    fragmentTransaction1.commit();
                }
            }
        });

        cardView_batteryCharger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedPSS==null){
                    Utility.generalAlert(getContext(), "PSS Not Selected !!!", "Please select PSS for further activities.");
                }else {
                    FragmentManager fragmentManager1 = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction1 = fragmentManager1.beginTransaction();
                    fragmentTransaction1.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
                    fragmentTransaction1.replace(R.id.container, new BatteryCharger());
                    fragmentTransaction1.commit();
                }
            }
        });

        cardView_lightingArrester.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedPSS==null){
                    Utility.generalAlert(getContext(), "PSS Not Selected !!!", "Please select PSS for further activities.");
                }else {
                    FragmentManager fragmentManager1 = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction1 = fragmentManager1.beginTransaction();
                    fragmentTransaction1.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
                    fragmentTransaction1.replace(R.id.container, new LightningArrester());
                    fragmentTransaction1.commit();
                }
            }
        });

        cardView_abSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedPSS==null){
                    Utility.generalAlert(getContext(), "PSS Not Selected !!!", "Please select PSS for further activities.");
                }else {
                    FragmentManager fragmentManager1 = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction1 = fragmentManager1.beginTransaction();
                    fragmentTransaction1.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
                    fragmentTransaction1.replace(R.id.container, new ABSwitch());
                    fragmentTransaction1.commit();
                }
            }
        });

        textView_uploadPending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        autoCompleteTextView_selectedPSS.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An empty location list, as before any PSS list has been downloaded, skips the
                // matching but still locks the field below.
                if (locationModelList != null && !locationModelList.isEmpty()){
                    // position refers to the filtered suggestions, so match on the chosen text,
                    // built as in setPSSList ("name (id)"). The matching entry is copied into the
                    // selection, and its equipment is then downloaded.
                    String selectedItem = String.valueOf(parent.getItemAtPosition(position));
                    // If no entry matches the chosen text, the selection is left unchanged and
                    // nothing is downloaded.
                    for (int i=0;i<locationModelList.size();i++){
                        LocationModel model = locationModelList.get(i);
                        if (selectedItem.equals(model.getPssName()+" ("+model.getPssID()+")")){
                            setPSSDetails(locationModelList.get(i));
                            getPssEquipmentDetails(locationModelList.get(i).getPssID());
                            break;
                        }
                    }

                }

                // After a pick the field is made non-focusable, the same locked state that
                // restoreSelectedPSS sets when a saved PSS is shown again.
                autoCompleteTextView_selectedPSS.setFocusable(false);
                autoCompleteTextView_selectedPSS.setFocusableInTouchMode(false);
            }
        });

        autoCompleteTextView_division.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing the division that is already selected returns early, so the current
                // sub-division and PSS survive. For example, with "North" selected, picking
                // "North" again changes nothing.
                if (selectedDivision!=null && selectedDivision.getDiv_name()!=null &&
                        !selectedDivision.getDiv_name().isEmpty() &&
                        selectedDivision.getDiv_name().equals(autoCompleteTextView_division.getText().toString())){
                    return;
                }
                // The new division is looked up by its displayed name. The lower levels are then
                // cleared in the fields and in memory, and the choice is stored. Only after that
                // does the sub-division download start, because AsyncGetSubDivisionDetails reads
                // selectedDivision in the background.
                selectedDivision = dbHelper.getDivisionByName(autoCompleteTextView_division.getText().toString());
                autoCompleteTextView_selectedPSS.setText("");
                autoCompleteTextView_subDivision.setText("");
                selectedPSS=null;
                selectedSubDivision = null;
                dbHelper.insertSelectedDivision(selectedDivision);
                new AsyncGetSubDivisionDetails().execute();
            }
        });

        autoCompleteTextView_subDivision.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same early return as the division picker, keyed on the sub-division name.
                if (selectedSubDivision!=null && selectedSubDivision.getSub_div_name()!=null &&
                        !selectedSubDivision.getSub_div_name().isEmpty() &&
                        selectedSubDivision.getSub_div_name().equals(autoCompleteTextView_subDivision.getText().toString())){
                    return;
                }
                // The sub-division is resolved by name, and the PSS field and selection are
                // cleared so the card guards block navigation until a new PSS is picked.
                selectedSubDivision = dbHelper.getSubDivisionByName(autoCompleteTextView_subDivision.getText().toString());
                autoCompleteTextView_selectedPSS.setText("");
                selectedPSS=null;
                dbHelper.insertSelectedSubDivision(selectedSubDivision);

                // Passes the sub-division id, the user's role and the literal "2" as the three
                // strings that doInBackground hands to getPSSDetails, in that order.
                new AsyncGetPssDetails().execute(selectedSubDivision.getSub_div_id(),User.getRole(),"2");
            }
        });
        return view;
    }


    /**
     * Copies the picked location into the header text and into a new SelectedPSS, then saves it.
     * Once stored, later view creations and restoreSelectedPSS return this PSS, and the non-null
     * field lets the card clicks through.
     */
    private void setPSSDetails(LocationModel model){

        textView_division.setText(model.getDivName());
        textView_subDivision.setText(model.getSubDivName());
        textView_pssStatus.setText(model.getIsOperational());


        selectedPSS = new SelectedPSS();
        selectedPSS.setPssID(model.getPssID());
        selectedPSS.setPssName(model.getPssName());
        selectedPSS.setCapacity(model.getCapacity());
        selectedPSS.setCircleId(model.getCircleId());
        selectedPSS.setDivId(model.getDivId());
        selectedPSS.setIsOperational(model.getIsOperational());
        selectedPSS.setSecName(model.getSecName());
        selectedPSS.setSubDivName(model.getSubDivName());
        selectedPSS.setDivName(model.getDivName());
        dbHelper.saveSelectedPSS(selectedPSS);
    }

    /**
     * Rebuilds every summary figure from the local tables, so it must run after any download that
     * rewrites them. A null or empty list shows "0".
     */
    private void setBasicDetails(){
        User user = new User();

        // Total capacity is the plain sum of each transformer's capacity. For example, two units
        // of 5.0 and 10.0 give a count of "2" and a total of "15.0", since String.valueOf prints
        // the double with its decimal.
        ArrayList<Transformer> transformerArrayList = dbHelper.getTransformer(null);
        if (transformerArrayList!=null && transformerArrayList.size()>0){
            double capacity = 0.00;
            for (int i=0;i<transformerArrayList.size();i++)
            {
                capacity = capacity+transformerArrayList.get(i).getCapacity();
            }
            textView_transformerCount.setText( String.valueOf(transformerArrayList.size()));
            textView_totalCapacityPSS.setText(String.valueOf(capacity));
        }else {
            textView_transformerCount.setText("0");
            textView_totalCapacityPSS.setText("0");
        }

        ArrayList<VCBModel> vcbList =dbHelper.getVCBDetails(null);
        if (vcbList != null && vcbList.size() >0){
            // "11" is tested before "33", so a voltage string containing both counts as 11 kV. A
            // string with neither, such as "66KV", is counted in neither total.
            int c11kv=0,c33kv=0;
            for (int i=0;i<vcbList.size();i++){
                if (vcbList.get(i).getVoltage().contains("11")){
                    c11kv++;
                }else if (vcbList.get(i).getVoltage().contains("33")){
                    c33kv++;
                }

            }

            textView_vcb11kv.setText(String.valueOf(c11kv));
            textView_vcb33kv.setText(String.valueOf(c33kv));
        }else {
            textView_vcb11kv.setText("0");
            textView_vcb33kv.setText("0");
        }

        ArrayList<BatteryModel> batteryList =dbHelper.getBatteryDetails(null);
        if (batteryList != null && batteryList.size() >0){

            textView_battery.setText(String.valueOf(batteryList.size()));
        }else {
            textView_battery.setText("0");
        }

        ArrayList<BatteryChargerModel> batteryChargerList =dbHelper.getBatteryChargerDetails(null);
        if (batteryChargerList != null && batteryChargerList.size() >0){
            textView_batteryCharger.setText(String.valueOf(batteryChargerList.size()));
        }else {
            textView_batteryCharger.setText("0");
        }

        ArrayList<LAModel> laList =dbHelper.getLADetails();
        if (laList != null && laList.size() >0){
            textView_lightningArrester.setText(String.valueOf(laList.size()));
        }else {
            textView_lightningArrester.setText("0");
        }

        ArrayList<ABSwitchModel> abSwitchList =dbHelper.getABSwitchDetails();
        if (abSwitchList != null && abSwitchList.size() >0){
            textView_abSwitch.setText(String.valueOf(abSwitchList.size()));
        }else {
            textView_abSwitch.setText("0");
        }

        // The header's division and sub-division come from the stored PSS when those values are
        // non-empty; otherwise whatever is already shown stays.
        if (selectedPSS!=null && selectedPSS.getDivName()!=null &&
                !selectedPSS.getDivName().isEmpty()){
            textView_division.setText(selectedPSS.getDivName());
        }

        if (selectedPSS!=null && selectedPSS.getSubDivName() != null &&
                !selectedPSS.getSubDivName().isEmpty()){
            textView_subDivision.setText(selectedPSS.getSubDivName());
        }
    }

    /**
     * Reloads the locations from the database and rebuilds the suggestions. Each entry is "name
     * (id)"; for example, name "Alpha" and id "101" give "Alpha (101)", the form that the PSS item
     * listener and restoreSelectedPSS both rely on.
     */
    private void setPSSList() {
        pssList.clear();
        locationModelList = dbHelper.getLocationList();
        for (int i=0;i<locationModelList.size();i++){
            LocationModel model = locationModelList.get(i);
            String pssID = model.getPssID();
            String pssName = model.getPssName();
            pssList.add(pssName+" ("+pssID+")");
        }

        // A new adapter is set on each call, so the drop-down always reflects the list just read.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>
                (getContext(),android.R.layout.simple_list_item_1,pssList);
        autoCompleteTextView_selectedPSS.setAdapter(adapter);
    }

    /**
     * A null or empty array is a no-op here, as in the two siblings below.
     */
    public void visibleView(View[] views) {
        if (views == null || views.length == 0){
            return;
        }
        for (View view : views){
           view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * INVISIBLE hides the views but keeps their space in the layout.
     */
    public void invisibleView(View[] views){
        if (views == null || views.length == 0){
            return;
        }
        for (View view : views){
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * GONE removes the views from layout, so the space they took collapses.
     */
    public void goneView(View[] views){
        if (views == null || views.length == 0){
            return;
        }
        for (View view : views){
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Runs the seven equipment downloads for one PSS in parallel, then refreshes the summary. The
     * progress dialog is shown on the calling thread before any work starts and is dismissed in
     * the posted UI step.
     */
    private void getPssEquipmentDetails(String pssId){
        Dialog dialog = Utility.getProgressDialog("Getting PSS Details","Please wait.....",false,getContext());
        dialog.show();

        // Seven threads, one per download. The outer job below also occupies one of them, so six
        // downloads run at once and the last one starts when a thread frees up.
        ExecutorService executor = Executors.newFixedThreadPool(7);
        // Bound to the main looper so the posted block can touch views.
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(()->{
            // Background work here
            Process process = new Process(getContext());
            // Each download is wrapped as a Callable returning null, since invokeAll needs
            // Callables and only the side effect of storing the records matters.
            List<Callable<Object>> tasks = Arrays.asList(
                    () -> {process.getPTRDetails(pssId);return null;},
                    () -> {process.getVCBDetails(pssId);return null;},
                    () -> {process.getABSwitchDetails(pssId);return null;},
                    () -> {process.getBatteryDetails(pssId);return null;},
                    () -> {process.getBatteryChargerDetails(pssId);return null;},
                    () -> {process.getLADetails(pssId);return null;},
                    () -> {process.getGeneralHealthDetails(pssId);return null;}
            );

            try {
                // invokeAll blocks until every task has finished. A task that throws keeps its
                // exception in a Future that is discarded here, so one failed download does not
                // stop the refresh.
                executor.invokeAll(tasks);
            } catch (InterruptedException e) {
                // On interruption the stack trace is printed and the UI step below still runs.
                e.printStackTrace();
            }
            // Posted only after all downloads have ended, whether they succeeded or not, so the
            // counts read the newest stored records.
            handler.post(()->{
                // UI work here
                dialog.dismiss();
                setBasicDetails();
                visibleView(new View[]{linearLayout_pssDetails,linearLayout_pssEquipments});
            });

            // Shutting down lets the pool's threads end once this outer job returns; the posted UI
            // block does not depend on the executor.
            executor.shutdown();
        });
    }

    /**
     * Downloads the PSS list for one sub-division. Its three string parameters are forwarded
     * unchanged to getPSSDetails.
     */
    public class AsyncGetPssDetails extends AsyncTask<String,Void, Void> {

        Dialog dialog;
        String result;
        ProgressDialog progressDialog = new ProgressDialog(getContext());
        Process process = new Process(getContext());

        @Override
        protected void onPreExecute() {

            // The dialog is built here and dismissed in onPostExecute when it is non-null.
            dialog= Utility.getProgressDialog("Getting PSS Details","Please wait.....",false,getContext());

        }

        @Override
        protected Void doInBackground(String... strings) {
            // onPostExecute tests result only for null; its content is not inspected.
            result= process.getPSSDetails(strings[0], strings[1], strings[2]);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // On a non-null result the summary and the PSS suggestions are rebuilt from the
            // database. A null result shows a short toast and leaves both as they were.
            if (dialog!=null){
                dialog.dismiss();
            }
            if (result!=null){
                setBasicDetails();
                setPSSList();
            }else {
                Toast.makeText(getContext(), "Not getting PSS Details", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Performs the same seven downloads as getPssEquipmentDetails, but one after another on a
     * single background thread, followed by the same summary refresh. strings[0] is the PSS id.
     */
    public class AsyncGetPssEquipmentDetails extends AsyncTask<String,Void, Void> {

        Dialog dialog;
        String result;
        Process process = new Process(getContext());

        @Override
        protected void onPreExecute() {

            dialog= Utility.getProgressDialog("Getting PSS Details","Please wait.....",false,getContext());

        }

        @Override
        protected Void doInBackground(String... strings) {
            process.getPTRDetails(strings[0]);
            process.getVCBDetails(strings[0]);
            process.getABSwitchDetails(strings[0]);
            process.getBatteryDetails(strings[0]);
            process.getBatteryChargerDetails(strings[0]);
            process.getLADetails(strings[0]);
            process.getGeneralHealthDetails(strings[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (dialog!=null){
                dialog.dismiss();
            }

            // No download result is checked, so the refresh and the panel display run regardless.
            setBasicDetails();
            visibleView(new View[]{linearLayout_pssDetails,linearLayout_pssEquipments});
        }
    }

    /**
     * Reads the stored PSS from the database rather than from the field. It shows the PSS in the
     * picker without triggering filtering (the false argument) and locks the field against focus.
     */
    private void restoreSelectedPSS(){
        SelectedPSS selectedPSS = dbHelper.getSelectedPSS();
        if (selectedPSS!=null && selectedPSS.getPssID()!=null){
            autoCompleteTextView_selectedPSS.setText(selectedPSS.getPssName() +" ("+selectedPSS.pssID+")" ,false);
            autoCompleteTextView_selectedPSS.setFocusable(false);
            autoCompleteTextView_selectedPSS.setFocusableInTouchMode(false);
        }
    }

    /**
     * Restores the selection top-down: the division only if it has an id, then the sub-division,
     * then the PSS, each step only when the one above it was restored.
     */
    private void restoreSelectedDivision(){
        if (selectedDivision!=null && selectedDivision.getDiv_id()!=null){
            autoCompleteTextView_division.setText(selectedDivision.getDiv_name(),false);
            autoCompleteTextView_division.setFocusable(false);
            autoCompleteTextView_division.setFocusableInTouchMode(false);
            restoreSelectedSubdivision();
        }
    }

    /**
     * Also the entry point for roles that start at the sub-division level. A sub-division without
     * an id stops the chain, so no PSS is restored.
     */
    private void restoreSelectedSubdivision(){
        if (selectedSubDivision!=null && selectedSubDivision.getSub_div_id()!=null){
            autoCompleteTextView_subDivision.setText(selectedSubDivision.getSub_div_name(),false);
            autoCompleteTextView_subDivision.setFocusable(false);
            autoCompleteTextView_subDivision.setFocusableInTouchMode(false);
            restoreSelectedPSS();
        }
    }

    /**
     * Chooses which selectors appear from the role, which is upper-cased and matched by substring,
     * except for the two exact MRT roles. Branch order matters: "EEE_MRT" matches the second
     * branch before the third branch's "EEE" substring test, so it gets division and sub-division
     * pickers, while a role of just "EEE" reaches the third branch. A role matching no branch gets
     * no picker but still gets the summary.
     */
    private void setUserView(){
        if (User.getRole().toUpperCase().contains("JEE(S)") ||
                User.getRole().toUpperCase().contains("JEE_RAPDRP") ||
                User.getRole().toUpperCase().contains("AEE(S)") ||
                User.getRole().toUpperCase().contains("AEE_RAPDRP")) {
            // With a stored PSS the details and equipment panels are shown at once. Without one
            // they stay hidden until a PSS is picked and getPssEquipmentDetails shows them.
            if (selectedPSS!=null && selectedPSS.getPssID()!=null && !selectedPSS.getPssID().isEmpty()) {
                visibleView(new View[]{linearLayout_pssDetails, linearLayout_pssEquipments, textInputLayout_pss});
                setPSSList();
            }else {
                setPSSList();
                goneView(new View[]{linearLayout_pssDetails, linearLayout_pssEquipments});
                visibleView(new View[]{textInputLayout_pss});
            }
            restoreSelectedPSS();

        }else if(User.getRole().toUpperCase().contains("ESE") ||
                User.getRole().equalsIgnoreCase("EEE_MRT") || User.getRole().equalsIgnoreCase("AEE_MRT")){
            // The division, sub-division and PSS lists are all built from stored data, and the
            // saved chain is then restored from the division down.
            visibleView(new View[]{textInputLayout_division,textInputLayout_subDivision, textInputLayout_pss});
            setDivisionList();
            setSubDivisionList();
            restoreSelectedDivision();
            setPSSList();
        }else if(User.getRole().toUpperCase().contains("EEE")){

            // These roles start at the sub-division level, so restoring begins with the stored
            // sub-division.
            visibleView(new View[]{textInputLayout_subDivision, textInputLayout_pss});
            setSubDivisionList();
            restoreSelectedSubdivision();
            setPSSList();
        }
        // Runs for every role, so the counts reflect whatever equipment is already stored.
        setBasicDetails();
    }

    /**
     * Builds the division drop-down from each stored division's name, in the order the database
     * returns them.
     */
    private void setDivisionList() {

        divisionList.clear();
        divisionList = dbHelper.getAllDivisions();
        for (int i=0;i<divisionList.size();i++){
            Division division = divisionList.get(i);
            String  divName = division.getDiv_name();
            divisionListName.add(divName);
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>
                (getContext(),android.R.layout.simple_list_item_1,divisionListName);
        autoCompleteTextView_division.setAdapter(adapter);
    }

    /**
     * Rebuilds the sub-division drop-down. The name list is cleared first so that calls after each
     * download do not stack duplicate names.
     */
    private void setSubDivisionList() {
        subDivisionListName.clear();
        subDivisionList = dbHelper.getAllSubDivisions();
        for (int i=0;i<subDivisionList.size();i++){
            SubDivision division = subDivisionList.get(i);
            String  divName = division.getSub_div_name();
            subDivisionListName.add(divName);
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>
                (getContext(),android.R.layout.simple_list_item_1,subDivisionListName);
        autoCompleteTextView_subDivision.setAdapter(adapter);

    }

    /**
     * Downloads the sub-divisions of selectedDivision. The division listener sets that field
     * before execute, and doInBackground reads it off the main thread.
     */
    public class AsyncGetSubDivisionDetails extends AsyncTask<Void, Void, Void> {

        Dialog dialog;
        String result;
        User user;
        ProgressDialog progressDialog = new ProgressDialog(getContext());
        Process process = new Process(getContext());

        @Override
        protected void onPreExecute() {
            dialog= Utility.getProgressDialog("Getting Sub Division","Please wait.....",false,getContext());
            user = dbHelper.getUser();
        }

        @Override
        protected Void doInBackground(Void... strings) {
            result= process.downloadSubDivision(selectedDivision.getDiv_id());

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (dialog!=null){
                dialog.dismiss();
            }
            // A non-empty result without "FAIL" in any letter case refreshes the sub-division
            // list. A result containing it, for example "Failed: no data", is shown as the alert
            // message. A null or empty result gets the generic alert, since "" fails the first
            // test and contains no "FAIL".
            if (result!=null && !result.isEmpty() && !result.toUpperCase().contains("FAIL")){
                setSubDivisionList();

            }else if (result!=null && result.toUpperCase().contains("FAIL")){
                Utility.generalAlert(getContext(),"Error",result);
            }else {
                Utility.generalAlert(getContext(),"Error","We are unable to get sub division details. Please try after some time.");
            }
        }
    }
}

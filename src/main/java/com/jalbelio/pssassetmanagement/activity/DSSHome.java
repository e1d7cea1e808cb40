/*
 * Lets the signed-in user pick a PSS, shows its details, saves that choice through DBHelper and
 * opens the DTR screen once a saved choice exists. setUserView reads the role string from User and
 * decides which pickers appear. Some roles get a division, then sub-division, then PSS cascade.
 * Others get the PSS list straight away. Each pick starts an AsyncTask that calls Process on a
 * background thread. When the task finishes, the matching dropdown adapter is rebuilt from
 * DBHelper. The selected* fields and the list fields are shared state between the listeners, the
 * tasks and the list builders, and dbHelper must be created in onCreate before any of them run.
 */
package com.jalbelio.pssassetmanagement.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.jalbelio.pssassetmanagement.R;
import com.jalbelio.pssassetmanagement.dataBase.DBHelper;
import com.jalbelio.pssassetmanagement.model.Division;
import com.jalbelio.pssassetmanagement.model.LocationModel;
import com.jalbelio.pssassetmanagement.model.Section;
import com.jalbelio.pssassetmanagement.model.SelectedPSS;
import com.jalbelio.pssassetmanagement.model.SubDivision;
import com.jalbelio.pssassetmanagement.model.User;
import com.jalbelio.pssassetmanagement.utils.Utility;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

public class DSSHome extends AppCompatActivity {

    LinearLayout linearLayout_pssDetails, linearLayout_pssEquipments;
    TextView textView_division, textView_subDivision, textView_pssStatus, textView_section;
    CardView cardView_dtr;

    /**
     * These pickers are all hidden at the start of onCreate, and setUserView shows only the ones
     * the user's role needs.
     */
    TextInputLayout textInputLayout_division,textInputLayout_subDivision,textInputLayout_section,textInputLayout_pss;
    TextView textView_userLocationLabel;
    DBHelper dbHelper;
    AutoCompleteTextView autoCompleteTextView_selectedPSS, autoCompleteTextView_division, autoCompleteTextView_subDivision, autoCompleteTextView_section;
    /**
     * Replaced on every setPSSList call, so its indices match pssList. The PSS click handler
     * searches it by display text.
     */
    ArrayList<LocationModel> locationModelList = new ArrayList<>();
    ArrayList<Division> divisionList = new ArrayList<>();
    ArrayList<SubDivision> subDivisionList = new ArrayList<>();
    ArrayList<Section> sectionList = new ArrayList<>();
    /**
     * Holds display strings in the form "name (id)", the same format that the PSS click handler
     * matches and restoreSelectedPSS writes back.
     */
    List<String> pssList = new ArrayList<>();
    List<String> divisionListName = new ArrayList<>();
    List<String> subDivisionListName = new ArrayList<>();
    /**
     * Holds the last picked division, sub-division, section and PSS. The division and sub-division
     * handlers compare the field text against these to skip a repeat pick. Picking a higher level
     * nulls the lower ones.
     */
    Division selectedDivision;
    SubDivision selectedSubDivision;
    Section selectedSection;
    SelectedPSS selectedPSS;
    User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_dsshome);
        // EdgeToEdge lets content draw under the system bars, so the root view is padded by the
        // bar insets to keep controls clear of them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        linearLayout_pssDetails = findViewById(R.id.linearLayout_pssDetails);
        linearLayout_pssEquipments = findViewById(R.id.linearLayout_pssEquipments);
        textView_division = findViewById(R.id.textView_division);
        textView_subDivision = findViewById(R.id.textView_subDivision);
        textView_pssStatus = findViewById(R.id.textView_pssStatus);
        textView_section = findViewById(R.id.textView_section);
        cardView_dtr = findViewById(R.id.cardView_dtr);
        textInputLayout_division=findViewById(R.id.textInputLayout_division);
        textInputLayout_subDivision=findViewById(R.id.textInputLayout_subDivision);
        textInputLayout_section=findViewById(R.id.textInputLayout_section);
        textInputLayout_pss=findViewById(R.id.textInputLayout_pss);

        textView_userLocationLabel=findViewById(R.id.textView_userLocationLabel);

        autoCompleteTextView_section = findViewById(R.id.autoCompleteTextView_section);
        autoCompleteTextView_subDivision = findViewById(R.id.autoCompleteTextView_subDivision);
        autoCompleteTextView_division = findViewById(R.id.autoCompleteTextView_division);
        autoCompleteTextView_selectedPSS = findViewById(R.id.autoCompleteTextView_selectedPSS);


        // dbHelper must exist before setUserView, because every list builder and restore step
        // reads from it.
        dbHelper = new DBHelper(DSSHome.this);
        // Read before setUserView, because its branch for JEE and AEE roles decides from this
        // value whether to show the details panel right away.
        selectedPSS = dbHelper.getSelectedPSS();
        user = dbHelper.getUser();


        // Order matters here: hide every picker first, then let setUserView make visible only the
        // ones for this role.
        visibleView(new View[]{linearLayout_pssEquipments});
        goneView(new View[]{textInputLayout_division,textInputLayout_subDivision,textInputLayout_section,textInputLayout_pss});
        setUserView();

        // The chosen text is matched against the freshly built PSS list. A match fills the
        // details, saves the selection and starts the feeder download.
        autoCompleteTextView_selectedPSS.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (locationModelList != null && !locationModelList.isEmpty()) {
                    // position refers to the filtered suggestions, so match on the chosen text
                    String selectedItem = String.valueOf(parent.getItemAtPosition(position));
                    for (int i = 0; i < locationModelList.size(); i++) {
                        LocationModel locationModel = locationModelList.get(i);
                        if (selectedItem.equals(locationModel.getPssName() + " (" + locationModel.getPssID() + ")")) {
                            // Only the first match is used. If nothing matches, no selection is
                            // saved, but the panels below are still shown.
                            setPSSDetails(locationModelList.get(i));
                            DSSHome.AsyncGetFeeder asyncGetFeeder = new DSSHome.AsyncGetFeeder();
                            asyncGetFeeder.execute();
                            break;
                        }
                    }

                }
                // Turns off focus so the field takes no more typed input once a PSS has been
                // chosen.
                autoCompleteTextView_selectedPSS.setFocusable(false);
                autoCompleteTextView_selectedPSS.setFocusableInTouchMode(false);
                visibleView(new View[]{linearLayout_pssDetails,linearLayout_pssEquipments});
            }
        });


        autoCompleteTextView_division.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Picking the same division again returns early, so nothing is reloaded and the
                // lower selections are kept.
                if (selectedDivision != null && selectedDivision.getDiv_name() != null && !selectedDivision.getDiv_name().isEmpty() && selectedDivision.getDiv_name().equals(autoCompleteTextView_division.getText().toString())) {
                    return;
                }
                selectedDivision = dbHelper.getDivisionByName(autoCompleteTextView_division.getText().toString());
                // The old sub-division and PSS belong to the previous division, so they are
                // cleared before the new sub-divisions are fetched.
                autoCompleteTextView_selectedPSS.setText("");
                autoCompleteTextView_subDivision.setText("");
                selectedPSS = null;
                selectedSubDivision = null;
                AsyncGetSubDivisionDetails asyncGetSubDivisionDetails = new AsyncGetSubDivisionDetails();
                // AsyncGetSubDivisionDetails reads selectedDivision, so selectedDivision has to be
                // assigned above before this starts.
                asyncGetSubDivisionDetails.execute();

            }
        });
        autoCompleteTextView_subDivision.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                if (selectedSubDivision != null && selectedSubDivision.getSub_div_name() != null && !selectedSubDivision.getSub_div_name().isEmpty() && selectedSubDivision.getSub_div_name().equals(autoCompleteTextView_subDivision.getText().toString())) {
                    return;
                }
                selectedSubDivision = dbHelper.getSubDivisionByName(autoCompleteTextView_subDivision.getText().toString());
                autoCompleteTextView_selectedPSS.setText("");
                // The PSS selection is dropped here, and the PSS list is rebuilt when the task
                // below succeeds.
                selectedPSS = null;
                AsyncGetPssDetails asyncGetPssDetails = new AsyncGetPssDetails();
                // The arguments are passed in order: sub-division id, the user's role, and the
                // fixed third argument "2". They become strings[0..2] in doInBackground.
                asyncGetPssDetails.execute(selectedSubDivision.getSub_div_id(),User.getRole(),"2");

            }
        });

        cardView_dtr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks the selection saved in the database rather than the field, so only a PSS
                // that went through setPSSDetails or was restored lets the DTR screen open.
                if(dbHelper.getSelectedPSS()!=null && dbHelper.getSelectedPSS().getPssName()!=null && !dbHelper.getSelectedPSS().getPssName().isEmpty()) {
                    Intent intent = new Intent(DSSHome.this, DTR.class);
                    startActivity(intent);
                }else {
                    Utility.generalAlert(DSSHome.this,"PSS not selected","Kindly select PSS for further activities.");
                }
            }
        });
    }

    /**
     * The role is upper-cased before testing, and the first matching branch wins. For example,
     * "aee_mrt" becomes "AEE_MRT": it contains "AEE" and equals AEE_MRT, so it gets the division
     * cascade. "JEE1" takes the direct PSS list. "EEE2" starts at sub-division, and "ESE" starts
     * at division.
     */
    private void setUserView(){
        if(User.getRole().toUpperCase().contains("JEE") || User.getRole().toUpperCase().contains("AEE")){
            if(User.getRole().toUpperCase().equals("AEE_MRT")){
                visibleView(new View[]{textInputLayout_division,textInputLayout_subDivision,textInputLayout_pss});
                textView_userLocationLabel.setText("User Circle : ");
                setDivisionList();
            }else {
                if(User.getRole().toUpperCase().contains("AEE")){
                    textView_userLocationLabel.setText("User SubDivision : ");
                }
                // When a saved PSS exists, the details panel is filled from it at once. Otherwise
                // the panels stay hidden until the user picks a PSS.
                if(selectedPSS!=null && selectedPSS.getPssID()!=null && !selectedPSS.getPssID().isEmpty()){
                    visibleView(new View[]{linearLayout_pssDetails,linearLayout_pssEquipments,textInputLayout_pss});
                    setPSSList();
                    setBasicDetails();
                }else {
                    setPSSList();
                    goneView(new View[]{linearLayout_pssDetails,linearLayout_pssEquipments});
                    visibleView(new View[]{textInputLayout_pss});
                }
                // Runs after the list is built, so the field shows the saved pick in the same
                // "name (id)" form as the dropdown entries.
                restoreSelectedPSS();
            }
        }else if(User.getRole().toUpperCase().contains("EEE")){
            visibleView(new View[]{textInputLayout_subDivision,textInputLayout_pss});
            setSubDivisionList();
            textView_userLocationLabel.setText("User Division : ");
        }else if(User.getRole().toUpperCase().contains("ESE")){
            visibleView(new View[]{textInputLayout_division,textInputLayout_subDivision,textInputLayout_pss});
            textView_userLocationLabel.setText("User Circle : ");
            setDivisionList();
        }else {
            textView_userLocationLabel.setText("User Location : ");
        }
    }

    /**
     * Reads the saved selection again into a local variable, which hides the field of the same
     * name. Passing false to setText skips filtering, so setting the text does not pop up the
     * suggestion list.
     */
    private void restoreSelectedPSS(){
        SelectedPSS selectedPSS = dbHelper.getSelectedPSS();
        if(selectedPSS!=null && selectedPSS.getPssID()!=null){
            autoCompleteTextView_selectedPSS.setText(selectedPSS.getPssName()+" ("+selectedPSS.pssID+")",false);
            autoCompleteTextView_selectedPSS.setFocusable(false);
            autoCompleteTextView_selectedPSS.setFocusableInTouchMode(false);
        }
    }
    /**
     * Rebuilds the PSS dropdown from the locally stored locations. It is called at startup and
     * after each successful AsyncGetPssDetails. The list is cleared first so repeat calls do not
     * add duplicate entries.
     */
    private void setPSSList() {
        pssList.clear();
        locationModelList = dbHelper.getLocationList();
        for (int i = 0; i < locationModelList.size(); i++) {
            LocationModel locationModel = locationModelList.get(i);
            String id = locationModel.getPssID();
            String name = locationModel.getPssName();
            pssList.add(name + " (" + id + ")");
        }
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(DSSHome.this, android.R.layout.simple_list_item_1, pssList);
        autoCompleteTextView_selectedPSS.setAdapter(arrayAdapter);

    }
    /**
     * Fills the division dropdown from stored divisions. Only the JEE and AEE branch and the ESE
     * branch of setUserView call it, once per screen.
     */
    private void setDivisionList() {
        divisionList.clear();
        divisionList=dbHelper.getAllDivisions();
        for (int i = 0; i < divisionList.size(); i++) {
            Division division = divisionList.get(i);
            divisionListName.add(division.getDiv_name());
        }
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(DSSHome.this, android.R.layout.simple_list_item_1, divisionListName);
        autoCompleteTextView_division.setAdapter(arrayAdapter);

    }
    /**
     * Called after every sub-division download, so the names are cleared before refilling to match
     * the new subDivisionList.
     */
    private void setSubDivisionList() {
        subDivisionListName.clear();
        subDivisionList=dbHelper.getAllSubDivisions();
        for (int i = 0; i < subDivisionList.size(); i++) {
            SubDivision division = subDivisionList.get(i);
            subDivisionListName.add(division.getSub_div_name());
        }
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(DSSHome.this, android.R.layout.simple_list_item_1, subDivisionListName);
        autoCompleteTextView_subDivision.setAdapter(arrayAdapter);

    }
    /**
     * Builds a fresh name list each time. In this class it is only reached from
     * AsyncGetSectionDetails on success.
     */
    private void setSectionList() {
        List<String> sectionListName = new ArrayList<>();
        sectionList=dbHelper.getAllSections();
        for (int i = 0; i < sectionList.size(); i++) {
            Section section = sectionList.get(i);
            sectionListName.add(section.getSectionName());
        }
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(DSSHome.this, android.R.layout.simple_list_item_1, sectionListName);
        autoCompleteTextView_section.setAdapter(arrayAdapter);

    }


    /**
     * A null or empty array does nothing. Every element must be non-null, or setVisibility throws.
     */
    public void visibleView(View[] views) {
        if (views == null || views.length == 0)
            return;
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same contract as visibleView. INVISIBLE keeps each view's space in the layout, while GONE
     * removes it.
     */
    public void invisibleView(View[] views) {
        if (views == null || views.length == 0)
            return;
        for (View view : views) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    public void goneView(View[] views) {
        if (views == null || views.length == 0)
            return;
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the detail labels, copies the location's fields into a new SelectedPSS and saves it.
     * The DTR card check and restoreSelectedPSS then find this pick.
     */
    private void setPSSDetails(LocationModel locationModel) {
        textView_division.setText(locationModel.getDivName());
        textView_subDivision.setText(locationModel.getSubDivName());
        textView_pssStatus.setText(locationModel.getIsOperational());
        // The section label shows the user's location name, not the section of the PSS.
        textView_section.setText(User.getLocName());

        selectedPSS=new SelectedPSS();
        selectedPSS.setPssID(locationModel.getPssID());
        selectedPSS.setPssName(locationModel.getPssName());
        selectedPSS.setCapacity(locationModel.getCapacity());
        selectedPSS.setCircleId(locationModel.getCircleId());
        selectedPSS.setDivId(locationModel.getDivId());
        selectedPSS.setIsOperational(locationModel.getIsOperational());
        selectedPSS.setSecName(locationModel.getSecName());
        selectedPSS.setSubDivName(locationModel.getSubDivName());
        selectedPSS.setSubDivId(locationModel.getSubDivId());
        selectedPSS.setSecID(locationModel.getSecID());
        selectedPSS.setDivName(locationModel.getDivName());
        dbHelper.saveSelectedPSS(selectedPSS);
    }
    /**
     * Expects selectedPSS to be non-null. setUserView only calls it after checking for a saved PSS
     * id.
     */
    private void setBasicDetails() {
        textView_division.setText(selectedPSS.getDivName());
        textView_subDivision.setText(selectedPSS.getSubDivName());
        textView_section.setText(User.getLocName());
    }

    /**
     * Asks for confirmation. Yes runs the normal back behaviour, opens SelectOption and finishes
     * this screen. No only closes the dialog.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(DSSHome.this);
        builder.setMessage("Do you want to back ?");
        builder.setTitle("Alert !");
        builder.setCancelable(false);
        builder.setPositiveButton(
                "Yes",
                (DialogInterface.OnClickListener) (dialog, which) -> {
                    super.onBackPressed();
                    startActivity(new Intent(DSSHome.this, SelectOption.class));
                    finish();
                });
        builder.setNegativeButton(
                "No",
                (DialogInterface.OnClickListener) (dialog, which) -> {
                    /*  Action for 'NO' Button */
                    dialog.cancel();
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Only a null result counts as failure here. On success the dropdown is rebuilt from DBHelper,
     * not from the result string.
     */
    public class AsyncGetPssDetails extends AsyncTask<String, Void, Void> {
        Dialog dialog;
        ProgressDialog progressDialog = new ProgressDialog(DSSHome.this);
        com.jalbelio.pssassetmanagement.process.Process process = new com.jalbelio.pssassetmanagement.process.Process(getApplicationContext());
        String result;

        @Override
        protected void onPreExecute() {
            dialog = Utility.getProgressDialog("Getting PSS Details", "Please wait.....", false, DSSHome.this);
        }

        @Override
        protected Void doInBackground(String... strings) {

            // The three arguments come from the sub-division handler's execute call, in the same
            // order.
            result = process.getPSSDetails(strings[0],strings[1],strings[2]);

            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            if (dialog != null)
                dialog.dismiss();
            if (result != null ) {
                 setPSSList();
            }else {
                Toast.makeText(DSSHome.this, "Not getting PSS Details", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Downloads feeder data for the selected PSS. The result is not inspected, and finishing only
     * dismisses the progress dialog.
     */
    public class AsyncGetFeeder extends AsyncTask<Void, Void, Void> {
        Dialog dialog;
        com.jalbelio.pssassetmanagement.process.Process process = new com.jalbelio.pssassetmanagement.process.Process(DSSHome.this);
        String result;
        /**
         * Assigned when the task object is created, which happens on the UI thread in the PSS
         * click handler.
         */
        User user = dbHelper.getUser();

        @Override
        protected void onPreExecute() {
            dialog = Utility.getProgressDialog("Getting Feeder Details", "Please wait.....", false, DSSHome.this);

        }

        @Override
        protected Void doInBackground(Void... strings) {
            // Uses the user's location id if it has non-blank text. For example, an id of "  "
            // trims to empty, so the section id of the selected PSS is sent instead. setPSSDetails
            // assigns selectedPSS before this task is started.
            if(User.getLocID()!=null && !User.getLocID().trim().isEmpty()){
                result = process.getFeederDetails(User.getUserId(), User.getRole(),User.getLocID(),selectedPSS.getPssID());
            }else {
                result = process.getFeederDetails(User.getUserId(), User.getRole(),selectedPSS.getSecID(),selectedPSS.getPssID());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            if (dialog != null)
                dialog.dismiss();
        }
    }
    /**
     * Downloads sub-divisions for selectedDivision, then rebuilds that dropdown from the database.
     */
    public class AsyncGetSubDivisionDetails extends AsyncTask<Void, Void, Void> {
        Dialog dialog;
        ProgressDialog progressDialog = new ProgressDialog(DSSHome.this);
        com.jalbelio.pssassetmanagement.process.Process process = new com.jalbelio.pssassetmanagement.process.Process(getApplicationContext());
        String result;
        User user;

        @Override
        protected void onPreExecute() {
            dialog = Utility.getProgressDialog("Getting Sub Division", "Please wait.....", false, DSSHome.this);
            user=dbHelper.getUser();

        }

        @Override
        protected Void doInBackground(Void... strings) {

            result = process.downloadSubDivision(selectedDivision.getDiv_id());

            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            if (dialog != null)
                dialog.dismiss();
            // Success means the result is non-empty and does not contain "FAIL" in any letter
            // case. For example, "Download failed" upper-cases to contain FAIL, so that text is
            // shown as the error. A null or empty result gets the generic message.
            if (result != null && !result.isEmpty() && !result.toUpperCase().contains("FAIL")) {
                setSubDivisionList();
            } else {
                if (result != null && result.toUpperCase().contains("FAIL")) {
                    Utility.generalAlert(DSSHome.this, "Error", result);
                } else {
                    Utility.generalAlert(DSSHome.this, "Error", "We are unable to get sub division details. Please try after some time.");
                }

            }
        }
    }
    /**
     * Takes the sub-division id through its constructor and follows the same success and FAIL
     * rules as AsyncGetSubDivisionDetails, ending in setSectionList.
     */
    public class AsyncGetSectionDetails extends AsyncTask<Void, Void, Void> {
        Dialog dialog;
        ProgressDialog progressDialog = new ProgressDialog(DSSHome.this);
        com.jalbelio.pssassetmanagement.process.Process process = new com.jalbelio.pssassetmanagement.process.Process(getApplicationContext());
        String result,subDivisionID;
        User user;

        public AsyncGetSectionDetails(String subDivisionID) {
            this.subDivisionID = subDivisionID;
        }

        @Override
        protected void onPreExecute() {
            dialog = Utility.getProgressDialog("Getting Section", "Please wait.....", false, DSSHome.this);
            user=dbHelper.getUser();

        }

        @Override
        protected Void doInBackground(Void... strings) {

            // Uses the id captured when the task was built, so a later change of selection does
            // not affect a download that is already running.
            result = process.downloadSection(subDivisionID);

            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            if (dialog != null)
                dialog.dismiss();
            if (result != null && !result.isEmpty() && !result.toUpperCase().contains("FAIL")) {
                setSectionList();
            } else {
                if (result != null && result.toUpperCase().contains("FAIL")) {
                    Utility.generalAlert(DSSHome.this, "Error", result);
                } else {
                    Utility.generalAlert(DSSHome.this, "Error", "We are unable to get section details. Please try after some time.");
                }

            }
        }
    }
    /**
     * Passes the first argument to getPTRDetails. Nothing is done with its outcome apart from
     * dismissing the dialog.
     */
    public class AsyncGetPssEquipmentDetails extends AsyncTask<String, Void, Void> {
        Dialog dialog;
        com.jalbelio.pssassetmanagement.process.Process process = new com.jalbelio.pssassetmanagement.process.Process(DSSHome.this);
        String result;
        @Override
        protected void onPreExecute() {
            dialog = Utility.getProgressDialog("Getting PSS Details", "Please wait.....", false, DSSHome.this);
        }

        @Override
        protected Void doInBackground(String... strings) {

            process.getPTRDetails(strings[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            if (dialog != null)
                dialog.dismiss();


        }
    }

}

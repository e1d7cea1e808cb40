/*
 * Calls Process.getGeneralHealthDetails for the given pssID on a background thread. The
 * two-argument constructor gives a silent run. Passing a FragmentActivity adds a progress dialog
 * during the call, followed by a new GeneralHealthiness fragment in the container once the call
 * has returned.
 */
package com.jalbelio.pssassetmanagement.asyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.jalbelio.pssassetmanagement.R;
import com.jalbelio.pssassetmanagement.fragment.GeneralHealthiness;
import com.jalbelio.pssassetmanagement.process.Process;

public class AsyncGetGeneralHealth extends AsyncTask<Void, Void, Void> {
    Process process;
    ProgressDialog progressDialog;
    Context context;
    String pssID;
    /**
     * Left null by the two-argument constructor, which turns off every UI step of this task.
     */
    FragmentActivity fragmentActivity;

    public AsyncGetGeneralHealth(Context context, String pssID) {
        this.context = context;
        this.pssID = pssID;
    }

    public AsyncGetGeneralHealth(Context context, String pssID, FragmentActivity fragmentActivity) {
        this.context = context;
        this.pssID = pssID;
        this.fragmentActivity = fragmentActivity;
    }

    @Override
    protected void onPreExecute() {
        // Prepared on the main thread before the background step that uses it.
        process = new Process(context);
        if (fragmentActivity != null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setTitle("Downloading General Health Details");
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // With a null pssID the call is skipped, yet the fragment is still shown afterwards.
        if(pssID != null)
        process.getGeneralHealthDetails(pssID);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        if (fragmentActivity != null) {
            // Paired with the dialog shown in onPreExecute under the same fragmentActivity check.
            progressDialog.dismiss();

            FragmentTransaction transaction = fragmentActivity.getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, new GeneralHealthiness());
            transaction.commit();
        }
    }
}

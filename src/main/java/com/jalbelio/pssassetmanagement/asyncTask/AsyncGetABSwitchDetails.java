/*
 * Calls Process.getABSwitchDetails for the given pssID on a background thread. Built with only a
 * context and an ID, it does nothing more. Given a FragmentActivity as well, it shows a progress
 * dialog first, then dismisses it and puts a new ABSwitch fragment in the container.
 */
package com.jalbelio.pssassetmanagement.asyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.jalbelio.pssassetmanagement.R;
import com.jalbelio.pssassetmanagement.fragment.ABSwitch;
import com.jalbelio.pssassetmanagement.process.Process;

public class AsyncGetABSwitchDetails extends AsyncTask<Void, Void, Void> {
    Process process;
    ProgressDialog progressDialog;
    Context context;
    String pssID;
    /**
     * Stays null with the two-argument constructor, which switches off both the dialog and the
     * fragment swap.
     */
    FragmentActivity fragmentActivity;

    public AsyncGetABSwitchDetails(Context context, String pssID) {
        this.context = context;
        this.pssID = pssID;
    }


    public AsyncGetABSwitchDetails(Context context, String pssID, FragmentActivity fragmentActivity) {
        this.context = context;
        this.pssID = pssID;
        this.fragmentActivity = fragmentActivity;
    }

    @Override
    protected void onPreExecute() {
        // Built here, on the main thread, before doInBackground uses it.
        process = new Process(context);
        if (fragmentActivity != null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setTitle("Downloading AB Switch details");
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // A null pssID skips the call, but onPostExecute still shows the fragment.
        if (pssID != null)
            process.getABSwitchDetails(pssID);

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        if (fragmentActivity != null) {
            progressDialog.dismiss();

            FragmentTransaction transaction = fragmentActivity.getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, new ABSwitch());
            transaction.commit();
        }
    }
}

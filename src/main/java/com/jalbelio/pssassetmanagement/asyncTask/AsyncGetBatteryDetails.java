/*
 * Calls Process.getBatteryDetails for the given pssID in the background. Without a
 * FragmentActivity it runs silently and leaves the screen alone. With one, a progress dialog is
 * shown before the call, and once the call returns the dialog is dismissed and a new Battery
 * fragment replaces the container's content.
 */
package com.jalbelio.pssassetmanagement.asyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.jalbelio.pssassetmanagement.R;
import com.jalbelio.pssassetmanagement.fragment.Battery;
import com.jalbelio.pssassetmanagement.process.Process;

public class AsyncGetBatteryDetails extends AsyncTask<Void, Void, Void> {

    Process process;
    ProgressDialog progressDialog;
    Context context;
    String pssID;
    /**
     * Null unless the three-argument constructor is used; both the dialog and the fragment swap
     * depend on it.
     */
    FragmentActivity fragmentActivity;

    public AsyncGetBatteryDetails(Context context, String pssID) {
        this.context = context;
        this.pssID = pssID;

    }

    public AsyncGetBatteryDetails(Context context, String pssID, FragmentActivity fragmentActivity) {
        this.context = context;
        this.pssID = pssID;
        this.fragmentActivity = fragmentActivity;
    }

    @Override
    protected void onPreExecute() {
        // Created before the dialog check so that silent runs have a Process too.
        process = new Process(context);

        if (fragmentActivity != null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setTitle("Downloading battery details");
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // No null check on pssID; it is handed to Process as-is.
        process.getBatteryDetails(pssID);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        if (fragmentActivity != null) {
            progressDialog.dismiss();

            FragmentTransaction transaction = fragmentActivity.getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, new Battery());
            transaction.commit();
        }
    }
}

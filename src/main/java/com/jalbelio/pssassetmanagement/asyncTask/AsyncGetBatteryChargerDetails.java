/*
 * Calls Process.getBatteryChargerDetails for the given pssID off the main thread. With the
 * two-argument constructor that is all it does. When a FragmentActivity is supplied, a progress
 * dialog covers the call, then it is dismissed and a new BatteryCharger fragment replaces whatever
 * is in the container.
 */
package com.jalbelio.pssassetmanagement.asyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.jalbelio.pssassetmanagement.R;
import com.jalbelio.pssassetmanagement.fragment.BatteryCharger;
import com.jalbelio.pssassetmanagement.process.Process;

public class AsyncGetBatteryChargerDetails extends AsyncTask<Void, Void, Void> {
    Process process;
    ProgressDialog progressDialog;
    Context context;
    String pssID;
    FragmentActivity fragmentActivity;

    public AsyncGetBatteryChargerDetails(Context context, String pssID) {
        this.context = context;
        this.pssID = pssID;
    }

    public AsyncGetBatteryChargerDetails(Context context, String pssID, FragmentActivity fragmentActivity) {
        this.context = context;
        this.pssID = pssID;
        this.fragmentActivity = fragmentActivity;
    }

    @Override
    protected void onPreExecute() {
        // Set up on the main thread ahead of doInBackground, which relies on it being non-null.
        process = new Process(context);
        if (fragmentActivity != null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setTitle("Downloading battery charger details");
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // pssID is not checked here and is passed through unchanged, null included.
        process.getBatteryChargerDetails(pssID);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        if (fragmentActivity != null) {
            // The dialog exists only when fragmentActivity was set, which this branch already
            // ensures.
            progressDialog.dismiss();

            FragmentTransaction transaction = fragmentActivity.getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, new BatteryCharger());
            transaction.commit();
        }
    }
}

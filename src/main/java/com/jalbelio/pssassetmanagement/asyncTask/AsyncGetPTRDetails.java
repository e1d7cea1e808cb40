/*
 * Calls Process.getPTRDetails for the given pssID on a background thread. Constructed without a
 * FragmentActivity, it runs without any UI. With one, a progress dialog is shown during the call,
 * then removed, and a new PowerTransformer fragment is put into the container.
 */
package com.jalbelio.pssassetmanagement.asyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.jalbelio.pssassetmanagement.R;
import com.jalbelio.pssassetmanagement.fragment.PowerTransformer;
import com.jalbelio.pssassetmanagement.process.Process;

public class AsyncGetPTRDetails extends AsyncTask<Void, Void, Void> {
    Process process;
    ProgressDialog progressDialog;
    Context context;
    String pssID;
    /**
     * Null when the two-argument constructor is used, which disables the dialog and the fragment
     * swap.
     */
    FragmentActivity fragmentActivity;

    public AsyncGetPTRDetails(Context context, String pssID) {
        this.context = context;
        this.pssID = pssID;
    }

    public AsyncGetPTRDetails(Context context, String pssID, FragmentActivity fragmentActivity) {
        this.context = context;
        this.pssID = pssID;
        this.fragmentActivity = fragmentActivity;
    }

    @Override
    protected void onPreExecute() {
        // Created on the main thread so it is ready when doInBackground starts.
        process = new Process(context);
        if (fragmentActivity != null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setTitle("Downloading transformer details");
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // The call is skipped for a null pssID, while onPostExecute still replaces the fragment.
        if(pssID != null)
            process.getPTRDetails(pssID);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        if (fragmentActivity != null) {
            progressDialog.dismiss();

            FragmentTransaction transaction = fragmentActivity.getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, new PowerTransformer());
            transaction.commit();
        }
    }
}

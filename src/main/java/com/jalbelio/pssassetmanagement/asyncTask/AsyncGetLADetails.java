/*
 * Calls Process.getLADetails for the given pssID away from the main thread. A task built from just
 * a context and ID does only that. With a FragmentActivity it also shows a progress dialog, then
 * dismisses it and swaps a new LightningArrester fragment into the container.
 */
package com.jalbelio.pssassetmanagement.asyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.jalbelio.pssassetmanagement.R;
import com.jalbelio.pssassetmanagement.fragment.LightningArrester;
import com.jalbelio.pssassetmanagement.process.Process;

public class AsyncGetLADetails extends AsyncTask<Void, Void, Void> {
    Process process;
    ProgressDialog progressDialog;
    Context context;
    String pssID;
    /**
     * Null with the two-argument constructor; it controls both the dialog and the fragment change.
     */
    FragmentActivity fragmentActivity;

    public AsyncGetLADetails(Context context, String pssID) {
        this.context = context;
        this.pssID = pssID;
    }


    public AsyncGetLADetails(Context context, String pssID, FragmentActivity fragmentActivity) {
        this.context = context;
        this.pssID = pssID;
        this.fragmentActivity = fragmentActivity;
    }

    @Override
    protected void onPreExecute() {
        // Made here, before doInBackground runs, because that step calls it.
        process = new Process(context);
        if (fragmentActivity != null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setTitle("Downloading LA details");
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // A null pssID skips the call, but the fragment swap below still happens.
        if (pssID != null)
            process.getLADetails(pssID);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        if (fragmentActivity != null) {
            progressDialog.dismiss();

            FragmentTransaction transaction = fragmentActivity.getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, new LightningArrester());
            transaction.commit();
        }
    }
}

/*
 * Calls Process.getVCBDetails for the given pssID on a background thread. Made from only a context
 * and ID, it shows nothing. With a FragmentActivity, a progress dialog runs during the call, and
 * afterwards a new VCB fragment replaces the container's content.
 */
package com.jalbelio.pssassetmanagement.asyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.jalbelio.pssassetmanagement.R;
import com.jalbelio.pssassetmanagement.fragment.VCB;
import com.jalbelio.pssassetmanagement.process.Process;

public class AsyncGetVCBDetails extends AsyncTask<Void, Void, Void> {
    Process process;
    ProgressDialog progressDialog;
    Context context;
    String pssID;
    /**
     * Stays null with the two-argument constructor; both UI steps check it.
     */
    FragmentActivity fragmentActivity;

    public AsyncGetVCBDetails(Context context, String pssID) {
        this.context = context;
        this.pssID = pssID;
    }


    public AsyncGetVCBDetails(Context context, String pssID, FragmentActivity fragmentActivity) {
        this.context = context;
        this.pssID = pssID;
        this.fragmentActivity = fragmentActivity;
    }

    @Override
    protected void onPreExecute() {
        // Built before doInBackground, which needs it.
        process = new Process(context);
        if (fragmentActivity != null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setTitle("Downloading VCB");
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // pssID is passed on with no null check.
        process.getVCBDetails(pssID);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        if (fragmentActivity != null) {
            // Only reached when the dialog was created, since both steps test fragmentActivity.
            progressDialog.dismiss();

            FragmentTransaction transaction = fragmentActivity.getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, new VCB());
            transaction.commit();
        }
    }
}

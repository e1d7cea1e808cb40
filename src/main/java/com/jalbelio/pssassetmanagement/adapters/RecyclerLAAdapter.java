/*
 * Displays LAModel records as read-only rows in the recycler_la layout: name, commission date,
 * voltage, active flag and a one-based number. onBindViewHolder reads each field from the record
 * at the bound position. It turns the commission date into day-month-year text and chooses the
 * flag view's background from whether the flag is Y. The list given to the constructor is read
 * directly, both for binding and for counting.
 */
package com.jalbelio.pssassetmanagement.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalbelio.pssassetmanagement.R;
import com.jalbelio.pssassetmanagement.model.LAModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class RecyclerLAAdapter extends RecyclerView.Adapter<RecyclerLAAdapter.ViewHolder>
{

    Context context;
    ArrayList<LAModel> laModels;

    public RecyclerLAAdapter(Context context, ArrayList<LAModel> laModels) {
        this.context = context;
        this.laModels = laModels;
    }

    @NonNull
    @Override
    public RecyclerLAAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_la, parent, false);
        return new RecyclerLAAdapter.ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerLAAdapter.ViewHolder holder, int position)
    {
        holder.tv_laName.setText(laModels.get(position).getlAName());
        // A new formatter is built on every bind. It uses the device's default locale and time
        // zone and gives a two-digit day and month and a four-digit year, separated by dashes.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        // The commission date must be non-null, because it is passed straight to format.
        Date date = laModels.get(position).getCommDate();
        String s = sdf.format(date);
        holder.tv_dateOfComm.setText(s);
        holder.tv_systemVoltage.setText(laModels.get(position).getVoltage());
        holder.tv_isActive.setText(laModels.get(position).getIsActive());
        // One-based: position 0 shows 1.
        holder.tv_number.setText(String.valueOf(position + 1));

        //Changing the background color of the status
        if(laModels.get(position).getIsActive().equalsIgnoreCase("Y"))
        {
            // Any case of Y gets background7. The active flag must be non-null, because
            // equalsIgnoreCase is called on it.
            holder.tv_isActive.setBackground(ContextCompat.getDrawable(context, R.drawable.background7));
        }
        else
        {
            // Any other value, including an empty string, gets background8. Setting a background
            // in both branches clears whatever a recycled holder showed before.
            holder.tv_isActive.setBackground(ContextCompat.getDrawable(context, R.drawable.background8));
        }
    }

    /**
     * The list must be non-null, because its size is read directly.
     */
    @Override
    public int getItemCount() { return laModels.size(); }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView  tv_laName, tv_systemVoltage, tv_dateOfComm, tv_isActive,  tv_number;
        public ViewHolder(@NonNull View itemView)
        {
            super(itemView);
            tv_laName = itemView.findViewById(R.id.r_name);
            tv_systemVoltage = itemView.findViewById(R.id.r_systemVoltage);
            tv_dateOfComm = itemView.findViewById(R.id.r_commissionDate);
            tv_isActive = itemView.findViewById(R.id.r_status);
            tv_number = itemView.findViewById(R.id.r_number);
        }
    }

}

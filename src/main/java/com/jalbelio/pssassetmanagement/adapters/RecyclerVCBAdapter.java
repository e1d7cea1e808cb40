/*
 * Shows VCBModel records as read-only rows in the recycler_vcb layout: name, serial number,
 * voltage, commission date, warranty flag, active flag, make and a one-based number.
 * onBindViewHolder reads each field from the record at the bound position and formats the
 * commission date as a two-digit day and month and a four-digit year. It then chooses backgrounds
 * for the warranty and active views according to whether each is Y. Item ids are the positions
 * themselves, and the row count comes from the list given to the constructor.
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
import com.jalbelio.pssassetmanagement.model.VCBModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class RecyclerVCBAdapter extends RecyclerView.Adapter<RecyclerVCBAdapter.ViewHolder>
{

    Context context;
    ArrayList<VCBModel> arrVcb;

    public RecyclerVCBAdapter(Context context, ArrayList<VCBModel> arrVcb) {
        this.context = context;
        this.arrVcb = arrVcb;
    }

    @NonNull
    @Override
    public RecyclerVCBAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_vcb, parent, false);
        return new RecyclerVCBAdapter.ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerVCBAdapter.ViewHolder holder, int position)
    {
        holder.tv_vcbName.setText(arrVcb.get(position).getVcbName());
        holder.tv_serialNo.setText(arrVcb.get(position).getSerialNo());
        holder.tv_voltage.setText(arrVcb.get(position).getVoltage());
        //Date
        SimpleDateFormat sdf_date = new SimpleDateFormat("dd-MM-yyyy");
        // A new formatter is built on every bind, using the device's default locale and time zone.
        // The commission date must be non-null, because it is passed straight to format.
        String string_date = sdf_date.format(arrVcb.get(position).getCommDate());
        holder.tv_dateOfComm.setText(string_date);

        // The warranty and active flags are shown as raw text and also decide the backgrounds set
        // below.
        holder.tv_underWarranty.setText(arrVcb.get(position).getWarranty());
        holder.tv_isActive.setText(arrVcb.get(position).getIsActive());
        holder.tv_make.setText(arrVcb.get(position).getMake());
        // One-based: position 0 shows 1.
        holder.tv_number.setText(String.valueOf(position+1));

        //Changing the background color of the warranty
        if(arrVcb.get(position).getWarranty().equalsIgnoreCase("Y"))
        {
            // Any case of Y gets background7, so "y" does too. getWarranty must be non-null,
            // because equalsIgnoreCase is called on it.
            holder.tv_underWarranty.setBackground(ContextCompat.getDrawable(context, R.drawable.background7));
        }
        else
        {
            // "N", an empty string or any other warranty value gets background8.
            holder.tv_underWarranty.setBackground(ContextCompat.getDrawable(context, R.drawable.background8));
        }

        //Changing the background color of the status
        if(arrVcb.get(position).getIsActive().equalsIgnoreCase("Y"))
        {
            // The active flag is tested on its own, so a warranty of Y with an active flag of N
            // gives the two views different backgrounds.
            holder.tv_isActive.setBackground(ContextCompat.getDrawable(context, R.drawable.background7));
        }
        else
        {
            // Any value other than Y gets background8. Setting a background in both branches
            // clears the one a recycled holder had before.
            holder.tv_isActive.setBackground(ContextCompat.getDrawable(context, R.drawable.background8));
        }
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, because size() is called on it directly.
        return arrVcb.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions: the fifth row has id 4, so an id tracks a slot in the list, not a
        // record.
        return position;
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class  ViewHolder extends RecyclerView.ViewHolder
    {
        TextView tv_vcbName, tv_serialNo, tv_voltage, tv_dateOfComm,  tv_underWarranty, tv_isActive, tv_make, tv_number;
        public ViewHolder(@NonNull View itemView)
        {
            super(itemView);
            tv_vcbName = itemView.findViewById(R.id.r_vcbName);
            tv_serialNo = itemView.findViewById(R.id.r_serialNo);
            tv_voltage = itemView.findViewById(R.id.r_voltage);
            tv_dateOfComm = itemView.findViewById(R.id.r_commissionDate);
            tv_underWarranty = itemView.findViewById(R.id.r_warranty);
            tv_isActive = itemView.findViewById(R.id.r_status);
            tv_make = itemView.findViewById(R.id.r_make);
            tv_number = itemView.findViewById(R.id.r_number);
        }
    }
}

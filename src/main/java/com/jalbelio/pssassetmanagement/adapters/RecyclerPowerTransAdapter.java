/*
 * Renders Transformer records as read-only detail rows in the recycler_power_transformer layout.
 * Each row shows the PTR number, make, capacity with an MVA label, status, warranty flag,
 * commission date, serial number and a one-based number. onBindViewHolder reads each field from
 * the record at the position and formats the commission date with SimpleDateFormat. It then
 * chooses backgrounds for the warranty and status views according to whether each is Y. Item ids
 * are the positions themselves, and the item count comes from the list passed to the constructor.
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
import com.jalbelio.pssassetmanagement.model.Transformer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class RecyclerPowerTransAdapter extends RecyclerView.Adapter<RecyclerPowerTransAdapter.ViewHolder>
{

    Context context;
    ArrayList<Transformer> transformers;

    public RecyclerPowerTransAdapter(Context context, ArrayList<Transformer> transformers) {
        this.context = context;
        this.transformers = transformers;
    }

    @NonNull
    @Override
    public RecyclerPowerTransAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_power_transformer, parent, false);
        return new RecyclerPowerTransAdapter.ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerPowerTransAdapter.ViewHolder holder, int position)
    {
        holder.tv_ptrNo.setText(transformers.get(position).getPTRNo());
        holder.tv_make.setText(transformers.get(position).getMake());
        // String.valueOf turns the capacity into text and the unit is appended, so whatever the
        // number prints as is followed by " (MVA)".
        holder.tv_capacity.setText(String.valueOf(transformers.get(position).getCapacity())+" (MVA)");
        holder.tv_status.setText(transformers.get(position).getStatus());
        holder.tv_warranty.setText(transformers.get(position).getUnderWarranty());
        //Date
        SimpleDateFormat sdf_date = new SimpleDateFormat("dd-MM-yyy");
        // A new formatter is made per bind, with the default locale and time zone.
        // SimpleDateFormat shortens the year only when there are exactly two year letters, so
        // three letters still print a four-digit year in full. The commission date must be
        // non-null.
        String string_date = sdf_date.format(transformers.get(position).getDateOfCommission());
        holder.tv_commissionDate.setText(string_date);
        holder.tv_serialNo.setText(transformers.get(position).getSerialNo());
        // One-based: position 0 shows 1.
        holder.tv_number.setText(String.valueOf(position+1));

        //Changing the background color of the warranty
        if(transformers.get(position).getUnderWarranty().equalsIgnoreCase("Y"))
        {
            // Any case of Y gets background7. getUnderWarranty must be non-null, because
            // equalsIgnoreCase is called on it.
            holder.tv_warranty.setBackground(ContextCompat.getDrawable(context, R.drawable.background7));
        }
        else
        {
            // Any other warranty value, including an empty string, gets background8.
            holder.tv_warranty.setBackground(ContextCompat.getDrawable(context, R.drawable.background8));
        }

        //Changing the background color of the status
        if(transformers.get(position).getStatus().equalsIgnoreCase("Y"))
        {
            // Status goes through the same Y test, independently of the warranty. A warranty of Y
            // and a status of N give the two views different backgrounds.
            holder.tv_status.setBackground(ContextCompat.getDrawable(context, R.drawable.background7));
        }
        else
        {
            // A status of "N" or any other text gets background8. Setting a background in both
            // branches clears the one a recycled holder had before.
            holder.tv_status.setBackground(ContextCompat.getDrawable(context, R.drawable.background8));
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions: row 0 has id 0 and row 7 has id 7, so an id names a slot in the list,
        // not a particular record.
        return position;
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, because size() is called on it directly.
        return transformers.size();
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView tv_ptrNo, tv_capacity ,tv_serialNo,  tv_make, tv_commissionDate,  tv_warranty, tv_status, tv_number;
        public ViewHolder(@NonNull View itemView)
        {
            super(itemView);
            tv_ptrNo = itemView.findViewById(R.id.r_ptrno);
            tv_capacity = itemView.findViewById(R.id.r_capacity);
            tv_serialNo = itemView.findViewById(R.id.r_serialNo);
            tv_make = itemView.findViewById(R.id.r_make);
            tv_commissionDate = itemView.findViewById(R.id.r_commissionDate);
            tv_warranty = itemView.findViewById(R.id.r_warranty);
            tv_status = itemView.findViewById(R.id.r_status);
            tv_number = itemView.findViewById(R.id.r_number);

        }
    }

}

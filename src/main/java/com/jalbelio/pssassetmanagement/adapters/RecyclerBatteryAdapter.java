/*
 * Shows each BatteryModel as a numbered detail row inflated from recycler_battery, with serial
 * number, commissioning date, warranty flag, active flag and make. Both flags are shown as their
 * raw text and coloured by the same rule: background7 for "Y" in any case and background8
 * otherwise. The adapter only reads the list it was given; it holds no selection state and has no
 * click handling.
 */
package com.jalbelio.pssassetmanagement.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalbelio.pssassetmanagement.R;
import com.jalbelio.pssassetmanagement.model.BatteryModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class RecyclerBatteryAdapter extends RecyclerView.Adapter<RecyclerBatteryAdapter.ViewHolder> {

    Context context;
    ArrayList<BatteryModel> batteries;

    public RecyclerBatteryAdapter(Context context, ArrayList<BatteryModel> batteries) {
        this.context = context;
        this.batteries = batteries;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_battery,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerBatteryAdapter.ViewHolder holder, int position) {
        holder.tv_serialNo.setText(batteries.get(position).getSerialNo());
        // A new formatter is built on every bind and uses the device's default locale. Dates print
        // day first, then month, then the four-digit year, zero-padded and joined by dashes.
        // getCommDate must not return null, because the Date cannot then be formatted.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
        holder.tv_dateOfComm.setText(simpleDateFormat.format(batteries.get(position).getCommDate()));
        holder.tv_underWarranty.setText(batteries.get(position).getWarranty());
        holder.tv_isActive.setText(batteries.get(position).getIsActive());
        holder.tv_make.setText(batteries.get(position).getMake());
        // Row numbers are one-based: the first battery is labelled "1".
        holder.tv_number.setText(String.valueOf(position+1));

        String underWarranty = batteries.get(position).getWarranty();
        // The warranty text is read again here and must not be null. "Y" or "y" gives background7;
        // anything else, including "N" or an empty string, gives background8.
        if(underWarranty.equalsIgnoreCase("Y"))
            holder.tv_underWarranty.setBackground(ContextCompat.getDrawable(context, R.drawable.background7));
        else
            holder.tv_underWarranty.setBackground(ContextCompat.getDrawable(context, R.drawable.background8));

        String isActive = batteries.get(position).getIsActive();
        if(isActive.equalsIgnoreCase("Y")) holder.tv_isActive.setBackground(ContextCompat.getDrawable(context, R.drawable.background7));
        else  holder.tv_isActive.setBackground(ContextCompat.getDrawable(context, R.drawable.background8));
    }

    @Override
    public int getItemCount() {
        return batteries.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_serialNo;
        TextView tv_dateOfComm;
        TextView tv_underWarranty;
        TextView tv_isActive;
        TextView tv_make;
        TextView tv_number;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_serialNo = itemView.findViewById(R.id.r_serialNo);
            tv_dateOfComm = itemView.findViewById(R.id.r_commissionDate);
            tv_underWarranty = itemView.findViewById(R.id.r_warranty);
            tv_isActive = itemView.findViewById(R.id.r_status);
            tv_make = itemView.findViewById(R.id.r_make);
            tv_number = itemView.findViewById(R.id.r_number);
        }
    }
}

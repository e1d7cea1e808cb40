/*
 * Renders each BatteryChargerModel through the recycler_battery row layout that the battery detail
 * list also uses. It fills serial number, commissioning date, warranty flag, active flag, make and
 * a one-based row number. Unlike the battery version, it also writes a fixed "Battery Charger : "
 * label into r_headerName, so one layout serves both asset types. Flag backgrounds follow the same
 * rule: background7 for "Y" in any case and background8 for anything else. The adapter only reads
 * its list and has no click handling.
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
import com.jalbelio.pssassetmanagement.model.BatteryChargerModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class RecyclerBatteryChargerAdapter extends RecyclerView.Adapter<RecyclerBatteryChargerAdapter.ViewHolder> {

    Context context;
    ArrayList<BatteryChargerModel> batteryChargers;

    public RecyclerBatteryChargerAdapter(Context context, ArrayList<BatteryChargerModel> batteryChargers) {
        this.context = context;
        this.batteryChargers = batteryChargers;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout must contain r_headerName as well as the battery fields. Otherwise ViewHolder
        // gets null for that view and the header write in onBindViewHolder fails.
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_battery,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tv_serialNo.setText(batteryChargers.get(position).getSerialNo());
        // Dates print day first, zero-padded and dash-separated, in the default locale. A null
        // commissioning date cannot be formatted.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
        holder.tv_dateOfComm.setText(simpleDateFormat.format(batteryChargers.get(position).getCommDate()));
        holder.tv_underWarranty.setText(batteryChargers.get(position).getWarranty());
        holder.tv_isActive.setText(batteryChargers.get(position).getIsActive());
        holder.tv_make.setText(batteryChargers.get(position).getMake());
        holder.tv_number.setText(String.valueOf(position+1));
        // The label is set on every bind, so each row shows it whatever default text the layout
        // declares.
        holder.tv_headerName.setText("Battery Charger : ");

        String underWarranty = batteryChargers.get(position).getWarranty();
        // Both flag strings must be non-null, because equalsIgnoreCase is called on them; "y" and
        // "Y" both select background7.
        if(underWarranty.equalsIgnoreCase("Y"))
            holder.tv_underWarranty.setBackground(ContextCompat.getDrawable(context, R.drawable.background7));
        else
            holder.tv_underWarranty.setBackground(ContextCompat.getDrawable(context, R.drawable.background8));

        String isActive = batteryChargers.get(position).getIsActive();
        if(isActive.equalsIgnoreCase("Y")) holder.tv_isActive.setBackground(ContextCompat.getDrawable(context, R.drawable.background7));
        else  holder.tv_isActive.setBackground(ContextCompat.getDrawable(context, R.drawable.background8));

    }

    @Override
    public int getItemCount() {
        return batteryChargers.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_serialNo;
        TextView tv_dateOfComm;
        TextView tv_underWarranty;
        TextView tv_isActive;
        TextView tv_make;
        TextView tv_number;
        TextView tv_headerName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_serialNo = itemView.findViewById(R.id.r_serialNo);
            tv_dateOfComm = itemView.findViewById(R.id.r_commissionDate);
            tv_underWarranty = itemView.findViewById(R.id.r_warranty);
            tv_isActive = itemView.findViewById(R.id.r_status);
            tv_make = itemView.findViewById(R.id.r_make);
            tv_number = itemView.findViewById(R.id.r_number);
            tv_headerName = itemView.findViewById(R.id.r_headerName);
        }
    }
}

/*
 * Lists batteries as numbered rows from the reccycler_battery_list layout, showing serial number
 * and make, and passes a tapped BatteryModel to the SelectBatteryListener given at construction.
 * The charger list adapter binds the same layout and view IDs, so a change to that layout affects
 * both lists.
 */
package com.jalbelio.pssassetmanagement.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalbelio.pssassetmanagement.R;
import com.jalbelio.pssassetmanagement.model.BatteryModel;
import com.jalbelio.pssassetmanagement.utils.SelectBatteryListener;

import java.util.ArrayList;

public class RecyclerBatteryListAdapter extends RecyclerView.Adapter<RecyclerBatteryListAdapter.ViewHolder> {

    Context context;
    ArrayList<BatteryModel> batteries;
    private SelectBatteryListener batteryListener;

    public RecyclerBatteryListAdapter(Context context, ArrayList<BatteryModel> batteries, SelectBatteryListener batteryListener) {
        this.context = context;
        this.batteries = batteries;
        this.batteryListener = batteryListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.reccycler_battery_list,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerBatteryListAdapter.ViewHolder holder, int position) {

        // Labels start at "1" for position 0 and do not depend on any serial number.
        holder.tv_count.setText(String.valueOf(position+1));

        holder.tv_slNo.setText(batteries.get(position).getSerialNo());
        holder.tv_make.setText(batteries.get(position).getMake());

        // The click handler is replaced on every bind, so a rebound row carries only one handler.
        // It fetches the item at the position given to this bind and requires batteryListener to
        // be non-null.
        holder.ll_batteryList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                batteryListener.onItemClicked(batteries.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // This is the live size of the list passed to the constructor.
        return batteries.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_slNo;
        TextView tv_make;
        TextView tv_status;
        LinearLayout ll_batteryList;
        TextView tv_count;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_slNo = itemView.findViewById(R.id.rv_slNo);
            tv_make = itemView.findViewById(R.id.rv_make);
            tv_status = itemView.findViewById(R.id.rv_status);
            ll_batteryList = itemView.findViewById(R.id.ll_batteryList);
            tv_count = itemView.findViewById(R.id.rv_count);
        }
    }
}

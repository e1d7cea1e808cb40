/*
 * Lists battery chargers as numbered rows showing serial number and make, reusing the
 * reccycler_battery_list layout that the battery list also uses. When a row is tapped, its charger
 * model goes to the SelectBatteryChargerListener supplied by the caller. The adapter reads the
 * shared list by index and keeps no selection of its own; the caller decides what a selection
 * does.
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
import com.jalbelio.pssassetmanagement.model.BatteryChargerModel;
import com.jalbelio.pssassetmanagement.utils.SelectBatteryChargerListener;

import java.util.ArrayList;

public class RecyclerBatteryChargerListAdapter extends RecyclerView.Adapter<RecyclerBatteryChargerListAdapter.ViewHolder> {

    Context context;
    ArrayList<BatteryChargerModel> batteryChargers;
    private SelectBatteryChargerListener batteryChargerListener;

    public RecyclerBatteryChargerListAdapter(Context context, ArrayList<BatteryChargerModel> batteryChargers,
                                             SelectBatteryChargerListener batteryChargerListener) {
        this.context = context;
        this.batteryChargers = batteryChargers;
        this.batteryChargerListener = batteryChargerListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.reccycler_battery_list,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerBatteryChargerListAdapter.ViewHolder holder, int position) {

        // The row label is one-based, so position 2 shows "3".
        holder.tv_count.setText(String.valueOf(position+1));

        holder.tv_slNo.setText(batteryChargers.get(position).getSerialNo());
        holder.tv_make.setText(batteryChargers.get(position).getMake());

        // Each bind sets a fresh listener on the row container, replacing the one from any earlier
        // binding of this holder. A tap reports the model at the position passed to this bind. The
        // listener given to the constructor must not be null.
        holder.ll_batteryList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                batteryChargerListener.onItemClicked(batteryChargers.get(position));
            }
        });
    }

    /**
     * The count follows the list's current size. Items added later appear only after the caller
     * notifies the adapter.
     */
    @Override
    public int getItemCount() {
        return batteryChargers.size();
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

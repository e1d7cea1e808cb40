/*
 * Lists AB switches as numbered rows inflated from recycler_ab_switch_list, showing each switch
 * ID. When a row is tapped, its model goes to the SelectABSwitchListener given at construction.
 * The row number is the position plus one, so it follows the list's current order. The adapter
 * only reads the shared list and hands the chosen ABSwitchModel back through the listener, leaving
 * what a selection does to the caller.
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
import com.jalbelio.pssassetmanagement.model.ABSwitchModel;
import com.jalbelio.pssassetmanagement.utils.SelectABSwitchListener;

import java.util.ArrayList;

public class RecyclerABSwitchListAdapter extends RecyclerView.Adapter<RecyclerABSwitchListAdapter.ViewHolder> {
    Context context;
    ArrayList<ABSwitchModel> abSwitchModels;
    private SelectABSwitchListener abSwitchListener;

    public RecyclerABSwitchListAdapter(Context context, ArrayList<ABSwitchModel> abSwitchModels, SelectABSwitchListener abSwitchListener) {
        this.context = context;
        this.abSwitchModels = abSwitchModels;
        this.abSwitchListener = abSwitchListener;
    }

    @NonNull
    @Override
    public RecyclerABSwitchListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_ab_switch_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerABSwitchListAdapter.ViewHolder holder, int position) {

        // Position 0 shows as "1" and position 4 as "5".
        holder.tv_count.setText(String.valueOf(position+1));
        holder.tv_abSwitchID.setText(abSwitchModels.get(position).getAbSwitchID());

        // Each bind sets a new click listener, replacing the one from this holder's earlier
        // binding. The handler fetches the model at the position passed to this bind, and the
        // listener given to the constructor must not be null.
        holder.ll_abSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                abSwitchListener.onItemClicked(abSwitchModels.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return abSwitchModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_abSwitchID;
        LinearLayout ll_abSwitch;
        TextView tv_count;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_abSwitchID = itemView.findViewById(R.id.rv_abSwitchID);
            tv_count = itemView.findViewById(R.id.rv_count);
            ll_abSwitch = itemView.findViewById(R.id.ll_abSwitch);
        }
    }
}

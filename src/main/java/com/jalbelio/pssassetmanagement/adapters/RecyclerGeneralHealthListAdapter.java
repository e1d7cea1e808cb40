/*
 * Lists GeneralHealthModel records as tappable rows in the recycler_ab_switch_list layout. Each
 * row shows a one-based count, a fixed label and the record's ID. A tap on a row's container
 * passes that record to the SelectGeneralHealthListener given to the constructor, so the caller
 * decides what a selection does. The list passed in is used as it is, both for counting rows and
 * for binding them.
 */
package com.jalbelio.pssassetmanagement.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalbelio.pssassetmanagement.R;
import com.jalbelio.pssassetmanagement.model.GeneralHealthModel;
import com.jalbelio.pssassetmanagement.utils.SelectGeneralHealthListener;

import java.util.ArrayList;

public class RecyclerGeneralHealthListAdapter extends RecyclerView.Adapter<RecyclerGeneralHealthListAdapter.ViewHolder> {
    Context context;
    ArrayList<GeneralHealthModel> generalHealths;
    /**
     * Receives every row tap. It is called without a null check, so the constructor must be given
     * a listener.
     */
    private SelectGeneralHealthListener generalHealthListener;

    public RecyclerGeneralHealthListAdapter(Context context, ArrayList<GeneralHealthModel> generalHealths, SelectGeneralHealthListener generalHealthListener) {
        this.context = context;
        this.generalHealths = generalHealths;
        this.generalHealthListener = generalHealthListener;
    }

    @NonNull
    @Override
    public RecyclerGeneralHealthListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_ab_switch_list, parent, false);
        return new RecyclerGeneralHealthListAdapter.ViewHolder(view);
    }

    /**
     * The suppression covers the fixed caption text set on the label view below.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerGeneralHealthListAdapter.ViewHolder holder, int position) {

        holder.tv_count.setText(String.valueOf(position + 1));
        holder.tv_abSwitchID.setText(generalHealths.get(position).getGeneralHealthID());
        holder.tv_IDName.setText("General Healthiness ID : ");

        // A fresh listener is set on each bind, so a recycled row reports the record it shows now.
        holder.ll_abSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record is read from the position captured at bind time, so tapping the third
                // row passes generalHealths.get(2).
                generalHealthListener.onItemClicked(generalHealths.get(position));
            }
        });

    }

    @Override
    public int getItemCount() {
        // The list must be non-null, because size() is called on it directly.
        return generalHealths.size();
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_abSwitchID,  tv_count, tv_IDName;
        LinearLayout ll_abSwitch;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_abSwitchID = itemView.findViewById(R.id.rv_abSwitchID);
            tv_count = itemView.findViewById(R.id.rv_count);
            ll_abSwitch = itemView.findViewById(R.id.ll_abSwitch);
            // On every bind this label view gets the fixed ID caption.
            tv_IDName = itemView.findViewById(R.id.r_abSwitchIDName);

        }
    }
}

/*
 * Lists LAModel records as tappable rows in the recycler_la_list layout, each showing a one-based
 * count, the name and the voltage. A tap on a row's container passes that row's record to the
 * SelectLAListener supplied at construction, and the listener decides what selection means. The
 * item count and each bound row come straight from the list given to the constructor.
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
import com.jalbelio.pssassetmanagement.model.LAModel;
import com.jalbelio.pssassetmanagement.utils.SelectLAListener;

import java.util.ArrayList;

public class RecyclerLAListAdapter extends RecyclerView.Adapter<RecyclerLAListAdapter.ViewHolder> {
    Context context;
    ArrayList<LAModel> laModels;
    /**
     * Called on every tap without a null check, so the constructor must be given a listener.
     */
    private SelectLAListener laListener;

    public RecyclerLAListAdapter(Context context, ArrayList<LAModel> laModels, SelectLAListener laListener) {
        this.context = context;
        this.laModels = laModels;
        this.laListener = laListener;
    }

    @NonNull
    @Override
    public RecyclerLAListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_la_list, parent, false);
        return new RecyclerLAListAdapter.ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerLAListAdapter.ViewHolder holder, int position) {

        holder.tv_name.setText(laModels.get(position).getlAName());
        // One-based: position 0 shows 1 and position 9 shows 10.
        holder.tv_count.setText(String.valueOf(position + 1));
        holder.tv_systemVoltage.setText(laModels.get(position).getVoltage());

        // Each bind replaces the container's listener, so a recycled row reports the record it
        // currently shows.
        holder.ll_lightningArrester.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured when the row was bound picks the record, so tapping the
                // first row passes laModels.get(0).
                laListener.onItemClicked(laModels.get(position));
            }
        });

    }

    @Override
    public int getItemCount() {
        // The list must be non-null, because size() is called on it directly.
        return laModels.size();
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_systemVoltage, tv_count;
        LinearLayout ll_lightningArrester;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.rv_name);
            tv_systemVoltage = itemView.findViewById(R.id.rv_systemVoltage);
            tv_count = itemView.findViewById(R.id.rv_count);
            // The row container that the tap listener is attached to.
            ll_lightningArrester = itemView.findViewById(R.id.ll_lightningArrester);
        }
    }

}

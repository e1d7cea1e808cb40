/*
 * Binds a list of DTR records to rows of the recycler_dtr_list layout and passes row taps to a
 * SelectDTRListener. RecyclerView calls onCreateViewHolder to inflate a row and cache its child
 * views in a ViewHolder. It then calls onBindViewHolder to fill those views from the record at a
 * position, and getItemCount limits which positions it asks for. The constructor keeps a reference
 * to the caller's list rather than a copy, so the caller must notify the adapter after changing
 * the list.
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
import com.jalbelio.pssassetmanagement.model.DTR;
import com.jalbelio.pssassetmanagement.utils.SelectDTRListener;

import java.util.ArrayList;

public class RecyclerDTRAdapter extends RecyclerView.Adapter<RecyclerDTRAdapter.ViewHolder> {
    private Context context;
    private ArrayList<DTR> transformers;
    private SelectDTRListener transformerListener;

    public RecyclerDTRAdapter(Context context, ArrayList<DTR> transformers, SelectDTRListener transformerListener) {
        this.context = context;
        this.transformers = transformers;
        this.transformerListener = transformerListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_dtr_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerDTRAdapter.ViewHolder holder, int position) {

        // The record is held in a local variable, so the click listener below reports this exact
        // object for the row.
        DTR transformer = transformers.get(position);
        // Row numbers are one-based: position 0 shows "1" and position 4 shows "5".
        holder.tv_count.setText(String.valueOf(position+1));
        holder.tv_ptr_no.setText(transformer.getPTRNo());
        // Capacity is turned into text first, because setText treats a bare int as a string
        // resource id.
        holder.tv_capacity.setText(String.valueOf(transformer.getCapacity()));
        holder.tv_slNo.setText(transformer.getSerialNo());
        holder.tv_status.setText(transformer.getStatus());
        holder.tv_make.setText(transformer.getMake());
        holder.tv_location.setText(transformer.getDTRLocation());

        // Each bind sets a new listener, replacing the one left on a recycled holder by the record
        // it showed before.
        holder.ll_transformerList.setOnClickListener(view -> {
            // With a null listener a tap does nothing instead of throwing.
            if (transformerListener != null){
                transformerListener.onItemClicked(transformer);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView sees zero rows and never calls
        // onBindViewHolder.
        return transformers == null ? 0 : transformers.size();
    }

    /**
     * Static, so a holder keeps no reference to the adapter. It only caches the looked-up views so
     * that binding needs no findViewById calls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView  tv_ptr_no, tv_capacity , tv_slNo,  tv_make, tv_status, tv_count,tv_location;
        LinearLayout ll_transformerList;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_ptr_no = itemView.findViewById(R.id.rv_ptrNo);
            tv_slNo = itemView.findViewById(R.id.rv_slNo);
            tv_capacity = itemView.findViewById(R.id.rv_capacity);
            tv_make = itemView.findViewById(R.id.rv_make);
            tv_status = itemView.findViewById(R.id.rv_status);
            tv_count = itemView.findViewById(R.id.rv_count);
            tv_location = itemView.findViewById(R.id.location);
            ll_transformerList = itemView.findViewById(R.id.ll_transformerList);

        }
    }
}

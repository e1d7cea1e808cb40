/*
 * Lists Transformer records as tappable summary rows in the recycler_transformer_list layout. Each
 * row shows a count, PTR number, capacity, serial number, status and make. Each bind sets a click
 * listener on the row container, which passes the record at that position to the
 * SelectTransformerListener given to the constructor. The list and the listener are kept as given
 * and used without null checks, so both must be supplied.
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
import com.jalbelio.pssassetmanagement.model.Transformer;
import com.jalbelio.pssassetmanagement.utils.SelectTransformerListener;

import java.util.ArrayList;

public class RecyclerTransformerList extends RecyclerView.Adapter<RecyclerTransformerList.ViewHolder> {

    Context context;

    ArrayList<Transformer> transformers;

    /**
     * Receives every row tap and is called without a null check.
     */
    private SelectTransformerListener transformerListener;

    public RecyclerTransformerList(Context context, ArrayList<Transformer> transformers, SelectTransformerListener transformerListener) {
        this.context = context;
        this.transformers = transformers;
        this.transformerListener = transformerListener;
    }

    @NonNull
    @Override
    public RecyclerTransformerList.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_transformer_list, parent, false);
        return new RecyclerTransformerList.ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerTransformerList.ViewHolder holder, int position) {

        // One-based count: position 0 shows 1 and position 2 shows 3.
        holder.tv_count.setText(String.valueOf(position+1));
        holder.tv_ptr_no.setText(transformers.get(position).getPTRNo());
        // Capacity is turned into text with no unit label, because setText treats a bare int as a
        // resource id.
        holder.tv_capacity.setText(String.valueOf(transformers.get(position).getCapacity()));
        holder.tv_slNo.setText(transformers.get(position).getSerialNo());
        holder.tv_status.setText(transformers.get(position).getStatus());
        holder.tv_make.setText(transformers.get(position).getMake());

        // A new listener is set on each bind, so a recycled row reports its current record rather
        // than the one it showed before.
        holder.ll_transformerList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // The record is read from the position captured at bind time, so tapping the
                    // second row passes transformers.get(1).
                    transformerListener.onItemClicked(transformers.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, because size() is called on it directly.
        return transformers.size();
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView  tv_ptr_no, tv_capacity , tv_slNo,  tv_make, tv_status, tv_count;
        LinearLayout ll_transformerList;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_ptr_no = itemView.findViewById(R.id.rv_ptrNo);
            tv_slNo = itemView.findViewById(R.id.rv_slNo);
            tv_capacity = itemView.findViewById(R.id.rv_capacity);
            tv_make = itemView.findViewById(R.id.rv_make);
            tv_status = itemView.findViewById(R.id.rv_status);
            // The row container that the tap listener is attached to.
            ll_transformerList = itemView.findViewById(R.id.ll_transformerList);
            tv_count = itemView.findViewById(R.id.rv_count);

        }
    }

}

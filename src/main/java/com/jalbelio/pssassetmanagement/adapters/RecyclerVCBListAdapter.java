/*
 * Shows a list of VCBModel entries as rows inflated from recycler_vcb_list. Each row has a 1-based
 * number, name, voltage, serial number, status and make, and a tap hands that row's model to the
 * SelectVCBListener. The list is held by reference, so the row count and every bind read it as it
 * stands at that moment.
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
import com.jalbelio.pssassetmanagement.model.VCBModel;
import com.jalbelio.pssassetmanagement.utils.SelectVCBListener;

import java.util.ArrayList;

public class RecyclerVCBListAdapter extends RecyclerView.Adapter<RecyclerVCBListAdapter.ViewHolder> {
    Context context;
    /**
     * The caller's list itself, not a copy; changes the caller makes are seen here on the next
     * count or bind.
     */
    ArrayList<VCBModel> vcb;
    private SelectVCBListener vcbListener;

    public RecyclerVCBListAdapter(Context context, ArrayList<VCBModel> vcb, SelectVCBListener vcbListener) {
        this.context = context;
        this.vcb = vcb;
        this.vcbListener = vcbListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_vcb_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // The number comes from the adapter position, not the model, so the first row reads 1 and
        // the numbers shift when rows are added or removed.
        holder.tv_count.setText(String.valueOf(position + 1));
        holder.tv_vcbName.setText(vcb.get(position).getVcbName());
        holder.tv_voltage.setText(vcb.get(position).getVoltage());
        holder.tv_slNo.setText(vcb.get(position).getSerialNo());
        holder.tv_status.setText(vcb.get(position).getIsActive());
        holder.tv_make.setText(vcb.get(position).getMake());


        /*Click listener*/
        holder.ll_vcbList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured when this row was bound, so the listener gets the
                // entry that sat at that index at bind time.
                vcbListener.onItemClicked(vcb.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return vcb.size();
    }

    /**
     * Finds each child view once, when a row is inflated, so that binding only sets text and the
     * click handler.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_vcbName, tv_slNo, tv_voltage, tv_make, tv_status, tv_count;
        LinearLayout ll_vcbList;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_vcbName = itemView.findViewById(R.id.rv_vcbName);
            tv_slNo = itemView.findViewById(R.id.rv_slNo);
            tv_voltage = itemView.findViewById(R.id.rv_voltage);
            tv_make = itemView.findViewById(R.id.rv_make);
            tv_status = itemView.findViewById(R.id.rv_status);
            ll_vcbList = itemView.findViewById(R.id.ll_vcbList);
            tv_count = itemView.findViewById(R.id.rv_count);

        }
    }
}

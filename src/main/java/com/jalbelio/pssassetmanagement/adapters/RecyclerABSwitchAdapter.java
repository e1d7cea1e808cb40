/*
 * Binds each ABSwitchModel in the supplied list to one row inflated from recycler_ab_switch,
 * showing its switch ID and its active flag. The flag is shown as its stored text. Its background
 * is background7 when the flag equals "Y" ignoring case, and background8 for any other value. The
 * constructor keeps a reference to the caller's list, so later changes to it appear only after the
 * caller notifies the adapter.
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
import com.jalbelio.pssassetmanagement.model.ABSwitchModel;

import java.util.ArrayList;

public class RecyclerABSwitchAdapter extends RecyclerView.Adapter<RecyclerABSwitchAdapter.ViewHolder> {

    Context context;
    ArrayList<ABSwitchModel> abSwitches;

    public RecyclerABSwitchAdapter(Context context, ArrayList<ABSwitchModel> abSwitches) {
        this.context = context;
        this.abSwitches = abSwitches;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_ab_switch,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerABSwitchAdapter.ViewHolder holder, int position) {
        holder.tv_abSwitchID.setText(abSwitches.get(position).getAbSwitchID());

        // isActive must not be null, since equalsIgnoreCase is called on it. "y" and "Y" both pick
        // background7, while "N" or an empty string picks background8.
        String isActive = abSwitches.get(position).getIsActive();
        holder.tv_isActive.setText(isActive);
        if(isActive.equalsIgnoreCase("Y")) holder.tv_isActive.setBackground(ContextCompat.getDrawable(context, R.drawable.background7));
        else  holder.tv_isActive.setBackground(ContextCompat.getDrawable(context, R.drawable.background8));
    }

    @Override
    public int getItemCount() {
        return abSwitches.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_abSwitchID;
        TextView tv_isActive;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_abSwitchID = itemView.findViewById(R.id.r_abSwitchID);
            tv_isActive = itemView.findViewById(R.id.r_status);
        }
    }
}

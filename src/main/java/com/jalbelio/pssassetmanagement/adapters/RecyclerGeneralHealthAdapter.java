/*
 * Shows each GeneralHealthModel as a read-only row in the recycler_ab_switch layout, with fixed
 * labels, the record's ID, its active flag and a one-based row number. RecyclerView inflates rows
 * through onCreateViewHolder, fills them in onBindViewHolder and gets the row count from
 * getItemCount, which reads the list given to the constructor. The active flag also chooses the
 * background of the flag view.
 */
package com.jalbelio.pssassetmanagement.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalbelio.pssassetmanagement.R;
import com.jalbelio.pssassetmanagement.model.GeneralHealthModel;

import java.util.ArrayList;

public class RecyclerGeneralHealthAdapter extends RecyclerView.Adapter<RecyclerGeneralHealthAdapter.ViewHolder>
{
    Context context;
    ArrayList<GeneralHealthModel> generalHealth;

    public RecyclerGeneralHealthAdapter(Context context, ArrayList<GeneralHealthModel> generalHealth) {
        this.context = context;
        this.generalHealth = generalHealth;
    }

    @NonNull
    @Override
    public RecyclerGeneralHealthAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // The parent is passed with attachToRoot false, so the row gets the parent's layout
        // parameters but RecyclerView still attaches it.
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_ab_switch, parent, false);
        return new RecyclerGeneralHealthAdapter.ViewHolder(view);
    }

    /**
     * The suppression covers the fixed English label text set below.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerGeneralHealthAdapter.ViewHolder holder, int position) {

        // The label views get their text on every bind instead of from the layout.
        holder.tv_ID.setText("General Health ID");
        holder.tv_generalHealthID.setText(generalHealth.get(position).getGeneralHealthID());
        holder.tv_isActive.setText(generalHealth.get(position).getIsActive());
        holder.tv_header.setText("General Healthiness : ");
        // The row number is position plus one, so the first row reads 1.
        holder.tv_number.setText(String.valueOf(position+1));
        //Changing the background color of the status
        if(generalHealth.get(position).getIsActive().equalsIgnoreCase("Y"))
        {
            // Any case of Y counts, so "y" and "Y" both get background7. getIsActive must not be
            // null here, because equalsIgnoreCase is called on its result.
            holder.tv_isActive.setBackground(ContextCompat.getDrawable(context, R.drawable.background7));
        }
        else
        {
            // "N", an empty string or any other value lands here. Setting a background in both
            // branches keeps a recycled holder from showing the previous record's background.
            holder.tv_isActive.setBackground(ContextCompat.getDrawable(context, R.drawable.background8));
        }
    }

    @Override
    public int getItemCount() {
        // size() is called on the list directly, so the constructor must receive a non-null list.
        return generalHealth.size();
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView tv_generalHealthID, tv_isActive, tv_ID, tv_header, tv_number;
        public ViewHolder(@NonNull View itemView)
        {
            super(itemView);

            tv_generalHealthID = itemView.findViewById(R.id.r_abSwitchID);  //generalHealth
            tv_isActive = itemView.findViewById(R.id.r_status); //isActive
            tv_ID = itemView.findViewById(R.id.r_tv_abSwitchID);
            tv_header = itemView.findViewById(R.id.r_headerName);
            tv_number = itemView.findViewById(R.id.r_number);
        }
    }
}

/*
 * Builds an editable checklist in which each CheckPoint row shows its parameter name, periodicity
 * and one-based number. Each row collects either a choice from a spinner or a typed value, plus
 * remarks. Edits are written straight back into the CheckPoint objects in the list, which
 * getCheckPointData returns to the caller. Every bind replaces the row's spinner listener and text
 * watchers. Those callbacks find their item through getBindingAdapterPosition, not the bind-time
 * position, so a recycled holder writes into the item it currently shows.
 */
package com.jalbelio.pssassetmanagement.adapters;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalbelio.pssassetmanagement.R;
import com.jalbelio.pssassetmanagement.model.CheckPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RecyclerCheckPointAdapter extends RecyclerView.Adapter<RecyclerCheckPointAdapter.ViewHolder> {

    Context context;

    ArrayList<CheckPoint> checkPoints;

    public RecyclerCheckPointAdapter(Context context, ArrayList<CheckPoint> checkPoints) {
        this.context = context;
        this.checkPoints = checkPoints;
        // This must run before the adapter is attached to a RecyclerView, because RecyclerView
        // refuses a change to stable ids while observers are registered.
        setHasStableIds(true);

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_check_point,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CheckPoint point = checkPoints.get(position);

        holder.tv_checkPoint.setText(point.getCheckPointParam());
        holder.tv_periodicity.setText("Periodicity : " + point.getPeriodicity());
        holder.tv_position.setText((position+1) + ".");

        // Row background (same drawable for odd and even rows)
        if (position % 2 == 1) {
            holder.linearLayout_spinner.setBackground(ContextCompat.getDrawable(context, R.drawable.background12));
        } else {
            holder.linearLayout_spinner.setBackground(ContextCompat.getDrawable(context, R.drawable.background12));
        }

        // Input type handling: "1" means choose from "$"-separated options
        if ("1".equalsIgnoreCase(point.getInputType())) {
            holder.spinner_condition.setVisibility(View.VISIBLE);
            holder.et_value.setVisibility(View.GONE);

            // The options are "-Select-" followed by the parameter split on a literal "$", escaped
            // because "$" is a regex anchor. For example, a parameter "OK$Faulty" gives
            // ["-Select-", "OK", "Faulty"], so each option sits one index above its place in the
            // parameter.
            List<String> options = new ArrayList<>();
            options.add("-Select-");
            options.addAll(Arrays.asList(point.getParameter().split("\\$")));

            ArrayAdapter<String> adapter = new ArrayAdapter<>(
                    context, android.R.layout.simple_spinner_item, options);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // The listener is detached first so that the adapter swap and setSelection below do
            // not reach the previous binding's listener.
            holder.spinner_condition.setOnItemSelectedListener(null);
            holder.spinner_condition.setAdapter(adapter);

            // A saved condition is restored only when it matches an option exactly, case included.
            // A null or unlisted value falls back to "-Select-" at index 0.
            String savedCondition = point.getCondition();
            if (savedCondition != null && options.contains(savedCondition)) {
                holder.spinner_condition.setSelection(options.indexOf(savedCondition));
            } else {
                holder.spinner_condition.setSelection(0);
            }

            holder.spinner_condition.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    int adapterPosition = holder.getBindingAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) return;

                    String selected = parent.getItemAtPosition(pos).toString();
                    // Choosing "-Select-" clears the condition to null, so an unanswered spinner
                    // row reads back as null rather than as the placeholder text.
                    checkPoints.get(adapterPosition).setCondition("-Select-".equals(selected) ? null : selected);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    int adapterPosition = holder.getBindingAdapterPosition();
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        checkPoints.get(adapterPosition).setCondition(null);
                    }
                }
            });

        } else {
            holder.spinner_condition.setVisibility(View.GONE);
            holder.et_value.setVisibility(View.VISIBLE);

            // Parameters containing "Number" get a decimal numeric keyboard, and other free-entry
            // rows get a text keyboard. getParameter must not return null on this path.
            if (checkPoints.get(position).getParameter().contains("Number"))
                holder.et_value.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            else
                holder.et_value.setInputType(InputType.TYPE_CLASS_TEXT);
        }

        // Value TextWatcher
        holder.et_value.removeTextChangedListener(holder.valueWatcher);
        // The previous watcher was removed just before this setText, so the new text does not
        // trigger it. Removing before adding also keeps a single value watcher on the field
        // however often the holder is rebound. A null value shows as an empty field.
        holder.et_value.setText(point.getValue() == null ? "" : point.getValue());

        // The row is resolved when the edit happens. If the holder is unbound,
        // getBindingAdapterPosition gives NO_POSITION and the edit is dropped instead of indexing
        // -1. Stored text is trimmed, so typing " 12 " saves "12" while the field still shows the
        // spaces.
        holder.valueWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                int adapterPosition = holder.getBindingAdapterPosition();
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    checkPoints.get(adapterPosition).setValue(editable.toString().trim());
                }
            }
        };
        holder.et_value.addTextChangedListener(holder.valueWatcher);

        // Remarks TextWatcher
        holder.et_remarks.removeTextChangedListener(holder.remarksWatcher);
        // Remarks follow the same remove, set and re-add order as the value field, and null
        // remarks display as empty.
        holder.et_remarks.setText(point.getRemarks() == null ? "" : point.getRemarks());

        holder.remarksWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                int adapterPosition = holder.getBindingAdapterPosition();
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    checkPoints.get(adapterPosition).setRemarks(editable.toString().trim());
                }
            }
        };
        holder.et_remarks.addTextChangedListener(holder.remarksWatcher);
    }

    @Override
    public int getItemCount() {
        return checkPoints.size();
    }

    /**
     * This returns the adapter's own list, not a copy, so it carries every edit that the spinners
     * and watchers have written.
     */
    public ArrayList<CheckPoint> getCheckPointData() {
        return checkPoints;
    }

    @Override
    public long getItemId(int position) {
        return position; // position used as stable id
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_periodicity;
        TextView tv_checkPoint;
        TextView tv_position;
        TextView et_remarks;
        Spinner spinner_condition;
        EditText et_value;
        LinearLayout linearLayout_spinner;
        TextWatcher valueWatcher;
        TextWatcher remarksWatcher;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_periodicity = itemView.findViewById(R.id.tv_periodicity);
            tv_checkPoint = itemView.findViewById(R.id.tv_checkPointName);
            tv_position = itemView.findViewById(R.id.tv_position);
            et_remarks = itemView.findViewById(R.id.et_remarks);
            spinner_condition = itemView.findViewById(R.id.spinner_condition);
            linearLayout_spinner = itemView.findViewById(R.id.tv_linearLayout_spinner);
            et_value = itemView.findViewById(R.id.et_value);
        }

    }

    /**
     * Supplies empty before-change and on-change callbacks so that the row watchers only implement
     * afterTextChanged.
     */
    public abstract class SimpleTextWatcher implements TextWatcher {
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
    }
}

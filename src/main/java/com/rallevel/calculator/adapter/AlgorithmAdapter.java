/*
 * Shows a list of ThemeSelection entries as toggleable text items. Each row shows the theme's
 * text, with a size chosen from its id, in red when selected. When unselected the colour depends
 * on the saved theme position. A click flips the entry's selected flag in place, recolours that
 * row directly without rebinding, and reports the text and new state to the listener.
 */
package com.rallevel.calculator.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.model.ThemeSelection;
import app.prefs.AppSettings;

import com.rallevel.calculator.R;

import java.util.List;

public class AlgorithmAdapter extends RecyclerView.Adapter<AlgorithmAdapter.AlgorithmViewHolder> {

    private Context context;
    private List<ThemeSelection> items;
    private OnAlgorithmToggleListener listener;
    /**
     * Read once in the constructor from AppSettings. A later change to the saved theme position
     * does not affect an adapter that already exists.
     */
    protected final int mode;

    public AlgorithmAdapter(Context context, List<ThemeSelection> items, OnAlgorithmToggleListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.mode = new AppSettings(context).getNewThemePos();
    }

    class AlgorithmViewHolder extends RecyclerView.ViewHolder {

        public TextView text;

        public AlgorithmViewHolder(View itemView) {
            super(itemView);
            this.text = (TextView) itemView.findViewById(R.id.item);
        }
    }

    @Override
    public int getItemCount() {
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull AlgorithmViewHolder holder, int position) {
        ThemeSelection selection = items.get(position);
        holder.text.setText(selection.theme.getText());
        // The size is chosen from the theme id, not from the displayed text.
        setButtonTextSize(holder.text, selection.theme.getId());
        if (selection.selected) {
            holder.text.setTextColor(0xFFFF0000);
        } else {
            // Theme positions 0 and 1 draw unselected text in white. Every other position draws it
            // in black.
            if (mode == 0 || mode == 1) {
                holder.text.setTextColor(0xFFFFFFFF);
            } else {
                holder.text.setTextColor(0xFF000000);
            }
        }
        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The assignment flips the flag first and the test then sees the new value. For
                // example, false becomes true and the row turns red.
                if (selection.selected = !selection.selected) {
                    holder.text.setTextColor(0xFFFF0000);
                } else {
                    if (mode == 0 || mode == 1) {
                        holder.text.setTextColor(0xFFFFFFFF);
                    } else {
                        holder.text.setTextColor(0xFF000000);
                    }
                }
                // The first argument is the theme's display text, and the second is the flag after
                // flipping.
                listener.onToggle(selection.theme.getText(), selection.selected);
            }
        });
    }

    @NonNull
    @Override
    public AlgorithmViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AlgorithmViewHolder(LayoutInflater.from(context).inflate(R.layout.algorithm_add_layout, parent, false));
    }

    /**
     * Groups of ids get 15, 18 or 14 sp, and every other id gets 16 sp. mark must not be null,
     * because a switch on a null String throws.
     */
    private void setButtonTextSize(TextView text, String mark) {
        switch (mark) {
            case "btn_sqrt":
            case "btn_sqrt_three":
            case "btn_sqrt_n":
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                break;
            case "btn_square":
            case "btn_square_two":
            case "btn_square_three":
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                break;
            case "btn_shift":
            case "btn_mod":
            case "btn_opposite":
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                break;
            default: // 默认字体尺寸
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                break;
        }
    }

    public interface OnAlgorithmToggleListener {
        void onToggle(String offset, boolean selected);
    }

}

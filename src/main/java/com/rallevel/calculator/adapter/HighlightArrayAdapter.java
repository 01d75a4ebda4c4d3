/*
 * Drop-down adapter that draws the row at the chosen index in one text color with fake bold, and
 * every other row in another color without bold.
 */
package com.rallevel.calculator.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class HighlightArrayAdapter extends ArrayAdapter {

    /**
     * Index of the highlighted drop-down row; it starts at 0, so the first row is highlighted
     * until setSelectedIndex is called.
     */
    private int selectedIndex;

    public HighlightArrayAdapter(@NonNull Context context, int resource, @NonNull Object[] objects) {
        super(context, resource, objects);
    }

    public HighlightArrayAdapter(@NonNull Context context, int resource, int textViewResourceId) {
        super(context, resource, textViewResourceId);
    }

    public void setSelectedIndex(int index){
        selectedIndex = index;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View view = super.getDropDownView(position, convertView, parent);
        // The cast requires every row view built from the given resource to be a TextView.
        TextView textView = (TextView) view;
        if (selectedIndex == position){
            textView.setTextColor(0xFF373741);
            textView.getPaint().setFakeBoldText(true);
        } else {
            textView.setTextColor(0xFF6D6D6D);
            textView.getPaint().setFakeBoldText(false);
        }
        return view;
    }
}

/*
 * Shows each LinkInfo as one conversion row. Its url and description fields fill the input and
 * output value views, and its title and imagePath fields, passed through
 * UnitConversionBaseFragment.splitLabel, fill the two unit views. A null list shows no rows.
 */
package com.rallevel.calculator.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallevel.calculator.R;
import com.rallevel.calculator.fragment.UnitConversionBaseFragment;

import java.util.List;

import app.model.LinkInfo;

/**
 * 自定义单位转换列表
 */
public class UnitConversionAdapter extends RecyclerView.Adapter<UnitConversionAdapter.UnitViewHolder> {

    private List<LinkInfo> rows;
    private Context context;

    public UnitConversionAdapter(Context context, List<LinkInfo> rows) {
        this.context = context;
        this.rows = rows;
    }

    @NonNull
    @Override
    public UnitViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.unit_conversion_layout, viewGroup, false);
        return new UnitViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder, which reads rows without a check,
        // is not called.
        if (rows != null) {
            return rows.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull UnitViewHolder viewHolder, int position) {
        // All four views are set on every bind, so a recycled holder never keeps another row's
        // text.
        LinkInfo w = rows.get(position);
        viewHolder.inputText.setText(w.url);
        String inputSplitUnits = UnitConversionBaseFragment.splitLabel(w.title);
        viewHolder.inputUnitText.setText(inputSplitUnits);
        viewHolder.outputText.setText(w.description);
        String outputSplitUnits = UnitConversionBaseFragment.splitLabel(w.imagePath);
        viewHolder.outputUnitText.setText(outputSplitUnits);

        // ScrollingMovementMethod lets a long value scroll inside its TextView instead of being
        // cut off. The same shared instance is reapplied on every bind.
        viewHolder.inputText.setMovementMethod(ScrollingMovementMethod.getInstance());
        viewHolder.outputText.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    public class UnitViewHolder extends RecyclerView.ViewHolder {
        public TextView inputText;
        public TextView outputText;
        public TextView inputUnitText;
        public TextView outputUnitText;

        public UnitViewHolder(View itemView) {
            super(itemView);

            // Looks up the four text views of unit_conversion_layout once per inflated row. A
            // missing id leaves its field null.
            inputText = itemView.findViewById(R.id.input);
            inputUnitText = itemView.findViewById(R.id.input_unit);
            outputText = itemView.findViewById(R.id.output);
            outputUnitText = itemView.findViewById(R.id.output_unit);
        }
    }
}

/*
 * Renders each calculation step string as one list row showing a first operand, an optional
 * operator and an optional second operand, where each operand may be split into numerator and
 * denominator views. onBindViewHolder does all the parsing. A step with no space, or with a
 * leading space, is a single operand. Otherwise the text before the first space is the left
 * operand, the character after it is the operator, and everything from three characters past the
 * space is the right operand. The letters A, S, M and D in each part are shown as +, -, × and ÷,
 * and the divider below each row is hidden on the last row.
 */
package com.rallevel.calculator.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rallevel.calculator.R;
import com.rallevel.calculator.utils.StringUtils;

import java.util.List;

public class CalculateStepAdapter extends RecyclerView.Adapter<CalculateStepAdapter.StepViewHolder>{

    /**
     * Step strings in display order; the adapter reads them but never changes them, and a null
     * list shows no rows.
     */
    private List<String> items;
    private Context context;

    public CalculateStepAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so one view type is enough.
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull StepViewHolder holder, int position) {
        String step = items.get(position);
        // Rows are recycled, so every field is cleared before the branches below fill theirs.
        holder.firstNum.setText("");
        holder.firstDenominator.setText("");
        holder.secondNum.setText("");
        holder.secondDenominator.setText("");
        holder.symbol.setText("");
        // A blank step leaves the row empty, sets the divider's visibility and returns early.
        if (StringUtils.isBlank(step)) {
            holder.line.setVisibility(position == items.size() - 1 ? View.GONE : View.VISIBLE);
            return;
        }
        // indexOf returns -1 when there is no space and 0 for a leading space, and both take this
        // single-operand branch: "3/4" shows 3 over 4, while "7" shows just 7.
        if (step.indexOf(" ") < 1) {
            if(!step.contains("/")){
                holder.firstNum.setText(step);
            }else{
                String a = step.substring(0, step.indexOf("/"));
                String b = step.substring(step.indexOf("/") + 1, step.length());
                holder.firstNum.setText(a.replace("A"," + ").replace("S"," - ").replace("M"," × ").replace("D"," ÷ "));
                holder.firstDenominator.setText(b.replace("A"," + ").replace("S"," - ").replace("M"," × ").replace("D"," ÷ "));
            }
        } else {
            // Expects the form "left X right" with a one-character operator between single spaces.
            // For "1/2 A 3", left is "1/2", symbol is "A" (shown as " + ") and right starts three
            // characters past the space, giving "3".
            String left = step.substring(0, step.indexOf(" "));
            String right = step.substring(step.indexOf(" ") + 3, step.length());
            String symbol = step.substring(step.indexOf(" ")+1,step.indexOf(" ")+2);

            holder.symbol.setText(symbol.replace("A"," + ").replace("S", " - ").replace("M"," × ").replace("D"," ÷ "));
            if (left.contains("/")) {
                String a = left.substring(0, left.indexOf("/"));
                String b = left.substring(left.indexOf("/") + 1, left.length());

                // Unlike the other parts, S in the left numerator becomes "-" without surrounding
                // spaces.
                holder.firstNum.setText(a.replace("A"," + ").replace("S","-").replace("M"," × ").replace("D"," ÷ "));
                holder.firstDenominator.setText(b.replace("A"," + ").replace("S"," - ").replace("M"," × ").replace("D"," ÷ "));

            } else {
                holder.firstNum.setText(left.replace("A"," + ").replace("S","-").replace("M"," × ").replace("D"," ÷ "));
            }
            if (right.contains("/")) {

                String c = right.substring(0, right.indexOf("/"));
                String d= right.substring(right.indexOf("/") + 1, right.length());
                holder.secondNum.setText(c.replace("A"," + ").replace("S", " - ").replace("M", " × ").replace("D"," ÷ "));
                holder.secondDenominator.setText(d.replace("A"," + ").replace("S", " - ").replace("M", " × ").replace("D"," ÷ "));
            } else {
                holder.secondNum.setText(right.replace("A"," + ").replace("S", " - ").replace("M", " × ").replace("D"," ÷ "));
            }
        }

        // Visibility must be set both ways here because rows are recycled, and a row that was last
        // before may now sit in the middle.
        if (position == items.size() - 1) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @NonNull
    @Override
    public StepViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached, since RecyclerView
        // attaches rows itself.
        return new StepViewHolder(LayoutInflater.from(context).inflate(R.layout.item_calculate_step, parent, false));
    }


    /**
     * Looks up each row's views once at inflation, so binding avoids repeated findViewById calls.
     */
    class StepViewHolder extends RecyclerView.ViewHolder {


        public TextView firstNum;
        public View firstLine;
        public TextView firstDenominator;
        public TextView secondNum;
        public TextView secondDenominator;
        public View secondLine;
        public TextView symbol;

        FrameLayout line;

        public StepViewHolder(View itemView) {
            super(itemView);

            firstNum = (TextView) itemView.findViewById(R.id.first_num);
            firstLine = itemView.findViewById(R.id.first_line);
            firstDenominator = (TextView) itemView.findViewById(R.id.first_denominator);
            secondNum = (TextView) itemView.findViewById(R.id.second_num);
            secondDenominator = (TextView) itemView.findViewById(R.id.second_denominator);
            secondLine = itemView.findViewById(R.id.second_line);
            symbol = (TextView) itemView.findViewById(R.id.tv_symbol);

            line = (FrameLayout) itemView.findViewById(R.id.line);
        }
    }
}

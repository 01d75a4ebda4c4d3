/*
 * Shows a report as a list of ReportData rows whose year field serves as the row type: a head row
 * with three clickable totals, a pie chart row, and one tail row for each other record. For the
 * chart row, buildReportItems turns the row's parallel label and value lists into Gauge slices,
 * sorted and then interleaved so that small slices sit between larger ones. applyTextColors on the
 * holder marks which of the three totals is selected, and every click goes out through
 * OnDetailActionListener.
 */
package com.rallevel.calculator.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallevel.calculator.R;
import com.rallevel.calculator.skin.SkinManager;
import com.rallevel.calculator.utils.IconUtils;
import com.rallevel.calculator.view.ReportPieChart;
import com.rallevel.calculator.view.RingView;
import app.model.Gauge;
import app.model.ReportData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DetailAdapter extends RecyclerView.Adapter<DetailAdapter.DetailViewHolder> {
    private Context context;
    /**
     * The list is indexed directly by position in getItemViewType and onBindViewHolder, so it must
     * not be null whenever getItemCount reports rows.
     */
    private List<ReportData> records;
    private OnDetailActionListener listener;

    public DetailAdapter(Context context, List<ReportData> records, OnDetailActionListener listener) {
        this.context = context;
        this.records = records;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return records != null ? records.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The year field is returned as the view type, so it must hold one of the row codes that
        // onCreateViewHolder checks.
        return records.get(position).year;
    }

    /**
     * Builds one Gauge for each value, using the label and the colour at the same index. labels
     * and colors must therefore have at least as many entries as values, or get throws. Values
     * under 3.0 are treated as small slices and the rest as large ones. The large slices are
     * sorted and reordered, then merged with the small slices, and the merged list is returned.
     */
    public List<Gauge> buildReportItems(ReportData data, List<Integer> colors) {
        List<Gauge> refItems = new ArrayList<>();
        List<Gauge> samItems = new ArrayList<>();
        List<Gauge> items = new ArrayList<>();
        Float max = 0.0F;
        for (int i = 0; i < data.values.size(); i++) {
            Float value = data.values.get(i);
            Gauge reportItem = new Gauge(data.labels.get(i), value, colors.get(i));
            // The split uses the raw value, but both sorts below compare getHeight().
            if (value < 3.0F) {
                samItems.add(reportItem);
            } else {
                refItems.add(reportItem);
                if (value > max) {
                    max = value;
                }
            }
        }
        // Large slices are sorted by ascending getHeight(); equal heights compare as 0, so their
        // order among themselves is kept.
        Collections.sort(refItems, new Comparator<Gauge>() {
            @Override
            public int compare(Gauge o1, Gauge o2) {
                return (o1.getHeight() == o2.getHeight() ? 0 :
                        (o1.getHeight() > o2.getHeight() ? 1 : -1));
            }
        });
        // Small slices are sorted by descending getHeight().
        Collections.sort(samItems, new Comparator<Gauge>() {
            @Override
            public int compare(Gauge o1, Gauge o2) {
                return (o1.getHeight() == o2.getHeight() ? 0 :
                        (o1.getHeight() > o2.getHeight() ? -1 : 1));
            }
        });
        // Swaps positions 1..size/2-1 with their mirror positions, which reverses the middle but
        // keeps the first and last slices in place. Example: [a,b,c,d,e] becomes [a,d,c,b,e] and
        // [a,b,c,d] becomes [a,c,b,d]. Lists of three or fewer are left unchanged.
        for (int i = 1; i < refItems.size() / 2; i++) {
            Collections.swap(refItems, i, refItems.size() - i - 1);
        }
        int j = 0;
        // Each large slice is followed by the next small slice while any remain. Example: large
        // r1,r2,r3 and small s1,s2 give r1,s1,r2,s2,r3.
        for (int i = 0; i < refItems.size(); i++) {
            items.add(refItems.get(i));
            if (j < samItems.size()) {
                items.add(samItems.get(j));
                j++;
            }
        }
        // Small slices left over once every large slice is placed go at the end, in their sorted
        // order.
        while (j < samItems.size()) {
            items.add(samItems.get(j));
            j++;
        }
        return items;
    }

    @Override
    public void onBindViewHolder(@NonNull final DetailViewHolder holder, int position) {
        final ReportData data = records.get(position);
        int viewType = data.year;
        // 210: head row, 211: pie chart row, anything else: tail row
        if (viewType == 210) {
            holder.expenseView.setText(data.title);
            holder.incomeView.setText(data.subtitle);
            holder.countView.setText(data.unit);
            // The row's count field picks which total is highlighted.
            holder.applyTextColors(data.count);
            // New listeners replace the old ones on each bind, so a recycled head row never calls
            // back for a different row.
            holder.expenseClickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onExpenseClick();
                }
            });
            holder.incomeClickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onIncomeClick();
                }
            });
            holder.countClickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCountClick();
                }
            });
        } else if (viewType == 211) {
            // The list passed as the colours argument is requested with the value count as its
            // size, since buildReportItems reads one entry per value.
            List<Integer> indexList = IconUtils.createIndexList(data.values.size());
            List<Gauge> items = buildReportItems(data, indexList);
            holder.pieChartView.setDataList(items);
        } else {
            // Tail rows put startDate through IconUtils.getIconRes for the icon and show endDate,
            // note and footer as title, percent and amount.
            holder.tailLogoView.setImageResource(IconUtils.getIconRes(data.startDate));
            holder.tailTitleView.setText(data.endDate);
            holder.tailPercentView.setText(data.note);
            holder.tailAmountView.setText(data.footer);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when the click happens, so it follows later moves; if
                    // the row is no longer in the adapter, RecyclerView reports NO_POSITION (-1).
                    listener.onTailClick(holder.getAdapterPosition());
                }
            });
        }
    }

    @NonNull
    @Override
    public DetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Each type code other than 210 and 211 gets the tail layout, which matches the final else
        // in onBindViewHolder.
        if (viewType == 210) {
            view = LayoutInflater.from(context).inflate(R.layout.grid_detail_head, parent, false);
        } else if (viewType == 211) {
            view = LayoutInflater.from(context).inflate(R.layout.grid_detail_middle, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.grid_detail_tail_layout, parent, false);
        }
        return new DetailViewHolder(view);
    }

    public interface OnDetailActionListener {
        void onExpenseClick();

        void onCountClick();

        void onIncomeClick();

        void onTailClick(int position);
    }

    public class DetailViewHolder extends RecyclerView.ViewHolder {
        public TextView expenseView;
        public TextView incomeView;
        public TextView countView;
        public TextView expenseDesView;
        public TextView incomeDesView;
        public TextView countDesView;
        public View expenseClickView;
        public View incomeClickView;
        public View countClickView;
        public RingView ringView;
        public ImageView tailLogoView;
        public TextView tailTitleView;
        public TextView tailPercentView;
        public TextView tailAmountView;
        public ReportPieChart pieChartView;

        /**
         * One holder serves all three layouts, so the lookups for ids missing from the inflated
         * layout return null. Each bind branch touches only its own layout's views.
         */
        public DetailViewHolder(View itemView) {
            super(itemView);
            expenseView = (TextView) itemView.findViewById(R.id.head_expense);
            incomeView = (TextView) itemView.findViewById(R.id.head_income);
            countView = (TextView) itemView.findViewById(R.id.head_count);
            expenseDesView = (TextView) itemView.findViewById(R.id.head_expense_des);
            incomeDesView = (TextView) itemView.findViewById(R.id.head_income_des);
            countDesView = (TextView) itemView.findViewById(R.id.head_count_des);
            expenseClickView = itemView.findViewById(R.id.expense_click);
            incomeClickView = itemView.findViewById(R.id.income_click);
            countClickView = itemView.findViewById(R.id.count_click);
            ringView = (RingView) itemView.findViewById(R.id.ring_view);
            tailLogoView = (ImageView) itemView.findViewById(R.id.tail_logo);
            tailTitleView = (TextView) itemView.findViewById(R.id.tail_title);
            tailPercentView = (TextView) itemView.findViewById(R.id.tail_percent);
            tailAmountView = (TextView) itemView.findViewById(R.id.tail_amount);
            pieChartView = (ReportPieChart) itemView.findViewById(R.id.chart);
        }

        // 214 highlights expense, 215 highlights income, anything else highlights count
        public void applyTextColors(int countSymbol) {
            // Every branch sets all six views, so a recycled head row never keeps the highlight
            // from an earlier bind.
            if (countSymbol == 214) {
                expenseView.setTextColor(SkinManager.getInstance().getColor2("expense_month_text_color_selected", R.color.expense_month_text_color_selected));
                expenseDesView.setTextColor(SkinManager.getInstance().getColor2("expense_month_text_color_selected", R.color.expense_month_text_color_selected));
                incomeView.setTextColor(SkinManager.getInstance().getColor2("expense_month_text_color", R.color.expense_month_text_color));
                incomeDesView.setTextColor(SkinManager.getInstance().getColor2("expense_month_text_color", R.color.expense_month_text_color));
                countView.setTextColor(SkinManager.getInstance().getColor2("expense_month_text_color", R.color.expense_month_text_color));
                countDesView.setTextColor(SkinManager.getInstance().getColor2("expense_month_text_color", R.color.expense_month_text_color));
            } else if (countSymbol == 215) {
                expenseView.setTextColor(SkinManager.getInstance().getColor2("expense_month_text_color", R.color.expense_month_text_color));
                expenseDesView.setTextColor(SkinManager.getInstance().getColor2("expense_month_text_color", R.color.expense_month_text_color));
                incomeView.setTextColor(SkinManager.getInstance().getColor2("expense_month_text_color_selected", R.color.expense_month_text_color_selected));
                incomeDesView.setTextColor(SkinManager.getInstance().getColor2("expense_month_text_color_selected", R.color.expense_month_text_color_selected));
                countView.setTextColor(SkinManager.getInstance().getColor2("expense_month_text_color", R.color.expense_month_text_color));
                countDesView.setTextColor(SkinManager.getInstance().getColor2("expense_month_text_color", R.color.expense_month_text_color));
            } else {
                expenseView.setTextColor(SkinManager.getInstance().getColor2("expense_month_text_color", R.color.expense_month_text_color));
                expenseDesView.setTextColor(SkinManager.getInstance().getColor2("expense_month_text_color", R.color.expense_month_text_color));
                incomeView.setTextColor(SkinManager.getInstance().getColor2("expense_month_text_color", R.color.expense_month_text_color));
                incomeDesView.setTextColor(SkinManager.getInstance().getColor2("expense_month_text_color", R.color.expense_month_text_color));
                countView.setTextColor(SkinManager.getInstance().getColor2("expense_month_text_color_selected", R.color.expense_month_text_color_selected));
                countDesView.setTextColor(SkinManager.getInstance().getColor2("expense_month_text_color_selected", R.color.expense_month_text_color_selected));
            }
        }
    }
}

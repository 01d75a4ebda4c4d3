/*
 * Shows classify items as a grid of cells, each one fifth of the screen width, where a checked
 * item swaps its normal icon for a check icon and colors its title. The selection lives in the
 * items' own check flags: selectByName and clearSelection set them, getSelectedItem returns the
 * first checked item, and a click only passes the adapter position to the listener. None of these
 * methods redraws rows, so the caller has to notify the adapter after changing the flags.
 */
package com.rallevel.calculator.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallevel.calculator.R;
import com.rallevel.calculator.utils.IconUtils;

import app.prefs.AppSettings;
import model.ClassifyItem;

import java.util.List;

public class ExpenseClassifyAdapter extends RecyclerView.Adapter<ExpenseClassifyAdapter.ClassifyViewHolder> {

    private Context context;

    private List<ClassifyItem> items;
    private ClassifyItemClickListener listener;

    /**
     * White for theme positions 0 and 1, black for any other position; it is used for unchecked
     * titles.
     */
    public int defaultTextColor = Color.BLACK;
    private int columnWidth = 0;

    public ExpenseClassifyAdapter(Context context, List<ClassifyItem> items, ClassifyItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;

        int themeMode = new AppSettings(context).getNewThemePos();
        if (themeMode == 0 || themeMode == 1) {
            defaultTextColor = Color.WHITE;
        } else {
            defaultTextColor = Color.BLACK;
        }
        // columnWidth is still 0 at this point, so it is always computed here; for example, a
        // screen 1080 px wide gives round(1080 / 5) = 216.
        if (columnWidth <= 0) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            columnWidth = Math.round((float) dm.widthPixels / 5.0f);
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Only clears the flags; rows keep their old look until the adapter is notified.
     */
    public void clearSelection() {
        if (items != null) {
            for (ClassifyItem item : items) {
                if (item.isCheck()) {
                    item.setCheck(false);
                }
            }
        }
    }

    /**
     * Returns the first checked item, or null when none is checked or the list is null.
     */
    public ClassifyItem getSelectedItem() {
        if (items != null) {
            for (ClassifyItem item : items) {
                if (item.isCheck()) {
                    return item;
                }

            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull final ClassifyViewHolder holder, int position) {
        final ClassifyItem item = items.get(position);
        // For the last cell, nextLine is (count % 10 + 1) / 2 and the right margin is columnWidth
        // × (5 − nextLine); for example, 7 items give nextLine 4 and a margin of one column, and 3
        // items give 2 and three columns. Counts ending in 0 or 9 give 0 or 5, which fall outside
        // 1 to 4 and reset the margin.
        if (position == getItemCount() - 1) {
            int nextLine = ((position + 1) % 10 + 1) / 2;
            if (nextLine > 0 && nextLine < 5) {
                GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
                params.setMargins(0, 0, columnWidth * (5 - nextLine), 0);
            } else {
                GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
                params.setMargins(0, 0, 0, 0);
            }
        } else if (position == getItemCount() - 2) {
            if ((position % 2) == 0) {
                int nextLine = ((position + 1) % 10 + 1) / 2;
                if (nextLine > 0 && nextLine < 5) {
                    GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
                    params.setMargins(0, 0, columnWidth * (5 - nextLine), 0);
                } else {
                    GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
                    params.setMargins(0, 0, 0, 0);
                }
            } else {
                GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
                params.setMargins(0, 0, 0, 0);
            }
        } else {
            // Every other branch resets the margins because recycled views may keep a margin from
            // an earlier bind.
            GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
        }


        holder.titleText.setText(item.getTitle());
        // A checked item blanks its main icon and shows the check icon in the item's select color;
        // an unchecked item does the reverse.
        if (item.isCheck()) {
            holder.mainIcon.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
            holder.checkIcon.setImageResource(IconUtils.getIconResource(item.getCheckLogoString()));
            holder.titleText.setTextColor(item.getColorSelect());
        } else {
            holder.mainIcon.setImageResource(IconUtils.getIconResource(item.getLogoString()));
            holder.checkIcon.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
            holder.titleText.setTextColor(defaultTextColor);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the position at click time so a recycled holder reports its current row.
                listener.onItemClick(holder.getAdapterPosition());
            }
        });

    }

    @NonNull
    @Override
    public ClassifyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        final View itemLayoutView = LayoutInflater.from(context).inflate(
                R.layout.expense_classify_item_layout, viewGroup, false);
        final ClassifyViewHolder viewHolder = new ClassifyViewHolder(itemLayoutView);
        viewHolder.itemView.measure(0, 0);
        // Fixes every cell at columnWidth, whatever width the layout declares.
        viewHolder.itemView.getLayoutParams().width = columnWidth;
        return viewHolder;
    }

    public interface ClassifyItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Checks the first item whose title matches, without clearing the others; if no title matches
     * and isSelectFirst is true, it checks item 0 instead.
     */
    public void selectByName(String classifyTitle, boolean isSelectFirst) {
        boolean isFound = false;
        if (items != null) {
            for (ClassifyItem item : items) {
                if (item.getTitle().equals(classifyTitle)) {
                    item.setCheck(true);
                    isFound = true;
                    break;
                }
            }
            if (!isFound && isSelectFirst) {
                items.get(0).setCheck(true);
            }
        }
    }

    public class ClassifyViewHolder extends RecyclerView.ViewHolder {

        public ImageView mainIcon;
        public ImageView checkIcon;
        public TextView titleText;

        public ClassifyViewHolder(View view) {
            super(view);
            mainIcon = (ImageView) view.findViewById(R.id.classify_main);
            checkIcon = (ImageView) view.findViewById(R.id.classify_check);
            titleText = (TextView) view.findViewById(R.id.classify_title);
        }

    }

}

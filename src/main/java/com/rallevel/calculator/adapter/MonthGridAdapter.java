/*
 * Grid of selectable cells backed by a mutable list of CalcState2, with each cell a fifth of the
 * screen width. Expandable items use their own layout. Cells are colored through SkinManager
 * according to selectedPosition and labelled by mode: 209 shows the level, 208 shows the level
 * plus a string resource, and any other mode shows a fixed string. A click either expands or
 * collapses a cell in place, by editing the list and calling notifyDataSetChanged, or reports a
 * position minus 2 to the ExpandListener. Default items are drawn blank and ignore clicks.
 */
package com.rallevel.calculator.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.CalcState2;

import com.rallevel.calculator.R;
import com.rallevel.calculator.skin.SkinManager;

import java.util.Calendar;
import java.util.List;

/**
 * A cell with expandable set can expand in place: twelve mode 208 children are inserted directly
 * before it, and collapsing removes them again.
 */
public class MonthGridAdapter extends RecyclerView.Adapter<MonthGridAdapter.MonthViewHolder> {
    private Context context;
    /**
     * Edited in place by expand and collapse clicks, so the caller's list also gains and loses the
     * child cells.
     */
    private List<CalcState2> items;
    private int itemWidth;
    private ExpandListener listener;
    /**
     * Position drawn in the selected color; it starts at 0 and is moved by expand and collapse
     * clicks.
     */
    private int selectedPosition;

    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_EXPANDABLE = 2;

    public MonthGridAdapter(Context context, List<CalcState2> data, ExpandListener listener) {
        this.context = context;
        this.items = data;
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // For example, a 1080 px wide screen gives 216 px cells; integer division drops any
        // remainder.
        itemWidth = screenWidth / 5; // 每个item的宽度
        this.listener = listener;
    }

    @NonNull
    @Override
    public MonthViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_NORMAL) {
            view = LayoutInflater.from(context).inflate(R.layout.grid_title_layout, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.grid_title_layout_expand, parent, false);
        }
        // Replaces the inflated params so every cell gets the fixed width and fills the parent's
        // height.
        view.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        return new MonthViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Only expandable items get the expandable layout with the triangle icon, so the icon never
        // needs resetting on normal holders.
        return items.get(position).expandable == true ? TYPE_EXPANDABLE : TYPE_NORMAL;
    }

    /**
     * 获取不含两个额外单元格的数量
     */
    public int getVisibleCount() {
        // A null list gives 0 here, while an empty list gives -2.
        return items != null ? items.size() - 2 : 0;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public void onBindViewHolder(@NonNull MonthViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        if (selectedPosition == position) {
            int color = SkinManager.getInstance().getColor2("expense_month_text_color_selected",
                    R.color.expense_month_text_color_selected);
            holder.titleView.setTextColor(color);
        } else {
            int color = SkinManager.getInstance().getColor2("expense_month_text_color",
                    R.color.expense_month_text_color);
            holder.titleView.setTextColor(color);
        }
        final CalcState2 item = items.get(position);
        if (item.expandable == true) {
            Drawable drawable = SkinManager.getInstance().getDrawable2("triangle_2", R.drawable.triangle_2);
            holder.iconView.setBackground(drawable);
            if (item.expanded == true) {
                // Rotation and top margin depend on the state. applyDimension converts dp to
                // pixels: at density 2, 0.35 dp becomes 0.7 px and rounds to 1, while 1.35 dp
                // becomes 2.7 px and rounds to 3.
                holder.iconView.setRotation(270);
                final ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.iconView.getLayoutParams();
                layoutParams.topMargin = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.35f, context.getResources().getDisplayMetrics()));
                holder.iconView.setLayoutParams(layoutParams);
            } else {
                holder.iconView.setRotation(180);
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.iconView.getLayoutParams();
                layoutParams.topMargin = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.35f, context.getResources().getDisplayMetrics()));
                holder.iconView.setLayoutParams(layoutParams);
            }
        }
        if (item.isDefault) {
            // Text and listener are both cleared because holders are recycled and may still carry
            // a previous cell's title and click handler.
            holder.titleView.setText("");
            holder.itemView.setOnClickListener(null);
        } else {
            if (item.mode == 209) {
                holder.titleView.setText(String.valueOf(item.level));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 扩展
                        if (item.expandable == true) {
                            // 收缩
                            if (item.expanded == true) {

                                // Assumes the twelve children sit directly before this cell; each
                                // removal shifts the next child down to position-12. With the
                                // parent at 17, positions 5 to 16 are removed and the parent moves
                                // to 5.
                                for (int i = 0; i < 12; i ++) { // 收起12个月的子项
                                    items.remove(position-12);
                                }

                                item.expanded = false;
                                selectedPosition = position - 12;
                                // A full refresh is needed because every click listener captured
                                // its bind-time position, and all later positions have shifted.
                                notifyDataSetChanged();
                                // Reports the parent's new position minus 2; in the example, 5 - 2
                                // = 3.
                                listener.onExpandChanged(position - 14, false);
                            } else {
                                // 展开
                                long time = item.timestamp;
                                Calendar c = Calendar.getInstance();
                                c.setTimeInMillis(time);
                                // Inserting months 11 down to 0 at the same position leaves
                                // Calendar months 0 to 11 in ascending order and pushes this cell
                                // to position + 12.
                                for (int i = 11; i >= 0; i --) { // 插入12个月的子项
                                    c.set(Calendar.MONTH, i);
                                    CalcState2 child = new CalcState2(i+1, c.getTimeInMillis(), 208, false);
                                    items.add(position, child);
                                }
                                item.expanded = true;
                                // With the parent at 5, the children fill 5 to 16 and the parent
                                // and the selection move to 17.
                                selectedPosition = position + 12;
                                notifyDataSetChanged();
                                // position + 10 is the parent's new position minus 2: 17 - 2 = 15
                                // in the example.
                                listener.onExpandChanged(position + 10, true);
                            }
                        } else {
                            // Non-expandable cells only report their position minus 2, so listener
                            // indices are offset by two from adapter positions, matching the two
                            // cells getVisibleCount leaves out.
                            listener.onExpandChanged(position - 2, true);
                        }
                    }
                });
            } else if (item.mode == 208) {
                String title = item.level + context.getString(R.string.g_1);
                holder.titleView.setText(title);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onExpandChanged(position - 2, true);
                    }
                });
            } else {
                holder.titleView.setText(context.getString(R.string.g_2));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        int index = position - 2;
                        listener.onExpandChanged(index, true);
                    }
                });
            }
        }
    }

    /**
     * index is an adapter position minus 2; selectNew is true for every call except a collapse.
     */
    public interface ExpandListener {
        void onExpandChanged(int index, boolean selectNew);
    }

    class MonthViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView iconView;

        public MonthViewHolder(View v) {
            super(v);
            titleView = (TextView) v.findViewById(R.id.grid_title);
            iconView = (ImageView) v.findViewById(R.id.grid_icon);
        }
    }
}

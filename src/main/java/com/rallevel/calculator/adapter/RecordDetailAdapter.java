/*
 * Binds a grouped bookkeeping list to a RecyclerView: items with itemType 1 are day headers
 * showing dates and totals, and the other items are records listed after their header. Whether a
 * group is open is read from the list itself, since a header followed by another header or by the
 * list end has no records shown. Header clicks call onUnfold or onFold, record clicks call
 * onItemClick, and drawables and colors are fetched from SkinManager by name together with a local
 * resource id.
 */
package com.rallevel.calculator.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallevel.calculator.R;
import com.rallevel.calculator.skin.SkinManager;
import com.rallevel.calculator.utils.IconUtils;
import app.model.RecordItem;

import java.util.List;

public class RecordDetailAdapter extends RecyclerView.Adapter<RecordDetailAdapter.RecordDetailViewHolder> {

    private Context context;
    private List<RecordItem> items;

    private RecordDetailListener listener;


    public RecordDetailAdapter(Context context, List<RecordItem> items, RecordDetailListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is itemType itself; onCreateViewHolder inflates the header layout for 1
        // and the record layout for any other value.
        return items.get(position).itemType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecordDetailViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        RecordItem item = items.get(position);


        if (item.itemType == 1) {
            holder.titleText.setText(item.dayLabel);
            holder.subtitleText.setText(item.dateLabel);
            holder.countText.setText(item.balance);
            holder.incomeText.setText(item.incomeTotal);
            holder.expenseText.setText(item.expenseTotal);

            //点击展开
            if (position == items.size() - 1) {
                holder.spreadIcon.setBackground(SkinManager.getInstance().getDrawable2("record_detail_unfold_black", R.drawable.record_detail_unfold_black));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onUnfold(position);
                    }
                });
            } else {
                // The next item is a header too, so this group's records are absent from the list;
                // it shows as folded and a click asks to unfold it.
                if (items.get(position + 1).itemType == 1) {
                    holder.spreadIcon.setBackground(SkinManager.getInstance().getDrawable2("record_detail_unfold_black", R.drawable.record_detail_unfold_black));
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onUnfold(position);
                        }
                    });
                } else {
                    // Records follow, so the group is open; onFold receives position + 1, the
                    // index of the group's first record rather than the header's own index.
                    final int pos = position + 1;
                    holder.spreadIcon.setBackground(SkinManager.getInstance().getDrawable2("record_detail_fold_black", R.drawable.record_detail_fold_black));
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onFold(pos);
                        }
                    });
                }
            }
        } else {

            // Record backgrounds depend on neighbours: a lone record (first in group and followed
            // by a header or the list end) gets all corners rounded, the first of several gets top
            // corners, the last of several gets bottom corners, and those in between get a flat
            // color. For a group at positions 5 to 7: 5 top, 6 flat, 7 bottom.
            if (item.indexInGroup == 0) {
                int b = position + 1;
                if (b < items.size()) {
                    if (items.get(position + 1).itemType == 1) {
                        holder.itemLayout.setBackground(SkinManager.getInstance().getDrawable2("record_item_shape_corner", R.drawable.record_item_shape_corner));
                    } else {
                        holder.itemLayout.setBackground(SkinManager.getInstance().getDrawable2("record_item_up_shape_corner", R.drawable.record_item_up_shape_corner));
                    }
                } else {
                    holder.itemLayout.setBackground(SkinManager.getInstance().getDrawable2("record_item_shape_corner", R.drawable.record_item_shape_corner));
                }
            } else {

                int b = position + 1;
                if (b < items.size()) {
                    if (items.get(position + 1).itemType == 1) {
                        holder.itemLayout.setBackground(SkinManager.getInstance().getDrawable2("record_item_down_shape_corner", R.drawable.record_item_down_shape_corner));
                    } else {
                        holder.itemLayout.setBackgroundColor(SkinManager.getInstance().getColor2("record_item_mid_bg_color", R.color.record_item_mid_bg_color));
                    }
                } else {
                    holder.itemLayout.setBackground(SkinManager.getInstance().getDrawable2("record_item_down_shape_corner", R.drawable.record_item_down_shape_corner));
                }


            }
            holder.logoImage.setImageResource(IconUtils.getLogoResource(item.recordLogoString));

            holder.titleDisplay.setText(item.expenseTitle);
            holder.titleTypeText.setText(item.fillLabel);
            holder.remarkText.setText(item.expenseRemarks);

            holder.amountText.setText(item.amountText);


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position);
                }
            });
            // The amount is colored as income only when fillLabel equals the record_income_fill
            // string; any other label, including null, gets the pay color.
            if (!context.getString(R.string.record_income_fill).equals(item.fillLabel)) {
                holder.amountText.setTextColor(SkinManager.getInstance().getColor2("record_pay_text_color", R.color.record_pay_text_color));
            } else {
                holder.amountText.setTextColor(SkinManager.getInstance().getColor2("record_income_text_color", R.color.record_income_text_color));
            }
        }
    }

    @NonNull
    @Override
    public RecordDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Type 1 inflates the header layout and every other type the record layout, matching
        // getItemViewType.
        if (viewType == 1) {
            view = LayoutInflater.from(context).inflate(R.layout.record_detail_top_layout, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.record_detail_bottom_layout,
                    parent, false);
        }
        RecordDetailViewHolder viewHolder = new RecordDetailViewHolder(view);
        return viewHolder;
    }

    public interface RecordDetailListener {
        void onItemClick(int position);

        void onUnfold(int position);

        void onFold(int position);
    }


    /**
     * Holds the views of both layouts; a field whose id is absent from the inflated layout stays
     * null, and onBindViewHolder touches only the fields of the matching type.
     */
    class RecordDetailViewHolder extends RecyclerView.ViewHolder {

        TextView titleText;
        TextView subtitleText;
        TextView countText;
        TextView incomeText;
        TextView expenseText;

        ImageView logoImage;

        TextView titleDisplay;
        TextView titleTypeText;
        TextView remarkText;

        TextView amountText;


        ImageView spreadIcon;

        ConstraintLayout itemLayout;

        public RecordDetailViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.record_title);
            subtitleText = itemView.findViewById(R.id.record_subtitle);
            countText = itemView.findViewById(R.id.record_count);
            incomeText = itemView.findViewById(R.id.record_income);
            expenseText = itemView.findViewById(R.id.record_expense);

            logoImage = itemView.findViewById(R.id.record_logo);
            titleTypeText = itemView.findViewById(R.id.record_title_type);
            remarkText = itemView.findViewById(R.id.record_remark);
            // Record rows reach their title and amount through the same record_title and
            // record_count ids as the header, so titleDisplay and amountText are the very views
            // held in titleText and countText.
            titleDisplay = titleText;
            amountText = countText;
            spreadIcon = itemView.findViewById(R.id.record_spread);
            itemLayout = itemView.findViewById(R.id.item_layout);

        }
    }
}

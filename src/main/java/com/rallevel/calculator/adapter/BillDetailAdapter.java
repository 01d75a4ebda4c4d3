/*
 * Renders a flat list of Bill records in which type 217 rows are date headers and type 218 rows
 * are bill entries, so one list holds both kinds of row. onCreateViewHolder picks the layout from
 * the type code. onBindViewHolder fills the texts and picks a SkinManager background from the
 * bill's index and the type of the next row, so the bills under one header draw as a single
 * grouped card. removeOrphanHeader deletes a bill row from the shared list, drops its header when
 * no bill would remain under it, and then rebinds the whole list. Clicks pass the current adapter
 * position and the bill's positionId to the listener.
 */
package com.rallevel.calculator.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallevel.calculator.R;
import com.rallevel.calculator.skin.SkinManager;
import com.rallevel.calculator.utils.IconUtils;
import com.rallevel.calculator.utils.StringUtils;
import app.model.Bill;

import java.util.List;

public class BillDetailAdapter extends RecyclerView.Adapter<BillDetailAdapter.BillViewHolder> {

    int topFlag = 0;
    private Context context;
    /**
     * This is the same list object the caller passed in; removeOrphanHeader removes entries from
     * it directly.
     */
    private List<Bill> records;
    private OnBillItemClickListener listener;

    public BillDetailAdapter(Context context, List<Bill> records, OnBillItemClickListener listener) {
        this.context = context;
        this.records = records;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView then never asks for a type or a bind.
        return records != null ? records.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The raw type code goes straight to onCreateViewHolder, so the codes here must match the
        // checks made there and in onBindViewHolder.
        return records.get(position).type;
    }

    @Override
    public void onBindViewHolder(@NonNull final BillViewHolder holder, final int position) {
        final Bill bill = records.get(position);
        int viewType = bill.type;
        // 217: date header row, 218: bill row
        if (viewType == 217) {
            holder.billTimeView.setText(bill.date);
            holder.billCountView.setText(bill.total);
            topFlag = 0;
        } else if (viewType == 218) {
            // The card shape comes from two facts: whether this is the group's first bill (index
            // 0), and whether the next row is a header or the list ends. A first bill that is also
            // the last in its group gets the fully rounded shape, and a first bill followed by
            // more bills gets the top shape. A later bill gets the bottom shape if its group ends
            // here, and otherwise a plain middle colour. Example: header, bill 0, bill 1, bill 2,
            // header gives top, middle and bottom.
            if (bill.index == 0) {
                if (position + 1 < records.size()) {
                    int type = records.get(position + 1).type;
                    if (type == 217) {
                        holder.itemLayout.setBackground(SkinManager.getInstance().getDrawable2("record_item_shape_corner", R.drawable.record_item_shape_corner));
                    } else {
                        holder.itemLayout.setBackground(SkinManager.getInstance().getDrawable2("record_item_up_shape_corner", R.drawable.record_item_up_shape_corner));
                    }
                } else {
                    holder.itemLayout.setBackground(SkinManager.getInstance().getDrawable2("record_item_shape_corner", R.drawable.record_item_shape_corner));
                }
            } else {
                if (position + 1 < records.size()) {
                    int type = records.get(position + 1).type;
                    if (type == 217) {
                        holder.itemLayout.setBackground(SkinManager.getInstance().getDrawable2("record_item_down_shape_corner", R.drawable.record_item_down_shape_corner));
                    } else {
                        holder.itemLayout.setBackgroundColor(SkinManager.getInstance().getColor2("record_item_mid_bg_color", R.color.record_item_mid_bg_color));
                    }
                } else {
                    holder.itemLayout.setBackground(SkinManager.getInstance().getDrawable2("record_item_down_shape_corner", R.drawable.record_item_down_shape_corner));
                }
            }
            // The memo view is set to GONE or VISIBLE on every bind, so a recycled holder never
            // keeps an earlier bill's memo.
            holder.billLogoView.setImageResource(IconUtils.getIconRes(bill.logoString));
            holder.billTitleView.setText(bill.title);
            holder.billAmountView.setText(bill.amount);
            if (StringUtils.isBlank(bill.remarks)) {
                holder.billMemoView.setVisibility(View.GONE);
            } else {
                holder.billMemoView.setVisibility(View.VISIBLE);
                holder.billMemoView.setText(bill.remarks);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time so it follows later moves, while bill.positionId
                    // is captured at bind time.
                    listener.onBillItemClick(holder.getAdapterPosition(), bill.positionId);
                }
            });
        }
    }

    @NonNull
    @Override
    public BillViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Any code other than 218 gets the header layout, not only 217.
        if (viewType != 218) {
            view = LayoutInflater.from(context).inflate(R.layout.grid_detail_bill_top_layout, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.grid_detail_bill_layout, parent, false);
        }
        return new BillViewHolder(view);
    }

    /**
     * This acts only when the row at position is a bill. The bill is always removed. Its header at
     * position - 1 is removed too when no bill follows it before the next header or the end.
     * Example: [H, B, H] with position 1 becomes [H]; [H, B, B] with position 1 becomes [H, B].
     */
    public void removeOrphanHeader(int position) {
        if (records.size() > position && records.get(position).type == 218) {
            if (records.get(position - 1).type == 217) {
                if (position + 1 < records.size()) {
                    if (records.get(position + 1).type == 217) {
                        records.remove(position);
                        // The bill is removed first so that position - 1 still points at the
                        // header when the second remove runs.
                        records.remove(position - 1);
                    } else {
                        records.remove(position);
                    }
                } else {
                    records.remove(position);
                    records.remove(position - 1);
                }
            } else {
                records.remove(position);
            }
        }
        // The refresh runs even when nothing was removed, and rebinding every row lets the
        // neighbours of a removed bill recompute their corner shapes.
        notifyDataSetChanged();
    }

    public class BillViewHolder extends RecyclerView.ViewHolder {

        public TextView billTimeView;
        public TextView billCountView;
        public ImageView billLogoView;
        public TextView billTitleView;
        public TextView billAmountView;
        public TextView billMemoView;
        RelativeLayout itemLayout;

        /**
         * Both layouts share this holder, so the views whose ids are not in the inflated layout
         * stay null. Each bind branch therefore touches only the views of its own layout.
         */
        public BillViewHolder(View itemView) {
            super(itemView);
            billTimeView = (TextView) itemView.findViewById(R.id.bill_time);
            billCountView = (TextView) itemView.findViewById(R.id.bill_count);
            billLogoView = (ImageView) itemView.findViewById(R.id.bill_logo);
            billTitleView = (TextView) itemView.findViewById(R.id.bill_title);
            billAmountView = (TextView) itemView.findViewById(R.id.bill_amount);
            billMemoView = (TextView) itemView.findViewById(R.id.bill_memorandum);
            itemLayout = itemView.findViewById(R.id.item_layout);
        }
    }

    public interface OnBillItemClickListener {
        void onBillItemClick(int position, int id);
    }
}

package com.rallevel.calculator.task;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallevel.calculator.R;
import com.rallevel.calculator.payment.WithdrawItem;

import java.util.List;

/**
 * Tiles of the withdrawal grid: the amount (defaultTitle when an item has none) and the score it
 * needs; the selected tile is highlighted. A tap reports the tile's position.
 */
public class CashWithdrawalItemAdapter extends RecyclerView.Adapter<CashWithdrawalItemAdapter.ItemHolder> {

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private final Context context;
    private final List<WithdrawItem> items;
    private final String defaultTitle;
    private OnItemSelectedListener listener;

    public CashWithdrawalItemAdapter(Context context, List<WithdrawItem> items, String defaultTitle) {
        this.context = context;
        this.items = items;
        this.defaultTitle = defaultTitle;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.task_cash_withdrawal_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, int position) {
        WithdrawItem item = items.get(position);
        holder.title.setText(TextUtils.isEmpty(item.title) ? defaultTitle : item.title);
        holder.score.setText(context.getString(R.string.task_withdraw_score, item.requiredScore));
        holder.itemView.setSelected(item.selected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onItemSelected(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView score;

        ItemHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.withdraw_title);
            score = itemView.findViewById(R.id.withdraw_score);
        }
    }
}

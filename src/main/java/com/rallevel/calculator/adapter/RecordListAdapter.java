/*
 * Binds records to a RecyclerView with three row kinds chosen from Record.type: 3 gives a time
 * header, 4 a bottom spacer whose height comes from setItemHeight, and any other value a record
 * row. Record rows with type 0 put their text on the left side and the rest on the right, each
 * clearing what the other side would show so recycled holders carry nothing over. Clicks on the
 * active side report the holder's current adapter position to the RecordListener.
 */
package com.rallevel.calculator.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallevel.calculator.R;
import com.rallevel.calculator.utils.IconUtils;
import model.Record;

import java.util.List;

public class RecordListAdapter extends RecyclerView.Adapter<RecordListAdapter.RecordViewHolder> {
    public List<Record> items;

    public RecordListener listener;
    private Context context;
    private int expandedHeight;
    private int itemHeight;

    public RecordListAdapter(Context context, List<Record> items, RecordListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    public int getExpandedHeight() {
        return expandedHeight;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        Record item = items.get(position);
        int type;
        switch (item.type) {
            case 3:
                type = 1;
                break;
            case 4:
                type = 2;
                break;
            default:
                type = 0;
                break;

        }
        return type;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecordViewHolder holder, int position) {
        final Record item = items.get(position);

        int type = getItemViewType(position);
        switch (type) {
            case 1:
                holder.timeView.setText(item.recordTime);
                break;
            case 2:
                ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                // itemHeight is 0 until setItemHeight is called, so a spacer bound before that
                // gets zero height.
                layoutParams.height = itemHeight;
                holder.itemView.setLayoutParams(layoutParams);
                break;
            default:
                // Visibility is set in both branches because holders are recycled; an empty or
                // null recordTime hides the time line.
                if (TextUtils.isEmpty(item.recordTime)) {
                    holder.timeView.setVisibility(View.GONE);
                } else {
                    holder.timeView.setVisibility(View.VISIBLE);
                }
                holder.timeView.setText(item.recordTime);
                // Title and amount joined by one space, e.g. "Lunch" and "25" give "Lunch 25".
                String expense = item.expenseTitle + " " + item.expenseAmount;
                holder.logoView.setImageResource(IconUtils.getLogoResource(item.recordLogoString));
                if (item.type == 0) {
                    holder.memorandumView.setText(expense);
                    if (TextUtils.isEmpty(item.expenseRemarks)) {
                        holder.remarkLeftView.setVisibility(View.GONE);
                    } else {
                        holder.remarkLeftView.setVisibility(View.VISIBLE);
                        holder.remarkLeftView.setText(item.expenseRemarks);
                    }

                    // Right-side texts are cleared so a holder that last showed a right-side
                    // record keeps none of its text.
                    holder.textView.setText("");
                    holder.remarkView.setText("");

                    holder.leftClickView.setClickable(true);
                    // A recycled holder may still carry a listener on the right view from an
                    // earlier bind; marking it non-clickable stops that listener from firing.
                    holder.rightClickView.setClickable(false);

                    holder.leftClickView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // getAdapterPosition is read at click time, so the index stays current
                            // after items shift; it can be NO_POSITION (-1) if the item has been
                            // removed.
                            listener.onItemClick(holder.getAdapterPosition());
                        }
                    });

                } else {
                    // Every non-zero type that is not a header or spacer lands here and shows on
                    // the right, with the left texts cleared.
                    holder.memorandumView.setText("");
                    holder.remarkLeftView.setText("");
                    holder.textView.setText(expense);
                    if (TextUtils.isEmpty(item.expenseRemarks)) {
                        holder.remarkView.setVisibility(View.GONE);
                    } else {
                        holder.remarkView.setVisibility(View.VISIBLE);
                        holder.remarkView.setText(item.expenseRemarks);
                    }

                    holder.leftClickView.setClickable(false);
                    holder.rightClickView.setClickable(true);

                    holder.rightClickView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onItemClick(holder.getAdapterPosition());
                        }
                    });

                }

                break;
        }
    }

    @NonNull
    @Override
    public RecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.record_localtime_layout, parent, false);
                break;
            case 2:
                view = LayoutInflater.from(context).inflate(R.layout.record_bottom_layout, parent, false);
                break;
            case 0:
            default:
                view = LayoutInflater.from(context).inflate(R.layout.reocrd_default_layout, parent, false);
                break;
        }
        final RecordViewHolder viewHolder = new RecordViewHolder(view);
        return viewHolder;
    }

    /**
     * Takes effect only for spacer rows bound afterwards; rows already shown are not rebound by
     * this call.
     */
    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    public interface RecordListener {
        void onItemClick(int position);
    }

    public void setExpandedHeight(int expandedHeight) {
        this.expandedHeight = expandedHeight;
    }

    /**
     * Shared by all three layouts; ids missing from a layout leave the field null, and each bind
     * branch touches only its own layout's views.
     */
    public class RecordViewHolder extends RecyclerView.ViewHolder {
        public TextView timeView;
        public ImageView logoView;
        public TextView textView;
        public TextView remarkView;
        public TextView memorandumView;
        public TextView remarkLeftView;
        public View leftClickView;
        public View rightClickView;

        public RecordViewHolder(View view) {
            super(view);
            timeView = (TextView) view.findViewById(R.id.record_time);
            logoView = (ImageView) view.findViewById(R.id.record_logo);
            textView = (TextView) view.findViewById(R.id.record_text);
            remarkView = (TextView) view.findViewById(R.id.remark_text);
            memorandumView = (TextView) view.findViewById(R.id.memorandum_text);
            remarkLeftView = (TextView) view.findViewById(R.id.remark_text_left);
            leftClickView = view.findViewById(R.id.left_click);
            rightClickView = view.findViewById(R.id.right_click);
        }
    }
}

/*
 * Shows calculation history in a RecyclerView with one row per HistoryGroup. Groups whose count is
 * 233 get a single-line title layout; all others get a brief layout with equation, result, time
 * and remarks. onCreateViewHolder tags each view with its type before building the holder, because
 * the holder reads that tag to decide which child views to look up. Binding then stores the
 * adapter position as the view's plain tag. The holder's click handlers read it back to report
 * item clicks, long clicks and remarks clicks to an optional HistoryActionListener.
 */
package com.rallevel.calculator.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.model.HistoryGroup;
import app.model.HistoryRecord;

import com.rallevel.calculator.R;
import com.rallevel.calculator.utils.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class HistoryAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private final LayoutInflater inflater;
    private List<HistoryGroup> items;
    /**
     * Formats the time shown on each brief row; dateFormat parses group labels of the form
     * yyyy-MM-dd, and both use the default locale.
     */
    SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public static final int TYPE_SIMPLE = 0;
    public static final int TYPE_BRIEF = 1;

    /**
     * Optional; every callback checks it for null, so rows work without one.
     */
    private HistoryActionListener listener;

    public HistoryAdapter2(Context context, List<HistoryGroup> data) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = data;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        HistoryGroup group = items.get(position);
        // 233 标记标题行
        if (group.count == 233) {
            return TYPE_SIMPLE;
        }

        return TYPE_BRIEF;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = null;
        // Stays null for any type other than the two constants, and getItemViewType returns only
        // those two.
        HistoryViewHolder holder = null;
        switch (viewType) {
            case TYPE_SIMPLE:
                convertView = inflater.inflate(R.layout.listview_item_layout, parent, false);
                // Must be set before the holder is built, since the HistoryViewHolder constructor
                // unboxes this tag and would throw a NullPointerException without it.
                convertView.setTag(R.id.tag_history, viewType);
                holder = new HistoryViewHolder(convertView);
                convertView.setTag(holder);
                break;
            case TYPE_BRIEF:
                // 计算表达式
                convertView = inflater.inflate(R.layout.listview_item_brief, parent, false);
                convertView.setTag(R.id.tag_history, viewType);
                holder = new HistoryViewHolder(convertView);
                convertView.setTag(holder);
                break;
        }
        return convertView == null ? null : holder;
    }

    public void setListener(HistoryActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        HistoryViewHolder holder2 = (HistoryViewHolder) holder;
        // Replaces the holder stored as the plain tag in onCreateViewHolder; onClick and
        // onLongClick read this Integer to know which row was touched.
        holder2.itemView.setTag(position);
        // Only brief rows look up resultView, so null here means a title row that just shows the
        // group label.
        if (holder2.resultView != null) {
            final HistoryRecord h = items.get(position).entry;
            holder2.equationView.setText(h.getEquation());
            holder2.resultView.setText(h.getResult());
            // Stays at the current time if the record has no created time and the label is blank
            // or cannot be parsed.
            Calendar calendar = Calendar.getInstance();
            // A nonzero created time wins; otherwise a label such as yyyy-MM-dd is shown as that
            // day at 00:00.
            if (h.getCreatedTime() != 0) {
                calendar.setTimeInMillis(h.getCreatedTime());
            } else if (!StringUtils.isBlank(items.get(position).label)){
                try {
                    calendar.setTime(dateFormat.parse(items.get(position).label));
                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                    calendar.set(Calendar.MINUTE, 0);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            holder2.timeView.setText(dateTimeFormat.format(calendar.getTime()));
            holder2.remarksView.setText(h.getRemarks());
            // The listener is replaced on each bind so it reports the position this holder is
            // currently bound to.
            holder2.remarksLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onRemarksClick(position);
                    }
                }
            });

        } else {
            holder2.equationView.setText(items.get(position).label);
        }
    }


    class HistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
            View.OnLongClickListener {
        TextView equationView;
        TextView resultView;
        TextView timeView;
        TextView remarksView;
        RelativeLayout remarksLayout;

        public HistoryViewHolder(View v) {
            super(v);
            int type = (Integer) v.getTag(R.id.tag_history);
            // Title rows look up only the equation view, leaving the other fields null.
            if (type == TYPE_SIMPLE) {
                equationView = (TextView) v.findViewById(R.id.tv_equation);
            } else {
                timeView = (TextView) v.findViewById(R.id.tv_time);
                equationView = (TextView) v.findViewById(R.id.tv_equation);
                resultView = (TextView) v.findViewById(R.id.tv_result);
                remarksView = (TextView) v.findViewById(R.id.tv_remarks);
                remarksLayout = (RelativeLayout) v.findViewById(R.id.remarks_layout);
            }


            v.setOnClickListener(this);
            v.setOnLongClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                int position = (Integer) v.getTag();
                listener.onItemClick(position);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (listener != null) {
                int position = (Integer) v.getTag();
                listener.onItemLongClick(position);
            }
            // Returns true even without a listener, so a long press is consumed and does not also
            // trigger a click.
            return true;
        }
    }

    /**
     * Each index is the adapter position stored in the row's tag at bind time.
     */
    public interface HistoryActionListener {
        void onItemClick(int index);

        void onItemLongClick(int index);

        void onRemarksClick(int index);
    }
}

/*
 * Binds HistoryRecord entries into a row layout through ClickableListAdapter's cached view holder,
 * showing the equation and its result. Clicks and long clicks on the row go to an optional
 * listener that is set through setListener. After each bind it posts a task that scrolls the row's
 * horizontal scroll view to its right end.
 */
package com.rallevel.calculator.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.model.HistoryRecord;

import com.rallevel.calculator.R;

import java.util.List;

public class HistoryAdapter extends ClickableListAdapter<HistoryRecord> {

    public HistoryAdapter(Context context, List<HistoryRecord> records) {
        super(context, records, R.layout.test_history_item_layout);
    }

    /**
     * Null until setListener is called. The handlers check it when a click happens, so it can be
     * set after rows are bound.
     */
    private OnHistoryItemListener listener;

    @Override
    protected void bindItem(CachedViewHolder holder, final HistoryRecord item, final int position) {
        final TextView resultView = (TextView) holder.findCachedView(R.id.tv_result);
        final TextView equationView = (TextView) holder.findCachedView(R.id.tv_equation);
        equationView.setText(item.getEquation());
        // A result of "42" is shown as " = 42".
        resultView.setText(" = " + item.getResult());
        LinearLayout layout = (LinearLayout) holder.findCachedView(R.id.item_layout);
        layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    // The result view is passed so the receiver can act on the text the user
                    // long-pressed.
                    listener.onItemLongClick(resultView, item, position);
                }
                // Returns true even when there is no listener, so the long press is always
                // consumed and no ordinary click follows it.
                return true;
            }
        });
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(item, position);
                }
            }
        });
        // Posting puts the scroll on this thread's message queue, so it runs after the current
        // bind returns and the new text has had a chance to be laid out.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                HorizontalScrollView scrollView = (HorizontalScrollView) holder.findCachedView(R.id.scroll_view);
                scrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
            }
        });
    }

    public void setListener(OnHistoryItemListener listener) {
        this.listener = listener;
    }

    public interface OnHistoryItemListener {
        void onItemClick(HistoryRecord record, int position);

        void onItemLongClick(View v, HistoryRecord record, int position);
    }

}

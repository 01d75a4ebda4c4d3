package com.rallevel.calculator.task.swipe2refresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Pull-to-refresh layout that tells its listener which edge was pulled. Pulls from the top, as the
 * support library's layout does; the direction is handed on to the listener.
 */
public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {
    private SwipeDirection direction = SwipeDirection.TOP;

    public SwipeRefreshLayout(Context context) {
        super(context);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDirection(SwipeDirection direction) {
        this.direction = direction;
        setEnabled(direction == SwipeDirection.TOP);
    }

    public void setOnRefreshListener(final OnRefreshListener listener) {
        super.setOnRefreshListener(new android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh(direction);
            }
        });
    }

    public interface OnRefreshListener {
        void onRefresh(SwipeDirection direction);
    }
}

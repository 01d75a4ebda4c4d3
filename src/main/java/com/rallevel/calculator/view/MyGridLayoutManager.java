/*
 * Grid layout manager whose vertical scrolling can be switched off: canScrollVertically reports
 * true only when the flag set through setVerticalScrollable is on and the base manager would also
 * scroll vertically.
 */
package com.rallevel.calculator.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;

public class MyGridLayoutManager extends GridLayoutManager {
    /**
     * Starts true, so the manager acts like the base class until it is switched off.
     */
    private boolean verticalScrollable = true;//设定

    public MyGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    public void setVerticalScrollable(boolean verticalScrollable){
        this.verticalScrollable = verticalScrollable;
    }
    @Override
    public boolean canScrollVertically() {
        return verticalScrollable && super.canScrollVertically();
    }

    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public MyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}

/*
 * Replaces Android Scroller timing so both startScroll overloads hand the superclass the duration
 * field instead of a caller's value; the constructors only forward to Scroller.
 */
package com.rallevel.calculator.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Scroller whose scrolls always last the duration stored here (getScrollDuration; Scroller's own
 * getDuration is final), which is 1200 ms unless setDuration
 * changes it.
 */
public class DurationScroller extends Scroller {

    /**
     * Milliseconds used by each scroll started through this class; a change only affects scrolls
     * started afterwards.
     */
    int duration = 1200;

    public DurationScroller(Context context)
    {
        super(context);
    }

    public int getScrollDuration()
    {
        return duration;
    }

    public void setDuration(int duration)
    {
        this.duration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy)
    {
        super.startScroll(startX, startY, dx, dy, duration);

    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration)
    {
        // The duration argument is ignored: a caller asking for 250 ms still gets this.duration,
        // 1200 by default.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    public DurationScroller(Context context, Interpolator interpolator)
    {
        super(context, interpolator);
    }

    public DurationScroller(Context context, Interpolator interpolator,
                            boolean flywheel)
    {
        super(context, interpolator, flywheel);
    }
}

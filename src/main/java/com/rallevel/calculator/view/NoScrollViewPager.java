/*
 * View pager whose swiping can be turned off with setPagingEnabled. While it is off, both touch
 * hooks return false, so it neither intercepts its children's touches nor handles them; page
 * changes made in code do not go through these hooks.
 */
package com.rallevel.calculator.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager {
    private boolean pagingEnabled = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Swiping between pages only while paging is enabled
        if(this.pagingEnabled){
            return super.onInterceptTouchEvent(event);
        }
        return false;

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A false return on the down also stops the rest of that gesture from being delivered
        // here.
        if(this.pagingEnabled){
            return super.onTouchEvent(event);
        }
        return false;

    }
    public void setPagingEnabled(boolean enabled){
        this.pagingEnabled = enabled;

    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

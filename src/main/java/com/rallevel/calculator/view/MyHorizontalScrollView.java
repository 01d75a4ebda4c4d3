/*
 * Horizontal scroll view that can take over leftward horizontal swipes and that reports scroll
 * changes to one listener. onStateChanged, called through OnStateChangeListener, turns the
 * takeover on or off. onInterceptTouchEvent and onTouchEvent share the down and move coordinate
 * fields and apply the same test to each move. If the takeover is on and the finger has moved
 * further sideways than vertically, and to the left, they return true without calling the base
 * class.
 */
package com.rallevel.calculator.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class MyHorizontalScrollView extends HorizontalScrollView implements OnStateChangeListener {

    private HorizontalScrollListener scrollViewListener = null;

    private float downX, downY;
    private float moveX, moveY;
    private  boolean interceptEnabled = false;

    public MyHorizontalScrollView(Context context) {
        super(context);
    }
    @Override
    public void onStateChanged(boolean enabled){
        interceptEnabled = enabled;

    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used, so this view's own scrolling does not affect
                // the comparison; the cast drops fractional pixels.
                downX = (int) ev.getRawX();
                downY = (int) ev.getRawY();
               break;
            case MotionEvent.ACTION_MOVE:
                moveX = (int) ev.getRawX();
                moveY = (int) ev.getRawY();
                // Example: down at (500, 300) and a move to (400, 320) give |−100| > |20| and 400
                // < 500, so with the takeover on the gesture is intercepted.
                if (Math.abs(moveX - downX) > Math.abs(moveY - downY)) {
                    if(moveX<downX&&interceptEnabled){
                        return true;
                    }
                    return super.onInterceptTouchEvent(ev);

                } else{
                    return super.onInterceptTouchEvent(ev);
                }

        }


        return super.onInterceptTouchEvent(ev);
    }
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if(scrollViewListener != null){
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getRawX();
                downY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                moveX = (int) ev.getRawX();
                moveY = (int) ev.getRawY();
                if (Math.abs(moveX - downX) > Math.abs(moveY - downY)) {
                    // Returning true without the base call consumes the leftward move, so the view
                    // does not scroll for it.
                    if(moveX<downX&&interceptEnabled){
                        return true;
                    }
                    return super.onTouchEvent(ev);

                } else{
                    return super.onTouchEvent(ev);
                }

        }

        return super.onTouchEvent(ev);
    }


    public void setScrollViewListener(HorizontalScrollListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }


    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

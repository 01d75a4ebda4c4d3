/*
 * Callback reporting a MyHorizontalScrollView's new and previous scroll offsets.
 */
package com.rallevel.calculator.view;

public interface HorizontalScrollListener {

    void onScrollChanged(MyHorizontalScrollView scrollView, int x, int y, int oldx, int oldy);
}

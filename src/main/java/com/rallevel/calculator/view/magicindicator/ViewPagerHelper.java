/*
 * Connects a ViewPager to a MagicIndicator by registering a page change listener that forwards
 * state, scroll and selection callbacks unchanged. Binding the same pair twice adds a second
 * listener, so each event would be forwarded twice.
 */
package com.rallevel.calculator.view.magicindicator;

import android.support.v4.view.ViewPager;

public class ViewPagerHelper {

    public static void bindViewPager(final MagicIndicator indicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
                // The pager's state integers are passed as they are, since they match the
                // ScrollState values.
                indicator.dispatchPageScrollState(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                indicator.dispatchPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                indicator.dispatchPageSelected(position);
            }
        });
    }
}

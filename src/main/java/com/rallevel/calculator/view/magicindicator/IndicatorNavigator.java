package com.rallevel.calculator.view.magicindicator;

/**
 * What a MagicIndicator hosts: it receives the pager's events and is told when it is attached or
 * detached.
 */
public interface IndicatorNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onAttached();

    void onDetached();
}

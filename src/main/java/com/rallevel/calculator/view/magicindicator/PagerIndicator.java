package com.rallevel.calculator.view.magicindicator;

import java.util.List;

/**
 * The line or shape drawn under the titles. It follows the pager events and the title positions.
 */
public interface PagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onPositionDataProvide(List<PositionData> dataList);
}

package com.rallevel.calculator.view.magicindicator;

import android.content.Context;

/**
 * Supplies the tab count, one title view per tab and the indicator of a CommonNavigator.
 */
public abstract class NavigatorAdapter {

    public abstract int getCount();

    public abstract PagerTitleView getTitleView(Context context, int index);

    public abstract PagerIndicator getIndicator(Context context);
}

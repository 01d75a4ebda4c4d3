/*
 * FrameLayout that hosts one IndicatorNavigator and forwards page state, scroll and selection
 * events to it. Events are ignored while no navigator is set. setNavigator swaps the hosted child.
 * The old navigator is told it is detached and all child views are removed. A navigator that is a
 * View is then added to fill the layout and told it is attached.
 */
package com.rallevel.calculator.view.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class MagicIndicator extends FrameLayout {

    private IndicatorNavigator navigator;

    public MagicIndicator(Context context) {
        super(context);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void dispatchPageScrollState(int state) {
        if (navigator != null) {
            navigator.onPageScrollStateChanged(state);
        }
    }

    public void dispatchPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (navigator != null) {
            navigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void dispatchPageSelected(int position) {
        if (navigator != null) {
            navigator.onPageSelected(position);
        }
    }

    public IndicatorNavigator getNavigator() {
        return navigator;
    }

    public void setNavigator(IndicatorNavigator navigator) {
        if (this.navigator == navigator) {
            return;
        }
        if (this.navigator != null) {
            this.navigator.onDetached();
        }
        this.navigator = navigator;
        removeAllViews();
        // A navigator that is not a View is still stored and receives events, but it gets no
        // onAttached call. Passing null only detaches the old navigator and clears the views.
        if (this.navigator instanceof View) {
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView((View) this.navigator, lp);
            this.navigator.onAttached();
        }
    }

}

package com.rallevel.calculator.view.magicindicator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of titles with an indicator under them. In adjust mode the titles share the width;
 * otherwise they keep their own width and the row scrolls so the selected title stays centred.
 */
public class CommonNavigator extends FrameLayout implements IndicatorNavigator, PageIndicatorHelper.PageStateListener {
    private HorizontalScrollView scrollView;
    private LinearLayout titleContainer;
    private FrameLayout indicatorContainer;
    private PagerIndicator indicator;
    private NavigatorAdapter adapter;
    private PageIndicatorHelper helper = new PageIndicatorHelper();
    private boolean adjustMode;
    private int leftPadding;
    private int rightPadding;
    private List<PositionData> positionDataList = new ArrayList<PositionData>();

    public CommonNavigator(Context context) {
        super(context);
        helper.setListener(this);
    }

    public void setAdapter(NavigatorAdapter adapter) {
        this.adapter = adapter;
        helper.reset(adapter.getCount());
    }

    private void init() {
        removeAllViews();
        ViewGroup content = new FrameLayout(getContext());
        if (adjustMode) {
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            scrollView = new HorizontalScrollView(getContext());
            scrollView.setHorizontalScrollBarEnabled(false);
            scrollView.setFillViewport(true);
            scrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        indicatorContainer = new FrameLayout(getContext());
        content.addView(indicatorContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleContainer = new LinearLayout(getContext());
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        titleContainer.setPadding(leftPadding, 0, rightPadding, 0);
        content.addView(titleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        for (int i = 0; i < adapter.getCount(); i++) {
            PagerTitleView titleView = adapter.getTitleView(getContext(), i);
            if (titleView instanceof View) {
                LinearLayout.LayoutParams lp;
                if (adjustMode) {
                    lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
                } else {
                    lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                }
                titleContainer.addView((View) titleView, lp);
            }
        }
        indicator = adapter.getIndicator(getContext());
        if (indicator instanceof View) {
            indicatorContainer.addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null || titleContainer == null) {
            return;
        }
        // The title bounds are known only now; hand them to the indicator and redraw the current state.
        positionDataList.clear();
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            View v = titleContainer.getChildAt(i);
            PositionData data = new PositionData();
            data.left = v.getLeft();
            data.top = v.getTop();
            data.right = v.getRight();
            data.bottom = v.getBottom();
            data.contentLeft = data.left + v.getPaddingLeft();
            data.contentTop = data.top + v.getPaddingTop();
            data.contentRight = data.right - v.getPaddingRight();
            data.contentBottom = data.bottom - v.getPaddingBottom();
            positionDataList.add(data);
        }
        if (indicator != null) {
            indicator.onPositionDataProvide(positionDataList);
        }
        if (helper.getScrollState() == ScrollState.SCROLL_IDLE) {
            onPageSelected(helper.getCurrentIndex());
            onPageScrolled(helper.getCurrentIndex(), 0.0f, 0);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (adapter == null) {
            return;
        }
        helper.onPageScrolled(position, positionOffset, positionOffsetPixels);
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (adapter == null) {
            return;
        }
        helper.onPageSelected(position);
        if (indicator != null) {
            indicator.onPageSelected(position);
        }
        if (scrollView != null && position >= 0 && position < positionDataList.size()) {
            PositionData data = positionDataList.get(position);
            scrollView.smoothScrollTo((data.left + data.right - getWidth()) / 2, 0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (adapter == null) {
            return;
        }
        helper.setScrollState(state);
        if (indicator != null) {
            indicator.onPageScrollStateChanged(state);
        }
    }

    // The MagicIndicator calls this once it holds the navigator; the adapter is set by then.
    @Override
    public void onAttached() {
        init();
    }

    @Override
    public void onDetached() {
    }

    private PagerTitleView titleAt(int index) {
        return titleContainer == null ? null : (PagerTitleView) titleContainer.getChildAt(index);
    }

    // The helper marks a page it leaves as entered and the page it selects as deselected.
    @Override
    public void onEnter(int index, int totalCount) {
        PagerTitleView v = titleAt(index);
        if (v != null) {
            v.onDeselected(index, totalCount);
        }
    }

    @Override
    public void onDeselect(int index, int totalCount) {
        PagerTitleView v = titleAt(index);
        if (v != null) {
            v.onSelected(index, totalCount);
        }
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        PagerTitleView v = titleAt(index);
        if (v != null) {
            v.onEnter(index, totalCount, leavePercent, leftToRight);
        }
    }

    @Override
    public void onPercent(int index, int totalCount, float enterPercent, boolean leftToRight) {
        PagerTitleView v = titleAt(index);
        if (v != null) {
            v.onLeave(index, totalCount, enterPercent, leftToRight);
        }
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    /**
     * Titles also take their colour while they are skimmed over, not only when they are reached.
     */
    public void setSkimOver(boolean skimOver) {
        helper.setFollowTouch(skimOver);
    }

    public void setLeftPadding(int leftPadding) {
        this.leftPadding = leftPadding;
    }

    public void setRightPadding(int rightPadding) {
        this.rightPadding = rightPadding;
    }

    public NavigatorAdapter getAdapter() {
        return adapter;
    }
}

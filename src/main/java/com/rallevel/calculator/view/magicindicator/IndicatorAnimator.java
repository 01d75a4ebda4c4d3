/*
 * Drives one or more MagicIndicator instances from code instead of from a pager. selectItem
 * animates a float position from the current index to the target, and each frame becomes the same
 * scroll, selection and scroll-state callbacks a pager would send. Every registered indicator gets
 * each event, in the order the indicators were added. A new selection during a running animation
 * restarts from the value reached so far. The end listener reports idle and clears the animator.
 * getImitativePositionData is a separate static helper that extrapolates item geometry past either
 * end of a list.
 */
package com.rallevel.calculator.view.magicindicator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

@TargetApi(11)
public class IndicatorAnimator {

    /**
     * Receivers of every dispatched event, in add order. Duplicates are not filtered, so adding
     * one indicator twice doubles its callbacks.
     */
    private List<MagicIndicator> indicators = new ArrayList<MagicIndicator>();
    private ValueAnimator animator;
    /**
     * Index last requested through selectItemAnimated. It starts at 0, so a first request for
     * index 0 is ignored.
     */
    private int currentIndex;
    /**
     * Animation length in milliseconds, passed to ValueAnimator.setDuration.
     */
    private int duration = 150;

    private Interpolator interpolator = new AccelerateDecelerateInterpolator();

    // 默认的动画Listener
    private Animator.AnimatorListener animatorListener = new AnimatorListenerAdapter() {
        // ValueAnimator calls this on normal completion and also after cancel. Clearing animator
        // lets the next selection report SCROLL_SETTLING again.
        @Override
        public void onAnimationEnd(Animator animation) {
            dispatchScrollState(ScrollState.SCROLL_IDLE);
            animator = null;
        }
    };

    public IndicatorAnimator() {}

    public IndicatorAnimator(MagicIndicator indicator) {
        indicators.add(indicator);
    }

    // 默认的动画更新Listener
    private ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Splits the animated float into a whole position and a fraction, like a pager's
            // onPageScrolled. The pixel offset is always 0 because no page width is known here.
            float value = (Float) animation.getAnimatedValue();
            int position = (int) value;
            float positionOffset = value - position;
            int positionOffsetPixels = 0;
            // Example: -0.3 casts to 0 with offset -0.3, because an int cast truncates toward
            // zero. The adjustment turns this into position -1 and offset 0.7.
            if (value < 0) {// 负值时让偏移量落在[0,1)之间
                position = position - 1;
                positionOffset = positionOffset + 1;
            }
            dispatchScrolled(position, positionOffset, positionOffsetPixels);
        }
    };

    private void dispatchScrollState(int state) {
        for (MagicIndicator indicator : indicators) {
            indicator.dispatchPageScrollState(state);
        }
    }

    private void dispatchScrolled(int position, float positionOffset, int positionOffsetPixels) {
        for (MagicIndicator indicator : indicators) {
            indicator.dispatchPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    private void dispatchSelected(int position) {
        for (MagicIndicator indicator : indicators) {
            indicator.dispatchPageSelected(position);
        }
    }

    /**
     * Returns the real entry for an index inside the list. Otherwise it copies the nearest end
     * entry and shifts it horizontally by whole item widths. Example with three items: index 4 is
     * offset 2 from the last item, so left = last.left + 2 * width. Index -1 shifts the first item
     * one width to the left. Top and bottom edges are copied unchanged. dataList must be
     * non-empty, because both out-of-range paths call get.
     */
    public static PositionData getImitativePositionData(List<PositionData> dataList, int index) {
        if (index >= 0 && index <= dataList.size() - 1) {
            return dataList.get(index);
        } else {
            PositionData result = new PositionData();
            PositionData referenceData;
            int offset;
            if (index < 0) {
                offset = index;
                referenceData = dataList.get(0);
            } else {
                // Distance past the last index. With size 3, index 3 gives 1 and index 4 gives 2.
                offset = index - dataList.size() + 1;
                referenceData = dataList.get(dataList.size() - 1);
            }
            result.left = referenceData.left + offset * referenceData.getWidth();
            result.top = referenceData.top;
            result.right = referenceData.right + offset * referenceData.getWidth();
            result.bottom = referenceData.bottom;
            result.contentLeft = referenceData.contentLeft + offset * referenceData.getWidth();
            result.contentTop = referenceData.contentTop;
            result.contentRight = referenceData.contentRight + offset * referenceData.getWidth();
            result.contentBottom = referenceData.contentBottom;
            return result;
        }
    }

    public void addIndicator(MagicIndicator indicator) {
        indicators.add(indicator);
    }

    public void selectItem(int position) {
        selectItemAnimated(position, true);
    }

    public void selectItemAnimated(int position, boolean animate) {
        // A repeated request for the current index sends nothing, not even a state change.
        if (currentIndex == position) {
            return;
        }

        if (animate) {
            // Settling is reported only when starting from rest. An interrupting selection keeps
            // the state already reported.
            if (animator == null || !animator.isRunning()) {
                dispatchScrollState(ScrollState.SCROLL_SETTLING);
            }

            dispatchSelected(position);

            // Starting from the value the running animation reached lets the indicator continue
            // from where it is, instead of jumping back to currentIndex.
            float currentPosition = currentIndex;
            if (animator != null) {
                currentPosition = (Float) animator.getAnimatedValue();
                animator.cancel();
                animator = null;
            }

            // 开始新的动画
            animator = new ValueAnimator();
            animator.setFloatValues(currentPosition, position);
            animator.addUpdateListener(updateListener);
            animator.addListener(animatorListener);
            animator.setInterpolator(interpolator);
            animator.setDuration(duration);
            animator.start();
        } else {
            dispatchSelected(position);
            // Without animation, an in-flight animation first gets a snap to the previous target.
            // Then idle is reported, and a final scroll at offset 0 places the indicators on the
            // new position.
            if (animator != null && animator.isRunning()) {
                dispatchScrolled(currentIndex, 0.0f, 0);
            }
            dispatchScrollState(ScrollState.SCROLL_IDLE);
            dispatchScrolled(position, 0.0f, 0);
        }

        // Updated in both modes, so the next call measures from this target.
        currentIndex = position;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        // Null restores the default easing rather than leaving animations without an interpolator.
        if (interpolator == null) {
            this.interpolator = new AccelerateDecelerateInterpolator();
        } else {
            this.interpolator = interpolator;
        }
    }

}

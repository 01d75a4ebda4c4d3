/*
 * Turns raw pager callbacks into per-item callbacks for an indicator. onEnter and onDeselect fire
 * when an item stops or starts being the current one. onPercent and onLeave carry a 0–1 fraction
 * while scrolling between items. It remembers the last fraction per index in positionOffsets and
 * an entered flag per index in selectedFlags, so repeated frames do not resend the same state.
 * reset must first be called with the item count, since every loop runs over totalCount. The
 * externally set scroll state decides whether a frame is treated as motion or as coming to rest.
 */
package com.rallevel.calculator.view.magicindicator;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

public class PageIndicatorHelper {
    /** 跟踪用户触摸行为 */
    private boolean followTouch;

    /** 总页面数量 */
    private int totalCount;

    /** 当前页数 */
    private int currentIndex;
    private int lastIndex;

    /** 上一次的位置偏移量 */
    private float lastPositionOffset;

    private int scrollState;

    /**
     * True after onEnter was sent for an index, false after onDeselect. Missing keys read as
     * false, so every item is entered once after reset.
     */
    private SparseBooleanArray selectedFlags = new SparseBooleanArray();
    /**
     * Last fraction stored per index. Missing keys read as 0, and 1.0 marks an item already pushed
     * fully to its end state.
     */
    private SparseArray<Float> positionOffsets = new SparseArray<Float>();
    private PageStateListener listener;

    private void enterItem(int index) {
        if (listener != null) {
            listener.onEnter(index, totalCount);
        }
        selectedFlags.put(index, true);
    }

    // index包括当前的，(previous+1 ~ next-1) , 表示停下的
    private void leaveItem(int index, float leavePercent, boolean leftToRight, boolean forceApply) {
        // Proceeds only when following touch, for the current item, while dragging, or when
        // forced. In any other case the call does nothing and the stored fraction stays unchanged.
        if (!followTouch && index != currentIndex && scrollState != ScrollState.SCROLL_DRAGGING
                && !forceApply) {
            return;
        }
        if (listener != null) {
            listener.onLeave(index, totalCount, leavePercent, leftToRight);
        }
        // Stored as the complement: leaving at 0.3 records 0.7.
        positionOffsets.put(index, (1.0f - leavePercent));
    }

    private void updateItemProgress(int index, float progress, boolean leftToRight,
            boolean forceApply) {
        // Because && binds tighter than ||, this proceeds in five cases: following touch, the
        // previously current item, dragging, forced, or a direct neighbour of the current item
        // whose stored fraction is not yet 1.0. Any other index is left untouched.
        if (!followTouch && index != lastIndex && scrollState != ScrollState.SCROLL_DRAGGING
                && (index != (currentIndex - 1) && index != (currentIndex + 1)
                        || positionOffsets.get(index, 0.0f) == 1.0f)
                        && !forceApply) {
            return;
        }
        if (listener != null) {
            listener.onPercent(index, totalCount, progress, leftToRight);
        }
        positionOffsets.put(index, progress);
    }

    private void deselectItem(int index) {
        if (listener != null) {
            listener.onDeselect(index, totalCount);
        }
        selectedFlags.put(index, false);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public int getScrollState() {
        return scrollState;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setScrollState(int scrollState) {
        this.scrollState = scrollState;
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Combined position, for example 2.3 for page 2 at offset 0.3. Comparing it with the
        // previous frame gives the direction, and an equal value counts as left to right.
        float currentPositionOffset = position + positionOffset;
        boolean leftToRight;// 判断滚动方向
        if (lastPositionOffset <= currentPositionOffset) {
            leftToRight = true;
        } else {
            leftToRight = false;
        }

        if (scrollState != ScrollState.SCROLL_IDLE) {
            // Identical frames while moving are dropped before lastPositionOffset is updated.
            if (currentPositionOffset == lastPositionOffset) {
                return;// 不管了
            }
            boolean applied = true;// 默认应用在(position + positionOffset)和(position + 1 - positionOffset)
            int nextPosition = position + 1;// 默认(position + 1 - positionOffset)
            // A zero offset while the value did not decrease pairs the page with its left
            // neighbour instead. The fraction used is then 1 - 0 = 1.
            if (positionOffset == 0 && leftToRight) {// 特殊的情况，往左边拖
                applied = false;
                nextPosition = position - 1;
            }

            // Items outside the current pair are forced to 1.0 once, so a fast move that skips
            // items still leaves them in their end state.
            for (int i = 0; i < totalCount; i++) {
                if (i != position && i != nextPosition) {
                    if (positionOffsets.get(i, 0.0f) != 1.0f) {
                        updateItemProgress(i, 1.0f, leftToRight, true);// 对于多余的菜单项直接修改为1.0
                    }
                }
            }

            if (applied) {
                // Example moving right at 2.3: item 2 gets progress 0.3, and item 3 leaves at 0.3,
                // which stores 0.7.
                if (leftToRight) {
                    updateItemProgress(position, positionOffset, true, false);
                    leaveItem(nextPosition, positionOffset, true, false);
                } else {
                    // Moving left at 2.3 mirrors the fractions: item 3 gets 0.7, and item 2 leaves
                    // at 0.7, which stores 0.3.
                    float reversePositionOffset = 1.0f - positionOffset;// 反向算比例
                    updateItemProgress(nextPosition, reversePositionOffset, false, false);
                    leaveItem(position, reversePositionOffset, false, false);
                }
            } else {
                float reversePositionOffset = 1.0f - positionOffset;// 反向算比例
                updateItemProgress(nextPosition, reversePositionOffset, true, false);
                leaveItem(position, reversePositionOffset, true, false);
            }
        } else {// 进入则关闭其余的
            // At rest, every other item is entered if needed and forced to 1.0. Then the current
            // item is forced to leave fully (storing 0) and is deselected.
            for (int i = 0; i < totalCount; i++) {
                if (i != currentIndex) {
                    if (!selectedFlags.get(i)) {// 进入
                        enterItem(i);
                    }
                    if (positionOffsets.get(i, 0.0f) != 1.0f) {// 无滚动，必须离开
                        updateItemProgress(i, 1.0f, false, true);
                    }
                }
            }
            leaveItem(currentIndex, 1.0f, false, true);
            deselectItem(currentIndex);
        }

        // Also updated on idle frames, so the first frame of the next drag compares against the
        // resting position.
        lastPositionOffset = currentPositionOffset;
    }

    public void onPageSelected(int position) {
        // lastIndex lets the previously current item keep receiving progress while the pager
        // settles afterwards.
        lastIndex = currentIndex;
        currentIndex = position;
        // The new current item is deselected before the others are entered. Any index already
        // entered is skipped.
        deselectItem(position);// 离开
        for (int i = 0; i < totalCount; i++) {
            if (i != currentIndex && !selectedFlags.get(i)) {// 进入
                enterItem(i);
            }
        }
    }

    public void setListener(PageStateListener listener) {
        this.listener = listener;
    }

    public void setFollowTouch(boolean followTouch) {
        this.followTouch = followTouch;
    }

    /**
     * Must run whenever the item count changes. Clearing both maps makes the next selection or
     * idle frame resend onEnter for every non-current item.
     */
    public void reset(int totalCount) {
        this.totalCount = totalCount;
        selectedFlags.clear();
        positionOffsets.clear();
    }

    public interface PageStateListener {
        void onEnter(int index, int totalCount);

        void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

        void onDeselect(int index, int totalCount);

        void onPercent(int index, int totalCount, float enterPercent, boolean leftToRight);
    }
}

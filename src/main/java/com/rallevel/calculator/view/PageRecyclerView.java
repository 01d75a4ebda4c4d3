/*
 * Horizontal grid list that pages by whole view widths and drives a PageIndicatorView. onScrolled
 * adds up the absolute horizontal offset, plus the drag distance while a finger is dragging. When
 * scrolling goes idle after a drag, onScrollStateChanged picks a page from those values and
 * smooth-scrolls to its start. setIndicator must come before setAdapter, because setAdapter calls
 * updatePageCount, which uses the indicator.
 */
package com.rallevel.calculator.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class PageRecyclerView extends RecyclerView {

    private Context context = null;
    private Adapter adapter = null;

    private float dragOffset = 0;
    private float totalScrollX = 0;
    /**
     * Set in onMeasure to a third of the width; it decides how far a released drag must go before
     * the neighbouring page wins.
     */
    private int swipeThreshold;

    private int columns = 1;
    private int rows = 2;

    private int pageCount = 0;
    /**
     * One-based; the indicator receives currentPage − 1.
     */
    private int currentPage = 1;

    private PageIndicatorView indicator = null;

    private int scrollState = RecyclerView.SCROLL_STATE_IDLE;

    public PageRecyclerView(Context context) {
        this(context, null);
    }

    public PageRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        this.setLayoutManager(new GridLayoutManager(context, columns, LinearLayoutManager.HORIZONTAL, false));
        this.setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void setGridSize(int columns, int rows) {
        this.columns = columns > 0 ? columns : this.columns;
        this.rows = rows > 0 ? rows : this.rows;

        this.setLayoutManager(new GridLayoutManager(context, this.columns, LinearLayoutManager.HORIZONTAL, false));
    }

    public void updatePageCount() {
        // Example: 7 items in a 2 × 2 grid give ceil(7 / 4) = 2 pages, and zero items give 0.
        int newPageCount = (int) Math.ceil((double) adapter.getItemCount() / (double)(columns * rows));
        if (newPageCount != pageCount) {
            indicator.setPageCount(newPageCount);

            // When pages are removed and the current page no longer exists, it moves to the last
            // page. totalScrollX is reset to 0 before the scroll by (newPageCount − 1) widths.
            if (currentPage > newPageCount) {
                dragOffset = 0;
            	currentPage = newPageCount;

            	totalScrollX = 0;
            	smoothScrollBy((newPageCount - 1) * getWidth(), 0);
            }
            indicator.setSelectedPage(currentPage - 1);

            pageCount = newPageCount;
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);

        swipeThreshold = getMeasuredWidth() / 3;

    }

    @Override
    public void onScrollStateChanged(int state) {
        switch (state) {
            case RecyclerView.SCROLL_STATE_IDLE:
                // Only scrolling that followed a drag is snapped. The snap's own scroll ends with
                // dragOffset already 0, so it does not trigger another snap.
                if (dragOffset != 0) {
                    scrollState = RecyclerView.SCROLL_STATE_IDLE;

                    if (dragOffset < 0) {
                        // Dragged toward the start, with a width of 900 and an offset of 1000:
                        // page ceil(1000/900) = 2, and 1800 − 1000 = 800 ≥ 300, so the page stays
                        // 2 and the scroll is −100. At an offset of 1600 the gap is 200 < 300, so
                        // it moves to page 3.
                        currentPage = (int) Math.ceil(totalScrollX / (float) getWidth());
                        if (currentPage * getWidth() - totalScrollX < swipeThreshold) {
                            currentPage++;
                        }
                    }
                    else {
                        // Dragged toward the end, an offset of 1000 gives page 3, but 1000 − 900 =
                        // 100 < 300 drops it to page 2. A page beyond pageCount is clamped to the
                        // last one.
                        currentPage = (int) Math.ceil(totalScrollX / (float) getWidth()) + 1;
                        if (currentPage <= pageCount) {
                            if (totalScrollX - ((currentPage - 2) * getWidth()) < swipeThreshold) {
                                currentPage--;
                            }
                        }
                        else {
                            currentPage = pageCount;
                        }
                    }

                    smoothScrollBy((int) ((currentPage - 1) * getWidth()  - totalScrollX), 0);

                    indicator.setSelectedPage(currentPage - 1);

                    dragOffset = 0;
                }
                break;

            case RecyclerView.SCROLL_STATE_DRAGGING:
                scrollState = RecyclerView.SCROLL_STATE_DRAGGING;
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                scrollState = RecyclerView.SCROLL_STATE_SETTLING;
                break;
        }

        super.onScrollStateChanged(state);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        totalScrollX += dx;

        if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
            dragOffset += dx;
        }
        super.onScrolled(dx, dy);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);

        this.adapter = adapter;
        updatePageCount();
    }

    public void setIndicator(PageIndicatorView indicator) {
        this.indicator = indicator;
    }

}

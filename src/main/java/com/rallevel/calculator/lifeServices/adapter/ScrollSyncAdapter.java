package com.rallevel.calculator.lifeServices.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Row adapter for HRecyclerView: each row's sideways part (the view scrollViewId) is collected in
 * one list that HRecyclerView scrolls together with its header, and rows bound later start at the
 * offset last set.
 */
public abstract class ScrollSyncAdapter<T> extends ClickableAdapter<T> {
    private final ArrayList<View> scrollViews = new ArrayList<>();
    private final int scrollViewId;
    private int scrollOffset;

    public ScrollSyncAdapter(Context context, List<T> items, int layoutId, int scrollViewId, ItemListener listener) {
        super(context, items, layoutId, listener);
        this.scrollViewId = scrollViewId;
    }

    /** The same list for the adapter's whole life; rows created later are added to it. */
    public ArrayList<View> getScrollViews() {
        return scrollViews;
    }

    public void setScrollOffset(int offset) {
        scrollOffset = offset;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemHolder holder = super.onCreateViewHolder(parent, viewType);
        View scrollView = holder.itemView.findViewById(scrollViewId);
        if (scrollView != null) {
            scrollViews.add(scrollView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        View scrollView = holder.get(scrollViewId);
        if (scrollView != null) {
            scrollView.scrollTo(scrollOffset, 0);
        }
    }
}

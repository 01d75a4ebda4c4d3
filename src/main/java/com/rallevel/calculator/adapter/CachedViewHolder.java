/*
 * Caches an item's child views by resource id in a SparseArray, so findViewById runs once per id
 * per holder.
 */
package com.rallevel.calculator.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * <h2>CachedViewHolder</h2>
 * 通过减少findViewById,缓存UI控制
 * <p>
 */
class CachedViewHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> viewCache = new SparseArray<>();

    CachedViewHolder(View itemView) {
        super(itemView);
    }

    View findCachedView(int resid) {
        View view = viewCache.get(resid);
        // A null result is stored too, but get then returns null again, so a missing id is
        // searched on every call.
        if (view == null) {
            view = itemView.findViewById(resid);
            viewCache.put(resid, view);
        }
        return view;
    }

}

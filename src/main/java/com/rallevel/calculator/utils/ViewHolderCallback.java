/*
 * A single-method callback that receives a RecyclerView view holder.
 */
package com.rallevel.calculator.utils;

import android.support.v7.widget.RecyclerView;

public interface ViewHolderCallback {
    void accept(RecyclerView.ViewHolder viewHolder);
}

package com.rallevel.calculator.utils;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import java.util.List;

import app.model.ItemInfo;

/**
 * Drag handling of the function-key manager. Only keys in use (row type 227) move, in all four
 * directions of the grid, and only onto other keys in use. The drag itself is started by the
 * activity on a long press.
 */
public class DragSortCallback extends ItemTouchHelper.Callback {

    private OnItemMoveListener moveListener;
    private List<ItemInfo> items;

    public DragSortCallback(OnItemMoveListener moveListener, List<ItemInfo> items) {
        this.moveListener = moveListener;
        this.items = items;
    }

    public interface OnItemMoveListener {
        void onItemMove(int fromPosition, int toPosition);
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int position = viewHolder.getAdapterPosition();
        if (position < 0 || items.get(position).position != 227) {
            return makeMovementFlags(0, 0);
        }
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int fromPosition = viewHolder.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        if (toPosition < 0 || items.get(toPosition).position != 227) {
            return false;
        }
        moveListener.onItemMove(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }
}

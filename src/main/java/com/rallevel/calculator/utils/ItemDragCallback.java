package com.rallevel.calculator.utils;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Drag handling of the unit-category order. Moves go to the adapter (ActionCallback.isAllowed);
 * the dragged row is told when it is picked up and put down (ActionCallback2), and the adapter
 * when the drag state returns to idle (onCleared with ACTION_STATE_IDLE).
 */
public class ItemDragCallback extends ItemTouchHelper.Callback {

    private ActionCallback adapter;

    public ItemDragCallback(ActionCallback adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return adapter.isAllowed(viewHolder.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        adapter.onStateChanged(viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
            adapter.onCleared(actionState);
        } else if (viewHolder instanceof ActionCallback2) {
            ((ActionCallback2) viewHolder).onNegative();
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof ActionCallback2) {
            ((ActionCallback2) viewHolder).onPositive();
        }
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }
}

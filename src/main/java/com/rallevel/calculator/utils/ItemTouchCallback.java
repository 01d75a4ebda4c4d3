/*
 * Drives vertical drag-to-reorder for a RecyclerView list through ItemTouchHelper. While a row is
 * dragged, its background switches to the skin's main background color, and when the interaction
 * ends it is reset to the item color. Each move step is forwarded to the listener as adapter
 * positions. Swiping and long-press dragging are turned off, so the caller must start drags.
 */
package com.rallevel.calculator.utils;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.rallevel.calculator.R;
import com.rallevel.calculator.skin.SkinManager;

public class ItemTouchCallback extends ItemTouchHelper.Callback {

    /**
     * Receives every move step and must be non-null before a drag starts.
     */
    private OnItemMoveListener moveListener;

    public ItemTouchCallback(OnItemMoveListener moveListener) {
        this.moveListener = moveListener;
    }

    public interface OnItemMoveListener {
        void onItemMove(int fromPosition, int toPosition);
    }

    /**
     * recyclerView状态变化回调，拖拽时设置条目背景
     *
     * @param viewHolder
     * @param actionState 当前状态
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder,
                                  int actionState) {
        super.onSelectedChanged(viewHolder, actionState);

        // Only the drag state changes the color; idle and swipe states pass through untouched.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            viewHolder.itemView.setBackgroundColor(SkinManager.getInstance().getColor2("main_bg_color", R.color.main_bg_color));
        }
    }

    /**
     * 交互结束后恢复条目背景
     *
     * @param view
     * @param viewHolder
     */

    @Override
    public void clearView(RecyclerView view, RecyclerView.ViewHolder viewHolder) {
        super.clearView(view, viewHolder);
        viewHolder.itemView.setBackgroundColor(SkinManager.getInstance().getColor2("item_bg", R.color.item_bg));

    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView,
                                RecyclerView.ViewHolder viewHolder) {
        // Allows up and down only, with a swipe mask of 0, so rows cannot be swiped away.
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        int swipeFlags = 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }



    @Override
    public boolean onMove(RecyclerView recyclerView,
                          RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int fromPosition = viewHolder.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        // The listener must reorder its own data and notify the adapter; returning true tells the
        // helper the move was accepted.
        moveListener.onItemMove(fromPosition, toPosition);
        return true;
    }


    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Because this is false, ItemTouchHelper.startDrag must be called explicitly, for example
        // from a touch on a drag handle.
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }
}

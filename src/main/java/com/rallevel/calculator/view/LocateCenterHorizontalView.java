package com.rallevel.calculator.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal strip whose adapter can be asked for its item view and told which item is in the
 * centre. Only what TitleGridAdapter uses is here: the CenterLocatable contract.
 */
public class LocateCenterHorizontalView extends RecyclerView {

    public LocateCenterHorizontalView(Context context) {
        super(context);
    }

    public LocateCenterHorizontalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface CenterLocatable {
        View getCurrentView();

        void updateHighlight(boolean highlighted, int position, RecyclerView.ViewHolder holder, int flag);
    }
}

package com.rallevel.calculator.utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A small popup built from a layout, shown centred above the view it belongs to.
 */
public class PopupWindowHelper {
    private View contentView;
    private PopupWindow popupWindow;

    public PopupWindowHelper(int layoutId, Activity activity, boolean focusable, boolean outsideTouchable) {
        contentView = LayoutInflater.from(activity).inflate(layoutId, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, focusable);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(outsideTouchable);
    }

    public View getContentView() {
        return contentView;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    /**
     * Shows the popup above the anchor, centred on it.
     */
    public void showPopup(View anchor) {
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = contentView.getMeasuredWidth();
        int height = contentView.getMeasuredHeight();
        popupWindow.showAsDropDown(anchor, (anchor.getWidth() - width) / 2, -(anchor.getHeight() + height));
    }
}

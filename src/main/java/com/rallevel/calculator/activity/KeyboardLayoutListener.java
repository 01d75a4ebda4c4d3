/*
 * On every global layout pass of the content view, schedules a keyboard check 150 ms later, so the
 * check measures the view after that pass.
 */
package com.rallevel.calculator.activity;

import android.view.View;
import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final View contentView;
    final IndividualIncomeTaxActivity activity;

    KeyboardLayoutListener(IndividualIncomeTaxActivity activity,View contentView) {
        this.activity = activity;
        this.contentView = contentView;
    }
    @Override
    public void onGlobalLayout() {
        contentView.postDelayed(new KeyboardCheckRunnable(this), 150);
    }
}

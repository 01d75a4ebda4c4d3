/*
 * Watches global layout changes on a view and, 150 ms after each one, hides the fragment's keypad
 * while isKeyboardShown reports the soft keyboard, otherwise shows it again.
 */
package com.rallevel.calculator.fragment;

import android.view.View;
import android.view.ViewTreeObserver;

class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ExpenseFragment fragment;
    final View view;

    GlobalLayoutListener(ExpenseFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        // Hide the custom keypad while the soft keyboard is shown
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                // INVISIBLE keeps the keypad's space in the layout while it is hidden.
                if (fragment.isKeyboardShown(view)) {
                    fragment.keyboardView.setVisibility(View.INVISIBLE);
                } else {
                    fragment.keyboardView.setVisibility(View.VISIBLE);
                }
            }
        }, 150);
    }
}

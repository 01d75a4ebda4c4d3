/*
 * Sets the first tax layout's background to a plain color while the keyboard counts as shown, and
 * back to the background image otherwise.
 */
package com.rallevel.calculator.activity;

import com.rallevel.calculator.R;

class KeyboardCheckRunnable implements Runnable {
    final KeyboardLayoutListener listener;

    KeyboardCheckRunnable(KeyboardLayoutListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {

        if(listener.activity.isKeyboardShown(listener.contentView)){
            listener.activity.bindingOne.backgroundLayout.setBackgroundColor(0xFF0A131C);
        } else {
            listener.activity.bindingOne.backgroundLayout.setBackgroundResource( R.mipmap.background_ph);
        }
    }
}

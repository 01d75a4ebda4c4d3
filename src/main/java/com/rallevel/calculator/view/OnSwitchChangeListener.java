/*
 * Callback invoked with a switch's new open-or-closed state after it changes.
 */
package com.rallevel.calculator.view;

public interface OnSwitchChangeListener {
    void onSwitchChanged(boolean isOpen);
}

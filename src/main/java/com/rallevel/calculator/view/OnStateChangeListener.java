/*
 * Callback invoked with the new open-or-closed state after a change.
 */
package com.rallevel.calculator.view;

public interface OnStateChangeListener {
    void onStateChanged(boolean isOpen);
}

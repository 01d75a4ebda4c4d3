/*
 * Callbacks that veto state transitions and report state changes or clearing.
 */
package com.rallevel.calculator.utils;

public interface ActionCallback {
    void onStateChanged(int state);

    boolean isAllowed(int oldState,int newState);

    void onCleared(int state);
}

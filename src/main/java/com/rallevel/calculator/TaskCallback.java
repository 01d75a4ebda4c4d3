/*
 * Callback for confirming, cancelling, or picking an indexed Fraction item.
 */
package com.rallevel.calculator;

import model.Fraction;

public interface TaskCallback {
    void onConfirm();

    void onItemSelected(Fraction data, int index);

    void onCancel();
}

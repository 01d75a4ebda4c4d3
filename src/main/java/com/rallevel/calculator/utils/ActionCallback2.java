/*
 * Callback contract with one method for a positive outcome and one for a negative outcome.
 */
package com.rallevel.calculator.utils;

public interface ActionCallback2 {

    public void onPositive();

    public void onNegative();

}

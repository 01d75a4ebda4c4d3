package com.rallevel.calculator.payment;

/**
 * One tile of the withdrawal grid: what it pays out (title) and the score it needs.
 */
public class WithdrawItem {
    public String title;
    public int requiredScore;
    public boolean selected;
}

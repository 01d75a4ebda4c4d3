package com.rallevel.calculator.common;

/**
 * Clock-style numbers for countdowns.
 */
public class TimeFormatter {

    /** 5 gives "05", 12 gives "12". */
    public static String twoDigits(int value) {
        return value < 10 && value >= 0 ? "0" + value : String.valueOf(value);
    }
}

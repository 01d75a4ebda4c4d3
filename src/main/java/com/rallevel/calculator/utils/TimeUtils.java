package com.rallevel.calculator.utils;

/**
 * Splits a span of milliseconds into whole days and the hour, minute and second parts of a clock
 * countdown.
 */
public class TimeUtils {
    private static final long SECOND = 1000L;
    private static final long MINUTE = 60 * SECOND;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    public static int getDays(long millis) {
        return (int) (millis / DAY);
    }

    public static int getHours(long millis) {
        return (int) (millis % DAY / HOUR);
    }

    public static int getMinutes(long millis) {
        return (int) (millis % HOUR / MINUTE);
    }

    public static int getSeconds(long millis) {
        return (int) (millis % MINUTE / SECOND);
    }
}

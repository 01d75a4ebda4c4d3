package com.rallevel.calculator.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Unique ids for synced rows: the time to the millisecond followed by six random digits.
 */
public class IdGenerator {

    public static String generateOrderNo() {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date())
                + RandomStringUtils.randomNumeric(6);
    }
}

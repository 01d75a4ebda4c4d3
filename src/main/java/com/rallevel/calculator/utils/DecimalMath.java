/*
 * Adds, subtracts, multiplies and divides doubles through BigDecimal values built from
 * Double.toString, so each operand acts as its printed decimal, then converts back.
 */
package com.rallevel.calculator.utils;

import java.math.BigDecimal;

public class DecimalMath {

    private DecimalMath() {}

    public static double add2(double d1, double d2) {
        // Example: add2(0.1, 0.2) returns 0.3, where plain double addition gives
        // 0.30000000000000004. NaN or infinite operands throw NumberFormatException here.
        BigDecimal b1 = new BigDecimal(Double.toString(d1));
        BigDecimal b2 = new BigDecimal(Double.toString(d2));
        return b1.add(b2).doubleValue();
    }

    public static double divide2(double d1, double d2) {
        BigDecimal b1 = new BigDecimal(Double.toString(d1));
        BigDecimal b2 = new BigDecimal(Double.toString(d2));
        // Rounds half-up to 15 decimal places, so divide2(1, 3) is 0.333333333333333; a zero
        // divisor throws ArithmeticException.
        return b1.divide(b2, 15, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double divideScaled(double d1, double d2, int scale) {
        BigDecimal b1 = new BigDecimal(Double.toString(d1));
        BigDecimal b2 = new BigDecimal(Double.toString(d2));
        // Example: divideScaled(2, 3, 2) rounds to 0.67.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double multiply2(double d1, double d2) {
        BigDecimal b1 = new BigDecimal(Double.toString(d1));
        BigDecimal b2 = new BigDecimal(Double.toString(d2));
        return b1.multiply(b2).doubleValue();
    }

    public static double subtract2(double d1, double d2) {
        BigDecimal b1 = new BigDecimal(Double.toString(d1));
        BigDecimal b2 = new BigDecimal(Double.toString(d2));
        return b1.subtract(b2).doubleValue();
    }

}

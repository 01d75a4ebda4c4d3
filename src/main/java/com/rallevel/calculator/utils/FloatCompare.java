/*
 * Tests whether two floats differ by at most the given tolerance, inclusive.
 */
package com.rallevel.calculator.utils;

public class FloatCompare {

    public static boolean isWithinTolerance(float a, float b, float tolerance) {
        return Math.abs(a - b) <= tolerance;
    }
}

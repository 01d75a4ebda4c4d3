/*
 * Holds one process-wide static boolean flag, false until some caller sets it.
 */
package com.rallevel.calculator.utils;

public class AppStateHolder {
    public static boolean flag = false;
    public static void reset() {
    }
}

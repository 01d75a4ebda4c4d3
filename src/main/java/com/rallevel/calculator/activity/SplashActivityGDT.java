package com.rallevel.calculator.activity;

/**
 * The ad splash screen's state that the record tab reads: upgrading is true while the app runs
 * after an upgrade, which picks the login nag's background. Nothing in this build shows the
 * splash, so it stays false.
 */
public class SplashActivityGDT {
    public static boolean upgrading;
}

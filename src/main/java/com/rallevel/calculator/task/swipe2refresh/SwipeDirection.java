package com.rallevel.calculator.task.swipe2refresh;

/**
 * Edge a refresh is pulled from.
 */
public enum SwipeDirection {
    TOP,
    BOTTOM
}

package com.rallevel.calculator.view.magicindicator;

/**
 * Bounds of one title view inside the navigator, and of its content.
 */
public class PositionData {
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int contentLeft;
    public int contentTop;
    public int contentRight;
    public int contentBottom;

    public int getWidth() {
        return right - left;
    }

    public int getHeight() {
        return bottom - top;
    }
}

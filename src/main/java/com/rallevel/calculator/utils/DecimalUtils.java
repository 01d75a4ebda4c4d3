/*
 * Static numeric helpers for decimal arithmetic and chart axis sizing. The four arithmetic methods
 * and round build BigDecimal values from Double.toString. orderOfMagnitude, niceAxisStep and
 * maxLabelWidth size axis steps and labels; maxLabelWidth measures text with an Android Paint. No
 * state is shared between calls.
 */
package com.rallevel.calculator.utils;

import android.content.Context;
import android.graphics.Paint;

import java.math.BigDecimal;

public class DecimalUtils {

    public static BigDecimal add3(double a, double b) {
        // Double.toString gives the shortest decimal form, so 0.1 becomes exactly 0.1 rather than
        // its binary approximation. NaN or infinite input makes the constructor throw
        // NumberFormatException.
        BigDecimal mA = new BigDecimal(Double.toString(a));
        BigDecimal mB = new BigDecimal(Double.toString(b));
        return mA.add(mB);
    }

    public static BigDecimal subtract3(double a, double b) {
        BigDecimal mA = new BigDecimal(Double.toString(a));
        BigDecimal mB = new BigDecimal(Double.toString(b));
        return mA.subtract(mB);
    }

    public static BigDecimal multiply3(double a, double b) {
        BigDecimal mA = new BigDecimal(Double.toString(a));
        BigDecimal mB = new BigDecimal(Double.toString(b));
        return mA.multiply(mB);
    }

    public static BigDecimal divide3(double a, double b) {
        BigDecimal mA = new BigDecimal(Double.toString(a));
        BigDecimal mB = new BigDecimal(Double.toString(b));
        // The quotient is rounded half-up to two places, so 2 / 3 gives 0.67. A b of zero throws
        // ArithmeticException.
        return mA.divide(mB, 2, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * 两数相乘，结果保留一位小数
     */
    public static float multiplyFloat(float value, float scale) {
        return new BigDecimal(value).multiply(new BigDecimal(scale)).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * 按scale参数指定的小数位数四舍五入。
     *
     * @param v1    需要四舍五入的数字
     * @param scale 表示需要精确到小数点以后几位。
     * @return 四舍五入后的结果
     */
    public static double round(double v1, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal("1");
        // Dividing by one at the requested scale is what does the rounding, so round(2.345, 2)
        // gives 2.35.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    //计算取多少位对齐
    public static int orderOfMagnitude(float value) {
        // For finite non-zero input the recursion scales by ten until the value lands in [1, 10),
        // giving floor(log10|value|): 250 gives 2 and 0.05 gives -2. Zero, NaN and infinity give
        // 0.
        value = Math.abs(value);
        if (value >= 1 && value < 10) {
            return 0;
        } else if (value == 0 || Float.isNaN(value) || Float.isInfinite(value)) {
            return 0;
        } else if (value >= 10) {
            return orderOfMagnitude(value / 10) + 1;
        } else {
            return orderOfMagnitude(value * 10) - 1;
        }
    }

    public static float maxLabelWidth(float maxValue, Context context) {
        Paint mDupPath = new Paint();
        mDupPath.setTextSize(DensityUtils.dipToPx(context, 10f));
        // The width starts as that of maxValue's integer part. When maxValue is at least 10, the
        // loop keeps the widest of 0.2 to 1.0 times maxValue, truncated to whole numbers;
        // otherwise it uses the width of maxValue times ten.
        float rectF3 = mDupPath.measureText(String.valueOf(new BigDecimal(maxValue).intValue()));
        for (int i = 2; i <= 10; i++) {
            if (maxValue * 0.1 >= 1) {
                float path = mDupPath.measureText(String.valueOf(new BigDecimal(maxValue).multiply(new BigDecimal(i * 0.1)).longValue()));
                if (path > rectF3) {
                    rectF3 = path;
                }

            } else {
                rectF3 = mDupPath.measureText(String.valueOf(maxValue * 10));
            }
        }
        return rectF3;
    }

    public static float niceAxisStep(float range) {
        // Returns the smallest listed step strictly above range, capped at 10: 2.5 gives 3,
        // exactly 2 gives 3, and 12 gives 10.
        if (range < 1.2)
            return 1.2f;
        else if (range < 1.5)
            return 1.5f;
        else if (range < 2)
            return 2;
        else if (range < 3)
            return 3;
        else if (range < 4)
            return 4;
        else if (range < 5)
            return 5;
        else if (range < 6)
            return 6;
        else if (range < 8)
            return 8;
        else
            return 10;
    }
}

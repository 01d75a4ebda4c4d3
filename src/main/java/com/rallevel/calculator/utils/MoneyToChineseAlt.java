/*
 * Spells a non-negative amount in traditional uppercase financial numerals, down to 分. It rounds
 * to whole cents, aligns the digits with the end of UNITS, collapses runs of zeros into one 零, and
 * adds 整 unless the text ends in 角 or 分.
 */
package com.rallevel.calculator.utils;

public class MoneyToChineseAlt {
    private static final double MAX_AMOUNT = 9.99999999999999E12;

    private static final String[] UNITS = {"萬", "仟", "佰", "拾", "億", "仟", "佰", "拾", "萬", "仟", "佰", "拾", "圓", "角", "分",};
    private static final String[] DIGITS = {"零", "壹", "貳", "叁", "肆", "伍", "陸", "柒", "捌", "玖",};

    public static String toChineseAmount(double d) {
        if (d > MAX_AMOUNT) {
            return "數字太大無法處理,最大支持13位整數";
        }

        if (d < 0) {
            return "數字不能為負";
        }
        long val = Math.round(d * 100);
        // 為零的情况
        if (val == 0) {
            return "零圓整";
        }

        String result = "";
        boolean preIsZero = false;

        String input = String.valueOf(val);

        int pos = MoneyToChineseAlt.UNITS.length - input.length();
        for (int i = 0; i < input.length(); i++) {
            char ch = input.charAt(i);
            if ('0' == ch) {
                // These are interned literals, so == matches them. A zero at 億, 萬 or 圓 still
                // writes the unit, so a whole zero 萬 group leaves 億萬.
                if (MoneyToChineseAlt.UNITS[pos] == "億" ||
                        MoneyToChineseAlt.UNITS[pos] == "萬" ||
                        MoneyToChineseAlt.UNITS[pos] == "圓") {
                    result += MoneyToChineseAlt.UNITS[pos];
                    preIsZero = false;
                } else {
                    preIsZero = true;
                }
            } else {
                if (preIsZero) {
                    result += "零";
                    preIsZero = false;
                }
                result += MoneyToChineseAlt.DIGITS[Integer.parseInt(String.valueOf(ch))];
                result += MoneyToChineseAlt.UNITS[pos];
            }
            pos += 1;
        }

        if (!result.endsWith("角") && !result.endsWith("分")) {
            result += "整";
        }
        // Turns that 億萬 into 億: 100000000 ends as 壹億圓整.
        result = result.replaceAll("億萬", "億");
        return result;
    }
}

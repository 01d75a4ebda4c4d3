/*
 * Spells a non-negative amount in uppercase Chinese financial numerals, down to 分. The amount is
 * rounded to whole cents, and its digits are aligned with the tail of UNITS, so the last digit
 * always lands on 分.
 */
package com.rallevel.calculator.utils;

public class MoneyToChinese {
    /**
     * 最大金额
     */
    private static final double MAX_AMOUNT = 9.99999999999999E12;

    /**
     * 单位
     */
    private static final String[] UNITS = {"万", "仟", "佰", "拾", "亿", "仟", "佰", "拾", "万", "仟", "佰", "拾", "元", "角", "分",};
    /**
     * 中文数字
     */
    private static final String[] DIGITS = {"零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖",};

    public static String toChineseAmount(double d) {
        if (d > MAX_AMOUNT) {
            return "数字太大无法处理,最大支持13位整数";
        }

        if (d < 0) {
            return "数字不能为负";
        }
        // 四舍五入到2位小数,转换成整数
        long val = Math.round(d * 100);
        // 为零的情况
        if (val == 0) {
            return "零元整";
        }
        //存储结果
        String result = "";
        //上一位是否为零
        boolean preIsZero = false;

        String input = String.valueOf(val);

        // MAX_AMOUNT times 100 has at most 15 digits, the length of UNITS, so pos starts at 0 or
        // more. For example, 1005.5 becomes 100550, starts at 仟, and yields 壹仟零伍元伍角.
        int pos = MoneyToChinese.UNITS.length - input.length();
        for (int i = 0; i < input.length(); i++) {
            char ch = input.charAt(i);
            if ('0' == ch) {
                // == works because both sides are interned string literals. A zero at 亿, 万 or 元
                // still writes its unit; any other zero sets a flag that puts one 零 before the
                // next nonzero digit.
                if (MoneyToChinese.UNITS[pos] == "亿" ||
                        MoneyToChinese.UNITS[pos] == "万" ||
                        MoneyToChinese.UNITS[pos] == "元") {

                    result += MoneyToChinese.UNITS[pos];
                    preIsZero = false;
                } else {
                    preIsZero = true;
                }
            } else {
                if (preIsZero) {
                    result += "零";
                    preIsZero = false;
                }
                result += MoneyToChinese.DIGITS[Integer.parseInt(String.valueOf(ch))];
                result += MoneyToChinese.UNITS[pos];
            }
            pos += 1;
        }

        if (!result.endsWith("角") && !result.endsWith("分")) {
            result += "整";
        }
        // This is needed when a whole 万 group is zero: 100000000 would otherwise read 壹亿万元整.
        result = result.replaceAll("亿万", "亿");
        return result;
    }
}

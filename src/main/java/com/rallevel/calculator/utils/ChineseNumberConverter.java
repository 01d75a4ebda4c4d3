/*
 * Turns a double into Chinese numeral wording for its integer part. The value is read as
 * hundredths and truncated. Its whole-unit part is split into four-digit sections; convertSection
 * spells each one, and toChinese joins them with 万 and 亿 markers, 零 fillers, a 负 sign and a 零
 * result for zero. Values beyond ±10^14 come back as Java's plain decimal text.
 */
package com.rallevel.calculator.utils;

public class ChineseNumberConverter {

    private static final String[] CHINESE_DIGITS = new String[]{"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    public static String toChinese(double num) {
        String result = "";
        if (num > 100000000000000d || num < -100000000000000d) {
            return result + num;
        }

        boolean isNegative = false;
        if (num < 0) {
            isNegative = true;
            num = num * -1;
        }

        // Scaling by 100 and casting truncates past two decimals, and the two divisions by 10
        // strip those two digits: 5.5 gives 550, then fen 0, jiao 5, and number 5.
        long number = (long) (num * 100);

        long numFen = number % 10;
        number = number / 10;
        long numJiao = number % 10;
        number = number / 10;

        long numSection;
        int[] sections = new int[20];

        int chineseLen = 0;
        int secPosition = 0;
        // This splits number into base-10000 sections, lowest first: 123456789 gives sections
        // 6789, 2345 and 1. A value under 1 gives no sections.
        while (number != 0) {
            numSection = number % 10000;
            sections[secPosition] = (int) numSection;
            chineseLen++;
            number = number / 10000;
            secPosition++;
        }

        // lastFlag records whether the most recent even-indexed section (units or 亿 level) spelled
        // to nothing. An empty 万 section then emits 零 only when the section below it had digits.
        boolean lastFlag = true;
        String sectionChinese;
        for (int i = 0; i < chineseLen; i++) {
            sectionChinese = convertSection(sections[i]);
            if (i % 2 == 0) {
                lastFlag = "".equals(sectionChinese);
            }
            if (i != 0) {
                if (i % 2 == 0) {
                    sectionChinese = sectionChinese + "亿";
                } else {
                    // For 100000005, the sections are 5, 0 and 1; the empty 万 section becomes 零,
                    // giving 一亿零五.
                    if ("".equals(sectionChinese) && !lastFlag) {
                        sectionChinese = "零";
                    } else if (sections[i-1] < 1000 && sections[i-1] > 0){
                        sectionChinese = sectionChinese + "万零";
                    } else {
                        sectionChinese = sectionChinese + "万";
                    }
                }
            }
            result = sectionChinese + result;
        }

        // With no sections, as for 0 or 0.5, the result is 零.
        if ("".equals(result)) {
            result = CHINESE_DIGITS[0];
        }
        if (isNegative) {
            result = "负" + result;
        }
        return result + "";
    }

    /**
     * Spells one section starting from its lowest digit. Each nonzero digit gets its unit, and a
     * run of zeros between nonzero digits collapses to one 零. Trailing zeros emit nothing, so 0
     * gives "" and 1010 gives 一千零一十.
     */
    private static String convertSection(int number) {
        if (number < 0 || number > 10000) {
            throw new IllegalArgumentException("参数必须是大于等于 0，小于 10000 的整数！");
        }

        String[] units = new String[]{"", "十", "百", "千"};
        String sectionChinese = "";
        int unitPos = 0;
        boolean zero = true;
        int decimalLength = new Integer(number).toString().length();

        while (unitPos < decimalLength && number != 0) {
            int value = number % 10;
            if (value == 0) {
                if (!zero) {
                    zero = true;
                    sectionChinese = CHINESE_DIGITS[value] + sectionChinese;
                }
            } else {
                zero = false;
                sectionChinese = CHINESE_DIGITS[value] + units[unitPos] + sectionChinese;
            }
            unitPos++;
            number = number / 10;
        }
        return sectionChinese;
    }
}

/*
 * Turns text into pinyin spellings. toPinyinSet maps each character to its candidate readings, and
 * combineCombinations takes the cartesian product of those lists while capitalizing each piece.
 * The results go into a HashSet, which drops duplicates but has no fixed order. The public getters
 * join that set with commas and then change its case or keep only the capital letters, so each
 * reading of a polyphonic character appears as its own comma-separated variant.
 */
package com.rallevel.calculator.utils;

import java.util.HashSet;
import java.util.Set;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtil {
    /**
     * Folds the first two rows into one row of all concatenated pairs, moves the remaining rows up
     * behind it and recurses until one row is left. For {{zhong, chong}, {qing}} this gives
     * {{ZhongQing, ChongQing}}. With fewer than two rows the input comes back untouched, so a
     * single-character input is never capitalized.
     */
    private static String[][] combineCombinations(String[][] combinations) {
        if (combinations.length < 2) {
            return combinations;
        }
        int combinationCount = combinations[0].length * combinations[1].length;

        String[] mergedCombination = new String[combinationCount];
        int count = 0;
        for (int i = 0; i < combinations[0].length; i++) {
            for (int j = 0; j < combinations[1].length; j++) {
                mergedCombination[count] = capitalize(combinations[0][i])
                        + capitalize(combinations[1][j]);
                count++;
            }
        }
        // The new array is one row shorter: rows 2..n-1 move to 1..n-2, and row 0 takes the merged
        // product.
        String[][] rest = new String[combinations.length - 1][];
        for (int i = 2; i < combinations.length; i++) {
            rest[i - 1] = combinations[i];
        }
        rest[0] = mergedCombination;
        String[][] temp = combineCombinations(rest);
        return temp;
    }

    /**
     * Returns every combination, not just the first: after full folding, the single remaining row
     * holds the complete product.
     */
    public static String[] firstCombination(String[][] combinations) {
        String[][] c = combineCombinations(combinations);
        return c[0];
    }

    /**
     * Upper-cases the first character only when it is ASCII a-z, by subtracting 32; any other
     * first character, and an empty string, pass through unchanged.
     */
    public static String capitalize(String s) {
        char[] cs = s.toCharArray();
        if (cs.length > 0 && cs[0] >= 97 && cs[0] <= 122) {
            cs[0] -= 32;
        }
        return String.valueOf(cs);
    }

    /**
     * 创建输出格式
     */
    public static HanyuPinyinOutputFormat createPinyinFormat() {
        // Lowercase, tone marks dropped, and ü written as v (e.g. lv for 绿).
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);

        return format;
    }

    public static String getPinyinAll(String source) {
        return joinPinyin(toPinyinSet(source));
    }

    /**
     * 过滤出大写
     */
    public static String filterUpperLetters(String pinyin) {
        // Keeps A-Z from each comma-separated item and ends every item, including the last, with a
        // comma, so "ZhongQing,ChongQing" becomes "ZQ,CQ,".
        String[] pinyinArray = pinyin.split(",");
        String capitalLetter = "";
        for (String str : pinyinArray) {
            char[] capitalCharArray = str.toCharArray();
            for (int i = 0; i < capitalCharArray.length; i++) {
                if (capitalCharArray[i] >= 65 && capitalCharArray[i] < 91) {
                    capitalLetter += (new String("" + capitalCharArray[i]));
                }
            }
            capitalLetter += (",");
        }
        return capitalLetter;
    }

    /**
     * Returns the same full capitalized combinations as getPinyinAll.
     */
    public static String getFirstLetters(String source) {
        return getPinyinAll(source);
    }

    public static String getCapitalInitials(String source) {
        return filterUpperLetters(getPinyinAll(source));
    }

    /**
     * 将字符串转化为小写拼音
     */
    public static String getPinyinLower(String source) {
        return joinPinyin(toPinyinSet(source)).toLowerCase();
    }

    /**
     * 将字符串转化为大写拼音
     */
    public static String getPinyinUpper(String source) {
        return joinPinyin(toPinyinSet(source)).toUpperCase();
    }

    /**
     * 连接
     */
    public static String joinPinyin(Set<String> pinyins) {
        StringBuilder stringBuilder = new StringBuilder();
        int count = 0;
        for (String string : pinyins) {
            if (count == pinyins.size() -1) {
                stringBuilder.append(string);
            } else {
                stringBuilder.append(string + ",");
            }
            count++;
        }
        return stringBuilder.toString();
    }

    public static void printDemo(String[] args) {
        System.out.println(""+getPinyinLower(""));
        System.out.println(""+getPinyinUpper(""));
        System.out.println("首字母大写输出："+getFirstLetters(""));
        System.out.println(""+getCapitalInitials(""));
        System.out.println(getPinyinLower(""));
        System.out.println(getPinyinLower(""));
    }

    public static Set<String> toPinyinSet(String source) {
        char[] charArray = source.toCharArray();

        // Blank input returns an empty set, which joins to an empty string.
        if (source == null || source.trim().equalsIgnoreCase("")) {
            return new HashSet<String>();
        }

        char[] src = source.toCharArray();

        String[][] temp = new String[source.length()][];

        for (int i = 0; i < src.length; i++) {
            char c = src[i];
            // Only characters in U+4E00..U+9FA5 are looked up. ASCII letters are kept as they are,
            // and every other character becomes an empty piece, e.g. "a1" folds to "A".
            if (String.valueOf(c).matches("[\\u4E00-\\u9FA5]")) {
                try {
                    temp[i] = PinyinHelper.toHanyuPinyinStringArray(charArray[i], createPinyinFormat());
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            } else if (((int) c >= 65 && (int) c <= 90)
                    || ((int) c >= 97 && (int) c <= 122)) {
                // 英文字母保持不变
                temp[i] = new String[]{String.valueOf(src[i])};
            } else {
                // 其他字符置空
                temp[i] = new String[]{""};
            }
        }
        String[] pingyinArray = PinyinUtil.firstCombination(temp);
        Set<String> pinyinSet = new HashSet<String>();
        for (int i = 0; i < pingyinArray.length; i++) {
            pinyinSet.add(pingyinArray[i]);
        }
        return pinyinSet;
    }
}

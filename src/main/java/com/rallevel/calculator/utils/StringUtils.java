/*
 * Static string helpers with no shared state. Several public methods build on private ones:
 * formatCsvLines splits through splitByChars and splitByDelimiters, isTrue compares through
 * equalsIgnoreCase, isHttpUrl reads the scheme from getScheme, and removeSpaces and
 * removeBackslashes call removeChars. listToString, mapToString, parseList and parseMap form a
 * text format in which a leading "L" or "M" tags a collection, "#" separates list items and "|"
 * ends each map entry.
 */
package com.rallevel.calculator.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * 字符串工具类。
 * <p>
 * 提供字符串处理相关的静态工具方法，包括：
 * <ul>
 *   <li>字符串替换、分割、裁剪</li>
 *   <li>半角/全角转换</li>
 *   <li>千分位格式化</li>
 *   <li>URL 解析（origin、host、scheme）</li>
 *   <li>集合与字符串序列化/反序列化</li>
 *   <li>字符串判空与比较</li>
 * </ul>
 *
 */
public class StringUtils {

    /** 列表元素分隔符 */
    private static final String HASH_SEPARATOR = "#";
    /** Map 键值对分隔符 */
    private static final String PIPE_SEPARATOR = "|";
    /** Map 键等号分隔符 */
    private static final String EQUALS_SEPARATOR = "=";
    /** Tab 制表符 */
    private static final String TAB_SEPARATOR = "\t";
    /** 回车换行 */
    private static final String CRLF_SEPARATOR = "\r\n";

    /** 工具类不允许实例化 */
    private StringUtils() {
    }

    /**
     * 替换字符串中所有出现的子串。
     *
     * @param string  原始字符串
     * @param search  需要被替换的子串
     * @param replace 替换后的字符串
     * @return 替换后的字符串
     */
    public static String replaceAll(String string, String search,
                                    String replace) {
        // Copies the text before each match, then the replacement, and resumes searching after the
        // match, so inserted text is never searched again. For example, "a.b.c" with "." replaced
        // by "-" gives "a-b-c".
        StringBuilder sb = new StringBuilder();

        int from = 0;
        int pos = string.indexOf(search);
        while (pos != -1) {
            sb.append(string.substring(from, pos));
            sb.append(replace);
            // When a match ends exactly at the end of the string, from jumps to the length so
            // nothing is appended after the loop.
            if (pos + search.length() < string.length()) {
                from = pos + search.length();
                pos = string.indexOf(search,
                        pos + search.length());
            } else {
                from = string.length();
                pos = -1;
            }
        }

        // Appends the tail after the last match, or the whole string when there was no match.
        if (from < string.length()) {
            sb.append(string
                    .substring(from));
        }

        return sb.toString();
    }

    /**
     * 将每个字符作为分隔符拆分字符串（内部方法）。
     */
    private static String[] splitByChars(String source, String chars) {
        // Turns each character of chars into its own one-character delimiter.
        String[] array = new String[chars.length()];
        for (int i = 0; i < chars.length(); ++i) {
            array[i] = new String(String.valueOf(chars.charAt(i)));
        }
        return splitByDelimiters(source, array);
    }

    /**
     * 按指定分隔符数组拆分字符串（内部方法）。
     * <p>
     * 算法：先收集所有分隔符出现的位置，按位置排序后拆分。
     *
     * @param source 原始字符串
     * @param delimiters 分隔符数组
     * @return 拆分后的字符串数组
     */
    private static String[] splitByDelimiters(String source,
                                              String[] delimiters) {
        Vector vector = new Vector(10);
        Vector vDels = new Vector(10);

        int startChar = 0;
        int endChar = source.length();
        // Records the start of each non-overlapping occurrence of every delimiter, along with the
        // delimiter found there, in two parallel vectors.
        for (int i = 0; i < delimiters.length; ++i) {
            int pos = source.indexOf(delimiters[i]);
            while (pos >= 0) {
                vector.addElement(new Integer(pos));
                vDels.addElement(delimiters[i]);
                pos = source.indexOf(delimiters[i],
                        pos + delimiters[i].length());
            }
        }

        // 按位置升序排列
        int size = vector.size();
        // Orders the collected positions ascending so the pieces can be cut left to right.
        for (int i = 0; i < size; ++i) {
            int min = ((Integer) vector.elementAt(i)).intValue();
            for (int j = i + 1; j < size; ++j) {
                int temp = ((Integer) vector.elementAt(j)).intValue();
                if (temp < min) {
                    Object iTemp = vector.elementAt(i);
                    vector.setElementAt(vector.elementAt(j), i);
                    vector.setElementAt(iTemp, j);
                }
            }
        }

        // 按分隔符位置拆分字符串
        String[] ps = new String[vector.size() + 1];
        // With no delimiter found, the result is a single piece holding the whole source.
        if (vector.size() == 0)
            ps[0] = source.substring(startChar, endChar);
        else {
            ps[0] = source.substring(startChar,
                    ((Integer) vector.elementAt(0)).intValue());
            int i = 1;
            // Each middle piece runs from just after the previous delimiter to the start of the
            // next one.
            for (; i < vector.size(); ++i) {
                String del = (String) vDels.elementAt(i - 1);
                ps[i] = source.substring(
                        ((Integer) vector.elementAt(i - 1)).intValue()
                                + del.length(),
                        ((Integer) vector.elementAt(i)).intValue());
            }

            String del = (String) vDels.elementAt(i - 1);
            int nStart = ((Integer) vector.elementAt(i - 1)).intValue()
                    + del.length();
            // A delimiter at the very end yields a trailing empty piece, so n delimiters give n +
            // 1 pieces. For example, "a,b," split by "," gives "a", "b" and "".
            if (nStart < source.length()) {
                ps[i] = source.substring(nStart, endChar);
            } else {
                ps[i] = "";
            }
        }
        return ps;
    }

    /**
     * 去除字符串首尾的指定字符。
     *
     * @param source 原始字符串
     * @param toBeTrimmed 要移除的字符
     * @return 去除首尾指定字符后的字符串
     */
    public static String trimChar(String source, char toBeTrimmed) {
        // Null stays null, and "" stays "".
        if (source == null)
            return null;
        if (source.length() == 0)
            return "";
        int start = 0;
        int end = source.length() - 1;
        // Walks start forward and end backward past the trim character; if they cross, the whole
        // string was that character and "" is returned. For example, "xxabx" with 'x' ends with
        // start 2 and end 3, and substring(2, 4) gives "ab".
        while (source.charAt(start) == toBeTrimmed) {
            start++;
            if (start > end)
                return "";
        }
        while (source.charAt(end) == toBeTrimmed) {
            end--;
            if (end < start)
                return "";
        }
        // end is inclusive until here, while substring needs an exclusive bound.
        end++;
        return source.substring(start, end);
    }

    /**
     * 列表转字符串（内部方法）。
     * <p>
     * 格式：序列化为以 "#" 分隔的元素，前缀 "L" 表示列表。
     *
     * @param list 列表
     * @return 序列化后的字符串
     */
    private static String listToString(List<?> list) {
        // Every kept item, including the last, is followed by "#". Null items are skipped, and
        // nested lists or maps are serialized recursively. For example, [a, b] becomes "La#b#",
        // and an empty or null list gives just "L".
        StringBuilder sb = new StringBuilder();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null && list.get(i) != "") {
                    if (list.get(i) instanceof List) {
                        sb.append(listToString((List<?>) list.get(i)));
                        sb.append(HASH_SEPARATOR);
                    } else if (list.get(i) instanceof Map) {
                        sb.append(mapToString(((Map<?, ?>) list.get(i))));
                        sb.append(HASH_SEPARATOR);
                    } else {
                        sb.append(list.get(i));
                        sb.append(HASH_SEPARATOR);
                    }
                }
            }
        }
        return "L" + sb.toString();
    }

    /**
     * Map 转字符串（内部方法）。
     * <p>
     * 格式：序列化为 "key=value|" 格式，前缀 "M" 表示 Map。
     * 嵌套的 List 和 Map 递归序列化。
     *
     * @param map 待转换的 Map
     * @return 序列化后的字符串
     */
    private static String mapToString(Map<?, ?> map) {
        StringBuilder sb = new StringBuilder();
        // Null keys are skipped. Plain values are written as key=value| using toString, while
        // nested collections are written as key, "#", the serialized collection, then "|". For
        // example, {k=v} becomes "Mk=v|".
        for (Object key : map.keySet()) {
            if (key != null) {
                Object value = map.get(key);
                if (value instanceof List) {
                    sb.append(key.toString() + HASH_SEPARATOR + listToString(((List<?>) value)));
                    sb.append(PIPE_SEPARATOR);
                } else if (value instanceof Map) {
                    sb.append(key.toString() + HASH_SEPARATOR + mapToString(((Map<?, ?>) value)));
                    sb.append(PIPE_SEPARATOR);
                } else {
                    sb.append(key.toString() + EQUALS_SEPARATOR
                            + value.toString());
                    sb.append(PIPE_SEPARATOR);
                }
            }
        }
        return "M" + sb.toString();
    }

    /**
     * 从字符串解析列表（内部方法）。
     *
     * @param string 序列化的字符串（"L" 前缀 + 元素用 "#" 分隔）
     * @return 解析后的列表
     */
    @SuppressWarnings({"unused", "unchecked"})
    private static List<Object> parseList(String string) {
        if (string == null || string.equals(""))
            return null;
        // Drops the leading tag character before splitting. split discards trailing empty strings,
        // so "La#b#" yields the items "a" and "b".
        String source = string.substring(1);
        List<Object> list = new ArrayList<Object>();
        String[] strings = source.split(HASH_SEPARATOR);
        for (String temps : strings) {
            // Items starting with "M" or "L" are parsed recursively as a map or a list; anything
            // else stays a plain string.
            if (temps.charAt(0) == 'M') {
                list.add(parseMap(temps));
            } else if (temps.charAt(0) == 'L') {
                list.add(parseList(temps));
            } else {
                list.add(temps);
            }
        }
        return list;
    }

    /**
     * 从字符串解析 Map（内部方法）。
     *
     * @param string 序列化的字符串（"M" 前缀 + "key=value|"）
     * @return 解析后的 Map
     */
    @SuppressWarnings("unused")
    private static Map<String, Object> parseMap(String string) {
        if (string == null || string.equals(""))
            return null;
        String source = string.substring(1);
        Map<String, Object> map = new HashMap<String, Object>();
        // split takes a regular expression, so "|" is escaped to be matched literally rather than
        // as alternation.
        String[] strings = source.split("\\" + PIPE_SEPARATOR);
        for (String temps : strings) {
            String[] maps = temps.split("=");
            if (maps.length >= 1) {
                // The first "="-separated part becomes the key and the second becomes the value,
                // which is checked again for an "M" or "L" tag.
                String key = maps[0];
                String value = maps[1];
                if (value.charAt(0) == 'M') {
                    map.put(key, parseMap(value));
                } else if (value.charAt(0) == 'L') {
                    map.put(key, parseList(value));
                } else {
                    map.put(key, value);
                }
            }
        }
        return map;
    }

    /**
     * 为数字字符串添加千分位分隔符。
     * <p>
     * 例如："1234567.89" → "1,234,567.89"
     * 保留负号和小数部分。
     *
     * @param string 数字字符串（支持负数和小数）
     * @return 格式化后的字符串
     */
    public static String formatThousands(String string) {
        // Removes a leading minus sign and the fractional part, groups only the integer digits,
        // then puts both back.
        boolean hasNegativeSign = false;
        if (string.startsWith("-")) {
            hasNegativeSign = true;
            string = string.substring(1);
        }
        String decimals = null;
        if (string.indexOf('.') != -1) {
            decimals = string.substring(string.indexOf('.'));
            string = string.substring(0, string.indexOf('.'));
        }
        StringBuilder sb = new StringBuilder(string);
        sb.reverse();
        // Works on the reversed digits; the step is 4 because each inserted comma lengthens the
        // text by one. For example, "1234567" reverses to "7654321", commas go in at positions 3
        // and 7 to give "765,432,1", and reversing gives "1,234,567".
        for (int i = 3; i < sb.length(); i += 4) {
            sb.insert(i, ',');
        }
        sb.reverse();
        if (hasNegativeSign)
            sb.insert(0, '-');
        if (decimals != null)
            sb.append(decimals);
        return sb.toString();
    }

    /**
     * 统计子串在字符串中出现的次数。
     *
     * @param string 原始字符串
     * @param subString 要统计的子串
     * @return 出现次数
     */

    public static int countOccurrences(String string, String subString) {
        // Counts non-overlapping matches, since each search resumes after the previous match:
        // "aaaa" contains "aa" twice.
        int occurrences = 0;
        int index = 0;
        while (true) {
            index = string.indexOf(subString, index);
            if (index == -1)
                break;
            index += subString.length();
            occurrences++;
        }
        return occurrences;
    }

    /**
     * 忽略大小写判断字符串是否以指定后缀结尾。
     */
    public static boolean endsWithIgnoreCase(String string, String endsWith) {
        return string.toLowerCase().endsWith(endsWith.toLowerCase());
    }

    /**
     * 忽略大小写比较两个字符串是否相等。
     * <p>
     * 两个都为 null 时返回 true，一个为 null 返回 false。
     */
    private static boolean equalsIgnoreCase(String s1, String s2) {
        if (s1 == null && s2 == null)
            return true;
        else if (s1 == null || s2 == null)
            return false;
        else
            return s1.toLowerCase().equals(s2.toLowerCase());
    }

    /**
     * 从 URL 中提取 origin（scheme + host + 端口）。
     * <p>
     * 例如 "https://example.com:8080/path?q=1" → "https://example.com:8080"
     * 截取到 scheme 之后的第一个 "/" 为止，没有 "/" 时原样返回。
     *
     * @param url 完整的 URL
     * @return origin 部分，无路径时返回原始 URL
     */
    public static String getOrigin(String url) {
        // Only an http or https prefix is skipped before looking for the first "/"; any other
        // input is searched from index 0.
        int start = 0;
        if (url.startsWith("https://"))
            start = "https://".length();
        else if (url.startsWith("http://"))
            start = "http://".length();

        String uri = url.substring(start);
        int idx = uri.indexOf('/');
        if (idx >= 0)
            return url.substring(0, idx + start);
        else
            return url;
    }

    /**
     * 从 URL 字符串中提取主机名。
     * <p>
     * 例如 scheme = "https"，url = "https://example.com:8080/path" → "example.com"
     * 会去除 scheme、端口号和路径部分。
     *
     * @param url 完整的 URL
     * @param scheme 协议名（如 "http"、"https"）
     * @return 主机名（不含 scheme、端口、路径）
     */
    public static String getHostName(String url, String scheme) {
        // The prefix is removed only when the URL starts with scheme plus "://". Cutting at the
        // first ":" also removes any path after a port, so the later "/" search matters only when
        // there is no port.
        if (url.startsWith(scheme + "://"))
            url = url.substring((scheme + "://").length(), url.length());
        int idx = url.indexOf(':');
        if (idx >= 0)
            url = url.substring(0, idx);
        idx = url.indexOf('/');
        if (idx >= 0)
            return url.substring(0, idx);
        return url;

    }

    /**
     * 查找第一个换行符 "\n" 的位置。
     *
     * @param string 待搜索的字符串
     * @return 换行符下一个字符的位置，未找到返回 -1
     */
    public static int nextLineIndex(String string) {
        int index = 0;
        for (;;) {
            index = string.indexOf("\n", index);
            if (index == -1)
                return index;
            while (string.charAt(index) == '\r')
                index++;
            if (string.charAt(index) == '\n') {
                index++;
                return index;
            }
        }
    }

    /**
     * 格式化 CSV 行。
     * <p>
     * 使用逗号分割，除首行外每行前加 Tab，每行末尾加 CRLF。
     *
     * @param string 待格式化的字符串
     * @return 格式化后的字符串
     */
    public static String formatCsvLines(String string) {
        // Cuts the string at every comma. Each line keeps its trailing comma except the last,
        // lines after the first start with a tab, and every line ends with CRLF. For example,
        // "a,b" becomes "a,\r\n\tb\r\n".
        String[] subStrings = splitByChars(string, ",");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < subStrings.length; ++i) {

            sb.append(
                    (i == 0 ? "" : TAB_SEPARATOR) + (subStrings[i] + ((i != subStrings.length - 1) ? "," : "")) + CRLF_SEPARATOR);
        }
        return sb.toString();
    }

    /**
     * 全角字符转半角字符。
     * <p>
     * 范围 U+FF01 ~ U+FF5E（对应 ASCII '!' ~ '~'），减去 0xFEE0 转换为半角。
     * 全角空格 U+3000 转为半角空格。
     *
     * @param string 待转换的字符串
     * @return 转换后的字符串
     */
    public static String toHalfWidth(String string) {
        // Null, whitespace-only and "null" inputs are returned unchanged.
        if (isBlank(string))
            return string;
        char[] b = string.toCharArray();
        for (int i = 0; i < b.length; ++i) {
            // 12288 is the ideographic space U+3000. Codes 65281 to 65374 shift down by 65248, so
            // full-width 'Ａ' (65313) becomes 'A' (65). All other characters are left as they are.
            if (b[i] == 12288)
                b[i] = 32;
            else if (b[i] >= 65281 && b[i] <= 65374)
                b[i] -= 65248;
            else
                b[i] = b[i];
        }
        return new String(b);
    }

    /**
     * 判断字符串是否为 "true"（忽略大小写）。
     *
     * @param string 待检查的字符串
     * @return 是 "true" 字符串返回 true，否则返回 false
     */
    public static boolean isTrue(String string) {
        // Only a case-insensitive "true" passes, so "TRUE" and "True" return true, while " true"
        // with a leading space does not.
        if (string == null || string.equals(""))
            return false;
        return equalsIgnoreCase(string, "true");
    }

    /**
     * 从 URL 提取协议名。
     *
     * @param url 完整的 URL
     * @return 协议名（如 "http"、"https"），未找到返回 null
     */
    private static String getScheme(String url) {
        String scheme = null;
        int idx = url.indexOf("://");
        // idx > 0 requires at least one character before "://", so a string starting with "://"
        // has no scheme.
        if (idx > 0) {
            scheme = url.substring(0, idx);
        }
        return scheme;
    }

    /**
     * 将 Vector 转换为 String 数组。
     */
    public static String[] vectorToArray(Vector v) {
        if (v == null) {
            return null;
        }
        // Each element is cast to String, so a non-String element throws ClassCastException.
        String[] x = new String[v.size()];
        for (int i = 0; i < v.size(); i++) {
            x[i] = (String) v.elementAt(i);
        }
        return x;
    }

    /**
     * 将数组转换为 Vector。
     */
    public static Vector arrayToVector(Object[] array) {
        // array must be non-null; its elements are added in order, including any nulls.
        Vector v = new Vector(array.length);
        for (Object s : array) {
            v.addElement(s);
        }
        return v;
    }

    /**
     * 半角字符转全角字符。
     * <p>
     * 范围 '!' ~ '~' 加上 0xFEE0 转换为全角，空格转为全角空格 U+3000。
     *
     * @param string 待转换的字符串
     * @return 转换后的字符串
     */
    public static String toFullWidth(String string) {
        if (isBlank(string))
            return string;
        char[] b = string.toCharArray();
        for (int i = 0; i < b.length; ++i) {
            // Reverses toHalfWidth: a space becomes U+3000, and '!' to '~' (33 to 126) shift up by
            // 65248, so 'A' (65) becomes 65313.
            if (b[i] == 32)
                b[i] = 12288;
            else if (b[i] >= 33 && b[i] <= 126)
                b[i] += 65248;
            else
                b[i] = b[i];
        }
        return new String(b);
    }

    /** null or "" (unlike isBlank, spaces and "null" count as text). */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * 判断字符串是否为空白。
     * <p>
     * null 值返回 true；去除首尾空白后为空串或 "null" 返回 true。
     *
     * @param s 待检查的字符串
     * @return 为空或 "null" 返回 true，否则返回 false
     */
    public static boolean isBlank(String s) {
        if (s == null) {
            return true;
        }
        if (s.trim().equals("")) {
            return true;
        }
        if (s.trim().equals("null")) {
            return true;
        }
        return false;
    }

    /**
     * 判断 URL 是否为 HTTP/HTTPS 协议。
     *
     * @param url 待检查的 URL
     * @return scheme 为 http 或 https 返回 true，否则（包括无 scheme）返回 false
     */
    public static boolean isHttpUrl(String url) {

        String scheme = getScheme(url);
        if (scheme == null) {
            return false;
        }

        return scheme.equals("http") || scheme.equals("https");
    }

    /**
     * 将字符串数组用分隔符连接。
     *
     * @param s 字符串数组
     * @param delimiter 分隔符
     * @return 连接后的字符串
     */
    public static String join(String s[], String delimiter) {
        // The array needs at least one element, since the first is copied before the loop. A
        // single element is returned without any delimiter.
        StringBuilder buffer = new StringBuilder(s[0]);
        for (int i = 1, len = s.length; i < len; ++i) {
            buffer.append(delimiter);
            buffer.append(s[i]);
        }
        return buffer.toString();
    }

    /**
     * 移除字符串中的反斜杠（\）。
     */
    public static String removeBackslashes(String s) {
        return removeChars(s, '\\');
    }

    /**
     * 移除字符串中的空格。
     *
     * @see #removeBackslashes(String)
     */
    public static String removeSpaces(String s) {
        return removeChars(s, ' ');
    }

    /**
     * 移除字符串中所有指定字符。
     */
    private static String removeChars(String s, char c) {

        if (s == null) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        sb.append(s);
        // Runs from the end so that deleting a character does not shift the indices still to be
        // visited.
        for (int i = sb.length() - 1; i >= 0; --i) {

            if (c == sb.charAt(i)) {
                sb.deleteCharAt(i);
            }
        }

        return sb.toString();
    }

    /**
     * 移除 URL 中的端口号。
     * <p>
     * 例如 scheme="https", url="https://example.com:8080/path" → "https://example.com/path"
     *
     * @param url 完整的 URL
     * @param scheme 协议名
     * @return 移除端口后的 URL
     */
    public static String removePort(String url, String scheme) {
        int from = 0;
        if (url.startsWith(scheme + "://"))
            from = (scheme + "://").length();
        int idxColon = url.indexOf(':', from);
        int idxEnd = url.length();
        for (char c : new char[] {'/', '?', '#'}) {
            int i = url.indexOf(c, from);
            if (i >= 0 && i < idxEnd)
                idxEnd = i;
        }
        if (idxColon >= 0 && idxColon < idxEnd) {
            int idxSlash = url.indexOf('/', idxColon);
            // The port digits are cut up to the next '/', which is kept along with the rest of the
            // path.
            if (idxSlash >= 0) {
                url = url.substring(0, idxColon) + url.substring(idxSlash);
            } else {
                // 端口后没有路径
                url = url.substring(0, idxColon);
            }
        }
        return url;
    }

    /**
     * 替换字符串中的指定字符。
     *
     * @param arg 原始字符串
     * @param oldChar 被替换的字符
     * @param newChar 替换后的字符
     * @return 替换后的字符串
     */
    public static String replaceChar(String arg, char oldChar, char newChar) {
        // Replaces every occurrence of oldChar in one pass over a copy of arg.
        StringBuilder sb = new StringBuilder(arg);
        for (int i = 0; i < sb.length(); i++) {
            if (sb.charAt(i) == oldChar) {
                sb.setCharAt(i, newChar);
            }
        }
        return sb.toString();
    }
}

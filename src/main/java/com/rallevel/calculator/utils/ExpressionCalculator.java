package com.rallevel.calculator.utils;

import java.math.RoundingMode;
import java.text.NumberFormat;

/**
 * Evaluates the text of custom functions and their arguments. Operators may be ASCII or
 * full-width (+ - * / × ÷ ＋ －), with brackets and numbers in plain or E notation ("1.0E7").
 * evaluateNumber also knows the keys of the scientific keypad: sin cos tan asin acos atan ln lg,
 * mod, ^, !, %, π and e, with implicit × as in "2π" or "3(1+2)". Any malformed text, division by
 * zero or value outside a function's domain throws.
 */
public class ExpressionCalculator {

    private final String text;
    private final boolean degrees;
    private int pos;

    private ExpressionCalculator(String text, boolean degrees) {
        this.text = text.replace('＋', '+').replace('－', '-').replace('×', '*').replace('÷', '/').replace(" ", "");
        this.degrees = degrees;
    }

    public static double calculate(String expression) throws Exception {
        return new ExpressionCalculator(expression, false).parse();
    }

    public static double evaluate(String expression) throws Exception {
        return new ExpressionCalculator(expression, false).parse();
    }

    /**
     * degrees: angles of sin, cos and tan are read in degrees, and asin, acos and atan answer in
     * degrees.
     */
    public static double evaluateNumber(String expression, boolean degrees) throws Exception {
        return new ExpressionCalculator(expression, degrees).parse();
    }

    /**
     * Two decimals with grouping, e.g. 1234.5 → "1,234.50".
     */
    public static String formatAmount(double amount) {
        NumberFormat format = NumberFormat.getInstance();
        format.setMaximumFractionDigits(2);
        format.setMinimumFractionDigits(2);
        format.setRoundingMode(RoundingMode.HALF_UP);
        format.setGroupingUsed(true);
        return format.format(amount);
    }

    private double parse() throws Exception {
        double value = sum();
        if (pos != text.length()) {
            throw new Exception("表达式异常");
        }
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            throw new Exception("计算错误");
        }
        return value;
    }

    private boolean eat(String token) {
        if (text.startsWith(token, pos)) {
            pos += token.length();
            return true;
        }
        return false;
    }

    private double sum() throws Exception {
        double value = product();
        while (true) {
            if (eat("+")) {
                value += product();
            } else if (eat("-")) {
                value -= product();
            } else {
                return value;
            }
        }
    }

    private double product() throws Exception {
        double value = unary();
        while (true) {
            if (eat("*")) {
                value *= unary();
            } else if (eat("/")) {
                double divisor = unary();
                if (divisor == 0) {
                    throw new Exception("除数不能为0");
                }
                value /= divisor;
            } else if (eat("mod")) {
                double divisor = unary();
                if (divisor == 0) {
                    throw new Exception("除数不能为0");
                }
                value %= divisor;
            } else if (pos < text.length() && startsOperand()) {
                // implicit multiplication: "2π", "3(1+2)", "2sin30"
                value *= power();
            } else {
                return value;
            }
        }
    }

    private double unary() throws Exception {
        if (eat("-")) {
            return -unary();
        }
        if (eat("+")) {
            return unary();
        }
        return power();
    }

    private double power() throws Exception {
        double base = postfix();
        if (eat("^")) {
            return Math.pow(base, unary());
        }
        return base;
    }

    private double postfix() throws Exception {
        double value = primary();
        while (true) {
            if (eat("!")) {
                if (value < 0 || value > 170 || value != Math.floor(value)) {
                    throw new Exception("阶乘参数错误");
                }
                double f = 1;
                for (int i = 2; i <= value; i++) {
                    f *= i;
                }
                value = f;
            } else if (eat("%")) {
                value /= 100;
            } else {
                return value;
            }
        }
    }

    private boolean startsOperand() {
        char c = text.charAt(pos);
        return Character.isDigit(c) || c == '.' || c == '(' || c == 'π' || c == 'e'
                || text.startsWith("sin", pos) || text.startsWith("cos", pos) || text.startsWith("tan", pos)
                || text.startsWith("asin", pos) || text.startsWith("acos", pos) || text.startsWith("atan", pos)
                || text.startsWith("ln", pos) || text.startsWith("lg", pos);
    }

    private double primary() throws Exception {
        if (eat("(")) {
            double value = sum();
            if (!eat(")")) {
                throw new Exception("括号不匹配");
            }
            return value;
        }
        if (eat("π")) {
            return Math.PI;
        }
        if (eat("asin")) {
            return inverse(Math.asin(domain(unary(), -1, 1)));
        }
        if (eat("acos")) {
            return inverse(Math.acos(domain(unary(), -1, 1)));
        }
        if (eat("atan")) {
            return inverse(Math.atan(unary()));
        }
        if (eat("sin")) {
            return Math.sin(angle(unary()));
        }
        if (eat("cos")) {
            return Math.cos(angle(unary()));
        }
        if (eat("tan")) {
            double a = unary();
            if (degrees ? Math.abs(a) % 180 == 90 : Math.abs(Math.cos(a)) <= Math.ulp(a)) {
                throw new Exception("正切无意义");
            }
            return Math.tan(angle(a));
        }
        if (eat("ln")) {
            return Math.log(positive(unary()));
        }
        if (eat("lg")) {
            return Math.log10(positive(unary()));
        }
        if (eat("e")) {
            return Math.E;
        }
        int start = pos;
        while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.')) {
            pos++;
        }
        if (pos < text.length() && text.charAt(pos) == 'E') {
            pos++;
            if (pos < text.length() && (text.charAt(pos) == '-' || text.charAt(pos) == '+')) {
                pos++;
            }
            while (pos < text.length() && Character.isDigit(text.charAt(pos))) {
                pos++;
            }
        }
        if (start == pos) {
            throw new Exception("表达式异常");
        }
        return Double.parseDouble(text.substring(start, pos));
    }

    private double angle(double a) {
        return degrees ? Math.toRadians(a) : a;
    }

    private double inverse(double radians) {
        return degrees ? Math.toDegrees(radians) : radians;
    }

    private static double domain(double v, double min, double max) throws Exception {
        if (v < min || v > max) {
            throw new Exception("超出定义域");
        }
        return v;
    }

    private static double positive(double v) throws Exception {
        if (v <= 0) {
            throw new Exception("超出定义域");
        }
        return v;
    }
}

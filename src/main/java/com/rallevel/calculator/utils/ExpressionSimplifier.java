package com.rallevel.calculator.utils;

import java.util.List;

/**
 * Works out the fraction calculator's expression. An operand is "w", "n/d" or "w_n/d", with a
 * leading "-" for a negative one ("-_n/d" when there is no whole part); two operands are joined by
 * " + ", " S " (minus), " × " or " ÷ ". The answer is reduced and written in the same form: "5",
 * "2/3", "-_2/3" or "1_1/2". Each step goes into steps, either as "a X b" or as one operand whose
 * numerator and denominator may hold A, S, M, D for + - × ÷, e.g. "21A8/12". Malformed text, a zero
 * denominator, division by zero or a number too large gives "".
 */
public class ExpressionSimplifier {

    public static String simplify(String expression, List<String> steps) {
        try {
            String[] parts = expression.trim().split(" ");
            if (parts.length == 1) {
                long[] a = parse(parts[0]);
                return reduce(a[0], a[1], steps);
            }
            if (parts.length != 3) {
                return "";
            }
            long[] a = parse(parts[0]);
            long[] b = parse(parts[2]);
            String op = parts[1];
            if (isMixed(parts[0]) || isMixed(parts[2])) {
                steps.add(text(a[0], a[1]) + " " + op + " " + text(b[0], b[1]));
            }
            long num;
            long den;
            if (op.equals("+") || op.equals("S")) {
                long l = Math.multiplyExact(a[1] / new GcdLcm().gcd(a[1], b[1]), b[1]);
                long ka = l / a[1];
                long kb = l / b[1];
                long na = Math.multiplyExact(a[0], ka);
                long nb = Math.multiplyExact(b[0], kb);
                if (ka != 1 || kb != 1) {
                    steps.add(a[0] + "M" + ka + "/" + a[1] + "M" + ka + " " + op + " " + b[0] + "M" + kb + "/" + b[1] + "M" + kb);
                    steps.add(na + "/" + l + " " + op + " " + nb + "/" + l);
                }
                steps.add(na + (op.equals("+") ? "A" : "S") + bracket(nb) + "/" + l);
                num = op.equals("+") ? Math.addExact(na, nb) : Math.subtractExact(na, nb);
                den = l;
            } else if (op.equals("×") || op.equals("÷")) {
                if (op.equals("÷")) {
                    if (b[0] == 0) {
                        return "";
                    }
                    // dividing is multiplying by the reciprocal, its sign kept in the numerator
                    long rn = b[0] < 0 ? -b[1] : b[1];
                    b = new long[]{rn, Math.abs(b[0])};
                    steps.add(text(a[0], a[1]) + " × " + text(b[0], b[1]));
                }
                steps.add(a[0] + "M" + bracket(b[0]) + "/" + a[1] + "M" + b[1]);
                num = Math.multiplyExact(a[0], b[0]);
                den = Math.multiplyExact(a[1], b[1]);
            } else {
                return "";
            }
            return reduce(num, den, steps);
        } catch (RuntimeException e) {
            return "";
        }
    }

    /**
     * Improper fraction {numerator, denominator} of one operand; the denominator is positive.
     */
    private static long[] parse(String s) {
        boolean negative = s.startsWith("-");
        if (negative) {
            s = s.substring(1);
        }
        long whole = 0;
        long num = 0;
        long den = 1;
        int u = s.indexOf('_');
        int slash = s.indexOf('/');
        if (slash >= 0) {
            num = Long.parseLong(s.substring(u + 1, slash));
            den = Long.parseLong(s.substring(slash + 1));
            if (u > 0) {
                whole = Long.parseLong(s.substring(0, u));
            }
        } else {
            whole = Long.parseLong(u >= 0 ? s.substring(0, u) : s);
        }
        if (den <= 0 || num < 0 || whole < 0) {
            throw new ArithmeticException("denominator");
        }
        long n = Math.addExact(Math.multiplyExact(whole, den), num);
        return new long[]{negative ? -n : n, den};
    }

    private static boolean isMixed(String s) {
        return s.contains("_") || !s.contains("/");
    }

    private static String text(long num, long den) {
        return num + "/" + den;
    }

    private static String bracket(long n) {
        return n < 0 ? "(" + n + ")" : String.valueOf(n);
    }

    private static String reduce(long num, long den, List<String> steps) {
        steps.add(text(num, den));
        if (num == 0) {
            return "0";
        }
        long g = new GcdLcm().gcd(Math.abs(num), den);
        if (g > 1) {
            steps.add(num + "D" + g + "/" + den + "D" + g);
            num /= g;
            den /= g;
            steps.add(text(num, den));
        }
        if (den == 1) {
            return String.valueOf(num);
        }
        long whole = Math.abs(num) / den;
        long rest = Math.abs(num) % den;
        if (whole == 0) {
            return (num < 0 ? "-_" : "") + rest + "/" + den;
        }
        return (num < 0 ? "-" : "") + whole + "_" + rest + "/" + den;
    }
}

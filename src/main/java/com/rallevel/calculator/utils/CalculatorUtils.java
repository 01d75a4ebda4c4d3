/*
 * Static helpers behind a calculator keypad: they edit the expression shown in a TextView/EditText
 * as keys arrive, rewrite that text into a compact internal form, evaluate it with two parallel
 * stacks and format the number for display. normalizeExpression produces the single-letter form
 * (s, c, t, x, y, z, g, l, m, ✔, "-1×") that evaluateExpression scans, and evaluate,
 * evaluatePlainText, evaluateToString and evaluateSafely wrap that evaluator with different error
 * handling. Static fields hold state shared across calls: tokenStack with stackSize records
 * entered tokens for checkOperatorSequence, deleteChar and the percent rewrite, flags such as
 * inputReset and replaceOnInput record the input mode, and toast/toastText hold one custom toast
 * that initCustomToast must build before use. Further helpers expand user-defined functions into
 * numbers, turn amounts into money text, fill history rows, show key help dialogs and compute
 * loan-dialog values.
 */
package com.rallevel.calculator.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Vibrator;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rallevel.calculator.App;
import com.rallevel.calculator.InputCallback;
import com.rallevel.calculator.R;
import com.rallevel.calculator.ScienceFragment;
import com.rallevel.calculator.SettingsActivity;
import com.rallevel.calculator.SimpleFragment;
import com.rallevel.calculator.activity.ADActivity;
import com.rallevel.calculator.activity.CarLoanActivity;
import com.rallevel.calculator.adapter.ButtonGridAdapter;
import com.rallevel.calculator.view.FunctionTipDialog;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.model.HistoryGroup;
import app.model.HistoryRecord;
import model.Algorithm;
import app.prefs.AppSettings;

/**
 * Every member is static, so the fields below are process-wide state shared by every screen
 * calling these helpers; the methods touch views, so they belong on the Android UI thread.
 */
public class CalculatorUtils {

    /**
     * Set true when deleteChar resets the display to "0"; handleInput always leaves it false when
     * it returns, even on paths that set it true along the way.
     */
    public static boolean inputReset = true;
    /**
     * The custom toast built by initCustomToast; toastText below is the TextView inside its
     * layout, so callers set text there and then call show().
     */
    public static Toast toast;
    public static TextView toastText;
    /**
     * Count of filled slots in tokenStack; checkOperatorSequence scans indexes 0 to stackSize-1,
     * and deleteChar lowers it by one per deletion or sets it to zero when the display resets.
     */
    public static int stackSize;
    /**
     * Filled by handleInput from the second-last display character; when the display has only one
     * character it is not reassigned and keeps the value from an earlier call.
     */
    private static String lastOperator; // last operator(+ - × ÷)
    private static String lastOperand;// last number+history operator,but doesn't contain last operator
    public static EditText inputEdit;
    /**
     * Set at the end of handleInput and deleteChar to the display TextView those calls were given.
     */
    public static TextView lastDisplay;
    /**
     * π from 4·atan(1); evaluateExpression uses it to convert degrees to radians and back.
     */
    private static double pi = Math.atan(1.0) * 4.0;
    /**
     * Cleared by checkOperatorSequence when the previous token and the pressed key form a rejected
     * pair; handleInput and deleteChar set it back to true.
     */
    public static boolean replaceOnInput = true;
    /**
     * Set true by handleInput each time it writes input after a result (the equalsFlag path).
     */
    public static boolean inputFlag = true;
    /**
     * Fixed store of 1000 entered tokens such as digits, ".", operators and function names; only
     * slots below stackSize count, and writers index it by stackSize, so stackSize must stay below
     * 1000.
     */
    public static java.lang.String[] tokenStack = new java.lang.String[1000];

    private static final int maxDigits = 500;

    /**
     * Alias of evaluateExpression: angleMode true reads trigonometric input as degrees, showError
     * toasts failures, and the result is the formatted number or null.
     */
    public static String evaluate(String expressionText, Context context, boolean angleMode, boolean showError) {
        return evaluateExpression(expressionText, context, angleMode, showError);
    }

    /**
     * Rewrites display text into the form evaluateExpression scans: function names shrink to one
     * letter, π and e become decimal literals, implicit products get an explicit ×, and each minus
     * becomes "-1×". Example: "2sin30" → "2s30" → "2×s30". The input must be non-empty, because
     * charAt(0) is read below.
     */
    public static String normalizeExpression(String expressionText) {
        // Order matters: asin, acos and atan are mapped before sin, cos and tan, so "asin" becomes
        // "x" and not "a" plus "s". Products with constants get an × before π and e are expanded
        // ("2π" → "2×π" → "2×3.141592653589"), and a digit run before √ becomes the root marker ✔
        // before the digit-then-function rule can insert ×, so "3√8" means the cube root of 8.
        // "×-" and "÷-" become "×(-1)×" and "×(-1)÷", so "2×-3" carries its sign as a factor.
        expressionText = expressionText
                .replaceAll("asin", "x")
                .replaceAll("acos", "y")
                .replaceAll("atan", "z")
                .replaceAll("sin", "s")
                .replaceAll("cos", "c")
                .replaceAll("tan", "t")
                .replaceAll("lg", "g")
                .replaceAll("ln", "l")
                .replaceAll("mod", "m")
                .replaceAll("(([0-9])+)(π)", "$1×$3")//数字后面跟倍数,2π,3π.......
                .replaceAll("(π)(([0-9]))", "$1×$3")
                .replaceAll("(([0-9])+)(e)", "$1×$3")//e为欧拉数 2.7左右
                .replaceAll("(e)(([0-9]))", "$1×$3")
                .replaceAll("(%|!)(e|π)", "$1×$2")//后面连乘特殊常数 加×,普通数据不处理
                .replaceAll("π", "3.141592653589")
                .replaceAll("e", "2.718281828459")
                .replaceAll("\\.\\.", ".")
                .replaceAll("×-", "×(-1)×")
                .replaceAll("÷-", "×(-1)÷")
                .replaceAll("(([0-9])+)(√)", "$1✔")//数字后跟根号 数字✔
                .replaceAll("(([0-9])+)(x|y|z|s|c|t|l|g|√)", "$1×$3")//数字后跟三角等特殊函数或根号（数字sin123）
                .replaceAll("(([0-9])+)(\\()", "$1×$3")//数字后跟左括号，补×
                .replaceAll("\\)\\(", ")×(")//)(
                .replaceAll("%(\\(|x|y|z|s|c|t|l|g)", "%×$1")//%跟在其他函数后面加功能×
                .replaceAll("!([(xyzsctlg])", "!×$1")
                .replaceAll("(([0-9])+)%(([0-9])+)", "$1%×$3")//123%123
                .replaceAll("(([0-9])+)!(([0-9])+)", "$1!×$3")//123!123
                .replaceAll("\\)([0-9]+)", ")×$1")//)234
                .replaceAll("\\)(x|y|z|s|c|t|l|g|√)", ")×$1");//)√,)sin=>)×sin

        // A leading +, × or ÷ has no left operand and is dropped ("+5" → "5", "×3" → "3"); a
        // leading "-" stays as the sign of the first number.
        char operation = String.valueOf(expressionText.charAt(0)).equals("+") ? '+' :
                String.valueOf(expressionText.charAt(0)).equals("×") ? '×' :
                        String.valueOf(expressionText.charAt(0)).equals("÷") ? '÷' : 0;
        //替换第一个运算符，例如:+123,×123,÷123,替换+,×,÷
        if (operation != 0) {
            expressionText = expressionText.substring(1, expressionText.length());
        }

        // A trailing minus has no operand, so it is cut unless it is the whole text: "7-" → "7",
        // while a lone "-" goes on to the next check.
        if (expressionText.length() > 1 && expressionText.substring(expressionText.length() - 1, expressionText.length()).equals("-")) {
            expressionText = expressionText.substring(0, expressionText.length() - 1);
        }
        String result;
        // A lone "-" becomes "0"; otherwise each "-" becomes "-1×", so "5-3" → "5-1×3", which the
        // evaluator reads as 5 − (1×3) = 2, and "-5" → "-1×5", where the leading sign makes the 1
        // negative.
        if (expressionText.length() == 1 && expressionText.equals("-")) {
            result = expressionText.replace("-", "0");
        } else if (expressionText.indexOf("-") != -1) {
            result = expressionText.replaceAll("-", "-1×");
        } else {
            result = expressionText;
        }

        //结尾为×(-1×1×)或÷(-1×1×)时替换为×1
        if (result.length() > 8) {
            String substringEnd = result.substring(result.length() - 8, result.length());
            if (substringEnd.equals("×(-1×1×)") || substringEnd.equals("÷(-1×1×)")) {
                substringEnd = "×1";
            }
            result = result.substring(0, result.length() - 8) + substringEnd;
        }
        return result;
    }

    /**
     * Returns the localized today or yesterday label when a "year-month-day" string matches the
     * device date or the day before; other text, a wrong number of parts, or a part that fails to
     * parse (its exception is swallowed) returns the input unchanged.
     */
    private static String formatDateLabel(Context context, String dateStr) {
        try {
            if (!TextUtils.isEmpty(dateStr) && dateStr.contains("-")) {
                String[] parts = dateStr.split("-");
                if (parts.length == 3) {
                    Calendar calendar = Calendar.getInstance();
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH) + 1;
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    // Month from Calendar is zero-based, hence the +1 above, so the parts compare
                    // as written, e.g. a month part "3" against March.
                    if (year == Integer.valueOf(parts[0])
                            && month == Integer.valueOf(parts[1])
                            && day == Integer.valueOf(parts[2])) {
                        return context.getString(R.string.r_today);
                    }
                    // Going back one day through Calendar handles month and year boundaries, so
                    // the first of a month is compared with the last day of the month before.
                    calendar.add(Calendar.DAY_OF_MONTH, -1);
                    year = calendar.get(Calendar.YEAR);
                    month = calendar.get(Calendar.MONTH) + 1;
                    day = calendar.get(Calendar.DAY_OF_MONTH);
                    if (year == Integer.valueOf(parts[0])
                            && month == Integer.valueOf(parts[1])
                            && day == Integer.valueOf(parts[2])) {
                        return context.getString(R.string.r_yesterday);
                    }
                }
            }
        } catch (Exception ignore) {
        }
        return dateStr;
    }

    /**
     * 百分比符号处理
     *
     * @param type               为copy时不播放按键音
     * @param buttonText         按键
     * @param expressionText     表达式
     * @param inputEditText      命令行输入框
     * @param displayText        显示屏展示文本
     * @param fromEvaluate       是否处理百分比
     * @param isVib              按键震动开关
     * @param equalsFlag         等号标志
     * @param stackSize          记号栈大小
     * @param player             按键音播放
     * @param calculatorFragment 输入框回调
     */
    @TargetApi(16)
    public static boolean applyPercentInput(String type, String buttonText, String expressionText, EditText inputEditText, TextView displayText, boolean fromEvaluate, boolean isVib, boolean equalsFlag, int stackSize, CalculatorSoundPlayer player, InputCallback calculatorFragment) {
        // Turns the number at the cursor, or the last number, into its percent value by moving the
        // decimal point two places left in the text, e.g. "125" → "1.25", "5" → "0.05", "12.5" →
        // "0.125", then hands the field to calculatorFragment.bindInputField. Returns false only
        // when the key is not "%" (after its sound plays); every handled, skipped or failed
        // percent path returns true. The stackSize parameter hides the static field, so increments
        // below change only the value passed to bindInputField, while tokenStack itself is the
        // shared array.
        String indexText;
        // Cursor-inside branch: taken only when the cursor is visible and not at the end of the
        // display; the text left of the cursor is rewritten and the text after it is kept.
        if (inputEditText.isCursorVisible() && getCursorPosition(inputEditText) != displayText.getText().toString().length()) {
            try {
                if (buttonText.equals("%")) {
                    // A cursor at position 0 has no number to its left, so the field is only
                    // re-bound.
                    int suoyin = getCursorPosition(inputEditText);
                    if (suoyin == 0) {//光标在首位
                        calculatorFragment.bindInputField(inputEditText, fromEvaluate, isVib, equalsFlag, stackSize, player);
                        return true;
                    }
                    // Text right of the cursor is carried over unchanged and re-appended after the
                    // rewritten part.
                    if (suoyin == displayText.getText().toString().length()) {
                        indexText = "";
                    } else {
                        indexText = expressionText.substring(suoyin, expressionText.length());//光标之后的文本
                    }
                    // beforeText is everything left of the cursor; its last number is the one that
                    // gets converted.
                    String beforeText = expressionText.substring(0, suoyin);
                    // Conversion runs only when fromEvaluate is set and some text precedes the
                    // cursor; otherwise the branch near the end just re-binds the field.
                    if (fromEvaluate && !TextUtils.isEmpty(beforeText)) {
                        int lastAdd = beforeText.lastIndexOf("+");
                        int lastMinus = beforeText.lastIndexOf("-");
                        int lastMultiply = beforeText.lastIndexOf("×");
                        int lastDivide = beforeText.lastIndexOf("÷");
                        // No +, -, × or ÷ before the cursor means the whole prefix is a single
                        // number.
                        if (lastAdd == -1 && lastMinus == -1 && lastMultiply == -1 && lastDivide == -1) {
                            // Decimal prefix: the integer digits move two places and the old
                            // fraction digits follow, e.g. "3.5" → "0.035", "12.5" → "0.125",
                            // "1234.5" → "12.345".
                            if (beforeText.contains(".")) {
                                int index = beforeText.indexOf(".");
                                int nextIndex = index + 1;
                                if (nextIndex != beforeText.length()) {
                                    String leftPoint = beforeText.substring(0, index);
                                    String rightPoint = beforeText.substring(nextIndex, beforeText.length());
                                    String weishu;
                                    if (leftPoint.length() == 1) {
                                        weishu = "0.0" + leftPoint + rightPoint;
                                    } else if (leftPoint.length() == 2) {
                                        weishu = "0." + leftPoint + rightPoint;
                                    } else {
                                        int left = leftPoint.length();
                                        String equalsText0 = leftPoint.substring(0, left - 2);
                                        String equalsText1 = leftPoint.substring(left - 2, left);
                                        weishu = equalsText0 + "." + equalsText1 + rightPoint;
                                    }
                                    inputEditText.setText(weishu + indexText);
                                    // The cursor is put right after the rewritten number, ahead of
                                    // the carried-over text.
                                    inputEditText.setSelection(weishu.length());//调整光标
                                } else {
                                    // Prefix ending in a bare point: "12." → "0.12", "3." →
                                    // "0.03", "123." → "1.23".
                                    String leftPoint = beforeText.substring(0, index);
                                    if (leftPoint.length() == 1) {
                                        leftPoint = "0.0" + leftPoint;
                                    } else if (leftPoint.length() == 2) {
                                        leftPoint = "0." + leftPoint;
                                    } else {
                                        int left = leftPoint.length();
                                        String equalsText0 = leftPoint.substring(0, left - 2);
                                        String equalsText1 = leftPoint.substring(left - 2, left);
                                        leftPoint = equalsText0 + "." + equalsText1;
                                    }
                                    inputEditText.setText(leftPoint + indexText);
                                    inputEditText.setSelection(leftPoint.length());
                                }
                                // The key sound is skipped for type "copy" and when no player is
                                // given; a sound failure is only logged, so the text change
                                // stands.
                                if (!type.equals("copy") && player != null) {
                                    try {
                                        player.playKeySound(buttonText);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                                // Every path re-binds the field with the current flags before
                                // returning, so the caller's input handling sees the new text.
                                calculatorFragment.bindInputField(inputEditText, fromEvaluate, isVib, equalsFlag, stackSize, player);
                                return true;
                            }
                            // Integer prefix: "5" → "0.05", "25" → "0.25", "125" → "1.25"; a
                            // prefix of exactly "0" also clears equalsFlag before the field is
                            // re-bound.
                            String weishu;
                            if (beforeText.length() == 1) {
                                if ("0".equals(beforeText)) {
                                    equalsFlag = false;
                                }
                                weishu = "0.0" + beforeText;
                            } else if (beforeText.length() == 2) {
                                weishu = "0." + beforeText;
                            } else {
                                int left = beforeText.length();
                                String equalsText0 = beforeText.substring(0, left - 2);
                                String equalsText1 = beforeText.substring(left - 2, left);
                                weishu = equalsText0 + "." + equalsText1;
                            }
                            inputEditText.setText(weishu + indexText);
                            inputEditText.setSelection(weishu.length());
                            if (!type.equals("copy") && player != null) {
                                try {
                                    player.playKeySound(buttonText);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }

                            calculatorFragment.bindInputField(inputEditText, fromEvaluate, isVib, equalsFlag, stackSize, player);
                            return true;
                        } else {
                            //取最后一个运算符的位置
                            int max = -2;
                            // max starts below -1 and ends as the index of the rightmost operator,
                            // so position is where the last number begins: "7+125" gives max 1,
                            // position 2, number "125".
                            if (lastAdd > max) {
                                max = lastAdd;
                            }
                            if (lastMinus > max) {
                                max = lastMinus;
                            }
                            if (lastMultiply > max) {
                                max = lastMultiply;
                            }
                            if (lastDivide > max) {
                                max = lastDivide;
                            }
                            int position = max + 1;
                            // A cursor right after an operator, as in "7+|", leaves no number to
                            // convert, so the field is only re-bound.
                            if (position == beforeText.length()) {
                                calculatorFragment.bindInputField(inputEditText, fromEvaluate, isVib, equalsFlag, stackSize, player);
                                return true;
                            }
                            // beforeExpression keeps everything up to and including the operator;
                            // only afterExpression is converted, so "7+125" becomes "7+1.25".
                            String beforeExpression = beforeText.substring(0, position);
                            String afterExpression = beforeText.substring(position, beforeText.length());
                            String beforePoint;
                            // A decimal last number follows the same rule as the single-number
                            // case, e.g. "7+12.5" → "7+0.125".
                            if (afterExpression.contains(".")) {
                                int index = afterExpression.indexOf(".");
                                int nextIndex = index + 1;
                                if (nextIndex != afterExpression.length()) {
                                    String leftPoint = afterExpression.substring(0, index);
                                    String rightPoint = afterExpression.substring(nextIndex, afterExpression.length());
                                    String weishu;
                                    if (leftPoint.length() == 1) {
                                        weishu = "0.0" + leftPoint + rightPoint;
                                    } else if (leftPoint.length() == 2) {
                                        weishu = "0." + leftPoint + rightPoint;
                                    } else {
                                        int left = leftPoint.length();
                                        String equalsText0 = leftPoint.substring(0, left - 2);
                                        String equalsText1 = leftPoint.substring(left - 2, left);
                                        weishu = equalsText0 + "." + equalsText1 + rightPoint;
                                    }
                                    inputEditText.setText((beforeExpression + weishu) + indexText);
                                    inputEditText.setSelection((beforeExpression + weishu).length());
                                } else {
                                    // Last number ending in a bare point: "7+12." → "7+0.12".
                                    beforePoint = afterExpression.substring(0, index);
                                    if (beforePoint.length() == 1) {
                                        afterExpression = "0.0" + beforePoint;
                                    } else if (beforePoint.length() == 2) {
                                        afterExpression = "0." + beforePoint;
                                    } else {
                                        int left = beforePoint.length();
                                        if (left > 2) {
                                            String equalsText0 = beforePoint.substring(0, left - 2);
                                            String equalsText1 = beforePoint.substring(left - 2, left);
                                            afterExpression = equalsText0 + "." + equalsText1;
                                        }
                                    }
                                    inputEditText.setText((beforeExpression + afterExpression) + indexText);
                                    inputEditText.setSelection((beforeExpression + afterExpression).length());
                                }
                                if (!type.equals("copy") && player != null) {
                                    try {
                                        player.playKeySound(buttonText);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                                calculatorFragment.bindInputField(inputEditText, fromEvaluate, isVib, equalsFlag, stackSize, player);
                                return true;
                            }
                            // Integer last number: "7+5" → "7+0.05", "7+25" → "7+0.25", "7+125" →
                            // "7+1.25"; this cursor branch leaves tokenStack untouched.
                            String weishu;
                            if (afterExpression.length() == 1) {
                                weishu = "0.0" + afterExpression;
                            } else if (afterExpression.length() == 2) {
                                weishu = "0." + afterExpression;
                            } else {
                                int left = afterExpression.length();
                                String equalsText0 = afterExpression.substring(0, left - 2);
                                String equalsText1 = afterExpression.substring(left - 2, left);
                                weishu = equalsText0 + "." + equalsText1;
                            }
                            inputEditText.setText((beforeExpression + weishu) + indexText);
                            inputEditText.setSelection((beforeExpression + weishu).length());
                            if (!type.equals("copy") && player != null) {
                                try {
                                    player.playKeySound(buttonText);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                            calculatorFragment.bindInputField(inputEditText, fromEvaluate, isVib, equalsFlag, stackSize, player);
                            return true;
                        }
                    } else {
                        // fromEvaluate unset or nothing before the cursor: no change, but the
                        // field is re-bound and true is returned.
                        calculatorFragment.bindInputField(inputEditText, fromEvaluate, isVib, equalsFlag, stackSize, player);
                        return true;
                    }
                }
                // Reached only for keys other than "%": the key sound plays and false tells the
                // caller the key was not a percent key.
                if (!type.equals("copy") && player != null) {
                    try {
                        player.playKeySound(buttonText);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                calculatorFragment.bindInputField(inputEditText, fromEvaluate, isVib, equalsFlag, stackSize, player);
                return false;
            } catch (Exception e) {
                // Any exception, such as a substring index out of range, is logged and treated as
                // handled: the field is re-bound and true is returned.
                e.printStackTrace();
                calculatorFragment.bindInputField(inputEditText, fromEvaluate, isVib, equalsFlag, stackSize, player);
                return true;
            }
        } else {
            // End branch: the cursor is hidden or at the end, so the whole expression is examined
            // and its last number converted, with tokenStack patched in the integer cases.
            try {
                if (buttonText.equals("%")) {
                    if (fromEvaluate && !TextUtils.isEmpty(expressionText)) {
                        int lastAdd = expressionText.lastIndexOf("+");
                        int lastMinus = expressionText.lastIndexOf("-");
                        int lastMultiply = expressionText.lastIndexOf("×");
                        int lastDivide = expressionText.lastIndexOf("÷");
                        if (lastAdd == -1 && lastMinus == -1 && lastMultiply == -1 && lastDivide == -1) {//无运算符
                            // Decimal number with no operator, same rule as above: "12.5" →
                            // "0.125", "3." → "0.03"; these decimal paths leave tokenStack
                            // untouched.
                            if (expressionText.contains(".")) {
                                int index = expressionText.indexOf(".");
                                int nextIndex = index + 1;
                                if (nextIndex != expressionText.length()) {
                                    String leftPoint = expressionText.substring(0, index);
                                    String rightPoint = expressionText.substring(nextIndex, expressionText.length());
                                    String weishu;
                                    if (leftPoint.length() == 1) {
                                        weishu = "0.0" + leftPoint + rightPoint;
                                    } else if (leftPoint.length() == 2) {
                                        weishu = "0." + leftPoint + rightPoint;
                                    } else {
                                        int left = leftPoint.length();
                                        String equalsText0 = leftPoint.substring(0, left - 2);
                                        String equalsText1 = leftPoint.substring(left - 2, left);
                                        weishu = equalsText0 + "." + equalsText1 + rightPoint;
                                    }
                                    inputEditText.setText(weishu);
                                    inputEditText.setSelection(weishu.length());
                                } else {//12.
                                    // Bare trailing point: "12." → "0.12" and "123." → "1.23".
                                    String beforePoint = expressionText.substring(0, index);
                                    if (beforePoint.length() == 1) {
                                        beforePoint = "0.0" + beforePoint;
                                    } else if (beforePoint.length() == 2) {
                                        beforePoint = "0." + beforePoint;
                                    } else {
                                        int left = beforePoint.length();
                                        String equalsText0 = beforePoint.substring(0, left - 2);
                                        String equalsText1 = beforePoint.substring(left - 2, left);
                                        beforePoint = equalsText0 + "." + equalsText1;
                                    }
                                    inputEditText.setText(beforePoint);
                                    inputEditText.setSelection(beforePoint.length());
                                }
                                if (!type.equals("copy") && player != null) {
                                    try {
                                        player.playKeySound(buttonText);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }

                                calculatorFragment.bindInputField(inputEditText, fromEvaluate, isVib, equalsFlag, stackSize, player);

                            } else {
                                // Integer without operator: the new text is built as before, and
                                // tokenStack is patched so its digit and point tokens match it, as
                                // traced below.
                                String weishu;
                                if (expressionText.length() == 1) {
                                    if ("0".equals(expressionText)) {
                                        equalsFlag = false;
                                    }
                                    weishu = "0.0" + expressionText;
                                    //记号栈同步插入0.0
                                    if (stackSize != 0) {
                                        indexText = tokenStack[stackSize - 1];
                                        tokenStack[stackSize - 1] = "0";
                                        tokenStack[stackSize] = ".";
                                        stackSize++;
                                        tokenStack[stackSize] = "0";
                                        stackSize++;
                                        tokenStack[stackSize] = indexText;
                                    } else {
                                        tokenStack[stackSize] = "0";
                                        stackSize++;
                                        tokenStack[stackSize] = ".";
                                        stackSize++;
                                        tokenStack[stackSize] = "0";
                                        stackSize++;
                                        tokenStack[stackSize] = "0";
                                    }
                                    stackSize++;
                                } else if (expressionText.length() == 2) {
                                    // Two digits, "25" → "0.25": with at least two tokens, the
                                    // last two move up two slots and "0","." take their places,
                                    // giving "0",".","2","5".
                                    weishu = "0." + expressionText;
                                    if (stackSize >= 2) {
                                        String op1 = tokenStack[stackSize - 2];
                                        String op2 = tokenStack[stackSize - 1];
                                        tokenStack[stackSize - 2] = "0";
                                        tokenStack[stackSize - 1] = ".";
                                        tokenStack[stackSize] = op1;
                                        stackSize++;
                                        tokenStack[stackSize] = op2;
                                        stackSize++;
                                    }
                                } else {
                                    //前len-2个字符+.+后两个字符
                                    int left = expressionText.length();
                                    // Three or more digits, "125" → "1.25": the last two tokens
                                    // move up one slot and "." goes before them, giving
                                    // "1",".","2","5".
                                    String equalsText0 = expressionText.substring(0, left - 2);
                                    String equalsText1 = expressionText.substring(left - 2, left);
                                    weishu = equalsText0 + "." + equalsText1;
                                    if (stackSize >= 2) {
                                        String op1 = tokenStack[stackSize - 2];
                                        String op2 = tokenStack[stackSize - 1];
                                        tokenStack[stackSize - 2] = ".";
                                        tokenStack[stackSize - 1] = op1;
                                        tokenStack[stackSize] = op2;
                                        stackSize++;
                                    }
                                }

                                // The whole field is replaced and the cursor put at its end,
                                // matching the end-of-text case this branch handles.
                                inputEditText.setText(weishu);
                                inputEditText.setSelection(weishu.length());

                                if (!type.equals("copy") && player != null) {
                                    try {
                                        player.playKeySound(buttonText);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }

                                calculatorFragment.bindInputField(inputEditText, fromEvaluate, isVib, equalsFlag, stackSize, player);
                            }
                            // Every no-operator case returns true here, after being re-bound
                            // inside its own branch.
                            return true;

                        } else {
                            //取最后一个运算符的位置
                            int max = -2;
                            // Same rightmost-operator search as in the cursor branch, now over the
                            // whole expression.
                            if (lastAdd > max) {
                                max = lastAdd;
                            }
                            if (lastMinus > max) {
                                max = lastMinus;
                            }
                            if (lastMultiply > max) {
                                max = lastMultiply;
                            }
                            if (lastDivide > max) {
                                max = lastDivide;
                            }
                            int position = max + 1;
                            if (position == expressionText.length()) {
                                //表达式末尾是符号,不处理
                                calculatorFragment.bindInputField(inputEditText, fromEvaluate, isVib, equalsFlag, stackSize, player);
                                return true;
                            }
                            // Only the trailing number is rewritten; "8×25" becomes "8×0.25".
                            String beforeExpression = expressionText.substring(0, position);
                            String afterExpression = expressionText.substring(position, expressionText.length());

                            String beforePoint;
                            String weishu;
                            // Decimal trailing numbers are rewritten as in the no-operator case
                            // and leave tokenStack untouched.
                            if (afterExpression.contains(".")) {
                                int index = afterExpression.indexOf(".");
                                int nextIndex = index + 1;
                                if (nextIndex != afterExpression.length()) {
                                    String leftPoint = afterExpression.substring(0, index);
                                    String rightPoint = afterExpression.substring(nextIndex, afterExpression.length());
                                    if (leftPoint.length() == 1) {
                                        weishu = "0.0" + leftPoint + rightPoint;
                                    } else if (leftPoint.length() == 2) {
                                        weishu = "0." + leftPoint + rightPoint;
                                    } else {
                                        int left = leftPoint.length();
                                        String equalsText0 = leftPoint.substring(0, left - 2);
                                        String equalsText1 = leftPoint.substring(left - 2, left);
                                        weishu = equalsText0 + "." + equalsText1 + rightPoint;
                                    }
                                    inputEditText.setText(beforeExpression + weishu);
                                    inputEditText.setSelection((beforeExpression + weishu).length());
                                } else {//12.
                                    beforePoint = afterExpression.substring(0, index);
                                    if (beforePoint.length() == 1) {
                                        beforePoint = "0.0" + beforePoint;
                                    } else if (beforePoint.length() == 2) {
                                        beforePoint = "0." + beforePoint;
                                    } else {
                                        int left = beforePoint.length();
                                        String equalsText0 = beforePoint.substring(0, left - 2);
                                        String equalsText1 = beforePoint.substring(left - 2, left);
                                        beforePoint = equalsText0 + "." + equalsText1;
                                    }
                                    inputEditText.setText(beforeExpression + beforePoint);
                                    inputEditText.setSelection((beforeExpression + beforePoint).length());
                                }


                                if (!type.equals("copy") && player != null) {
                                    try {
                                        player.playKeySound(buttonText);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }

                                calculatorFragment.bindInputField(inputEditText, fromEvaluate, isVib, equalsFlag, stackSize, player);
                                return true;
                            } else {
                                // Integer trailing number: the token patch matches the no-operator
                                // case, but here the one-digit case needs one existing token and
                                // makes its own last increment, so "8×5" still ends with
                                // "0",".","0","5".
                                if (afterExpression.length() == 1) {
                                    weishu = "0.0" + afterExpression;
                                    if (stackSize >= 1) {
                                        indexText = tokenStack[stackSize - 1];
                                        tokenStack[stackSize - 1] = "0";
                                        tokenStack[stackSize] = ".";
                                        stackSize++;
                                        tokenStack[stackSize] = "0";
                                        stackSize++;
                                        tokenStack[stackSize] = indexText;
                                        stackSize++;
                                    }
                                } else if (afterExpression.length() == 2) {
                                    // Two-digit trailing number: "8×25" → "8×0.25", with "0","."
                                    // inserted before the last two tokens.
                                    weishu = "0." + afterExpression;
                                    if (stackSize >= 2) {
                                        String op1 = tokenStack[stackSize - 2];
                                        String op2 = tokenStack[stackSize - 1];
                                        tokenStack[stackSize - 2] = "0";
                                        tokenStack[stackSize - 1] = ".";
                                        tokenStack[stackSize] = op1;
                                        stackSize++;
                                        tokenStack[stackSize] = op2;
                                        stackSize++;
                                    }
                                } else {
                                    // Three or more digits: "8×125" → "8×1.25", with "." inserted
                                    // before the last two tokens.
                                    int left = afterExpression.length();
                                    String equalsText0 = afterExpression.substring(0, left - 2);
                                    String equalsText1 = afterExpression.substring(left - 2, left);
                                    weishu = equalsText0 + "." + equalsText1;
                                    if (stackSize >= 2) {
                                        String op1 = tokenStack[stackSize - 2];
                                        String op2 = tokenStack[stackSize - 1];
                                        tokenStack[stackSize - 2] = ".";
                                        tokenStack[stackSize - 1] = op1;
                                        tokenStack[stackSize] = op2;
                                        stackSize++;
                                    }
                                }


                                inputEditText.setText(beforeExpression + weishu);
                                inputEditText.setSelection((beforeExpression + weishu).length());

                                if (!type.equals("copy") && player != null) {
                                    try {
                                        player.playKeySound(buttonText);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }

                                calculatorFragment.bindInputField(inputEditText, fromEvaluate, isVib, equalsFlag, stackSize, player);
                                return true;
                            }
                        }
                    } else {
                        // Without fromEvaluate, or with empty text, the percent key changes
                        // nothing but still re-binds and returns true.
                        calculatorFragment.bindInputField(inputEditText, fromEvaluate, isVib, equalsFlag, stackSize, player);
                        return true;
                    }
                }
                // Non-percent key in the end branch: same sound, re-bind and false result as in
                // the cursor branch.
                if (!type.equals("copy") && player != null) {
                    try {
                        player.playKeySound(buttonText);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                calculatorFragment.bindInputField(inputEditText, fromEvaluate, isVib, equalsFlag, stackSize, player);
                return false;


            } catch (Exception e) {
                // Failures here are logged and reported as handled, exactly as in the cursor
                // branch.
                e.printStackTrace();
                calculatorFragment.bindInputField(inputEditText, fromEvaluate, isVib, equalsFlag, stackSize, player);
                return true;
            }

        }
    }


    /*判断是否为小数*/
    public static boolean isDecimalNumber(String str) {
        // True only for text that Double.parseDouble accepts and that contains a point: "1.5" →
        // true, "15" → false, "1.2.3" → false because parsing fails.
        try {
            Double.parseDouble(str);
            if (str.contains(".")) {
                return true;
            } else {
                return false;
            }

        } catch (NumberFormatException nfe) {
            return false;
        }
    }

    /*判断是否为整数*/
    public static boolean isInteger(String str) {
        // True when Integer.parseInt accepts the text; values outside the int range such as
        // "3000000000" and any text with a point give false.
        try {
            Integer.parseInt(str);
            return true;
        } catch (NumberFormatException nfe) {
            return false;
        }
    }

    /*判断是否为数字(包含整数和小数)*/
    public static boolean isNumeric(String number) {
        // Integer test first, then decimal: "42" and "4.2" pass, while "3000000000" fails both, as
        // it overflows int and has no point.
        return isInteger(number) || isDecimalNumber(number);
    }

    /**
     * @param expressionText    输入的文本
     * @param equalsFlag        等号标志
     * @param inputEditText     输入框控件
     * @param displayText       父布局显示框控件
     * @param displayTextLength 输入模式，为1时函数名后补左括号
     */
    public static void handleInput(String expressionText, boolean equalsFlag,
                                   EditText inputEditText, TextView displayText, int displayTextLength) {
        // Writes one key's text into the display and tidies operator runs. After a result
        // (equalsFlag) the key starts a fresh expression or is inserted at the cursor; for real
        // input with the cursor at the end it is appended and cleaned; when the display holds only
        // "0", "+", "×" or "÷" the key replaces it. First, mode 1 adds "(" after each function
        // name and maps "n!" to "!", e.g. "sin" → "sin("; "asin" also gains the bracket, since it
        // contains "sin".
        if (displayTextLength == 1) {
            expressionText = expressionText.replaceAll("sin", "sin(");
            expressionText = expressionText.replaceAll("cos", "cos(");
            expressionText = expressionText.replaceAll("tan", "tan(");
            expressionText = expressionText.replaceAll("ln", "ln(");
            expressionText = expressionText.replaceAll("lg", "lg(");
            expressionText = expressionText.replaceAll("n!", "!");
        }
        // After a result with the cursor at the end, the key starts a new expression, except
        // squares, %, ^, mod, ×(-1), ")" and reciprocal, which need a left operand and are
        // ignored, leaving the result shown.
        if (equalsFlag) {
            int suoyin = getCursorPosition(inputEditText);
            if (suoyin == displayText.getText().toString().length()) {
                // These keys all need something on their left, so pressing them right after a
                // result does nothing.
                if (expressionText.equals("^(2)") || expressionText.equals("%")
                        || expressionText.equals("^") || expressionText.equals("^(3)")
                        || expressionText.equals("mod") || expressionText.equals("×(-1)")
                        || expressionText.equals(")") || expressionText.equals("^(-1)")) {
                    return;
                }
                // Starting fresh: a lone ".", "!", "×", "÷" or "+" gets a leading "0", so "."
                // shows "0." with the cursor after it.
                displayText.setText(expressionText);
                inputReset = false;
                replaceOnInput = true;
                inputFlag = true;
                if (expressionText.equals(".")) {
                    displayText.setText("0.");
                    inputEditText.setSelection(2);
                } else if (expressionText.equals("!")) {
                    displayText.setText("0!");
                    inputEditText.setSelection(2);
                } else if (expressionText.equals("×")) {
                    displayText.setText("0×");
                    inputEditText.setSelection(2);
                } else if (expressionText.equals("÷")) {
                    displayText.setText("0÷");
                    inputEditText.setSelection(2);
                } else if (expressionText.equals("+")) {
                    displayText.setText("0+");
                    inputEditText.setSelection(2);
                } else {
                    inputEditText.setSelection(displayText.getText().toString().length());
                }
            } else {
                // Cursor inside a shown result: the key is inserted at the cursor rather than
                // replacing the text.
                insertAtCursor(expressionText, inputEditText);
                inputReset = false;
                replaceOnInput = true;
                inputFlag = true;
            }
            Log.d("zxr", "detection equals_flag==true");
        } else {
            // A display other than "0", "+", "×" or "÷" holds real input, so the key is appended
            // or inserted instead of replacing it.
            if (!displayText.getText().toString().equals("0") &&
                    !displayText.getText().toString().equals("+") &&
                    !displayText.getText().toString().equals("×") &&
                    !displayText.getText().toString().equals("÷")) {
                if (getCursorPosition(inputEditText) == displayText.getText().toString().length()) {
                    // Append at the end, then collapse operator pairs the new key created; mode 0
                    // handles only × and ÷ around a minus, e.g. "5×-×" → "5×", and other modes use
                    // one regex that also covers mod.
                    displayText.append(expressionText);
                    if (displayTextLength == 0) {
                        if (displayText.getText().toString().indexOf("×-×") != -1) {
                            displayText.setText(displayText.getText().toString().replaceAll("×-×", "×"));
                        }
                        if (displayText.getText().toString().indexOf("÷-×") != -1) {
                            displayText.setText(displayText.getText().toString().replaceAll("÷-×", "×"));
                        }
                        if (displayText.getText().toString().indexOf("×-÷") != -1) {
                            displayText.setText(displayText.getText().toString().replaceAll("×-÷", "÷"));
                        }
                        if (displayText.getText().toString().indexOf("÷-÷") != -1) {
                            displayText.setText(displayText.getText().toString().replaceAll("÷-÷", "÷"));
                        }
                    } else {
                        // Non-zero modes: "×-÷" → "÷", "÷-mod" → "mod"; the later operator wins.
                        displayText.setText(displayText.getText().toString().replaceAll("(×|÷|mod)-(×|÷|mod)", "$2"));
                    }
                    // The checks below compare against this snapshot: token is the new last
                    // character, lastOperator the one before it, lastOperand everything before
                    // those two. Each matching rule calls setText built from the snapshot, so when
                    // several match, the last one decides.
                    String displayString = displayText.getText().toString();//修改显示屏后内容
                    if (displayString == null || displayString.equals("")) {
                        return;
                    }

                    String token = displayString.substring(displayString.length() - 1);

                    // With a one-character display lastOperator keeps its value from an earlier
                    // call.
                    if (displayString.length() > 1) {
                        lastOperator = displayString.substring(displayString.length() - 2, displayString.length() - 1);
                        lastOperand = displayString.substring(0, displayString.length() - 2);
                    }
                    // Nothing to compare against yet, so the rules below are skipped, and so is
                    // the final cleanup.
                    if (lastOperator == null || lastOperator.equals("")) {
                        return;
                    }

                    // Trace "5-×": this rule writes "5-×" back unchanged, then the minus-then-×
                    // rule further down writes "5×". In the else-if, a new operator replaces a
                    // preceding + or -: "5+-" → "5-", "5-+" → "5+".
                    if ((token.equals("×") && lastOperator.equals("-")) || (token.equals("÷") && lastOperator.equals("-"))) {
                        displayText.setText(lastOperand + lastOperator + token);
                    } else if ((token.equals("+") || token.equals("-") || token.equals("÷") || token.equals("×")) && (lastOperator.equals("+") || lastOperator.equals("-"))) {
                        // tokenText is the new last character, the same value as token.
                        String tokenText = displayString.substring(displayString.length() - 1, displayString.length());
                        displayText.setText(lastOperand + tokenText);
                    }
                    // With four or more characters, a "×-" or "÷-" pair before the new operator is
                    // replaced by it: "5×-+" → "5+", "5÷-×" → "5×".
                    if (displayString.length() > 3) {
                        //表达式末尾之前的两个字符
                        String lastOperatorAndNagtive = displayString.substring(displayString.length() - 3, displayString.length() - 1);
                        String operand = displayString.substring(0, displayString.length() - 3);

                        if (lastOperatorAndNagtive.equals("×-")) {
                            if (token.equals("+") || token.equals("÷")) {
                                lastOperatorAndNagtive = lastOperatorAndNagtive.replace("×-", token);
                                displayText.setText(operand + lastOperatorAndNagtive);
                            }
                        }

                        if (lastOperatorAndNagtive.equals("÷-")) {
                            if (token.equals("+") || token.equals("×") || token.equals("÷")) {
                                displayText.setText(operand + lastOperatorAndNagtive.replace("÷-", token));
                            }
                        }
                    }
                    // An operator typed after × or ÷ replaces it, e.g. "5×÷" → "5÷"; a minus after
                    // × or ÷ is kept, so "5×-" can start a negative factor.
                    if (lastOperator.equals("×") && (token.equals("×") || token.equals("÷") || token.equals("+"))) {
                        displayText.setText(lastOperand + token);
                    }
                    if (lastOperator.equals("÷") && (token.equals("×") || token.equals("÷") || token.equals("+"))) {
                        displayText.setText(lastOperand + token);
                    }
                    // A × or ÷ after a minus replaces the minus: "5-÷" → "5÷".
                    if (lastOperator.equals("-") && token.equals("×")) {
                        displayText.setText(lastOperand + token);
                    }
                    if (lastOperator.equals("÷") && token.equals("×")) {
                        displayText.setText(lastOperand + token);
                    }
                    if (lastOperator.equals("-") && token.equals("÷")) {
                        displayText.setText(lastOperand + token);
                    }
                    // Final regex pass over the current display: doubled √, % and ^ collapse, an
                    // operator before ×, ÷ or mod gives way to the later one, a second point in
                    // one number is dropped ("1.5." → "1.5"), and a point right after an operator
                    // gets a leading zero ("5+." → "5+0.").
                    String newDisplayText = displayText.getText().toString();//修改算数表达式后的字符串
                    newDisplayText = newDisplayText
                            .replaceAll("√√", "√")
                            .replaceAll("%%", "%")
                            .replaceAll("\\^\\^", "^")
                            .replaceAll("(×|÷|mod|-)(×|÷|mod)", "$2")
                            .replaceAll("\\.\\.", ".")
                            .replaceAll("\\.(\\d+)\\.", ".$1")
                            .replaceAll("(\\+|-|×|÷)\\.", "$10.")
                            .replaceAll("(\\+|-|×|÷|mod|\\^|√)\\.", "$10.");
                    displayText.setText(newDisplayText);
                    // The cursor is moved to the end, since the cleanup may have shortened or
                    // lengthened the text.
                    inputEditText.setSelection(displayText.getText().toString().length());
                } else {

                    // Cursor not at the end: the text is inserted at the cursor with no cleanup.
                    insertAtCursor(expressionText, inputEditText);
                }
            } else {
                // The display is a placeholder and the cursor is after its one character, so the
                // key replaces it; a key beginning with ".", "!", "×", "÷" or "+" gets a leading
                // "0".
                if (getCursorPosition(inputEditText) == 1) {
                    inputReset = true;
                    displayText.setText(expressionText);
                    String expressionString = String.valueOf(displayText.getText().toString().charAt(0));
                    if (expressionString.equals(".")) {
                        displayText.setText("0.");
                        inputEditText.setSelection(2);
                    } else if (expressionString.equals("!")) {
                        displayText.setText("0!");
                        inputEditText.setSelection(2);
                    } else if (expressionString.equals("×")) {
                        // The opposite key "×(-1)" shows "0×(-1)" with the cursor after all six
                        // characters.
                        if (expressionText.equals("×(-1)")) {
                            displayText.setText("0×(-1)");
                            inputEditText.setSelection(6);
                        } else {
                            displayText.setText("0×");
                            inputEditText.setSelection(2);
                        }
                    } else if (expressionString.equals("÷")) {
                        displayText.setText("0÷");
                        inputEditText.setSelection(2);
                    } else if (expressionString.equals("+")) {
                        displayText.setText("0+");
                        inputEditText.setSelection(2);
                    } else {
                        inputEditText.setSelection(1);
                        inputEditText.setSelection(displayText.getText().toString().length());
                    }
                } else {
                    // Cursor elsewhere in the placeholder: the key is inserted at the cursor.
                    insertAtCursor(expressionText, inputEditText);
                }
            }
        }
        // Input has now been written on every path, so inputReset ends false even where a branch
        // set it true.
        inputReset = false;
        Log.d("zxr", "detection eg==" + inputFlag);
        lastDisplay = displayText;
    }

    /**
     * 计算表达式并去掉结果中的千分位分隔符
     *
     * @return 计算结果，计算异常时返回null
     */
    public static String evaluatePlainText(Context context, String expressionText, boolean angleMode) {

        // Evaluates with error toasts on and turns the formatted result into a plain number
        // string: grouping commas, ASCII or full-width, are removed and "-0" becomes "0", so
        // "1,234.5" → "1234.5". Exceptions and a null result both give null.
        String evaluateString;
        try {
            evaluateString = CalculatorUtils.evaluateExpression(expressionText, context, angleMode, true);
        } catch (Exception e) {
            return null;
        }

        if (evaluateString == null) {
            return null;
        }
        // Grouping commas come from formatWithDigits, e.g. "1,234,567.5" → "1234567.5", so the
        // text can be parsed as a number again.
        String result = evaluateString.replaceAll(",", "").replaceAll("，", "");
        // Formatting a small negative value can leave "-0"; it is shown as "0".
        if ("-0".equals(result)) {
            result = "0";
        }
        return result;
    }

    /**
     * 计算表达式（去掉千分位），计算出错时返回空串
     */
    public static String evaluateToString(Context context, String expressionText, boolean angleMode) {
        // Errors are still toasted along the way, because evaluatePlainText asks
        // evaluateExpression for them.
        try {
            String result = evaluatePlainText(context, expressionText, angleMode);
            return result == null ? "" : result;
        } catch (Exception e) {
            return "";
        }
    }

    /*判断输入是否合法*/
    public static boolean isValidExpression(String s) {
        // Scans characters until one falls outside the allowed set: digits, point, arithmetic
        // signs, √, ^, %, brackets, π, e, E and the letters of the function names; true only if
        // the scan reaches the end. An empty string is therefore valid, and letters in any order
        // such as "nis" pass, since only single characters are checked.
        Log.d("zxr", "detection right str==" + s);
        int i = 0;
        while (i < s.length() &&
                (s.charAt(i) == '0' || s.charAt(i) == '1' || s.charAt(i) == '2' || s.charAt(i) == '3' ||
                        s.charAt(i) == '4' || s.charAt(i) == '5' || s.charAt(i) == '6' || s.charAt(i) == '7' ||
                        s.charAt(i) == '8' || s.charAt(i) == '9' || s.charAt(i) == '.' || s.charAt(i) == '-' ||
                        s.charAt(i) == '+' || s.charAt(i) == '×' || s.charAt(i) == '÷' || s.charAt(i) == '√' ||
                        s.charAt(i) == '^' || s.charAt(i) == 's' || s.charAt(i) == 'i' || s.charAt(i) == 'n' ||
                        s.charAt(i) == 'c' || s.charAt(i) == 'o' || s.charAt(i) == 't' || s.charAt(i) == 'a' ||
                        s.charAt(i) == 'l' || s.charAt(i) == 'g' || s.charAt(i) == '(' || s.charAt(i) == ')' ||
                        s.charAt(i) == '!' || s.charAt(i) == 'p' || s.charAt(i) == 'π' || s.charAt(i) == 'e' ||
                        s.charAt(i) == 'E' || s.charAt(i) == 'a' || s.charAt(i) == 'm' || s.charAt(i) == 'd' ||
                        s.charAt(i) == '%')) {
            i++;
        }
        // i equals the length only when no character stopped the scan.
        if (i == s.length())
            return true;
        else
            return false;
    }

    /*RIGHTVIEW--ACTION*/
    public static void updateResultView(String buttonText, FragmentActivity activity, TextView resultBigMoneyText
            , TextView unitText, String type, FrameLayout resultFrame, RelativeLayout zoomRelative, boolean isVib, Vibrator vibrator) {
        // Shows a number from buttonText as money text in resultBigMoneyText: the unit label is
        // visible only on the first call ever (tracked in AppSettings), type "copy" just shows a
        // toast, "複製" converts with MoneyToChineseAlt and any other type with MoneyToChinese.
        // Negative numbers get the minus string and red text; text starting with ".", ending with
        // "-" or containing "-." shows no_number.
        String expressionText = buttonText;
        AppSettings appSettings = new AppSettings(activity);
        // The first call flips the stored flag, so every later call hides the unit label.
        if (appSettings.getIsFirstConvert()) {
            unitText.setVisibility(View.VISIBLE);
            appSettings.setIsFirstConvert(false);
        } else {
            unitText.setVisibility(View.GONE);
        }

        // initCustomToast runs before toastText is touched, because it builds the toast and its
        // text view when they do not exist yet.
        if (type.equals("copy")) {
            initCustomToast(activity);
            toastText.setText("not support");
            toast.show();
        } else if (type.equals("複製")) {
            // Branch using MoneyToChineseAlt; the result area is made visible and the device
            // vibrates for 50 ms when isVib is set.
            if (resultFrame != null) {
                resultFrame.setVisibility(View.VISIBLE);
            }
            if (zoomRelative != null) {
                zoomRelative.setVisibility(View.VISIBLE);
            }
            if (isVib) {
                vibrator.vibrate(50);
            }
            // Grouping commas are removed first so "1,234.5" matches the digit pattern and parses
            // as 1234.5.
            if (buttonText != null && buttonText.contains(",")) {
                expressionText = buttonText.replaceAll(",", "");
            }
            // Blank text stops here, before charAt(0) is read below.
            if (StringUtils.isBlank(expressionText)) {
                return;
            }
            // Text starting with ".", ending with "-" or containing "-." is not accepted as an
            // amount.
            if (String.valueOf(expressionText.charAt(0)).equals(".") ||
                    expressionText.substring(expressionText.length() - 1, expressionText.length()).equals("-") ||
                    expressionText.indexOf("-.") != -1) {
                resultBigMoneyText.setText(R.string.no_number);
                resultBigMoneyText.setTextColor(Color.parseColor("#fcfbfb"));
            } else {
                // Negative input: the digits after the sign must match [0-9.E]+, so "-12.5" shows
                // the minus string plus the converted 12.5 in red, while "-1+2" fails and shows
                // no_number.
                if (expressionText.substring(0, 1).equals("-") && expressionText.length() > 1) {
                    String substringMinus = expressionText.substring(1, expressionText.length());
                    if (substringMinus.matches("[0-9.E]+")) {
                        String moneyChinese = MoneyToChineseAlt.toChineseAmount(Double.parseDouble(substringMinus));
                        resultBigMoneyText.setText(activity.getString(R.string.minus) + moneyChinese);
                        resultBigMoneyText.setTextColor(Color.RED);
                    } else {
                        resultBigMoneyText.setText(R.string.no_number);
                    }
                } else {
                    // Only digits, points and E are accepted: "1.5E3" parses as 1500 and is
                    // converted, while "1+2" shows no_number.
                    if (expressionText.matches("[0-9.E]+")) {
                        String moneyChinese = MoneyToChineseAlt.toChineseAmount(Double.parseDouble(expressionText));
                        resultBigMoneyText.setText(moneyChinese);
                        resultBigMoneyText.setTextColor(Color.parseColor("#fcfbfb"));
                    } else {
                        resultBigMoneyText.setText(R.string.no_number);
                        resultBigMoneyText.setTextColor(Color.parseColor("#fcfbfb"));
                    }
                }
            }
        } else {
            // Same flow as the branch above but with MoneyToChinese; there is no blank check here,
            // so callers must pass non-empty text.
            if (resultFrame != null) {
                resultFrame.setVisibility(View.VISIBLE);
            }
            if (zoomRelative != null) {
                zoomRelative.setVisibility(View.VISIBLE);
            }
            if (isVib) {
                vibrator.vibrate(50);
            }
            if (buttonText != null && buttonText.contains(",")) {
                expressionText = buttonText.replaceAll(",", "");
            }
            // Same rejection rules: a leading point, a trailing minus or "-." shows no_number.
            if (String.valueOf(expressionText.charAt(0)).equals(".") ||
                    expressionText.substring(expressionText.length() - 1, expressionText.length()).equals("-") ||
                    expressionText.indexOf("-.") != -1) {
                resultBigMoneyText.setText(R.string.no_number);
                resultBigMoneyText.setTextColor(Color.parseColor("#fcfbfb"));
            } else {
                if (expressionText.substring(0, 1).equals("-") && expressionText.length() > 1) {
                    String substringMinus = expressionText.substring(1, expressionText.length());
                    if (substringMinus.matches("[0-9.E]+")) {
                        // The sign is shown through the minus string and red colour, so only the
                        // magnitude is converted.
                        String moneyChinese = MoneyToChinese.toChineseAmount(Double.parseDouble(substringMinus));
                        resultBigMoneyText.setText(activity.getString(R.string.minus) + moneyChinese);
                        resultBigMoneyText.setTextColor(Color.RED);
                    } else {
                        resultBigMoneyText.setText(R.string.no_number);
                    }
                } else {
                    if (expressionText.matches("[0-9.E]+")) {
                        String moneyChinese = MoneyToChinese.toChineseAmount(Double.parseDouble(expressionText));
                        resultBigMoneyText.setText(moneyChinese);
                        resultBigMoneyText.setTextColor(Color.parseColor("#fcfbfb"));
                    } else {
                        resultBigMoneyText.setText(R.string.no_number);
                        resultBigMoneyText.setTextColor(Color.parseColor("#fcfbfb"));
                    }
                }
            }
        }
    }

    /*异常判定*/
    public static String getErrorMessage(int errorCode, Context context) {
        // Maps an error code to a message: 1 is the zero-divisor string (for ÷ and mod by zero), 2
        // the function error (domain errors), 3 the overflow string (factorial above 170 or a
        // result over evaluateExpression's limit), anything else a fixed Chinese message for a
        // malformed expression.
        String message;
        switch (errorCode) {
            case 1:
                message = context.getString(R.string.zero);
                break;
            case 2:
                message = context.getString(R.string.function_error);
                break;
            case 3:
                message = context.getString(R.string.max);
                break;
            default:
                message = "表达式异常";
                break;
        }
        // Side effect of fetching any message: both fragments' input flags are set to true.
        ScienceFragment.isInputEditable = true;
        SimpleFragment.freshInput = true;
        return message;
    }

    private static void showToast(Context context, String str) {
        // Plain short system toast; evaluateExpression shows each error through it.
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }

    public static void initCustomToast(FragmentActivity activity) {
        // The toast is built once and reused, except on one manufacturer's devices running API 26
        // or later, where a new one is inflated on every call.
        if (toast != null && !(android.os.Build.MANUFACTURER.equals("Xiaomi") &&
                Build.VERSION.SDK_INT >= 26)) {
            return;
        }
        // The toast is placed at the top, one tenth of the display height down.
        int screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
        View layout = LayoutInflater.from(activity).inflate(R.layout.my_toast, null);

        toast = new Toast(activity);
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_SHORT);

        toastText = (TextView) layout.findViewById(R.id.TextViewInfo);
        toast.setGravity(Gravity.TOP, 0, screenHeight / 10);
    }

    public static void refreshHistory(List<Algorithm> algorithms, ButtonGridAdapter mAdapter,
                                      LinearLayoutManager layoutManager) {
        // The list is cleared and refilled in place, keeping the caller's list object, then the
        // adapter is told to redraw it.
        algorithms.clear();
        algorithms.addAll(IconUtils.loadSortedAlgorithms(App.getAppContext()));
        IconUtils.retainAlgorithms(algorithms, true);
        mAdapter.notifyDataSetChanged();
        // The stored "position" is reset to 0 and the list scrolled to its first item, so the view
        // and the saved position agree.
        SharedPreferences p = App.getAppContext().getSharedPreferences("position", 0);
        p.edit().putInt("position", 0).apply();
        layoutManager.scrollToPosition(0);
    }


    public static void deleteChar(EditText inputEditText, TextView displayText, String expressionText, boolean isVib) {
        // Backspace. With the cursor at the end, a trailing function name is removed whole, its
        // length taken from trailingFunctionLength: "12+sin" → "12+", "5ln" → "5"; if the text was
        // only that token, the display resets to "0", inputReset is set and stackSize zeroed. With
        // the cursor elsewhere one character before it is deleted. The isVib argument acts here as
        // a keep flag: false resets the display to "0" whatever was removed.
        Log.d("zxr", "DelOperation ef==" + isVib);
        inputReset = false;
        // The cursor end is tested against the display length, while the trimming below works on
        // expressionText.
        if (inputEditText.getSelectionStart() == displayText.getText().toString().length()) {
            // Value 4, 3, 2 or 1 says how many trailing characters form the last token, e.g. 4 for
            // "acos", 2 for "n!".
            int value = trailingFunctionLength(expressionText);
            if (value == 4) {
                // Longer text loses just the token; text that is exactly the token resets to "0".
                if (expressionText.length() > 4) {
                    displayText.setText(expressionText.substring(0, expressionText.length() - 4));
                    inputEditText.setSelection(displayText.getText().toString().length());
                } else if (expressionText.length() == 4) {
                    displayText.setText("0");
                    inputEditText.setSelection(1);
                    inputReset = true;
                    stackSize = 0;
                }
            } else if (value == 3) {
                if (expressionText.length() > 3) {
                    displayText.setText(expressionText.substring(0, expressionText.length() - 3));
                    inputEditText.setSelection(displayText.getText().toString().length());
                } else if (expressionText.length() == 3) {
                    displayText.setText("0");
                    inputEditText.setSelection(1);
                    inputReset = true;
                    stackSize = 0;
                }
            } else if (value == 2) {//最右侧为ln、lg或n!
                if (expressionText.length() > 2) {
                    displayText.setText(expressionText.substring(0, expressionText.length() - 2));
                    inputEditText.setSelection(displayText.getText().toString().length());
                } else if (expressionText.length() == 2) {
                    displayText.setText("0");
                    inputEditText.setSelection(1);
                    inputReset = true;
                    stackSize = 0;
                }
            } else {
                if (value == 1) {
                    if (expressionText.length() > 1) {
                        displayText.setText(expressionText.substring(0, expressionText.length() - 1));
                        inputEditText.setSelection(displayText.getText().toString().length());
                    } else if (expressionText.length() == 1) {
                        displayText.setText("0");
                        inputEditText.setSelection(1);
                        inputReset = true;
                        stackSize = 0;
                    }
                }
            }
            // A lone "-" left after deletion, or isVib false, resets to "0" with the cursor after
            // it and stackSize at zero.
            if (displayText.getText().toString().compareTo("-") == 0 || isVib == false) {
                displayText.setText("0");
                inputEditText.setSelection(1);
                inputReset = true;
                stackSize = 0;
            }
            // One deletion removes one token from the count, unless a reset above already set it
            // to zero.
            replaceOnInput = true;
            if (stackSize > 0) {
                stackSize--;
            }
        } else {//防止首位光标出现负数异常
            // A cursor at position 0 has nothing before it, so no delete(start - 1, start) with a
            // negative start is attempted.
            if (inputEditText.getSelectionStart() > 0) {
                int start = inputEditText.getSelectionStart();
                inputEditText.getText().delete(start - 1, start);
            }
        }
        lastDisplay = displayText;


    }


    /**
     * 格式化科学计数法
     */
    private static String formatScientific(double d) {
        // Scientific notation with at most SettingsActivity.selectedNumber fraction digits in the
        // mantissa and at least two exponent digits, with '.' as the point whatever the locale;
        // formatResult and evaluateExpression use it for values of one billion and above.
        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.US));
        StringBuilder expressionPattern = new StringBuilder();
        expressionPattern.append("#.");
        for (int i = 0; i < SettingsActivity.selectedNumber; i++) {
            expressionPattern.append("#");
        }
        // "E00" requests an exponent of at least two digits.
        expressionPattern.append("E00");
        decimalFormat.applyPattern(expressionPattern.toString());//绑定数据
        try {
            return decimalFormat.format(d);
        } catch (Exception e) {
            // If formatting throws, the value's string form is retried with commas turned into
            // points.
            String replace = String.valueOf(d);
            if (replace.contains(",")) {
                replace = replace.replaceAll(",", ".");
            } else if (replace.contains("，")) {
                replace = replace.replaceAll("，", ".");
            }
            return decimalFormat.format(replace);
        }

    }

    /**
     * 按科学计数法保留10位小数
     */
    private static double roundToPrecision(double d) {


        // Rounds to ten mantissa fraction digits in scientific form and parses the text back: 1/3
        // → "3.3333333333E-01" → 0.33333333333. This formatter uses the default locale's symbols,
        // so parsing needs a locale that writes '.' as the point.
        DecimalFormat decimalFormat = new DecimalFormat();
        String expressionPattern = "#.##########E00";
        decimalFormat.applyPattern(expressionPattern);
        try {
            return Double.parseDouble(decimalFormat.format(d));
        } catch (Exception e) {
            // On failure the plain string form is used with commas removed before formatting
            // again.
            String replace = String.valueOf(d);
            if (replace.contains(",")) {
                replace = replace.replaceAll(",", "");
            } else if (replace.contains("，")) {
                replace = replace.replaceAll("，", "");
            }
            return Double.parseDouble(decimalFormat.format(replace));
        }
    }

    /*ADVANCED FUNCTION*/
    private static double factorial(double n) {
        // Multiplies 1 to n with an int counter: a fractional n stops at its floor (4.5 → 24) and
        // n ≤ 0 gives 1. evaluateExpression refuses n above 170 before calling, as 171! is beyond
        // the double range.
        double f = 1;
        for (int i = 1; i <= n; i++) {
            f = f * i;
        }
        return f;
    }

    /*科学计数法转换，纯数字*/
    public static String expandScientific(String displayString) {
        // Writes the first negative-exponent number in plain decimal and keeps what follows:
        // "1.5E-3+2" → s1 "3#2", regstr "3", a = 2, BigDecimal("1.5E-3") → "0.0015", result
        // "0.0015+2". Text without "E-" is returned as it is.
        try {
            int a = 0;
            if (displayString.indexOf("E-") != -1) {
                // Operators after the exponent are swapped for "#" only to find where the exponent
                // digits end.
                String s1 = displayString.substring(displayString.indexOf("E-") + 2, displayString.length()).
                        replaceAll("-", "#").
                        replaceAll("\\+", "#").replaceAll("×", "#").replaceAll("÷", "#");
                String sql = "#";
                Pattern pattern = Pattern.compile(sql);
                Matcher mather = pattern.matcher(s1);
                String regstr = s1;
                // a is the length of the text after the exponent, so that tail can be re-appended
                // unchanged.
                if (mather.find()) {
                    regstr = s1.substring(0, mather.start());
                    //指数之后剩余部分的长度
                    a = s1.length() - mather.start();
                }
                String ss = displayString.substring(0, displayString.indexOf("E-") + 2) + regstr;
                // Text before the mantissa, as in "2+1.5E-3", makes BigDecimal throw; the catch
                // below then returns the input unchanged.
                displayString = new BigDecimal(ss).toPlainString() + displayString.substring(displayString.length() - a, displayString.length());
                return displayString.replaceAll("0.0E", "");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return displayString;

    }

    /**
     * @param s 表达式
     * @return 末尾为函数名时返回函数名的字符数，否则为1
     */
    public static int trailingFunctionLength(String s) {
        // Four-letter names are tested first, because "asin" also ends in "sin": "2asin" → 4,
        // "2sin" → 3, "2mod" → 3, "2lg" → 2, "2n!" → 2, "25" → 1. The three-letter set is mod,
        // sin, cos, tan and log.
        if (s.length() >= 4 && (
                (s.charAt(s.length() - 1) == 'n' &&
                        s.charAt(s.length() - 2) == 'i' && s.charAt(s.length() - 3) == 's' &&
                        s.charAt(s.length() - 4) == 'a') ||
                        (s.charAt(s.length() - 1) == 's' &&
                                s.charAt(s.length() - 2) == 'o' &&
                                s.charAt(s.length() - 3) == 'c' &&
                                s.charAt(s.length() - 4) == 'a') ||
                        (s.charAt(s.length() - 1) == 'n' &&
                                s.charAt(s.length() - 2) == 'a' &&
                                s.charAt(s.length() - 3) == 't' &&
                                s.charAt(s.length() - 4) == 'a'))) {
            return 4;
        }
        if (s.length() >= 3) {
            if ((s.charAt(s.length() - 1) == 'd' &&
                    s.charAt(s.length() - 2) == 'o' && s.charAt(s.length() - 3) == 'm') ||
                    (s.charAt(s.length() - 1) == 'n' &&
                            s.charAt(s.length() - 2) == 'i' &&
                            s.charAt(s.length() - 3) == 's') ||
                    (s.charAt(s.length() - 1) == 's' &&
                            s.charAt(s.length() - 2) == 'o' &&
                            s.charAt(s.length() - 3) == 'c') ||
                    (s.charAt(s.length() - 1) == 'n' &&
                            s.charAt(s.length() - 2) == 'a' &&
                            s.charAt(s.length() - 3) == 't') ||
                    (s.charAt(s.length() - 1) == 'g' &&
                            s.charAt(s.length() - 2) == 'o' &&
                            s.charAt(s.length() - 3) == 'l')) {
                return 3;
            }
        }
        if (s.length() >= 2) {
            if ((s.charAt(s.length() - 1) == 'n' &&
                    s.charAt(s.length() - 2) == 'l') ||
                    (s.charAt(s.length() - 1) == '!' &&
                            s.charAt(s.length() - 2) == 'n') ||
                    (s.charAt(s.length() - 1) == 'g' &&
                            s.charAt(s.length() - 2) == 'l')) {
                return 2;
            }
        }
        return 1;
    }

    /**
     * 根据上一个记号与按键判定输入是否合法，不合法时清除replaceOnInput
     *
     * @param expressionString 上一个记号
     * @param buttonString     点击按钮对应的字符串
     */
    public static void checkOperatorSequence(String expressionString, String buttonString) {
        // Sorts the previous token and the pressed key into groups (1 "(", 2 ")", 3 ".", 4 digit,
        // 5 + - × ÷, 6 ^, 7 function, √ or n!, 8 π, 9 e; "#" marks the start), looks the pair up
        // in the switch, and any nonzero result clears replaceOnInput. Examples: "(" then "×" → 1,
        // ")" then "5" → 2, "+" then ")" → 5, "5" then "e" → 8, while "5" then "+" passes.
        int result = 0;
        // At the start, a closing bracket or ^ has nothing to act on.
        if (result == 0 && expressionString.compareTo("#") == 0 && (buttonString.compareTo(")") == 0 || buttonString.compareTo("^") == 0)) {
            result = -1;
        }

        // Group 0 means no rule applies, as for the start marker "#".
        int lastStateGroup = 0;
        if (expressionString.compareTo("#") == 0) ;//默认运算
        else {
            // Groups use indexOf on character lists, so a multi-character token matches when it is
            // a substring: "sin", "log" and "n!" all land in group 7 via "sincostanlogln√n!".
            if (expressionString.compareTo("(") == 0) lastStateGroup = 1;//（
            else if (expressionString.compareTo(")") == 0) lastStateGroup = 2;//）
            else if (expressionString.compareTo(".") == 0) lastStateGroup = 3;//.

            else if ("0123456789".indexOf(expressionString) != -1) lastStateGroup = 4;
                //符号
            else if ("+-×÷".indexOf(expressionString) != -1) lastStateGroup = 5;
            else if ("^".indexOf(expressionString) != -1) lastStateGroup = 6;
                //特殊符号
            else if ("sincostanlogln√n!".indexOf(expressionString) != -1) lastStateGroup = 7;
                //π
            else if ("π".indexOf(expressionString) == 0) lastStateGroup = 8;
                //e
            else if ("e".indexOf(expressionString) == 0) lastStateGroup = 9;
        }

        // Same grouping for the pressed key; keys outside every list, such as "=" or "C", stay in
        // group 0 and trigger no pair rule.
        int nextBtnGroup = 0;
        if (buttonString.compareTo("(") == 0) nextBtnGroup = 1;//（
        else if (buttonString.compareTo(")") == 0) nextBtnGroup = 2;//）
        else if (buttonString.compareTo(".") == 0) nextBtnGroup = 3;//.

        else if ("0123456789".indexOf(buttonString) != -1) nextBtnGroup = 4;//数字
        else if ("+-×÷".indexOf(buttonString) != -1) nextBtnGroup = 5;
        else if ("^".indexOf(buttonString) != -1) nextBtnGroup = 6;
            //特殊符号
        else if ("sincostanlogln√n!".indexOf(buttonString) != -1) nextBtnGroup = 7;
            //π
        else if (buttonString.compareTo("π") == 0) nextBtnGroup = 8;
            //e
        else if (buttonString.compareTo("e") == 0) nextBtnGroup = 9;
        // Result codes name the kind of rejected pair; here only their being nonzero matters.
        switch (lastStateGroup) {
            case 1:

                // After "(" an operand or a sign must follow: ")", ×, ÷, + and ^ are rejected, but
                // "-" is allowed so "(-5" works.
                if (nextBtnGroup == 2) result = 1;//（）
                if (nextBtnGroup == 5 && (buttonString.compareTo("-") != 0)) result = 1;//*或/，但不含-,
                if (nextBtnGroup == 6) result = 1; //^
                break;
            case 2:

                // A digit, point or function right after ")" is rejected; an operator or another
                // ")" is fine.
                if (nextBtnGroup == 3) result = 2;//）.
                if (nextBtnGroup == 4) result = 2;//）数字
                if (nextBtnGroup == 7) result = 2; //）三角函数
                break;
            case 3:

                // After a point, "(", a function, a second point, π or e are rejected; a digit
                // continues the fraction.
                if (nextBtnGroup == 1) result = 3; //.(
                if (nextBtnGroup == 7) result = 3; //.三角函数
                if (nextBtnGroup == 3) result = 8; //..
                if (nextBtnGroup == 8) result = 8; //.π
                if (nextBtnGroup == 9) result = 8; //.e
                break;
            case 4:

                // A digit may not be followed by e, while π after a digit is accepted.
                if (nextBtnGroup == 9) result = 8;
                break;
            case 5:

                // An operator cannot be followed by ")" or ^.
                if (nextBtnGroup == 2) result = 5; //+)
                if (nextBtnGroup == 6) result = 5; //+^
                break;
            case 6:
                // After ^ a closing bracket, an operator, another ^ or a function is rejected, so
                // the exponent must start with a digit, point, bracket or constant.
                if (nextBtnGroup == 2) result = 6;//^)
                if (nextBtnGroup == 5) result = 6;//^+
                if (nextBtnGroup == 6) result = 6;//^^
                if (nextBtnGroup == 7) result = 6;//^三角函数
                break;
            case 7:
                // A function name needs an argument next: ")", an operator or ^ right after it is
                // rejected.
                if (nextBtnGroup == 2) result = 7;//三角函数）
                if (nextBtnGroup == 5) result = 7;//三角函数+
                if (nextBtnGroup == 6) result = 7;//三角函数^
                break;
            case 8:

                // π acts as a complete number: another π, "(", a function or a point after it is
                // rejected.
                if (nextBtnGroup == 8) result = 8; //ππ
                if (nextBtnGroup == 1) result = 3; //π(
                if (nextBtnGroup == 7) result = 3; //π三角函数
                if (nextBtnGroup == 3) result = 8; //π.
                break;
            case 9:
                // e follows the same rule as π and also refuses a following digit.
                if (nextBtnGroup == 9) result = 8;//ee
                if (nextBtnGroup == 1) result = 3; //e(
                if (nextBtnGroup == 7) result = 3; //e三角函数
                if (nextBtnGroup == 4) result = 3; //e数字
                if (nextBtnGroup == 3) result = 8; //e.
                break;
            default:
                break;

        }
        // Decimal-point rule: tokenStack is walked and points are counted since the last operator,
        // function or bracket; one point already present rejects another. Trace "1",".","5" then
        // "." → count 1 → 8; "1",".","5","+","2" then "." → count reset at "+" → accepted.
        if (result == 0 && buttonString.compareTo(".") == 0) {

            int count = 0;
            for (int i = 0; i < stackSize; i++) {
                if (tokenStack[i].compareTo(".") == 0) {
                    count++;
                }
                if ((tokenStack[i].compareTo("sin") == 0) || (tokenStack[i].compareTo("cos") == 0)
                        || (tokenStack[i].compareTo("tan") == 0)
                        || (tokenStack[i].compareTo("log") == 0)
                        || (tokenStack[i].compareTo("ln") == 0)
                        || (tokenStack[i].compareTo("n!") == 0)
                        || (tokenStack[i].compareTo("√") == 0)
                        || (tokenStack[i].compareTo("^") == 0)
                        || (tokenStack[i].compareTo("÷") == 0)
                        || (tokenStack[i].compareTo("×") == 0)
                        || (tokenStack[i].compareTo("-") == 0)
                        || (tokenStack[i].compareTo("+") == 0)
                        || (tokenStack[i].compareTo("(") == 0)
                        || (tokenStack[i].compareTo(")") == 0)) {
                    count = 0;
                }
            }
            // count + 1 is the number of points the current number would have with this key.
            if (count + 1 > 1) {
                result = 8; // not more than one decimal point allowed in a number
            }
        }
        if (result == 0 && buttonString.compareTo("π") == 0) ;
        if (result == 0 && buttonString.compareTo("e") == 0) ;
        if (result == 0 && buttonString.compareTo("=") == 0) {
            for (int i = 0; i < stackSize; i++) {
                tokenStack[i].compareTo("(");
                tokenStack[i].compareTo(")");
            }
            // "=" right after √, ^, a function name or "(" leaves an operand missing, so it is
            // rejected with code 6.
            int rightState = 0;
            if ("√^sincostanloglnn!(".indexOf(expressionString) != -1) rightState = 6;
            if (rightState != 0) result = rightState; // can't conclude
        }

        if (buttonString.compareTo("MC") == 0) ;
        if (buttonString.compareTo("C") == 0) ;

        if (buttonString.compareTo("DRG") == 0) ;
        if (buttonString.compareTo("Bksp") == 0) ;
        if (buttonString.compareTo("sin") == 0) ;
        if (buttonString.compareTo("cos") == 0) ;
        if (buttonString.compareTo("tan") == 0) ;
        if (buttonString.compareTo("log") == 0) ;
        if (buttonString.compareTo("ln") == 0) ;
        if (buttonString.compareTo("n!") == 0) ;
        if (buttonString.compareTo("√") == 0) ;
        if (buttonString.compareTo("^") == 0) ;

        // Only the flag is set; the caller reads replaceOnInput to decide what to do with the key.
        if (result != 0) {
            replaceOnInput = false;
        }
    }

    /**
     * bind adButton
     *
     * @param view
     * @param activity
     */
    public static void bindAdButton(View view, FragmentActivity activity) {
        // Looks up btn_ad inside the given view and makes it open ADActivity with the enter/return
        // animations; the listener keeps the activity reference for as long as the button lives.
        view.findViewById(R.id.btn_ad).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, ADActivity.class));
                activity.overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
            }
        });
    }

    /**
     * @param s             插入的文本
     * @param inputEditText inputEditText
     */
    public static void insertAtCursor(String s, EditText inputEditText) {
        // Cursor position from the selection start; -1 means no selection.
        int suoyin = getCursorPosition(inputEditText);
        // A negative cursor or one at or past the end appends, so the new text always lands at the
        // end in those cases.
        if (suoyin < 0 || suoyin >= getTextString(inputEditText).length()) {
            inputEditText.append(s);
            return;
        }
        // Otherwise the text goes in through the Editable at the cursor, and the characters after
        // it move right.
        inputEditText.getEditableText().insert(suoyin, s);
    }

    /* format double notation*/
    private static String formatWithDigits(double d) {
        // Grouped fixed notation with exactly selectedNumber decimals, always with '.' as the
        // point and ',' for grouping. With 2, 1234567.891 → "1,234,567.89". evaluatePlainText
        // strips the grouping commas afterwards, full-width ones included.
        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.US));
        StringBuilder expressionPattern = new StringBuilder();
        expressionPattern.append("###,###,##0.");
        // The digit count is read from the static SettingsActivity.selectedNumber, so callers load
        // it from preferences first, as formatResult and evaluateExpression do.
        for (int i = 0; i < SettingsActivity.selectedNumber; i++) {
            expressionPattern.append("0");
        }
        String ss = expressionPattern.toString();
        decimalFormat.applyPattern(ss);
        return decimalFormat.format(d);
    }

    public static String formatTwoDecimals(double money) {
        // Exactly two fraction digits, half-up rounding and no grouping, using the device locale's
        // separator: 1234.5 → "1234.50" in an English locale.
        NumberFormat numberInstance = NumberFormat.getInstance();
        numberInstance.setMaximumFractionDigits(2);
        numberInstance.setMinimumFractionDigits(2);
        numberInstance.setRoundingMode(RoundingMode.HALF_UP);
        numberInstance.setGroupingUsed(false);
        return numberInstance.format(money);
    }

    /**
     * 格式化结果,main显示
     *
     * @param context
     * @param result  待格式化结果
     * @return 格式化结果，字符串
     */
    public static String formatResult(Context context, double result) {

        // Same formatting as the end of evaluateExpression, for a value computed elsewhere. The
        // digit count comes from the "volume" preferences key "number_1" (default 10) and is
        // stored in SettingsActivity.selectedNumber for formatWithDigits and formatScientific.
        SharedPreferences sn = context.getSharedPreferences("volume", 0);
        SettingsActivity.selectedNumber = sn.getInt("number_1", 10);
        String resultText;
        // Below one billion, every negative value included, the grouped fixed form is used; larger
        // values switch to scientific form.
        if (result < 1000000000) {
            resultText = formatWithDigits(result);
            int index = resultText.indexOf(".");
            //去除小数部分的零
            if (index != -1 && !(index == resultText.length() - 1)) {
                String integerPart = resultText.substring(0, index);
                String decimalPart = resultText.substring(index + 1);
                char[] chars = decimalPart.toCharArray();
                int end = -1;
                // Scans the fraction from the right for its last non-zero digit: "0.5000000000" →
                // "0.5", and "3.0000000000" finds none, so only "3" is kept.
                for (int i = chars.length - 1; i >= 0; i--) {
                    if (chars[i] != '0') {
                        end = i;
                        break;
                    }
                }
                if (end >= 0) {
                    decimalPart = decimalPart.substring(0, end + 1);
                    resultText = integerPart + "." + decimalPart;
                } else {
                    resultText = integerPart;
                }
            }
        } else {
            // Values of one billion or more, e.g. 2.5e12, go through formatScientific.
            resultText = formatScientific(result);
        }
        // Drops a final ".0" if one remains, e.g. "12.0" → "12"; a ".0" elsewhere, as in "1.05",
        // stays.
        if (resultText.contains(".0")) {
            String s2 = resultText.substring(resultText.length() - 1, resultText.length());
            String s =
                    resultText.substring(resultText.length() - 2, resultText.length() - 1);
            if (s.equals(".") && s2.equals("0")) {
                resultText = resultText.substring(0, resultText.length() - 2);
            }
        }
        return resultText;
    }

    public static String formatGroupedTwoDecimals(double money) {
        // Like formatTwoDecimals but with locale grouping: 1234567.5 → "1,234,567.50" in an
        // English locale.
        NumberFormat numberInstance = NumberFormat.getInstance();
        numberInstance.setMaximumFractionDigits(2);
        numberInstance.setMinimumFractionDigits(2);
        numberInstance.setRoundingMode(RoundingMode.HALF_UP);
        numberInstance.setGroupingUsed(true);
        return numberInstance.format(money);
    }

    /*安全计算表达式，异常时返回null*/
    @SuppressLint("ResourceType")
    public static String evaluateSafely(String expressionText, EditText inputEditText,
                                        boolean angleMode, boolean showError,
                                        TextView displayText, SharedPreferences p,
                                        int stackSize, boolean showErrors) {


        // Evaluates with the application context; an exception from evaluateExpression is logged,
        // reported with the generic message (code 0) when showErrors is set, and turned into null.
        // showErrors also controls evaluateExpression's own error toasts.
        try {
            return evaluateExpression(expressionText, App.getAppContext(), angleMode, showErrors);
        } catch (Exception e) {
            e.printStackTrace();
            if (showErrors) {
                String errorMsg = getErrorMessage(0, App.getAppContext());
                Toast.makeText(App.getAppContext(), errorMsg, Toast.LENGTH_SHORT).show();
            }
        }
        return null;
    }

    public static void buildHistoryItems(Context context, List<HistoryGroup> out, List<HistoryRecord> in) {
        // Wraps each record in a HistoryGroup in input order, with count 232 and the record as
        // entry; null lists mean nothing is added.
        if (in == null || out == null) {
            return;
        }
        // lastTime holds the time text of the most recent record that started a new time.
        String lastTime = null;
        for (HistoryRecord item : in) {
            HistoryGroup itemEntry = new HistoryGroup();
            // A record without time text gets no label.
            if (TextUtils.isEmpty(item.getTimeText())) {
                itemEntry.count = 232;
                itemEntry.entry = item;
                out.add(itemEntry);
            } else if (item.getTimeText().equals(lastTime)) {
                itemEntry.count = 232;
                itemEntry.entry = item;
                itemEntry.label = item.getTimeText();
                out.add(itemEntry);
            } else {
                lastTime = item.getTimeText();
                itemEntry = new HistoryGroup();
                itemEntry.count = 232;
                itemEntry.entry = item;
                itemEntry.label = lastTime;
                out.add(itemEntry);
            }
        }
    }

    public static void copyToClipboard(boolean isVib, Vibrator vibrator, String buttonText, FragmentActivity activity) {
        // Grouping commas are removed before copying, so "1,234.5" is copied as "1234.5".
        if (buttonText != null && buttonText.contains(",")) {
            buttonText = buttonText.replaceAll(",", "");
        }

        // ClipboardManager.setText stores plain text; the shared toast is built if needed before
        // its text is set to the Copied message.
        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clip.setText(buttonText); // 复制
        initCustomToast(activity);
        toastText.setText(R.string.Copied);
        toast.show();
    }

    public static String expandCustomFunctions(String displayString, List<Algorithm> data, boolean absString) throws Exception {
        // Replaces each call of a user-defined function (ids starting "custom_") in the display
        // text with its numeric value, so the evaluator sees only numbers. Names ending in "()"
        // take no arguments and evaluate their formula; others have named parameters whose
        // argument texts are evaluated and substituted into the formula first. An × is added where
        // the value would touch a neighbouring number or bracket. Bad brackets, a wrong argument
        // count, disallowed characters or a failing argument throw an Exception with a Chinese
        // message.
        if (data != null) {
            List<Algorithm> customFunctions = new ArrayList<>();
            for (Algorithm item : data) {
                if (item.getId().startsWith("custom_")) {
                    customFunctions.add(item);
                }
            }

            // Sorting by the name part up to and including "(", longest first, keeps a short name
            // from matching inside a longer one: with "ab(" and "b(", "ab(" is replaced before
            // "b(" can match its tail.
            if (customFunctions.size() > 1) {
                Collections.sort(customFunctions, new Comparator<Algorithm>() {

                    @Override
                    public int compare(Algorithm lhs, Algorithm rhs) {
                        String lfns = lhs.getText().substring(0, lhs.getText().indexOf("(") + 1);
                        String rfns = rhs.getText().substring(0, rhs.getText().indexOf("(") + 1);
                        return rfns.length() - lfns.length();
                    }
                });
            }


            for (Algorithm customFunction : customFunctions) {
                if (customFunction.getId().startsWith("custom_")) {
                    String functionName = customFunction.getText();

                    if (functionName.endsWith("()")) {
                        // Each pass replaces the first occurrence until none is left; the formula
                        // is evaluated again each time.
                        while (displayString.contains(functionName)) {
                            int index = displayString.indexOf(functionName);

                            int end = index + functionName.length();

                            String result = customFunction.getFormula();

                            // The formula is evaluated by ExpressionCalculator, not by
                            // evaluateExpression, so it is written in that class's syntax.
                            double v = ExpressionCalculator.evaluate(result);

                            // A negative value is bracketed, so "2×f()" becomes "2×(-3.0)" rather
                            // than "2×-3.0".
                            if (v < 0) {
                                result = "(" + v + ")";
                            } else {
                                result = String.valueOf(v);
                            }

                            // Left neighbour: no × after an operator, √, ^, ! or "("; after n, g,
                            // s or d only when the text does not end in a function name, so
                            // "sinf()" stays "sin" plus the value while "2f()" becomes "2×" plus
                            // the value.
                            if (index - 1 >= 0) {
                                if (!"×÷＋－*/+-√^!(".contains(String.valueOf(displayString.charAt(index - 1)))) {
                                    if ("ngsd".contains(String.valueOf(displayString.charAt(index - 1)))) {

                                        // Windows of four, three and two characters ending just
                                        // before the call are tested against the function names,
                                        // longest first.
                                        if (index - 1 >= 3 && Pattern.matches(".*(asin|acos|atan|sin|cos|tan|mod|lg|ln)$", displayString.substring(index - 1 - 3, index - 1 + 1))) {

                                        } else if (index - 1 >= 2 && Pattern.matches(".*(sin|cos|tan|mod|lg|ln)$", displayString.substring(index - 1 - 2, index - 1 + 1))) {

                                        } else if (index - 1 >= 1 && Pattern.matches(".*(lg|ln)$", displayString.substring(index - 1 - 1, index - 1 + 1))) {

                                        } else {
                                            result = "×" + result;
                                        }
                                    } else {
                                        result = "×" + result;
                                    }
                                }
                            }

                            // Right neighbour: a following character other than an operator, ")",
                            // ^ or % gets an × between, e.g. "f()2" → value "×2", unless "mod"
                            // follows.
                            if (end < displayString.length() && !"×÷＋－*/+-)^%".contains(String.valueOf(displayString.charAt(end)))) {
                                if (end < displayString.length() - 3 && displayString.substring(end, end + 3).equals("mod")) {
                                } else {
                                    result = result + "×";
                                }
                            }

                            // replaceFirst with a quoted pattern, so the brackets in the name are
                            // matched literally.
                            displayString = displayString.replaceFirst(Pattern.quote(functionName), result);
                        }
                    } else {
                        // Parameter names come from the function's own text: "f(a,b)" splits into
                        // "f(a" and "b)", leftb becomes "f(", and trimming leaves ["a","b"];
                        // "g(x)" gives ["x"].
                        String paramString[] = functionName.split(",");
                        String va = paramString[0];
                        String leftb = va.substring(0, va.indexOf("(") + 1);
                        paramString[0] = paramString[0].substring(leftb.length(), paramString[0].length());
                        if (paramString.length == 1) {
                            paramString[0] = paramString[0].substring(0, paramString[0].length() - 1);
                        } else {
                            paramString[paramString.length - 1] = paramString[paramString.length - 1].substring(0, paramString[paramString.length - 1].length() - 1);
                        }

                        // Each call is found by its "name(" prefix; the loop runs until no call is
                        // left.
                        while (displayString.contains(leftb)) {
                            int index = displayString.indexOf(leftb);//函数名称开始位置

                            char[] fnsbs = displayString.toCharArray();
                            int leftBracketsCount = 1;
                            int rightBracketsIndex = 0;

                            // Bracket depth starts at 1 for the call's own "(", and the first ")"
                            // that brings it to 0 closes the call, so "f(2,(1+1))" ends at the
                            // last ")".
                            for (int i = index + leftb.length(); i < fnsbs.length; i++) {
                                if (fnsbs[i] == '(') {
                                    leftBracketsCount++;
                                } else if (fnsbs[i] == ')') {
                                    leftBracketsCount--;
                                    if (leftBracketsCount == 0) {
                                        rightBracketsIndex = i;
                                        break;
                                    }
                                }
                            }

                            // No closing bracket before the end: the call is incomplete, so an
                            // exception is thrown.
                            if (leftBracketsCount != 0) {
                                throw new Exception("表达式异常");
                            }

                            String functionString = displayString.substring(index, rightBracketsIndex + 1);

                            // Arguments are split on commas and their count must equal the
                            // declared parameter count; "f(2,3)" gives "f(2" and "3)".
                            String pa[] = functionString.split(",");

                            // A call with too few or too many arguments, such as "f(2)" for
                            // "f(a,b)", stops the expansion.
                            if (pa.length != paramString.length) {
                                throw new Exception("参数个数异常");
                            }

                            // The "name(" prefix and final ")" are cut from the first and last
                            // pieces, leaving ["2","3"].
                            pa[0] = pa[0].substring(leftb.length(), pa[0].length());
                            if (pa.length == 1) {
                                pa[0] = pa[0].substring(0, pa[0].length() - 1);
                            } else {
                                pa[pa.length - 1] = pa[pa.length - 1].substring(0, pa[pa.length - 1].length() - 1);
                            }


                            Map<String, Double> paramMap = new HashMap<>();
                            for (int i = 0; i < paramString.length; i++) {

                                // Each argument may contain only digits, brackets, point, signs
                                // (ASCII and full-width), ×, *, /, ÷, the letters of function
                                // names, ^, !, e, % and π; any other character stops the
                                // expansion.
                                if (Pattern.matches("^[0-9().\\-－＋+×*/÷modcstanilg^!e%π]*", pa[i])) {

                                } else {
                                    throw new Exception("输入的参数含有非法字符");
                                }

                                try {
                                    // absString is passed through to
                                    // ExpressionCalculator.evaluateNumber; any failure there is
                                    // rethrown as a parameter error.
                                    double value = ExpressionCalculator.evaluateNumber(pa[i], absString);
                                    paramMap.put(paramString[i], value);
                                } catch (Exception e) {
                                    throw new Exception("参数计算错误");
                                }
                            }

                            // Longer parameter names are substituted first, so "ab" is replaced
                            // before "a" could eat part of it.
                            String paramKeys[] = paramMap.keySet().toArray(new String[]{});
                            Arrays.sort(paramKeys, new Comparator<String>() {
                                @Override
                                public int compare(String lhs, String rhs) {
                                    return rhs.length() - lhs.length();
                                }
                            });

                            String result = customFunction.getFormula();
                            for (String paramKey : paramKeys) {
                                String quotedKey = Pattern.quote(paramKey);
                                // Negative values are bracketed on substitution: formula "a×b"
                                // with a = 2 and b = -3 → "2.0×(-3.0)".
                                result = result.replaceAll(quotedKey, paramMap.get(paramKey) < 0 ? ("(" + paramMap.get(paramKey) + ")") : String.valueOf(paramMap.get(paramKey)));
                            }

                            // The substituted formula becomes one number, bracketed when negative,
                            // before it goes back into the display text.
                            double v = ExpressionCalculator.evaluate(result);
                            result = v < 0 ? ("(" + v + ")") : String.valueOf(v);


                            // Same neighbour rules as for functions without arguments, applied
                            // around the whole call text.
                            if (index - 1 >= 0) {
                                if (!"×÷＋－*/+-√^!(".contains(String.valueOf(displayString.charAt(index - 1)))) {
                                    if ("ngsd".contains(String.valueOf(displayString.charAt(index - 1)))) {

                                        if (index - 1 >= 3 && Pattern.matches(".*(asin|acos|atan|sin|cos|tan|mod|lg|ln)$", displayString.substring(index - 1 - 3, index - 1 + 1))) {

                                        } else if (index - 1 >= 2 && Pattern.matches(".*(sin|cos|tan|mod|lg|ln)$", displayString.substring(index - 1 - 2, index - 1 + 1))) {

                                        } else if (index - 1 >= 1 && Pattern.matches(".*(lg|ln)$", displayString.substring(index - 1 - 1, index - 1 + 1))) {

                                        } else {
                                            result = "×" + result;
                                        }
                                    } else {
                                        result = "×" + result;
                                    }
                                }
                            }

                            // The right neighbour here is the character after the call's closing
                            // bracket.
                            if (rightBracketsIndex + 1 < displayString.length() && !"×÷＋－*/+-)^%".contains(String.valueOf(displayString.charAt(rightBracketsIndex + 1)))) {
                                if (rightBracketsIndex + 1 < displayString.length() - 3 && displayString.substring(rightBracketsIndex + 1, rightBracketsIndex + 1 + 3).equals("mod")) {

                                } else {
                                    result = result + "×";
                                }
                            }

                            // The exact call text, arguments included, is replaced once; the loop
                            // then looks for the next call.
                            displayString = displayString.replaceFirst(Pattern.quote(functionString), result);
                        }
                    }
                }
            }
        }
        return displayString;
    }

    public static void disableSoftInput(TextView textView) {
        // Calls the public setShowSoftInputOnFocus(false) by reflection on the given view, so
        // focusing it keeps the cursor without raising the on-screen keyboard; any reflective
        // failure is printed and ignored.
        try {
            Method setSoftInputMethod = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
            setSoftInputMethod.setAccessible(true);
            setSoftInputMethod.invoke(textView, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showFunctionHelp(View v, Context context, Algorithm algorithm) {
        // Long-press help: for the pressed key's id a FunctionTipDialog opens with a title and up
        // to four resource lines, empty strings filling unused lines. Nothing is shown when the
        // device language is English. For a custom function the title is its name before "(",
        // followed by its signature, formula and, if present, its description.
        String localLanguage = Locale.getDefault().getLanguage();
        if (localLanguage.equals("en")) {
            return;
        }
        String title;
        Log.d("zxr", "functionLongClick");
        // Keys without a case here fall to default and show nothing.
        switch (v.getId()) {
            case R.id.btn_acos:
                title = "acos";

                new FunctionTipDialog(
                        context,
                        R.style.commentCustomDialog,
                        title,
                        context.getString(R.string.btn_acos_1),
                        context.getString(R.string.btn_acos_2),
                        context.getString(R.string.btn_acos_3),
                        context.getString(R.string.btn_acos_4)

                ).show();
                break;
            case R.id.btn_asin:
                title = "asin";

                new FunctionTipDialog(
                        context,
                        R.style.commentCustomDialog,
                        title,
                        context.getString(R.string.btn_asin_1),
                        context.getString(R.string.btn_asin_2),
                        context.getString(R.string.btn_asin_3),
                        context.getString(R.string.btn_asin_4)

                ).show();
                break;
            case R.id.btn_atan:
                title = "atan";

                new FunctionTipDialog(
                        context,
                        R.style.commentCustomDialog,
                        title,
                        context.getString(R.string.btn_atan_1),
                        context.getString(R.string.btn_atan_2),
                        context.getString(R.string.btn_atan_3),
                        context.getString(R.string.btn_atan_4)

                ).show();
                break;
            case R.id.btn_c:
                title = context.getString(R.string.btn_clear);
                new FunctionTipDialog(
                        context,
                        R.style.commentCustomDialog,
                        title,
                        context.getString(R.string.btn_c_1),
                        context.getString(R.string.btn_c_2),
                        "",
                        "").show();
                break;
            case R.id.btn_copy:
                title = context.getString(R.string.copy);

                new FunctionTipDialog(
                        context,
                        R.style.commentCustomDialog,
                        title,
                        context.getString(R.string.btn_copy_1),
                        context.getString(R.string.btn_copy_2),
                        "",
                        ""
                ).show();
                break;
            case R.id.btn_cos:
                title = "cos";

                new FunctionTipDialog(
                        context,
                        R.style.commentCustomDialog,
                        title,
                        context.getString(R.string.btn_cos_1),
                        context.getString(R.string.btn_cos_2),
                        context.getString(R.string.btn_cos_3),
                        context.getString(R.string.btn_cos_4)

                ).show();

                break;
            case R.id.btn_del:
                title = context.getString(R.string.del);
                new FunctionTipDialog(
                        context,
                        R.style.commentCustomDialog,
                        title,
                        context.getString(R.string.btn_del_1),
                        context.getString(R.string.btn_del_2),
                        "",
                        ""
                ).show();
                break;
            case R.id.btn_e:
                title = "e";

                new FunctionTipDialog(
                        context,
                        R.style.commentCustomDialog,
                        title,
                        context.getString(R.string.btn_e_1),
                        context.getString(R.string.btn_e_2),
                        "",
                        "").show();
                break;
            case R.id.btn_factorial:
                title = "n!";

                new FunctionTipDialog(
                        context,
                        R.style.commentCustomDialog,
                        title,
                        context.getString(R.string.btn_factorial_1),
                        context.getString(R.string.btn_factorial_2),
                        context.getString(R.string.btn_factorial_3),
                        context.getString(R.string.btn_factorial_4)

                ).show();
                break;
            case R.id.btn_ln:
                title = "ln";

                new FunctionTipDialog(
                        context,
                        R.style.commentCustomDialog,
                        title,
                        context.getString(R.string.btn_ln_1),
                        context.getString(R.string.btn_ln_2),
                        context.getString(R.string.btn_ln_3),
                        context.getString(R.string.btn_ln_4)

                ).show();
                break;
            case R.id.btn_log:
                title = "lg";
                new FunctionTipDialog(
                        context,
                        R.style.commentCustomDialog,
                        title,
                        context.getString(R.string.btn_log_1),
                        context.getString(R.string.btn_log_2),
                        context.getString(R.string.btn_log_3),
                        context.getString(R.string.btn_log_4)

                ).show();
                break;
            case R.id.btn_mod:
                title = context.getString(R.string.remainder);
                // mod and the opposite key build their third line from three strings, with the
                // key's own name in the middle.
                new FunctionTipDialog(
                        context,
                        R.style.commentCustomDialog,

                        title
                        ,
                        context.getString(R.string.btn_mod_1),
                        context.getString(R.string.btn_mod_2),
                        context.getString(R.string.btn_mod_3) + context.getString(R.string.remainder) + context.getString(R.string.btn_mod_3_add),
                        context.getString(R.string.btn_mod_4)

                ).show();
                break;
            case R.id.btn_opposite:
                title = context.getString(R.string.opposite);
                new FunctionTipDialog(
                        context,
                        R.style.commentCustomDialog,
                        title,
                        context.getString(R.string.btn_opposite_1),
                        context.getString(R.string.btn_opposite_2),
                        context.getString(R.string.btn_opposite_3) + context.getString(R.string.opposite) + context.getString(R.string.btn_opposite_3_add),
                        context.getString(R.string.btn_opposite_4)

                ).show();
                break;
            case R.id.btn_pai:
                title = "π";
                new FunctionTipDialog(
                        context,
                        R.style.commentCustomDialog,
                        title,
                        context.getString(R.string.btn_pai_1),
                        context.getString(R.string.btn_pai_2),
                        "",
                        "").show();
                break;
            case R.id.btn_percent:

                title = "%";
                new FunctionTipDialog(
                        context,
                        R.style.commentCustomDialog,
                        title,
                        context.getString(R.string.btn_percent_1),
                        context.getString(R.string.btn_percent_2),
                        context.getString(R.string.btn_percent_3),
                        context.getString(R.string.btn_percent_4)

                ).show();
                break;
            case R.id.btn_rdg:
                // The title shows the radian-system string while isRadianMode is false and the
                // degree string while it is true.
                String titleString = context.getString(R.string.degree_measure);
                titleString = !ScienceFragment.isRadianMode ? context.getString(R.string.radian_system) : titleString;
                new FunctionTipDialog(
                        context,
                        R.style.commentCustomDialog,
                        titleString,
                        context.getString(R.string.btn_rdg_1),
                        context.getString(R.string.btn_rdg_2),
                        "",
                        ""
                ).show();
                break;
            case R.id.btn_score:
                title = "1/X";
                new FunctionTipDialog(
                        context,
                        R.style.commentCustomDialog,
                        title,
                        context.getString(R.string.btn_score_1),
                        context.getString(R.string.btn_score_2),
                        context.getString(R.string.btn_score_3),
                        context.getString(R.string.btn_score_4)

                ).show();
                break;
            case R.id.btn_shift:
                title = context.getString(R.string.upcasing);
                new FunctionTipDialog(
                        context,
                        R.style.commentCustomDialog,
                        title,
                        context.getString(R.string.btn_shift_1),
                        context.getString(R.string.btn_shift_2),
                        "",
                        ""
                ).show();
                break;
            case R.id.btn_sin:
                title = "sin";

                new FunctionTipDialog(
                        context,
                        R.style.commentCustomDialog,
                        title,
                        context.getString(R.string.btn_sin_1),
                        context.getString(R.string.btn_sin_2),
                        context.getString(R.string.btn_sin_3),
                        context.getString(R.string.btn_sin_4)

                ).show();
                break;
            case R.id.btn_sqrt:
                title = "√";
                new FunctionTipDialog(
                        context,
                        R.style.commentCustomDialog,
                        title,
                        context.getString(R.string.btn_sqrt_1),
                        context.getString(R.string.btn_sqrt_2),
                        context.getString(R.string.btn_sqrt_3),
                        context.getString(R.string.btn_sqrt_4)

                ).show();
                break;
            case R.id.btn_sqrt_n:
                title = "n√";
                new FunctionTipDialog(
                        context,
                        R.style.commentCustomDialog,
                        title,
                        context.getString(R.string.btn_sqrt_n_1),
                        context.getString(R.string.btn_sqrt_n_2),
                        context.getString(R.string.btn_sqrt_n_3),
                        context.getString(R.string.btn_sqrt_n_4)

                ).show();
                break;
            case R.id.btn_sqrt_three:
                title = "3√";
                new FunctionTipDialog(
                        context,
                        R.style.commentCustomDialog,
                        title,
                        context.getString(R.string.btn_sqrt_three_1),
                        context.getString(R.string.btn_sqrt_three_2),
                        context.getString(R.string.btn_sqrt_three_3),
                        context.getString(R.string.btn_sqrt_three_4)

                ).show();
                break;
            case R.id.btn_square:
                title = "x" + "\u207f";
                new FunctionTipDialog(
                        context,
                        R.style.commentCustomDialog,
                        title,
                        context.getString(R.string.btn_square_1),
                        context.getString(R.string.btn_square_2),
                        context.getString(R.string.btn_square_3),
                        context.getString(R.string.btn_square_4)

                ).show();
                break;
            case R.id.btn_square_three:
                title = "x" + "³";
                new FunctionTipDialog(
                        context,
                        R.style.commentCustomDialog,
                        title,
                        context.getString(R.string.btn_square_three_1),
                        context.getString(R.string.btn_square_three_2),
                        context.getString(R.string.btn_square_three_3),
                        context.getString(R.string.btn_square_three_4)

                ).show();
                break;
            case R.id.btn_square_two:
                title = "x" + "²";
                new FunctionTipDialog(
                        context,
                        R.style.commentCustomDialog,
                        title,
                        context.getString(R.string.btn_square_two_1),
                        context.getString(R.string.btn_square_two_2),
                        context.getString(R.string.btn_square_two_3),
                        context.getString(R.string.btn_square_two_4)

                ).show();
                break;
            case R.id.btn_tan:
                title = "tan";
                new FunctionTipDialog(
                        context,
                        R.style.commentCustomDialog,
                        title,
                        context.getString(R.string.btn_tan_1),
                        context.getString(R.string.btn_tan_2),
                        context.getString(R.string.btn_tan_3),
                        context.getString(R.string.btn_tan_4)

                ).show();
                break;
            case R.id.bt_record:
                title = context.getString(R.string.history);
                new FunctionTipDialog(
                        context,
                        R.style.commentCustomDialog,
                        title,
                        context.getString(R.string.bt_record_1),
                        context.getString(R.string.bt_record_2),
                        "",
                        ""
                ).show();
                break;
            case R.id.custom_algorithm:
                // The name must contain "(", since the title is cut at its first bracket.
                String name = algorithm.getText();
                String description = algorithm.getDescription();
                // With no description the third line is left blank; otherwise it shows the
                // description after its label.
                if (TextUtils.isEmpty(description)) {
                    new FunctionTipDialog(
                            context,
                            R.style.commentCustomDialog,
                            name.substring(0, name.indexOf("(")),
                            context.getString(R.string.aa_1) + name,
                            context.getString(R.string.aa_2) + algorithm.getFormula(),
                            "",
                            ""
                    ).show();
                } else {
                    new FunctionTipDialog(
                            context,
                            R.style.commentCustomDialog,
                            name.substring(0, name.indexOf("(")),
                            context.getString(R.string.aa_1) + name,
                            context.getString(R.string.aa_2) + algorithm.getFormula(),
                            context.getString(R.string.aa_3) + description,
                            ""
                    ).show();
                }
                break;
            default:
                break;
        }
    }

    /*获取按钮字符串*/
    public static String getButtonToken(View view) {
        // Maps key ids to the tokens the input code uses: the square keys give "^(2)", "^(3)" or
        // "^", the cube-root key "3√" (normalizeExpression turns it into the root marker "3✔"),
        // the n-th root key "√", opposite "×(-1)" and reciprocal "^(-1)".
        int id = view.getId();
        String buttonText;
        if (id == R.id.btn_del) {
            buttonText = "DEL";
        } else if (id == R.id.btn_sin) {
            buttonText = "sin";
        } else if (id == R.id.btn_cos) {
            buttonText = "cos";
        } else if (id == R.id.btn_tan) {
            buttonText = "tan";
        } else if (id == R.id.btn_square_two) {
            buttonText = "^(2)";
        } else if (id == R.id.btn_square_three) {
            buttonText = "^(3)";
        } else if (id == R.id.btn_square) {
            buttonText = "^";
        } else if (id == R.id.btn_sqrt_three) {
            buttonText = "3√";
        } else if (id == R.id.btn_sqrt_n) {
            buttonText = "√";
        } else if (id == R.id.btn_mod) {
            buttonText = "mod";
        } else if (id == R.id.btn_opposite) {
            buttonText = "×(-1)";
        } else if (id == R.id.btn_score) {
            buttonText = "^(-1)";
        } else if (id == R.id.btn_c) {
            buttonText = "C";
        } else if (id == R.id.btn_percent) {
            buttonText = "%";
        } else if (id == R.id.btn_equal) {
            buttonText = "=";
        } else if (id == R.id.btn_rdg) {
            // The angle key returns its current label, whatever text it shows at the moment.
            Button button = (Button) view;
            buttonText = button.getText().toString();
        } else {
            buttonText = ThemeFileUtils.getKeyText(view);
        }
        return buttonText;
    }


    public static int getCursorPosition(EditText inputEditText) {
        // Selection start of the field; Android reports -1 when there is no selection, which
        // insertAtCursor treats as append.
        return inputEditText.getSelectionStart();
    }

    public static String getTextString(EditText inputEditText) {
        return inputEditText.getText().toString();
    }

    public static String getDialogValue(Context context, String s, double loanMoneyDouble) {
        // Amount for one of four dialog options in three bands of loanMoneyDouble: below 300,000,
        // below 500,000, and the rest. Example: option dialog_n_2 with 400,000 → "900". Text
        // matching no option returns "0".
        String value = "0";
        if (context.getString(R.string.dialog_n_1).equals(s)) {
            if (loanMoneyDouble < 30 * 10000) {
                value = "400";
            } else if (loanMoneyDouble < 50 * 10000) {
                value = "585";
            } else {
                value = "850";
            }
        } else if (context.getString(R.string.dialog_n_2).equals(s)) {
            if (loanMoneyDouble < 30 * 10000) {
                value = "570";
            } else if (loanMoneyDouble < 50 * 10000) {
                value = "900";
            } else {
                value = "1100";
            }
        } else if (context.getString(R.string.dialog_n_3).equals(s)) {
            if (loanMoneyDouble < 30 * 10000) {
                value = "760";
            } else if (loanMoneyDouble < 50 * 10000) {
                value = "1170";
            } else {
                value = "1500";
            }
        } else if (context.getString(R.string.dialog_n_4).equals(s)) {
            if (loanMoneyDouble < 30 * 10000) {
                value = "1140";
            } else if (loanMoneyDouble < 50 * 10000) {
                value = "1780";
            } else {
                value = "2250";
            }
        }
        return value;
    }

    /*评估含变量X的表达式*/
    public static String evaluateVariable(Context context, String s, double money) {

        // Substitutes money for every "X", evaluates in radian mode and formats through
        // CarLoanActivity.formatMoney; text without X is parsed directly. Example: "X×0.1" with
        // 1000 → "1000.0×0.1" → "100" → formatted. Any failure, a null evaluation included,
        // returns "0".
        try {
            if (s.contains("X")) {
                // String.valueOf gives the double form, so 1000 is written as "1000.0", which the
                // evaluator reads as one number.
                String t = s.replaceAll("X", String.valueOf(money));
                String value = evaluatePlainText(context, t, false);
                return CarLoanActivity.formatMoney(Double.valueOf(value));
            } else {
                return CarLoanActivity.formatMoney(Double.valueOf(s));
            }

        } catch (Exception e) {

        }
        return "0";
    }

    public static String evaluateWithValue(Context context, String s, String value) {
        // Same as evaluateVariable with the value given as text, but nothing is caught: a bad
        // number or a null evaluation throws to the caller.
        if (s.contains("X")) {
            String t = s.replaceAll("X", value);
            String value1 = evaluatePlainText(context, t, false);
            return CarLoanActivity.formatMoney(Double.valueOf(value1));
        } else {
            return CarLoanActivity.formatMoney(Double.valueOf(s));
        }
    }


    /**
     * @param expressionString
     * @param context
     * @param angleMode        角度值模式，非弧度模式
     * @param display_errors   提示错误
     * @return 格式化数据
     */
    public static String evaluateExpression(String expressionString, Context context, boolean angleMode, boolean display_errors) {

        // Operator-precedence evaluation over two stacks: number holds operands, operation with
        // operationSign holds pending operators and their priorities. Each character is scanned
        // once; a number start pulls the next numeric token, and an operator first reduces every
        // stacked operator of equal or higher priority and is then pushed. Brackets are not
        // stacked; they add or remove 4 from the priority of what lies inside. Input must be in
        // normalized form. A trailing root sign has no operand, so it fails at once.
        if (expressionString.endsWith("✔") || expressionString.endsWith("√")) {//末尾为根号，无法计算
            if (display_errors) {
                showToast(context, getErrorMessage(0, context));
            }
            return null;
        }
        // Room for 500 operands and 500 pending operators per expression.
        final int MAXNUMBERS = 500;
        int[] operationSign = new int[MAXNUMBERS];
        double[] number = new double[MAXNUMBERS];
        char[] operation = new char[MAXNUMBERS];
        char token;
        int topNum = 0, topSign = 0, sign = 1;
        int numberPriority = 0;
        String numStr;
        StringTokenizer strTokenizer;

        // Every operator symbol is a tokenizer delimiter, so nextToken returns only numeric runs
        // such as "12.5" or "1E5"; 'E' is not a delimiter and keeps an exponent inside its number.
        String regExpression = "+-×÷()sctgl!√^xyzm✔%";

        strTokenizer = new StringTokenizer(expressionString, regExpression);
        for (int i = 0; i < expressionString.length(); i++) {
            token = expressionString.charAt(i);
            //开头或左括号后的负号，记为负数标志
            if (i == 0) {
                if (token == '-') sign = -1;// process first number is '-'
            } else {
                if (expressionString.charAt(i - 1) == '(' && token == '-') {
                    sign = -1;
                }
            }
            // Loop and tokenizer must stay in step: at each number start the next token is taken
            // and i jumps to its last character, so "12.5+3" takes "12.5" at i 0 and goes on at i
            // 4. A lone "." counts as 0.
            if ((token <= '9' && token >= '0') || token == '.' || token == 'E') {
                numStr = strTokenizer.nextToken();
                i = i + numStr.length() - 1;
                if (numStr.compareTo(".") == 0) {
                    number[topNum++] = 0;
                } else {
                    // The sign is applied once and reset, so only the number right after the minus
                    // is negated.
                    number[topNum++] = Double.parseDouble(numStr) * sign;
                    sign = 1;
                }
            }
            //括号内的运算优先级加4
            if (token == '(') {
                // Trace "(2+3)×4": inside the brackets + has priority 5; at × (priority 2) it is
                // reduced first, giving 5, then 5×4 = 20.
                numberPriority = numberPriority + 4;
            }
            if (token == ')') {
                numberPriority = numberPriority - 4;
            }
            // Binary operators (+ - × ÷ m ^ ✔), prefix functions (s c t x y z l g √) and postfix !
            // and % all enter here.
            if (token == '-' && sign == 1
                    || token == '+' || token == '×' || token == '÷'
                    || token == 's' || token == 'c' || token == 't'
                    || token == 'g' || token == 'l' || token == '!'
                    || token == '√' || token == '^'
                    || token == 'x' || token == 'y' || token == 'z'
                    || token == 'm' || token == '✔' || token == '%') {

                // Priorities: + and - 1, ×, ÷ and mod 2, functions, ^ and ! 3, %, √ and ✔ 4, each
                // plus the current bracket bonus.
                int tokensign = 0;
                switch (token) {
                    case '+':
                    case '-':
                        tokensign = 1 + numberPriority;
                        break;
                    case '×':
                    case '÷':
                        tokensign = 2 + numberPriority;
                        break;
                    case 'm':
                        tokensign = 2 + numberPriority;
                        break;
                    case 's':
                    case 'c':
                    case 't':
                    case 'l':
                        tokensign = 3 + numberPriority;
                        break;
                    case 'x':
                    case 'y':
                    case 'z':
                        tokensign = 3 + numberPriority;
                        break;
                    case 'g':
                    case '^':
                        tokensign = 3 + numberPriority;
                        break;
                    case '!':
                        tokensign = 3 + numberPriority;
                        break;
                    case '%':
                        tokensign = 4 + numberPriority;
                        break;
                    default:
                        tokensign = 4 + numberPriority;
                        break;
                }
                //栈顶运算符优先级不低于当前运算符时先计算栈顶
                while (topSign != 0) {
                    // Equal priority also reduces, so same-level operators run left to right:
                    // "8÷2÷2" reduces the first ÷ before pushing the second, giving 2. Trace
                    // "2+3×4": × (2) does not reduce + (1), so the end loop computes 3×4, then
                    // 2+12 = 14.
                    if (operationSign[topSign - 1] >= tokensign) {
                        switch (operation[topSign - 1]) {
                            case '+':
                                // Binary cases combine the top two operands into number[topNum-2];
                                // the topNum-- after the switch then pops one operand.
                                if (topNum - 2 >= 0) {
                                    number[topNum - 2] = DecimalMath.add2(number[topNum - 2], number[topNum - 1]);
                                }
                                break;
                            case '-':
                                if (topNum - 2 >= 0) {
                                    number[topNum - 2] = DecimalMath.subtract2(number[topNum - 2], number[topNum - 1]);
                                }
                                break;
                            case '×':
                                // Addition, subtraction, multiplication and division go through
                                // DecimalMath; the other operators use double arithmetic.
                                number[topNum - 2] = DecimalMath.multiply2(number[topNum - 2], number[topNum - 1]);
                                break;
                            case '÷':
                                // A zero divisor reports error code 1 and ends the evaluation with
                                // null.
                                if (number[topNum - 1] == 0) {
                                    //判断分母不为零
                                    if (display_errors) {
                                        showToast(context, getErrorMessage(1, context));
                                    }
                                    return null;
                                }
                                if (topNum - 2 >= 0) {
                                    number[topNum - 2] = DecimalMath.divide2(number[topNum - 2], number[topNum - 1]);
                                }
                                break;
                            case 's':
                                // Unary cases replace the top operand and raise topNum, which the
                                // shared topNum-- after the switch undoes, so the operand count is
                                // unchanged. With angleMode the argument is in degrees: s on 30
                                // gives sin(π/6), about 0.5.
                                if (angleMode) {
                                    number[topNum - 1] = Math.sin((number[topNum - 1] / 180) * pi);
                                    topNum++;
                                } else {
                                    number[topNum - 1] = Math.sin((number[topNum - 1]));
                                    topNum++;
                                }
                                break;
                            case 'c':
                                if (angleMode) {
                                    number[topNum - 1] = Math.cos((number[topNum - 1] / 180) * pi);
                                    topNum++;
                                } else {
                                    number[topNum - 1] = Math.cos((number[topNum - 1]));
                                    topNum++;
                                }
                                break;
                            case 't':
                                if (angleMode) {//角度转弧度
                                    // Odd multiples of 90° are rejected: 90/90 % 2 = 1 and 270/90
                                    // % 2 = 1 fail, while 180/90 % 2 = 0 is computed. The radian
                                    // form does the same test with π/2.
                                    if (Math.abs((number[topNum - 1])) / 90 % 2 == 1) {
                                        if (display_errors) {
                                            showToast(context, getErrorMessage(2, context));
                                        }
                                        return null;

                                    } else {
                                        number[topNum - 1] = Math.tan((number[topNum - 1] / 180) * pi);//角度转弧度
                                        topNum++;
                                    }
                                } else {
                                    if (Math.abs((number[topNum - 1])) / (pi / 2) % 2 == 1) {
                                        if (display_errors) {
                                            showToast(context, getErrorMessage(2, context));
                                        }
                                        return null;

                                    } else {
                                        number[topNum - 1] = Math.tan((number[topNum - 1]));
                                        topNum++;
                                    }
                                }
                                break;
                            case 'm':
                                // mod by zero reports error code 1 like division; otherwise Java's
                                // % keeps the dividend's sign, so -7 mod 3 → -1.
                                if (number[topNum - 1] == 0) {
                                    if (display_errors) {
                                        showToast(context, getErrorMessage(1, context));
                                    }
                                    return null;
                                } else {
                                    if (topNum - 2 >= 0) {
                                        number[topNum - 2] = number[topNum - 2] % number[topNum - 1];
                                    }
                                }
                                break;
                            case 'x':
                                // asin and acos accept only [-1, 1]; in degree mode the result is
                                // turned from radians into degrees, so x on 0.5 gives about 30.
                                if (number[topNum - 1] < -1 || number[topNum - 1] > 1) {
                                    if (display_errors) {
                                        showToast(context, getErrorMessage(2, context));
                                    }
                                    return null;

                                } else {
                                    if (angleMode) {
                                        number[topNum - 1] = (Math.asin(number[topNum - 1])) * 180 / pi;
                                        topNum++;
                                    } else {
                                        number[topNum - 1] = (Math.asin(number[topNum - 1]));
                                        topNum++;
                                    }
                                }
                                break;
                            case 'y':
                                if (number[topNum - 1] < -1 || number[topNum - 1] > 1) {
                                    if (display_errors) {
                                        showToast(context, getErrorMessage(2, context));
                                    }
                                    return null;

                                } else {
                                    if (angleMode) {
                                        number[topNum - 1] = (Math.acos(number[topNum - 1])) * 180 / pi;
                                        topNum++;
                                    } else {
                                        number[topNum - 1] = (Math.acos(number[topNum - 1]));
                                        topNum++;
                                    }
                                }
                                break;
                            case 'z':
                                // atan accepts any value; degree mode converts its result, so z on
                                // 1 gives about 45.
                                if (angleMode) {
                                    number[topNum - 1] = (Math.atan(number[topNum - 1]) * 180 / pi);
                                    topNum++;
                                } else {
                                    number[topNum - 1] = (Math.atan(number[topNum - 1]));
                                    topNum++;
                                }
                                break;
                            case 'l':
                                // Error code 2 is used for ln, lg and √ outside their domain and
                                // for negative factorials.
                                if (number[topNum - 1] <= 0) { // ln(0) and ln(negative number)
                                    if (display_errors) {
                                        showToast(context, getErrorMessage(2, context));
                                    }
                                    return null;

                                } else {
                                    number[topNum - 1] = Math.log(number[topNum - 1]);
                                    topNum++;
                                }
                                break;
                            case 'g':
                                if (number[topNum - 1] <= 0) { // lg(0) and lg(negative number)
                                    if (display_errors) {
                                        showToast(context, getErrorMessage(2, context));
                                    }
                                    return null;
                                } else {
                                    number[topNum - 1] = Math.log10(number[topNum - 1]);
                                    topNum++;
                                }
                                break;
                            case '√':
                                // A negative radicand is refused before Math.sqrt can return NaN.
                                if (number[topNum - 1] < 0) {
                                    if (display_errors) {
                                        showToast(context, getErrorMessage(2, context));
                                    }
                                    return null;
                                }
                                try {
                                    number[topNum - 1] = Math.sqrt(number[topNum - 1]);
                                    topNum++;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case '^':
                                // x^y: number[topNum-2] is the base and number[topNum-1] the
                                // exponent, so "2^10" → 1024.
                                number[topNum - 2] = Math.pow(number[topNum - 2], number[topNum - 1]);
                                break;
                            case '✔':
                                // Root: "3✔8" stacks 3 then 8, so this is 8^(1/3) = 2; the index
                                // sits below the radicand.
                                number[topNum - 2] = Math.pow(number[topNum - 1], 1 / number[topNum - 2]);
                                break;
                            case '!':
                                if (number[topNum - 1] > 170) {//阶乘超过170溢出
                                    if (display_errors) {
                                        showToast(context, getErrorMessage(3, context));
                                    }
                                    return null;

                                }
                                if (number[topNum - 1] < 0) {
                                    if (display_errors) {
                                        showToast(context, getErrorMessage(2, context));
                                    }
                                    return null;

                                } else {
                                    number[topNum - 1] = factorial(number[topNum - 1]);
                                    topNum++;
                                }

                                break;
                            case '%':
                                // % divides its operand by 100 in place: "50%" → 0.5, and
                                // "200×50%" → 100.
                                number[topNum - 1] = number[topNum - 1] / 100;
                                topNum++;
                                break;
                        }
                        // Pops the operator and one operand; for unary cases the earlier topNum++
                        // balances that pop.
                        topNum--;
                        topSign--;
                    } else {
                        break;
                    }
                }
                {
                    // Pushes the current operator with its bracket-adjusted priority once nothing
                    // above it outranks it.
                    operationSign[topSign] = tokensign;
                    operation[topSign] = token;// 操作符堆栈
                    topSign++;
                }
            }
        }
        while (topSign > 0)        //计算栈中剩余的运算符
        {
            // Operators left at the end are applied from the top of the stack down, so the last
            // pushed, which bound tighter, run first.
            topSign--;
            {
                switch (operation[topSign]) {
                    case '+':
                        // Same arithmetic as during the scan; here each step pops one operator,
                        // and the topNum-- after the switch pops one operand.
                        number[topNum - 2] = DecimalMath.add2(number[topNum - 2], number[topNum - 1]);
                        break;
                    case '-':
                        number[topNum - 2] = DecimalMath.subtract2(number[topNum - 2], number[topNum - 1]);
                        break;
                    case '×':
                        number[topNum - 2] = DecimalMath.multiply2(number[topNum - 2], number[topNum - 1]);
                        break;
                    case '÷':
                        if (number[topNum - 1] == 0) {
                            if (display_errors) {
                                showToast(context, getErrorMessage(1, context));
                            }
                            return null;
                        }
                        number[topNum - 2] = DecimalMath.divide2(number[topNum - 2], number[topNum - 1]);
                        break;
                    case 's':
                        if (angleMode) {
                            number[topNum - 1] = Math.sin((number[topNum - 1] / 180) * pi);
                            topNum++;
                        } else {
                            number[topNum - 1] = Math.sin((number[topNum - 1]));
                            topNum++;
                        }
                        break;
                    case 'c':
                        if (angleMode) {
                            number[topNum - 1] = Math.cos((number[topNum - 1] / 180) * pi);
                            topNum++;
                        } else {
                            number[topNum - 1] = Math.cos((number[topNum - 1]));
                            topNum++;
                        }
                        break;
                    case 't':
                        if (angleMode) {
                            if (Math.abs((number[topNum - 1])) / 90 % 2 == 1) {
                                if (display_errors) {
                                    showToast(context, getErrorMessage(2, context));
                                }
                                return null;
                            } else {
                                number[topNum - 1] = Math.tan((number[topNum - 1] / 180) * pi); //角度转弧度
                                topNum++;
                            }
                        } else {
                            if (Math.abs((number[topNum - 1])) / (pi / 2) % 2 == 1) {
                                if (display_errors) {
                                    showToast(context, getErrorMessage(2, context));
                                }
                                return null;
                            } else {
                                number[topNum - 1] = Math.tan((number[topNum - 1]));
                                topNum++;
                            }
                        }
                        break;
                    case 'm':
                        if (number[topNum - 1] == 0) {
                            if (display_errors) {
                                showToast(context, getErrorMessage(1, context));
                            }
                            return null;
                        } else {
                            number[topNum - 2] = number[topNum - 2] % number[topNum - 1];
                        }
                        break;
                    case 'x':
                        if (number[topNum - 1] < -1 || number[topNum - 1] > 1) {
                            if (display_errors) {
                                showToast(context, getErrorMessage(2, context));
                            }
                            return null;
                        } else {
                            if (angleMode) {
                                number[topNum - 1] = (Math.asin(number[topNum - 1])) * 180 / pi;
                                topNum++;
                            } else {
                                number[topNum - 1] = (Math.asin(number[topNum - 1]));
                                topNum++;
                            }
                        }
                        break;
                    case 'y':
                        if (number[topNum - 1] < -1 || number[topNum - 1] > 1) {
                            if (display_errors) {
                                showToast(context, getErrorMessage(2, context));
                            }
                            return null;
                        } else {
                            if (angleMode) {
                                number[topNum - 1] = (Math.acos(number[topNum - 1])) * 180 / pi;
                                topNum++;
                            } else {
                                number[topNum - 1] = (Math.acos(number[topNum - 1]));
                                topNum++;
                            }
                        }
                        break;
                    case 'z':
                        if (angleMode) {
                            number[topNum - 1] = (Math.atan(number[topNum - 1]) * 180 / pi);
                            topNum++;
                        } else {
                            number[topNum - 1] = (Math.atan(number[topNum - 1]));
                            topNum++;
                        }
                        break;
                    case 'l':
                        if (number[topNum - 1] <= 0) {
                            if (display_errors) {
                                showToast(context, getErrorMessage(2, context));
                            }
                            return null;
                        } else {
                            number[topNum - 1] = Math.log(number[topNum - 1]);
                            topNum++;
                        }
                        break;
                    case 'g':
                        if (number[topNum - 1] <= 0) {
                            if (display_errors) {
                                showToast(context, getErrorMessage(2, context));
                            }
                            return null;
                        } else {
                            number[topNum - 1] = Math.log10(number[topNum - 1]);
                            topNum++;
                        }
                        break;
                    case '√':
                        if (number[topNum - 1] < 0) {
                            if (display_errors) {
                                showToast(context, getErrorMessage(2, context));
                            }
                            return null;
                        }
                        number[topNum - 1] = Math.sqrt(number[topNum - 1]);
                        topNum++;
                        break;
                    case '^':
                        number[topNum - 2] = Math.pow(number[topNum - 2], number[topNum - 1]);
                        break;
                    case '✔':    //n次方根
                        number[topNum - 2] = Math.pow(number[topNum - 1], 1 / number[topNum - 2]);
                        break;
                    case '!':
                        Log.d("zxr", "number[topNum - 1]===" + number[topNum - 1]);
                        // Here the factorial also needs a whole number: "5.0" or text without a
                        // point passes, while 4.5 shows a message that factorial supports only
                        // positive integers and returns null.
                        if (String.valueOf(number[topNum - 1]).endsWith(".0") ||
                                !String.valueOf(number[topNum - 1]).contains(".")) {
                            if (number[topNum - 1] > 170) {//阶乘超过170溢出
                                if (display_errors) {
                                    showToast(context, getErrorMessage(3, context));
                                }
                                return null;
                            }
                            if (number[topNum - 1] < 0) {
                                if (display_errors) {
                                    showToast(context, getErrorMessage(2, context));
                                }
                                return null;
                            } else {
                                number[topNum - 1] = factorial(number[topNum - 1]);
                                topNum++;
                            }
                        } else {
                            if (display_errors) {
                                showToast(context, "阶乘只支持正整数");
                            }
                            return null;
                        }
                        break;
                    case '%':
                        number[topNum - 1] = number[topNum - 1] / 100;
                        topNum++;
                        break;
                }
                topNum--;
            }
        }
        //结果在number[0]
        if (number[0] > 7.3E306) {
            if (display_errors) {
                showToast(context, getErrorMessage(3, context));
            }
            return null;
        }

        String resultText = "";
        // Formatting repeats formatResult: digit count from preferences, grouped fixed form below
        // one billion with trailing zeros trimmed, scientific form otherwise, then a final ".0"
        // removed.
        SettingsActivity.selectedNumber = context.getSharedPreferences("volume", 0).getInt("number_1", 10);
        // Negative results of any size take the fixed form, since they are below one billion.
        if (number[0] < 1000000000) {
            resultText = formatWithDigits(number[0]);
            int index = resultText.indexOf(".");
            if (index != -1 && !(index == resultText.length() - 1)) {
                String integerPart = resultText.substring(0, index);
                String decimalPart = resultText.substring(index + 1, resultText.length());

                char[] chars = decimalPart.toCharArray();
                int end = -1;
                for (int i = chars.length - 1; i >= 0; i--) {
                    if (chars[i] != '0') {
                        end = i;
                        break;
                    }
                }
                if (end >= 0) {
                    decimalPart = decimalPart.substring(0, end + 1);
                    resultText = integerPart + "." + decimalPart;
                } else {
                    resultText = integerPart;
                }
            }
        } else
        {
            resultText = formatScientific(number[0]);
        }
        // A final ".0" that is still there is dropped, e.g. "12.0" → "12".
        if (resultText.contains(".0")) {
            String s2 = resultText.substring(resultText.length() - 1, resultText.length());
            String s =
                    resultText.substring(resultText.length() - 2, resultText.length() - 1);
            if (s.equals(".") && s2.equals("0")) {
                resultText = resultText.substring(0, resultText.length() - 2);
            }
        }
        // The text keeps its grouping commas; evaluatePlainText strips them when a plain number is
        // needed.
        return resultText;
    }
}

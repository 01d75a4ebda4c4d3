/*
 * Shows a bottom popup with a number keypad that edits one formula and saves its result into
 * FormulaPrefs. show2 fills static fields that the shared click listener reads, and the dismiss
 * listener clears them. Only one popup at a time is supported, since a second show2 overwrites
 * that state, and the handlers work only while a popup is showing. Keys edit the text at the
 * cursor while the system keyboard stays hidden. The page type picks the mode: car_loan_main keeps
 * expression=result and stores both halves, while other types allow an X placeholder, checked by
 * trial substitution, and store the formula or its value under the page type key.
 */
package com.rallevel.calculator.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import app.prefs.FormulaPrefs;

import com.rallevel.calculator.R;

import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CalculatorPopup {
    /**
     * Set in show2 and reset to null on dismiss, so these are valid only while the popup is open.
     */
    private static Activity activity;
    private static PopupWindow popupWindow;
    private static EditText equationEdit;
    /**
     * The formula that C restores; unlike the other fields, it is not cleared on dismiss.
     */
    private static String originalEquation;
    private static ResultCallback callback;
    /**
     * Serves both as the mode switch and as the FormulaPrefs key that results are saved under.
     */
    private static String pageType;
    private static FormulaPrefs store;
    private static View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_one:
                    appendSymbol("1");
                    break;
                case R.id.btn_two:
                    appendSymbol("2");
                    break;
                case R.id.btn_three:
                    appendSymbol("3");
                    break;
                case R.id.btn_four:
                    appendSymbol("4");
                    break;
                case R.id.btn_five:
                    appendSymbol("5");
                    break;
                case R.id.btn_six:
                    appendSymbol("6");
                    break;
                case R.id.btn_seven:
                    appendSymbol("7");
                    break;
                case R.id.btn_eight:
                    appendSymbol("8");
                    break;
                case R.id.btn_nine:
                    appendSymbol("9");
                    break;
                case R.id.btn_zero:
                    appendSymbol("0");
                    break;
                case R.id.btn_add:
                    appendSymbol("+");
                    break;
                // With car_loan_main, = rewrites the text as expression=result. If the text holds
                // X, nothing is computed and a toast only says whether the formula is well formed.
                // Otherwise the text is replaced by the computed value.
                case R.id.btn_equal:
                    if ("car_loan_main".equals(pageType)) {
                        evaluateEquation(activity);
                    } else if (equationEdit.getText().toString().contains("X")) {
                        if (isValidExpression(activity)) {
                            Toast.makeText(activity, activity.getString(R.string.cal_6), Toast.LENGTH_SHORT)
                                    .show();
                        } else {
                            Toast.makeText(activity, activity.getString(R.string.cal_5), Toast.LENGTH_SHORT)
                                    .show();
                        }
                    } else {
                        evaluateResult(activity);
                    }
                    break;
                case R.id.btn_mul:
                    appendSymbol("×");
                    break;
                case R.id.btn_div:
                    appendSymbol("÷");
                    break;
                case R.id.btn_sub:
                    appendSymbol("-");
                    break;
                case R.id.btn_dot:
                    appendSymbol(".");
                    break;
                case R.id.btn_del:
                    // Removes the character just before the cursor, the same way a backspace key
                    // does.
                    deleteCharBefore(getCursorPosition());
                    break;
                case R.id.btn_c:
                    // C restores the formula passed to show2 instead of emptying the field.
                    restoreOriginal();
                    break;
                case R.id.btn_complete:
                    // On success, evaluateEquation has already rewritten the text as
                    // expression=result, so 1000+500 becomes 1000+500=R. The expression part goes
                    // to setCarLoanMain and R is saved under the page type key.
                    if ("car_loan_main".equals(pageType)) {
                        boolean result = evaluateEquation(activity);
                        if (result) {
                            String text = equationEdit.getText().toString();
                            if (TextUtils.isEmpty(text)) {
                                store.setCarLoanMain("0");
                                store.saveString(pageType, "0");
                            } else {
                                int i = text.indexOf("=");
                                if (i != -1) {
                                    if (i == 0) {
                                        store.setCarLoanMain("0");
                                        store.saveString(pageType, "0");
                                    } else {
                                        store.setCarLoanMain(text.substring(0, i));
                                        store.saveString(pageType, text.substring(i + 1, text.length()));
                                    }
                                } else {
                                    store.setCarLoanMain(text);
                                    store.saveString(pageType, text);
                                }
                            }
                            ToastUtils.showShortToastText(activity, activity.getString(R.string.cal_4));
                            // The callback runs before dismiss because the dismiss listener sets
                            // callback, activity and store to null.
                            callback.onComplete(pageType);
                            popupWindow.dismiss();
                        } else {
                            ToastUtils.showShortToastText(activity, activity.getString(R.string.cal_5));
                        }
                    } else if (isValidExpression(activity)) {
                        String text = equationEdit.getText().toString();
                        if (TextUtils.isEmpty(text)) {
                            // An empty field saves 0.00 rather than an empty value.
                            store.saveString(pageType, "0.00");
                        } else {
                            // A formula with X is saved as typed, without evaluation; any other
                            // text is saved as its computed value.
                            if (text.contains("X")) {
                                store.saveString(pageType, text);
                            } else {
                                String string = CalculatorUtils.evaluateToString(activity, text, false);
                                store.saveString(pageType, string);
                            }
                        }
                        ToastUtils.showShortToastText(activity, activity.getString(R.string.cal_4));
                        callback.onComplete(pageType);
                        popupWindow.dismiss();
                    } else {
                        ToastUtils.showShortToastText(activity, activity.getString(R.string.cal_5));
                    }
                    break;
            }
        }
    };

    private static void appendSymbol(String symbol) {
        insertText(symbol);
    }

    /**
     * A negative selection or a cursor at the end appends the text; otherwise it is inserted at
     * the cursor, so + with the cursor at 1 in 12 gives 1+2.
     */
    private static void insertText(String text) {
        int cursorPosition = getCursorPosition();
        Editable editableText = equationEdit.getEditableText();
        if (cursorPosition < 0 || cursorPosition >= getEquationText().length()) {
            equationEdit.append(text);
        } else {
            editableText.insert(cursorPosition, text);
        }
    }

    private static String getEquationText() {
        return equationEdit.getText().toString();
    }

    private static int getCursorPosition() {
        return equationEdit.getSelectionStart();
    }

    private static void setCursorPosition(int position) {
        equationEdit.setSelection(position);
    }

    /**
     * Receives the page type after the value has been saved to FormulaPrefs.
     */
    public static interface ResultCallback {
        void onComplete(String type);
    }

    /**
     * Needs an Activity whose content view exists, since the popup is anchored to
     * android.R.id.content. The height is 55% of the screen height, so a 2000 px screen gives a
     * 1100 px popup.
     */
    public static void show2(final Activity activity, String equation, String content,
                             ResultCallback callback, String type, FormulaPrefs Store) {
        popupWindow = new PopupWindow(WindowManager.LayoutParams.MATCH_PARENT,
                Math.round(activity.getResources().getDisplayMetrics().heightPixels * 0.55F));
        View view = LayoutInflater.from(activity).inflate(R.layout.calculator_layout_brief, null);
        final TextView equText = (TextView) view.findViewById(R.id.equation);
        equationEdit = (EditText) view.findViewById(R.id.equation_edit);
        originalEquation = equation;
        CalculatorPopup.activity = activity;
        CalculatorPopup.callback = callback;
        CalculatorPopup.pageType = type;
        CalculatorPopup.store = Store;
        // Hides the system keyboard so only the popup's keys edit the field, while the cursor can
        // still be placed by touch.
        disableSoftInput(equationEdit);
        view.findViewById(R.id.btn_complete).setOnClickListener(buttonClickListener);
        view.findViewById(R.id.btn_c).setOnClickListener(buttonClickListener);
        view.findViewById(R.id.btn_del).setOnClickListener(buttonClickListener);
        view.findViewById(R.id.btn_div).setOnClickListener(buttonClickListener);
        view.findViewById(R.id.btn_seven).setOnClickListener(buttonClickListener);
        view.findViewById(R.id.btn_eight).setOnClickListener(buttonClickListener);
        view.findViewById(R.id.btn_nine).setOnClickListener(buttonClickListener);
        view.findViewById(R.id.btn_mul).setOnClickListener(buttonClickListener);
        view.findViewById(R.id.btn_four).setOnClickListener(buttonClickListener);
        view.findViewById(R.id.btn_five).setOnClickListener(buttonClickListener);
        view.findViewById(R.id.btn_six).setOnClickListener(buttonClickListener);
        view.findViewById(R.id.btn_sub).setOnClickListener(buttonClickListener);
        view.findViewById(R.id.btn_one).setOnClickListener(buttonClickListener);
        view.findViewById(R.id.btn_two).setOnClickListener(buttonClickListener);
        view.findViewById(R.id.btn_three).setOnClickListener(buttonClickListener);
        view.findViewById(R.id.btn_add).setOnClickListener(buttonClickListener);
        view.findViewById(R.id.btn_zero).setOnClickListener(buttonClickListener);
        view.findViewById(R.id.btn_dot).setOnClickListener(buttonClickListener);
        view.findViewById(R.id.btn_equal).setOnClickListener(buttonClickListener);
        // The header shows the original formula with a prefix chosen by page type and by whether
        // the formula holds X; with no formula the header is hidden.
        if (TextUtils.isEmpty(equation)) {
            equText.setVisibility(View.GONE);
        } else if ("result8Formula".equals(type)) {
            equText.setText(
                    activity.getString(R.string.cal_1) + equation);
        } else {
            if (equation.contains("X")) {
                equText.setText(
                        activity.getString(R.string.cal_2) + equation);
            } else {
                equText.setText(
                        activity.getString(R.string.cal_3) + equation);
            }
        }
        popupWindow.setContentView(view);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        // Dims the activity while the popup is showing; the dismiss listener sets the alpha back
        // to 1.
        setWindowAlpha(activity, 0.5f);
        popupWindow.showAtLocation((View) activity.findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(activity, 1.0f);
                // Clears all static state so the closed popup's views and the activity are no
                // longer referenced.
                CalculatorPopup.activity = null;
                equationEdit = null;
                pageType = null;
                store = null;
                CalculatorPopup.callback = null;
                popupWindow = null;
            }
        });
        // The field starts with content, which may differ from the header formula, and the cursor
        // is placed at its end.
        equationEdit.setText(content);
        setCursorPosition(equationEdit.getText().length());
    }

    private static void setWindowAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        layoutParams.alpha = alpha;
        activity.getWindow().setAttributes(layoutParams);
    }

    /**
     * An empty field becomes 0. Otherwise the result may hold only digits, dot, E or e, and minus:
     * 1.5E-3 is shown, while a result with any other character, such as letters, leaves the field
     * unchanged and shows a toast.
     */
    private static void evaluateResult(Activity context) {
        final String equation = equationEdit.getText().toString();
        if (TextUtils.isEmpty(equation)) {
            equationEdit.setText("0");
            setCursorPosition(1);
        } else {
            final String result = CalculatorUtils.evaluateToString(context, equation, false);
            final Pattern pattern = Pattern.compile("[^\\d.Ee\\-]+");
            Matcher matcher = pattern.matcher(result);
            if (matcher.find()) {
                Toast.makeText(context, context.getString(R.string.cal_5), Toast.LENGTH_SHORT)
                        .show();
            } else {
                equationEdit.setText(result);
                setCursorPosition(result.length());
            }
        }
    }

    /**
     * Returns false only when the expression fails to give a number; empty text, or text starting
     * with =, becomes 0 and counts as success.
     */
    private static boolean evaluateEquation(Activity context) {
        final String text = equationEdit.getText().toString();
        if (TextUtils.isEmpty(text)) {
            equationEdit.setText("0");
            setCursorPosition(1);
            return true;
        }

        final int index = text.indexOf("=");
        if (index == 0) {
            equationEdit.setText("0");
            setCursorPosition(1);
            return true;
        }
        // Only the part before the first = is evaluated, so pressing = again on 2+3=5 recomputes
        // 2+3 instead of extending the text.
        String equation = text;
        if (index != -1) {
            equation = text.substring(0, index);
        }
        final String result = CalculatorUtils.evaluateToString(context, equation, false);
        // A blank result also counts as a failure here, which evaluateResult does not check.
        if (StringUtils.isBlank(result)
                || Pattern.compile("[^\\d.Ee\\-]+").matcher(result).find()) {
            Toast.makeText(context, context.getString(R.string.cal_5), Toast.LENGTH_SHORT)
                    .show();
            return false;
        }
        final String ret = equation + "=" + result;
        equationEdit.setText(ret);
        setCursorPosition(ret.length());
        return true;
    }

    /**
     * Valid means the formula gives a number once 100 is put in place of X; empty text counts as
     * valid.
     */
    private static boolean isValidExpression(Activity context) {
        final String expression = equationEdit.getText().toString();
        if (TextUtils.isEmpty(expression)) {
            return true;
        }

        String replacedExpression = expression;
        // Only the first X has its neighbours checked: each must be +, -, × or ÷ or the edge of
        // the text, so X×2 and 3+X pass while 2X fails. Any later X is checked only by the
        // evaluation below.
        int index = expression.indexOf("X");
        if (index != -1) {
            index += 1;
            if (index != expression.length()) {
                final char nextC = expression.charAt(index);
                if (nextC == '+' || nextC == '-' || nextC == '×' || nextC == '÷') {

                } else {
                    return false;
                }
            }
            index -= 1;
            if (index != 0) {
                final char preC = expression.charAt(index - 1);
                if (preC == '+' || preC == '-' || preC == '×' || preC == '÷') {

                } else {
                    return false;
                }
            }
            // Every X becomes 100 as a sample value so the rest of the formula can be evaluated.
            replacedExpression = expression.replaceAll("X", "100");
        }

        final String result = CalculatorUtils.evaluateToString(context, replacedExpression, false);
        final Pattern pattern = Pattern.compile("[^\\d.Ee\\-]+");
        Matcher matcher = pattern.matcher(result);
        if (matcher.find()) {
            return false;
        }
        return true;
    }

    /**
     * Does nothing at position 0 or when there is no selection (-1).
     */
    private static void deleteCharBefore(int position) {
        if (position > 0) {
            equationEdit.getText().delete(position - 1, position);
        }
    }

    private static void restoreOriginal() {
        if (TextUtils.isEmpty(originalEquation)) {
            equationEdit.setText("");
            setCursorPosition(0);
        } else {
            equationEdit.setText(originalEquation);
            setCursorPosition(equationEdit.getText().length());
        }
    }

    /**
     * Calls the public setShowSoftInputOnFocus(false) through reflection. If the method cannot be
     * found or invoked, the error is printed and the keyboard keeps its normal behaviour.
     */
    public static void disableSoftInput(EditText editText) {
        try {
            Method setShowSoftInputOnFocus = EditText.class.getMethod("setShowSoftInputOnFocus", Boolean.TYPE);
            setShowSoftInputOnFocus.setAccessible(true);
            setShowSoftInputOnFocus.invoke(editText, Boolean.FALSE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Shows a calculator keypad in a popup at the bottom of an activity, lets the user edit an
 * expression in its text field, and hands the evaluated result back to a caller. show4 builds the
 * popup and stores the activity, text field, popup and listener in static fields. Every click
 * handler reads those fields, so only the latest popup's state is held and show4 must run before
 * any button is pressed. All button clicks go through one shared listener, which inserts a symbol
 * at the cursor, deletes, clears, evaluates in place, or validates and returns the result.
 * Dismissing the popup restores the window alpha and nulls the static fields.
 */
package com.rallevel.calculator.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.rallevel.calculator.R;
import com.rallevel.calculator.skin.SkinManager;
import com.rallevel.calculator.utils.CalculatorUtils;
import com.rallevel.calculator.utils.NavigationBarHelper;
import com.rallevel.calculator.utils.StringUtils;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CalcInputPopup {
    /**
     * Set by show4 and cleared on dismiss. The handlers dereference these static fields without
     * null checks, so the fields are only usable while a popup is showing.
     */
    private static PopupWindow popupWindow;

    private static EditText editText;

    private static ResultListener resultListener;

    private static Activity activity;

    /**
     * Maps each keypad button id to an action. Digits, the dot and the four operators go through
     * inputText, which inserts at the cursor. The multiply and divide keys insert × and ÷, the
     * same characters isValidEquation accepts next to X.
     */
    private static View.OnClickListener buttonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.btn_c:
                    editText.setText("");
                    break;
                case R.id.btn_add:
                    inputText("+");
                    break;
                case R.id.btn_sub:
                    inputText("-");
                    break;
                case R.id.btn_mul:
                    inputText("×");
                    break;
                case R.id.btn_div:
                    inputText("÷");
                    break;
                case R.id.btn_del:
                    deleteCharBefore(getCursorPosition());
                    break;
                case R.id.btn_one:
                    inputText("1");
                    break;
                case R.id.btn_two:
                    inputText("2");
                    break;
                case R.id.btn_three:
                    inputText("3");
                    break;
                case R.id.btn_four:
                    inputText("4");
                    break;
                case R.id.btn_five:
                    inputText("5");
                    break;
                case R.id.btn_six:
                    inputText("6");
                    break;
                case R.id.btn_seven:
                    inputText("7");
                    break;
                case R.id.btn_eight:
                    inputText("8");
                    break;
                case R.id.btn_nine:
                    inputText("9");
                    break;
                case R.id.btn_zero:
                    inputText("0");
                    break;
                case R.id.btn_dot:
                    inputText(".");
                    break;
                // When the field is empty the caller gets "0". Otherwise the expression is
                // evaluated as typed; a blank result shows the cal_5 toast and leaves the popup
                // open.
                case R.id.btn_complete:
                    if (isValidEquation(activity)) {
                        String result = "0";//默认结果
                        String expression = editText.getText().toString();
                        if (!TextUtils.isEmpty(expression)) {
                            result = CalculatorUtils.evaluateToString(activity, expression, false);
                            if (StringUtils.isBlank(result)) {
                                Toast.makeText(activity, activity.getString(R.string.cal_5), Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                        // The listener must be called before dismiss, because the dismiss listener
                        // sets resultListener to null.
                        resultListener.onResult(result);
                        popupWindow.dismiss();
                    } else {
                        Toast.makeText(activity, activity.getString(R.string.cal_5), Toast.LENGTH_SHORT).show();
                    }
                    break;
                // An expression containing X is only checked here and never evaluated; one without
                // X is replaced by its value through calculate.
                case R.id.btn_equal:
                    String expression = editText.getText().toString();
                    if (expression.contains("X")) {//看用户是否有输入未知数X
                        if (isValidEquation(activity)) {//有的话就判断下是不是满足一元一次方程公式
                            Toast.makeText(activity, activity.getString(R.string.cal_6), Toast.LENGTH_SHORT).show();
                        } else {//如果不是就提示不合法
                            Toast.makeText(activity, activity.getString(R.string.cal_5), Toast.LENGTH_SHORT).show();
                        }
                    } else {//没输入未知数就直接算结果就行了
                        calculate(activity);
                    }
                    break;
                default:
                    break;
            }

        }
    };

    private static boolean appendEvaluation(Activity activity) {
        String text = editText.getText().toString();
        if (TextUtils.isEmpty(text)) {
            editText.setText("0");
            setCursorPosition(1);
            return true;
        } else {
            int index = text.indexOf("=");
            if (index == 0) {
                editText.setText("0");
                setCursorPosition(1);
                return true;
            }
            if (index != -1) {
                text = text.substring(0, index);
            }
            String result = CalculatorUtils.evaluateToString(activity, text, false);
            if (StringUtils.isBlank(result)) {
                return false;
            } else {
                String pattern = "[^\\d.Ee\\-]+";
                Pattern r = Pattern.compile(pattern);
                Matcher m = r.matcher(result);
                if (m.find()) {
                    Toast.makeText(activity, activity.getString(R.string.cal_5), Toast.LENGTH_SHORT).show();
                    return false;
                }
                text = text + "=" + result;
                editText.setText(text);
                setCursorPosition(text.length());
                return true;
            }
        }
    }

    /**
     * Replaces the field with the value of its expression and moves the cursor after it. Empty
     * text becomes "0". A blank result leaves the text unchanged with no message. A result holding
     * any character other than digits, '.', 'E', 'e' or '-' (for example "NaN" or "Infinity")
     * shows the cal_5 toast instead, while "1.5E-3" is accepted.
     */
    private static void calculate(Activity activity) {
        String text = editText.getText().toString();
        if (TextUtils.isEmpty(text)) {
            editText.setText("0");
            setCursorPosition(1);
            return;
        }
        String result = CalculatorUtils.evaluateToString(activity, text, false);
        if (StringUtils.isBlank(result)) {
            return;
        } else {
            String pattern = "[^\\d.Ee\\-]+";
            Pattern r = Pattern.compile(pattern);
            Matcher m = r.matcher(result);
            if (m.find()) {
                Toast.makeText(activity, activity.getString(R.string.cal_5), Toast.LENGTH_SHORT).show();
                return;
            }
            editText.setText(result);
            setCursorPosition(result.length());
        }
    }


    /**
     * The bound check also skips -1, which getSelectionStart returns when there is no selection.
     * With a selected range, only the character before its start is removed, not the range.
     */
    private static void deleteCharBefore(int cursor) {
        if (cursor > 0) {
            editText.getText().delete(cursor - 1, cursor);
        }
    }

    /**
     * Inserts at the cursor, or appends when the cursor is at the end or absent. A field holding
     * exactly "0", as calculate leaves an empty field, is cleared first, so pressing 5 gives "5"
     * and not "05". Example: "12" with the cursor at 1 plus "+" gives "1+2".
     */
    private static void insertText(String text) {
        if (editText.getText().toString().equals("0")) {
            editText.setText("");
        }
        int cursor = getCursorPosition();
        if (cursor >= 0 && cursor < getEditorText().length()) {
            editText.getEditableText().insert(cursor, text);
        } else {
            editText.append(text);
        }
    }

    private static void inputText(String text) {
        insertText(text);
    }


    private static int getCursorPosition() {
        return editText.getSelectionStart();
    }

    private static String getEditorText() {
        return editText.getText().toString();
    }


    //合法的表达式：①空
    //②没有未知数X——>任何数字计算
    //③带有未知数X的——>只能满足一元一次方程
    private static boolean isValidEquation(Activity activity) {
        // Only the first X is checked: each side that has a neighbour must show one of + - × ÷.
        // Every X is then replaced by 100 and the text is evaluated. The text is valid when the
        // result is non-blank and made only of digits, '.', 'E', 'e' and '-'. Example: "2×X+3"
        // becomes "2×100+3", which gives 203, so it is valid; "2X" fails because '2' precedes X.
        String text = editText.getText().toString();
        if (TextUtils.isEmpty(text)) {//空字符串为合法，免得删到空掉
            return true;
        }

        int index = text.indexOf("X");
        if (index == -1) {//没有X说明不是一元一次方程
        } else {//有X说明要根据X的前后是不是运算符
            //判断unknown X的前后是否是运算符，两边都要判断
            if (index + 1 != text.length()) {
                char next = text.charAt(index + 1);
                if (next != '+' && next != '-' && next != '×' && next != '÷') {
                    return false;
                }
            }
            if (index != 0) {
                char before = text.charAt(index - 1);
                if (before != '+' && before != '-' && before != '×' && before != '÷') {
                    return false;
                }
            }

            // The substitution applies only to this local copy used for the check; the field
            // itself keeps its X.
            text = text.replaceAll("X", "100");
        }

        String result = CalculatorUtils.evaluateToString(activity, text, false);
        if (StringUtils.isBlank(result)) {
            return false;
        } else {
            String pattern = "[^\\d.Ee\\-]+";
            Pattern r = Pattern.compile(pattern);
            Matcher m = r.matcher(result);
            if (m.find()) {
                return false;
            }
            return true;
        }

    }

    /**
     * Dims or restores the whole activity window behind the popup: show4 sets 0.5 and dismiss sets
     * 1.
     */
    private static void setWindowAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        layoutParams.alpha = alpha;
        activity.getWindow().setAttributes(layoutParams);
    }

    private static void setCursorPosition(int position) {
        editText.setSelection(position);
    }

    public static void show4(final Activity activity, String originText, String hint, ResultListener listener) {
        DisplayMetrics screenDisplay = activity.getResources().getDisplayMetrics();
        // For example, a screen 2000 pixels tall gives a popup 1200 pixels high; the width fills
        // the parent.
        int popupWindowHeight = Math.round(screenDisplay.heightPixels * (float) 0.6); // 输入法高度设置为屏幕高度的60%
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, popupWindowHeight);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.calculator_num_dialog_layout, null);
        editText = (EditText) contentView.findViewById(R.id.equation_edit);
        editText.setText(originText);
        editText.setHint(hint);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);

        // Stored before the popup is shown so the click handlers, which read these statics, find
        // them set.
        CalcInputPopup.activity = activity;
        resultListener = listener;

        NavigationBarHelper.disableSoftInput(activity, editText);

        contentView.findViewById(R.id.btn_complete).setOnClickListener(buttonListener);
        contentView.findViewById(R.id.btn_c).setOnClickListener(buttonListener);
        contentView.findViewById(R.id.btn_del).setOnClickListener(buttonListener);
        contentView.findViewById(R.id.btn_div).setOnClickListener(buttonListener);
        contentView.findViewById(R.id.btn_seven).setOnClickListener(buttonListener);
        contentView.findViewById(R.id.btn_eight).setOnClickListener(buttonListener);
        contentView.findViewById(R.id.btn_nine).setOnClickListener(buttonListener);
        contentView.findViewById(R.id.btn_mul).setOnClickListener(buttonListener);
        contentView.findViewById(R.id.btn_four).setOnClickListener(buttonListener);
        contentView.findViewById(R.id.btn_five).setOnClickListener(buttonListener);
        contentView.findViewById(R.id.btn_six).setOnClickListener(buttonListener);
        contentView.findViewById(R.id.btn_sub).setOnClickListener(buttonListener);
        contentView.findViewById(R.id.btn_one).setOnClickListener(buttonListener);
        contentView.findViewById(R.id.btn_two).setOnClickListener(buttonListener);
        contentView.findViewById(R.id.btn_three).setOnClickListener(buttonListener);
        contentView.findViewById(R.id.btn_add).setOnClickListener(buttonListener);
        contentView.findViewById(R.id.btn_zero).setOnClickListener(buttonListener);
        contentView.findViewById(R.id.btn_dot).setOnClickListener(buttonListener);
        contentView.findViewById(R.id.btn_equal).setOnClickListener(buttonListener);

        popupWindow.setContentView(contentView);
        // A focusable popup lets its edit field take focus and lets the back key dismiss it.
        popupWindow.setFocusable(true); // 这个很重要
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // A transparent background drawable, together with outside touchability, lets a tap
        // outside the popup dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        setWindowAlpha(activity, 0.5f);

        // Anchored to the activity's content view at the bottom edge, with no offset.
        popupWindow.showAtLocation((View) activity.findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
        // Dismissing restores full alpha and clears the static activity, editText, popupWindow and
        // resultListener references.
        // Key handlers must not run after this point.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(activity, 1f);
                CalcInputPopup.activity = null;
                editText = null;
                popupWindow = null;
                resultListener = null;
            }
        });

        // Places the cursor after any initial text, so new keys extend it.
        setCursorPosition(editText.getText().length());
        // setTextCursorDrawable exists from Android Q, and only that path uses the skin lookup.
        // Older releases set the private TextView field mCursorDrawableRes by reflection, and any
        // failure is swallowed, leaving the default cursor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            editText.setTextCursorDrawable(SkinManager.getInstance().getDrawable2("cursor_drawable", R.drawable.cursor_drawable));
        } else {
            try {
                Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
                field.setAccessible(true);
                field.setInt(editText, R.drawable.cursor_drawable);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Receives the evaluated expression, or "0" when the field was empty at completion.
     */
    public interface ResultListener {
        void onResult(String result);
    }
}

/*
 * A TextWatcher that rewrites an EditText's text after each change to limit integer and decimal
 * digits, turn a lone "." into "0.", and cut a leading zero that is not followed by a point down
 * to "0". It detaches itself while editing the Editable so its own replace calls do not re-enter
 * afterTextChanged, and it reattaches at the end. When an integer limit is set, it also swaps the
 * EditText's input filters for a LengthFilter sized to the current form of the text.
 */
package com.rallevel.calculator.utils;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;

public class DecimalInputWatcher implements TextWatcher {
    Context context;
    private static final int DEFAULT_DECIMAL_DIGITS = 2;
    /**
     * The first two constructors leave integerDigits at 0.
     */
    private int decimalDigits, integerDigits;
    private EditText editText;

    public DecimalInputWatcher(Context context, EditText editText) {
        this.context = context;
        this.editText = editText;
        this.decimalDigits = DEFAULT_DECIMAL_DIGITS;
    }

    public DecimalInputWatcher(Context context, EditText editText, int digits) {
        this.context = context;
        this.editText = editText;
        if (digits <= 0) {
            // The constructors reject a digit count of zero or less with a RuntimeException.
            throw new RuntimeException("decimalDigits must > 0");
        }
        this.decimalDigits = digits;
    }

    public DecimalInputWatcher(Context context, EditText editText, int integerDigits, int decimalDigits) {
        this.context = context;
        this.editText = editText;
        if (integerDigits <= 0) {
            throw new RuntimeException("integerDigits must > 0");
        }
        if (decimalDigits <= 0) {
            throw new RuntimeException("decimalDigits must > 0");
        }
        this.decimalDigits = decimalDigits;
        this.integerDigits = integerDigits;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            String inputText = s.toString();
            // Without this, each s.replace below would call afterTextChanged again on the same
            // watcher.
            editText.removeTextChangedListener(this);
            if (inputText.contains(".")) {
                if (integerDigits > 0) {
                    // setFilters replaces every filter already on the EditText. The + 1 leaves
                    // room for the point; for example, 6 integer and 2 decimal digits allow 9
                    // characters.
                    editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(integerDigits + decimalDigits + 1)});
                }
                int integerLength = 0, decimalLength = 0;
                String integerText = "";
                String decimalText = "";
                // Examples: "12.345" splits into ["12", "345"], and "12." into ["12"] because
                // trailing empty strings are dropped.
                String[] strList = inputText.split("\\.");
                if (strList.length > 1) {
                    integerLength = strList[0].length();
                    decimalLength = strList[1].length();
                    integerText = strList[0];
                    decimalText = strList[1];
                } else if (strList.length > 0) {
                    if (!inputText.startsWith(".")) {
                        integerLength = strList[0].length();
                        integerText = strList[0];
                    } else {
                        decimalLength = strList[0].length();
                        decimalText = strList[0];
                    }
                }
                // Example with decimalDigits 2: "3.14159" keeps "14" and becomes "3.14".
                decimalText = decimalText.substring(0, Math.min(decimalDigits, decimalLength));
                // integerDigits of 0 means the integer part is not limited
                integerText = integerText.substring(0, integerDigits > 0 ? Math.min(integerDigits, integerLength) : integerLength);
                // When both parts are empty, as for a lone ".", the text is left as is for the
                // check below.
                if (!integerText.isEmpty() || !decimalText.isEmpty()) {
                    inputText = integerText + "." + decimalText;
                }
                s.replace(0, s.length(), inputText.trim());
            } else if (integerDigits > 0) {
                // Without a point, one extra character is allowed so a point can still be typed.
                // Longer text is cut; for example, with a limit of 4, "12345" becomes "1234".
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(integerDigits + 1)});
                if (inputText.length() > integerDigits) {
                    inputText = inputText.substring(0, integerDigits);
                    s.replace(0, s.length(), inputText.trim());
                }
            }
            // Example: "." becomes "0.".
            if (inputText.trim().equals(".")) {
                inputText = "0" + inputText;
                s.replace(0, s.length(), inputText.trim());
            }
            // Example: "05" becomes "0", while "0.5" is left alone.
            if (inputText.startsWith("0")
                    && inputText.trim().length() > 1
                    && !inputText.substring(1, 2).equals(".")) {
                s.replace(0, s.length(), "0");
            }
            editText.addTextChangedListener(this);
        } catch (Exception e) {
        }
    }
}

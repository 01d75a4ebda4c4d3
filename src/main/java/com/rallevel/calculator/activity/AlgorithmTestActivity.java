/*
 * Lets the user try a defined function by typing a call such as f(2,3). The call is checked
 * against the function's prefix and parameter count, each argument is evaluated, the values
 * replace the parameter names in the formula, and the result is evaluated. onCreate reads the
 * signature and formula from the intent. initViews works out the prefix and parameter count and
 * fills in an empty call template. checkInput runs on the test button and writes the substituted
 * formula and result to the step views, or else an error message.
 */
package com.rallevel.calculator.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rallevel.calculator.R;
import com.rallevel.calculator.skin.BaseActivity;
import com.rallevel.calculator.utils.ExpressionCalculator;
import com.rallevel.calculator.utils.StatusBarUtils;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.regex.Pattern;

import app.prefs.AppSettings;

public class AlgorithmTestActivity extends BaseActivity implements View.OnClickListener {
    protected EditText inputField;
    protected String functionName;
    protected String formula;
    /**
     * Signature text up to and including '(', e.g. f( for f(a,b).
     */
    protected String functionPrefix;
    /**
     * Number of parameters; it is 0 when the signature ends in ().
     */
    protected int paramCount;
    protected TextView step1Text;
    protected TextView step2Text;
    protected TextView step3Text;
    protected TextView errorText;
    AppSettings dataHelper;

    /**
     * Checks run in this order: prefix, closing parenthesis, argument count, no empty argument,
     * allowed characters, then evaluation. The first failure shows its message and stops.
     */
    private void checkInput() {
        String text = inputField.getText().toString().replaceAll(" ", "");
        if (!text.startsWith(functionPrefix)) {
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(getString(R.string.aa_21));
            return;
        } else if (!text.endsWith(")")) {
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(getString(R.string.aa_22));
            return;
        }

        // Full-width commas are accepted as argument separators.
        String checkText = text.replaceAll("，", ",");

        String[] checkStrings = null;

        // An empty call such as f() yields no argument array, which is valid only when paramCount
        // is 0.
        if (!checkText.endsWith("()")) {
            // split drops trailing empty strings, so f(1,) gives one argument and fails the count
            // check rather than the empty check.
            checkStrings = checkText.substring(functionPrefix.length(), checkText.length() - 1).split(",");
        }

        if ((checkStrings == null && paramCount != 0) || (checkStrings != null && checkStrings.length != paramCount)) {
            String hintMessage = paramCount == 0 ? getString(R.string.aa_23) : (getString(R.string.aa_24) + paramCount + getString(R.string.aa_25));
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(hintMessage);
            return;
        }

        // If checkStrings is null, the count check has already forced paramCount to 0, so this
        // loop never reads the null array.
        for (int i = 0; i < paramCount; i++) {
            if (TextUtils.isEmpty(checkStrings[i])) {
                errorText.setVisibility(View.VISIBLE);
                errorText.setText(getString(R.string.aa_26));
                return;
            }
        }
        // Parameter names come from the signature in the same order as the typed arguments, e.g. a
        // and b for f(a,b).
        String str1 = functionName.substring(functionPrefix.length(), functionName.length() - 1);
        String[] paramKeys = str1.split(",");
        HashMap<String, Double> values = new HashMap<>();

        for (int i = 0; (i < paramCount) && (checkStrings != null); i++) {
            // Allows digits, parentheses, the dot and the ASCII or full-width operators that the
            // quick buttons insert.
            if (!Pattern.matches("^[0-9().\\-－＋+×*/÷]*", checkStrings[i])) {
                errorText.setVisibility(View.VISIBLE);
                errorText.setText(getString(R.string.aa_27));
                return;
            }

            try {
                values.put(paramKeys[i], ExpressionCalculator.calculate(checkStrings[i]));
            } catch (Exception e) {
                errorText.setVisibility(View.VISIBLE);
                errorText.setText(getString(R.string.aa_28));
                return;
            }
        }
        String[] keys = values.keySet().toArray(new String[0]);
        // replace longer parameter names first so shorter ones inside them are not hit
        Arrays.sort(keys, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o2.length() - o1.length();
            }
        });
        // Each name is replaced literally, and negative values are bracketed: for f(a,b) and
        // formula a×b, the input f(2,-3) gives 2.0×(-3.0).
        String calculation = formula;
        for (String key : keys) {
            calculation = calculation.replaceAll(Pattern.quote(key), values.get(key) < 0 ? ("(" + values.get(key) + ")") : String.valueOf(values.get(key)));
        }
        step2Text.setText(calculation);
        // If evaluation fails, the old result is cleared before the error is shown.
        try {
            step3Text.setText(String.valueOf(ExpressionCalculator.calculate(calculation)));
        } catch (Exception e) {
            step3Text.setText("");
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(getString(R.string.aa_29));
            return;
        }
        // Reaching this line means every check passed, so any earlier error is hidden.
        errorText.setVisibility(View.GONE);
    }

    /**
     * Builds the input template from the signature: f(a,b,c) becomes f(,,), and both f(x) and f()
     * become f(), with paramCount set to 0 only for f(). It must run after setContentView because
     * it looks up views.
     */
    private void initViews(String name, String formula) {
        String[] params = name.split(",");
        paramCount = params.length;
        if (paramCount != 1) {
            name = "";
            for (int i = 0; i < paramCount; i++) {
                if (i == 0) {
                    functionPrefix = params[i].substring(0, params[i].indexOf("(") + 1);
                    name += functionPrefix;
                } else if (i == paramCount - 1) {
                    name += ",)";
                } else {
                    name += ",";
                }
            }
        } else {
            functionPrefix = params[0].substring(0, params[0].indexOf("(") + 1);
            if (name.endsWith("()")) {
                paramCount = 0;
            } else {
                name = functionPrefix + ")";
            }
        }

        inputField = (EditText) findViewById(R.id.algorithm_function_input);
        step1Text = (TextView) findViewById(R.id.algorithm_step_1);
        step2Text = (TextView) findViewById(R.id.algorithm_step_2);
        step3Text = (TextView) findViewById(R.id.algorithm_step_3);
        errorText = (TextView) findViewById(R.id.function_test_error);

        findViewById(R.id.algorithm_test).setOnClickListener(this);
        findViewById(R.id.algorithm_return).setOnClickListener(this);

        step1Text.setText(formula);
        inputField.setText(name);
        // The cursor is placed at the end of the template.
        inputField.setSelection(name.length());

        findViewById(R.id.function_quick_4).setOnClickListener(this);
        findViewById(R.id.function_quick_5).setOnClickListener(this);
        findViewById(R.id.function_quick_6).setOnClickListener(this);
        findViewById(R.id.function_quick_7).setOnClickListener(this);
        findViewById(R.id.function_quick_8).setOnClickListener(this);
        findViewById(R.id.function_quick_9).setOnClickListener(this);
        findViewById(R.id.function_quick_10).setOnClickListener(this);
    }

    private void insertSymbol(String symbol) {
        insertText(inputField, symbol);
    }

    /**
     * Inserts at the cursor when the cursor lies inside the text; otherwise, including when it
     * sits at the end, the symbol is appended.
     */
    public void insertText(EditText editText, String symbol) {
        int position = editText.getSelectionStart();
        if (position >= 0 && position < editText.getText().toString().length()) {
            editText.getEditableText().insert(position, symbol);
        } else {
            editText.append(symbol);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.algorithm_test:
                checkInput();
                break;
            case R.id.algorithm_return:
                onBackPressed();
                break;
            case R.id.function_quick_4:
                insertSymbol(",");
                break;
            case R.id.function_quick_5:
                insertSymbol("(");
                break;
            case R.id.function_quick_6:
                insertSymbol(")");
                break;
            case R.id.function_quick_7:
                insertSymbol("＋");
                break;
            case R.id.function_quick_8:
                insertSymbol("－");
                break;
            case R.id.function_quick_9:
                insertSymbol("×");
                break;
            case R.id.function_quick_10:
                insertSymbol("÷");
                break;
        }
    }

    /**
     * Reads the extras function and formula; initViews must come after setContentView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataHelper = new AppSettings(this);
        StatusBarUtils.setStatusBar(this);
        setContentView(R.layout.activity_algorithm_test);
        Intent intent = getIntent();
        functionName = intent.getStringExtra("function");
        formula = intent.getStringExtra("formula");
        initViews(functionName, formula);
    }

}

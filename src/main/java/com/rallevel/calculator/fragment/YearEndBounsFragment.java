/*
 * Year-end bonus calculator screen. It reads a bonus and a monthly gross pay from two fields,
 * checks and parses them, gets the bonus tax from IncomeTaxUtils, and shows the after-tax bonus,
 * the tax and the bonus in a result panel that becomes visible after the first successful
 * calculation. ButterKnife binds the views in onCreateView, and that must happen before
 * setupViews, which uses the bound fields. Both input fields carry text watchers that cut the text
 * back to ten characters.
 */
package com.rallevel.calculator.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rallevel.calculator.R;
import com.rallevel.calculator.skin.SkinManager;
import com.rallevel.calculator.utils.ToastUtils;
import com.rallevel.calculator.utils.IncomeTaxUtils;
import com.rallevel.calculator.utils.StringUtils;

public class YearEndBounsFragment extends Fragment {

    @BindView(R.id.et_year_award)
    EditText et_year_award;
    @BindView(R.id.et_gross_pay)
    EditText et_gross_pay;
    @BindView(R.id.tv_hand_wages)
    TextView tv_hand_wages;
    @BindView(R.id.tv_income_tax)
    TextView tv_income_tax;
    @BindView(R.id.tv_wages)
    TextView tv_wages;
    @BindView(R.id.result_layout)
    LinearLayout resultLayout;

    /**
     * Holds the inflated layout so ButterKnife can bind this fragment's fields against it.
     */
    protected View rootView;

    /**
     * The generated binding wires the calculate button here through a debouncing listener; the
     * switch routes only that one id, and any other id does nothing.
     */
    @OnClick(R.id.btn_calc)
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_calc:
                calculate();
                break;
            default:
                break;
        }
    }

    private void calculate() {
        // Hides the soft keyboard before validating, so it is gone even when a check below returns
        // early; either field's window token would do, since both fields share one window.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_gross_pay.getWindowToken(), 0);
        String strYearAward = et_year_award.getText().toString();
        // The bonus is checked before the pay, and each failure returns before parsing, so one
        // press shows at most one toast.
        if (StringUtils.isBlank(strYearAward)) {
            Toast.makeText(getContext(), "年终奖不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        String strGrossPay = et_gross_pay.getText().toString();
        if (StringUtils.isBlank(strGrossPay)) {
            Toast.makeText(getContext(), "当月工资不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        double yearAward;
        double grossPay;
        // Text that Double.valueOf rejects, such as "12a", shows the invalid-number toast and
        // leaves any earlier results on screen unchanged.
        try {
            yearAward = Double.valueOf(strYearAward);
            grossPay = Double.valueOf(strGrossPay);
        } catch (NumberFormatException e) {
            Toast.makeText(getContext(), "请输入有效的数字", Toast.LENGTH_LONG).show();
            return;
        }
        double tax;
        // 当月工资低于5000时，先用年终奖补足差额再计税
        if (grossPay > 5000.0) {
            tax = IncomeTaxUtils.calculateBonusTax(yearAward);
        } else {
            // If the shortfall is larger than the bonus, for example bonus 1000 with pay 2000, the
            // value passed is -2000.
            tax = IncomeTaxUtils.calculateBonusTax(yearAward - (5000.0 - grossPay));
        }
        // Tax is subtracted from the whole bonus, not from the reduced base, so the part that
        // covers the shortfall stays in the after-tax amount.
        double handWages = yearAward - tax;
        tv_hand_wages.setText("" + IncomeTaxUtils.formatTwoDecimals(handWages));
        tv_income_tax.setText("" + IncomeTaxUtils.formatTwoDecimals(tax));
        // tv_wages shows the gross bonus, not the monthly pay.
        tv_wages.setText(IncomeTaxUtils.formatTwoDecimals(yearAward));
        resultLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_year_award, container, false);
        ButterKnife.bind(this, rootView);
        setupViews();
        return rootView;
    }


    private void setupViews() {
        // The hint colour is looked up through SkinManager under the key "hint_text_color", with
        // the resource colour as the second argument.
        et_year_award.setHintTextColor(SkinManager.getInstance().getColor2("hint_text_color", R.color.hint_text_color));
        et_gross_pay.setHintTextColor(SkinManager.getInstance().getColor2("hint_text_color", R.color.hint_text_color));
        et_year_award.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // From ten characters on, text past index 10 is removed. With the cursor before
                // 10, everything after index 10 goes; otherwise the span from 10 up to the cursor
                // goes. For example, 11 characters with the cursor at 11 gives delete(10, 11),
                // which leaves 10. At exactly ten characters the delete removes nothing, but the
                // toast still shows.
                if (s != null && s.length() >= 10) {
                    int nLastPos = et_year_award.getSelectionEnd();

                    // Any exception thrown by the delete is swallowed, and the toast is shown
                    // anyway.
                    try {
                        if (nLastPos < 10)
                            s.delete(10, s.length());
                        else
                            s.delete(10, nLastPos);
                    } catch (Exception e) {
                    }
                    ToastUtils.showShortToastText(getContext(),"最多输入10位数");
                } else {
                    et_year_award.setEnabled(true);
                }
            }
        });
        et_gross_pay.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This is the same ten-character limit as the bonus field, but the warning uses a
                // long Toast directly instead of ToastUtils.
                if (s != null && s.length() >= 10) {
                    int nLastPos = et_gross_pay.getSelectionEnd();
                    try {
                        if (nLastPos < 10)
                            s.delete(10, s.length());
                        else
                            s.delete(10, nLastPos);
                    } catch (Exception e) {
                    }
                    Toast.makeText(getContext(), "最多输入10位数", Toast.LENGTH_LONG).show();
                } else {
                    et_gross_pay.setEnabled(true);
                }
            }
        });
    }


}

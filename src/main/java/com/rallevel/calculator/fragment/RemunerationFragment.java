/*
 * Computes tax on a single pre-tax amount typed by the user. A text watcher caps the input at 10
 * characters. The calculate button parses the input, applies either a flat deduction rule or
 * IncomeTaxUtils.calculateServiceTax, and shows the tax, the net amount and the entered amount.
 * The result panel becomes visible only after a successful calculation.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rallevel.calculator.R;
import com.rallevel.calculator.skin.SkinManager;
import com.rallevel.calculator.utils.ToastUtils;
import com.rallevel.calculator.utils.IncomeTaxUtils;
import com.rallevel.calculator.utils.StringUtils;

/**
 * 个人所得税
 */

public class RemunerationFragment extends Fragment {

    /**
     * ButterKnife.bind fills these fields in onCreateView; they stay null until then.
     */
    @BindView(R.id.et_gross_pay) EditText et_gross_pay;
    @BindView(R.id.tv_income_tax) TextView tv_income_tax;
    @BindView(R.id.tv_hand_wages) TextView tv_hand_wages;
    @BindView(R.id.tv_wages) TextView tv_wages;
    @BindView(R.id.result_layout) LinearLayout resultLayout;

    protected View rootView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_remuneration, container, false);
        rootView = view;
        ButterKnife.bind(this, view);
        setupInput();
        return view;
    }

    private void setupInput() {
        et_gross_pay.setHintTextColor(SkinManager.getInstance().getColor2("hint_text_color", R.color.hint_text_color));
        et_gross_pay.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Text under 10 characters is left alone. At 10 or more, the characters from index
                // 10 up to the cursor are removed (or up to the end when the cursor sits before
                // index 10), and a toast appears even at exactly 10. For example, typing an 11th
                // character at the end deletes the range 10 to 11.
                if (editable == null || editable.length() < 10) {
                    et_gross_pay.setEnabled(true);
                } else {
                    int selEndIndex = et_gross_pay.getSelectionEnd();
                    try {
                        // Any exception from the delete is swallowed, so the toast still shows.
                        editable.delete(10, selEndIndex < 10 ? editable.length() : selEndIndex);
                    } catch (Exception e) {
                    }
                    ToastUtils.showShortToastText(getContext(), "最多输入10位数");
                }
            }
        });
    }

    @OnClick(R.id.btn_calc)
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_calc:
                calculateTax();
                break;
        }
    }


    private void calculateTax() {
        InputMethodManager imm = (InputMethodManager)
                getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden before validation, so it closes even when the input is rejected.
        imm.hideSoftInputFromWindow(et_gross_pay.getWindowToken(), 0);
        String input = et_gross_pay.getText().toString();
        if (StringUtils.isBlank(input)) {
            ToastUtils.showShortToastText(getContext(), "税前收入不能为空");
            return;
        }
        // Blank input is rejected above; text that does not parse as a number is rejected here.
        double wages;
        try {
            wages = Double.valueOf(input);
        } catch (NumberFormatException e) {
            ToastUtils.showShortToastText(getContext(), "请输入有效的数字");
            return;
        }
        double income_tax = 0;
        // Below 4000, only the part above 800 is taxed, at 20%: 3000 gives (3000 − 800) × 0.2 =
        // 440. From 4000 up, 80% of the amount goes to calculateServiceTax, so 5000 passes 4000.
        if (wages < 4000) {
            if (wages <= 800) {
                income_tax = 0;
            } else {
                income_tax = (wages - 800) * 0.2;
            }
        } else {
            income_tax = IncomeTaxUtils.calculateServiceTax(0.8 * wages);
        }
        // The net amount is the entered amount minus the tax: an input of 3000 gives 3000 − 440 =
        // 2560.
        double hand_wages = wages - income_tax;
        tv_hand_wages.setText("￥" + IncomeTaxUtils.formatTwoDecimals(hand_wages));
        tv_income_tax.setText("￥" + IncomeTaxUtils.formatTwoDecimals(income_tax));
        // The entered amount is shown without the ￥ prefix that the other two results carry.
        tv_wages.setText(IncomeTaxUtils.formatTwoDecimals(wages));
        resultLayout.setVisibility(View.VISIBLE);
    }
}

/*
 * Calculates personal income tax on one of four layouts chosen from AdSwitchSettings at creation.
 * onCreate inflates one data-binding layout and leaves the other three binding fields null. It
 * then gives that layout a fresh TaxInputParams, this click listener and input watchers. onClick
 * finds the live binding by checking the fields in order and runs the same actions on it:
 * calculate, reset, explain or close. Only the first layout on SDK 28 or lower gets a global
 * layout listener. Through KeyboardLayoutListener and KeyboardCheckRunnable, it swaps the
 * background while the soft keyboard is up.
 */
package com.rallevel.calculator.activity;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import com.rallevel.calculator.R;
import com.rallevel.calculator.utils.StatusBarUtils;
import com.rallevel.calculator.utils.TaxCalculatorUtils;
import com.rallevel.calculator.utils.TaxChartUtils;
import com.rallevel.calculator.utils.TaxTextWatcher;

import databinding.IncomeTaxFourBinding;
import databinding.IncomeTaxOneBinding;
import databinding.IncomeTaxThreeBinding;
import databinding.IncomeTaxTwoBinding;

import core.TaxInputParams;

import settings.AdSwitchSettings;

public class IndividualIncomeTaxActivity extends Activity implements View.OnClickListener {
    /**
     * Shared with whichever layout is inflated through setTaxInfo; it starts with two empty
     * strings.
     */
    protected TaxInputParams taxInfo;
    /**
     * After onCreate exactly one of these four bindings is non-null. onClick and the keyboard
     * check rely on that to know which layout is showing.
     */
    protected IncomeTaxOneBinding bindingOne;
    protected IncomeTaxTwoBinding bindingTwo;
    protected IncomeTaxThreeBinding bindingThree;
    protected IncomeTaxFourBinding bindingFour;

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
    }
    @Override
    public void onClick(View v) {
        // An empty deduction field is sent as "0", so the calculation always gets a number for it;
        // empty income and insurance fields are passed on as they are.
        String str = "";
        // The four branches differ only in the binding they use, so a change to one must be made
        // in all four.
        if(bindingOne != null){
            str= bindingOne.deductionInput.getText().toString();
            if(TextUtils.isEmpty(str)){
                str = "0";
            }
            switch (v.getId()) {
                case R.id.individual_tax:
                    finish();
                    overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                    break;
                case R.id.individual_calculator:
                    // Results are read only after calculate returns true: result[0] fills the tax
                    // field and result[1] the income field. On false both result fields are
                    // cleared so earlier numbers do not stay on screen.
                    if(TaxCalculatorUtils.calculate(this,bindingOne.incomeInput.getText().toString(),bindingOne.insuranceInput.getText().toString(),str)){
                        String[] result = TaxCalculatorUtils.getResults(this);
                        bindingOne.taxResult.setText(result[0]);
                        bindingOne.incomeResult.setText(result[1]);
                    }
                    else{
                        bindingOne.taxResult.setText("");
                        bindingOne.incomeResult.setText("");
                    }
                    break;
                case R.id.individual_reset:
                    // Clears the three inputs but leaves the result fields as they are.
                    bindingOne.incomeInput.setText("");
                    bindingOne.insuranceInput.setText("");
                    bindingOne.deductionInput.setText("");
                    break;
                case R.id.individual_explain:
                    TaxCalculatorUtils.showExplain(this);
                    break;
                case R.id.deduct_explain:
                    TaxCalculatorUtils.showDeductionExplain(this);
                    break;
            }
        }else if(bindingTwo != null){
            str= bindingTwo.deductionInput.getText().toString();
            if(TextUtils.isEmpty(str)){
                str = "0";
            }
            switch (v.getId()) {
                case R.id.individual_tax:
                    finish();
                    overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                    break;
                case R.id.individual_calculator:
                    if(TaxCalculatorUtils.calculate(this,bindingTwo.incomeInput.getText().toString(),bindingTwo.insuranceInput.getText().toString(),str)){
                        String[] result = TaxCalculatorUtils.getResults(this);
                        bindingTwo.taxResult.setText(result[0]);
                        bindingTwo.incomeResult.setText(result[1]);
                    }
                    else{
                        bindingTwo.taxResult.setText("");
                        bindingTwo.incomeResult.setText("");
                    }
                    break;
                case R.id.individual_reset:
                    bindingTwo.incomeInput.setText("");
                    bindingTwo.insuranceInput.setText("");
                    bindingTwo.deductionInput.setText("");
                    break;
                case R.id.individual_explain:
                    TaxCalculatorUtils.showExplain(this);
                    break;
                case R.id.deduct_explain:
                    TaxCalculatorUtils.showDeductionExplain(this);
                    break;
            }
        }else if(bindingThree != null){
            str= bindingThree.deductionInput.getText().toString();
            if(TextUtils.isEmpty(str)){
                str = "0";
            }
            switch (v.getId()) {
                case R.id.individual_tax:
                    finish();
                    overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                    break;
                case R.id.individual_calculator:
                    if(TaxCalculatorUtils.calculate(this,bindingThree.incomeInput.getText().toString(),bindingThree.insuranceInput.getText().toString(),str)){
                        String[] result = TaxCalculatorUtils.getResults(this);
                        bindingThree.taxResult.setText(result[0]);
                        bindingThree.incomeResult.setText(result[1]);
                    }
                    else{
                        bindingThree.taxResult.setText("");
                        bindingThree.incomeResult.setText("");
                    }
                    break;
                case R.id.individual_reset:
                    bindingThree.incomeInput.setText("");
                    bindingThree.insuranceInput.setText("");
                    bindingThree.deductionInput.setText("");
                    break;
                case R.id.individual_explain:
                    TaxCalculatorUtils.showExplain(this);
                    break;
                case R.id.deduct_explain:
                    TaxCalculatorUtils.showDeductionExplain(this);
                    break;
            }
        }else{
            str= bindingFour.deductionInput.getText().toString();
            if(TextUtils.isEmpty(str)){
                str = "0";
            }
            switch (v.getId()) {
                case R.id.individual_tax:
                    finish();
                    overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                    break;
                case R.id.individual_calculator:
                    if(TaxCalculatorUtils.calculate(this,bindingFour.incomeInput.getText().toString(),bindingFour.insuranceInput.getText().toString(),str)){
                        String[] result = TaxCalculatorUtils.getResults(this);
                        bindingFour.taxResult.setText(result[0]);
                        bindingFour.incomeResult.setText(result[1]);
                    }
                    else{
                        bindingFour.taxResult.setText("");
                        bindingFour.incomeResult.setText("");
                    }
                    break;
                case R.id.individual_reset:
                    bindingFour.incomeInput.setText("");
                    bindingFour.insuranceInput.setText("");
                    bindingFour.deductionInput.setText("");
                    break;
                case R.id.individual_explain:
                    TaxCalculatorUtils.showExplain(this);
                    break;
                case R.id.deduct_explain:
                    TaxCalculatorUtils.showDeductionExplain(this);
                    break;
            }
        }
    }

    @Override
    protected void onCreate(@android.support.annotation.g0_2 Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdSwitchSettings adSwitchSettings= new AdSwitchSettings(IndividualIncomeTaxActivity.this);
        // Pages 0, 1 and 2 have their own layouts, and every other value uses the fourth. Values
        // above 3 also get a theme keyed on the page value across the fourth layout's header,
        // input, result and footer sections. Page 3 and negative values use the fourth layout
        // without it.
        int page = adSwitchSettings.getLayoutType(this);
        if(page == 0){
            bindingOne = DataBindingUtil.setContentView(this, R.layout.activity_individual_income_tax_one);
            // The keyboard listener is added only for the first layout and only up to SDK 28,
            // which is why KeyboardCheckRunnable can use bindingOne directly.
            if(Build.VERSION.SDK_INT<=28){
                addKeyboardListener();
            }
        }else if(page == 1){
            bindingTwo = DataBindingUtil.setContentView(this, R.layout.activity_individual_income_tax_two);
        }else if(page == 2){
            bindingThree = DataBindingUtil.setContentView(this, R.layout.activity_individual_income_tax_three);
        }else{
            bindingFour = DataBindingUtil.setContentView(this, R.layout.activity_individual_income_tax_four);
            if (page > 3){
             TaxChartUtils.applyTheme(this,page,bindingFour.headerLayout,bindingFour.inputLayout,bindingFour.resultLayout,bindingFour.footerLayout);
            }
        }

        taxInfo = new TaxInputParams("", "");
        // Each branch wires its layout the same way. Only the income and insurance fields get a
        // TaxTextWatcher, each passed 18; the deduction field has none.
        if(bindingOne != null){
            bindingOne.setTaxInfo(taxInfo);
            bindingOne.setClickListener(this);
            bindingOne.incomeInput.addTextChangedListener(new TaxTextWatcher(this, bindingOne.incomeInput, 18));
            bindingOne.insuranceInput.addTextChangedListener(new TaxTextWatcher(this, bindingOne.insuranceInput, 18));
        }else if(bindingTwo != null){
            bindingTwo.setTaxInfo(taxInfo);
            bindingTwo.setClickListener(this);
            bindingTwo.incomeInput.addTextChangedListener(new TaxTextWatcher(this, bindingTwo.incomeInput, 18));
            bindingTwo.insuranceInput.addTextChangedListener(new TaxTextWatcher(this, bindingTwo.insuranceInput, 18));
        }else if(bindingThree != null){
            bindingThree.setTaxInfo(taxInfo);
            bindingThree.setClickListener(this);
            bindingThree.incomeInput.addTextChangedListener(new TaxTextWatcher(this, bindingThree.incomeInput, 18));
            bindingThree.insuranceInput.addTextChangedListener(new TaxTextWatcher(this, bindingThree.insuranceInput, 18));
        }else{
            bindingFour.setTaxInfo(taxInfo);
            bindingFour.setClickListener(this);
            bindingFour.incomeInput.addTextChangedListener(new TaxTextWatcher(this, bindingFour.incomeInput, 18));
            bindingFour.insuranceInput.addTextChangedListener(new TaxTextWatcher(this, bindingFour.insuranceInput, 18));
        }

    }


    // The keyboard counts as shown when the view is shorter than its root by more than the content top plus the status bar.
    final boolean isKeyboardShown(View rootView) {
        // Example: root height 2200, content view 1300, content top 0 and status bar 80 give 900 >
        // 80, so the keyboard counts as shown.
        return rootView.getRootView().getHeight() - rootView.getHeight()
                > getWindow().findViewById(android.R.id.content).getTop() + StatusBarUtils.getStatusBarHeight(this);
    }

    /**
     * Listens on the window's content view, the same view that isKeyboardShown later measures
     * against its root.
     */
    private void addKeyboardListener() {
        final View view = getWindow().getDecorView().findViewById(android.R.id.content);
        ViewTreeObserver.OnGlobalLayoutListener listener = new KeyboardLayoutListener(this,view);
        view.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }
}

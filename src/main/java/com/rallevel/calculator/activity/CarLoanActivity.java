/*
 * Calculates the cost of buying a car either outright or on a loan, and shows the figures through
 * a data-bound view model. Every input change ends in refresh(), which reads the price text and
 * runs three steps in a fixed order. The first two steps evaluate user-editable formulas from
 * FormulaPrefs into purchase-extra and fee totals, and store each item back in prefs. The last
 * step parses those totals to fill the down payment, loan amount, monthly payment, interest and
 * grand total. Radio groups, toggle buttons, a rate dialog, a price popup and two detail screens
 * only change views or prefs, then call refresh().
 */
package com.rallevel.calculator.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.rallevel.calculator.R;
import com.rallevel.calculator.skin.BaseActivity;
import com.rallevel.calculator.skin.SkinManager;
import com.rallevel.calculator.utils.CalculatorPopup;
import com.rallevel.calculator.utils.CalculatorUtils;
import com.rallevel.calculator.utils.ManagedTextWatcher;
import com.rallevel.calculator.utils.StatusBarUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import app.binding.CarLoanBinding;

import app.model.UnitViewModel;
import app.model.Refreshable;

import app.prefs.AppSettings;
import app.prefs.FormulaPrefs;

/**
 * The activity is the click listener bound in the layout and the checked-change listener for the
 * type, ratio and duration groups. It is also passed as the callback to the price popup and to
 * each text watcher, so all of these paths reach refresh().
 */
public class CarLoanActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, Refreshable, CalculatorPopup.ResultCallback {
    /**
     * Request codes passed to startActivityForResult for the two detail screens; onActivityResult
     * matches them and recomputes for either one.
     */
    public static final int REQUEST_EXPENSE = 998;
    public static final int REQUEST_INSURANCE = 999;
    /**
     * Set in onCreate from DataBindingUtil; every view access in this class is guarded by a null
     * check, and with no binding the price reads as empty.
     */
    protected CarLoanBinding binding;
    /**
     * Observable strings bound to the layout; the three update methods write them, and
     * updateLoanResults also reads mustSpendTotal and insuranceTotal back.
     */
    protected UnitViewModel result;
    /**
     * Holds both the formulas that are read and the computed items written back under keys such as
     * "price1" and "result_3".
     */
    protected FormulaPrefs prefs;
    protected int mode;
    /**
     * Fills the loan summary fields from the price. An empty price blanks the totalCost, and a zero
     * price shows "0.00". The price must parse as a number, or Double.valueOf throws.
     */
    private void updateLoanResults(String price) {
        // An empty price leaves totalCost blank but shows "0.00" for the other four fields.
        if (TextUtils.isEmpty(price)) {
            result.totalCost.set("");
            result.downPayment.set("0.00");
            result.loanAmount.set("0.00");
            result.monthlyPayment.set("0.00");
            result.extraInterest.set("0.00");
            return;
        }
        double carPrice = Double.valueOf(price);
        if (carPrice == 0) {
            result.totalCost.set("0.00");
            result.downPayment.set("0.00");
            result.loanAmount.set("0.00");
            result.monthlyPayment.set("0.00");
            result.extraInterest.set("0.00");
            return;
        }
        double carAmount = Double.valueOf(price);
        // These parse values that the earlier steps of refresh() set from the same price; for a
        // non-empty, non-zero price they hold formatMoney output, which Double.valueOf can read.
        double action1Amount = Double.valueOf(result.mustSpendTotal.get());
        double action2Amount = Double.valueOf(result.insuranceTotal.get());
        if (binding != null) {
            // With neither payment type checked, no case matches and every result field keeps its
            // previous value.
            switch (binding.typeGroup.getCheckedRadioButtonId()) {
                case R.id.full_pay:
                    result.totalCost.set(formatMoney(carAmount + action1Amount + action2Amount));
                    break;
                case R.id.loan_pay:
                    double proportio = 0;
                    // The share comes from the preset buttons when they are shown, otherwise from
                    // the typed percentage; if no preset is checked it stays 0.
                    if (binding.ratioGroup.getVisibility() == View.VISIBLE) {
                        switch (binding.ratioGroup.getCheckedRadioButtonId()) {
                            case R.id.ratio_1:
                                proportio = 0.3;
                                break;
                            case R.id.ratio_2:
                                proportio = 0.4;
                                break;
                            case R.id.ratio_3:
                                proportio = 0.5;
                                break;
                            case R.id.ratio_4:
                                proportio = 0.6;
                                break;
                        }
                    } else {
                        if (!TextUtils.isEmpty(binding.amountInput.getText().toString())) {
                            // The typed value is a percent, so "30" gives 0.3; an empty field
                            // leaves 0, meaning nothing is paid up front toward the price.
                            proportio = Double.valueOf(binding.amountInput.getText().toString()) / 100;
                        }
                    }
                    // The term is in months and defaults to 12 when no preset is checked.
                    double amount = 12;
                    if (binding.durationGroup.getVisibility() == View.VISIBLE) {
                        switch (binding.durationGroup.getCheckedRadioButtonId()) {
                            case R.id.dur_1:
                                amount = 12;
                                break;
                            case R.id.dur_2:
                                amount = 24;
                                break;
                            case R.id.dur_3:
                                amount = 36;
                                break;
                            case R.id.dur_4:
                                amount = 48;
                                break;
                            default:
                                amount = 12;
                                break;
                        }
                    } else {
                        if (!TextUtils.isEmpty(binding.editInput.getText().toString())) {
                            // The free input is in years and must be a whole number for
                            // Integer.valueOf, so "3" becomes 36 months.
                            amount = 12 * Integer.valueOf(binding.editInput.getText().toString());
                        }
                    }
                    // monthly rate: yearly percent / 12 / 100
                    double amount2 = 0;
                    // With no typed rate, each preset term uses its hint rate divided by 1200, for
                    // example dur_1: 4.35 / 1200 = 0.003625. The checked id is read even while the
                    // duration group is hidden; if nothing matches, the rate stays 0 and the
                    // interest-free branch runs.
                    if (TextUtils.isEmpty(binding.loanTaxInput.getText().toString())) {
                        switch (binding.durationGroup.getCheckedRadioButtonId()) {
                            case R.id.dur_1:
                                amount2 = 0.0036249999999999998;
                                break;
                            case R.id.dur_2:
                                amount2 = 0.003958333333333334;
                                break;
                            case R.id.dur_3:
                                amount2 = 0.003958333333333334;
                                break;
                            case R.id.dur_4:
                                amount2 = 0.004083333333333334;
                                break;
                        }
                    } else {
                        // A typed yearly percent such as 4.9 becomes 4.9 / 1200 ≈ 0.0040833 per
                        // month.
                        amount2 = Double.valueOf(binding.loanTaxInput.getText().toString()) / 1200;
                    }
                    // A share of 100 percent or more means the whole price is paid at once, so
                    // there is no loan and the down payment equals the grand total.
                    if (proportio >= 1) {
                        result.downPayment.set(formatMoney(carAmount + action1Amount + action2Amount));
                        result.loanAmount.set("0.00");
                        result.monthlyPayment.set("0.00");
                        result.extraInterest.set("0.00");
                        result.totalCost.set(formatMoney(carAmount + action1Amount + action2Amount));
                    } else {
                        // At a rate of 0 the annuity formula would give 0/0, so the loan is
                        // divided evenly instead. For example, a price of 100000, a share of 0.3
                        // and 12 months give a loan of 70000.00 and a monthly payment of 5833.33.
                        // The down payment is 30000 plus both extra totals.
                        if (amount2 == 0) {
                            result.downPayment.set(formatMoney(carAmount * proportio + action1Amount + action2Amount));
                            result.loanAmount.set(formatMoney((1 - proportio) * carAmount));
                            result.monthlyPayment.set(formatMoney((1 - proportio) * carAmount / amount));
                            result.extraInterest.set("0.00");
                            result.totalCost.set(formatMoney(carAmount + action1Amount + action2Amount));
                        } else {
                            result.downPayment.set(formatMoney(carAmount * proportio + action1Amount + action2Amount));
                            result.loanAmount.set(formatMoney((1 - proportio) * carAmount));
                            // equal monthly installment (annuity)
                            double extra1 = (1 - proportio) * carAmount * amount2 * Math.pow(1 + amount2, amount) / (Math.pow(1 + amount2, amount) - 1);
                            result.monthlyPayment.set(formatMoney(extra1));
                            // extraInterest holds the total interest paid: all payments minus the
                            // financed amount.
                            result.extraInterest.set(formatMoney(extra1 * amount - (1 - proportio) * carAmount));
                            // The grand total is the price, the purchase extras (mustSpendTotal), the fees
                            // (insuranceTotal) and the loan interest.
                            result.totalCost.set(formatMoney(carAmount + action1Amount + action2Amount + extra1 * amount - (1 - proportio) * carAmount));
                        }
                    }
                    break;
            }
        }
    }

    /**
     * US symbols always give a '.' decimal separator, so the text parses back with Double.valueOf
     * in other locales too. The pattern has no grouping and keeps two decimals, so 1234.5 gives
     * "1234.50".
     */
    public static String formatMoney(double money) {
        DecimalFormat decimalFormat = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));
        return decimalFormat.format(money);
    }

    AppSettings tracker;
    /**
     * Asks for confirmation and, on the negative button, restores every default formula, fixed
     * amount and check flag, then recomputes.
     */
    private void showResetDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.commentCustomDialog_1);
        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();
        View resetView = LayoutInflater.from(this).inflate(R.layout.car_formula_reset,null);
        resetView.findViewById(R.id.theme_negative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These fixed amounts and labels are what the update methods fall back on when the
                // matching formula is empty. The "_check" flags decide which fee items join the
                // total.
                prefs.saveString("price3Choose", "1.0-1.6L");
                prefs.saveString("price3", "420.0");
                prefs.saveString("price4Choose", getString(R.string.dialog_x_1));
                prefs.saveString("price4", "950.0");
                prefs.saveString("price5", "0.00");
                prefs.saveString("totalPrice", "");
                prefs.saveString("result_1", "");
                prefs.saveBoolean("result_3_check", true);
                prefs.saveBoolean("result_4_check", true);
                prefs.saveBoolean("result_6_check", true);
                prefs.saveBoolean("result_7_check", true);
                prefs.saveBoolean("result_8_check", true);
                prefs.saveBoolean("result_9_check", true);
                prefs.saveString("result_2", "710.0");
                prefs.saveString("result_2_info", getString(R.string.dialog_w_1));
                prefs.saveString("result_5_info", getString(R.string.dialog_p_1));
                prefs.saveString("result_5", "0.0019");
                prefs.saveString("result_9", "50");
                prefs.saveString("result_10_info", getString(R.string.dialog_n_1));

                // An empty formula here makes updatePriceBreakdown and updateTaxResults read the
                // stored amount instead: price3, price4, result_2, or "X×" plus result_5.
                prefs.setPrice1Formula("X÷11.7");
                prefs.setPrice2Formula("500");
                prefs.setPrice3Formula("");
                prefs.setPrice4Formula("");
                prefs.setPrice5Formula("X×0");
                prefs.setResult2Formula("");
                prefs.setResult3Formula("285+X×0.0095");
                prefs.setResult4Formula("120+X×0.0049");
                prefs.setResult5Formula("");
                prefs.setResult6Formula("X×0.0019");
                prefs.setResult7Formula("X×0.0015");
                prefs.setResult8Formula("X×0.2");
                prefs.setResult9Formula("50");
                prefs.setResult10Formula("");

                // This clears the saved price and its formula. The price field is emptied before
                // refresh(), so refresh() reads an empty price and blanks the results.
                prefs.setCarLoanFormula("");
                prefs.setCarLoanMain("");
                if(binding != null){
                    binding.totalValue.setText("");
                }
                refresh();
                dialog.dismiss();
                Toast.makeText(CarLoanActivity.this,getString(R.string.cal_9), Toast.LENGTH_SHORT).show();
            }
        });
        resetView.findViewById(R.id.theme_positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // The content view is set after show() at 86 percent of the screen width, so a 1080 px
        // wide screen gives 929 px.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int mLeft = Math.round(this.getResources().getDisplayMetrics().widthPixels*0.86f);
        lp.width = mLeft;
        dialog.getWindow().setContentView(resetView,lp);
    }

    /**
     * Computes the fee items for the price, shows their sum in result.insuranceTotal, and stores each one
     * in prefs.
     */
    private void updateTaxResults(String price) {
        // An empty price blanks the fee total and the stored items, and a zero price sets them to
        // "0.00". Both cases return before any formula is evaluated.
        if (TextUtils.isEmpty(price)) {
            result.insuranceTotal.set("");
            prefs.saveString("result_1", "");
            prefs.saveString("result_3", "");
            prefs.saveString("result_4", "");
            prefs.saveString("result_6", "");
            prefs.saveString("result_7", "");
            prefs.saveString("result_8", "");
            return;
        }
        double carPrice = Double.valueOf(price);
        if (carPrice == 0) {
            result.insuranceTotal.set("0.00");
            prefs.saveString("result_1", "0.00");
            prefs.saveString("result_3", "0.00");
            prefs.saveString("result_4", "0.00");
            prefs.saveString("result_6", "0.00");
            prefs.saveString("result_7", "0.00");
            prefs.saveString("result_8", "0.00");
            return;
        }
        final double carAmount = Double.valueOf(price);
        boolean result3Checked = prefs.getBoolean("result_3_check", true);
        boolean result4Checked = prefs.getBoolean("result_4_check", true);
        boolean result6Checked = prefs.getBoolean("result_6_check", true);
        boolean result7Checked = prefs.getBoolean("result_7_check", true);
        boolean result8Checked = prefs.getBoolean("result_8_check", true);
        boolean result9Checked = prefs.getBoolean("result_9_check", true);
        String result2Formula = prefs.getResult2Formula();
        String result3Formula = prefs.getResult3Formula();
        String result4Formula = prefs.getResult4Formula();
        String result5Formula = prefs.getResult5Formula();
        String result6Formula = prefs.getResult6Formula();
        String result7Formula = prefs.getResult7Formula();
        String result8Formula = prefs.getResult8Formula();
        String result9Formula = prefs.getResult9Formula();
        String result10Formula = prefs.getString("result_10_info", "2千");

        // When its formula is empty, result_2 is a fixed stored amount, which defaults to 710.0.
        double result2Amount = Double.valueOf(result2Formula.isEmpty() ? prefs.getString("result_2", "710.0") : result2Formula);
        double result3Amount = Double.valueOf(CalculatorUtils.evaluateVariable(this,result3Formula, carAmount));
        double result4Amount = Double.valueOf(CalculatorUtils.evaluateVariable(this,result4Formula, carAmount));
        // When its formula is empty, result_5 is built from the stored rate, which gives
        // "X×0.0019" by default.
        double result5Amount = Double.valueOf(CalculatorUtils.evaluateVariable(this,result5Formula.isEmpty() ? "X×" + prefs.getString("result_5", "0.0019") : result5Formula, carAmount));
        double result6Amount = Double.valueOf(CalculatorUtils.evaluateVariable(this,result6Formula, carAmount));
        double result7Amount = Double.valueOf(CalculatorUtils.evaluateVariable(this,result7Formula, carAmount));
        // The result_8 formula gets the formatted sum of result_2 and result_3 (result_3 only when
        // checked) instead of the car price. With result_2 at 710 and result_3 at 1235, it gets
        // "1945.00".
        double result8Amount = Double.valueOf(CalculatorUtils.evaluateWithValue(this,result8Formula, formatMoney((result3Checked ? result3Amount : 0) + result2Amount)));
        double result9Amount = Double.valueOf(result9Formula);
        double result10Amount = Double.valueOf(CalculatorUtils.getDialogValue(this, result10Formula, carAmount));
        // Items 3, 4, 6, 7, 8 and 9 count only when their check flags are set, while items 2, 5
        // and 10 are always added.
        String total = formatMoney(result2Amount + (result3Checked ? result3Amount : 0) + (result4Checked ? result4Amount : 0) + result5Amount + (result6Checked ? result6Amount : 0) + (result7Checked ? result7Amount : 0) + (result8Checked ? result8Amount : 0) + (result9Checked ? result9Amount : 0) + result10Amount
        );
        result.insuranceTotal.set(total);
        prefs.saveString("result_1", total);
        // Each item is stored with its computed value whatever its check flag says; result_2 and
        // result_5 are not written back.
        prefs.saveString("result_3", formatMoney(result3Amount));
        prefs.saveString("result_4",formatMoney(result4Amount));
        prefs.saveString("result_6",formatMoney(result6Amount));
        prefs.saveString("result_7",formatMoney(result7Amount));
        prefs.saveString("result_8",formatMoney(result8Amount));
        prefs.saveString("result_9",formatMoney(result9Amount));
        prefs.saveString("result_10",formatMoney(result10Amount));
    }

    /**
     * Sums the five purchase cost items into result.mustSpendTotal and "totalPrice", storing each item as
     * well.
     */
    private void updatePriceBreakdown(String price) {
        // An empty price clears only totalPrice and price1 among the stored items.
        if (TextUtils.isEmpty(price)) {
            result.mustSpendTotal.set("");
            prefs.saveString("totalPrice", "");
            prefs.saveString("price1", "");
            return;
        }
        double carPrice = Double.valueOf(price);
        if (carPrice == 0) {
            result.mustSpendTotal.set("0.00");
            prefs.saveString("totalPrice", "0.00");
            prefs.saveString("price1", "0.00");
            return;
        }

        String price1Formula = prefs.getPrice1Formula();
        String price2Formula = prefs.getPrice2Formula();
        String price3Formula = prefs.getPrice3Formula();
        String price4Formula = prefs.getPrice4Formula();
        String price5Formula = prefs.getPrice5Formula();
        // Items 1, 2 and 5 are evaluated against the price text. Items 3 and 4 are fixed amounts
        // taken from prefs whenever their formula is empty.
        String action1Txt = CalculatorUtils.evaluateWithValue(this,price1Formula, price);
        String action2Txt = CalculatorUtils.evaluateWithValue(this,price2Formula, price);
        String action3Txt = price3Formula.isEmpty() ? prefs.getString("price3", "420") : price3Formula;
        String action4Txt = price4Formula.isEmpty() ? prefs.getString("price4", "950") : price4Formula;
        String action5Txt = CalculatorUtils.evaluateWithValue(this,price5Formula, price);
        double action1Amount = Double.parseDouble(action1Txt);
        double action2Amount = Double.parseDouble(action2Txt);
        double action3Amount = Double.parseDouble(action3Txt);
        double action4Amount = Double.parseDouble(action4Txt);
        double action5Amount = Double.parseDouble(action5Txt);
        // For example, items of 8547.01, 500, 420, 950 and 0 sum to "10417.01". Stored amounts are
        // rewritten through formatMoney, so "420" is saved as "420.00".
        String txt = formatMoney(action1Amount + action2Amount + action3Amount + action4Amount + action5Amount);
        result.mustSpendTotal.set(txt);
        prefs.saveString("totalPrice", txt);
        prefs.saveString("price1", formatMoney(action1Amount));
        prefs.saveString("price2", formatMoney(action2Amount));
        prefs.saveString("price3", formatMoney(action3Amount));
        prefs.saveString("price4", formatMoney(action4Amount));
        prefs.saveString("price5", formatMoney(action5Amount));
    }

    /**
     * Opens the calculator popup with the saved formula and the current price text under the
     * "car_loan_main" key; the popup reports back through onComplete.
     */
    private void openPriceInput() {
        String carLoanFormula = prefs.getCarLoanFormula();
        if(binding != null){
            CalculatorPopup.show2(this, carLoanFormula, binding.totalValue.getText().toString(), this, "car_loan_main", prefs);
        }
    }

    private void setCheckIcon(RadioButton radioButton, int padding, Drawable drawable) {
        // setCompoundDrawables draws with the drawable's existing bounds, so they are set to a
        // padding-by-padding square first.
        drawable.setBounds(0, 0, padding, padding);
        radioButton.setCompoundDrawables(drawable, null, null, null);
    }

    private void showRateDialog() {
        // The selected entry is cut at '%', so "4.7500%" enters "4.7500", which updateLoanResults
        // divides by 1200.
        final String[] items = {"4.3500%", "4.7500%", "4.9000%"};
        final AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.alertDialog).create();
        final ArrayAdapter adapter = new ArrayAdapter<>(this, R.layout.item, items);

        final LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.alertdialog_fix, null);
        ((TextView) linearLayout.findViewById(R.id.title_view)).setText(getString(R.string.dialog_loan_rax));
        ((ListView) linearLayout.findViewById(R.id.list_view)).setAdapter(adapter);
        ((ListView) linearLayout.findViewById(R.id.list_view)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if(binding != null) {
                    binding.loanTaxInput.setText(items[i].substring(0, items[i].indexOf("%")));
                }
                refresh();
                alertDialog.dismiss();
            }
        });

        alertDialog.setView(linearLayout);
        alertDialog.show();
    }

    @Override
    public void onComplete(String result){
        if(binding != null) {
            binding.totalValue.setText(prefs.getCarLoanMain());
        }
        refresh();
    }

    @Override
    public void refresh() {
        // Without a binding the price stays empty, so every step takes its empty-input path.
        String price = "";
        if(binding != null) {
            price = binding.totalValue.getText().toString();
        }
        // The order matters. updateLoanResults parses result.mustSpendTotal and result.insuranceTotal, which the two
        // calls before it fill from the same price, so it must run last.
        updatePriceBreakdown(price);
        updateTaxResults(price);
        updateLoanResults(price);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both detail screens lead to a recompute; other request codes, the result code and the
        // returned intent are not read.
        switch (requestCode) {
            case REQUEST_EXPENSE:
                refresh();
                break;

            case REQUEST_INSURANCE:
                refresh();
                break;
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed() so the exit uses these animations, as the finish() path
        // in onClick does.
        overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // This one handler serves all three radio groups, so their ids share this switch. The
        // ratio presets fall to default, because their value is read inside updateLoanResults.
        switch (checkedId) {
            case R.id.full_pay:
                if(binding != null) {
                    // Full payment hides the loan sections. updateLoanResults then sets only the
                    // totalCost.
                    binding.guideCenterLayout.setVisibility(View.GONE);
                    binding.resultLayout.setVisibility(View.GONE);
                }
                refresh();
                break;

            case R.id.loan_pay:
                if(binding != null) {
                    // Loan payment shows the loan sections again, so the ratio, term and rate
                    // inputs take part in the calculation.
                    binding.guideCenterLayout.setVisibility(View.VISIBLE);
                    binding.resultLayout.setVisibility(View.VISIBLE);
                }
                refresh();
                break;

            case R.id.dur_1:
                if(binding != null) {
                    // Each preset term shows its default yearly rate as the hint;
                    // updateLoanResults uses the matching monthly value while the rate field is
                    // empty.
                    binding.loanTaxInput.setHint("4.3500");
                }
                refresh();
                break;
            case R.id.dur_2:
                if(binding != null) {
                    binding.loanTaxInput.setHint("4.7500");
                }
                refresh();
                break;
            case R.id.dur_3:
                if(binding != null) {
                    binding.loanTaxInput.setHint("4.7500");
                }
                refresh();
                break;
            case R.id.dur_4:
                if(binding != null) {
                    binding.loanTaxInput.setHint("4.9000");
                }
                refresh();
                break;

            default:
                refresh();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The layout sends every bound click here; each case either opens another screen or
        // dialog, or changes views and calls refresh().
        switch (v.getId()) {
            case R.id.formula_reset:
                showResetDialog();
                break;
            case R.id.individual_tax:
                finish();
                overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                break;

            case R.id.car_price:
                // The keyboard for the rate field is hidden before the price popup opens.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    if(binding != null) {
                        imm.hideSoftInputFromWindow(binding.loanTaxInput.getWindowToken(), 0);
                    }
                }
                openPriceInput();
                break;

            case R.id.expense_choose:
                Intent expenseIntent = new Intent(this, SubsistenceExpenseActivity.class);
                if(binding != null) {
                    expenseIntent.putExtra("carPrice", binding.totalValue.getText().toString());
                }
                // The current price text is passed along, and the return comes back through
                // onActivityResult with REQUEST_EXPENSE.
                startActivityForResult(expenseIntent, REQUEST_EXPENSE);
                overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                break;

            case R.id.insurance_choose:
                Intent insuranceIntent = new Intent(this, BusinessInsuranceActivity.class);
                if(binding != null) {
                    insuranceIntent.putExtra("carPrice", binding.totalValue.getText().toString());
                }
                startActivityForResult(insuranceIntent, REQUEST_INSURANCE);
                overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                break;

            case R.id.tax_choose:
                showRateDialog();
                break;

            case R.id.dur_5:
                // Switches between the preset terms and a typed number of years. Visibility is
                // what updateLoanResults checks to pick the source.
                if(binding != null) {
                    if (binding.editInput.getVisibility() == View.VISIBLE) {
                        binding.actionButton.setBackground(SkinManager.getInstance().getDrawable2("car_group_item_blue", R.drawable.car_group_item_blue));
                        binding.editInput.setVisibility(View.GONE);
                        binding.durationUnitLabel.setVisibility(View.GONE);
                        binding.durationGroup.setVisibility(View.VISIBLE);
                    } else {
                        binding.actionButton.setBackground(SkinManager.getInstance().getDrawable2("car_group_item_yellow", R.drawable.car_group_item_yellow));
                        binding.durationGroup.setVisibility(View.GONE);
                        binding.editInput.setVisibility(View.VISIBLE);
                        binding.durationUnitLabel.setVisibility(View.VISIBLE);
                    }
                }
                refresh();
                break;

            case R.id.ratio_5:
                // Switches between the preset down-payment shares and a typed percentage, in the
                // same way as the term toggle.
                if(binding != null) {
                    if (binding.amountInput.getVisibility() == View.VISIBLE) {
                        binding.calculateButton.setBackground(SkinManager.getInstance().getDrawable2("car_group_item_blue", R.drawable.car_group_item_blue));
                        binding.amountInput.setVisibility(View.GONE);
                        binding.ratioUnitLabel.setVisibility(View.GONE);
                        binding.ratioGroup.setVisibility(View.VISIBLE);
                    } else {
                        binding.calculateButton.setBackground(SkinManager.getInstance().getDrawable2("car_group_item_yellow", R.drawable.car_group_item_yellow));
                        binding.ratioGroup.setVisibility(View.GONE);
                        binding.amountInput.setVisibility(View.VISIBLE);
                        binding.ratioUnitLabel.setVisibility(View.VISIBLE);
                    }
                }
                refresh();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tracker = new AppSettings(this);
        StatusBarUtils.setupStatusBar(this);
        // The binding must exist before the view model, listeners and skin colors are attached
        // below it.
        binding = DataBindingUtil.setContentView(CarLoanActivity.this, R.layout.activity_car_loan);
        prefs = FormulaPrefs.getInstance(this);
        // The view model starts from the saved price so the bound price shows it at once.
        result = new UnitViewModel(prefs.getCarLoanMain(), "", "", "", "", "", "0.00", "0.00", "0.00", "0.00");

        if(binding != null) {
            binding.setViewModel(result);
            binding.setClickListener(this);
            // 15 dp is converted to pixels for the check icons, so a density of 3 gives 45 px.
            int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics()));
            setCheckIcon(binding.fullPayOption, padding, SkinManager.getInstance().getDrawable2("checkbox_style", R.drawable.checkbox_style));
            setCheckIcon(binding.loanPayOption, padding, SkinManager.getInstance().getDrawable2("checkbox_style", R.drawable.checkbox_style));

            // The activity listens to all three groups, so any checked change recomputes.
            binding.typeGroup.setOnCheckedChangeListener(this);
            binding.ratioGroup.setOnCheckedChangeListener(this);
            binding.durationGroup.setOnCheckedChangeListener(this);

            // Each watcher gets this activity, so typing a ratio, a number of years or a rate
            // recomputes the results.
            ManagedTextWatcher.register(binding.amountInput, new ManagedTextWatcher(this, binding.amountInput, 6, this));
            ManagedTextWatcher.register(binding.editInput, new ManagedTextWatcher(this, binding.editInput, 2, this));
            ManagedTextWatcher.register(binding.loanTaxInput, new ManagedTextWatcher(this, binding.loanTaxInput, 6, this));
            binding.totalValue.setCursorVisible(false);
            String totalValue = prefs.getCarLoanMain();
            binding.totalValue.setText(totalValue);
            // refresh() runs only when a saved price exists; otherwise the view model keeps its
            // initial values.
            if (!TextUtils.isEmpty(totalValue)) {
                refresh();
            }

            binding.totalValue.setHintTextColor(SkinManager.getInstance().getColor2("hint_text_color", R.color.hint_text_color));
            binding.amountInput.setHintTextColor(SkinManager.getInstance().getColor2("hint_text_color", R.color.hint_text_color));
            binding.editInput.setHintTextColor(SkinManager.getInstance().getColor2("hint_text_color", R.color.hint_text_color));
            binding.loanTaxInput.setHintTextColor(SkinManager.getInstance().getColor2("hint_text_color", R.color.hint_text_color));
            binding.durationLabel.setHintTextColor(SkinManager.getInstance().getColor2("hint_text_color", R.color.hint_text_color));
            binding.fullPayValue.setHintTextColor(SkinManager.getInstance().getColor2("hint_text_color", R.color.hint_text_color));
            binding.loanTaxValue.setHintTextColor(SkinManager.getInstance().getColor2("hint_text_color", R.color.hint_text_color));
        }
    }
}

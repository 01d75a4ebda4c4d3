/*
 * Collects mortgage inputs and launches HouseLoanResultActivity with them as string extras. A
 * radio group picks the loan mode (commercial, housing fund, or both) and shows or hides the
 * matching input sections. For the commercial rate, tab-like TextViews choose between an LPR rate
 * moved by basis points and a base rate times a multiplier. Popups fill inputs, the mortgage term
 * lives in a TextHolder bound to the layout, and startResultActivity checks the fields for the
 * current mode before building the intent. Views come from both data binding and ButterKnife, so
 * onCreate must set up both before any handler runs.
 */
package com.rallevel.calculator.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.binding.HouseLoanBinding;
import app.model.TextHolder;
import app.prefs.AppSettings;

import com.rallevel.calculator.R;
import com.rallevel.calculator.skin.BaseActivity;
import com.rallevel.calculator.skin.SkinManager;
import com.rallevel.calculator.utils.DensityUtils;
import com.rallevel.calculator.utils.DeviceInfoUtils;
import com.rallevel.calculator.utils.NavigationBarHelper;
import com.rallevel.calculator.utils.StatusBarUtils;
import com.rallevel.calculator.utils.StringUtils;
import com.rallevel.calculator.utils.ToastUtils;
import com.rallevel.calculator.view.CalcInputPopup;
import com.rallevel.calculator.view.OptionListPopup;

/**
 * Two listeners are registered. onCheckedChanged handles the loan-mode radio group. onClick is
 * wired through binding.setClickListener for the calculate, back and fund-input views. The
 * separate ButterKnife OnClick method handles the rate tabs, the term picker and the rate-table
 * link.
 */
public class HouseLoanActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * 贷款类型：商业贷款、公积金贷款、组合贷款
     */
    private static final int MODE_BUSINESS = 0;
    /**
     * These mode values are stored in loanMode and sent unchanged as the "type" extra, so the
     * result screen must read the same numbering: 0 commercial, 1 fund, 2 combined.
     */
    private static final int MODE_FUND = 1;
    private static final int MODE_COMBINATION = 2;
    /**
     * Holds the chosen mortgage term label. It is created in onCreate before binding.setModel,
     * written by the term picker and parsed back in startResultActivity.
     */
    protected TextHolder model;
    /**
     * 商业贷款仅输入个数
     */
    @BindView(R.id.business_loan)
    EditText business_loan;
    /**
     * 公积金贷款仅输入个数
     */
    @BindView(R.id.fund_loan)
    EditText fund_loan;

    /**
     * Limited to ten characters by the watcher added in addTextLengthWatchers, like business_loan
     * and fund_loan.
     */
    @BindView(R.id.fund_tax)
    EditText fund_tax;
    /**
     * 公积金利率
     */
    @BindView(R.id.gjj_rate_layout)
    LinearLayout gjjRateLayout;
    /**
     * 商贷利率
     */
    @BindView(R.id.rate_layout)
    LinearLayout rateLayout;
    /**
     * LPR利率布局
     */
    @BindView(R.id.ll_lpr)
    LinearLayout lprLayout;
    /**
     * 基准利率布局
     */
    @BindView(R.id.ll_normal)
    LinearLayout normalLayout;
    /**
     * rbNormal, rbLpr, rbReduce and rbLprAdd act as two pairs of tabs. The selected tab of each
     * pair gets a rounded GradientDrawable background and the highlight text color, and the other
     * gets the plain style. OnClick and onCreate keep this look in step with rateType and
     * isLprAdd.
     */
    @BindView(R.id.rb_normal)
    TextView rbNormal;
    @BindView(R.id.rb_lpr)
    TextView rbLpr;
    @BindView(R.id.rb_reduce)
    TextView rbReduce;
    @BindView(R.id.rb_lpr_add)
    TextView rbLprAdd;
    /**
     * 基点输入框
     */
    @BindView(R.id.et_lpr_point)
    EditText etLprPoint;
    /**
     * LPR利率输入框
     */
    @BindView(R.id.et_lpr_rate)
    EditText etLprRate;
    /**
     * 贷款利率输入框
     */
    @BindView(R.id.et_normal_rate)
    EditText etNormalRate;
    /**
     * 利率折扣
     */
    @BindView(R.id.et_normal_rate_multiple)
    EditText etNormalRateMultiple;

    /**
     * Assigned from DataBindingUtil.setContentView in onCreate. Several handlers check it for null
     * before touching bound views.
     */
    protected HouseLoanBinding binding;
    /**
     * Changed only in onCheckedChanged, and only when the checked button maps to a different mode.
     * startResultActivity switches on it to decide which inputs are required.
     */
    private int loanMode = MODE_BUSINESS;
    /**
     * 利率类型 0 双轨制  1 单轨制
     */
    int rateType;
    /**
     * true 加点，false 减点
     */
    boolean isLprAdd = true;
    /**
     * LPR利率
     */
    float lprRate = 4.6F;
    /**
     * 基准利率折扣
     */
    float normalRateMultiple = 1;
    /**
     * 基点
     */
    float lprPoint;
    AppSettings activityHelper;
    /**
     * LPR/基准利率选中背景
     */
    GradientDrawable leftTabBackground;
    /**
     * 加点/减点选中背景
     */
    GradientDrawable rightTabBackground;
    /**
     * 基准利率
     */
    float normalRate = 4.9F;


    /**
     * 选择商业贷款利率
     */
    private void showBusinessTaxPicker() {
        // The two labels are appended to numbers such as "7" or "1.05" to form each option, so the
        // list reads as discount or multiple plus its resulting percentage.
        String taxName = getString(R.string.house_tax_discount);
        String multiplyName = getString(R.string.house_tax_double);
        // Each percentage is the 4.9 base rate times the listed factor: for example 4.9 × 0.7 =
        // 3.43 and 4.9 × 1.1 = 5.39. The last two entries are standalone rates with their own
        // labels.
        String[] stringArray = {"7" + taxName + "(3.4300%)", "8" + taxName + "(3.9200%)", "8.3" + taxName + "(4.0670%)", "8.5" + taxName + "(4.1650%)", "8.8" + taxName + "(4.3120%)",
                "9" + taxName + "(4.4100%)", "9.5" + taxName + "(4.6550%)", getString(R.string.house_tax) + "(4.9000%)", "1.05" + multiplyName + "(5.1450%)", "1.1" + multiplyName + "(5.3900%)",
                "1.2" + multiplyName + "(5.8800%)", "1.3" + multiplyName + "(6.3700%)", getString(R.string.select_1) + "(4.3500%)", getString(R.string.select_2) + "(4.7500%)"};
        // The soft keyboard is hidden first so it does not cover the popup list.
        DeviceInfoUtils.hideSoftInput(this);
        OptionListPopup optionListPopup = new OptionListPopup(this, 0, getResources().getString(R.string.house_loan_tax_more), stringArray, (adapterView, view, position, l) -> {
            HouseLoanBinding houseLoanBinding = binding;
        });
        optionListPopup.show();
    }

    /**
     * 选择公积金利率
     */
    private void showFundTaxPicker() {
        DeviceInfoUtils.hideSoftInput(this);
        // Three fund-rate options, each carrying its percentage in parentheses; the selection
        // handler below pulls that number back out.
        String[] stringArray = {getString(R.string.house_tax) + "(3.25%)", "1.1" + getString(R.string.house_tax_double) + "(3.575%)", getString(R.string.select_3) + "(2.75%)"};
        OptionListPopup optionListPopup = new OptionListPopup(this, 0, getResources().getString(R.string.house_fund_tax_more), stringArray, (adapterView, view, position, l) -> {
            if (binding != null) {
                // Takes the text between the first "(" and the first "%", so an option ending in
                // "(3.575%)" writes "3.575" into the fund rate input.
                binding.fundTaxInput.setText(stringArray[position].substring(stringArray[position].indexOf("(") + 1, stringArray[position].indexOf("%")));
            }
        });
        optionListPopup.show();
    }

    /**
     * 设置单选按钮图标大小
     *
     * @param radioButton         单选按钮
     * @param drawableSizePx      图标大小
     * @param checkedCircleDrawable 选中图标
     */
    private void applyCheckIconBounds(RadioButton radioButton, int drawableSizePx, Drawable checkedCircleDrawable) {
        // setCompoundDrawables draws nothing visible without bounds, so the drawable is sized to a
        // square first. A null drawable leaves the button unchanged.
        if (checkedCircleDrawable != null) {
            checkedCircleDrawable.setBounds(0, 0, drawableSizePx, drawableSizePx);
            radioButton.setCompoundDrawables(checkedCircleDrawable, null, null, null);
        }
    }

    /**
     * 添加输入长度限制
     */
    private void addTextLengthWatchers() {
        // business_loan, fund_tax and fund_loan each get a watcher with the same ten-character
        // rule.
        business_loan.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // Once the text reaches ten characters, everything from index 10 up to the cursor
                // is deleted. If the cursor is before index 10, everything from index 10 to the
                // end goes instead. Example: typing an eleventh digit at the end gives length 11
                // and cursor 11, so delete(10, 11) removes just that digit.
                if (arg0 != null && arg0.length() >= 10) {
                    int selEndIndex = business_loan.getSelectionEnd();
                    try {
                        // Deletion errors are swallowed here, and the toast below is still shown.
                        arg0.delete(10, selEndIndex < 10 ? arg0.length() : selEndIndex);
                    } catch (Exception e) {
                    }

                    ToastUtils.showShortToastText(HouseLoanActivity.this, "最多输入10位数");
                } else {
                    // Below the limit the field is re-enabled.
                    business_loan.setEnabled(true);
                }
            }
        });

        fund_tax.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                if (arg0 != null && arg0.length() >= 10) {
                    int selEndIndex = fund_tax.getSelectionEnd();
                    // Same trimming as the business field, but this watcher has no try/catch and
                    // uses a long Toast rather than ToastUtils.
                    arg0.delete(10, selEndIndex < 10 ? arg0.length() : selEndIndex);
                    Toast.makeText(HouseLoanActivity.this, "最多输入10位数", Toast.LENGTH_LONG).show();
                } else {
                    fund_tax.setEnabled(true);
                }
            }
        });

        fund_loan.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // Same rule as business_loan: trim to ten characters around the cursor and show
                // the limit message.
                if (arg0 != null && arg0.length() >= 10) {
                    int selEndIndex = fund_loan.getSelectionEnd();
                    try {
                        arg0.delete(10, selEndIndex < 10 ? arg0.length() : selEndIndex);
                    } catch (Exception e) {
                    }

                    ToastUtils.showShortToastText(HouseLoanActivity.this, "最多输入10位数");
                } else {
                    fund_loan.setEnabled(true);
                }
            }
        });
    }

    /**
     * 键盘是否弹出
     */
    private boolean isKeyboardShown(View parentView) {
        // The root view is taller than the content view by at least the status bar plus the
        // navigation bar. A difference larger than that sum is treated as the keyboard taking
        // space.
        int heightDiff = parentView.getRootView().getHeight() - parentView.getHeight();
        int statusBarHeight = getWindow().findViewById(android.R.id.content).getTop();
        int dpi = NavigationBarHelper.getNavigationBarHeight(this);
        int ret = statusBarHeight + dpi;
        if (heightDiff > ret) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 选择年份
     */
    private void showMortgageYearPicker() {
        // Builds 30 options, one per year from 1 to 30, each showing the year count and its number
        // of monthly periods. Index 19, for example, gives 20 years and 240 periods.
        final String[] stringArray = new String[30];
        for (int i = 0; i < 30; i++) {
            stringArray[i] = (i + 1) + getString(R.string.house_year) + "(" + ((i + 1) * 12) + getString(R.string.house_qi) + ")";
        }
        DeviceInfoUtils.hideSoftInput(this);
        // The selected label is rebuilt from position rather than read from stringArray, and
        // stored in model.text. startResultActivity later extracts the period count from that
        // text.
        OptionListPopup optionListPopup = new OptionListPopup(this, 0, getResources().getString(R.string.house_mortgage), stringArray, (adapterView, view, position, l) -> model.text.set((position + 1) + getString(R.string.house_year) + "(" + ((position + 1) * 12) + getString(R.string.house_qi) + ")"));
        optionListPopup.show();
    }


    /**
     * 提交计算前，检测填写的项是否完整
     */
    private void startResultActivity() {
        // Nothing happens if binding is null. Each validation failure below shows a toast and
        // returns before startActivity, so a partly filled intent is simply dropped.
        if (binding != null) {
            Intent intent = new Intent(HouseLoanActivity.this, HouseLoanResultActivity.class);
            String year = model.text.get();
            // The term is sent as a count of monthly periods: the text between "(" and the last
            // period label, such as "240" from a 20-year option. With no selection it defaults to
            // "240".
            intent.putExtra("mortgage", TextUtils.isEmpty(year) ? "240" : year.substring(year.indexOf("(") + 1, year.lastIndexOf(getString(R.string.house_qi))));

            // Float.valueOf throws NumberFormatException on text it cannot parse. The catch below
            // turns that into a "bad rate format" toast and aborts.
            try {
            switch (loanMode) {
                case MODE_BUSINESS:
                    if (TextUtils.isEmpty(binding.businessLoanInput.getText())) {
                        Toast.makeText(HouseLoanActivity.this, getString(R.string.house_check_eight), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    //双轨制
                    if (rateType == 0) {
                        String lprRateStr = etLprRate.getText().toString();
                        if (StringUtils.isBlank(lprRateStr)) {
                            Toast.makeText(HouseLoanActivity.this, "LPR不能为空", Toast.LENGTH_LONG).show();
                            return;
                        }
                        // lprRate, lprPoint, normalRate and normalRateMultiple are overwritten
                        // here before they are read. A later failed check still leaves the new
                        // values in the fields.
                        lprRate = Float.valueOf(lprRateStr);

                        String etLprPointStr = etLprPoint.getText().toString();
                        if (StringUtils.isBlank(etLprPointStr)) {
                            Toast.makeText(HouseLoanActivity.this, "基点不能为空", Toast.LENGTH_LONG).show();
                            return;
                        }

                        lprPoint = Float.valueOf(etLprPointStr);
                        if (isLprAdd) {
                            // Basis points are hundredths of a percent: LPR 4.6 with 30 points
                            // gives about 4.9 when adding and about 4.3 when subtracting. Float
                            // arithmetic may add trailing digits to the string.
                            intent.putExtra("businessTax", String.valueOf(lprRate + (lprPoint / 100)));
                        } else {
                            intent.putExtra("businessTax", String.valueOf(lprRate - (lprPoint / 100)));
                        }
                    } else {//单轨制
                        String etNormalRateStr = etNormalRate.getText().toString();
                        if (StringUtils.isBlank(etNormalRateStr)) {
                            Toast.makeText(HouseLoanActivity.this, "贷款利率不能为空", Toast.LENGTH_LONG).show();
                            return;
                        }
                        normalRate = Float.valueOf(etNormalRateStr);

                        String etNormalRateMultipleStr = etNormalRateMultiple.getText().toString();
                        if (StringUtils.isBlank(etNormalRateMultipleStr)) {
                            Toast.makeText(HouseLoanActivity.this, "贷款利率折扣不能为空", Toast.LENGTH_LONG).show();
                            return;
                        }
                        normalRateMultiple = Float.valueOf(etNormalRateMultipleStr);

                        // Base rate times multiplier: 4.9 × 0.9 gives about 4.41, sent as a float
                        // string.
                        intent.putExtra("businessTax", String.valueOf(normalRate * normalRateMultiple));
                    }
                    // The loan amount is passed as the raw input text; no numeric check is made on
                    // it here.
                    intent.putExtra("businessLoan", String.valueOf(binding.businessLoanInput.getText()));

                    break;

                case MODE_FUND:
                    // Fund mode needs only the fund amount. An empty fund rate falls back to
                    // "3.2500".
                    if (TextUtils.isEmpty(binding.fundLoanInput.getText())) {
                        Toast.makeText(HouseLoanActivity.this, getString(R.string.house_check_nine), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    intent.putExtra("fundLoan", String.valueOf(binding.fundLoanInput.getText()));
                    String taxStr = String.valueOf(binding.fundTaxInput.getText());
                    intent.putExtra("fundTax", TextUtils.isEmpty(taxStr) ? "3.2500" : taxStr);
                    break;

                case MODE_COMBINATION:
                    // Combined mode requires both amounts. It then repeats the commercial-rate
                    // logic of MODE_BUSINESS and the fund-rate default of MODE_FUND, so a change
                    // to either rule must be made in both places.
                    if (TextUtils.isEmpty(binding.businessLoanInput.getText())) {
                        Toast.makeText(HouseLoanActivity.this, getString(R.string.house_check_eight), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(binding.fundLoanInput.getText())) {
                        Toast.makeText(HouseLoanActivity.this, getString(R.string.house_check_nine), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    //双轨制
                    if (rateType == 0) {
                        String lprRateStr = etLprRate.getText().toString();
                        if (StringUtils.isBlank(lprRateStr)) {
                            Toast.makeText(HouseLoanActivity.this, "LPR不能为空", Toast.LENGTH_LONG).show();
                            return;
                        }
                        lprRate = Float.valueOf(lprRateStr);

                        String etLprPointStr = etLprPoint.getText().toString();
                        if (StringUtils.isBlank(etLprPointStr)) {
                            Toast.makeText(HouseLoanActivity.this, "基点不能为空", Toast.LENGTH_LONG).show();
                            return;
                        }

                        lprPoint = Float.valueOf(etLprPointStr);
                        if (isLprAdd) {
                            intent.putExtra("businessTax", String.valueOf(lprRate + (lprPoint / 100)));
                        } else {
                            intent.putExtra("businessTax", String.valueOf(lprRate - (lprPoint / 100)));
                        }
                    } else {//单轨制
                        String etNormalRateStr = etNormalRate.getText().toString();
                        if (StringUtils.isBlank(etNormalRateStr)) {
                            Toast.makeText(HouseLoanActivity.this, "贷款利率不能为空", Toast.LENGTH_LONG).show();
                            return;
                        }
                        normalRate = Float.valueOf(etNormalRateStr);

                        String etNormalRateMultipleStr = etNormalRateMultiple.getText().toString();
                        if (StringUtils.isBlank(etNormalRateMultipleStr)) {
                            Toast.makeText(HouseLoanActivity.this, "贷款利率折扣不能为空", Toast.LENGTH_LONG).show();
                            return;
                        }
                        normalRateMultiple = Float.valueOf(etNormalRateMultipleStr);

                        intent.putExtra("businessTax", String.valueOf(normalRate * normalRateMultiple));
                    }
                    intent.putExtra("businessLoan", String.valueOf(binding.businessLoanInput.getText()));

                    intent.putExtra("fundLoan", String.valueOf(binding.fundLoanInput.getText()));
                    String taxStr1 = String.valueOf(binding.fundTaxInput.getText());
                    intent.putExtra("fundTax", TextUtils.isEmpty(taxStr1) ? "3.2500" : taxStr1);
                    break;
            }
            } catch (NumberFormatException e) {
                Toast.makeText(HouseLoanActivity.this, "利率格式不正确", Toast.LENGTH_LONG).show();
                return;
            }
            // The mode is added last, after all per-mode extras have passed validation.
            intent.putExtra("type", loanMode);
            startActivity(intent);
            // This animation pair is the same one used when leaving the screen through back or the
            // return button.
            overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
        }
    }

    /**
     * ButterKnife routes these view ids here, separately from the data-binding onClick below.
     */
    @OnClick({R.id.rb_normal, R.id.rb_lpr, R.id.rb_lpr_add, R.id.rb_reduce,
            R.id.mortgage_number, R.id.mortgage_arrow,
            R.id.rate_text})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.rb_lpr://LPR
                // Selecting LPR sets rateType 0, swaps the tab styles and shows the LPR inputs in
                // place of the base-rate inputs. The rb_normal case mirrors it with rateType 1.
                rateType = 0;
                rbNormal.setBackgroundColor(Color.TRANSPARENT);
                rbNormal.setTextColor(SkinManager.getInstance().getColor2("des_color", R.color.des_color));
                rbLpr.setTextColor(SkinManager.getInstance().getColor2("record_add_text_color", R.color.record_add_text_color));
                rbLpr.setBackground(leftTabBackground);
                lprLayout.setVisibility(View.VISIBLE);
                normalLayout.setVisibility(View.GONE);
                break;
            case R.id.rb_normal://基准
                rateType = 1;
                rbLpr.setBackgroundColor(Color.TRANSPARENT);
                rbLpr.setTextColor(SkinManager.getInstance().getColor2("des_color", R.color.des_color));
                rbNormal.setTextColor(SkinManager.getInstance().getColor2("record_add_text_color", R.color.record_add_text_color));
                rbNormal.setBackground(leftTabBackground);
                lprLayout.setVisibility(View.GONE);
                normalLayout.setVisibility(View.VISIBLE);
                break;

            case R.id.rb_lpr_add://加点
                // Only the sign used in startResultActivity changes here; the basis-point input
                // keeps its text.
                isLprAdd = true;
                // The unselected tab gets a skin drawable, while the selected one reuses the
                // shared rightTabBackground instance.
                rbReduce.setBackground(SkinManager.getInstance().getDrawable2("income_tax_bt_bg", R.drawable.income_tax_bt_bg));
                rbReduce.setTextColor(SkinManager.getInstance().getColor2("des_color", R.color.des_color));
                rbLprAdd.setTextColor(SkinManager.getInstance().getColor2("record_add_text_color", R.color.record_add_text_color));
                rbLprAdd.setBackground(rightTabBackground);
                break;

            case R.id.rb_reduce://减点
                isLprAdd = false;
                rbLprAdd.setBackground(SkinManager.getInstance().getDrawable2("income_tax_bt_bg", R.drawable.income_tax_bt_bg));
                rbLprAdd.setTextColor(SkinManager.getInstance().getColor2("des_color", R.color.des_color));
                rbReduce.setTextColor(SkinManager.getInstance().getColor2("record_add_text_color", R.color.record_add_text_color));
                rbReduce.setBackground(rightTabBackground);
                break;

            case R.id.mortgage_number:
            case R.id.mortgage_arrow:
                showMortgageYearPicker();
                break;

            case R.id.rate_text:
                // Opens HouseLoanRateActivity with no extras and no custom transition.
                Intent intent = new Intent(HouseLoanActivity.this, HouseLoanRateActivity.class);
                startActivity(intent);
                break;

        }
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int buttonId) {
        if (binding != null) {
            switch (buttonId) {
                case R.id.business://商业贷款
                    // Each case runs only when the mode actually changes, so re-checking the same
                    // button does not move focus or reset visibility.
                    if (loanMode != MODE_BUSINESS) {
                        loanMode = MODE_BUSINESS;
                        // Commercial mode shows only the first content section and the commercial
                        // rate layout; the divider, guide view, second section and fund rate
                        // layout are hidden.
                        binding.contentOneLayout.setVisibility(View.VISIBLE);
                        binding.guideBottomView.setVisibility(View.GONE);
                        binding.dividerView.setVisibility(View.GONE);
                        binding.contentTwoLayout.setVisibility(View.GONE);
                        binding.businessLoanInput.requestFocus();
                        rateLayout.setVisibility(View.VISIBLE);
                        gjjRateLayout.setVisibility(View.GONE);
                    }
                    break;
                case R.id.fund://公积金贷款
                    if (loanMode != MODE_FUND) {
                        loanMode = MODE_FUND;
                        // Fund mode hides the first section and commercial rate, and shows the
                        // divider, second section and fund rate layout.
                        binding.contentOneLayout.setVisibility(View.GONE);
                        binding.guideBottomView.setVisibility(View.GONE);
                        binding.dividerView.setVisibility(View.VISIBLE);
                        binding.contentTwoLayout.setVisibility(View.VISIBLE);
                        binding.fundLoanInput.requestFocus();
                        rateLayout.setVisibility(View.GONE);
                        gjjRateLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.combination://商业贷款和公积金
                    if (loanMode != MODE_COMBINATION) {
                        // Combined mode shows every section and both rate layouts; focus goes to
                        // the fund amount input.
                        binding.fundLoanInput.requestFocus();
                        loanMode = MODE_COMBINATION;
                        binding.contentOneLayout.setVisibility(View.VISIBLE);
                        binding.guideBottomView.setVisibility(View.VISIBLE);
                        binding.dividerView.setVisibility(View.VISIBLE);
                        binding.contentTwoLayout.setVisibility(View.VISIBLE);
                        rateLayout.setVisibility(View.VISIBLE);
                        gjjRateLayout.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.house_loan_calculator://开始计算
                startResultActivity();
                break;

            case R.id.individual_tax://返回
                finish();
                overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                break;

            case R.id.fund_loan://输入公积金贷款金额
                // Guards the bound input before opening the calculator popup. The popup receives
                // the current text and hint, and its result replaces the input text.
                if (binding.fundLoanInput == null) {
                    return;
                }
                CalcInputPopup.show4(this, binding.fundLoanInput.getText().toString(), binding.fundLoanInput.getHint().toString(), result -> {
                    if (binding.fundLoanInput != null) {
                        binding.fundLoanInput.setText(result);
                    }
                });

                break;

            case R.id.fund_tax://输入公积金利率
                // Same popup flow for the fund rate, but without the null check used for the fund
                // amount.
                CalcInputPopup.show4(this, binding.fundTaxInput.getText().toString(), binding.fundTaxInput.getHint().toString(), result -> binding.fundTaxInput.setText(result));
                break;

            case R.id.fund_choose://选择公积金利率
                showFundTaxPicker();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: DataBindingUtil.setContentView inflates the layout, then
        // ButterKnife.bind finds the @BindView fields in it. Binding ButterKnife first would leave
        // those fields unset.
        super.onCreate(savedInstanceState);
        activityHelper = new AppSettings(this);
        StatusBarUtils.applyStatusBarStyle(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_house_loan);
        ButterKnife.bind(this);
        model = new TextHolder();
        // The term starts empty, which makes startResultActivity fall back to 240 periods.
        model.text.set("");

        // Converts 15dp to pixels for the radio-button icons; at density 2.0 this is 30 px.
        int drawableSizePx = Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics()));

        if (binding != null) {
            binding.setModel(model);
            binding.setClickListener(this);
            binding.rateMethodGroup.setOnCheckedChangeListener(this);
            // Each radio button gets its own call to getDrawable2 rather than one shared drawable,
            // and each is sized by applyCheckIconBounds.
            applyCheckIconBounds(binding.businessRadio, drawableSizePx, SkinManager.getInstance().getDrawable2("checkbox_style", R.drawable.checkbox_style));
            applyCheckIconBounds(binding.fundRadio, drawableSizePx, SkinManager.getInstance().getDrawable2("checkbox_style", R.drawable.checkbox_style));
            applyCheckIconBounds(binding.combinationRadio, drawableSizePx, SkinManager.getInstance().getDrawable2("checkbox_style", R.drawable.checkbox_style));
            int hintTextColor = SkinManager.getInstance().getColor2("hint_text_color", R.color.hint_text_color);
            binding.titleText.setHintTextColor(hintTextColor);
            binding.businessLoanInput.setHintTextColor(hintTextColor);
            binding.fundLoanInput.setHintTextColor(hintTextColor);
            binding.fundTaxInput.setHintTextColor(hintTextColor);
        }

        // Both tab backgrounds use the same corner radius and color but are separate objects, so
        // each can be set on a different view at the same time.
        leftTabBackground = new GradientDrawable();
        leftTabBackground.setCornerRadius(DensityUtils.dip2px(this, 5));
        leftTabBackground.setColor(SkinManager.getInstance().getColor2("expense_finish_bg_color", R.color.expense_finish_bg_color));

        rightTabBackground = new GradientDrawable();
        rightTabBackground.setCornerRadius(DensityUtils.dip2px(this, 5));
        rightTabBackground.setColor(SkinManager.getInstance().getColor2("expense_finish_bg_color", R.color.expense_finish_bg_color));

        // The initial look selects the LPR tab and the add-points tab, matching the defaults
        // rateType 0 and isLprAdd true.
        rbNormal.setBackgroundColor(Color.TRANSPARENT);
        rbNormal.setTextColor(SkinManager.getInstance().getColor2("des_color", R.color.des_color));
        rbLpr.setTextColor(SkinManager.getInstance().getColor2("record_add_text_color", R.color.record_add_text_color));
        rbLpr.setBackground(leftTabBackground);

        rbReduce.setBackground(SkinManager.getInstance().getDrawable2("income_tax_bt_bg", R.drawable.income_tax_bt_bg));
        rbReduce.setTextColor(SkinManager.getInstance().getColor2("des_color", R.color.des_color));
        rbLprAdd.setTextColor(SkinManager.getInstance().getColor2("record_add_text_color", R.color.record_add_text_color));
        rbLprAdd.setBackground(rightTabBackground);

        // The length watchers are added last, after the views are bound.
        addTextLengthWatchers();
    }

    /**
     * A callback shape taking a view and an int value; it is not used in the code shown.
     */
    public interface OnItemPickListener {
        void onItemPick(View view, int value);
    }
}

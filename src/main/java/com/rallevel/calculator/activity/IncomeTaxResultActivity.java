/*
 * Shows a salary breakdown built from the inputs passed in the launching intent's extras. onCreate
 * reads the city rates, pay, bases, threshold, deduction, period count and payment type, then
 * calls showResults. Each insurance and housing fund amount is its rate, read as a percent, times
 * the matching base, computed for both employee and employer. Income tax is worked out either for
 * one month alone (paymentType 0) or as the cumulative tax over periodsNum periods minus the tax
 * on the earlier periods. Take-home pay and both sides' totals are then written to their
 * TextViews.
 */
package com.rallevel.calculator.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rallevel.calculator.R;
import com.rallevel.calculator.skin.BaseActivity;
import com.rallevel.calculator.utils.IncomeTaxUtils;
import com.rallevel.calculator.utils.StatusBarUtils;

import app.model.CityInfo;

import app.prefs.AppSettings;

public class IncomeTaxResultActivity extends BaseActivity {
    AppSettings loadingDialog;

    @BindView(R.id.tv_wages)
    TextView tv_wages;
    @BindView(R.id.tv_personal_yanglao)
    TextView tv_personal_yanglao;
    @BindView(R.id.tv_personal_yiliao)
    TextView tv_personal_yiliao;
    @BindView(R.id.tv_personal_shiye)
    TextView tv_personal_shiye;
    @BindView(R.id.tv_personal_gongshang)
    TextView tv_personal_gongshang;
    @BindView(R.id.tv_personal_shengyu)
    TextView tv_personal_shengyu;
    @BindView(R.id.tv_personal_gjj)
    TextView tv_personal_gjj;
    @BindView(R.id.tv_unit_yanglao)
    TextView tv_unit_yanglao;
    @BindView(R.id.tv_unit_yiliao)
    TextView tv_unit_yiliao;
    @BindView(R.id.tv_unit_shiye)
    TextView tv_unit_shiye;
    @BindView(R.id.tv_unit_gongshang)
    TextView tv_unit_gongshang;
    @BindView(R.id.tv_unit_shengyu)
    TextView tv_unit_shengyu;
    @BindView(R.id.tv_unit_gjj)
    TextView tv_unit_gjj;
    @BindView(R.id.tv_social_money)
    TextView tv_social_money;
    @BindView(R.id.tv_income_tax)
    TextView tv_income_tax;
    @BindView(R.id.tv_personal_total_pay)
    TextView tv_personal_total_pay;
    @BindView(R.id.tv_gjj_money)
    TextView tv_gjj_money;
    @BindView(R.id.tv_unit_total_pay)
    TextView tv_unit_total_pay;
    @BindView(R.id.tv_hand_wages)
    TextView tv_hand_wages;

    /**
     * Must be present in the extras; showResults calls getRate on it without a null check.
     */
    CityInfo incomeTaxBean;
    double grossPay = 0;
    double socialSecurityBase = 0;
    double providentFundBase = 0;
    /**
     * These initial values are replaced in onCreate. When an extra is missing, the default given
     * to getInt or getDouble applies, so taxThreshold then becomes 0, not 5000.
     */
    int taxThreshold = 5000;
    int additional = 0;
    int periodsNum = 1;
    int paymentType = 0;

    @OnClick({R.id.back_bt})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.back_bt:
                finish();
                break;
        }
    }

    private void showResults() {
        tv_wages.setText(IncomeTaxUtils.formatTwoDecimals(grossPay));

        CityInfo.Rate rate = incomeTaxBean.getRate();

        // Rates are strings parsed as percentages. For example, a rate of "8" on a base of 10000
        // gives 8 × 10000 / 100 = 800. A string that is not a number throws NumberFormatException.
        double personal_yanglao = Double.valueOf(rate.getPensionPerson()) * socialSecurityBase / 100;
        double unit_yanglao = Double.valueOf(rate.getPensionCompany()) * socialSecurityBase / 100;

        tv_personal_yanglao.setText(IncomeTaxUtils.formatTwoDecimals(personal_yanglao));

        tv_unit_yanglao.setText(IncomeTaxUtils.formatTwoDecimals(unit_yanglao));

        double personal_yiliao = Double.valueOf(rate.getMedicalPerson()) * socialSecurityBase / 100;
        double unit_yiliao = Double.valueOf(rate.getMedicalCompany()) * socialSecurityBase / 100;

        tv_personal_yiliao.setText(IncomeTaxUtils.formatTwoDecimals(personal_yiliao));

        tv_unit_yiliao.setText(IncomeTaxUtils.formatTwoDecimals(unit_yiliao));

        double personal_shiye = Double.valueOf(rate.getUnemploymentPerson()) * socialSecurityBase / 100;
        double unit_shiye = Double.valueOf(rate.getUnemploymentCompany()) * socialSecurityBase / 100;
        tv_personal_shiye.setText(IncomeTaxUtils.formatTwoDecimals(personal_shiye));

        tv_unit_shiye.setText(IncomeTaxUtils.formatTwoDecimals(unit_shiye));

        double personal_gongshang = Double.valueOf(rate.getInjuryPerson()) * socialSecurityBase / 100;
        double unit_gongshang = Double.valueOf(rate.getInjuryCompany()) * socialSecurityBase / 100;
        tv_personal_gongshang.setText(IncomeTaxUtils.formatTwoDecimals(personal_gongshang));

        tv_unit_gongshang.setText(IncomeTaxUtils.formatTwoDecimals(unit_gongshang));

        double personal_shengyu = Double.valueOf(rate.getMaternityPerson()) * socialSecurityBase / 100;
        double unit_shengyu = Double.valueOf(rate.getMaternityCompany()) * socialSecurityBase / 100;
        tv_personal_shengyu.setText(IncomeTaxUtils.formatTwoDecimals(personal_shengyu));

        tv_unit_shengyu.setText(IncomeTaxUtils.formatTwoDecimals(unit_shengyu));

        // The housing fund uses providentFundBase, while all five insurance lines use
        // socialSecurityBase.
        double personal_gjj = Double.valueOf(rate.getHousingFundPerson()) * providentFundBase / 100;
        double unit_gjj = Double.valueOf(rate.getHousingFundCompany()) * providentFundBase / 100;
        tv_personal_gjj.setText(IncomeTaxUtils.formatTwoDecimals(personal_gjj));

        tv_unit_gjj.setText(IncomeTaxUtils.formatTwoDecimals(unit_gjj));

        // monthRemainTax stays 0 unless the cumulative branch runs with more than one period.
        double total_tax_money = 0;
        double monthRemainTax = 0;
        double allRemainTax = 0;

        // The social total excludes the housing fund; the second sum adds it, and that sum is what
        // gets deducted before tax.
        double person_total_social_money = personal_yanglao + personal_yiliao + personal_shiye + personal_gongshang + personal_shengyu;
        double person_social_insurance_tax = person_total_social_money + personal_gjj;
        // In single-month mode, tax is charged only when pay exceeds the threshold and the
        // remainder is positive. For example, pay 10000, threshold 5000, additional 1000 and
        // deductions 2000 leave 2000 taxable; otherwise the tax stays 0.
        if (paymentType == 0) {
            if (grossPay > taxThreshold) {
                allRemainTax = grossPay - taxThreshold - additional - person_social_insurance_tax;
                if (allRemainTax > 0) {

                    // Only the first element of the returned array is used, parsed as the tax
                    // amount.
                    String[] result = IncomeTaxUtils.computeTaxAndNet(this, allRemainTax);
                    total_tax_money = Double.valueOf(result[0]);

                }
            }


        } else {
            // Tax for this period = tax on the cumulative income minus tax on the previous periods
            allRemainTax = (grossPay - taxThreshold - additional - person_social_insurance_tax) * periodsNum;
            // Example: a monthly remainder of 2000 with periodsNum 3 gives the tax on 6000 minus
            // the tax on 4000. With periodsNum 1 nothing is subtracted. A negative monthly
            // remainder makes the product non-positive, so the tax stays 0.
            if (allRemainTax > 0) {
                total_tax_money = IncomeTaxUtils.calculateAnnualTax(allRemainTax);
                if (periodsNum > 1) {
                    monthRemainTax = (grossPay - taxThreshold - additional - person_social_insurance_tax) * (periodsNum - 1);
                    monthRemainTax = IncomeTaxUtils.calculateAnnualTax(monthRemainTax);
                }
                total_tax_money = total_tax_money - monthRemainTax;
            }

        }

        tv_income_tax.setText(IncomeTaxUtils.formatTwoDecimals(total_tax_money));

        tv_social_money.setText(IncomeTaxUtils.formatTwoDecimals(person_total_social_money));

        // The employee's total outlay is insurance plus housing fund plus tax.
        tv_personal_total_pay.setText(IncomeTaxUtils.formatTwoDecimals(person_social_insurance_tax + total_tax_money));

        tv_gjj_money.setText(IncomeTaxUtils.formatTwoDecimals(personal_gjj));

        // The employer total includes the employer's housing fund share, unlike the employee
        // social total above.
        tv_unit_total_pay.setText(IncomeTaxUtils.formatTwoDecimals(unit_yanglao + unit_yiliao + unit_shiye + unit_gongshang + unit_shengyu + unit_gjj));

        // Take-home pay is gross pay minus the employee's deductions and tax, prefixed with the
        // currency sign.
        tv_hand_wages.setText("￥" + IncomeTaxUtils.formatTwoDecimals(grossPay - person_social_insurance_tax - total_tax_money));

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = new AppSettings(this);
        StatusBarUtils.setStatusBar(this);
        setContentView(R.layout.activity_wages_result);
        ButterKnife.bind(this);
        // The launching intent must carry an extras bundle; it is used directly, and incomeTaxBean
        // must be stored in it as a Serializable CityInfo.
        Bundle bundle = getIntent().getExtras();
        incomeTaxBean = (CityInfo) bundle.getSerializable("incomeTaxBean");
        grossPay = bundle.getDouble("grossPay", 0);
        socialSecurityBase = bundle.getDouble("socialSecurityBase", 0);
        providentFundBase = bundle.getDouble("providentFundBase", 0);
        taxThreshold = bundle.getInt("taxThreshold", 0);
        additional = bundle.getInt("additional", 0);
        // periodsNum defaults to 1, so the cumulative mode taxes a single period when the extra is
        // absent.
        periodsNum = bundle.getInt("periodsNum", 1);
        paymentType = bundle.getInt("paymentType", 0);
        showResults();
    }
}

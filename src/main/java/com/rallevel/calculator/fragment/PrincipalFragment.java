/*
 * Shows the results of an equal-installment loan. configure stores the term, amounts and rates,
 * and onCreateView (after restoring any saved state) calls renderResult. renderResult picks the
 * single-loan or combined calculation by repaymentMode and fills in the monthly payment, interest,
 * total and a month-by-month list. Tapping the detail header hides and shows that list. Amounts
 * enter in units of ten thousand and rates in percent; the monthly figures are shown in base
 * units, while interest and total are divided back by 10000.
 */
package com.rallevel.calculator.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.model.TextTriple;

import com.rallevel.calculator.R;
import com.rallevel.calculator.adapter.HouseLoanAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Desc ${月供明细}
 */
public class PrincipalFragment extends Fragment implements View.OnClickListener {

    protected TextView monthPayText;
    protected TextView interestPayText;
    protected TextView totalRentalText;
    protected ImageView guideMark;
    protected LinearLayout billTitle;
    protected RecyclerView billContent;
    protected FrameLayout billDetail;
    protected View rootView;
    /**
     * After configure, rates are fractions and amounts are in base units: 4.9 percent becomes
     * 0.049 and 100 becomes 1,000,000.
     */
    private double fundRate;
    private double fundAmount;
    /**
     * Number of monthly payments; must be at least 1, because the detail list writes to its last
     * row.
     */
    private int termMonths;
    private double loanRate;
    private double loanAmount;
    //还款方式 0商业贷款 1公积金贷款 2组合贷款
    private int repaymentMode;

    /**
     * Uses the annuity formula pay = P·r·(1+r)^n / ((1+r)^n − 1), where r is the monthly rate. For
     * 1,000,000 at 0.049 over 240 months, r ≈ 0.0040833, the factor ≈ 2.659 and the payment ≈
     * 6544.44.
     */
    private void showEqualInstallment(double amount, double annualRate) {
        double monthlyRate = annualRate / 12.0D;
        // With a zero rate the factor is 1, so the amount is spread evenly over the term.
        double factor = Math.pow(1.0D + monthlyRate, (double) this.termMonths);
        double monthPay = monthlyRate == 0.0D ? amount / (double) this.termMonths : amount * monthlyRate * factor / (factor - 1.0D);
        // In the example the total is 240 × 6544.44 ≈ 1,570,666, so interest shows 57.07 and total
        // 157.07 in units of ten thousand.
        double totalPay = (double) this.termMonths * monthPay;
        DecimalFormat format = new DecimalFormat("#0.00");
        String monthPayStr = format.format(monthPay);
        this.monthPayText.setText(monthPayStr);
        String interestStr = format.format((totalPay - amount) / 10000.0D);
        this.interestPayText.setText(interestStr);
        String totalStr = format.format(totalPay / 10000.0D);
        this.totalRentalText.setText(totalStr);
        ArrayList rows = new ArrayList();

        for (int month = 1; month <= this.termMonths; ++month) {
            TextTriple row = new TextTriple();
            row.first = String.valueOf(month);
            row.second = monthPayStr;
            // Each month the balance gains one month's interest and loses the payment, so the row
            // shows the balance after that payment; month 1 of the example leaves 1,000,000 +
            // 4083.33 − 6544.44 ≈ 997,538.89.
            amount = amount - monthPay + amount * monthlyRate;
            // Floating rounding can leave the final computed balance slightly off zero; the last
            // row is overwritten with 0.00 after the loop.
            row.third = String.valueOf(format.format(amount));
            rows.add(row);
        }

        ((TextTriple) rows.get(rows.size() - 1)).third = "0.00";
        // A new adapter replaces any previous list each time results are rendered.
        HouseLoanAdapter adapter = new HouseLoanAdapter(this.getContext(), rows);
        this.billContent.setAdapter(adapter);
    }

    /**
     * Computes each part with the same annuity formula and its own rate over the shared
     * termMonths, then adds the payments, interest, totals and balances. For example, 600,000 at
     * 0.049 plus 400,000 at 0.0325 over 240 months pays about 3926.66 + 2268.78 ≈ 6195.44 a month.
     */
    private void showCombinedLoan(double loanA, double loanR, double fundA, double fundR) {
        // 把年利率换算成月利率
        double loanMonthlyRate = loanR / 12.0D;
        double loanFactor = Math.pow(1.0D + loanMonthlyRate, (double) this.termMonths);
        // 计算每月商业房贷还款额
        double loanMonthPay = loanMonthlyRate == 0.0D ? loanA / (double) this.termMonths : loanA * loanMonthlyRate * loanFactor / (loanFactor - 1.0D);
        // 计算商业房贷还款总额
        double loanTotal = (double) this.termMonths * loanMonthPay;

        // 把年利率换算成月利率
        double fundMonthlyRate = fundR / 12.0D;
        double fundFactor = Math.pow(1.0D + fundMonthlyRate, (double) this.termMonths);
        // 计算每月公积金贷款还款额
        double fundMonthPay = fundMonthlyRate == 0.0D ? fundA / (double) this.termMonths : fundA * fundMonthlyRate * fundFactor / (fundFactor - 1.0D);
        // 计算公积金房贷还款总额
        double fundTotal = (double) this.termMonths * fundMonthPay;
        // 每月向银行还款的金额等于商业房贷还款金额加上公积金房贷还款金额
        double monthPay = loanMonthPay + fundMonthPay;
        // 向银行支付的利息等于商业房贷利息加上公积金房贷利息
        double interest = loanTotal - loanA + (fundTotal - fundA);
        // 一共还款的金额等于商业房贷还款总额加上公积金房贷还款总额
        double total = loanTotal + fundTotal;
        // 建立数字格式化对象，保留小数点后两位
        DecimalFormat format = new DecimalFormat("#0.00");
        // 设置每个月清单中要还款的金额格式，保留小数点后两位
        String monthPayStr = format.format(monthPay);
        monthPayText.setText(monthPayStr);
        this.interestPayText.setText(format.format(interest / 10000.0D));
        this.totalRentalText.setText(format.format(total / 10000.0D));
        ArrayList rows = new ArrayList();

        for (int month = 1; month <= this.termMonths; ++month) {
            TextTriple row = new TextTriple();
            row.first = String.valueOf(month);
            row.second = monthPayStr;
            // Both balances run down independently, and the row shows their sum.
            loanA = loanA - loanMonthPay + loanA * loanMonthlyRate;
            fundA = fundA - fundMonthPay + fundA * fundMonthlyRate;
            double remaining = loanA + fundA;
            row.third = String.valueOf(format.format(remaining));
            rows.add(row);
        }

        ((TextTriple) rows.get(rows.size() - 1)).third = "0.00";
        HouseLoanAdapter adapter = new HouseLoanAdapter(this.getContext(), rows);
        this.billContent.setAdapter(adapter);
    }

    /**
     * A mode other than 0, 1 or 2 computes nothing and leaves the texts as inflated, but the
     * header still gets its click listener.
     */
    private void renderResult() {
        switch (this.repaymentMode) {
            case 0:
                this.showEqualInstallment(this.loanAmount, this.loanRate);
                break;
            case 1:
                this.showEqualInstallment(this.fundAmount, this.fundRate);
                break;
            case 2:
                this.showCombinedLoan(this.loanAmount, this.loanRate, this.fundAmount, this.fundRate);
        }
        this.billDetail.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bill_detail) {
            // A tap on the header hides both title and list and turns the arrow to -90 degrees;
            // the next tap shows them again and turns it to 90.
            if (this.billTitle.getVisibility() == View.VISIBLE) {
                this.billTitle.setVisibility(View.INVISIBLE);
                this.billContent.setVisibility(View.INVISIBLE);
                this.guideMark.setRotation(-90.0F);
            } else {
                this.billTitle.setVisibility(View.VISIBLE);
                this.billContent.setVisibility(View.VISIBLE);
                this.guideMark.setRotation(90.0F);
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = LayoutInflater.from(this.getContext()).inflate(R.layout.fragment_principal_layout, container, false);
        this.monthPayText = rootView.findViewById(R.id.month_pay);
        this.interestPayText = rootView.findViewById(R.id.interest_pay);
        this.totalRentalText = rootView.findViewById(R.id.total_rental);
        this.guideMark = rootView.findViewById(R.id.guide_mark);
        this.billDetail = rootView.findViewById(R.id.bill_detail);
        this.billTitle = rootView.findViewById(R.id.bill_title);
        this.billContent = rootView.findViewById(R.id.bill_content);
        this.billContent.setLayoutManager(new LinearLayoutManager(this.getContext()));
        // Selected state lets these text views run a marquee for long numbers when the layout sets
        // marquee ellipsizing.
        this.interestPayText.setSelected(true);
        this.totalRentalText.setSelected(true);
        // configure must have run before the view is created, or the state saved below is restored.
        if (savedInstanceState != null) {
            this.repaymentMode = savedInstanceState.getInt("repaymentMode");
            this.termMonths = savedInstanceState.getInt("termMonths");
            this.loanAmount = savedInstanceState.getDouble("loanAmount");
            this.loanRate = savedInstanceState.getDouble("loanRate");
            this.fundAmount = savedInstanceState.getDouble("fundAmount");
            this.fundRate = savedInstanceState.getDouble("fundRate");
        }
        // Runs each time the view is created, so results are recomputed from the stored fields
        // rather than kept in the views.
        this.renderResult();
        return this.rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("repaymentMode", this.repaymentMode);
        outState.putInt("termMonths", this.termMonths);
        outState.putDouble("loanAmount", this.loanAmount);
        outState.putDouble("loanRate", this.loanRate);
        outState.putDouble("fundAmount", this.fundAmount);
        outState.putDouble("fundRate", this.fundRate);
    }

    /**
     * Returns this so it can be chained after the constructor. For example, configure(0, 240, 100,
     * 4.9, 0, 0) describes a 1,000,000 commercial loan at 0.049 over 240 months.
     */
    public PrincipalFragment configure(int rmode, int months, double loanA, double loanR, double fundA, double fundR) {
        this.repaymentMode = rmode;
        this.termMonths = months;
        this.loanAmount = loanA * 10000.0D;
        this.loanRate = loanR / 100.0D;
        this.fundAmount = fundA * 10000.0D;
        this.fundRate = fundR / 100.0D;
        return this;
    }
}

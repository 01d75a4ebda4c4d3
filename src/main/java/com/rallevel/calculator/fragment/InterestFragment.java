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
 * Desc ${等额本金月供明细}
 */
public class InterestFragment extends Fragment implements View.OnClickListener {

    protected TextView monthPayText;
    protected TextView interestPayText;
    protected TextView totalRentalText;
    protected ImageView guideMark;
    protected LinearLayout billTitle;
    protected RecyclerView billContent;
    protected FrameLayout billDetail;
    protected View rootView;
    private double fundRate;
    private double fundAmount;
    private int termMonths;
    private double loanRate;
    private double loanAmount;
    //还款方式 0商业贷款 1公积金贷款 2组合贷款
    private int repaymentMode;

    /**
     * 等额本金：每月还本金 = 贷款额 ÷ 期数，每月利息 = 剩余本金 × 月利率。首月月供最高，以后逐月递减。
     * 组合贷款把商业和公积金两部分逐月相加。
     */
    private void showEqualPrincipal(double loanA, double loanR, double fundA, double fundR) {
        double loanMonthlyRate = loanR / 12.0D;
        double fundMonthlyRate = fundR / 12.0D;
        double loanPrincipal = loanA / this.termMonths;
        double fundPrincipal = fundA / this.termMonths;
        DecimalFormat format = new DecimalFormat("#0.00");
        ArrayList rows = new ArrayList();
        double total = 0;
        for (int month = 1; month <= this.termMonths; ++month) {
            double monthPay = loanPrincipal + loanA * loanMonthlyRate + fundPrincipal + fundA * fundMonthlyRate;
            total += monthPay;
            loanA -= loanPrincipal;
            fundA -= fundPrincipal;
            TextTriple row = new TextTriple();
            row.first = String.valueOf(month);
            row.second = format.format(monthPay);
            row.third = format.format(Math.abs(loanA + fundA));
            rows.add(row);
            if (month == 1) {
                // 首月月供
                this.monthPayText.setText(row.second);
            }
        }
        double amount = (loanPrincipal + fundPrincipal) * this.termMonths;
        this.interestPayText.setText(format.format((total - amount) / 10000.0D));
        this.totalRentalText.setText(format.format(total / 10000.0D));
        this.billContent.setAdapter(new HouseLoanAdapter(this.getContext(), rows));
    }

    private void renderResult() {
        switch (this.repaymentMode) {
            case 0:
                this.showEqualPrincipal(this.loanAmount, this.loanRate, 0, 0);
                break;
            case 1:
                this.showEqualPrincipal(0, 0, this.fundAmount, this.fundRate);
                break;
            case 2:
                this.showEqualPrincipal(this.loanAmount, this.loanRate, this.fundAmount, this.fundRate);
        }
        this.billDetail.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bill_detail) {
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
        this.rootView = LayoutInflater.from(this.getContext()).inflate(R.layout.fragment_interest_layout, container, false);
        this.monthPayText = rootView.findViewById(R.id.month_pay);
        this.interestPayText = rootView.findViewById(R.id.interest_pay);
        this.totalRentalText = rootView.findViewById(R.id.total_rental);
        this.guideMark = rootView.findViewById(R.id.guide_mark);
        this.billDetail = rootView.findViewById(R.id.bill_detail);
        this.billTitle = rootView.findViewById(R.id.bill_title);
        this.billContent = rootView.findViewById(R.id.bill_content);
        this.billContent.setLayoutManager(new LinearLayoutManager(this.getContext()));
        if (savedInstanceState != null) {
            this.repaymentMode = savedInstanceState.getInt("repaymentMode");
            this.termMonths = savedInstanceState.getInt("termMonths");
            this.loanAmount = savedInstanceState.getDouble("loanAmount");
            this.loanRate = savedInstanceState.getDouble("loanRate");
            this.fundAmount = savedInstanceState.getDouble("fundAmount");
            this.fundRate = savedInstanceState.getDouble("fundRate");
        }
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
     * 与 PrincipalFragment.configure 相同：金额以万元、利率以百分比传入。
     */
    public InterestFragment configure(int rmode, int months, double loanA, double loanR, double fundA, double fundR) {
        this.repaymentMode = rmode;
        this.termMonths = months;
        this.loanAmount = loanA * 10000.0D;
        this.loanRate = loanR / 100.0D;
        this.fundAmount = fundA * 10000.0D;
        this.fundRate = fundR / 100.0D;
        return this;
    }
}

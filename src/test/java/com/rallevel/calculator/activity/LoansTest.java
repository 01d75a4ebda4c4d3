package com.rallevel.calculator.activity;

import com.rallevel.calculator.ButterKnifeClicks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.rallevel.calculator.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The two loan tools the calculators' drawer opens.
 */
@RunWith(RobolectricTestRunner.class)
public class LoansTest {

    @Before
    public void enableClicks() {
        ButterKnifeClicks.enable();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Calculates and opens the result screen; its equal-instalment page. */
    private static View equalPaymentPage(HouseLoanActivity activity) {
        activity.findViewById(R.id.house_loan_calculator).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        HouseLoanResultActivity result = Robolectric.buildActivity(HouseLoanResultActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        return result.getSupportFragmentManager().getFragments().get(0).getView();
    }

    @Test
    public void houseLoanGivesBothRepaymentSchedules() {
        HouseLoanActivity activity = Robolectric.buildActivity(HouseLoanActivity.class).setup().get();
        // Business loan of 100 (in 10,000s) at LPR 4.9 % plus 0 points, default term of 240 months.
        ((EditText) activity.findViewById(R.id.business_loan)).setText("100");
        ((EditText) activity.findViewById(R.id.et_lpr_point)).setText("0");
        // A rate that is only a point is refused with a message.
        ((EditText) activity.findViewById(R.id.et_lpr_rate)).setText(".");
        activity.findViewById(R.id.house_loan_calculator).performClick();
        assertEquals("利率格式不正确", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        ((EditText) activity.findViewById(R.id.et_lpr_rate)).setText("4.9");
        activity.findViewById(R.id.house_loan_calculator).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        ActivityController<HouseLoanResultActivity> controller = Robolectric.buildActivity(HouseLoanResultActivity.class, next).setup();
        HouseLoanResultActivity result = controller.get();
        ShadowLooper.idleMainLooper();
        List<Fragment> pages = result.getSupportFragmentManager().getFragments();
        View equalPayment = pages.get(0).getView();
        View equalPrincipal = pages.get(1).getView();
        // Equal instalments: 6544.44 a month; interest and total in 10,000s.
        assertEquals("6544.44", text(equalPayment, R.id.month_pay));
        assertEquals("57.07", text(equalPayment, R.id.interest_pay));
        assertEquals("157.07", text(equalPayment, R.id.total_rental));
        // Equal principal: 4166.67 + 4083.33 the first month, falling after.
        assertEquals("8250.00", text(equalPrincipal, R.id.month_pay));
        assertEquals("49.20", text(equalPrincipal, R.id.interest_pay));
        assertEquals(240, ((RecyclerView) equalPrincipal.findViewById(R.id.bill_content)).getAdapter().getItemCount());

        // Recreated (as on rotation), both pages show the same figures.
        controller.recreate();
        ShadowLooper.idleMainLooper();
        pages = controller.get().getSupportFragmentManager().getFragments();
        assertEquals("6544.44", text(pages.get(0).getView(), R.id.month_pay));
        assertEquals("8250.00", text(pages.get(1).getView(), R.id.month_pay));
    }

    @Test
    public void zeroRateLoansAreSpreadEvenly() {
        HouseLoanActivity activity = Robolectric.buildActivity(HouseLoanActivity.class).setup().get();
        // Fund loan of 100 (in 10,000s) at 0 %: 1,000,000 / 240 a month, no interest.
        ((RadioButton) activity.findViewById(R.id.fund)).setChecked(true);
        ((EditText) activity.findViewById(R.id.fund_loan)).setText("100");
        ((EditText) activity.findViewById(R.id.fund_tax)).setText("0");
        View fundOnly = equalPaymentPage(activity);
        assertEquals("4166.67", text(fundOnly, R.id.month_pay));
        assertEquals("0.00", text(fundOnly, R.id.interest_pay));

        // Combined with a business loan at 4.9 %: 6544.44 + 4166.67 a month.
        ((RadioButton) activity.findViewById(R.id.combination)).setChecked(true);
        ((EditText) activity.findViewById(R.id.business_loan)).setText("100");
        ((EditText) activity.findViewById(R.id.et_lpr_rate)).setText("4.9");
        ((EditText) activity.findViewById(R.id.et_lpr_point)).setText("0");
        View combined = equalPaymentPage(activity);
        assertEquals("10711.11", text(combined, R.id.month_pay));
        assertEquals("57.07", text(combined, R.id.interest_pay));
    }

    @Test
    public void carLoanTotalsFollowThePrice() {
        CarLoanActivity activity = Robolectric.buildActivity(CarLoanActivity.class).setup().get();
        activity.findViewById(R.id.car_price).performClick();
        View keypad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int id : new int[]{R.id.btn_one, R.id.btn_zero, R.id.btn_zero, R.id.btn_zero, R.id.btn_zero, R.id.btn_zero, R.id.btn_complete}) {
            keypad.findViewById(id).performClick();
        }
        ShadowLooper.idleMainLooper();
        // Defaults: loan with 30 % down over 3 years at 4.75 %. Must-spend costs are purchase tax
        // X÷11.7 plus 500 + 420 + 950; insurance is the items' sum.
        assertEquals("10417.01", activity.binding.durationLabel.getText().toString());
        assertEquals("3524.00", activity.binding.fullPayValue.getText().toString());
        assertEquals("43941.01", activity.binding.payLabel.getText().toString());
        assertEquals("70000.00", activity.binding.resultValue.getText().toString());
        assertEquals("2090.11", activity.binding.totalLabel.getText().toString());
        assertEquals("5244.13", activity.binding.loanPayValue.getText().toString());
        assertEquals("119185.14", activity.binding.loanTaxValue.getText().toString());
    }
}

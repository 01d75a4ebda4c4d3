package app.model;

import android.databinding.ObservableField;

/**
 * Car-loan screen values. The binding reads each field under its view's name, the activity under
 * its role: both names hold the same ObservableField.
 */
public class UnitViewModel {
    /** Car price. */
    public final ObservableField<String> totalValueText;
    /** Typed loan term in years and typed down-payment percent. */
    public final ObservableField<String> inputText;
    public final ObservableField<String> amountText;
    /** Must-spend total. */
    public final ObservableField<String> mustSpendTotal, durationText;
    /** Insurance total. */
    public final ObservableField<String> insuranceTotal, fullPayText;
    /** Total cost. */
    public final ObservableField<String> totalCost, loanTaxText;
    /** Down payment. */
    public final ObservableField<String> downPayment, payText;
    /** Loan amount. */
    public final ObservableField<String> loanAmount, resultText;
    /** Monthly payment. */
    public final ObservableField<String> monthlyPayment, totalText;
    /** Interest paid on top. */
    public final ObservableField<String> extraInterest, loanPayText;

    public UnitViewModel(String price, String mustSpendTotal, String insuranceTotal, String totalCost, String input, String amount,
                         String downPayment, String loanAmount, String monthlyPayment, String extraInterest) {
        this.totalValueText = new ObservableField<>(price);
        this.mustSpendTotal = this.durationText = new ObservableField<>(mustSpendTotal);
        this.insuranceTotal = this.fullPayText = new ObservableField<>(insuranceTotal);
        this.totalCost = this.loanTaxText = new ObservableField<>(totalCost);
        this.inputText = new ObservableField<>(input);
        this.amountText = new ObservableField<>(amount);
        this.downPayment = this.payText = new ObservableField<>(downPayment);
        this.loanAmount = this.resultText = new ObservableField<>(loanAmount);
        this.monthlyPayment = this.totalText = new ObservableField<>(monthlyPayment);
        this.extraInterest = this.loanPayText = new ObservableField<>(extraInterest);
    }
}

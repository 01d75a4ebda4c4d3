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
    public final ObservableField<String> hint, durationText;
    /** Insurance total. */
    public final ObservableField<String> prefix, fullPayText;
    /** Total cost. */
    public final ObservableField<String> suffix, loanTaxText;
    /** Down payment. */
    public final ObservableField<String> unit, payText;
    /** Loan amount. */
    public final ObservableField<String> value, resultText;
    /** Monthly payment. */
    public final ObservableField<String> extra, totalText;
    /** Interest paid on top. */
    public final ObservableField<String> footer, loanPayText;

    public UnitViewModel(String price, String hint, String prefix, String suffix, String input, String amount,
                         String unit, String value, String extra, String footer) {
        this.totalValueText = new ObservableField<>(price);
        this.hint = this.durationText = new ObservableField<>(hint);
        this.prefix = this.fullPayText = new ObservableField<>(prefix);
        this.suffix = this.loanTaxText = new ObservableField<>(suffix);
        this.inputText = new ObservableField<>(input);
        this.amountText = new ObservableField<>(amount);
        this.unit = this.payText = new ObservableField<>(unit);
        this.value = this.resultText = new ObservableField<>(value);
        this.extra = this.totalText = new ObservableField<>(extra);
        this.footer = this.loanPayText = new ObservableField<>(footer);
    }
}

package app.model;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;

/**
 * Insurance screen values: the total (expression), the amount of each item with the preset label
 * of items 2, 5 and 10, and whether each optional item counts.
 */
public class ExpressionViewModel {
    /** Total. */
    public final ObservableField<String> expression;
    /** Item 2 (third-party liability) and its preset label. */
    public final ObservableField<String> result;
    public final ObservableField<String> display;
    /** Item 3, counted while hasError is set. */
    public final ObservableField<String> history;
    public final ObservableBoolean hasError;
    /** Item 4, counted while isLoading is set. */
    public final ObservableField<String> heading;
    public final ObservableBoolean isLoading;
    /** Item 5 and its preset label. */
    public final ObservableField<String> subtitle;
    public final ObservableField<String> hint;
    /** Item 6, counted while isVisible is set. */
    public final ObservableField<String> message;
    public final ObservableBoolean isVisible;
    /** Item 7, counted while isEnabled is set. */
    public final ObservableField<String> label;
    public final ObservableBoolean isEnabled;
    /** Item 8, counted while isChecked is set. */
    public final ObservableField<String> tip;
    public final ObservableBoolean isChecked;
    /** Item 9 (typed amount), counted while isSelected is set. */
    public final ObservableField<String> caption;
    public final ObservableBoolean isSelected;
    /** Item 10 and its preset label. */
    public final ObservableField<String> footer;
    public final ObservableField<String> note;

    public ExpressionViewModel(String expression,
                               String result, String display,
                               String history, boolean hasError,
                               String heading, boolean isLoading,
                               String subtitle, String hint,
                               String message, boolean isVisible,
                               String label, boolean isEnabled,
                               String tip, boolean isChecked,
                               String caption, boolean isSelected,
                               String footer, String note) {
        this.expression = new ObservableField<>(expression);
        this.result = new ObservableField<>(result);
        this.display = new ObservableField<>(display);
        this.history = new ObservableField<>(history);
        this.hasError = new ObservableBoolean(hasError);
        this.heading = new ObservableField<>(heading);
        this.isLoading = new ObservableBoolean(isLoading);
        this.subtitle = new ObservableField<>(subtitle);
        this.hint = new ObservableField<>(hint);
        this.message = new ObservableField<>(message);
        this.isVisible = new ObservableBoolean(isVisible);
        this.label = new ObservableField<>(label);
        this.isEnabled = new ObservableBoolean(isEnabled);
        this.tip = new ObservableField<>(tip);
        this.isChecked = new ObservableBoolean(isChecked);
        this.caption = new ObservableField<>(caption);
        this.isSelected = new ObservableBoolean(isSelected);
        this.footer = new ObservableField<>(footer);
        this.note = new ObservableField<>(note);
    }
}

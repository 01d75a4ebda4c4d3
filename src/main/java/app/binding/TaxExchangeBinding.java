/*
 * Defines the abstract binding for the tax exchange layout. It holds final references to the views
 * of three rows (cursors, flags, amounts, codes, names, symbols, rates, values and units) plus a
 * title layout. It also holds two bindable variables, an item and a click listener, whose setters
 * are left to a subclass. Every static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the activity_tax_exchange_layout
 * resource, passing DataBindingUtil's default component when the caller gives none. Callers
 * receive a concrete subclass cast to this type, then set the item and listener to fill the views.
 */
package app.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.model.ThemeBindable;

public abstract class TaxExchangeBinding extends ViewDataBinding {

    /**
     * Passes the binding component, root view and count of observed local fields straight to
     * ViewDataBinding, then stores each view. Subclasses supply the views positionally, so the
     * parameter order is a contract with them; flagThree comes before flagTwo both here and in the
     * assignments.
     */
    protected TaxExchangeBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 ImageView cursorOne,
                                 ImageView cursorTwo,
                                 ImageView cursorThree,
                                 TextView rowOneValue,
                                 TextView rowTwoValue,
                                 TextView rowThreeValue,
                                 ImageView rowOneFlagIcon,
                                 RelativeLayout rowOne,
                                 RelativeLayout rowTwo,
                                 RelativeLayout rowThree,
                                 ImageView flagOne,
                                 ImageView flagThree,
                                 ImageView flagTwo,
                                 TextView amountOne,
                                 TextView amountTwo,
                                 TextView amountThree,
                                 TextView codeOne,
                                 TextView codeTwo,
                                 TextView codeThree,
                                 TextView nameOne,
                                 TextView nameTwo,
                                 TextView nameThree,
                                 TextView symbolOne,
                                 TextView symbolTwo,
                                 TextView symbolThree,
                                 TextView rateOne,
                                 TextView rateTwo,
                                 TextView rateThree,
                                 TextView valueOne,
                                 TextView valueTwo,
                                 TextView valueThree,
                                 TextView unitOne,
                                 TextView unitTwo,
                                 RelativeLayout titleLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cursorOne = cursorOne;
        this.cursorTwo = cursorTwo;
        this.cursorThree = cursorThree;
        this.rowOneValue = rowOneValue;
        this.rowTwoValue = rowTwoValue;
        this.rowThreeValue = rowThreeValue;
        this.rowOneFlagIcon = rowOneFlagIcon;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.rowThree = rowThree;
        this.flagOne = flagOne;
        this.flagThree = flagThree;
        this.flagTwo = flagTwo;
        this.amountOne = amountOne;
        this.amountTwo = amountTwo;
        this.amountThree = amountThree;
        this.codeOne = codeOne;
        this.codeTwo = codeTwo;
        this.codeThree = codeThree;
        this.nameOne = nameOne;
        this.nameTwo = nameTwo;
        this.nameThree = nameThree;
        this.symbolOne = symbolOne;
        this.symbolTwo = symbolTwo;
        this.symbolThree = symbolThree;
        this.rateOne = rateOne;
        this.rateTwo = rateTwo;
        this.rateThree = rateThree;
        this.valueOne = valueOne;
        this.valueTwo = valueTwo;
        this.valueThree = valueThree;
        this.unitOne = unitOne;
        this.unitTwo = unitTwo;
        this.titleLayout = titleLayout;
    }

    /**
     * The observed model whose getters supply the row texts. Only setItem changes it, so the
     * implementation can move its change registration to the new object at the same time.
     */
    @android.databinding.Bindable
    protected ThemeBindable item;
    /**
     * One listener shared by the clickable views. Null is accepted and is applied to those views
     * on the next rebind like any other value.
     */
    @android.databinding.Bindable
    protected View.OnClickListener clickListener;
    /**
     * Each view field below is final and filled once by the constructor, so it is non-null for the
     * binding's lifetime.
     */
    @NonNull
    public final ImageView cursorOne;
    @NonNull
    public final ImageView cursorTwo;
    @NonNull
    public final ImageView cursorThree;
    @NonNull
    public final TextView rowOneValue;
    @NonNull
    public final TextView rowTwoValue;
    @NonNull
    public final TextView rowThreeValue;
    @NonNull
    public final ImageView rowOneFlagIcon;
    @NonNull
    public final RelativeLayout rowOne;
    @NonNull
    public final RelativeLayout rowTwo;
    @NonNull
    public final RelativeLayout rowThree;
    @NonNull
    public final ImageView flagOne;
    @NonNull
    public final ImageView flagThree;
    @NonNull
    public final ImageView flagTwo;
    @NonNull
    public final TextView amountOne;
    @NonNull
    public final TextView amountTwo;
    @NonNull
    public final TextView amountThree;
    @NonNull
    public final TextView codeOne;
    @NonNull
    public final TextView codeTwo;
    @NonNull
    public final TextView codeThree;
    @NonNull
    public final TextView nameOne;
    @NonNull
    public final TextView nameTwo;
    @NonNull
    public final TextView nameThree;
    @NonNull
    public final TextView symbolOne;
    @NonNull
    public final TextView symbolTwo;
    @NonNull
    public final TextView symbolThree;
    @NonNull
    public final TextView rateOne;
    @NonNull
    public final TextView rateTwo;
    @NonNull
    public final TextView rateThree;
    @NonNull
    public final TextView valueOne;
    @NonNull
    public final TextView valueTwo;
    @NonNull
    public final TextView valueThree;
    @NonNull
    public final TextView unitOne;
    @NonNull
    public final TextView unitTwo;
    @NonNull
    public final RelativeLayout titleLayout;

    /**
     * The implementation must store the item and request a rebind. getItem returns the stored
     * field right away, even before the views have been updated.
     */
    public abstract void setItem(@Nullable ThemeBindable item);

    @Nullable
    public ThemeBindable getItem() {
        return item;
    }

    /**
     * Like setItem, this only records the listener; views receive it during the next binding pass.
     */
    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

    @Nullable
    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    /**
     * Inflates with no parent and without attaching, using the default binding component.
     */
    @NonNull
    public static TaxExchangeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * A non-null root supplies layout params; the view is added to it only when attachToRoot is
     * true.
     */
    @NonNull
    public static TaxExchangeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                             boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * The three-argument overload delegates here. The cast relies on the layout resource yielding
     * a binding of this type; another layout would fail with ClassCastException.
     */
    @NonNull
    @Deprecated
    public static TaxExchangeBinding
    inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object bindingComponent) {
        return (TaxExchangeBinding) ViewDataBinding.inflateInternal(inflater,
                com.rallevel.calculator.R.layout.activity_tax_exchange_layout, root, attachToRoot, bindingComponent);
    }

    /**
     * Same as the four-argument overload with a null root and attachToRoot false.
     */
    @NonNull
    @Deprecated
    public static TaxExchangeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (TaxExchangeBinding) ViewDataBinding.inflateInternal(inflater,
                com.rallevel.calculator.R.layout.activity_tax_exchange_layout, null, false, bindingComponent);
    }

    /**
     * Binds a view that is already inflated; it must be the root of activity_tax_exchange_layout
     * for the cast below to hold.
     */
    public static TaxExchangeBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Unlike inflate, no view is created here; the component is passed first, before the view.
     */
    @Deprecated
    public static TaxExchangeBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (TaxExchangeBinding) ViewDataBinding.bind(bindingComponent, view,
                com.rallevel.calculator.R.layout.activity_tax_exchange_layout);
    }
}

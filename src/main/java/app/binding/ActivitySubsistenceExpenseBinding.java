/*
 * Declares the typed view fields and two bindable variables, a ConverterViewModel and a click
 * listener, for the activity_subsistence_expense layout, plus static factories that inflate that
 * layout or wrap an inflated view. The subclass supplies the setters and the constructor
 * arguments, and the getters here only read the protected fields it writes. Every inflate and bind
 * overload ends in the deprecated form that names the layout id, with the default binding
 * component filled in when none is given.
 */
package app.binding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.model.ConverterViewModel;

public abstract class ActivitySubsistenceExpenseBinding extends ViewDataBinding {

    /**
     * Protected so the subclass setter can assign it; it stays null until setViewModel is called,
     * and null is allowed.
     */
    @Bindable
    protected ConverterViewModel mViewModel;

    @Nullable
    public ConverterViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Abstract so the subclass can mark the binding dirty and schedule a rebind when a new model
     * arrives.
     */
    public abstract void setViewModel(@Nullable ConverterViewModel viewModel);

    @Bindable
    protected View.OnClickListener mClickListener;

    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

    @Nullable
    public View.OnClickListener getClickListener() {
        return mClickListener;
    }

    /**
     * Inflates a copy of the layout with the default binding component.
     */
    @NonNull
    public static ActivitySubsistenceExpenseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes a null parent and false for attachToRoot, so the root view comes back with no parent.
     */
    @Deprecated
    @NonNull
    public static ActivitySubsistenceExpenseBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return inflate(inflater, null, false, bindingComponent);
    }

    @NonNull
    public static ActivitySubsistenceExpenseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The overload every inflate call reaches: the base class inflates the layout and returns its
     * binding, typed as this class.
     */
    @Deprecated
    @NonNull
    public static ActivitySubsistenceExpenseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<ActivitySubsistenceExpenseBinding>inflateInternal(inflater, com.rallevel.calculator.R.layout.activity_subsistence_expense, root, attachToRoot, bindingComponent);
    }

    public static ActivitySubsistenceExpenseBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must be the root of an activity_subsistence_expense inflation; the base class
     * result is cast to this type.
     */
    @Deprecated
    public static ActivitySubsistenceExpenseBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ActivitySubsistenceExpenseBinding) ViewDataBinding.bind(bindingComponent, view, com.rallevel.calculator.R.layout.activity_subsistence_expense);
    }

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final TextView priceFour;

    @NonNull
    public final TextView priceThree;

    @NonNull
    public final LinearLayout itemLayoutOne;

    @NonNull
    public final LinearLayout itemLayoutTwo;

    @NonNull
    public final LinearLayout itemLayoutThree;

    @NonNull
    public final LinearLayout itemLayoutFour;

    @NonNull
    public final LinearLayout itemLayoutFive;

    @NonNull
    public final LinearLayout itemLayoutSix;

    @NonNull
    public final TextView priceSix;

    @NonNull
    public final TextView priceTwo;

    @NonNull
    public final LinearLayout itemLayoutSeven;

    @NonNull
    public final LinearLayout itemLayoutEight;

    @NonNull
    public final TextView priceFive;

    @NonNull
    public final TextView priceOne;

    /**
     * Stores each view in its field after the base class takes the component, root and count of
     * observed fields. Many parameters share a type, so the subclass call must match this order
     * argument by argument.
     */
    protected ActivitySubsistenceExpenseBinding(Object _bindingComponent, View _root,
                                         int _localFieldCount, ImageView backButton, TextView priceFour,
                                         TextView priceThree, LinearLayout itemLayoutOne,
                                         LinearLayout itemLayoutTwo, LinearLayout itemLayoutThree,
                                         LinearLayout itemLayoutFour, LinearLayout itemLayoutFive,
                                         LinearLayout itemLayoutSix, TextView priceSix, TextView priceTwo,
                                         LinearLayout itemLayoutSeven, LinearLayout itemLayoutEight,
                                         TextView priceFive, TextView priceOne) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.priceFour = priceFour;
        this.priceThree = priceThree;
        this.itemLayoutOne = itemLayoutOne;
        this.itemLayoutTwo = itemLayoutTwo;
        this.itemLayoutThree = itemLayoutThree;
        this.itemLayoutFour = itemLayoutFour;
        this.itemLayoutFive = itemLayoutFive;
        this.itemLayoutSix = itemLayoutSix;
        this.priceSix = priceSix;
        this.priceTwo = priceTwo;
        this.itemLayoutSeven = itemLayoutSeven;
        this.itemLayoutEight = itemLayoutEight;
        this.priceFive = priceFive;
        this.priceOne = priceOne;
    }
}

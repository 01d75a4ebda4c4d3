/*
 * Binds the activity_house_loan layout to code. It holds final references to the layout's radio
 * buttons, inputs, texts, images and containers, plus two bindable variables: a TextHolder model
 * and a click listener. The constructor only stores views that a subclass has already resolved
 * from the inflated tree. The abstract setters leave it to that subclass to decide how a change
 * reaches the views. Every static inflate and bind factory ends in ViewDataBinding with this one
 * layout id, so callers get back whatever concrete binding ViewDataBinding produces for it.
 */
package app.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.model.TextHolder;
import com.rallevel.calculator.R;

public abstract class HouseLoanBinding extends ViewDataBinding {
    @NonNull
    public final RadioButton businessRadio;
    @NonNull
    public final EditText businessLoanInput;
    @NonNull
    public final TextView businessUnitText;
    @NonNull
    public final RadioButton combinationRadio;
    @NonNull
    public final LinearLayout contentOneLayout;
    @NonNull
    public final LinearLayout contentTwoLayout;
    @NonNull
    public final EditText lprPointInput;
    @NonNull
    public final EditText lprRateInput;
    @NonNull
    public final EditText normalRateInput;
    @NonNull
    public final EditText normalRateMultipleInput;
    @NonNull
    public final RadioButton fundRadio;
    @NonNull
    public final ImageView helpImageOne;
    @NonNull
    public final EditText fundLoanInput;
    @NonNull
    public final EditText fundTaxInput;
    @NonNull
    public final View dividerView;
    @NonNull
    public final LinearLayout gjjLineLayout;
    @NonNull
    public final RadioGroup rateMethodGroup;
    @NonNull
    public final RelativeLayout rateLayout;
    @NonNull
    public final LinearLayout guideTopLayout;
    @NonNull
    public final LinearLayout lprMethodLayout;
    @NonNull
    public final Button calculateButton;
    @NonNull
    public final ImageView helpImageTwo;
    @NonNull
    public final LinearLayout lprLayout;
    @NonNull
    public final LinearLayout lprRateLayout;
    @NonNull
    public final LinearLayout normalLayout;
    @NonNull
    public final LinearLayout normalRateLayout;
    @NonNull
    public final View guideBottomView;
    @NonNull
    public final ImageView mortgageArrow;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView rateText;
    @NonNull
    public final LinearLayout rateSectionLayout;
    @NonNull
    public final TextView rateUnitText;
    @NonNull
    public final TextView lprRateUnitText;
    @NonNull
    public final TextView lprMethodText;
    @NonNull
    public final TextView lprAddText;
    @NonNull
    public final TextView lprNormalText;
    @NonNull
    public final TextView lprReduceText;
    @NonNull
    public final RelativeLayout lprMethodLayout2;
    @NonNull
    public final RelativeLayout rgLayout;
    @NonNull
    public final RelativeLayout titleLayout;
    /**
     * Only held here: getModel returns it as is, and writes go through the abstract setModel so
     * the concrete binding can flag the change and schedule a rebind.
     */
    @Bindable
    protected TextHolder model;
    /**
     * Same scheme as the model: one listener, read back by getClickListener and replaced only
     * through setClickListener.
     */
    @Bindable
    protected View.OnClickListener clickListener;

    /**
     * _bindingComponent, _root and _localFieldCount go straight to ViewDataBinding, the count
     * being how many observable slots the base class keeps for this binding; the remaining
     * arguments are stored in field order with no null or type checks.
     */
    protected HouseLoanBinding(Object _bindingComponent, View _root, int _localFieldCount, RadioButton businessRadio, EditText businessLoanInput, TextView businessUnitText, RadioButton combinationRadio, LinearLayout contentOneLayout, LinearLayout contentTwoLayout, EditText lprPointInput, EditText lprRateInput, EditText normalRateInput, EditText normalRateMultipleInput, RadioButton fundRadio, ImageView helpImageOne, EditText fundLoanInput, EditText fundTaxInput, View dividerView, LinearLayout gjjLineLayout, RadioGroup rateMethodGroup, RelativeLayout rateLayout, LinearLayout guideTopLayout, LinearLayout lprMethodLayout, Button calculateButton, ImageView helpImageTwo, LinearLayout lprLayout, LinearLayout lprRateLayout, LinearLayout normalLayout, LinearLayout normalRateLayout, View guideBottomView, ImageView mortgageArrow, TextView titleText, TextView rateText, LinearLayout rateSectionLayout, TextView rateUnitText, TextView lprRateUnitText, TextView lprMethodText, TextView lprAddText, TextView lprNormalText, TextView lprReduceText, RelativeLayout lprMethodLayout2, RelativeLayout rgLayout, RelativeLayout titleLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.businessRadio = businessRadio;
        this.businessLoanInput = businessLoanInput;
        this.businessUnitText = businessUnitText;
        this.combinationRadio = combinationRadio;
        this.contentOneLayout = contentOneLayout;
        this.contentTwoLayout = contentTwoLayout;
        this.lprPointInput = lprPointInput;
        this.lprRateInput = lprRateInput;
        this.normalRateInput = normalRateInput;
        this.normalRateMultipleInput = normalRateMultipleInput;
        this.fundRadio = fundRadio;
        this.helpImageOne = helpImageOne;
        this.fundLoanInput = fundLoanInput;
        this.fundTaxInput = fundTaxInput;
        this.dividerView = dividerView;
        this.gjjLineLayout = gjjLineLayout;
        this.rateMethodGroup = rateMethodGroup;
        this.rateLayout = rateLayout;
        this.guideTopLayout = guideTopLayout;
        this.lprMethodLayout = lprMethodLayout;
        this.calculateButton = calculateButton;
        this.helpImageTwo = helpImageTwo;
        this.lprLayout = lprLayout;
        this.lprRateLayout = lprRateLayout;
        this.normalLayout = normalLayout;
        this.normalRateLayout = normalRateLayout;
        this.guideBottomView = guideBottomView;
        this.mortgageArrow = mortgageArrow;
        this.titleText = titleText;
        this.rateText = rateText;
        this.rateSectionLayout = rateSectionLayout;
        this.rateUnitText = rateUnitText;
        this.lprRateUnitText = lprRateUnitText;
        this.lprMethodText = lprMethodText;
        this.lprAddText = lprAddText;
        this.lprNormalText = lprNormalText;
        this.lprReduceText = lprReduceText;
        this.lprMethodLayout2 = lprMethodLayout2;
        this.rgLayout = rgLayout;
        this.titleLayout = titleLayout;
    }

    @Nullable
    public TextHolder getModel() {
        return model;
    }

    /**
     * Abstract so the concrete binding can record what changed before the views are refreshed;
     * null is accepted.
     */
    public abstract void setModel(@Nullable TextHolder model);

    @Nullable
    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    /**
     * Passing null hands a null listener to whatever views the concrete binding wires it to.
     */
    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

    @NonNull
    public static HouseLoanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in DataBindingUtil's default component and defers to the four-argument form; with
        // a non-null root and attachToRoot true the inflated layout is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HouseLoanBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes the default component to the two-argument form, which inflates with a null parent
        // and attachToRoot false, so the returned tree is detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static HouseLoanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // Every inflate path ends in inflateInternal with the fixed R.layout.activity_house_loan
        // id; the component, possibly null, is passed along unchanged.
        return ViewDataBinding.<HouseLoanBinding>inflateInternal(inflater, R.layout.activity_house_loan, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static HouseLoanBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Hardwires a null parent and attachToRoot false, making this the detached counterpart of
        // the four-argument overload.
        return ViewDataBinding.<HouseLoanBinding>inflateInternal(inflater, R.layout.activity_house_loan, null, false, component);
    }

    /**
     * Attaches to a view that already exists instead of inflating a new tree, using the default
     * component.
     */
    public static HouseLoanBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HouseLoanBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id is fixed, so the view passed in should be the top view of an
        // activity_house_loan tree; the result is cast to this class.
        return (HouseLoanBinding)bind(component, view, R.layout.activity_house_loan);
    }
}

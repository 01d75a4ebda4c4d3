/*
 * Binds the activity_individual_income_tax layout to code. It holds final references to the
 * layout's inputs, buttons, images and containers, plus two bindable variables: a BindableText
 * model and a click listener. Views arrive already resolved through the constructor, and the
 * abstract setters leave change tracking to a subclass. The static inflate and bind factories all
 * reach ViewDataBinding with this one layout id.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.model.BindableText;
import com.rallevel.calculator.R;

public abstract class IncomeTaxBinding extends ViewDataBinding {
    /**
     * Every view field is final and takes the constructor argument of the same name; which view of
     * the tree fills it is decided by whoever calls the constructor.
     */
    @NonNull
    public final LinearLayout attachLayout;
    @NonNull
    public final EditText attachTextInput;
    @NonNull
    public final ImageView helpImage;
    @NonNull
    public final RelativeLayout guideTwoLayout;
    @NonNull
    public final LinearLayout guideBottomLayout;
    @NonNull
    public final RelativeLayout guideCenterLayout;
    @NonNull
    public final LinearLayout guideTopLayout;
    @NonNull
    public final LinearLayout guideTop1Layout;
    @NonNull
    public final TextView insuranceText;
    @NonNull
    public final Button submitButton;
    @NonNull
    public final ImageView backImage;
    @NonNull
    public final Button resetButton;
    @NonNull
    public final ImageView backImageTwo;
    @NonNull
    public final EditText insuranceInput;
    @NonNull
    public final EditText salaryInput;
    @NonNull
    public final TextView salarySummaryText;
    @NonNull
    public final RelativeLayout titleLayout;
    @NonNull
    public final View viewTop;
    /**
     * getModel returns it as is; only the abstract setModel replaces it, which lets the concrete
     * binding observe it and flag the views that depend on it.
     */
    @Bindable
    protected BindableText model;
    @Bindable
    protected View.OnClickListener clickListener;

    /**
     * The first three arguments go to ViewDataBinding, with _localFieldCount setting how many
     * observable slots it keeps; the rest are stored in declaration order without checks.
     */
    protected IncomeTaxBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout attachLayout, EditText attachTextInput, ImageView helpImage, RelativeLayout guideTwoLayout, LinearLayout guideBottomLayout, RelativeLayout guideCenterLayout, LinearLayout guideTopLayout, LinearLayout guideTop1Layout, TextView insuranceText, Button submitButton, ImageView backImage, Button resetButton, ImageView backImageTwo, EditText insuranceInput, EditText salaryInput, TextView salarySummaryText, RelativeLayout titleLayout, View viewTop) {
        super(_bindingComponent, _root, _localFieldCount);
        this.attachLayout = attachLayout;
        this.attachTextInput = attachTextInput;
        this.helpImage = helpImage;
        this.guideTwoLayout = guideTwoLayout;
        this.guideBottomLayout = guideBottomLayout;
        this.guideCenterLayout = guideCenterLayout;
        this.guideTopLayout = guideTopLayout;
        this.guideTop1Layout = guideTop1Layout;
        this.insuranceText = insuranceText;
        this.submitButton = submitButton;
        this.backImage = backImage;
        this.resetButton = resetButton;
        this.backImageTwo = backImageTwo;
        this.insuranceInput = insuranceInput;
        this.salaryInput = salaryInput;
        this.salarySummaryText = salarySummaryText;
        this.titleLayout = titleLayout;
        this.viewTop = viewTop;
    }

    @Nullable
    public BindableText getModel() {
        return model;
    }

    public abstract void setModel(@Nullable BindableText model);

    @Nullable
    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

    @NonNull
    public static IncomeTaxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component; with a non-null root and attachToRoot true the
        // inflated tree is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IncomeTaxBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with the default component to the two-argument form, which uses a null parent
        // and does not attach.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static IncomeTaxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // Every inflate path ends here or in the overload below with the fixed
        // activity_individual_income_tax id; a null component is passed on as is.
        return ViewDataBinding.<IncomeTaxBinding>inflateInternal(inflater, R.layout.activity_individual_income_tax, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static IncomeTaxBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<IncomeTaxBinding>inflateInternal(inflater, R.layout.activity_individual_income_tax, null, false, component);
    }

    public static IncomeTaxBinding bind(@NonNull View view) {
        // Wraps an already inflated view, using the default component, instead of inflating a new
        // one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static IncomeTaxBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id is fixed, so the view passed in should be the top view of an
        // activity_individual_income_tax tree; the result is cast to this class.
        return (IncomeTaxBinding)bind(component, view, R.layout.activity_individual_income_tax);
    }
}

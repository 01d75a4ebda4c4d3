/*
 * Exposes the views of the activity_business_insurance layout as typed fields and holds two
 * bindable variables, a view model and a click listener, for that layout. The static inflate and
 * bind methods create an instance either by inflating the layout or by attaching to a view already
 * inflated from it, and each overload without a component argument passes the default binding
 * component from DataBindingUtil. The constructor receives every view already found and stores
 * each one once, so the fields never change afterward. The variables are read through the plain
 * getters here and written through abstract setters that a concrete subclass must implement.
 */
package app.binding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallevel.calculator.R;

import app.model.ExpressionViewModel;

public abstract class BusinessInsuranceBinding extends android.databinding.ViewDataBinding {

    /**
     * View references are final and annotated non-null, so whoever calls the constructor must pass
     * a real view for each parameter; nothing here checks for null.
     */
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final LinearLayout rowLayout1;
    @NonNull
    public final LinearLayout rowLayout2;
    @NonNull
    public final LinearLayout rowLayout3;
    @NonNull
    public final LinearLayout rowLayout4;
    @NonNull
    public final LinearLayout rowLayout5;
    @NonNull
    public final LinearLayout rowLayout6;
    @NonNull
    public final LinearLayout rowLayout7;
    @NonNull
    public final LinearLayout rowLayout8;
    @NonNull
    public final LinearLayout rowLayout9;
    @NonNull
    public final LinearLayout rowLayout10;
    @NonNull
    public final TextView labelText1;
    @NonNull
    public final TextView labelText2;
    @NonNull
    public final LinearLayout rowLayout11;
    @NonNull
    public final TextView labelText3;
    @NonNull
    public final LinearLayout rowLayout12;
    @NonNull
    public final TextView labelText4;
    @NonNull
    public final CheckBox checkBox1;
    @NonNull
    public final TextView labelText5;
    @NonNull
    public final CheckBox checkBox2;
    @NonNull
    public final TextView labelText6;
    @NonNull
    public final LinearLayout rowLayout13;
    @NonNull
    public final TextView labelText7;
    @NonNull
    public final CheckBox checkBox3;
    @NonNull
    public final TextView labelText8;
    @NonNull
    public final CheckBox checkBox4;
    @NonNull
    public final TextView labelText9;
    @NonNull
    public final CheckBox checkBox5;
    @NonNull
    public final EditText amountInput;
    @NonNull
    public final CheckBox checkBox6;
    /**
     * Protected so a subclass's setModel can assign it; getModel returns it unchanged, which means
     * null before any assignment.
     */
    @Bindable
    protected ExpressionViewModel mModel;
    /**
     * Same pattern as the model: getClickHandler reads it, and it stays null until assigned.
     */
    @Bindable
    protected View.OnClickListener mClickHandler;


    /**
     * The parameter order must match the assignments below exactly, because many parameters share
     * a type and a swap would still compile yet wire the wrong view; _localFieldCount goes to the
     * superclass unchanged.
     */
    protected BusinessInsuranceBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView imageView,
            LinearLayout rowLayout1,
            LinearLayout rowLayout2,
            LinearLayout rowLayout3,
            LinearLayout rowLayout4,
            LinearLayout rowLayout5,
            LinearLayout rowLayout6,
            LinearLayout rowLayout7,
            LinearLayout rowLayout8,
            LinearLayout rowLayout9,
            LinearLayout rowLayout10,
            TextView labelText1,
            TextView labelText2,
            LinearLayout rowLayout11,
            TextView labelText3,
            LinearLayout rowLayout12,
            TextView labelText4,
            CheckBox checkBox1,
            TextView labelText5,
            CheckBox checkBox2,
            TextView labelText6,
            LinearLayout rowLayout13,
            TextView labelText7,
            CheckBox checkBox3,
            TextView labelText8,
            CheckBox checkBox4,
            TextView labelText9,
            CheckBox checkBox5,
            EditText amountInput,
            CheckBox checkBox6) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.rowLayout1 = rowLayout1;
        this.rowLayout2 = rowLayout2;
        this.rowLayout3 = rowLayout3;
        this.rowLayout4 = rowLayout4;
        this.rowLayout5 = rowLayout5;
        this.rowLayout6 = rowLayout6;
        this.rowLayout7 = rowLayout7;
        this.rowLayout8 = rowLayout8;
        this.rowLayout9 = rowLayout9;
        this.rowLayout10 = rowLayout10;
        this.labelText1 = labelText1;
        this.labelText2 = labelText2;
        this.rowLayout11 = rowLayout11;
        this.labelText3 = labelText3;
        this.rowLayout12 = rowLayout12;
        this.labelText4 = labelText4;
        this.checkBox1 = checkBox1;
        this.labelText5 = labelText5;
        this.checkBox2 = checkBox2;
        this.labelText6 = labelText6;
        this.rowLayout13 = rowLayout13;
        this.labelText7 = labelText7;
        this.checkBox3 = checkBox3;
        this.labelText8 = labelText8;
        this.checkBox4 = checkBox4;
        this.labelText9 = labelText9;
        this.checkBox5 = checkBox5;
        this.amountInput = amountInput;
        this.checkBox6 = checkBox6;
    }

    @Nullable
    public View.OnClickListener getClickHandler() {

        return mClickHandler;
    }

    /**
     * Abstract: how the listener is stored and applied is left to the concrete subclass.
     */
    public abstract void setClickHandler(@Nullable View.OnClickListener clickHandler);

    @Nullable
    public ExpressionViewModel getModel() {

        return mModel;
    }

    public abstract void setModel(@Nullable ExpressionViewModel model);


    /**
     * Convenience form that uses DataBindingUtil's default component; with attachToRoot false,
     * root only informs layout parameters and the new view is not added to it.
     */
    @NonNull
    public static BusinessInsuranceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot,
                android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static BusinessInsuranceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates the layout resource and returns the binding, typed through the
        // explicit type argument.
        return android.databinding.ViewDataBinding
                .<BusinessInsuranceBinding>inflateInternal(inflater, R.layout.activity_business_insurance, root,
                        attachToRoot, bindingComponent);
    }

    @NonNull
    public static BusinessInsuranceBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, again using the default component.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static BusinessInsuranceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // A null parent and a false attach flag mean the inflated root comes back unattached and
        // its layout parameters are not resolved against any parent.
        return android.databinding.ViewDataBinding
                .<BusinessInsuranceBinding>inflateInternal(inflater, R.layout.activity_business_insurance, null,
                        false, bindingComponent);
    }

    /**
     * Wraps a view that was already inflated from this layout instead of inflating a new one.
     */
    public static BusinessInsuranceBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BusinessInsuranceBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The superclass bind is given this layout id and returns a general binding, which is cast
        // here to this type.
        return (BusinessInsuranceBinding) android.databinding.ViewDataBinding
                .bind(bindingComponent, view,
                        R.layout.activity_business_insurance);
    }
}

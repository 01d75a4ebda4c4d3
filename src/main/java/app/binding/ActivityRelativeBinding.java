/*
 * Holds typed references to the views of the activity_relative layout and the click listener
 * variable, plus static factories that inflate that layout or wrap an already inflated view. Every
 * public view field is final and set once by the constructor, which a concrete subclass calls with
 * views it has already found, so callers reach widgets directly instead of searching by id. The
 * inflate and bind overloads all funnel into the deprecated four-argument and two-argument forms,
 * which hand the layout id to the data binding base class. Setting the listener is left to the
 * subclass.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class ActivityRelativeBinding extends ViewDataBinding {

    /**
     * Each view field is non-null only because the constructor assigns what the subclass passes
     * in; the annotation is a promise to callers and is not checked here.
     */
    @NonNull
    public final TextView btnBroElder;

    @NonNull
    public final TextView btnBroLittle;

    @NonNull
    public final TextView btnC;

    @NonNull
    public final TextView btnChildGirl;

    @NonNull
    public final TextView btnChildSon;

    /**
     * btnDel is the one btn field typed as a RelativeLayout rather than a TextView, so it cannot
     * be treated as a TextView; the TextView tvDel is held in a field of its own.
     */
    @NonNull
    public final RelativeLayout btnDel;

    @NonNull
    public final TextView btnEqual;

    @NonNull
    public final TextView btnFather;

    @NonNull
    public final TextView btnHusband;

    @NonNull
    public final TextView btnMother;

    @NonNull
    public final TextView btnReversal;

    @NonNull
    public final TextView btnSisterElder;

    @NonNull
    public final TextView btnSisterLittle;

    @NonNull
    public final TextView btnWife;

    /**
     * The femaleLayout fields are numbered 1 to 13 but are declared in string order (1, 10 to 13,
     * then 2 to 9), and the constructor takes them in that same order, so positional callers must
     * follow it rather than numeric order.
     */
    @NonNull
    public final FrameLayout femaleLayout1;

    @NonNull
    public final FrameLayout femaleLayout10;

    @NonNull
    public final FrameLayout femaleLayout11;

    @NonNull
    public final FrameLayout femaleLayout12;

    @NonNull
    public final FrameLayout femaleLayout13;

    @NonNull
    public final FrameLayout femaleLayout2;

    @NonNull
    public final FrameLayout femaleLayout3;

    @NonNull
    public final FrameLayout femaleLayout4;

    @NonNull
    public final FrameLayout femaleLayout5;

    @NonNull
    public final FrameLayout femaleLayout6;

    @NonNull
    public final FrameLayout femaleLayout7;

    @NonNull
    public final FrameLayout femaleLayout8;

    @NonNull
    public final FrameLayout femaleLayout9;

    @NonNull
    public final LinearLayout keyBg;

    @NonNull
    public final RelativeLayout layoutTitle;

    @NonNull
    public final RelativeLayout rootRelative;

    @NonNull
    public final ImageView relativeBack;

    @NonNull
    public final LinearLayout relativeBg;

    @NonNull
    public final RelativeLayout relativeInputBg;

    @NonNull
    public final TextView relativeTitle;

    @NonNull
    public final TextView tvDel;

    @NonNull
    public final TextView tvRelation;

    @NonNull
    public final TextView tvResult;

    /**
     * Protected so the subclass setter can store into it, and marked as a bindable property of the
     * binding; it is null until setClickListener is called.
     */
    @Bindable
    protected View.OnClickListener mClickListener;

    /**
     * Passes the binding component, root view and count of observed local fields to the base
     * class, then stores each view argument in the field of the same name. Many parameters share a
     * type, so a swapped argument would still compile; the order must match this list exactly.
     */
    protected ActivityRelativeBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      TextView btnBroElder, TextView btnBroLittle, TextView btnC,
                                      TextView btnChildGirl, TextView btnChildSon, RelativeLayout btnDel,
                                      TextView btnEqual, TextView btnFather, TextView btnHusband,
                                      TextView btnMother, TextView btnReversal, TextView btnSisterElder,
                                      TextView btnSisterLittle, TextView btnWife, FrameLayout femaleLayout1,
                                      FrameLayout femaleLayout10, FrameLayout femaleLayout11,
                                      FrameLayout femaleLayout12, FrameLayout femaleLayout13,
                                      FrameLayout femaleLayout2, FrameLayout femaleLayout3,
                                      FrameLayout femaleLayout4, FrameLayout femaleLayout5,
                                      FrameLayout femaleLayout6, FrameLayout femaleLayout7,
                                      FrameLayout femaleLayout8, FrameLayout femaleLayout9,
                                      LinearLayout keyBg, RelativeLayout layoutTitle,
                                      RelativeLayout rootRelative, ImageView relativeBack,
                                      LinearLayout relativeBg, RelativeLayout relativeInputBg,
                                      TextView relativeTitle, TextView tvDel, TextView tvRelation,
                                      TextView tvResult) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBroElder = btnBroElder;
        this.btnBroLittle = btnBroLittle;
        this.btnC = btnC;
        this.btnChildGirl = btnChildGirl;
        this.btnChildSon = btnChildSon;
        this.btnDel = btnDel;
        this.btnEqual = btnEqual;
        this.btnFather = btnFather;
        this.btnHusband = btnHusband;
        this.btnMother = btnMother;
        this.btnReversal = btnReversal;
        this.btnSisterElder = btnSisterElder;
        this.btnSisterLittle = btnSisterLittle;
        this.btnWife = btnWife;
        this.femaleLayout1 = femaleLayout1;
        this.femaleLayout10 = femaleLayout10;
        this.femaleLayout11 = femaleLayout11;
        this.femaleLayout12 = femaleLayout12;
        this.femaleLayout13 = femaleLayout13;
        this.femaleLayout2 = femaleLayout2;
        this.femaleLayout3 = femaleLayout3;
        this.femaleLayout4 = femaleLayout4;
        this.femaleLayout5 = femaleLayout5;
        this.femaleLayout6 = femaleLayout6;
        this.femaleLayout7 = femaleLayout7;
        this.femaleLayout8 = femaleLayout8;
        this.femaleLayout9 = femaleLayout9;
        this.keyBg = keyBg;
        this.layoutTitle = layoutTitle;
        this.rootRelative = rootRelative;
        this.relativeBack = relativeBack;
        this.relativeBg = relativeBg;
        this.relativeInputBg = relativeInputBg;
        this.relativeTitle = relativeTitle;
        this.tvDel = tvDel;
        this.tvRelation = tvRelation;
        this.tvResult = tvResult;
    }

    /**
     * Abstract so the subclass decides what else happens on set, such as whether a rebind is
     * scheduled; getClickListener only reads the stored field.
     */
    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

    @Nullable
    public View.OnClickListener getClickListener() {
        return mClickListener;
    }

    /**
     * Inflates a fresh copy of the layout with the default binding component.
     */
    @NonNull
    public static ActivityRelativeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes a null parent and false for attachToRoot, so the returned root view has no parent and
     * must be added by the caller.
     */
    @Deprecated
    @NonNull
    public static ActivityRelativeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return inflate(inflater, null, false, bindingComponent);
    }

    /**
     * A non-null parent supplies layout parameters; with attachToRoot true the root is also added
     * to it.
     */
    @NonNull
    public static ActivityRelativeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The form every inflate overload ends in: the base class inflates the activity_relative
     * layout and returns its binding, typed here as this class.
     */
    @Deprecated
    @NonNull
    public static ActivityRelativeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<ActivityRelativeBinding>inflateInternal(inflater, com.rallevel.calculator.R.layout.activity_relative, root, attachToRoot, bindingComponent);
    }

    /**
     * Wraps a view already inflated from the activity_relative layout, using the default
     * component.
     */
    public static ActivityRelativeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must be the root of that layout; the binding the base class returns is cast to this
     * type.
     */
    @Deprecated
    public static ActivityRelativeBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ActivityRelativeBinding) ViewDataBinding.bind(bindingComponent, view, com.rallevel.calculator.R.layout.activity_relative);
    }
}

/*
 * Abstract data-binding class for the car-loan screen. It keeps final references to the layout's
 * views, so callers reach them without findViewById. It declares two bindable variables, a
 * UnitViewModel and a shared click listener, and the concrete subclass implements their setters.
 * The static inflate and bind factories all end in one layout resource and return this type, so
 * callers never name the implementation. Each factory overload without a component argument passes
 * DataBindingUtil's default component.
 */
package app.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Guideline;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.rallevel.calculator.R;
import app.model.UnitViewModel;

public abstract class CarLoanBinding extends ViewDataBinding {
  @NonNull public final TextView fullPayValue;

  @NonNull public final TextView totalValue;

  @NonNull public final RadioButton dur1Option;

  @NonNull public final RadioButton dur2Option;

  @NonNull public final RadioButton dur3Option;

  @NonNull public final RadioButton dur4Option;

  @NonNull public final Button actionButton;

  @NonNull public final TextView durationUnitLabel;

  @NonNull public final LinearLayout payOptionRow;

  @NonNull public final TextView titleText;

  @NonNull public final RadioButton fullPayOption;

  @NonNull public final TextView g1Label;

  @NonNull public final TextView g2Label;

  @NonNull public final TextView g3Label;

  @NonNull public final RadioGroup durationGroup;

  @NonNull public final RadioGroup ratioGroup;

  @NonNull public final RadioGroup typeGroup;

  @NonNull public final Guideline guideLine;

  @NonNull public final LinearLayout guideBottomLayout;

  @NonNull public final LinearLayout guideCenterLayout;

  @NonNull public final LinearLayout guideOneLayout;

  @NonNull public final LinearLayout guideTopLayout;

  @NonNull public final ImageView imageView;

  @NonNull public final LinearLayout groupLayout;

  @NonNull public final View loanOneDivider;

  @NonNull public final RadioButton loanPayOption;

  @NonNull public final EditText loanTaxInput;

  @NonNull public final EditText editInput;

  @NonNull public final FrameLayout payLineLayout;

  @NonNull public final EditText amountInput;

  @NonNull public final RadioButton ratio1Option;

  @NonNull public final RadioButton ratio2Option;

  @NonNull public final RadioButton ratio3Option;

  @NonNull public final RadioButton ratio4Option;

  @NonNull public final Button calculateButton;

  @NonNull public final TextView ratioUnitLabel;

  @NonNull public final LinearLayout resultLayout;

  @NonNull public final TextView payLabel;

  @NonNull public final TextView resultValue;

  @NonNull public final TextView totalLabel;

  @NonNull public final TextView loanPayValue;

  @NonNull public final TextView durationLabel;

  @NonNull public final LinearLayout summaryLayout;

  @NonNull public final TextView loanTaxValue;

  /**
   * Bindable view model whose text fields feed the labels and inputs. It is written only through
   * setViewModel, so the subclass can mark the binding dirty and schedule a rebind.
   */
  @Bindable protected UnitViewModel viewModel;

  /**
   * Single listener that the subclass attaches to several views at once. Like viewModel, it is
   * stored here but assigned only through the abstract setter.
   */
  @Bindable
  protected View.OnClickListener clickListener;

  /**
   * Every view argument is assigned to the final field of the same name. The subclass must pass
   * them in this exact order, because a swap between two views of the same type would still
   * compile.
   */
  protected CarLoanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView fullPayValue, TextView totalValue, RadioButton dur1Option, RadioButton dur2Option,
      RadioButton dur3Option, RadioButton dur4Option, Button actionButton,
      TextView durationUnitLabel, LinearLayout payOptionRow, TextView titleText,
      RadioButton fullPayOption, TextView g1Label, TextView g2Label, TextView g3Label,
      RadioGroup durationGroup, RadioGroup ratioGroup, RadioGroup typeGroup, Guideline guideLine,
      LinearLayout guideBottomLayout, LinearLayout guideCenterLayout, LinearLayout guideOneLayout,
      LinearLayout guideTopLayout, ImageView imageView, LinearLayout groupLayout,
      View loanOneDivider, RadioButton loanPayOption, EditText loanTaxInput, EditText editInput,
      FrameLayout payLineLayout, EditText amountInput, RadioButton ratio1Option,
      RadioButton ratio2Option, RadioButton ratio3Option, RadioButton ratio4Option,
      Button calculateButton, TextView ratioUnitLabel, LinearLayout resultLayout,
      TextView payLabel, TextView resultValue, TextView totalLabel, TextView loanPayValue,
      TextView durationLabel, LinearLayout summaryLayout, TextView loanTaxValue) {
    // _localFieldCount sizes the base class's table of observed fields. The subclass passes 10,
    // one slot per ObservableField it watches.
    super(_bindingComponent, _root, _localFieldCount);
    this.fullPayValue = fullPayValue;
    this.totalValue = totalValue;
    this.dur1Option = dur1Option;
    this.dur2Option = dur2Option;
    this.dur3Option = dur3Option;
    this.dur4Option = dur4Option;
    this.actionButton = actionButton;
    this.durationUnitLabel = durationUnitLabel;
    this.payOptionRow = payOptionRow;
    this.titleText = titleText;
    this.fullPayOption = fullPayOption;
    this.g1Label = g1Label;
    this.g2Label = g2Label;
    this.g3Label = g3Label;
    this.durationGroup = durationGroup;
    this.ratioGroup = ratioGroup;
    this.typeGroup = typeGroup;
    this.guideLine = guideLine;
    this.guideBottomLayout = guideBottomLayout;
    this.guideCenterLayout = guideCenterLayout;
    this.guideOneLayout = guideOneLayout;
    this.guideTopLayout = guideTopLayout;
    this.imageView = imageView;
    this.groupLayout = groupLayout;
    this.loanOneDivider = loanOneDivider;
    this.loanPayOption = loanPayOption;
    this.loanTaxInput = loanTaxInput;
    this.editInput = editInput;
    this.payLineLayout = payLineLayout;
    this.amountInput = amountInput;
    this.ratio1Option = ratio1Option;
    this.ratio2Option = ratio2Option;
    this.ratio3Option = ratio3Option;
    this.ratio4Option = ratio4Option;
    this.calculateButton = calculateButton;
    this.ratioUnitLabel = ratioUnitLabel;
    this.resultLayout = resultLayout;
    this.payLabel = payLabel;
    this.resultValue = resultValue;
    this.totalLabel = totalLabel;
    this.loanPayValue = loanPayValue;
    this.durationLabel = durationLabel;
    this.summaryLayout = summaryLayout;
    this.loanTaxValue = loanTaxValue;
  }

  /**
   * Implementations must store the value and then request a rebind. Assigning the field directly
   * would leave the views showing old text.
   */
  public abstract void setViewModel(@Nullable UnitViewModel viewModel);

  @Nullable
  public UnitViewModel getViewModel() {
    return viewModel;
  }

  /**
   * The same contract as setViewModel applies: store the listener, then request a rebind so the
   * views pick it up.
   */
  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return clickListener;
  }

  @NonNull
  public static CarLoanBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the deprecated two-argument overload, which calls inflateInternal with a null
    // parent and attachToRoot false. The root is therefore created detached, and the caller must
    // add it to a view hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CarLoanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate overloads end here with the same layout resource. The returned object is
    // therefore always bound to R.layout.activity_car_loan.
    return inflateInternal(inflater, R.layout.activity_car_loan, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static CarLoanBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return inflateInternal(inflater, R.layout.activity_car_loan, null, false, component);
  }

  @NonNull
  public static CarLoanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Parent-aware overload for callers that already have a container. When attachToRoot is true,
    // the inflated root is added to that parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static CarLoanBinding bind(@NonNull View view) {
    // Binds an already inflated view instead of inflating a new one. The view must be the root of
    // the same layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CarLoanBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on ViewDataBinding.bind returning the binding class for
    // R.layout.activity_car_loan. A view from another layout breaks that precondition.
    return (CarLoanBinding)ViewDataBinding.bind(component, view, R.layout.activity_car_loan);
  }
}

/*
 * Concrete binding that keeps ten text views and inputs in step with ten ObservableField<String>
 * members of UnitViewModel, and wires one click listener onto eight views. Each change sets one
 * bit in mDirtyFlags: bits 0x1 to 0x200 for the individual fields, 0x400 for a new view model,
 * 0x800 for a new listener and 0x1000 for a full invalidation. setViewModel, setClickListener and
 * invalidateAll set bits and request a rebind, while onFieldChange sets a bit when a watched field
 * reports a change. executeBindings later takes and clears the bits, rereads only the affected
 * fields, re-registers observers on them and pushes their values to the views.
 */
package app.binding;

import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import com.rallevel.calculator.R;
import app.model.UnitViewModel;

public class CarLoanBindingImpl extends CarLoanBinding {
  /**
   * No other layouts are included, so this stays null when it is passed to mapBindings.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps view ids to slots 18 to 44 of the bindings array. Slots 0 to 17 are the views whose tags
   * the constructor clears.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Every view in this table is only referenced, never bound to data, which is why none of them
    // receives setTag(null).
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.guide_view_top, 18);
    sViewsWithIds.put(R.id.group_type, 19);
    sViewsWithIds.put(R.id.full_pay, 20);
    sViewsWithIds.put(R.id.loan_pay, 21);
    sViewsWithIds.put(R.id.guide_view_one, 22);
    sViewsWithIds.put(R.id.guide_view_center, 23);
    sViewsWithIds.put(R.id.pay_line, 24);
    sViewsWithIds.put(R.id.group_ratio, 25);
    sViewsWithIds.put(R.id.ratio_1, 26);
    sViewsWithIds.put(R.id.ratio_2, 27);
    sViewsWithIds.put(R.id.ratio_3, 28);
    sViewsWithIds.put(R.id.ratio_4, 29);
    sViewsWithIds.put(R.id.ratio_unit, 30);
    sViewsWithIds.put(R.id.loan_one, 31);
    sViewsWithIds.put(R.id.group_dur, 32);
    sViewsWithIds.put(R.id.dur_1, 33);
    sViewsWithIds.put(R.id.dur_2, 34);
    sViewsWithIds.put(R.id.dur_3, 35);
    sViewsWithIds.put(R.id.dur_4, 36);
    sViewsWithIds.put(R.id.dur_unit, 37);
    sViewsWithIds.put(R.id.loan_tax, 38);
    sViewsWithIds.put(R.id.guide_view_bottom, 39);
    sViewsWithIds.put(R.id.result, 40);
    sViewsWithIds.put(R.id.guide_line, 41);
    sViewsWithIds.put(R.id.g1, 42);
    sViewsWithIds.put(R.id.g2, 43);
    sViewsWithIds.put(R.id.g3, 44);
  }

  /**
   * Root LinearLayout in slot 0. It gets no data or listener, but it is kept so its tag can be
   * cleared.
   */
  @NonNull
  @SuppressWarnings("unused")
  private final LinearLayout mboundView0;
  /**
   * Starts as all ones, but the constructor's invalidateAll call immediately replaces it with
   * 0x1000.
   */
  private long mDirtyFlags = -1L;

  public CarLoanBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Requests 45 slots, indices 0 to 44: the 18 tagged views plus the 27 id-mapped views from
    // sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 45, sIncludes, sViewsWithIds));
  }

  private CarLoanBindingImpl(DataBindingComponent bindingComponent, @NonNull View root,
      Object[] bindings) {
    // The 10 is the number of observed fields and must match the highest onFieldChange case plus
    // one, because cases run 0 to 9. Each bindings index must match the mapping from tags and ids
    // above. For example, slot 12 is the full-pay value label, and slots 33 to 36 are the four
    // duration options.
    super(bindingComponent, root, 10
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[3]
        , (android.widget.RadioButton) bindings[33]
        , (android.widget.RadioButton) bindings[34]
        , (android.widget.RadioButton) bindings[35]
        , (android.widget.RadioButton) bindings[36]
        , (android.widget.Button) bindings[7]
        , (android.widget.TextView) bindings[37]
        , (android.widget.LinearLayout) bindings[9]
        , (android.widget.TextView) bindings[2]
        , (android.widget.RadioButton) bindings[20]
        , (android.widget.TextView) bindings[42]
        , (android.widget.TextView) bindings[43]
        , (android.widget.TextView) bindings[44]
        , (android.widget.RadioGroup) bindings[32]
        , (android.widget.RadioGroup) bindings[25]
        , (android.widget.RadioGroup) bindings[19]
        , (android.support.constraint.Guideline) bindings[41]
        , (android.widget.LinearLayout) bindings[39]
        , (android.widget.LinearLayout) bindings[23]
        , (android.widget.LinearLayout) bindings[22]
        , (android.widget.LinearLayout) bindings[18]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.LinearLayout) bindings[11]
        , (android.view.View) bindings[31]
        , (android.widget.RadioButton) bindings[21]
        , (android.widget.EditText) bindings[38]
        , (android.widget.EditText) bindings[6]
        , (android.widget.FrameLayout) bindings[24]
        , (android.widget.EditText) bindings[4]
        , (android.widget.RadioButton) bindings[26]
        , (android.widget.RadioButton) bindings[27]
        , (android.widget.RadioButton) bindings[28]
        , (android.widget.RadioButton) bindings[29]
        , (android.widget.Button) bindings[5]
        , (android.widget.TextView) bindings[30]
        , (android.widget.LinearLayout) bindings[40]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[17]
        , (android.widget.TextView) bindings[10]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.TextView) bindings[13]
        );
    // Clears the lookup tag on each of the 18 tagged views once it has been resolved. Slots 0 to
    // 17 each appear exactly once here.
    this.fullPayValue.setTag(null);
    this.totalValue.setTag(null);
    this.actionButton.setTag(null);
    this.payOptionRow.setTag(null);
    this.titleText.setTag(null);
    this.imageView.setTag(null);
    this.groupLayout.setTag(null);
    // The root is not a field of the base class, so it is read from slot 0 here, before its tag is
    // cleared.
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.editInput.setTag(null);
    this.amountInput.setTag(null);
    this.calculateButton.setTag(null);
    this.payLabel.setTag(null);
    this.resultValue.setTag(null);
    this.totalLabel.setTag(null);
    this.loanPayValue.setTag(null);
    this.durationLabel.setTag(null);
    this.summaryLayout.setTag(null);
    this.loanTaxValue.setTag(null);
    // Attaches this binding to the root view, which is what lets bind() find it again later.
    setRootTag(root);
    // Forces the first executeBindings to fill every view, because 0x1000 is included in all of
    // that method's masks.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs the flag. 0x1000 alone already selects every field read, every
      // text update and the listener step, so any other pending bits become redundant.
      mDirtyFlags = 0x1000L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit, including one left by a change that arrived after the last pass, counts as
      // pending work.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Id 3 is the same id that setViewModel announces through notifyPropertyChanged, and id 2 is
    // the one setClickListener announces. Any other id is ignored and reported as false, so the
    // caller can tell it was not accepted.
    if (3 == variableId) {
      setViewModel((UnitViewModel) variable);
    }
    else if (2 == variableId) {
      setClickListener((View.OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setViewModel(@Nullable UnitViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      // 0x400 appears in every per-field mask, such as 0x1401 and 0x1402. A new view model
      // therefore makes all ten fields be read again and re-registered, but it leaves the
      // listeners alone.
      mDirtyFlags |= 0x400L;
    }
    // Notifies observers of this binding that the viewModel property changed, before the rebind is
    // queued.
    notifyPropertyChanged(3);
    super.requestRebind();
  }
  @Override
  public void setClickListener(@Nullable View.OnClickListener ClickListener) {
    this.clickListener = ClickListener;
    synchronized(this) {
      // 0x800 is outside the field mask 0x17ff, so a listener change alone skips every field read.
      // It falls only under the 0x1800 listener mask.
      mDirtyFlags |= 0x800L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot that the matching updateRegistration call used in executeBindings.
    // For example, slot 0 is loanPayText and slot 9 is resultText, so the case numbers and
    // registration numbers must stay aligned.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelLoanPayText((ObservableField<String>) object, fieldId);
      case 1 :
        return onChangeViewModelInputText((ObservableField<String>) object, fieldId);
      case 2 :
        return onChangeViewModelPayText((ObservableField<String>) object, fieldId);
      case 3 :
        return onChangeViewModelFullPayText((ObservableField<String>) object, fieldId);
      case 4 :
        return onChangeViewModelTotalText((ObservableField<String>) object, fieldId);
      case 5 :
        return onChangeViewModelAmountText((ObservableField<String>) object, fieldId);
      case 6 :
        return onChangeViewModelDurationText((ObservableField<String>) object, fieldId);
      case 7 :
        return onChangeViewModelTotalValueText((ObservableField<String>) object, fieldId);
      case 8 :
        return onChangeViewModelLoanTaxText((ObservableField<String>) object, fieldId);
      case 9 :
        return onChangeViewModelResultText((ObservableField<String>) object, fieldId);
    }
    // An unknown slot marks nothing dirty and reports that no rebind is needed.
    return false;
  }
  private boolean onChangeViewModelLoanPayText(ObservableField<String> ViewModelLoanPayText, int fieldId) {
    // Only fieldId 0 sets this field's bit, 0x1. Any other id returns false and leaves the flags
    // unchanged. The nine handlers below follow the same pattern with bits 0x2 to 0x200.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelInputText(ObservableField<String> ViewModelInputText, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelPayText(ObservableField<String> ViewModelPayText, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelFullPayText(ObservableField<String> ViewModelFullPayText, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelTotalText(ObservableField<String> ViewModelTotalText, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelAmountText(ObservableField<String> ViewModelAmountText, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelDurationText(ObservableField<String> ViewModelDurationText, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelTotalValueText(ObservableField<String> ViewModelTotalValueText, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x80L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelLoanTaxText(ObservableField<String> ViewModelLoanTaxText, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x100L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelResultText(ObservableField<String> ViewModelResultText, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x200L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Takes a copy of the flags and zeroes them under the same lock the setters use. A change that
    // arrives during this pass sets a fresh bit, and that bit survives for the next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String viewModelFullPayText = null;
    java.lang.String viewModelInputText = null;
    java.lang.String viewModelPayText = null;
    android.databinding.ObservableField<java.lang.String> viewModelLoanPayTextField = null;
    android.databinding.ObservableField<java.lang.String> viewModelFullPayTextField = null;
    java.lang.String viewModelTotalText = null;
    java.lang.String viewModelAmountText = null;
    android.databinding.ObservableField<java.lang.String> viewModelInputTextField = null;
    android.databinding.ObservableField<java.lang.String> viewModelTotalTextField = null;
    java.lang.String viewModelTotalValueText = null;
    android.databinding.ObservableField<java.lang.String> viewModelPayTextField = null;
    java.lang.String viewModelDurationText = null;
    android.databinding.ObservableField<java.lang.String> viewModelAmountTextField = null;
    java.lang.String viewModelLoanTaxText = null;
    android.databinding.ObservableField<java.lang.String> viewModelDurationTextField = null;
    android.databinding.ObservableField<java.lang.String> viewModelTotalValueTextField = null;
    android.databinding.ObservableField<java.lang.String> viewModelLoanTaxTextField = null;
    java.lang.String viewModelResultText = null;
    android.databinding.ObservableField<java.lang.String> viewModelResultTextField = null;
    java.lang.String viewModelLoanPayText = null;
    // Both variables are read into locals once, so the whole pass uses one consistent pair even if
    // a setter runs meanwhile.
    UnitViewModel viewModel = this.viewModel;
    android.view.View.OnClickListener clickListener = this.clickListener;

    // 0x17ff covers the ten field bits, the view-model bit 0x400 and the full-invalidation bit
    // 0x1000. Only a listener change, 0x800, skips this block.
    if ((dirtyFlags & 0x17ffL) != 0) {


      // 0x1401 combines the loanPayText bit 0x1 with 0x400 and 0x1000. For example, dirtyFlags 0x1
      // gives 0x1 & 0x1401 = 0x1, so the field is read, while dirtyFlags 0x2 gives 0 and the field
      // is skipped.
      if ((dirtyFlags & 0x1401L) != 0) {

          if (viewModel != null) {
            // read viewModel.loanPayText
            viewModelLoanPayTextField = viewModel.loanPayText;
          }
        // Re-registers slot 0 against the field currently in use, so onFieldChange follows it
        // after the view model is swapped. This runs even when the field is null, which happens
        // when there is no view model.
        updateRegistration(0, viewModelLoanPayTextField);


        // A missing view model or a missing field leaves the string null, and the label is then
        // set from that null value.
        if (viewModelLoanPayTextField != null) {
          // read viewModel.loanPayText.get()
          viewModelLoanPayText = viewModelLoanPayTextField.get();
        }
      }
      // The same read-and-register pattern repeats for each field. Each block differs only in its
      // low bit and its slot number, 0x2 with slot 1 up to 0x200 with slot 9.
      if ((dirtyFlags & 0x1402L) != 0) {

          if (viewModel != null) {
            // read viewModel.inputText
            viewModelInputTextField = viewModel.inputText;
          }
        updateRegistration(1, viewModelInputTextField);


        if (viewModelInputTextField != null) {
          // read viewModel.inputText.get()
          viewModelInputText = viewModelInputTextField.get();
        }
      }
      if ((dirtyFlags & 0x1404L) != 0) {

          if (viewModel != null) {
            // read viewModel.payText
            viewModelPayTextField = viewModel.payText;
          }
        updateRegistration(2, viewModelPayTextField);


        if (viewModelPayTextField != null) {
          // read viewModel.payText.get()
          viewModelPayText = viewModelPayTextField.get();
        }
      }
      if ((dirtyFlags & 0x1408L) != 0) {

          if (viewModel != null) {
            // read viewModel.fullPayText
            viewModelFullPayTextField = viewModel.fullPayText;
          }
        updateRegistration(3, viewModelFullPayTextField);


        if (viewModelFullPayTextField != null) {
          // read viewModel.fullPayText.get()
          viewModelFullPayText = viewModelFullPayTextField.get();
        }
      }
      if ((dirtyFlags & 0x1410L) != 0) {

          if (viewModel != null) {
            // read viewModel.totalText
            viewModelTotalTextField = viewModel.totalText;
          }
        updateRegistration(4, viewModelTotalTextField);


        if (viewModelTotalTextField != null) {
          // read viewModel.totalText.get()
          viewModelTotalText = viewModelTotalTextField.get();
        }
      }
      if ((dirtyFlags & 0x1420L) != 0) {

          if (viewModel != null) {
            // read viewModel.amountText
            viewModelAmountTextField = viewModel.amountText;
          }
        updateRegistration(5, viewModelAmountTextField);


        if (viewModelAmountTextField != null) {
          // read viewModel.amountText.get()
          viewModelAmountText = viewModelAmountTextField.get();
        }
      }
      if ((dirtyFlags & 0x1440L) != 0) {

          if (viewModel != null) {
            // read viewModel.durationText
            viewModelDurationTextField = viewModel.durationText;
          }
        updateRegistration(6, viewModelDurationTextField);


        if (viewModelDurationTextField != null) {
          // read viewModel.durationText.get()
          viewModelDurationText = viewModelDurationTextField.get();
        }
      }
      if ((dirtyFlags & 0x1480L) != 0) {

          if (viewModel != null) {
            // read viewModel.totalValueText
            viewModelTotalValueTextField = viewModel.totalValueText;
          }
        updateRegistration(7, viewModelTotalValueTextField);


        if (viewModelTotalValueTextField != null) {
          // read viewModel.totalValueText.get()
          viewModelTotalValueText = viewModelTotalValueTextField.get();
        }
      }
      // 0x1500 is 0x1000, 0x400 and the loanTaxText bit 0x100 combined. It is not a separate
      // meaning.
      if ((dirtyFlags & 0x1500L) != 0) {

          if (viewModel != null) {
            // read viewModel.loanTaxText
            viewModelLoanTaxTextField = viewModel.loanTaxText;
          }
        updateRegistration(8, viewModelLoanTaxTextField);


        if (viewModelLoanTaxTextField != null) {
          // read viewModel.loanTaxText.get()
          viewModelLoanTaxText = viewModelLoanTaxTextField.get();
        }
      }
      // 0x1600 combines 0x1000, 0x400 and the resultText bit 0x200.
      if ((dirtyFlags & 0x1600L) != 0) {

          if (viewModel != null) {
            // read viewModel.resultText
            viewModelResultTextField = viewModel.resultText;
          }
        updateRegistration(9, viewModelResultTextField);


        if (viewModelResultTextField != null) {
          // read viewModel.resultText.get()
          viewModelResultText = viewModelResultTextField.get();
        }
      }
    }
    // Runs on a listener change (0x800) or a full invalidation (0x1000), but not when only the
    // view model changes.
    if ((dirtyFlags & 0x1800L) != 0) {

      // All eight views share one listener. A null listener removes click handling from every one
      // of them together.
      this.totalValue.setOnClickListener(clickListener);
      this.actionButton.setOnClickListener(clickListener);
      this.payOptionRow.setOnClickListener(clickListener);
      this.titleText.setOnClickListener(clickListener);
      this.imageView.setOnClickListener(clickListener);
      this.groupLayout.setOnClickListener(clickListener);
      this.calculateButton.setOnClickListener(clickListener);
      this.summaryLayout.setOnClickListener(clickListener);
    }
    // Each text update uses the same mask as the read above it. A view is therefore set only in a
    // pass that read its value. Otherwise the local would still be null and the view would be
    // blanked.
    if ((dirtyFlags & 0x1408L) != 0) {

      TextViewBindingAdapter.setText(this.fullPayValue, viewModelFullPayText);
    }
    if ((dirtyFlags & 0x1480L) != 0) {

      TextViewBindingAdapter.setText(this.totalValue, viewModelTotalValueText);
    }
    if ((dirtyFlags & 0x1402L) != 0) {

      TextViewBindingAdapter.setText(this.editInput, viewModelInputText);
    }
    if ((dirtyFlags & 0x1420L) != 0) {

      TextViewBindingAdapter.setText(this.amountInput, viewModelAmountText);
    }
    if ((dirtyFlags & 0x1404L) != 0) {

      TextViewBindingAdapter.setText(this.payLabel, viewModelPayText);
    }
    if ((dirtyFlags & 0x1600L) != 0) {

      TextViewBindingAdapter.setText(this.resultValue, viewModelResultText);
    }
    if ((dirtyFlags & 0x1410L) != 0) {

      TextViewBindingAdapter.setText(this.totalLabel, viewModelTotalText);
    }
    if ((dirtyFlags & 0x1401L) != 0) {

      TextViewBindingAdapter.setText(this.loanPayValue, viewModelLoanPayText);
    }
    if ((dirtyFlags & 0x1440L) != 0) {

      TextViewBindingAdapter.setText(this.durationLabel, viewModelDurationText);
    }
    if ((dirtyFlags & 0x1500L) != 0) {

      // This is the last write of the pass. Views whose bits were not set keep the text they
      // already show.
      TextViewBindingAdapter.setText(this.loanTaxValue, viewModelLoanTaxText);
    }
  }
}

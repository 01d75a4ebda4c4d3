package app.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.model.ExpressionViewModel;

/**
 * Binding of activity_business_insurance: the total, the nine item amounts and the three preset
 * labels are shown from the model, the six checkboxes follow its flags, and the click handler goes
 * to the back button and the twelve item rows. Item 9's amount is set by the activity itself.
 * Dirty bits: 0x1 the model or any of its fields, 0x2 the click handler, 0x4 a full rebind; a
 * model change re-reads every field (TextViewBindingAdapter skips unchanged text).
 */
public class BusinessInsuranceBindingImpl extends BusinessInsuranceBinding {

    @NonNull
    private final LinearLayout mboundView0;
    /** Preset labels of items 2, 5 and 10. */
    @NonNull
    private final TextView mboundView7;
    @NonNull
    private final TextView mboundView17;
    @NonNull
    private final TextView mboundView33;

    private long mDirtyFlags = -1L;

    public BusinessInsuranceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Every view of interest carries a binding_N tag, so no id table is needed; slots 0 to 33.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, null, null));
    }

    private BusinessInsuranceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 18 observed fields: the 12 shown strings and the 6 flags, local ids 0 to 17.
        super(bindingComponent, root, 18
            , (ImageView) bindings[1]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[11]
            , (LinearLayout) bindings[14]
            , (LinearLayout) bindings[16]
            , (LinearLayout) bindings[18]
            , (LinearLayout) bindings[21]
            , (LinearLayout) bindings[24]
            , (LinearLayout) bindings[27]
            , (TextView) bindings[3]
            , (TextView) bindings[5]
            , (LinearLayout) bindings[30]
            , (TextView) bindings[9]
            , (LinearLayout) bindings[32]
            , (TextView) bindings[12]
            , (CheckBox) bindings[10]
            , (TextView) bindings[15]
            , (CheckBox) bindings[13]
            , (TextView) bindings[19]
            , (LinearLayout) bindings[2]
            , (TextView) bindings[22]
            , (CheckBox) bindings[20]
            , (TextView) bindings[25]
            , (CheckBox) bindings[23]
            , (TextView) bindings[31]
            , (CheckBox) bindings[26]
            , (EditText) bindings[28]
            , (CheckBox) bindings[29]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView17 = (TextView) bindings[17];
        this.mboundView33 = (TextView) bindings[33];
        // The binding_N tags only served the mapping; the root then carries this binding.
        for (Object view : bindings) {
            if (view != null) {
                ((View) view).setTag(null);
            }
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (3 == variableId) {
            setModel((ExpressionViewModel) variable);
        }
        else if (2 == variableId) {
            setClickHandler((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable ExpressionViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setClickHandler(@Nullable View.OnClickListener ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // ObservableField and ObservableBoolean report a value change with field id 0.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ExpressionViewModel model = mModel;
        View.OnClickListener clickHandler = mClickHandler;

        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.labelText1, text(0, model == null ? null : model.total));
            TextViewBindingAdapter.setText(this.labelText2, text(1, model == null ? null : model.thirdPartyAmount));
            TextViewBindingAdapter.setText(this.mboundView7, text(2, model == null ? null : model.thirdPartyCover));
            TextViewBindingAdapter.setText(this.labelText3, text(3, model == null ? null : model.vehicleLossAmount));
            TextViewBindingAdapter.setText(this.labelText4, text(4, model == null ? null : model.theftAmount));
            TextViewBindingAdapter.setText(this.labelText5, text(5, model == null ? null : model.glassAmount));
            TextViewBindingAdapter.setText(this.mboundView17, text(6, model == null ? null : model.glassKind));
            TextViewBindingAdapter.setText(this.labelText6, text(7, model == null ? null : model.fireAmount));
            TextViewBindingAdapter.setText(this.labelText7, text(8, model == null ? null : model.noFaultAmount));
            TextViewBindingAdapter.setText(this.labelText8, text(9, model == null ? null : model.waiverAmount));
            TextViewBindingAdapter.setText(this.labelText9, text(10, model == null ? null : model.scratchAmount));
            TextViewBindingAdapter.setText(this.mboundView33, text(11, model == null ? null : model.scratchCover));
            CompoundButtonBindingAdapter.setChecked(this.checkBox1, flag(12, model == null ? null : model.vehicleLossCounted));
            CompoundButtonBindingAdapter.setChecked(this.checkBox2, flag(13, model == null ? null : model.theftCounted));
            CompoundButtonBindingAdapter.setChecked(this.checkBox3, flag(14, model == null ? null : model.fireCounted));
            CompoundButtonBindingAdapter.setChecked(this.checkBox4, flag(15, model == null ? null : model.noFaultCounted));
            CompoundButtonBindingAdapter.setChecked(this.checkBox5, flag(16, model == null ? null : model.waiverCounted));
            CompoundButtonBindingAdapter.setChecked(this.checkBox6, flag(17, model == null ? null : model.passengerCounted));
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.imageView.setOnClickListener(clickHandler);
            this.rowLayout1.setOnClickListener(clickHandler);
            this.rowLayout2.setOnClickListener(clickHandler);
            this.rowLayout3.setOnClickListener(clickHandler);
            this.rowLayout4.setOnClickListener(clickHandler);
            this.rowLayout5.setOnClickListener(clickHandler);
            this.rowLayout6.setOnClickListener(clickHandler);
            this.rowLayout7.setOnClickListener(clickHandler);
            this.rowLayout8.setOnClickListener(clickHandler);
            this.rowLayout9.setOnClickListener(clickHandler);
            this.rowLayout10.setOnClickListener(clickHandler);
            this.rowLayout11.setOnClickListener(clickHandler);
            this.rowLayout12.setOnClickListener(clickHandler);
        }
    }

    /** Observes the field under its local id and returns its value (null without a field). */
    private String text(int localFieldId, ObservableField<String> field) {
        updateRegistration(localFieldId, field);
        return field == null ? null : field.get();
    }

    private boolean flag(int localFieldId, ObservableBoolean field) {
        updateRegistration(localFieldId, field);
        return field != null && field.get();
    }
}

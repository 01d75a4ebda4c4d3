/*
 * Concrete binding for activity_individual_income_tax. mapBindings collects the tree into 19
 * slots, placing id-only views in slots 8 to 18, and the private constructor hands them to the
 * parent. The model as a whole is observed in slot 0. Bits in mDirtyFlags record a new or wholly
 * changed model, a new listener, a change of primary or of secondary, and invalidateAll.
 * executeBindings takes and clears those bits under the lock, then sets the five click listeners,
 * the salary summary from primary and the insurance text from secondary, each only when its inputs
 * are flagged.
 */
package app.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import android.databinding.adapters.TextViewBindingAdapter;
import app.model.BindableText;
import com.rallevel.calculator.R;

public class IncomeTaxBindingImpl extends IncomeTaxBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 0 to 7 are absent from this table: they hold the ScrollView root and the seven
        // views with bindings, which are found by tag and whose tags the constructor resets.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_layout, 8);
        sViewsWithIds.put(R.id.view_top, 9);
        sViewsWithIds.put(R.id.guide_view_center, 10);
        sViewsWithIds.put(R.id.guide_view_top, 11);
        sViewsWithIds.put(R.id.salary_text, 12);
        sViewsWithIds.put(R.id.guide_view_top_1, 13);
        sViewsWithIds.put(R.id.insurance_text, 14);
        sViewsWithIds.put(R.id.attach_layout, 15);
        sViewsWithIds.put(R.id.attach_text, 16);
        sViewsWithIds.put(R.id.guide_two, 17);
        sViewsWithIds.put(R.id.guide_view_bottom, 18);
    }
    // views
    @NonNull
    private final ScrollView mboundView0;

    public IncomeTaxBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private IncomeTaxBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot is enough because only the model itself is observed; slots 1 to 7
        // feed the seven views that receive listeners or text.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.EditText) bindings[16]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[7]
            , (android.widget.Button) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.Button) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.EditText) bindings[14]
            , (android.widget.EditText) bindings[12]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.view.View) bindings[9]
            );
        this.helpImage.setTag(null);
        this.insuranceText.setTag(null);
        this.submitButton.setTag(null);
        this.backImage.setTag(null);
        this.resetButton.setTag(null);
        this.backImageTwo.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.salarySummaryText.setTag(null);
        setRootTag(root);
        // Runs after every field is assigned, replacing the all-ones initial flags with 0x10 and
        // queuing the first full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 falls inside every mask in executeBindings, so one invalidation rereads
                // both properties and resets all listeners.
                mDirtyFlags = 0x10L;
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

    /**
     * Id 2 reaches setClickListener and id 3 reaches setModel; other ids return false and change
     * nothing, and a wrong type for a matched id throws ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (3 == variableId) {
            setModel((BindableText) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            // Bit 0x2 matches only mask 0x12, so a new listener never rereads the model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setModel(@Nullable BindableText model) {
        // Registration comes first, moving slot 0's observer from the old model to the new one, or
        // dropping it for null, so later property changes reach onChangeModel; bit 0x1 then forces
        // both properties to be reread.
        updateRegistration(0, model);
        this.model = model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((app.model.BindableText) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(app.model.BindableText Model, int fieldId) {
        // 0 is a change of the whole model, 7 and 1 are its primary and secondary properties
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // Example: field id 7 sets 0x4; executeBindings passes masks 0x1d and 0x15, reads primary
        // and updates salarySummaryText, while 0x19 fails, so insuranceText is left as it is. Ids
        // other than 0, 7 and 1 return false.
        if (fieldId == 7) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        if (fieldId == 1) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means bits set by a setter during this pass
            // survive into the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.clickListener;
        app.model.BindableText model = this.model;
        java.lang.String modelPrimary = null;
        java.lang.String modelSecondary = null;

        // 0x1d joins every text-related bit (0x1, 0x4, 0x8, 0x10); inside it, 0x15 and 0x19 read
        // each property only when that property or the whole model is dirty. With a null model
        // both strings stay null, and both texts are set to null.
        if ((dirtyFlags & 0x1dL) != 0) {
            if ((dirtyFlags & 0x15L) != 0) {
                if (model != null) {
                    // read model.primary
                    modelPrimary = model.getPrimary();
                }
            }
            if ((dirtyFlags & 0x19L) != 0) {
                if (model != null) {
                    // read model.secondary
                    modelSecondary = model.getSecondary();
                }
            }
        }
        // 0x12 is the listener bit plus full invalidation; the same listener, possibly null, goes
        // to all five views.
        if ((dirtyFlags & 0x12L) != 0) {

            this.helpImage.setOnClickListener(clickListener);
            this.submitButton.setOnClickListener(clickListener);
            this.backImage.setOnClickListener(clickListener);
            this.resetButton.setOnClickListener(clickListener);
            this.backImageTwo.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            TextViewBindingAdapter.setText(this.insuranceText, modelSecondary);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            TextViewBindingAdapter.setText(this.salarySummaryText, modelPrimary);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): clickListener
        flag 2 (0x4L): model.primary
        flag 3 (0x8L): model.secondary
        flag 4 (0x10L): null
    flag mapping end*/
}

/*
 * Concrete binding for activity_house_loan. mapBindings walks the root into a 41-slot array,
 * placing views found by id in slots 5 to 40, and the private constructor casts those slots into
 * the parent's fields. setModel, setClickListener, a change of the observable model.text and
 * invalidateAll each set one bit in mDirtyFlags and request a rebind. executeBindings takes and
 * clears those bits under the object lock. It then refreshes the title text and the three click
 * targets only when their inputs are flagged, re-registering the observer on model.text whenever
 * the title is refreshed.
 */
package app.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import android.databinding.adapters.TextViewBindingAdapter;
import app.model.TextHolder;
import com.rallevel.calculator.R;

public class HouseLoanBindingImpl extends HouseLoanBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts. The table below maps view ids to array slots and skips
        // slots 0 to 4, which hold the root and the four views carrying bindings; those are
        // located by their tags instead.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 5);
        sViewsWithIds.put(R.id.rate_text, 6);
        sViewsWithIds.put(R.id.guide_view_top, 7);
        sViewsWithIds.put(R.id.group_type, 8);
        sViewsWithIds.put(R.id.business, 9);
        sViewsWithIds.put(R.id.fund, 10);
        sViewsWithIds.put(R.id.combination, 11);
        sViewsWithIds.put(R.id.guide_view_center, 12);
        sViewsWithIds.put(R.id.content_two, 13);
        sViewsWithIds.put(R.id.fund_loan, 14);
        sViewsWithIds.put(R.id.gjj_line, 15);
        sViewsWithIds.put(R.id.gjj_rate_layout, 16);
        sViewsWithIds.put(R.id.fund_tax, 17);
        sViewsWithIds.put(R.id.loanOne, 18);
        sViewsWithIds.put(R.id.content_one, 19);
        sViewsWithIds.put(R.id.business_loan, 20);
        sViewsWithIds.put(R.id.business_unit, 21);
        sViewsWithIds.put(R.id.rate_layout, 22);
        sViewsWithIds.put(R.id.rg_rate_mothod, 23);
        sViewsWithIds.put(R.id.rb_lpr, 24);
        sViewsWithIds.put(R.id.rb_normal, 25);
        sViewsWithIds.put(R.id.ll_lpr, 26);
        sViewsWithIds.put(R.id.ll_lpr_rate, 27);
        sViewsWithIds.put(R.id.et_lpr_rate, 28);
        sViewsWithIds.put(R.id.rate_unit, 29);
        sViewsWithIds.put(R.id.rg_lpr_method, 30);
        sViewsWithIds.put(R.id.rb_lpr_add, 31);
        sViewsWithIds.put(R.id.rb_reduce, 32);
        sViewsWithIds.put(R.id.et_lpr_point, 33);
        sViewsWithIds.put(R.id.point_unit, 34);
        sViewsWithIds.put(R.id.ll_normal, 35);
        sViewsWithIds.put(R.id.ll_normal_rate, 36);
        sViewsWithIds.put(R.id.et_normal_rate, 37);
        sViewsWithIds.put(R.id.et_normal_rate_multiple, 38);
        sViewsWithIds.put(R.id.guide_view_bottom, 39);
        sViewsWithIds.put(R.id.mortgage_arrow, 40);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public HouseLoanBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 41 is the slot count, one more than the highest index in sViewsWithIds (40).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds));
    }
    private HouseLoanBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 gives the base class a single observer slot, index 0, which
        // executeBindings uses for model.text; each cast throws ClassCastException if the layout
        // holds a view of another type at that slot.
        super(bindingComponent, root, 1
            , (android.widget.RadioButton) bindings[9]
            , (android.widget.EditText) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.RadioButton) bindings[11]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.EditText) bindings[33]
            , (android.widget.EditText) bindings[28]
            , (android.widget.EditText) bindings[37]
            , (android.widget.EditText) bindings[38]
            , (android.widget.RadioButton) bindings[10]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.EditText) bindings[14]
            , (android.widget.EditText) bindings[17]
            , (android.view.View) bindings[15]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.RadioGroup) bindings[8]
            , (android.widget.RelativeLayout) bindings[39]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.Button) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[36]
            , (android.view.View) bindings[18]
            , (android.widget.ImageView) bindings[40]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[34]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[32]
            , (android.widget.RelativeLayout) bindings[30]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.RelativeLayout) bindings[5]
            );
        // Tags on the root and the four bound views are reset to null after mapping, and
        // setRootTag then records this binding on root.
        this.helpImageOne.setTag(null);
        this.calculateButton.setTag(null);
        this.helpImageTwo.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Runs last so every field is assigned before the first bind is queued; it overwrites the
        // all-ones initial value of mDirtyFlags with 0x8.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x8 alone matches both masks in executeBindings (0xb
                // and 0xc), so every view is redone on the next pass.
                mDirtyFlags = 0x8L;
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
     * Id 3 reaches setModel and id 2 reaches setClickListener; any other id returns false and
     * changes nothing, and a value of the wrong type for a matched id throws ClassCastException at
     * the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setModel((TextHolder) variable);
        }
        else if (2 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable TextHolder Model) {
        // The model object itself is not observed, so nothing is registered here; bit 0x2 makes
        // the next executeBindings reread model.text and move the slot 0 observer onto it.
        this.model = Model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        // Only bit 0x4 is set, and it misses mask 0xb, so a new listener reattaches the click
        // targets without rereading model.text.
        this.clickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0, holding model.text, is the only observed field; any other slot returns false,
        // which means no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeModelText((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelText(android.databinding.ObservableField<java.lang.String> ModelText, int fieldId) {
        // field id 0 stands for a change of the whole observable
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 triggers only the title refresh, because it misses mask 0xc;
                    // returning true lets the base class request the rebind.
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
            // Snapshot and reset happen together under the lock, so a setter that runs during this
            // pass sets fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelText = null;
        app.model.TextHolder model = this.model;
        android.view.View.OnClickListener clickListener = this.clickListener;
        android.databinding.ObservableField<java.lang.String> modelText1 = null;

        // Mask 0xb covers 0x1, 0x2 and 0x8: a text change, a new model, or a full invalidation.
        // Example: after setModel(null), modelText1 and modelText stay null, the observer in slot
        // 0 is dropped, and the title is set to null.
        if ((dirtyFlags & 0xbL) != 0) {


                if (model != null) {
                    // read model.text
                    modelText1 = model.text;
                }
                // Runs on every title refresh, so slot 0 follows whichever ObservableField the
                // current model holds.
                updateRegistration(0, modelText1);


                if (modelText1 != null) {
                    // read model.text.get()
                    modelText = modelText1.get();
                }
        }
        // Mask 0xc is 0x4 | 0x8, so listeners are reassigned only after setClickListener or
        // invalidateAll, and all three views get the same listener.
        if ((dirtyFlags & 0xcL) != 0) {

            this.helpImageOne.setOnClickListener(clickListener);
            this.calculateButton.setOnClickListener(clickListener);
            this.helpImageTwo.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            TextViewBindingAdapter.setText(this.titleText, modelText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.text
        flag 1 (0x2L): model
        flag 2 (0x4L): clickListener
        flag 3 (0x8L): null
    flag mapping end*/
}

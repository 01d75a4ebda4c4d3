/*
 * Concrete binding for the activity_relative layout: it tells the base class which view ids to
 * collect, casts the collected views into the parent class's fields, and keeps a dirty-flag word
 * for pending work. Construction first runs mapBindings over the root to fill a 37-slot array,
 * then the private constructor hands the slots to the parent in its parameter order and schedules
 * a first pass with invalidateAll. No value in this layout depends on a variable, so
 * executeBindings only clears the flags and the click listener is merely stored.
 */
package app.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

public class ActivityRelativeBindingImpl extends ActivityRelativeBinding  {

    /**
     * No included layouts are declared, so null is passed to mapBindings for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array, covering slots 1 to 36; slot 0 is
        // not listed and the constructor reads it as rootRelative. For example btn_bro_elder goes
        // to slot 22, and the private constructor reads slot 22 for its btnBroElder argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.rallevel.calculator.R.id.layout_title, 1);
        sViewsWithIds.put(com.rallevel.calculator.R.id.relative_back, 2);
        sViewsWithIds.put(com.rallevel.calculator.R.id.relative_title, 3);
        sViewsWithIds.put(com.rallevel.calculator.R.id.relative_input_bg, 4);
        sViewsWithIds.put(com.rallevel.calculator.R.id.tv_relation, 5);
        sViewsWithIds.put(com.rallevel.calculator.R.id.tv_result, 6);
        sViewsWithIds.put(com.rallevel.calculator.R.id.key_bg, 7);
        sViewsWithIds.put(com.rallevel.calculator.R.id.relative_bg, 8);
        sViewsWithIds.put(com.rallevel.calculator.R.id.btn_husband, 9);
        sViewsWithIds.put(com.rallevel.calculator.R.id.female_layout_1, 10);
        sViewsWithIds.put(com.rallevel.calculator.R.id.btn_wife, 11);
        sViewsWithIds.put(com.rallevel.calculator.R.id.female_layout_2, 12);
        sViewsWithIds.put(com.rallevel.calculator.R.id.btn_del, 13);
        sViewsWithIds.put(com.rallevel.calculator.R.id.tv_del, 14);
        sViewsWithIds.put(com.rallevel.calculator.R.id.female_layout_3, 15);
        sViewsWithIds.put(com.rallevel.calculator.R.id.btn_c, 16);
        sViewsWithIds.put(com.rallevel.calculator.R.id.female_layout_4, 17);
        sViewsWithIds.put(com.rallevel.calculator.R.id.btn_father, 18);
        sViewsWithIds.put(com.rallevel.calculator.R.id.female_layout_5, 19);
        sViewsWithIds.put(com.rallevel.calculator.R.id.btn_mother, 20);
        sViewsWithIds.put(com.rallevel.calculator.R.id.female_layout_6, 21);
        sViewsWithIds.put(com.rallevel.calculator.R.id.btn_bro_elder, 22);
        sViewsWithIds.put(com.rallevel.calculator.R.id.female_layout_7, 23);
        sViewsWithIds.put(com.rallevel.calculator.R.id.btn_bro_little, 24);
        sViewsWithIds.put(com.rallevel.calculator.R.id.female_layout_8, 25);
        sViewsWithIds.put(com.rallevel.calculator.R.id.btn_sister_elder, 26);
        sViewsWithIds.put(com.rallevel.calculator.R.id.female_layout_9, 27);
        sViewsWithIds.put(com.rallevel.calculator.R.id.btn_sister_little, 28);
        sViewsWithIds.put(com.rallevel.calculator.R.id.female_layout_10, 29);
        sViewsWithIds.put(com.rallevel.calculator.R.id.btn_child_son, 30);
        sViewsWithIds.put(com.rallevel.calculator.R.id.female_layout_11, 31);
        sViewsWithIds.put(com.rallevel.calculator.R.id.btn_child_girl, 32);
        sViewsWithIds.put(com.rallevel.calculator.R.id.female_layout_12, 33);
        sViewsWithIds.put(com.rallevel.calculator.R.id.btn_reversal, 34);
        sViewsWithIds.put(com.rallevel.calculator.R.id.female_layout_13, 35);
        sViewsWithIds.put(com.rallevel.calculator.R.id.btn_equal, 36);
    }

    /**
     * 37 is the array size, one more than the highest slot in sViewsWithIds, so slot 36 for
     * btn_equal fits.
     */
    public ActivityRelativeBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    /**
     * Zero local fields means no observable object is watched. Each cast must match the real view
     * class at that slot, or construction throws ClassCastException.
     */
    private ActivityRelativeBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[30]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[11]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.FrameLayout) bindings[29]
            , (android.widget.FrameLayout) bindings[31]
            , (android.widget.FrameLayout) bindings[33]
            , (android.widget.FrameLayout) bindings[35]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.FrameLayout) bindings[15]
            , (android.widget.FrameLayout) bindings[17]
            , (android.widget.FrameLayout) bindings[19]
            , (android.widget.FrameLayout) bindings[21]
            , (android.widget.FrameLayout) bindings[23]
            , (android.widget.FrameLayout) bindings[25]
            , (android.widget.FrameLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the root view's tag; setRootTag then associates this binding with the root so a
        // later lookup from that view finds it.
        this.rootRelative.setTag(null);
        setRootTag(root);
        // Requests the first pass, so hasPendingBindings reports true until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit this class sets; it replaces the all-ones initial value, and
                // any non-zero value is enough for hasPendingBindings.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings rather than running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Locked because the flags are written under the same monitor in invalidateAll and
        // executeBindings, possibly on another thread.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Id 2 is the one this layout accepts as the click listener; any other id returns false so
        // a caller setting variables generically can tell this layout does not use it. A
        // non-listener object under id 2 fails the cast.
        if (2 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            return false;
        }
        return true;
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        // Only stores the listener: no flag is set and no rebind is requested, since
        // executeBindings attaches it to no view, so a view only gets it if code elsewhere
        // attaches it.
        this.mClickListener = ClickListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so no change is ever reported as handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        // No expression here reads a variable, so a pass only resets the flags, which ends the
        // pending state.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

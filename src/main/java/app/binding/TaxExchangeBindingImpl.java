/*
 * Maps the views of the inflated layout into the base class fields, then pushes the item's strings
 * and the click listener onto them. One long dirtyFlags bitmask ties the class together. setItem,
 * setClickListener and item property callbacks (through onFieldChange and setItemDirty) set bits
 * and request a rebind. executeBindings later snapshots and clears the mask under the object lock
 * and updates only the views whose bits are set. Bit 0x800, set by invalidateAll, is part of every
 * mask, so a full invalidation refreshes every bound view; bit 0x1 marks a replaced item and bit
 * 0x2 a new listener.
 */
package app.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.model.ThemeBindable;

public class TaxExchangeBindingImpl extends TaxExchangeBinding {

    /**
     * Null because this layout contributes no included sub-bindings to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Gives the bindings-array slot, 28 through 34, for each view located by its id. Together with
     * the lower slots this makes 35 slots, the count passed to mapBindings.
     */
    @Nullable
    private static final SparseIntArray viewIdsSparseArray = new SparseIntArray();

    static {
        viewIdsSparseArray.put(com.rallevel.calculator.R.id.title_layout, 28);
        viewIdsSparseArray.put(com.rallevel.calculator.R.id.national_flag_one, 29);
        viewIdsSparseArray.put(com.rallevel.calculator.R.id.cursor_1, 30);
        viewIdsSparseArray.put(com.rallevel.calculator.R.id.national_flag_two, 31);
        viewIdsSparseArray.put(com.rallevel.calculator.R.id.cursor_2, 32);
        viewIdsSparseArray.put(com.rallevel.calculator.R.id.national_flag_three, 33);
        viewIdsSparseArray.put(com.rallevel.calculator.R.id.cursor_3, 34);
    }

    /**
     * Slot 0, the LinearLayout at the root; it is kept here because the base class has no field
     * for it.
     */
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * mapBindings walks the root and fills a 35-slot array before the private constructor reads
     * the views from it.
     */
    public TaxExchangeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, includedLayouts, viewIdsSparseArray));
    }

    /**
     * The local field count of 1 covers only the item, which setItem registers as local field 0.
     * Slots are matched to parameters by index; for example slot 30 becomes cursorOne, slot 29
     * flagOne and slot 28 titleLayout, so any change to the slot numbering must be mirrored here.
     */
    private TaxExchangeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] _bindings) {
        super(bindingComponent, root, 1
                , (ImageView) _bindings[30]
                , (ImageView) _bindings[32]
                , (ImageView) _bindings[34]
                , (TextView) _bindings[5]
                , (TextView) _bindings[9]
                , (TextView) _bindings[13]
                , (ImageView) _bindings[1]
                , (RelativeLayout) _bindings[2]
                , (RelativeLayout) _bindings[6]
                , (RelativeLayout) _bindings[10]
                , (ImageView) _bindings[29]
                , (ImageView) _bindings[33]
                , (ImageView) _bindings[31]
                , (TextView) _bindings[24]
                , (TextView) _bindings[25]
                , (TextView) _bindings[21]
                , (TextView) _bindings[22]
                , (TextView) _bindings[23]
                , (TextView) _bindings[18]
                , (TextView) _bindings[19]
                , (TextView) _bindings[20]
                , (TextView) _bindings[14]
                , (TextView) _bindings[15]
                , (TextView) _bindings[16]
                , (TextView) _bindings[17]
                , (TextView) _bindings[27]
                , (TextView) _bindings[26]
                , (TextView) _bindings[3]
                , (TextView) _bindings[4]
                , (TextView) _bindings[7]
                , (TextView) _bindings[8]
                , (TextView) _bindings[11]
                , (TextView) _bindings[12]
                , (RelativeLayout) _bindings[28]
        );
        // Clears the tag on each view the binding writes to; the cursor, flag and title views are
        // left as they are.
        this.rowOneValue.setTag(null);
        this.rowTwoValue.setTag(null);
        this.rowThreeValue.setTag(null);
        this.rowOneFlagIcon.setTag(null);
        this.rootLayout = (LinearLayout) _bindings[0];
        this.rootLayout.setTag(null);
        this.rowOne.setTag(null);
        this.rowTwo.setTag(null);
        this.rowThree.setTag(null);
        this.amountOne.setTag(null);
        this.amountTwo.setTag(null);
        this.amountThree.setTag(null);
        this.codeOne.setTag(null);
        this.codeTwo.setTag(null);
        this.codeThree.setTag(null);
        this.nameOne.setTag(null);
        this.nameTwo.setTag(null);
        this.nameThree.setTag(null);
        this.symbolOne.setTag(null);
        this.symbolTwo.setTag(null);
        this.symbolThree.setTag(null);
        this.rateOne.setTag(null);
        this.rateTwo.setTag(null);
        this.rateThree.setTag(null);
        this.valueOne.setTag(null);
        this.valueTwo.setTag(null);
        this.valueThree.setTag(null);
        this.unitOne.setTag(null);
        this.unitTwo.setTag(null);
        // invalidateAll sets the mask to 0x800 and requests a rebind, so the first binding pass
        // fills every view.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Starts at -1 (all bits set), but the constructor's invalidateAll replaces it with 0x800. Bit
     * 0x1 means a new item, 0x2 a new listener, 0x4 through 0x400 a single item property, and
     * 0x800 a full refresh.
     */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        // Every read and write of dirtyFlags holds this object's lock, so a bit set during
        // executeBindings' snapshot is not lost.
        synchronized (this) {
            dirtyFlags = 2048;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work while any bit remains; executeBindings zeroes the mask at its
        // start.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 3 goes to setItem and id 2 to setClickListener; any other id returns false. A value
        // of the wrong type throws ClassCastException from the cast.
        boolean variableSet = true;
        if (3 == variableId) {
            setItem((ThemeBindable) variable);
        } else if (2 == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable ThemeBindable Item) {
        // Registering first moves change listening from the old item to the new one. Bit 0x1 is
        // part of every item mask, so all nine texts are reread on the next pass.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener ClickListener) {
        // No registration is made because the listener is not observed. Bit 0x2 appears only in
        // mask 0x802, so a listener change reassigns listeners and calls no item getters.
        this.clickListener = ClickListener;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        // Local field 0 is the item registered in setItem. Any other id returns false, which
        // requests no rebind.
        switch (localFieldId) {
            case 0:
                return setItemDirty((ThemeBindable) variable, variableId);
        }
        return false;
    }

    // Maps a changed property id of the item to its dirty flag bit.
    private boolean setItemDirty(ThemeBindable Item, int variableId) {
        // Property 0 sets 0x1, the same as replacing the item. Each other known id sets one bit
        // that a single view's mask contains: for example 8 sets 0x4, which only 0x805 (rateThree)
        // includes, and 9 sets 0x8, which only 0x809 (valueOne) includes. Unknown ids return
        // false.
        if (variableId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        } else if (variableId == 8) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        } else if (variableId == 9) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        } else if (variableId == 4) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        } else if (variableId == 10) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        } else if (variableId == 11) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        } else if (variableId == 5) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        } else if (variableId == 12) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        } else if (variableId == 13) {
            synchronized (this) {
                dirtyFlags |= 0x200L;
            }
            return true;
        } else if (variableId == 6) {
            synchronized (this) {
                dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes a snapshot of the mask and clears it under the lock; bits set after this point
        // trigger another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // These stay null when the item is null or a block is skipped. When the item is null, the
        // selected TextViews get null text.
        java.lang.String rowThreeValueText = null;
        java.lang.String itemRowThreeValue = null;
        java.lang.String itemRowOneValue = null;
        java.lang.String itemRateThree = null;
        java.lang.String itemUnitOne = null;
        // Copies both fields once so the whole pass works from the same listener and item.
        android.view.View.OnClickListener clickListener = this.clickListener;
        java.lang.String itemValueThree = null;
        java.lang.String itemUnitTwo = null;
        java.lang.String itemValueTwo = null;
        java.lang.String itemRowTwoValue = null;
        ThemeBindable item = this.item;
        java.lang.String itemValueOne = null;

        // 0xffd holds every bit except 0x2, so a listener-only change skips all getters. Example:
        // dirtyFlags 0x2 gives 0x2 & 0xffd = 0.
        if ((dirtyFlags & 0xffdL) != 0) {


            // Each getter runs when the mask holds 0x1 (new item), 0x800 (full refresh) or that
            // property's own bit, which is 0x8 here.
            if ((dirtyFlags & 0x809L) != 0) {

                if (item != null) {
                    // read item.getValueOne()
                    itemValueOne = item.getValueOne();
                }
            }
            if ((dirtyFlags & 0x805L) != 0) {

                if (item != null) {
                    // read item.getRateThree()
                    itemRateThree = item.getRateThree();
                }
            }
            if ((dirtyFlags & 0x841L) != 0) {

                if (item != null) {
                    // read item.getValueThree()
                    itemValueThree = item.getValueThree();
                }
            }
            if ((dirtyFlags & 0x821L) != 0) {

                if (item != null) {
                    // read item.getValueTwo()
                    itemValueTwo = item.getValueTwo();
                }
            }
            if ((dirtyFlags & 0x901L) != 0) {

                if (item != null) {
                    // read item.getUnitOne()
                    itemUnitOne = item.getUnitOne();
                }
            }
            if ((dirtyFlags & 0xa01L) != 0) {

                if (item != null) {
                    // read item.getUnitTwo()
                    itemUnitTwo = item.getUnitTwo();
                }
            }
            if ((dirtyFlags & 0x881L) != 0) {

                if (item != null) {
                    // read item.getRowTwoValue()
                    itemRowTwoValue = item.getRowTwoValue();
                }
            }
            if ((dirtyFlags & 0x811L) != 0) {

                if (item != null) {
                    // read item.getRowOneValue()
                    itemRowOneValue = item.getRowOneValue();
                }
            }
            if ((dirtyFlags & 0xc01L) != 0) {

                if (item != null) {
                    // read item.getRowThreeValue()
                    itemRowThreeValue = item.getRowThreeValue();
                }

                rowThreeValueText = itemRowThreeValue;
            }
        }

        // Runs on a listener change or a full refresh, but not when only the item changes. The
        // listener reaches 21 views; rateThree and the value and unit views get text but no
        // listener.
        if ((dirtyFlags & 0x802L) != 0) {

            this.rowOneValue.setOnClickListener(clickListener);
            this.rowTwoValue.setOnClickListener(clickListener);
            this.rowThreeValue.setOnClickListener(clickListener);
            this.rowOneFlagIcon.setOnClickListener(clickListener);
            this.rowOne.setOnClickListener(clickListener);
            this.rowTwo.setOnClickListener(clickListener);
            this.rowThree.setOnClickListener(clickListener);
            this.amountOne.setOnClickListener(clickListener);
            this.amountTwo.setOnClickListener(clickListener);
            this.amountThree.setOnClickListener(clickListener);
            this.codeOne.setOnClickListener(clickListener);
            this.codeTwo.setOnClickListener(clickListener);
            this.codeThree.setOnClickListener(clickListener);
            this.nameOne.setOnClickListener(clickListener);
            this.nameTwo.setOnClickListener(clickListener);
            this.nameThree.setOnClickListener(clickListener);
            this.symbolOne.setOnClickListener(clickListener);
            this.symbolTwo.setOnClickListener(clickListener);
            this.symbolThree.setOnClickListener(clickListener);
            this.rateOne.setOnClickListener(clickListener);
            this.rateTwo.setOnClickListener(clickListener);
        }
        // Each setText uses the same mask as its getter, so a value is only written in a pass that
        // read it. Example: property 5 sets 0x80, and only 0x881 matches, so only rowTwoValue is
        // updated.
        if ((dirtyFlags & 0x811L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.rowOneValue, itemRowOneValue);
        }
        if ((dirtyFlags & 0x881L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.rowTwoValue, itemRowTwoValue);
        }
        // rowThreeValueText holds the same string read from getRowThreeValue under this mask.
        if ((dirtyFlags & 0xc01L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.rowThreeValue, rowThreeValueText);
        }
        if ((dirtyFlags & 0x805L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.rateThree, itemRateThree);
        }
        if ((dirtyFlags & 0x809L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.valueOne, itemValueOne);
        }
        if ((dirtyFlags & 0x821L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.valueTwo, itemValueTwo);
        }
        if ((dirtyFlags & 0x841L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.valueThree, itemValueThree);
        }
        if ((dirtyFlags & 0x901L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.unitOne, itemUnitOne);
        }
        // unitTwo updates on 0x200 (item property 13), a new item or a full refresh.
        if ((dirtyFlags & 0xa01L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.unitTwo, itemUnitTwo);
        }
    }
}

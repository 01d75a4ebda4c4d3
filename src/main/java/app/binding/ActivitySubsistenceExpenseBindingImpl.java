/*
 * Concrete binding for the activity_subsistence_expense layout that copies eight observable price
 * strings from a ConverterViewModel into text views and attaches one click listener to eight
 * views. State changes set bits in mDirtyFlags: setViewModel, setClickListener and the eight
 * change handlers each set their own bit and lead to a rebind request. executeBindings then
 * snapshots and clears the bits and updates only the views whose bits are set. It also refreshes
 * the eight ObservableField registrations, so a new model or a replaced field is watched from that
 * pass on, and the flag mapping at the end of the class names each bit.
 */
package app.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

public class ActivitySubsistenceExpenseBindingImpl extends ActivitySubsistenceExpenseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only six ids are mapped here, to slots 12 to 17; the constructor also reads other slots,
        // which mapBindings fills without this table.
        sViewsWithIds.put(com.rallevel.calculator.R.id.price_one, 12);
        sViewsWithIds.put(com.rallevel.calculator.R.id.price_two, 13);
        sViewsWithIds.put(com.rallevel.calculator.R.id.price_three, 14);
        sViewsWithIds.put(com.rallevel.calculator.R.id.price_four, 15);
        sViewsWithIds.put(com.rallevel.calculator.R.id.price_five, 16);
        sViewsWithIds.put(com.rallevel.calculator.R.id.price_six, 17);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    /**
     * mboundView10 and mboundView7 receive the priceEight and priceSeven text in executeBindings;
     * the parent class has no public field for them, so only this class writes them.
     */
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView7;

    public ActivitySubsistenceExpenseBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the array size, one past slot 17, the highest slot used.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivitySubsistenceExpenseBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 local fields are the slots for the eight price observables, matching cases 0 to 7
        // in onFieldChange and the first argument of each updateRegistration call.
        super(bindingComponent, root, 8
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the tag on each view this class binds; every one except the root ScrollView is
        // written by executeBindings. setRootTag then associates this binding with the root.
        this.backButton.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.priceFour.setTag(null);
        this.priceThree.setTag(null);
        this.priceSix.setTag(null);
        this.priceTwo.setTag(null);
        this.itemLayoutSeven.setTag(null);
        this.itemLayoutEight.setTag(null);
        this.priceFive.setTag(null);
        this.priceOne.setTag(null);
        setRootTag(root);
        // Starts the first pass; until it runs, hasPendingBindings returns true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x400 is flag 10, and every mask tested in executeBindings includes it, so a
                // full invalidation rereads all eight prices and reattaches the listener.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Locked read of the flag word shared with the setters, the change handlers and
        // executeBindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Id 3 is taken as the view model and 2 as the click listener; other ids leave the binding
        // unchanged and return false. An object of the wrong type for either id throws
        // ClassCastException from the cast.
        boolean variableSet = true;
        if (3 == variableId) {
            setViewModel((app.model.ConverterViewModel) variable);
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
    public void setViewModel(@Nullable app.model.ConverterViewModel ViewModel) {
        // Sets flag 8 (0x100), which is in every price mask, so the next pass rereads all eight
        // fields from the new model and moves all eight registrations onto it; with a null model
        // every registration is removed and every price view gets null text.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        // Tells callbacks registered on this binding that property 3 changed, before the rebind is
        // requested.
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        // Sets flag 9 (0x200), which only the 0x600 mask tests, so a new listener is reattached to
        // the eight views without rereading any price.
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change from local slot 0 to 7 to the handler for the matching price; the slot
        // is the one passed to updateRegistration, for example priceThree uses slot 2. Returning
        // true lets the base class request a rebind, and an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangePriceOne((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangePriceTwo((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangePriceThree((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangePriceFour((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangePriceFive((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangePriceSix((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangePriceSeven((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangePriceEight((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangePriceOne(android.databinding.ObservableField<java.lang.String> PriceOne, int fieldId) {
        // fieldId 0 is what an ObservableField reports when its value is set; other ids are
        // ignored. Bit 0x1 alone makes the next pass run only the priceOne read and the priceOne
        // text update.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePriceTwo(android.databinding.ObservableField<java.lang.String> PriceTwo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePriceThree(android.databinding.ObservableField<java.lang.String> PriceThree, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePriceFour(android.databinding.ObservableField<java.lang.String> PriceFour, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePriceFive(android.databinding.ObservableField<java.lang.String> PriceFive, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePriceSix(android.databinding.ObservableField<java.lang.String> PriceSix, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 makes the next pass read priceSeven and write it to mboundView7.
     */
    private boolean onChangePriceSeven(android.databinding.ObservableField<java.lang.String> PriceSeven, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 makes the next pass write priceEight into mboundView10.
     */
    private boolean onChangePriceEight(android.databinding.ObservableField<java.lang.String> PriceEight, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and zeroes the flags under the lock before reading anything, so a change that
        // lands during this pass sets its bit again and is handled by a later pass instead of
        // being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model and listener are read once into locals, so the whole pass works from one pair
        // even if a setter runs meanwhile.
        app.model.ConverterViewModel viewModel = mViewModel;
        android.databinding.ObservableField<java.lang.String> viewModelPriceOne = null;
        android.databinding.ObservableField<java.lang.String> viewModelPriceTwo = null;
        android.databinding.ObservableField<java.lang.String> viewModelPriceSeven = null;
        android.databinding.ObservableField<java.lang.String> viewModelPriceFive = null;
        android.databinding.ObservableField<java.lang.String> viewModelPriceFour = null;
        android.databinding.ObservableField<java.lang.String> viewModelPriceSix = null;
        android.databinding.ObservableField<java.lang.String> viewModelPriceThree = null;
        java.lang.String viewModelPriceFourGetValue = null;
        java.lang.String viewModelPriceFiveGetValue = null;
        java.lang.String viewModelPriceOneGetValue = null;
        java.lang.String viewModelPriceEightGetValue = null;
        java.lang.String viewModelPriceSevenGetValue = null;
        java.lang.String viewModelPriceThreeGetValue = null;
        java.lang.String viewModelPriceTwoGetValue = null;
        java.lang.String viewModelPriceSixGetValue = null;
        android.view.View.OnClickListener clickListener = mClickListener;
        android.databinding.ObservableField<java.lang.String> viewModelPriceEight = null;

        // 0x5ff covers flags 0 to 8 and 10 but not 9, so a listener-only change (0x200) skips
        // every model read.
        if ((dirtyFlags & 0x5ffL) != 0) {

            // Each price block tests its own bit plus 0x100 (new model) and 0x400 (full
            // invalidation). For example a priceOne change sets 0x1: 0x1 & 0x501 is non-zero while
            // 0x1 & 0x502 is zero, so only this block runs.
            if ((dirtyFlags & 0x501L) != 0) {
                    // read viewModel.priceOne
                    if (viewModel != null) {
                        viewModelPriceOne = viewModel.priceOne;
                    }
                    // Registers this binding on the current priceOne object in slot 0, replacing
                    // any earlier registration; when the model or its field is null, null is
                    // passed and the registration is removed.
                    updateRegistration(0, viewModelPriceOne);
                    // read viewModel.priceOne.get()
                    if (viewModelPriceOne != null) {
                        // Stays null when the field object is null, so the view then receives null
                        // text.
                        viewModelPriceOneGetValue = viewModelPriceOne.get();
                    }
            }
            if ((dirtyFlags & 0x502L) != 0) {
                    // read viewModel.priceTwo
                    if (viewModel != null) {
                        viewModelPriceTwo = viewModel.priceTwo;
                    }
                    updateRegistration(1, viewModelPriceTwo);
                    // read viewModel.priceTwo.get()
                    if (viewModelPriceTwo != null) {
                        viewModelPriceTwoGetValue = viewModelPriceTwo.get();
                    }
            }
            if ((dirtyFlags & 0x504L) != 0) {
                    // read viewModel.priceThree
                    if (viewModel != null) {
                        viewModelPriceThree = viewModel.priceThree;
                    }
                    updateRegistration(2, viewModelPriceThree);
                    // read viewModel.priceThree.get()
                    if (viewModelPriceThree != null) {
                        viewModelPriceThreeGetValue = viewModelPriceThree.get();
                    }
            }
            if ((dirtyFlags & 0x508L) != 0) {
                    // read viewModel.priceFour
                    if (viewModel != null) {
                        viewModelPriceFour = viewModel.priceFour;
                    }
                    updateRegistration(3, viewModelPriceFour);
                    // read viewModel.priceFour.get()
                    if (viewModelPriceFour != null) {
                        viewModelPriceFourGetValue = viewModelPriceFour.get();
                    }
            }
            if ((dirtyFlags & 0x510L) != 0) {
                    // read viewModel.priceFive
                    if (viewModel != null) {
                        viewModelPriceFive = viewModel.priceFive;
                    }
                    updateRegistration(4, viewModelPriceFive);
                    // read viewModel.priceFive.get()
                    if (viewModelPriceFive != null) {
                        viewModelPriceFiveGetValue = viewModelPriceFive.get();
                    }
            }
            if ((dirtyFlags & 0x520L) != 0) {
                    // read viewModel.priceSix
                    if (viewModel != null) {
                        viewModelPriceSix = viewModel.priceSix;
                    }
                    updateRegistration(5, viewModelPriceSix);
                    // read viewModel.priceSix.get()
                    if (viewModelPriceSix != null) {
                        viewModelPriceSixGetValue = viewModelPriceSix.get();
                    }
            }
            if ((dirtyFlags & 0x540L) != 0) {
                    // read viewModel.priceSeven
                    if (viewModel != null) {
                        viewModelPriceSeven = viewModel.priceSeven;
                    }
                    updateRegistration(6, viewModelPriceSeven);
                    // read viewModel.priceSeven.get()
                    if (viewModelPriceSeven != null) {
                        viewModelPriceSevenGetValue = viewModelPriceSeven.get();
                    }
            }
            if ((dirtyFlags & 0x580L) != 0) {
                    // read viewModel.priceEight
                    if (viewModel != null) {
                        viewModelPriceEight = viewModel.priceEight;
                    }
                    updateRegistration(7, viewModelPriceEight);
                    // read viewModel.priceEight.get()
                    if (viewModelPriceEight != null) {
                        viewModelPriceEightGetValue = viewModelPriceEight.get();
                    }
            }
        }
        // Text writes use the same masks as the reads above, so a view is only touched when its
        // value was just reread.
        if ((dirtyFlags & 0x580L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, viewModelPriceEightGetValue);
        }
        if ((dirtyFlags & 0x540L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, viewModelPriceSevenGetValue);
        }
        if ((dirtyFlags & 0x600L) != 0) {
            // The same listener goes to these eight views; priceFive, mboundView7 and mboundView10
            // get no listener here.
            this.backButton.setOnClickListener(clickListener);
            this.priceFour.setOnClickListener(clickListener);
            this.priceThree.setOnClickListener(clickListener);
            this.priceSix.setOnClickListener(clickListener);
            this.priceTwo.setOnClickListener(clickListener);
            this.itemLayoutSeven.setOnClickListener(clickListener);
            this.itemLayoutEight.setOnClickListener(clickListener);
            this.priceOne.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x508L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.priceFour, viewModelPriceFourGetValue);
        }
        if ((dirtyFlags & 0x504L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.priceThree, viewModelPriceThreeGetValue);
        }
        if ((dirtyFlags & 0x520L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.priceSix, viewModelPriceSixGetValue);
        }
        if ((dirtyFlags & 0x502L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.priceTwo, viewModelPriceTwoGetValue);
        }
        if ((dirtyFlags & 0x510L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.priceFive, viewModelPriceFiveGetValue);
        }
        if ((dirtyFlags & 0x501L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.priceOne, viewModelPriceOneGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.priceOne
        flag 1 (0x2L): viewModel.priceTwo
        flag 2 (0x4L): viewModel.priceThree
        flag 3 (0x8L): viewModel.priceFour
        flag 4 (0x10L): viewModel.priceFive
        flag 5 (0x20L): viewModel.priceSix
        flag 6 (0x40L): viewModel.priceSeven
        flag 7 (0x80L): viewModel.priceEight
        flag 8 (0x100L): viewModel
        flag 9 (0x200L): clickListener
        flag 10 (0x400L): null
    flag mapping end*/
}

/*
 * Connects IncomeTaxAdditionalActivity to its layout. The constructor looks up the recycler view
 * and the total text by id, stores them in the activity's fields, and sends back and OK button
 * clicks to the activity's onClick through debouncing listeners. unbind undoes all of this once.
 */
package com.rallevel.calculator.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallevel.calculator.R;

public class IncomeTaxAdditionalActivity_ViewBinding implements Unbinder {
    private IncomeTaxAdditionalActivity target;

    private View view2131361942;
    private View view2131362805;

    @UiThread
    public IncomeTaxAdditionalActivity_ViewBinding(IncomeTaxAdditionalActivity target) {
        // With no root view given, the search starts from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IncomeTaxAdditionalActivity_ViewBinding(final IncomeTaxAdditionalActivity target, View source) {
        this.target = target;

        View view;
        // The view lookups are required: a missing id or a view of the wrong type fails here
        // instead of leaving the field null.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.totalPriceText = Utils.findRequiredViewAsType(source, R.id.total_price_text, "field 'totalPriceText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.back_bt, "method 'onClick'");
        // The button views are kept so that unbind can remove their listeners.
        view2131361942 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ok_bt, "method 'onClick'");
        view2131362805 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        IncomeTaxAdditionalActivity target = this.target;
        // target is cleared on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.totalPriceText = null;

        // Removing the listeners stops the buttons from holding a reference back to the activity.
        view2131361942.setOnClickListener(null);
        view2131361942 = null;
        view2131362805.setOnClickListener(null);
        view2131362805 = null;
    }
}

/*
 * Looks up tv_title as a TextView and assigns it to the activity's tvTitle field. Without a given
 * source view, the lookup runs in the activity's decor view. unbind nulls the field and the
 * target, and a second call throws IllegalStateException.
 */
package com.rallevel.calculator.lifeServices;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallevel.calculator.R;

public class TaxExchangeActivity_ViewBinding implements Unbinder {
    private TaxExchangeActivity target;

    @UiThread
    public TaxExchangeActivity_ViewBinding(TaxExchangeActivity target) {
        // The decor view covers the whole window, so the content set earlier in onCreate is
        // searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TaxExchangeActivity_ViewBinding(TaxExchangeActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        TaxExchangeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
    }
}

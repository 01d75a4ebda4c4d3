/*
 * Wires the two clickable views of a UnitConversionActivity to its onClick through Butter Knife's
 * debouncing listener, and undoes that wiring in unbind. The constructor must run after the
 * activity's layout is set, because each view is looked up by id and a missing one fails at bind
 * time. unbind may run only once.
 */
package com.rallevel.calculator.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallevel.calculator.R;

public class UnitConversionActivity_ViewBinding implements Unbinder {
  private UnitConversionActivity target;

  private View conversionReturnView;

  private View customButtonView;

  @UiThread
  public UnitConversionActivity_ViewBinding(UnitConversionActivity target) {
    // Searching from the decor view lets any view in the activity's window be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnitConversionActivity_ViewBinding(final UnitConversionActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.conversion_return, "method 'onClick'");
    conversionReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.custom_bt, "method 'onClick'");
    customButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners before dropping the views stops those views from keeping the activity
    // reachable, since each listener captures target.
    conversionReturnView.setOnClickListener(null);
    conversionReturnView = null;
    customButtonView.setOnClickListener(null);
    customButtonView = null;
  }
}

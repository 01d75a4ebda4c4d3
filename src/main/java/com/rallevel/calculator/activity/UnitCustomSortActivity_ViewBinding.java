/*
 * Injects the RecyclerView field of a UnitCustomSortActivity and routes taps on its return and
 * save views to onClick through Butter Knife's debouncing listener. unbind reverses both and may
 * run only once. Binding needs all three views in the layout, and the recycler must be a
 * RecyclerView, or the lookups fail at bind time.
 */
package com.rallevel.calculator.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallevel.calculator.R;

public class UnitCustomSortActivity_ViewBinding implements Unbinder {
  private UnitCustomSortActivity target;

  private View conversionReturnView;

  private View saveButtonView;

  @UiThread
  public UnitCustomSortActivity_ViewBinding(UnitCustomSortActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnitCustomSortActivity_ViewBinding(final UnitCustomSortActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.conversion_return, "method 'onClick'");
    conversionReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_bt, "method 'onClick'");
    saveButtonView = view;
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
    // The local copy lets the field be cleared first, so a second call hits the already-cleared
    // check while this call can still null the activity's field.
    UnitCustomSortActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    conversionReturnView.setOnClickListener(null);
    conversionReturnView = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
  }
}

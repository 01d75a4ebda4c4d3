/*
 * Connects the back_bt view of a HouseLoanRateActivity to its OnClick method and later removes
 * that connection. The constructor keeps the found view so unbind can clear its listener. unbind
 * nulls target first and throws if it is called again.
 */
package com.rallevel.calculator.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallevel.calculator.R;

public class HouseLoanRateActivity_ViewBinding implements Unbinder {
  private HouseLoanRateActivity target;

  private View backButtonView;

  @UiThread
  public HouseLoanRateActivity_ViewBinding(HouseLoanRateActivity target) {
    // Searches from the window's decor view, so it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HouseLoanRateActivity_ViewBinding(final HouseLoanRateActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_bt, "method 'OnClick'");
    backButtonView = view;
    // The listener captures target, which is why unbind must detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HouseLoanRateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}

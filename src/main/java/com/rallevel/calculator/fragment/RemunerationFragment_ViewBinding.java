/*
 * Connects RemunerationFragment's annotated fields and click handler to its layout. The
 * constructor looks up each view by id with its expected type and puts a debouncing listener on
 * btn_calc that forwards clicks to OnClick. unbind nulls every field and detaches that listener.
 */
package com.rallevel.calculator.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallevel.calculator.R;

public class RemunerationFragment_ViewBinding implements Unbinder {
  private RemunerationFragment target;

  /**
   * Kept so that unbind can remove the click listener installed here.
   */
  private View calcButton;

  @UiThread
  public RemunerationFragment_ViewBinding(final RemunerationFragment target, View source) {
    this.target = target;

    View view;
    target.et_gross_pay = Utils.findRequiredViewAsType(source, R.id.et_gross_pay, "field 'et_gross_pay'", EditText.class);
    target.tv_hand_wages = Utils.findRequiredViewAsType(source, R.id.tv_hand_wages, "field 'tv_hand_wages'", TextView.class);
    target.tv_income_tax = Utils.findRequiredViewAsType(source, R.id.tv_income_tax, "field 'tv_income_tax'", TextView.class);
    target.tv_wages = Utils.findRequiredViewAsType(source, R.id.tv_wages, "field 'tv_wages'", TextView.class);
    target.resultLayout = Utils.findRequiredViewAsType(source, R.id.result_layout, "field 'resultLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_calc, "method 'OnClick'");
    calcButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RemunerationFragment target = this.target;
    // A second call to unbind throws, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_gross_pay = null;
    target.tv_hand_wages = null;
    target.tv_income_tax = null;
    target.tv_wages = null;
    target.resultLayout = null;

    calcButton.setOnClickListener(null);
    calcButton = null;
  }
}

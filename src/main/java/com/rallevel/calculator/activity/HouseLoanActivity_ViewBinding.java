/*
 * Wires a HouseLoanActivity to its layout. The constructor looks up each view by id under a root
 * view, stores it in the activity's fields, and sends clicks from seven views to the activity's
 * OnClick method. Views that carry a click listener are also kept here, so unbind can detach those
 * listeners and then null both the activity's fields and its own. unbind is meant to be called
 * once after binding; a second call throws.
 */
package com.rallevel.calculator.activity;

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

public class HouseLoanActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private HouseLoanActivity target;

  /**
   * Kept only so unbind can remove the click listener; the same holds for the six other View
   * fields below.
   */
  private View rbLprView;

  private View rbNormalView;

  private View rbLprAddView;

  private View rbReduceView;

  private View mortgageNumberView;

  private View mortgageArrowView;

  private View rateTextView;

  @UiThread
  public HouseLoanActivity_ViewBinding(HouseLoanActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole window.
    // The content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HouseLoanActivity_ViewBinding(final HouseLoanActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the handler, so ButterKnife's error for a missing
    // or mistyped view says what needed it.
    view = Utils.findRequiredView(source, R.id.rb_lpr, "field 'rbLpr' and method 'OnClick'");
    target.rbLpr = Utils.castView(view, R.id.rb_lpr, "field 'rbLpr'", TextView.class);
    rbLprView = view;
    // Every listener here passes the clicked view to target.OnClick, so that one method has to
    // tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_normal, "field 'rbNormal' and method 'OnClick'");
    target.rbNormal = Utils.castView(view, R.id.rb_normal, "field 'rbNormal'", TextView.class);
    rbNormalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Views with no click handler are found and cast in one step and are not kept here, because
    // unbind only has to null the activity's field.
    target.rateLayout = Utils.findRequiredViewAsType(source, R.id.rate_layout, "field 'rateLayout'", LinearLayout.class);
    target.lprLayout = Utils.findRequiredViewAsType(source, R.id.ll_lpr, "field 'lprLayout'", LinearLayout.class);
    target.normalLayout = Utils.findRequiredViewAsType(source, R.id.ll_normal, "field 'normalLayout'", LinearLayout.class);
    target.etLprRate = Utils.findRequiredViewAsType(source, R.id.et_lpr_rate, "field 'etLprRate'", EditText.class);
    target.etLprPoint = Utils.findRequiredViewAsType(source, R.id.et_lpr_point, "field 'etLprPoint'", EditText.class);
    target.etNormalRate = Utils.findRequiredViewAsType(source, R.id.et_normal_rate, "field 'etNormalRate'", EditText.class);
    target.etNormalRateMultiple = Utils.findRequiredViewAsType(source, R.id.et_normal_rate_multiple, "field 'etNormalRateMultiple'", EditText.class);
    target.gjjRateLayout = Utils.findRequiredViewAsType(source, R.id.gjj_rate_layout, "field 'gjjRateLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rb_lpr_add, "field 'rbLprAdd' and method 'OnClick'");
    target.rbLprAdd = Utils.castView(view, R.id.rb_lpr_add, "field 'rbLprAdd'", TextView.class);
    rbLprAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_reduce, "field 'rbReduce' and method 'OnClick'");
    target.rbReduce = Utils.castView(view, R.id.rb_reduce, "field 'rbReduce'", TextView.class);
    rbReduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.business_loan = Utils.findRequiredViewAsType(source, R.id.business_loan, "field 'businessLoan'", EditText.class);
    target.fund_loan = Utils.findRequiredViewAsType(source, R.id.fund_loan, "field 'fundLoan'", EditText.class);
    target.fund_tax = Utils.findRequiredViewAsType(source, R.id.fund_tax, "field 'fundTax'", EditText.class);
    // The next three views only get a click handler and set no activity field, so the View field
    // kept here is the only reference unbind can use.
    view = Utils.findRequiredView(source, R.id.mortgage_number, "method 'OnClick'");
    mortgageNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mortgage_arrow, "method 'OnClick'");
    mortgageArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rate_text, "method 'OnClick'");
    rateTextView = view;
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
    HouseLoanActivity target = this.target;
    // Reading target before clearing it makes a second unbind fail with a clear message instead of
    // a NullPointerException on the already-nulled listener fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbLpr = null;
    target.rbNormal = null;
    target.rateLayout = null;
    target.lprLayout = null;
    target.normalLayout = null;
    target.etLprRate = null;
    target.etLprPoint = null;
    target.etNormalRate = null;
    target.etNormalRateMultiple = null;
    target.gjjRateLayout = null;
    target.rbLprAdd = null;
    target.rbReduce = null;
    target.business_loan = null;
    target.fund_loan = null;
    target.fund_tax = null;

    // Each anonymous listener holds target, so detaching them stops the views from keeping the
    // activity reachable.
    rbLprView.setOnClickListener(null);
    rbLprView = null;
    rbNormalView.setOnClickListener(null);
    rbNormalView = null;
    rbLprAddView.setOnClickListener(null);
    rbLprAddView = null;
    rbReduceView.setOnClickListener(null);
    rbReduceView = null;
    mortgageNumberView.setOnClickListener(null);
    mortgageNumberView = null;
    mortgageArrowView.setOnClickListener(null);
    mortgageArrowView = null;
    rateTextView.setOnClickListener(null);
    rateTextView = null;
  }
}

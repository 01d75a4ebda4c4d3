/*
 * Connects DateActivity's bound fields and click handler to the views under a given root, and
 * clears them again on unbind. The constructor looks up each view by id and fails with an error
 * naming the field when a required view is missing. It keeps the return view so its listener can
 * be removed later.
 */
package com.rallevel.calculator.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallevel.calculator.R;
import com.rallevel.calculator.tablayout.SlidingTabLayout;

public class DateActivity_ViewBinding implements Unbinder {
  private DateActivity target;

  /**
   * Holds the return view so unbind can remove its click listener.
   */
  private View view2131362215;

  @UiThread
  public DateActivity_ViewBinding(DateActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DateActivity_ViewBinding(final DateActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.conversion_return, "field 'conversionReturn' and method 'onViewClicked'");
    target.conversionReturn = Utils.castView(view, R.id.conversion_return, "field 'conversionReturn'", ImageView.class);
    view2131362215 = view;
    // DebouncingOnClickListener forwards a tap to onViewClicked and ignores rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.custom_bt = Utils.findRequiredViewAsType(source, R.id.custom_bt, "field 'custom_bt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DateActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.conversionReturn = null;
    target.tvTitle = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.custom_bt = null;

    view2131362215.setOnClickListener(null);
    view2131362215 = null;
  }
}

/*
 * Connects SignRewardVideoDialog's annotated fields and click method to its layout, in the
 * ButterKnife binding pattern. The constructor looks up four required views by id and routes taps
 * on the two sign buttons to target.onClick through debouncing listeners. unbind reverses each of
 * those steps.
 */
package com.rallevel.calculator;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SignRewardVideoDialog_ViewBinding implements Unbinder {
  private SignRewardVideoDialog target;

  private View normalSignView;

  private View videoSignView;

  @UiThread
  public SignRewardVideoDialog_ViewBinding(SignRewardVideoDialog target) {
    // Uses the activity's decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignRewardVideoDialog_ViewBinding(final SignRewardVideoDialog target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has another type, and names the
    // field in its message.
    target.descText = Utils.findRequiredViewAsType(source, R.id.desc_text, "field 'descText'", TextView.class);
    target.descText1 = Utils.findRequiredViewAsType(source, R.id.desc_text1, "field 'descText1'", TextView.class);
    target.descText2 = Utils.findRequiredViewAsType(source, R.id.desc_text_num, "field 'descText2'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
    View view;
    // Both buttons share one handler, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.normal_sign, "method 'onClick'");
    normalSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_sign, "method 'onClick'");
    videoSignView = view;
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
    SignRewardVideoDialog target = this.target;
    // A second unbind call fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.descText = null;
    target.descText1 = null;
    target.descText2 = null;
    target.layout = null;

    // Dropping the listeners and view references lets the activity's views be released after
    // unbinding.
    normalSignView.setOnClickListener(null);
    normalSignView = null;
    videoSignView.setOnClickListener(null);
    videoSignView = null;
  }
}

/*
 * Wires the ad settings screen's views to its activity: it finds the switch image and the back
 * button under a root view, stores the switch in the activity's field, and sends clicks on both to
 * the activity's onClick through debouncing listeners. Both views are kept in fields so that
 * unbind can detach their listeners later. unbind clears everything and may run only once per
 * binding.
 */
package com.rallevel.calculator.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallevel.calculator.R;

public class AdSettingActivity_ViewBinding implements Unbinder {
  private AdSettingActivity target;

  private View view2131362841;

  private View view2131361887;

  @UiThread
  public AdSettingActivity_ViewBinding(AdSettingActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set or the required view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdSettingActivity_ViewBinding(final AdSettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.switch_btn, "field 'switchBtn' and method 'onClick'");
    target.switchBtn = Utils.castView(view, R.id.switch_btn, "field 'switchBtn'", ImageView.class);
    view2131362841 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_bt, "method 'onClick'");
    view2131361887 = view;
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
    AdSettingActivity target = this.target;
    // Clearing target first makes a second unbind throw here instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchBtn = null;

    view2131362841.setOnClickListener(null);
    view2131362841 = null;
    view2131361887.setOnClickListener(null);
    view2131361887 = null;
  }
}

/*
 * Finds MainActivity's radio group and four tab buttons in a view tree, assigns them to the
 * activity's fields, and sets those fields back to null on unbind. Each lookup goes through
 * Utils.findRequiredViewAsType, which fails when the id is absent or the view has another type. An
 * instance can be unbound only once.
 */
package com.rallevel.calculator;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the source, so the activity's content view must be set
    // before this is constructed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.tabSimple = Utils.findRequiredViewAsType(source, R.id.tab_simple, "field 'tabSimple'", RadioButton.class);
    target.tabAdvanced = Utils.findRequiredViewAsType(source, R.id.tab_advanced, "field 'tabAdvanced'", RadioButton.class);
    target.tabRecord = Utils.findRequiredViewAsType(source, R.id.tab_record, "field 'tabRecord'", RadioButton.class);
    target.tabSetting = Utils.findRequiredViewAsType(source, R.id.tab_setting, "field 'tabSetting'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws rather than clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;
    target.tabSimple = null;
    target.tabAdvanced = null;
    target.tabRecord = null;
    target.tabSetting = null;
  }
}

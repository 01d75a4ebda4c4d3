/*
 * Looks up the result screen's TextView fields and its back button under a root view, and assigns
 * the text views to the activity's fields. Clicks on the back button are routed to the activity's
 * OnClick through a debouncing listener. unbind reverses all of this once. Because every lookup is
 * required, an id that is missing from the layout, or a view of another type, makes construction
 * fail rather than leaving a field null.
 */
package com.rallevel.calculator.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallevel.calculator.R;

public class IncomeTaxResultActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; once it is null the bindings count as cleared, and unbind checks exactly
   * this.
   */
  private IncomeTaxResultActivity activity;

  /**
   * Kept only so that unbind can detach the click listener it installs.
   */
  private View backButton;

  /**
   * Searches from the window's decor view, so the activity must have set its content view before
   * this runs or the required lookups fail.
   */
  @UiThread
  public IncomeTaxResultActivity_ViewBinding(IncomeTaxResultActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  /**
   * Every id is searched for under source, and the quoted description names the field or method in
   * the error raised when a required view is absent.
   */
  @UiThread
  public IncomeTaxResultActivity_ViewBinding(final IncomeTaxResultActivity activity,
      View source) {
    this.activity = activity;

    activity.tv_hand_wages =
        Utils.findRequiredViewAsType(source, R.id.tv_hand_wages, "field 'tv_hand_wages'",
            TextView.class);
    activity.tv_wages =
        Utils.findRequiredViewAsType(source, R.id.tv_wages, "field 'tv_wages'", TextView.class);
    activity.tv_social_money = Utils.findRequiredViewAsType(source, R.id.tv_social_money,
        "field 'tv_social_money'", TextView.class);
    activity.tv_gjj_money =
        Utils.findRequiredViewAsType(source, R.id.tv_gjj_money, "field 'tv_gjj_money'",
            TextView.class);
    activity.tv_income_tax =
        Utils.findRequiredViewAsType(source, R.id.tv_income_tax, "field 'tv_income_tax'",
            TextView.class);
    activity.tv_personal_total_pay =
        Utils.findRequiredViewAsType(source, R.id.tv_personal_total_pay,
            "field 'tv_personal_total_pay'", TextView.class);
    activity.tv_unit_total_pay =
        Utils.findRequiredViewAsType(source, R.id.tv_unit_total_pay, "field 'tv_unit_total_pay'",
            TextView.class);
    activity.tv_personal_yanglao =
        Utils.findRequiredViewAsType(source, R.id.tv_personal_yanglao, "field 'tv_personal_yanglao'",
            TextView.class);
    activity.tv_unit_yanglao =
        Utils.findRequiredViewAsType(source, R.id.tv_unit_yanglao, "field 'tv_unit_yanglao'",
            TextView.class);
    activity.tv_personal_yiliao =
        Utils.findRequiredViewAsType(source, R.id.tv_personal_yiliao, "field 'tv_personal_yiliao'",
            TextView.class);
    activity.tv_unit_yiliao =
        Utils.findRequiredViewAsType(source, R.id.tv_unit_yiliao, "field 'tv_unit_yiliao'",
            TextView.class);
    activity.tv_personal_shiye =
        Utils.findRequiredViewAsType(source, R.id.tv_personal_shiye, "field 'tv_personal_shiye'",
            TextView.class);
    activity.tv_unit_shiye =
        Utils.findRequiredViewAsType(source, R.id.tv_unit_shiye, "field 'tv_unit_shiye'",
            TextView.class);
    activity.tv_personal_gongshang =
        Utils.findRequiredViewAsType(source, R.id.tv_personal_gongshang,
            "field 'tv_personal_gongshang'", TextView.class);
    activity.tv_unit_gongshang =
        Utils.findRequiredViewAsType(source, R.id.tv_unit_gongshang, "field 'tv_unit_gongshang'",
            TextView.class);
    activity.tv_personal_shengyu =
        Utils.findRequiredViewAsType(source, R.id.tv_personal_shengyu, "field 'tv_personal_shengyu'",
            TextView.class);
    activity.tv_unit_shengyu =
        Utils.findRequiredViewAsType(source, R.id.tv_unit_shengyu, "field 'tv_unit_shengyu'",
            TextView.class);
    activity.tv_personal_gjj =
        Utils.findRequiredViewAsType(source, R.id.tv_personal_gjj, "field 'tv_personal_gjj'",
            TextView.class);
    activity.tv_unit_gjj =
        Utils.findRequiredViewAsType(source, R.id.tv_unit_gjj, "field 'tv_unit_gjj'", TextView.class);
    // The back button is bound as a plain View because only its click is needed, not a typed
    // field.
    View view;
    view = Utils.findRequiredView(source, R.id.back_bt, "method 'OnClick'");
    backButton = view;
    // The debouncing listener drops repeat clicks that arrive before the first has been handled,
    // so a quick double tap calls OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Uses the final constructor parameter, not the field, so the call does not depend on the
        // field, which unbind sets to null.
        activity.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and then cleared before the views are released, so a second
    // unbind finds null and throws instead of touching stale views.
    IncomeTaxResultActivity target = activity;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    activity = null;

    // Nulling each view field drops the activity's references to the layout.
    target.tv_hand_wages = null;
    target.tv_wages = null;
    target.tv_social_money = null;
    target.tv_gjj_money = null;
    target.tv_income_tax = null;
    target.tv_personal_total_pay = null;
    target.tv_unit_total_pay = null;
    target.tv_personal_yanglao = null;
    target.tv_unit_yanglao = null;
    target.tv_personal_yiliao = null;
    target.tv_unit_yiliao = null;
    target.tv_personal_shiye = null;
    target.tv_unit_shiye = null;
    target.tv_personal_gongshang = null;
    target.tv_unit_gongshang = null;
    target.tv_personal_shengyu = null;
    target.tv_unit_shengyu = null;
    target.tv_personal_gjj = null;
    target.tv_unit_gjj = null;

    // Detaching the listener stops the button from holding the anonymous listener, which still
    // references the activity.
    backButton.setOnClickListener(null);
    backButton = null;
  }
}

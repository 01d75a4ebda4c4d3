/*
 * Connects NewSettingActivity to its layout. The constructor finds each required view by id,
 * stores three of them in the activity's fields, and gives nine clickable views a debouncing
 * listener that forwards to the activity's onClick. References to those views are kept so unbind
 * can detach the listeners and clear the activity's fields, and unbind may run only once.
 */
package com.rallevel.calculator.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallevel.calculator.R;

public class NewSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as released.
   */
  private NewSettingActivity target;

  /**
   * These references are kept only so unbind can remove the click listener from each view.
   */
  private View btnReturnView;
  private View settingFeedbackView;
  private View btnShakeView;
  private View btnThousandthView;
  private View btnVoiceView;
  private View scienceDefaultView;
  private View clearSwitchView;
  private View clearTextIconView;
  private View gameSwitchView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set.
   */
  @UiThread
  public NewSettingActivity_ViewBinding(NewSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewSettingActivity_ViewBinding(final NewSettingActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw if the id is missing or the view has the wrong type; the
    // quoted text names the field or method in that error.
    target.gameLayout = Utils.findRequiredViewAsType(source, R.id.game_layout, "field 'gameLayout'", RelativeLayout.class);
    target.gameLine = Utils.findRequiredViewAsType(source, R.id.game_line, "field 'gameLine'", FrameLayout.class);
    // game_switch is both a field and a click target, so it is found once and then cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.game_switch, "field 'gameSwitch' and method 'onClick'");
    target.gameSwitch = Utils.castView(view, R.id.game_switch, "field 'gameSwitch'", ImageView.class);
    gameSwitchView = view;
    // The debouncing listener drops further clicks, on any debounced view, until the re-enable it
    // posts to the main thread has run, so a fast double tap is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_return, "method 'onClick'");
    btnReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_feedback, "method 'onClick'");
    settingFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_voice, "method 'onClick'");
    btnVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_shake, "method 'onClick'");
    btnShakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.science_default, "method 'onClick'");
    scienceDefaultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_thousandth, "method 'onClick'");
    btnThousandthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_switch, "method 'onClick'");
    clearSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_text_icon, "method 'onClick'");
    clearTextIconView = view;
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
    NewSettingActivity target = this.target;
    // A second call fails at once instead of clearing already cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else so the check above rejects any later call.
    this.target = null;

    target.gameLayout = null;
    target.gameLine = null;
    target.gameSwitch = null;

    // Listeners are removed so the views no longer hold references that lead back to the activity.
    gameSwitchView.setOnClickListener(null);
    gameSwitchView = null;
    btnReturnView.setOnClickListener(null);
    btnReturnView = null;
    settingFeedbackView.setOnClickListener(null);
    settingFeedbackView = null;
    btnVoiceView.setOnClickListener(null);
    btnVoiceView = null;
    btnShakeView.setOnClickListener(null);
    btnShakeView = null;
    scienceDefaultView.setOnClickListener(null);
    scienceDefaultView = null;
    btnThousandthView.setOnClickListener(null);
    btnThousandthView = null;
    clearSwitchView.setOnClickListener(null);
    clearSwitchView = null;
    clearTextIconView.setOnClickListener(null);
    clearTextIconView = null;
  }
}

/*
 * Connects TaskActivity's annotated fields and click handler to the views under a given root view.
 * The constructor looks up each required view, casts it to the field's type and stores it on the
 * activity. It gives the five clickable views debounced listeners that all call
 * TaskActivity.onClick, which switches on the view id. Those five views are also kept here so
 * unbind can detach their listeners after clearing the activity's fields.
 */
package com.rallevel.calculator.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallevel.calculator.R;

public class TaskActivity_ViewBinding implements Unbinder {
  private TaskActivity target;

  private View viewBack;

  private View viewExchangeLayout;

  private View viewDetailedLayout;

  private View viewShareFriend;

  private View viewScoreRule;

  @UiThread
  public TaskActivity_ViewBinding(TaskActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskActivity_ViewBinding(final TaskActivity target, View source) {
    this.target = target;

    View view;
    target.taskView = Utils.findRequiredViewAsType(source, R.id.task_view, "field 'taskView'", TaskView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.score_text1 = Utils.findRequiredViewAsType(source, R.id.score_text1, "field 'score_text1'", TextView.class);
    // score_rule and share_friend each serve as both a field and an onClick source, so one lookup
    // covers both and the view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.score_rule, "field 'scoreRule' and method 'onClick'");
    target.scoreRule = Utils.castView(view, R.id.score_rule, "field 'scoreRule'", TextView.class);
    viewScoreRule = view;
    // DebouncingOnClickListener drops clicks that arrive right after an accepted one, so a quick
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_friend, "field 'shareFriend' and method 'onClick'");
    target.shareFriend = Utils.castView(view, R.id.share_friend, "field 'shareFriend'", ImageView.class);
    viewShareFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.scoreLevelBg = Utils.findRequiredViewAsType(source, R.id.score_level, "field 'scoreLevelBg'", RelativeLayout.class);
    target.scoreTip = Utils.findRequiredViewAsType(source, R.id.score_text_tip, "field 'scoreTip'", TextView.class);
    // These three views get only a listener and no activity field, so the local references stored
    // below are the only way unbind can reach them.
    view = Utils.findRequiredView(source, R.id.back_bt, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.detailed_layout, "method 'onClick'");
    viewDetailedLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.exchange_layout, "method 'onClick'");
    viewExchangeLayout = view;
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
    TaskActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.taskView = null;
    target.name = null;
    target.score_text1 = null;
    target.scoreRule = null;
    target.shareFriend = null;
    target.scoreLevelBg = null;
    target.scoreTip = null;

    // Removing the listeners stops these views from keeping the activity reachable through the
    // anonymous listeners.
    viewScoreRule.setOnClickListener(null);
    viewScoreRule = null;
    viewShareFriend.setOnClickListener(null);
    viewShareFriend = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewDetailedLayout.setOnClickListener(null);
    viewDetailedLayout = null;
    viewExchangeLayout.setOnClickListener(null);
    viewExchangeLayout = null;
  }
}

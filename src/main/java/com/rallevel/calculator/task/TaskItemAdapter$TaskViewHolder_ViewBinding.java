/*
 * Fills a TaskViewHolder's six view fields from its row view and clears them again on unbind.
 */
package com.rallevel.calculator.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallevel.calculator.R;

public class TaskItemAdapter$TaskViewHolder_ViewBinding implements Unbinder {
  private TaskItemAdapter.TaskViewHolder holder;

  @UiThread
  public TaskItemAdapter$TaskViewHolder_ViewBinding(TaskItemAdapter.TaskViewHolder holder,
      View source) {
    this.holder = holder;

    // Each lookup is required, so a row layout missing any of these ids fails here instead of
    // later, when the field is first used.
    holder.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    holder.des = Utils.findRequiredViewAsType(source, R.id.des, "field 'des'", TextView.class);
    holder.score = Utils.findRequiredViewAsType(source, R.id.score, "field 'score'", TextView.class);
    holder.gotoSignIn = Utils.findRequiredViewAsType(source, R.id.sign_in, "field 'gotoSignIn'", TextView.class);
    holder.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    holder.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskItemAdapter.TaskViewHolder holder = this.holder;
    // Clearing holder first makes a second unbind throw instead of nulling the fields twice.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.title = null;
    holder.des = null;
    holder.score = null;
    holder.gotoSignIn = null;
    holder.icon = null;
    holder.line = null;
  }
}

/*
 * Sets TaskView's recycler view field from a given view by its id and sets it back to null on
 * unbind. A second unbind throws, because the first one clears the target.
 */
package com.rallevel.calculator.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallevel.calculator.R;

public class TaskView_ViewBinding implements Unbinder {
  private TaskView target;

  @UiThread
  public TaskView_ViewBinding(TaskView target) {
    this(target, target);
  }

  @UiThread
  public TaskView_ViewBinding(TaskView target, View source) {
    this.target = target;

    // Throws if the source has no view with this id or that view is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.task_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}

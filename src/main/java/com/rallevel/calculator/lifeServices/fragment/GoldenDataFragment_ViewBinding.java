/*
 * Links the fragment's two view fields to views in its inflated layout and detaches them again.
 * unbind nulls both fields and its own target, so a second call throws.
 */
package com.rallevel.calculator.lifeServices.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallevel.calculator.R;
import com.rallevel.calculator.lifeServices.view.HRecyclerView;

public class GoldenDataFragment_ViewBinding implements Unbinder {
  private GoldenDataFragment target;

  @UiThread
  public GoldenDataFragment_ViewBinding(GoldenDataFragment target, View source) {
    this.target = target;

    // Each view is looked up by id as a required view of the given type; a missing id or a wrong
    // type fails here, and the text argument names the field in the error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_hrecyclerview, "field 'mRecyclerView'", HRecyclerView.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'noDataLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoldenDataFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.noDataLayout = null;
  }
}

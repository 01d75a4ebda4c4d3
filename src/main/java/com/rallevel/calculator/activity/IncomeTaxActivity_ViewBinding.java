/*
 * Connects IncomeTaxActivity to its views: the constructor finds the pager, the radio group, three
 * radio buttons and the indicator by id, assigns them to the activity's fields, and routes back_bt
 * clicks to target.onClick. The one-argument form uses the window's decor view, so the content
 * view must already be set, as IncomeTaxActivity.onCreate does before calling ButterKnife.bind.
 * unbind undoes all of this, once.
 */
package com.rallevel.calculator.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallevel.calculator.R;
import com.rallevel.calculator.view.NoScrollViewPager;
import com.rallevel.calculator.view.magicindicator.MagicIndicator;

public class IncomeTaxActivity_ViewBinding implements Unbinder {
	private IncomeTaxActivity target;

	private View viewBackBt;

	@UiThread
	public IncomeTaxActivity_ViewBinding(IncomeTaxActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public IncomeTaxActivity_ViewBinding(final IncomeTaxActivity target, View source) {
		this.target = target;

		View view;
		// A missing id, or a view of the wrong type, makes the lookup fail with an error naming
		// the field.
		target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NoScrollViewPager.class);
		target.groupType = Utils.findRequiredViewAsType(source, R.id.group_type, "field 'groupType'", RadioGroup.class);
		target.fiveRisks = Utils.findRequiredViewAsType(source, R.id.five_risks, "field 'fiveRisks'", RadioButton.class);
		target.yearEndBonus = Utils.findRequiredViewAsType(source, R.id.year_end_bonus, "field 'yearEndBonus'", RadioButton.class);
		target.remuneration = Utils.findRequiredViewAsType(source, R.id.remuneration, "field 'remuneration'", RadioButton.class);
		target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
		view = Utils.findRequiredView(source, R.id.back_bt, "method 'onClick'");
		viewBackBt = view;
		// The listener is debounced, so a quick double tap calls onClick once.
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
		IncomeTaxActivity target = this.target;
		// A second unbind throws, because the first one set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.viewPager = null;
		target.groupType = null;
		target.fiveRisks = null;
		target.yearEndBonus = null;
		target.remuneration = null;
		target.magicIndicator = null;

		// Removing the listener drops its reference to the activity.
		viewBackBt.setOnClickListener(null);
		viewBackBt = null;
	}
}

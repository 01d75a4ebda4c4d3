/*
 * Wires an IncomeCustomTaxActivity to its layout: the constructors look up sixteen EditText views
 * and two buttons by resource id and store them in the activity's fields, and unbind later clears
 * them. The one-argument constructor searches the window's decor view, so it must run after the
 * activity's content view is set. Both buttons send clicks to the same target.OnClick, which has
 * to tell them apart by view id. unbind may run only once per binding, and a second call throws.
 */
package com.rallevel.calculator.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallevel.calculator.R;

public class IncomeCustomTaxActivity_ViewBinding implements Unbinder {
	/**
	 * Held only until unbind; once it is null, the binding counts as cleared.
	 */
	private IncomeCustomTaxActivity target;

	/**
	 * Button views are kept so that unbind can detach their click listeners.
	 */
	private View viewBackBt;

	private View viewSaveBt;

	@UiThread
	public IncomeCustomTaxActivity_ViewBinding(IncomeCustomTaxActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public IncomeCustomTaxActivity_ViewBinding(final IncomeCustomTaxActivity target, View source) {
		this.target = target;

		View view;
		// Each lookup fails with an error naming the field if the id is missing from source or the
		// view is not an EditText, so a layout that lacks any of these ids cannot bind.
		target.et_personal_yanglao = Utils.findRequiredViewAsType(source, R.id.et_personal_yanglao, "field 'et_personal_yanglao'", EditText.class);
		target.et_unit_yanglao = Utils.findRequiredViewAsType(source, R.id.et_unit_yanglao, "field 'et_unit_yanglao'", EditText.class);
		target.et_personal_yiliao = Utils.findRequiredViewAsType(source, R.id.et_personal_yiliao, "field 'et_personal_yiliao'", EditText.class);
		target.et_unit_yiliao = Utils.findRequiredViewAsType(source, R.id.et_unit_yiliao, "field 'et_unit_yiliao'", EditText.class);
		target.et_personal_shiye = Utils.findRequiredViewAsType(source, R.id.et_personal_shiye, "field 'et_personal_shiye'", EditText.class);
		target.et_unit_shiye = Utils.findRequiredViewAsType(source, R.id.et_unit_shiye, "field 'et_unit_shiye'", EditText.class);
		target.et_personal_gongshang = Utils.findRequiredViewAsType(source, R.id.et_personal_gongshang, "field 'et_personal_gongshang'", EditText.class);
		target.et_unit_gongshang = Utils.findRequiredViewAsType(source, R.id.et_unit_gongshang, "field 'et_unit_gongshang'", EditText.class);
		target.et_personal_shengyu = Utils.findRequiredViewAsType(source, R.id.et_personal_shengyu, "field 'et_personal_shengyu'", EditText.class);
		target.et_unit_shengyu = Utils.findRequiredViewAsType(source, R.id.et_unit_shengyu, "field 'et_unit_shengyu'", EditText.class);
		target.et_personal_gongjijin = Utils.findRequiredViewAsType(source, R.id.et_personal_gongjijin, "field 'et_personal_gongjijin'", EditText.class);
		target.et_unit_gongjijin = Utils.findRequiredViewAsType(source, R.id.et_unit_gongjijin, "field 'et_unit_gongjijin'", EditText.class);
		target.social_security_min_base = Utils.findRequiredViewAsType(source, R.id.social_security_min_base, "field 'social_security_min_base'", EditText.class);
		target.social_security_max_base = Utils.findRequiredViewAsType(source, R.id.social_security_max_base, "field 'social_security_max_base'", EditText.class);
		target.accumulation_fund_min_base = Utils.findRequiredViewAsType(source, R.id.accumulation_fund_min_base, "field 'accumulation_fund_min_base'", EditText.class);
		target.accumulation_fund_max_base = Utils.findRequiredViewAsType(source, R.id.accumulation_fund_max_base, "field 'accumulation_fund_max_base'", EditText.class);
		// Only the view is required here; the description names the method because the click
		// listener is what depends on this view.
		view = Utils.findRequiredView(source, R.id.back_bt, "method 'OnClick'");
		viewBackBt = view;
		// The debouncing listener drops clicks that arrive in quick succession, so a fast double
		// tap on back or save reaches OnClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.OnClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.save_bt, "method 'OnClick'");
		viewSaveBt = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.OnClick(v);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		IncomeCustomTaxActivity target = this.target;
		// Reading target and then nulling it makes a second unbind throw instead of clearing views
		// that are already cleared.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling these fields stops the activity from keeping references to its views after
		// unbinding.
		target.et_personal_yanglao = null;
		target.et_unit_yanglao = null;
		target.et_personal_yiliao = null;
		target.et_unit_yiliao = null;
		target.et_personal_shiye = null;
		target.et_unit_shiye = null;
		target.et_personal_gongshang = null;
		target.et_unit_gongshang = null;
		target.et_personal_shengyu = null;
		target.et_unit_shengyu = null;
		target.et_personal_gongjijin = null;
		target.et_unit_gongjijin = null;
		target.social_security_min_base = null;
		target.social_security_max_base = null;
		target.accumulation_fund_min_base = null;
		target.accumulation_fund_max_base = null;

		// Each listener holds the target, so it is removed before the button reference is dropped.
		viewBackBt.setOnClickListener(null);
		viewBackBt = null;
		viewSaveBt.setOnClickListener(null);
		viewSaveBt = null;
	}
}

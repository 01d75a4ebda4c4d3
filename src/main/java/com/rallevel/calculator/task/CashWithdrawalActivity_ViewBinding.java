/*
 * Butter Knife binding for CashWithdrawalActivity. The constructor finds each required view under
 * the source view, writes it into the activity's fields, and connects the two pay buttons and the
 * back, rules and exchange-record views to the activity's onClick through debouncing listeners.
 * The clickable views are kept here so unbind can remove their listeners. unbind nulls each bound
 * field and listener and can run only once.
 */
package com.rallevel.calculator.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallevel.calculator.R;

public class CashWithdrawalActivity_ViewBinding implements Unbinder {
	private CashWithdrawalActivity target;

	private View wxPayView;
	private View aliPayView;
	private View backView;
	private View mallRulesView;
	private View exchangeRecordView;

	@UiThread
	public CashWithdrawalActivity_ViewBinding(CashWithdrawalActivity target) {
		// Uses the activity's decor view as the search root, so setContentView must have run
		// first.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public CashWithdrawalActivity_ViewBinding(final CashWithdrawalActivity target, View source) {
		this.target = target;

		View view;
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.task_recycler_view,
				"field 'mRecyclerView'", RecyclerView.class);
		target.name = Utils.findRequiredViewAsType(source, R.id.my_integral, "field 'name'",
				TextView.class);
		target.scoreText = Utils.findRequiredViewAsType(source, R.id.score_text, "field 'scoreText'",
				TextView.class);
		target.withdrawScoreText = Utils.findRequiredViewAsType(source, R.id.withdraw_score_text,
				"field 'withdrawScoreText'", TextView.class);
		target.psText = Utils.findRequiredViewAsType(source, R.id.ps_text, "field 'psText'",
				TextView.class);
		// wx_pay and ali_pay are both a field and a click target, so each is found once as a View,
		// then cast for the field and reused for the listener.
		view = Utils.findRequiredView(source, R.id.wx_pay, "field 'wxPay' and method 'onClick'");
		target.wxPay = Utils.castView(view, R.id.wx_pay, "field 'wxPay'", TextView.class);
		wxPayView = view;
		// DebouncingOnClickListener ignores rapid repeat clicks, so a double tap reaches onClick
		// once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.ali_pay, "field 'aliPay' and method 'onClick'");
		target.aliPay = Utils.castView(view, R.id.ali_pay, "field 'aliPay'", TextView.class);
		aliPayView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.withdrawalLayout = Utils.findRequiredViewAsType(source, R.id.withdrawal_layout,
				"field 'withdrawalLayout'", RelativeLayout.class);
		// Views bound only for clicks get no field in the activity; the reference is kept here for
		// unbind.
		view = Utils.findRequiredView(source, R.id.back_bt, "method 'onClick'");
		backView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.mall_rules_bt, "method 'onClick'");
		mallRulesView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.exchange_record, "method 'onClick'");
		exchangeRecordView = view;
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
		CashWithdrawalActivity target = this.target;
		// Throws on a second call, since target is cleared on the first.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mRecyclerView = null;
		target.name = null;
		target.scoreText = null;
		target.withdrawScoreText = null;
		target.psText = null;
		target.wxPay = null;
		target.aliPay = null;
		target.withdrawalLayout = null;

		// Removing the listeners drops the references to the activity that the views hold through
		// them.
		wxPayView.setOnClickListener(null);
		wxPayView = null;
		aliPayView.setOnClickListener(null);
		aliPayView = null;
		backView.setOnClickListener(null);
		backView = null;
		mallRulesView.setOnClickListener(null);
		mallRulesView = null;
		exchangeRecordView.setOnClickListener(null);
		exchangeRecordView = null;
	}
}

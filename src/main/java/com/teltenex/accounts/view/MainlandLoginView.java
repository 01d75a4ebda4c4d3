/*
 * Extends the login form with a switch between SMS-code and password login, WeChat and QQ login
 * buttons, a service agreement link, a privacy link, and an agreement checkbox. The checkbox state
 * goes into the static autoReadAgreed field, which LoginView.login and the social-login clicks
 * here check before going on. onClick handles this class's own ids and passes every other id to
 * LoginView. onFinishInflate runs the whole base setup first, then its own lookups and listeners,
 * and resets the agreement to unchecked.
 */
package com.teltenex.accounts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.rallevel.calculator.WebViewActivity;
import com.teltenex.accounts.entities.ApiUrls;

import com.rallevel.calculator.R;
import com.teltenex.accounts.utils.DialogUtils;

public class MainlandLoginView extends LoginView implements CompoundButton.OnCheckedChangeListener {

	/**
	 * setSupportOversea calls updateOverseaVisibility, which uses overseaLoginView, so that setter
	 * needs inflation to have finished.
	 */
	private boolean supportOversea = true;
	private TextView loginTypeView;
	private TextView overseaLoginView;
	private TextView quickRegisterView;
	private CheckBox agreementCheckBox;
	private TextView forgetPwdView;
	/**
	 * Static, so it is shared by every instance, and each newly inflated MainlandLoginView resets
	 * it to false.
	 */
	public static boolean autoReadAgreed;
	private boolean showAgreement;

	public MainlandLoginView(Context context, AttributeSet attrs) {
		super(context, attrs);
		showAgreement = true;
	}

	public void setSupportOversea(boolean v) {
		supportOversea = v;
		updateOverseaVisibility();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.accounts_login_oversea) {
			container.showPage(10);
		} else if (id == R.id.login_quick_register) {
			container.showPage(332);
		} else if (id == R.id.login_type) {
			// The label names the mode a tap switches to. For example, after a switch to "member"
			// the label reads the code-login text.
			if (loginType == "sms") {
				setLoginType("member");
				loginTypeView.setText(R.string.accounts_code_login);
			} else {
				setLoginType("sms");
				loginTypeView.setText(R.string.accounts_password_login);
			}
		} else if (id == R.id.wx_login) {
			// WeChat and QQ login need the same agreement as the form login does, and report the
			// same error through DialogUtils when it is missing.
			if(!autoReadAgreed){
				DialogUtils.reportError(getContext(), 2,10002, 201010,"");
				return;
			}
			container.startWxLogin();
		} else if (id == R.id.qq_login) {
			if(!autoReadAgreed){
				DialogUtils.reportError(getContext(), 2,10002, 201010,"");
				return;
			}
			container.startQqLogin();
		} else if (id == R.id.service_agreement) {
			container.showServiceAgreement();
		} else if (id == R.id.register_privacy) {
			String url = ApiUrls.getBaseUrl() + "source=baidu&aidx=43_";
			WebViewActivity.launch(getContext(), url);
		} else {
			super.onClick(v);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// This initViews is private, so it does not replace LoginView's. Both run, the base one
		// first.
		initViews();
		findViewById(R.id.login_quick_register).setOnClickListener(this);
		findViewById(R.id.login_type).setOnClickListener(this);
		findViewById(R.id.wx_login).setOnClickListener(this);
		findViewById(R.id.qq_login).setOnClickListener(this);
		findViewById(R.id.service_agreement).setOnClickListener(this);
		findViewById(R.id.register_privacy).setOnClickListener(this);

		// Hide the country picker.
		hideCountryPicker();
		agreementCheckBox = (CheckBox) findViewById(R.id.auto_read_lisence);
		agreementCheckBox.setOnCheckedChangeListener(this);
		// The listener fires only on a state change, so autoReadAgreed is also cleared here
		// in case an earlier instance left it set.
		agreementCheckBox.setChecked(false);
		autoReadAgreed = false;
	}

	private void updateOverseaVisibility() {
		if (supportOversea) {
			overseaLoginView.setVisibility(VISIBLE);
			// The click listener is attached only while the link is visible.
			overseaLoginView.setOnClickListener(this);
		} else {
			overseaLoginView.setVisibility(GONE);
		}
	}

	private void initViews() {
		overseaLoginView = (TextView) findViewById(R.id.accounts_login_oversea);
		loginTypeView = (TextView) findViewById(R.id.login_type);
		forgetPwdView = (TextView) findViewById(R.id.login_forget_password);
		quickRegisterView = (TextView) findViewById(R.id.login_quick_register);

		updateOverseaVisibility();

		loginTypeView.setText(R.string.accounts_password_login);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The id check matters because this listener is registered as a general checked-change
		// handler.
		if (buttonView.getId() == R.id.auto_read_lisence) {
			autoReadAgreed = isChecked;
		}
	}

}

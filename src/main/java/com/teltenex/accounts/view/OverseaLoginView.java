/*
 * Turns the login form into a phone-number login. The username sent is the selected country code
 * followed by the typed digits, and it is checked against that country's phone pattern, with a
 * toast for a blank or invalid number. The account field becomes a phone keypad of at most 20
 * characters with autocomplete off, and a saved account is prefilled only when PhoneUtils.compare
 * matches it to the stored country code. The container is exposed through ContainerProvider.
 */
package com.teltenex.accounts.view;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Toast;

import com.teltenex.accounts.entities.ContainerProvider;
import com.teltenex.accounts.entities.ViewContainer;

import com.rallevel.calculator.R;
import com.teltenex.accounts.utils.DialogUtils;
import com.teltenex.accounts.utils.PhoneUtils;

public class OverseaLoginView extends LoginView implements ContainerProvider {

	public OverseaLoginView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public ViewContainer getContainer() {
		return container;
	}

	@Override
	protected String getUsername() {
		String uName = super.getUsername();
		// The country code string is prepended as it is, with no separator, so the typed number
		// must not already include it.
		return countryItemView.getCountryCode() + uName;
	}

	@Override
	protected void onFinishInflate() {
		// These settings come after the base setup so that setLoginType in the base initViews does
		// not overwrite them.
		super.onFinishInflate();
		hideCountryPicker2();
		titleView.setText(R.string.accounts_login_oversea_title);
		accountEdit.setHintText(R.string.accounts_oversea_login_account_hint);
		accountEdit.setEnableAutoComplete(false);
		accountEdit.setInputType(InputType.TYPE_CLASS_PHONE);
		accountEdit.setMaxTextLength(20);
	}

	/**
	 * Called each time the page shows: the number field takes the focus.
	 */
	public void onShow() {
		DialogUtils.focusView(accountEdit.getTextView());
	}

	@Override
	protected void setAccountText(String text) {
		// A saved account is shown only when the comparison with the stored country code returns
		// 0. Otherwise the field keeps its current text.
		if (PhoneUtils
				.compare(
						text,
						DialogUtils
								.getAccountInfo(getContext())
								.getCountryCode()) == 0) {
			super.setAccountText(text);
		}
	}

	@Override
	protected boolean validateAccount(Context context, String username) {
		boolean valid = DialogUtils.checkPhoneFormat(context, username,
				countryItemView.getPattern());
		if (!valid) {
			// An empty username gets the blank-input message, and any other failure gets the
			// wrong-number message.
			String errorMsg = TextUtils.isEmpty(username) ? context
					.getString(R.string.accounts_valid_phone_error_blankspace)
					: context
							.getString(R.string.accounts_valid_phone_error_no_number);
			Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
		}
		return valid;
	}
}

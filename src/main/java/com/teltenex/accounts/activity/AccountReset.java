/*
 * Lets the signed-in user choose a new member name and saves it locally once the server accepts
 * it. Tapping confirm reads the name field into memberName and runs the local checks in
 * isNameValid. checkNameAvailable then posts the name with checkName behind a loading dialog. Only
 * that call's failure callback goes on to resetAccount, which posts the update; on its success the
 * cached AccountInfo is saved and the activity finishes with RESULT_OK and the name as the
 * memberName extra.
 */
package com.teltenex.accounts.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.SingleLineTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.teltenex.accounts.entities.AccountInfo;
import com.teltenex.accounts.entities.AccountUtils;
import com.teltenex.accounts.view.CustomAlertDialog;
import com.teltenex.accounts.view.TimeoutDialog;

import app.callback.PostCallback;

import com.rallevel.calculator.R;

import com.teltenex.accounts.utils.DialogUtils;
import com.rallevel.calculator.utils.NetworkUtils2;
import com.rallevel.calculator.utils.StatusBarUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AccountReset extends Activity {

	private EditText passwordEdit;
	private EditText accountEdit;

	/**
	 * Created in onCreate; every click handler that reaches the server assumes it is already set.
	 */
	AccountUtils accountApi;
	/**
	 * Created in checkNameAvailable and dismissed by whichever callback ends the flow: checkName's
	 * success, or updateMemberName's success or failure.
	 */
	TimeoutDialog loadingDialog;

	private String memberName;
	private String pendingName;

	/**
	 * Checks run left to right and stop at the first failure, so startsWithDigit's charAt(0) only
	 * ever sees names of 2 to 20 characters. Example: "9ab" passes length and pattern but fails
	 * the digit check; "a" fails at length.
	 */
	private boolean isNameValid() {
		if (memberName == null || memberName.length() < 2 || memberName.length() > 20
				|| !matchesNamePattern(memberName) || startsWithDigit(memberName)) {
			return false;
		}
		return true;
	}

	private void checkNameAvailable() {
		// Returns before the loading dialog is created, so no dialog is left open when offline.
		if (!NetworkUtils2.isNetworkAvailable(this)) {
			Toast.makeText(this, R.string.no_network, Toast.LENGTH_SHORT).show();
			return;
		}
		loadingDialog = DialogUtils.createTimeoutDialog(this, 11);
		// The success callback only closes the dialog and ends the flow; onFailure is the branch
		// that proceeds to resetAccount, leaving the dialog open for that request's callbacks to
		// dismiss.
		accountApi.checkName("name", memberName, new PostCallback() {

			@Override
			public void onSuccess() {
				DialogUtils.dismissDialog(loadingDialog);
			}

			@Override
			public void onFailure() {
				resetAccount();
			}
		});
	}

	private void bindConfirmListener() {
		TextView confirmView = (TextView) findViewById(R.id.confirm_layout);
		confirmView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Stored at tap time in the field, so checkNameAvailable and resetAccount both
				// work on this value.
				memberName = accountEdit.getText().toString();
				if (isNameValid()) {
					checkNameAvailable();
				} else {
					// An invalid name gets an alert whose OK button does nothing beyond closing
					// it, so the user stays on the form to edit.
					new CustomAlertDialog.CustomDialogBuilder(AccountReset.this).
							setTitle(R.string.hint).setMessage(R.string.account_error)
							.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
								}
							}).create().show();
				}
			}
		});
	}

	private void initTopBar() {
		TextView top_back_button = (TextView) findViewById(R.id.accounts_top_back);
		top_back_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView top_title = (TextView) findViewById(R.id.accounts_top_title);
		top_title.setText(getString(R.string.set_account));
	}

	private void initViews() {
		// Default result if the user leaves by back or the top-bar button; only resetAccount's
		// success path replaces it with RESULT_OK.
		setResult(RESULT_CANCELED);
		View accountLayout = (View) findViewById(R.id.account_layout);
		// Both rows use the same child ids, so each lookup is scoped to its own container rather
		// than to the activity.
		accountEdit = (EditText) accountLayout.findViewById(R.id.input_text);
		accountEdit.setGravity(Gravity.LEFT);
		View pwdLayout = (View) findViewById(R.id.password_layout);
		passwordEdit = (EditText) pwdLayout.findViewById(R.id.input_text);
		passwordEdit.setGravity(Gravity.LEFT);
		TextView accountNameText = (TextView) accountLayout.findViewById(R.id.label_text);
		accountNameText.setText(R.string.account);
		TextView pwdNameText = (TextView) pwdLayout.findViewById(R.id.label_text);
		pwdNameText.setText(R.string.psw);
		accountEdit.setHint(R.string.please_enter_account);
		passwordEdit.setHint(R.string.please_enter_pwd);
		passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		passwordEdit.setTransformationMethod(SingleLineTransformationMethod.getInstance());
		initTopBar();
		bindConfirmListener();
	}

	private void resetAccount() {
		final AccountInfo info = accountApi.getAccountInfo();
		String accessToken = info.getAccessToken();
		// Local copy captured by the callback, so the name saved and returned is the one that was
		// sent even if the field changes meanwhile.
		final String memberName = this.memberName;
		StringBuilder sb = new StringBuilder();
		// Produces a form-style body, e.g. access_token=T&memberName=Tom&appId=38.
		sb.append("access_token=").append(accessToken).append("&").append("memberName=").append(memberName).append("&")
				.append("appId=").append("38");
		String params = sb.toString();

		accountApi.updateMemberName(params, new PostCallback() {

			@Override
			public void onFailure() {
				DialogUtils.dismissDialog(loadingDialog);
			}

			@Override
			public void onSuccess() {
				// The needUpdate flag is cleared together with the new name before saving, so the
				// stored info reflects the finished change.
				info.setMemberName(memberName);
				info.setNeedUpdate(false);
				accountApi.saveAccountInfo(info);

				DialogUtils.dismissDialog(loadingDialog);
				Intent intent = new Intent();
				intent.putExtra("memberName", memberName);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	/**
	 * 满足[2,20]个字符
	 */
	private boolean matchesNamePattern(String source) {
		// Needed because the \w class in the pattern below also matches underscore; without this,
		// "ab_c" would pass.
		if (source.contains("_")) {
			return false;
		}
		// Accepts 2 to 20 characters, each either in one of the two listed CJK Unicode ranges or
		// an ASCII letter, digit or underscore.
		Pattern p = Pattern.compile("^[\\u4E00-\\u9FA5\\uF900-\\uFA2D\\w]{2,20}$");
		Matcher m = p.matcher(source);
		return m.matches();
	}

	// 开头不能是数字
	public boolean startsWithDigit(String source) {
		// Only the first character is matched; the star would also accept an empty string, but the
		// input here is always exactly one character, so this is true only for '0' to '9'. An
		// empty source would throw at charAt(0).
		Pattern p = Pattern.compile("[0-9]*");
		Matcher m = p.matcher("" + source.charAt(0));
		if (m.matches()) {
			return true;
		}
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.bar_bg), true);
		setContentView(R.layout.account_reset);
		// Built before initViews so that the handlers it wires can use it.
		accountApi = new AccountUtils(this);
		initViews();
	}
}

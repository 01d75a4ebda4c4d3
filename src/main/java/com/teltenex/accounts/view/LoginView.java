/*
 * Shows a login form that collects an account plus either a password or an SMS code and submits it
 * through AccountUtils.login. onFinishInflate caches the context, looks up and wires every child
 * view, and applies the default "sms" layout. setContainer must then be called before a login can
 * succeed or the forgot-password page can open, because both go through the container. The
 * loggingIn and sendingCaptcha flags block repeat submissions, and the request callbacks or the
 * timeout listeners clear them. Subclasses change the username, the account check and the account
 * prefill through getUsername, validateAccount and setAccountText.
 */
package com.teltenex.accounts.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltenex.accounts.entities.AccountInfo;
import com.teltenex.accounts.entities.AccountUtils;
import com.teltenex.accounts.entities.ViewContainer;

import app.callback.PostCallback;
import com.rallevel.calculator.R;
import com.teltenex.accounts.utils.DialogUtils;

public class LoginView extends LinearLayout implements View.OnClickListener{

	/**
	 * Exactly one of these two rows is visible at a time: setLoginType shows the password row for
	 * password login and the code row for sms login.
	 */
	RelativeLayout pswLayout;
	RelativeLayout captchaLayout;
	/**
	 * Null until onFinishInflate runs, so every method that passes it to DialogUtils expects the
	 * view to be inflated first.
	 */
	private Context context;

	public LoginView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public String getAccount() {
		return accountEdit.getText().toString();
	}

	public String getPsw() {
		return passwordEdit.getText().toString();
	}

	/**
	 * login reads the account through this hook, so a subclass can add a country code. The
	 * forgot-password branch uses getAccount instead, so it always gets the raw field text.
	 */
	protected String getUsername() {
		return accountEdit.getText().toString();
	}

	/**
	 * Registered on accountEdit in initViews: picking an entry in the account field moves the
	 * focus to the password field.
	 */
	private final AccountEditText.SelectedCallback selectedCallback = new AccountEditText.SelectedCallback() {
		@Override
		public void run() {
			DialogUtils.focusView(passwordEdit);
		}
	};
	/**
	 * Dismiss all dialogs in this view.
	 */
	public final void dismissAllDialogs() {
		// Both login callbacks call this after clearing loggingIn, so the progress dialog closes
		// whether the request succeeds or fails.
		DialogUtils.cancelDialog(loginDialog);
		DialogUtils.cancelDialog(dialog);
	}

	public final void dismissDialog() {
		DialogUtils.closeDialog(context, dialog);
	}


	public final void dismissLoginDialog(){
		DialogUtils.closeDialog(context, loginDialog);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.login_click) {
			login();
		} else if (id == R.id.login_delete_password) {
			// Setting empty text fires the password watcher, which then hides this delete button.
			passwordEdit.setText(null);
			DialogUtils.focusView(passwordEdit);
			DialogUtils.showKeyboard(context, passwordEdit);
		} else if (id == R.id.login_show_password) {

			// showPassword is static, so this toggle also applies to every other LoginView that
			// later calls updatePasswordVisibility.
			showPassword = !showPassword; //取反操作
			updatePasswordVisibility();
			// Puts the cursor back at the end of the text after the display mode changes.
			passwordEdit.setSelection(passwordEdit.getText().toString().length());
		} else if (id==R.id.login_delete_captcha_btn){
			captchaEdit.setText(null);
		} else if (id==R.id.login_captcha_imageView){
			// 点击验证码图片不做处理
		}
		else if (id == R.id.login_forget_password) {
			// The cast requires container.getFindPwdView to return a FindPwdByMobileView,
			// otherwise a ClassCastException is thrown. The phone number handed over is the
			// trimmed raw field text, with no country code.
			FindPwdByMobileView findPwdByMobileView = (FindPwdByMobileView)container.getFindPwdView();
			findPwdByMobileView.setPhone(getAccount().trim());
			container.showPage(6);
		} else if (id == R.id.captcha_send_click) {
			sendCaptcha();
		}
	}

	@Override
	protected void onFinishInflate() {
		// Order matters. The context must be set before initViews uses it, and the watchers need
		// passwordEdit and captchaEdit, which initViews assigns.
		super.onFinishInflate();
		context = getContext();
		initViews();
		watchPasswordInput();
		watchCaptchaInput();
	}

	public final void login() {
		// The keyboards are hidden before any check, so they close even when the login is then
		// rejected or is already running.
		DialogUtils.hideKeyboard(context, accountEdit);
		DialogUtils.hideKeyboard(context, passwordEdit);
		if (loggingIn)
			return;
		String username = getUsername();
		if (!validateAccount(context, username)) {
			return;
		}
		String pwd;
		// In sms mode an empty password is sent, and the code comes from captchaCode, which the
		// codeEdit watcher fills rather than captchaEdit.
		if (loginType == "sms") {
			if (!DialogUtils.checkCaptcha(context, captchaCode)) {
				return;
			}
			pwd = "";
		} else {
			pwd = passwordEdit.getText().toString();
			if (!DialogUtils.checkPassword(context, pwd)) {
				return;
			}
		}
		/**
		 * 是否同意下服务隐私协议的
		 */
		if(!MainlandLoginView.autoReadAgreed){
			String logno = "";
			DialogUtils.reportError(getContext(), 2, 10002, 201010, logno);
			return;
		}
		// Set before the dialog and the request, so a second tap is rejected while this one is
		// pending.
		loggingIn = true;
		loginDialog = DialogUtils.createTimeoutDialog(context, 1);
		if (loginDialog == null) {
			return;
		}
		// If the dialog times out first, the listener clears loggingIn so the user can try again.
		loginDialog.setOnTimeoutListener(loginDismissListener);
		loginService.login(username,
				pwd, null, captchaCode, loginType, new PostCallback() {
					@Override
					public void onFailure() {
						loggingIn = false;
						dismissAllDialogs();
					}

					@Override
					public void onSuccess() {
						// Account info is read from the same AccountUtils that made the request.
						// It is then handed to the container's login callback, so setContainer
						// must have been called.
						loggingIn = false;
						dismissAllDialogs();
						AccountInfo accountInfo = loginService.getAccountInfo();
						container.getLoginCallback().onLogin(accountInfo);
					}
				});
	}

	/**
	 * Unlike captchaDismissListener, this listener only clears the flag and does not dismiss the
	 * dialog itself.
	 */
	private final TimeoutDialog.OnTimeoutListener loginDismissListener = new TimeoutDialog.OnTimeoutListener() {
		@Override
		public void onTimeout(Dialog dialog) {
			loggingIn = false;
		}
	};

	/**
	 * Whether the account has a valid format.
	 */
	protected boolean validateAccount(Context context, String username) {
		// OverseaLoginView replaces this check with a phone-pattern check that also shows its own
		// toast. Returning false stops login before any request is made.
		return DialogUtils.checkAccountFormat(context, username);
	}

	/**
	 * This listener is attached to the surrounding account layout, not to the edit text. It does
	 * not check the key action, so both the down and the up events of Enter are consumed.
	 */
	private final View.OnKeyListener accountKeyListener = new View.OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {

			if (keyCode == KeyEvent.KEYCODE_ENTER) {
				DialogUtils.focusView(passwordEdit);
				DialogUtils.showKeyboard(context, passwordEdit);
				passwordEdit.setSelection(passwordEdit.getText().toString()
						.length());
				return true;
			}

			return false;
		}
	};

	private final void showEmailActiveView() {
		RegisterEmailActiveView v = (RegisterEmailActiveView) container
				.getCurrentView();
		v.setLoginNeedEmailActive(true);
		TextView emailText = (TextView) v.findViewById(R.id.register_email_addr);
		emailText.setText(DialogUtils.getActiveEmail(context));
		DialogUtils.saveEmail(context, this.passwordEdit.getText().toString());
		container.showPage(5);
	}

	/**
	 * Shared by passwordEdit and captchaEdit: Enter in either one submits the form, once, on key
	 * down.
	 */
	private final View.OnKeyListener enterKeyListener = new View.OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
				// The keyboard is hidden through passwordEdit even when Enter came from
				// captchaEdit. login hides both keyboards again.
				DialogUtils.hideKeyboard(context, passwordEdit);
				passwordEdit.setSelection(passwordEdit.getText().toString()
						.length());
				login();
				return true;
			}
			return false;
		}
	};

	/**
	 * HideReturnsTransformationMethod shows the plain text, and PasswordTransformationMethod masks
	 * it. The icon is switched to match the current mode.
	 */
	private void updatePasswordVisibility() {
		if (showPassword) {
			passwordEdit
					.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
			showPasswordBtn.setBackgroundResource(R.drawable.show_password_icon);
		} else {
			passwordEdit
					.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
			showPasswordBtn.setBackgroundResource(R.drawable.hide_password_icon);
		}
	}

	/**
	 * The delete button is shown only while the field has text. The watcher runs only on edits, so
	 * until the first change the button keeps the visibility set in the layout.
	 */
	private void watchPasswordInput() {
		passwordEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (passwordEdit.getText().toString().length() > 0) {
					deletePasswordBtn.setVisibility(VISIBLE);
				} else {
					deletePasswordBtn.setVisibility(GONE);
				}
			}
		});
	}

	/**
	 * Same rule as the password field: the clear button is visible only while captchaEdit is
	 * non-empty.
	 */
	private void watchCaptchaInput() {
		captchaEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (captchaEdit.getText().toString().length() > 0) {
					deleteCaptchaBtn.setVisibility(VISIBLE);
				} else {
					deleteCaptchaBtn.setVisibility(GONE);
				}
			}
		});
	}

	/**
	 * Dismisses its own dialog and clears sendingCaptcha, so another code can be requested after a
	 * timeout.
	 */
	private final TimeoutDialog.OnTimeoutListener captchaDismissListener = new TimeoutDialog.OnTimeoutListener() {
		@Override
		public void onTimeout(Dialog dialog) {
			// 结束sending事件
			dialog.dismiss();
			sendingCaptcha = false;
		}
	};

	// 发送短信验证码
	private void sendCaptcha() {
		DialogUtils.hideKeyboard(context, accountEdit);
		// An in-flight request blocks a new one. The flag is set only after the account passes its
		// check.
		if (sendingCaptcha) {
			return;
		}
		// 检查账号, accountEdit里获取的号码是不带国家编号的，国家编号单独传入账号检查
		String account = accountEdit.getText().toString();
		String pre = DialogUtils.getAccountInfo(getContext()).getCountryCode();
		if (!DialogUtils.checkAccount(context, account, pre)) {
			return;
		}
		sendingCaptcha = true;
		captchaDialog = DialogUtils.createTimeoutDialog(context,
				SMS_SCENE);
		captchaDialog.setOnTimeoutListener(captchaDismissListener);
		// A new AccountUtils is made for each request rather than reusing loginService, and only
		// the account is passed, without the country code.
		AccountUtils service = new AccountUtils(context);

		service.requestCaptcha(account, new PostCallback() {
			@Override
			public void onSuccess() {
				sendingCaptcha = false;
				dismissCaptchaDialog();
				// On success the code field is cleared and captchaSendView is reset through
				// DialogUtils.
				DialogUtils.clearInput(context, codeEdit);
				DialogUtils.resetCaptchaSend(context, captchaSendView);
			}

			@Override
			public void onFailure() {
				sendingCaptcha = false;
				dismissCaptchaDialog();
			}
		});
	}

	/**
	 * Dismiss captchaDialog.
	 */
	private final void dismissCaptchaDialog() {
		DialogUtils.closeDialog(context, captchaDialog);
	}

	private final void initViews() {
		// loginService is created here and later also supplies the account info after a successful
		// login.
		loginService = new AccountUtils(context);
		// For password login
		pswLayout = (RelativeLayout) findViewById(R.id.accounts_login_psw);
		// For captcha login
		captchaLayout = (RelativeLayout) findViewById(R.id.captcha_login_layout);

		captchaSendView = (TextView) findViewById(R.id.captcha_send_click);
		captchaSendView.setOnClickListener(this);

		passwordEdit = (EditText) findViewById(R.id.login_password);
		passwordEdit.setOnKeyListener(enterKeyListener);

		findViewById(R.id.login_click).setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.accounts_top_title);
		titleView.setText(R.string.accounts_login_top_title);

		deletePasswordBtn = (ImageView) findViewById(R.id.login_delete_password);
		deletePasswordBtn.setOnClickListener(this);

		showPasswordBtn = (ImageView) findViewById(R.id.login_show_password);
		showPasswordBtn.setOnClickListener(this);

		captchaLayoutView = (View) findViewById(R.id.login_captcha_layout);

		captchaEdit = (EditText) findViewById(R.id.login_captcha_text);
		captchaEdit.setOnKeyListener(enterKeyListener);

		deleteCaptchaBtn = (Button) findViewById(R.id.login_delete_captcha_btn);
		deleteCaptchaBtn.setOnClickListener(this);

		captchaImageView = (ImageView) findViewById(R.id.login_captcha_imageView);
		captchaImageView.setOnClickListener(this);

		forgetPasswordView = (TextView) findViewById(R.id.login_forget_password);
		forgetPasswordView.setOnClickListener(this);

		codeEdit = (EditText) findViewById(R.id.code);
		// Keeps captchaCode in step with codeEdit, because login reads the field. captchaCode
		// stays null until the first edit.
		codeEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				captchaCode = codeEdit.getText().toString();
			}
		});

		final RelativeLayout accountLayout = (RelativeLayout) findViewById(R.id.accounts_login_account_layout);
		accountEdit = (AccountEditText) findViewById(R.id.login_qaet_account);
		accountLayout.setOnKeyListener(accountKeyListener);
		// The touch focuses the inner text view and opens the keyboard. Returning false lets the
		// touch be handled normally as well.
		accountLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				DialogUtils.focusView(accountEdit.getTextView());
				DialogUtils.showKeyboard(context, accountEdit.getTextView());
				return false;
			}
		});

		final ViewTreeObserver vto = accountLayout.getViewTreeObserver();

		// Before layout the measured width is 0, so the listener returns true, lets drawing go on,
		// and waits for a later pass. Once the width is known, the drop-down is sized to match the
		// layout and the listener removes itself so the sizing runs once.
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				// 在onPreDraw方法中能获取到accountLayout的宽度
				int measuredWidth = accountLayout.getMeasuredWidth();
				if (measuredWidth == 0) {
					return true;
				}
				accountEdit.setDropDownWidth(measuredWidth);
				accountEdit
						.setDropDownHeight((int) getResources()
								.getDimension(
										R.dimen.accounts_autocompletetext_dropdown_height));
				// A fresh observer is fetched here because the vto captured earlier may no longer
				// be alive when a later frame runs this.
				accountLayout.getViewTreeObserver()
						.removeOnPreDrawListener(this); // 防止重复被调用
				return true;
			}
		});

		accountEdit.setSelectedCallback(selectedCallback);

		// Applies the static showPassword state that a previous instance may have left set.
		updatePasswordVisibility();

		RelativeLayout passwordLayout = (RelativeLayout) findViewById(R.id.accounts_login_psw_layout);
		passwordLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				DialogUtils.focusView(passwordEdit);
				DialogUtils.showKeyboard(context, passwordEdit);
				return false;
			}
		});
		countryItemView = (SelectCountriesItemView) findViewById(R.id.accounts_select_country_item_view);
		countryItemView.setParentView(this);
		// Must run last, because it uses pswLayout, captchaLayout, forgetPasswordView and
		// accountEdit, all assigned above. With the default "sms" type the code row shows first.
		setLoginType(loginType);
	}

	public final void setContainer(ViewContainer container) {
		this.container = container;
		// Prefills the last used account through the overridable setAccountText, which
		// OverseaLoginView filters by country code.
		setAccountText(container.getLastAccount());
		accountEdit.setLoginStatBoolean(true);
		accountEdit.setContainer(container);
	}

	protected void setAccountText(String text) {
		accountEdit.setText(text);
	}

	/**
	 * Switches between sms login ("sms") and password login.
	 */
	public void setLoginType(String type) {
		// In sms mode the account field takes a phone keypad and the password row and forgot link
		// are hidden; the other mode reverses this. pswLayout is not null-checked, so the call
		// needs initViews to have run.
		loginType = type;
		if (type == "sms") {
			if (accountEdit != null) {
				accountEdit.setHintText(R.string.accounts_oversea_login_account_hint);
				accountEdit.setInputType(InputType.TYPE_CLASS_PHONE);
			}
			pswLayout.setVisibility(GONE);
			captchaLayout.setVisibility(VISIBLE);
			forgetPasswordView.setVisibility(GONE);
		} else {
			if (accountEdit != null) {
				accountEdit.setHintText(R.string.accounts_login_account_hint);
				accountEdit.setInputType(InputType.TYPE_CLASS_TEXT);
			}
			pswLayout.setVisibility(VISIBLE);
			captchaLayout.setVisibility(GONE);
			forgetPasswordView.setVisibility(VISIBLE);
		}
	}

	protected void hideCountryPicker() {
		countryItemView.setVisibility(GONE);
	}

	/**
	 * Same effect as hideCountryPicker. OverseaLoginView calls this one.
	 */
	protected void hideCountryPicker2() {
		countryItemView.setVisibility(GONE);
	}

	public void cleanupCountryItem() {
		// The null check lets this be called before inflation has assigned countryItemView.
		if (countryItemView != null) {
			countryItemView.clearSelection();
		}
	}

	/**
	 * To set account
	 */
	public void setAccount(String account) {
		accountEdit.setText(account);
	}

	public void setPsw(String password) {
		passwordEdit.setText(password);
	}

	/**
	 * Null until setContainer, which the forgot-password click and the login success path both
	 * depend on.
	 */
	protected ViewContainer container;

	private boolean loggingIn, sendingCaptcha;
	protected SelectCountriesItemView countryItemView;
	AccountUtils loginService;

	// For sms login
	private final static int SMS_SCENE = 5;
	/**
	 * MainlandLoginView switches this between "sms" and "member".
	 */
	String loginType = "sms";

	protected AccountEditText accountEdit;

	private EditText passwordEdit;

	private View captchaLayoutView;
	private EditText captchaEdit;
	private Button deleteCaptchaBtn;
	EditText codeEdit;
	private ImageView captchaImageView;
	private TextView captchaSendView;
	String captchaCode;
	TextView forgetPasswordView;

	private Dialog dialog;
	/**
	 * Created by each login attempt, and it stays open until a callback or its timeout.
	 */
	public TimeoutDialog loginDialog;
	private TimeoutDialog captchaDialog;

	/**
	 * Static, so the show or hide choice is shared by every LoginView.
	 */
	private static boolean showPassword;
	private ImageView deletePasswordBtn;
	private ImageView showPasswordBtn;

	protected TextView titleView;
	protected TextView subtitleView;
}

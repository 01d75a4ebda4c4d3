/*
 * Screen that either sets a first password or changes an existing one, chosen by the isEmptyPwd
 * extra, which is true when absent. In set mode only the new-password row is shown and checked. In
 * change mode the old, new and confirm rows are all shown, and validateInput walks them in a fixed
 * order, stopping at the first failure with a dialog. A valid submit goes to
 * AccountUtils.changePassword after a network check; success returns RESULT_OK and closes the
 * screen, while failure shows a toast. Otherwise the result stays RESULT_CANCELED, and the
 * forgot-password link hands over to LoginActivity.
 */
package com.teltenex.accounts.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.text.method.SingleLineTransformationMethod;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teltenex.accounts.entities.AccountInfo;
import com.teltenex.accounts.entities.AccountUtils;
import com.teltenex.accounts.view.CustomAlertDialog;

import com.rallevel.calculator.R;

import app.callback.PostCallback;

import com.teltenex.accounts.utils.DialogUtils;
import com.rallevel.calculator.utils.NetworkUtils2;
import com.rallevel.calculator.utils.StatusBarUtils;
import com.rallevel.calculator.utils.StringUtils;
import com.rallevel.calculator.view.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 修改密码页面/设置密码页面
 */
public class ModifyPasswordActivity extends Activity {
    private EditText oldPasswordInput;// 原密码
    private EditText newPasswordInput;// 新密码
    private EditText confirmPasswordInput;// 确认密码
    private TextView forgetPasswordButton;// 忘记密码按钮
    private RelativeLayout oldPwdLayout;// 原密码输入布局
    private RelativeLayout confirmPwdLayout;// 确认密码输入布局

    /**
     * Copied from the inputs by validateInput and read afterwards by the confirm listener, so they
     * always hold the values from the last validation run.
     */
    private String oldPassword;// 原密码
    private String newPassword;// 新密码
    private String confirmPassword;// 确认密码

    /**
     * Decides the visible rows, the title and the validation path; onCreate sets it from the extra
     * before any view is built.
     */
    boolean isEmptyPwd = true;// 是否是未设置密码的用户

    /**
     * 判断输入内容是否合法
     *
     * @return
     */
    private boolean validateInput() {
        // All three fields are read even in set mode, where the old and confirm rows are hidden;
        // their text is then ignored.
        oldPassword = oldPasswordInput.getText().toString();
        newPassword = newPasswordInput.getText().toString();
        confirmPassword = confirmPasswordInput.getText().toString();

        // 密码为空的情况，提示判断
        if (isEmptyPwd) {
            // Forced empty so that changePassword receives "" as the old password for an account
            // without one, whatever the hidden field holds.
            oldPassword = "";
            // The password rules are applied in DialogUtils.checkPassword; a false result ends
            // validation here.
            if (!DialogUtils.checkPassword(this, newPassword)) {
                return false;
            }
            return true;
        } else {
            // 密码不为空的情况下，要输入原密码并且原密码不能为空
            if (oldPassword.length() == 0) {
                // Each failed check shows a one-button dialog whose listener does nothing, so OK
                // only closes it and the user stays on the form.
                new CustomAlertDialog.CustomDialogBuilder(this)
                        .setTitle(R.string.hint)
                        .setMessage(R.string.old_pwd_no_be_null)
                        .setPositiveButton(R.string.alert_dialog_ok,
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                    }
                                }).create().show();
                return false;
            }

            // 新密码是否合法
            if (newPassword.length() == 0) {
                new CustomAlertDialog.CustomDialogBuilder(this)
                        .setTitle(R.string.hint)
                        .setMessage(R.string.new_pwd_no_be_null)
                        .setPositiveButton(R.string.alert_dialog_ok,
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                    }
                                }).create().show();
                return false;
            }

            // 确认密码是否合法
            if (confirmPassword.length() == 0) {
                new CustomAlertDialog.CustomDialogBuilder(this)
                        .setTitle(R.string.hint)
                        .setMessage(R.string.confirm_pwd_no_be_null)
                        .setPositiveButton(R.string.alert_dialog_ok,
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                    }
                                }).create().show();
                return false;
            }

            // Runs after the emptiness checks, so an empty new password is reported by the dialog
            // above rather than by checkPassword.
            if (!DialogUtils.checkPassword(this, newPassword)) {
                return false;
            }

            // Compared last. For example, old "abc", new "Pass1234" and confirm "Pass1235" pass
            // every earlier check if checkPassword accepts the new value, and stop here.
            if (!confirmPassword.equals(newPassword)) {
                new CustomAlertDialog.CustomDialogBuilder(this)
                        .setTitle(R.string.hint)
                        .setMessage(R.string.inconsistent_password)
                        .setPositiveButton(R.string.alert_dialog_ok,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                    }
                                }).create().show();
                return false;
            }
            return true;
        }
    }


    /**
     * 加载当前登录信息
     */
    private void loadAccountInfo() {
        AccountUtils accountApi = new AccountUtils(this);
        AccountInfo accountInfo = accountApi.getAccountInfo();
        // With no stored account, the account line keeps its layout text and the forgot button
        // keeps the visibility that initViews gave it.
        if (accountInfo == null) {
            return;
        }
        // 通过邮箱或者是用户名登陆的，账户显示的是登陆的邮箱或者用户名
        if (!StringUtils.isEmpty(accountInfo.getEmail())) {
            // 当前账号：邮箱/手机号
            TextView account = (TextView) findViewById(R.id.account);
            // Shown only when an email is stored, but the text uses the account name rather than
            // the email.
            String emailText = getString(R.string.current_account)
                    + accountInfo.getAccountName();
            account.setText(emailText);
        }
        // 如果绑定手机是才显示忘记密码的按钮
        if (!StringUtils.isEmpty(accountInfo.getMobile())) {
            // Called at the end of initViews, after its isEmptyPwd branch, so this mobile check
            // has the final say on the forgot button in both modes.
            forgetPasswordButton.setVisibility(View.VISIBLE);
        } else {
            forgetPasswordButton.setVisibility(View.GONE);
        }
    }

    /**
     * 确认按钮设置监听和值
     */
    private void bindConfirmButton() {
        TextView confirm = (TextView) findViewById(R.id.confirm_layout);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validation comes before the network check, so field errors are reported even
                // when offline.
                if (validateInput()) {
                    if (!NetworkUtils2.isNetworkAvailable(ModifyPasswordActivity.this)) {
                        Toast.makeText(ModifyPasswordActivity.this, R.string.no_network, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    AccountUtils accountApi = new AccountUtils(ModifyPasswordActivity.this);
                    // oldPassword and newPassword were refreshed by validateInput in this same
                    // click.
                    accountApi.changePassword(oldPassword, newPassword, new PostCallback() {
                        @Override
                        public void onSuccess() {
                            // Replaces the RESULT_CANCELED set in initViews, so the caller sees
                            // RESULT_OK only after a successful change.
                            setResult(RESULT_OK);
                            finish();
                        }

                        @Override
                        public void onFailure() {
                            // On failure the activity stays open with the typed values, so the
                            // user can edit them and submit again.
                            ToastUtils.showToast(ModifyPasswordActivity.this, "修改密码失败");
                        }
                    });
                }
            }
        });
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        TextView back = (TextView) findViewById(R.id.accounts_top_back);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView title = (TextView) findViewById(R.id.accounts_top_title);
        // isEmptyPwd is already fixed when this runs, so the title matches the rows that initViews
        // made visible.
        if (isEmptyPwd) {
            title.setText("设置密码");
        } else {
            title.setText(getString(R.string.change_password_text));
        }
    }

    /**
     * 给控件设置监听和值
     */
    private void initViews() {
        oldPwdLayout = (RelativeLayout) findViewById(R.id.old_pwd_layout);
        confirmPwdLayout = (RelativeLayout) findViewById(R.id.confirm_pwd_layout);

        // The three rows reuse the same child ids input_text and label_text, so each lookup is
        // scoped to its own row layout; a lookup on the whole screen could not tell them apart.
        oldPasswordInput = (EditText) oldPwdLayout.findViewById(R.id.input_text);
        newPasswordInput = (EditText) findViewById(R.id.new_pwd_layout).findViewById(R.id.input_text);
        confirmPasswordInput = (EditText) confirmPwdLayout.findViewById(R.id.input_text);
        forgetPasswordButton = (TextView) findViewById(R.id.forget_password);

        TextView oldPwdLabel = (TextView) findViewById(R.id.old_pwd_layout).findViewById(R.id.label_text);
        oldPwdLabel.setText(R.string.old_pwd);
        TextView newPwdLabel = (TextView) findViewById(R.id.new_pwd_layout).findViewById(R.id.label_text);
        newPwdLabel.setText(R.string.new_pwd);
        TextView confirmPdLabel = (TextView) findViewById(R.id.confirm_pwd_layout).findViewById(R.id.label_text);
        confirmPdLabel.setText(R.string.confirm_pwd);
        oldPasswordInput.setHint(R.string.please_enter_old_pwd);

        // Set mode hides the old and confirm rows, which is why validateInput skips them when
        // isEmptyPwd is true.
        if (this.isEmptyPwd) {
            forgetPasswordButton.setVisibility(View.GONE);
            oldPwdLayout.setVisibility(View.GONE);
            confirmPwdLayout.setVisibility(View.GONE);
            newPasswordInput.setHint(R.string.accounts_login_password_hint);
        } else {
            forgetPasswordButton.setVisibility(View.VISIBLE);
            oldPwdLayout.setVisibility(View.VISIBLE);
            confirmPwdLayout.setVisibility(View.VISIBLE);
            newPasswordInput.setHint(R.string.please_enter_new_pwd);
        }

        // 以可见的方式显示原密码
        oldPasswordInput.setInputType(EditorInfo.TYPE_CLASS_TEXT
                | EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        // The visible-password input type together with SingleLineTransformationMethod shows the
        // old password as plain text, while the new and confirm fields below are masked.
        oldPasswordInput.setTransformationMethod(SingleLineTransformationMethod.getInstance());
        confirmPasswordInput.setHint(R.string.please_enter_confirm_pwd);
        // 设置为密码模式
        newPasswordInput.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
        newPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // 设置为密码模式
        confirmPasswordInput.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
        confirmPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());

        //点击忘记密码相应事件
        forgetPasswordButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Passes show_view_type 4 and fromChangePsw true to LoginActivity, then finishes,
                // so going back from there does not land on this form.
                Intent intent = new Intent(ModifyPasswordActivity.this, LoginActivity.class);
                intent.putExtra("show_view_type", 4);// 跳转到输入手机号码页
                intent.putExtra("fromChangePsw", true);
                startActivity(intent);
                finish();
            }
        });

        // 默认结果为取消
        setResult(RESULT_CANCELED);
        // Each call relies on state set above: initTitleBar reads isEmptyPwd, and loadAccountInfo
        // and the confirm listener use the views found earlier in this method.
        initTitleBar();
        loadAccountInfo();
        bindConfirmButton();
    }

    private boolean isValidName(String username) {
        if (username.contains("_")) {   // 名字包含 "_" 是不合法的
            return false;
        }
        Pattern p = Pattern.compile("^[\\u4E00-\\u9FA5\\uF900-\\uFA2D\\w]{2,20}$");
        Matcher m = p.matcher(username);
        return m.matches();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.bar_bg), true);
        setContentView(R.layout.account_modify_password_layout);
        // Read before initViews because both the visible rows and the title depend on it; a
        // missing extra means set-password mode.
        isEmptyPwd = getIntent().getBooleanExtra("isEmptyPwd", true);
        initViews();
    }
}

package com.teltenex.accounts.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallevel.calculator.R;
import com.rallevel.calculator.utils.StatusBarUtils;
import com.rallevel.calculator.utils.StringUtils;
import com.teltenex.accounts.entities.AccountInfo;
import com.teltenex.accounts.entities.AccountUtils;
import com.teltenex.accounts.view.CustomAlertDialog;

/**
 * The logged-in account: avatar, name, phone and password, each opening its own screen, the
 * advanced settings, and logout. A change made here is reported to the caller with RESULT_OK.
 */
public class MemberInfoActivity extends Activity implements View.OnClickListener {
    private static final int REQUEST_HEAD = 1;
    private static final int REQUEST_NAME = 2;
    private static final int REQUEST_PHONE = 3;
    private static final int REQUEST_PASSWORD = 4;
    private static final int REQUEST_SETTING = 5;

    private AccountUtils accountApi;
    private AccountInfo info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.bar_bg), true);
        setContentView(R.layout.account_member_info);
        accountApi = new AccountUtils(this);
        ((TextView) findViewById(R.id.accounts_top_title)).setText(R.string.account_member_info);
        findViewById(R.id.accounts_top_back).setOnClickListener(this);
        findViewById(R.id.member_head_layout).setOnClickListener(this);
        findViewById(R.id.member_name_layout).setOnClickListener(this);
        findViewById(R.id.member_phone_layout).setOnClickListener(this);
        findViewById(R.id.member_password_layout).setOnClickListener(this);
        findViewById(R.id.member_setting_layout).setOnClickListener(this);
        findViewById(R.id.member_logout).setOnClickListener(this);
        showInfo();
    }

    private void showInfo() {
        info = accountApi.getAccountInfo();
        ImageView head = (ImageView) findViewById(R.id.member_head);
        try {
            head.setImageResource(R.drawable.class.getField(info.getAvatar()).getInt(null));
        } catch (Exception e) {
            head.setImageResource(R.drawable.account_head_portrait5);
        }
        ((TextView) findViewById(R.id.member_name)).setText(StringUtils.isBlank(info.getNickName())
                ? info.getUserName() : info.getNickName());
        ((TextView) findViewById(R.id.member_phone)).setText(StringUtils.isEmpty(info.getMobile())
                ? getString(R.string.account_not_bound) : info.getMobile());
        ((TextView) findViewById(R.id.member_password)).setText(StringUtils.isEmpty(info.getPassword())
                ? R.string.account_not_set : R.string.change_password_text);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.accounts_top_back) {
            finish();
        } else if (id == R.id.member_head_layout) {
            Intent intent = new Intent(this, ModifyHeadPortraitActivity.class);
            intent.putExtra("icon", info.getAvatar());
            startActivityForResult(intent, REQUEST_HEAD);
        } else if (id == R.id.member_name_layout) {
            startActivityForResult(new Intent(this, AccountReset.class), REQUEST_NAME);
        } else if (id == R.id.member_phone_layout) {
            if (StringUtils.isEmpty(info.getMobile())) {
                startActivityForResult(new Intent(this, BindPhoneActivity.class), REQUEST_PHONE);
            } else {
                Intent intent = new Intent(this, ModifyPhoneNumActivity.class);
                intent.putExtra("phone_num", info.getMobile());
                startActivityForResult(intent, REQUEST_PHONE);
            }
        } else if (id == R.id.member_password_layout) {
            Intent intent = new Intent(this, ModifyPasswordActivity.class);
            intent.putExtra("isEmptyPwd", StringUtils.isEmpty(info.getPassword()));
            startActivityForResult(intent, REQUEST_PASSWORD);
        } else if (id == R.id.member_setting_layout) {
            startActivityForResult(new Intent(this, AccountSettingActivity.class), REQUEST_SETTING);
        } else if (id == R.id.member_logout) {
            new CustomAlertDialog.CustomDialogBuilder(this).setTitle(R.string.hint).setMessage(R.string.account_logout_confirm)
                    .setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            logout();
                        }
                    }).setNegativeButton(getString(R.string.cancel), null).create().show();
        }
    }

    private void logout() {
        accountApi.logout();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            showInfo();
            return;
        }
        if (requestCode == REQUEST_SETTING) {
            // The account was cancelled on the server's page.
            logout();
            return;
        }
        setResult(RESULT_OK);
        showInfo();
    }
}

/*
 * Shows an advanced-settings screen whose one action opens the account cancellation page in
 * WebViewActivity. openLogoutPage reads the stored access token and builds
 * access_token=...&appId=38. It passes that string with a fresh random 16-character key to
 * AesCrypto.encrypt and the key to RsaCipher.encryptSegments, sending the results as paramd and
 * key on LOGOUT_URL. When the page returns RESULT_LOGGED_OUT, this screen reports RESULT_OK to its
 * own caller and closes.
 */
package com.teltenex.accounts.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltenex.accounts.entities.AccountInfo;
import com.teltenex.accounts.entities.ApiUrls;
import com.teltenex.accounts.entities.AccountUtils;
import com.rallevel.calculator.WebViewActivity;

import com.rallevel.calculator.R;

import com.rallevel.calculator.utils.AesCrypto;
import com.rallevel.calculator.utils.StatusBarUtils;
import com.rallevel.calculator.utils.RsaCipher;
import com.rallevel.calculator.utils.RandomStringUtils;

public class AccountSettingActivity extends Activity implements View.OnClickListener {

    /**
     * Request code for the web page; onActivityResult acts only on results carrying this code.
     */
    public static final int REQUEST_CODE_LOGOUT = 1;
    /**
     * Result the web page returns after cancellation; 2 is distinct from the platform's RESULT_OK
     * (-1) and RESULT_CANCELED (0).
     */
    public static final int RESULT_LOGGED_OUT = 2;

    /**
     * Joins the two values as a query string, e.g. key=K&paramd=D.
     */
    private String buildParams(String keyParam, String encryptedData) {
        return "key=" + keyParam +
                "&paramd=" + encryptedData;
    }

    private void initViews() {
        RelativeLayout accountAggreLayout = (RelativeLayout) findViewById(R.id.logout_aggrement_layout);
        accountAggreLayout.setOnClickListener(this);

        TextView backButton = (TextView) findViewById(R.id.title_left_button);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView titleText = (TextView) findViewById(R.id.title_text_button);
        titleText.setText("高级设置");
    }

    private void openLogoutPage() {
        AccountUtils mAccountUtils = new AccountUtils(this);
        AccountInfo info = mAccountUtils.getAccountInfo();
        String accessToken = info.getAccessToken();
        String globalParamsStr = "access_token=" + accessToken + "&appId=" + "38";
        // A new random key on every call; the page receives it only in the form
        // RsaCipher.encryptSegments returns, as the key parameter.
        String randomKeyFactor = RandomStringUtils.randomAlphanumeric(16);
        String originalData = globalParamsStr;
        // Despite its name, paramDecrypt holds the result of encrypt and is sent as paramd.
        String paramDecrypt = AesCrypto.encrypt(originalData, randomKeyFactor);
        String keyParam = RsaCipher.encryptSegments(randomKeyFactor);
        String pageParams = buildParams(keyParam, paramDecrypt);
        String url = ApiUrls.LOGOUT_URL + "?" + pageParams;
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("KEY_URL", url);
        intent.putExtra("KEY_TITLE", "账号注销");
        this.startActivityForResult(intent, REQUEST_CODE_LOGOUT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_LOGOUT) {
            // Any other result, such as the user backing out of the page, leaves this screen open.
            if (resultCode == RESULT_LOGGED_OUT) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.logout_aggrement_layout) {
            openLogoutPage();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.bar_bg), true);
        setContentView(R.layout.account_setting_layout);
        initViews();
    }

}

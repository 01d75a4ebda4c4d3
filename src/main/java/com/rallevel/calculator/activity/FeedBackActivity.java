package com.rallevel.calculator.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.rallevel.calculator.R;
import com.rallevel.calculator.skin.BaseActivity;
import com.rallevel.calculator.utils.CommonUtils;
import com.rallevel.calculator.utils.StringUtils;
import com.rallevel.calculator.utils.ToastUtils;

/**
 * 意见反馈：输入的内容交给用户选择的应用（邮件等）发送
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener {
    private EditText feedbackText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        feedbackText = findViewById(R.id.feedback_text);
        findViewById(R.id.btn_return).setOnClickListener(this);
        findViewById(R.id.feedback_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_return) {
            onBackPressed();
        } else if (v.getId() == R.id.feedback_submit) {
            String text = feedbackText.getText().toString().trim();
            if (StringUtils.isBlank(text)) {
                ToastUtils.showShortToastText(this, getString(R.string.feedback_empty));
                return;
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " V" + CommonUtils.getVersionName(this)
                    + " " + getString(R.string.feedback_title));
            intent.putExtra(Intent.EXTRA_TEXT, text);
            startActivity(Intent.createChooser(intent, getString(R.string.feedback_title)));
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
    }
}

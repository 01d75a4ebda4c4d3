/*
 * Shows the usage instructions screen; both its button and the system back key close it through
 * onBackPressed with the same custom transition.
 */
package com.rallevel.calculator.activity;

import android.os.Bundle;
import android.view.View;

import com.rallevel.calculator.R;
import com.rallevel.calculator.skin.BaseActivity;
import com.rallevel.calculator.utils.StatusBarUtils;

import app.prefs.AppSettings;

/**
 * 使用说明界面
 */
public class InstructionsActivity extends BaseActivity implements View.OnClickListener {
    AppSettings helper;

    @Override
    public void onBackPressed() {
        finish();
        // Called right after finish so that these animations replace the default exit transition.
        overridePendingTransition(R.anim.out_anim,
                R.anim.enter_anim);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper=new AppSettings(this);
        StatusBarUtils.applyStatusBar(this);
        setContentView(R.layout.activity_instructions);
        findViewById(R.id.btn_instruction).setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        if (id == R.id.btn_instruction) {
            // Routing through onBackPressed gives the button the same animated exit as the back
            // key.
            this.onBackPressed();
        }
    }
}

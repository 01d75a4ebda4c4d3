/*
 * Shows the theme instruction layout; its single button and the back key both close the screen
 * with a custom transition.
 */
package com.rallevel.calculator.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.rallevel.calculator.R;

public class ThemeInstructionsActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_instruction);
        findViewById(R.id.btn_instruction).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_instruction:
                // The button reuses onBackPressed so both exits play the same out/enter animation.
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
    }
}

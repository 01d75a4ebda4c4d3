package com.rallevel.calculator.task;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.rallevel.calculator.R;

/**
 * Sign-in page of the task centre (extra "taskId"): the week of sign-in days (WeekBar).
 */
public class SignInActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.task_sign_in_layout);
        findViewById(R.id.back_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

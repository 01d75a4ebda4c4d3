package com.rallevel.calculator.task;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.rallevel.calculator.R;

/**
 * Share page of the sign-in and share-app tasks (extras taskId, conSignIn, totalSignIn, share_type).
 */
public class SignInShareActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.task_share_layout);
        findViewById(R.id.back_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

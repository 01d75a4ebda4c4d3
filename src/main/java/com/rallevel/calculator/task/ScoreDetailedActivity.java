package com.rallevel.calculator.task;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.rallevel.calculator.R;

/**
 * Score history page (extras score_type, isWithdrawal for the withdrawal record).
 */
public class ScoreDetailedActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.task_score_detailed_layout);
        findViewById(R.id.back_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

/*
 * Shows the activity_rate layout with a back button that closes the screen. ButterKnife.bind runs
 * after setContentView and connects back_bt to OnClick.
 */
package com.rallevel.calculator.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rallevel.calculator.R;
import com.rallevel.calculator.skin.BaseActivity;
import com.rallevel.calculator.utils.StatusBarUtils;

import app.prefs.AppSettings;

public class HouseLoanRateActivity extends BaseActivity {
	
	AppSettings dataStore;

    @OnClick(R.id.back_bt)
    public void OnClick(View v) {
        int id = v.getId();
        // Only back_bt is bound to this handler, so any other id does nothing.
        if (id == R.id.back_bt) {
            finish();
        }
    }
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        dataStore = new AppSettings(this);
		StatusBarUtils.setStatusBar(this);
		setContentView(R.layout.activity_rate);
		ButterKnife.bind(this);
	}
}

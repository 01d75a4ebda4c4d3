package com.rallevel.calculator.activity;

import android.os.Bundle;
import android.view.View;

import com.rallevel.calculator.R;
import com.rallevel.calculator.fragment.ExpenseFragment;
import com.rallevel.calculator.skin.BaseFragmentActivity;
import com.rallevel.calculator.utils.StatusBarUtils;
import com.google.gson.Gson;

import model.Record;

/**
 * Edits one record: the "expense" extra holds the record as Gson JSON, and the entry page opens on
 * its kind (classify 1 expense, 0 income) filled with its values. Saving sets result 202.
 */
public class ExpenseClassifyActivity extends BaseFragmentActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.applyTo(this);
        setContentView(R.layout.activity_expense_classify);
        findViewById(R.id.btn_back).setOnClickListener(this);

        String json = getIntent().getStringExtra("expense");
        Record record = new Gson().fromJson(json, Record.class);
        if (savedInstanceState == null) {
            ExpenseFragment expensePage = new ExpenseFragment();
            Bundle args = new Bundle();
            args.putInt("classify", record.type);
            args.putString("expense", json);
            expensePage.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.expense_container, expensePage).commit();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            onBackPressed();
        }
    }
}

/*
 * Fetches a list of tax entries from a remote service, shows them, and returns the user's pick to
 * the calling activity. onCreate starts a worker thread that calls ExchangeService.getTaxes,
 * stores the result in the shared response field and posts MSG_TAXES_LOADED. The handler, created
 * when the activity is constructed, then fills the RecyclerView or shows an error toast. Leaving
 * without a choice returns result code 60. Picking an entry through onEvent returns 65 with the
 * entry's code and name as extras.
 */
package com.rallevel.calculator.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import app.prefs.AppSettings;

import com.rallevel.calculator.R;
import com.rallevel.calculator.adapter.ActionListener;
import com.rallevel.calculator.adapter.CurrencyAdapter;
import com.rallevel.calculator.skin.BaseActivity;
import com.rallevel.calculator.utils.StatusBarUtils;
import com.rallevel.calculator.utils.ToastUtils;

import com.rallevel.calculator.api.ActionEvent;
import com.rallevel.calculator.api.ExchangeService;
import com.rallevel.calculator.api.ServiceFactory;
import com.rallevel.calculator.api.TaxResponse;

public class TaxChoose extends BaseActivity implements View.OnClickListener, ActionListener {
    public static final String serviceToken = "YOUR_API_KEY";
    AppSettings helper;
    protected RecyclerView recyclerView;
    protected CurrencyAdapter taxAdapter;
    public static final int MSG_TAXES_LOADED = 111;
    /**
     * Written by the worker thread and read by the handler only after the message it sends, so the
     * handler sees the finished result.
     */
    private TaxResponse response;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper = new AppSettings(this);
        StatusBarUtils.applyStatusBar(this);
        setContentView(R.layout.activity_tax_choose_layout);
        findViewById(R.id.individual_tax).setOnClickListener(this);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        loadTaxes();
    }

    private void loadTaxes() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ExchangeService exchangeService = ServiceFactory.create(ExchangeService.class);
                // If this call throws, the thread ends before sending the message, and no list or
                // toast appears.
                response = exchangeService.getTaxes(serviceToken);
                handler.sendEmptyMessage(MSG_TAXES_LOADED);
            }
        }).start();
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case MSG_TAXES_LOADED:
                    // A null response or an empty code shows the network-check toast. Any code
                    // other than "0" shows the server-error toast, and only "0" builds the list.
                    if (response != null && !TextUtils.isEmpty(response.getCode())) {
                        if (response.getCode()
                                .equals("0")) {
                            // The adapter gets this activity as its ActionListener, so a tapped
                            // entry arrives in onEvent.
                            taxAdapter = new CurrencyAdapter(TaxChoose.this, response.getData()
                                    .getList(), TaxChoose.this);
                            recyclerView.setAdapter(taxAdapter);
                        } else {
                            ToastUtils.showShortToastText(TaxChoose.this, getString(R.string.tax_server));
                        }
                    } else {
                        ToastUtils.showShortToastText(TaxChoose.this, getString(R.string.net_check));
                    }
                    break;
            }
            return true;
        }
    });


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.individual_tax:
                // Result code 60 tells the caller no tax was chosen. The back key returns the same
                // code.
                setResult(60);
                finish();
                overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        setResult(60);
        finish();
        overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
    }

    @Override
    public void onEvent(ActionEvent event) {
        Intent intent = new Intent();
        intent.putExtra("code", event.getCode());
        intent.putExtra("name", event.getName());
        // Result code 65 carries the chosen entry's code and name for the caller to read in its
        // result handling.
        setResult(65, intent);
        finish();
        overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
    }
}

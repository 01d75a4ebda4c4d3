/*
 * Shows membership packages in a horizontal list and starts the purchase of the selected one.
 * onCreate builds the views, prepares an empty memberList and sets RESULT_CANCELED as the default
 * result. A single Handler takes numbered messages: 2 builds the MemberAdapter and enables the pay
 * button, 1 turns the button into a refresh action, and others report payment outcomes. Payment
 * completion arrives three ways, through onActivityResult, through static flags on
 * WXPayEntryActivity read in onResume, and through handler message 242, and each leads to
 * PayUtil.queryOrder or PayUtil.showMessage. The pay paths read adapter.getSelected(), and the
 * adapter exists only once message 2 has been handled.
 */
package com.rallevel.calculator.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import member.MemberAdapter;

import com.rallevel.calculator.R;
import com.rallevel.calculator.utils.ImeiUtils;
import com.rallevel.calculator.wxapi.WXPayEntryActivity;

import pay.PayQuery;
import pay.PayUtil;

import payresult.PayResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BuyMemberActivity extends Activity implements View.OnClickListener {
    protected RecyclerView recyclerView;
    protected TextView payButton;
    protected TextView vipTipText;
    protected TextView vipInfoText;
    protected TextView userIdText;
    protected View vipDecorate;
    ImageView headPortrait;
    protected MemberAdapter adapter;
    protected List<model.MemberOrder> memberList;
    /**
     * Set by handler message 1; while true, the pay button runs PayQuery instead of paying, and
     * the click clears it.
     */
    private boolean vipRefreshed;
    private boolean autoRefresh = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImeiUtils.setStatusBar(this, 0);
        setContentView(R.layout.activity_user_info);

        initViews();

        loadMemberInfo();

        // Default result for the caller; onActivityResult replaces it with 10 after a matching
        // purchase result.
        setResult(Activity.RESULT_CANCELED);
    }

    private void initViews() {
        findViewById(R.id.btn_return).setOnClickListener(this);

        vipTipText = (TextView) findViewById(R.id.vip_tip_text);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        payButton = (TextView) findViewById(R.id.vip_button);
        vipDecorate = findViewById(R.id.vip_decorate);

        payButton.setOnClickListener(this);
        // Starts disabled; the handler enables it on message 1 or 2.
        payButton.setEnabled(false);

        headPortrait = (ImageView) findViewById(R.id.head_portrait);
        userIdText = (TextView) findViewById(R.id.user_id);
        vipInfoText = (TextView) findViewById(R.id.vip_info);

        initRecyclerView();
        initData();
    }

    private void initRecyclerView() {
        memberList = new ArrayList<model.MemberOrder>();

        // Tells the RecyclerView that adapter changes do not alter its own size.
        recyclerView.setHasFixedSize(true);

        // Horizontal, not reversed.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
    }

    private void initData() {

    }

    private void bindListeners(){

    }

    public void loadMemberInfo() {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Only request 248 with result 10 counts: the result 10 is passed on to this activity's
        // caller, the purchase of the selected commodity is recorded, and message 10 is posted,
        // which the handler accepts with no further work.
        if (requestCode == 248 && resultCode == 10) {
            setResult(10);
            PayUtil.recordPurchase(BuyMemberActivity.this, adapter.getSelected().commodityId);
            handler.sendEmptyMessage(10);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        // Runs after finish so the custom exit animation is used.
        this.overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                onBackPressed();
                break;

            case R.id.vip_button:
                // The button has two modes: after message 1 it re-queries membership data,
                // otherwise it pays for the selected order.
                if (vipRefreshed) {
                    // The button is disabled and the flag cleared before querying, so repeated
                    // taps do nothing until the handler enables it again.
                    payButton.setEnabled(false);
                    vipRefreshed = false;
                    payButton.setText(getString(R.string.vip_6));
                    PayQuery.query(BuyMemberActivity.this, handler, memberList);
                    Toast.makeText(BuyMemberActivity.this, getString(R.string.vip_4), Toast.LENGTH_SHORT).show();
                } else {
                    // With nothing selected, the vip_7 toast is shown instead of starting payment.
                    model.MemberOrder memberOrder = adapter.getSelected();
                    if (memberOrder != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            PayUtil.pay(BuyMemberActivity.this, handler, 1, getString(R.string.pay_title),
                                    memberOrder.name, memberOrder.price, true);
                        } else {
                            PayUtil.pay(BuyMemberActivity.this, handler, 1, getString(R.string.pay_title),
                                    memberOrder.name, memberOrder.price, true);
                        }
                    } else {
                        Toast.makeText(BuyMemberActivity.this, getString(R.string.vip_7), Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Request 96 retries the same payment call as the pay button, for the currently selected
        // order.
        if (requestCode == 96) {
            model.MemberOrder memberOrder = adapter.getSelected();
            if (memberOrder != null) {
                PayUtil.pay(BuyMemberActivity.this, handler, 1, getString(R.string.pay_title),
                        memberOrder.name, memberOrder.price, true);
            }
        }
    }

    @Override
    protected synchronized void onResume() {

        super.onResume();

        if (WXPayEntryActivity.paySucceeded) {
            WXPayEntryActivity.paySucceeded = false;

            // With an order id, the order is queried by the selected commodity and that id, with
            // th_6 as the message string; without one, th_6 is shown directly.
            if (!TextUtils.isEmpty(PayUtil.getOrderId())) {
                model.MemberOrder memberOrder = adapter.getSelected();
                PayUtil.queryOrder(BuyMemberActivity.this, handler, memberOrder.commodityId, PayUtil.getOrderId(), getString(R.string.th_6));
            } else {
                PayUtil.showMessage(this, getString(R.string.th_6));
            }
        } else if (WXPayEntryActivity.payFailed) {
            WXPayEntryActivity.payFailed = false;

            PayUtil.showMessage(this, getString(R.string.th_6));
        }
    }

    /**
     * Created in a field initializer, so it runs on the thread that built the activity, the main
     * thread, and the cases can update views directly; returning true marks every message as
     * handled.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 2: {
                    payButton.setEnabled(true);
                    // Each message 2 builds a fresh adapter over the same memberList and gives it
                    // payButton.
                    adapter = new MemberAdapter(BuyMemberActivity.this, memberList, payButton);
                    recyclerView.setAdapter(adapter);
                    adapter.refresh();
                    break;
                }

                case 1: {
                    vipRefreshed = true;
                    payButton.setEnabled(true);
                    payButton.setText(getString(R.string.vip_5));
                    Toast.makeText(BuyMemberActivity.this, getString(R.string.vip_1), Toast.LENGTH_SHORT).show();
                    break;
                }

                case 242: {
                    // msg.obj must be a Map<String, String>; only result status "9000" with a
                    // stored order id leads to an order query, and any other status shows th_6.
                    if (TextUtils.equals(new PayResult((Map<String, String>) msg.obj).getResultStatus(), "9000")) {
                        if (!TextUtils.isEmpty(PayUtil.getOrderId())) {
                            model.MemberOrder memberOrder = adapter.getSelected();
                            PayUtil.queryOrder(BuyMemberActivity.this, handler, memberOrder.commodityId, PayUtil.getOrderId(),
                                    getString(R.string.th_6));
                        } else {
                            PayUtil.showMessage(BuyMemberActivity.this, getString(R.string.th_6));
                        }
                    } else {
                        PayUtil.showMessage(BuyMemberActivity.this, getString(R.string.th_6));
                    }
                    break;
                }

                case 10: {
                    break;
                }

                case 243:
                case 244:
                case 247: {
                    // Codes 243, 244 and 247 share this path: the object's text is shown if
                    // non-empty, otherwise th_7.
                    if (msg.obj != null && !TextUtils.isEmpty(msg.obj.toString())) {
                        PayUtil.showMessage(BuyMemberActivity.this, msg.obj.toString());
                    } else {
                        PayUtil.showMessage(BuyMemberActivity.this, getString(R.string.th_7));
                    }
                    break;
                }
            }

            return true;
        }
    });
}

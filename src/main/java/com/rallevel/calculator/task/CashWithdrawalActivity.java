/*
 * Shows the user's withdrawal options in a three-column grid and starts a WeChat authorization for
 * the selected one. onCreate binds the views with Butter Knife, which must happen before
 * initRecyclerView uses mRecyclerView, then registers wxReceiver, which onDestroy unregisters. The
 * pay buttons check the network, record payType and compare the selected item's requiredScore with
 * userScore. MessageHandler handles results on the main thread: authAlipay posts MSG_AUTH_RESULT
 * from a worker thread, and other messages update the selection, parse WithdrawInfo from JSON or
 * show errors.
 */
package com.rallevel.calculator.task;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.AuthTask;
import com.rallevel.calculator.R;
import com.rallevel.calculator.WebViewActivity;
import com.rallevel.calculator.utils.StringUtils;
import com.rallevel.calculator.utils.ToastUtils;
import com.rallevel.calculator.utils.NetworkUtils2;
import com.rallevel.calculator.account.WithdrawInfo;
import com.rallevel.calculator.view.MyGridLayoutManager;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.rallevel.calculator.payment.AlipayResult;
import com.rallevel.calculator.payment.WithdrawItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CashWithdrawalActivity extends Activity {

	@BindView(R.id.task_recycler_view)
	RecyclerView mRecyclerView;
	@BindView(R.id.my_integral)
	TextView name;
	@BindView(R.id.score_text)
	TextView scoreText;
	@BindView(R.id.withdraw_score_text)
	TextView withdrawScoreText;
	@BindView(R.id.ps_text)
	TextView psText;
	@BindView(R.id.wx_pay)
	TextView wxPay;
	@BindView(R.id.ali_pay)
	TextView aliPay;

	@BindView(R.id.withdrawal_layout)
	RelativeLayout withdrawalLayout;

	CashWithdrawalItemAdapter adapter;

	/**
	 * Passed to the adapter in initRecyclerView; handlers change the items' selected flags and
	 * then call notifyDataSetChanged.
	 */
	List<WithdrawItem> withdrawItems = new ArrayList<>();
	/**
	 * Index into withdrawItems of the chosen item; both pay paths check the score of this item.
	 */
	int selectedIndex = 0;
	int userScore = 0;
	String defaultTitle = "渡渡";

	/**
	 * 1 for WeChat, 2 for Alipay, and -1 until a pay button is clicked; onRequestPermissionsResult
	 * uses it to repeat the chosen path.
	 */
	int payType = -1;

	/**
	 * Both pay buttons stop with a toast when there is no network, before payType is changed.
	 */
	@OnClick({ R.id.back_bt, R.id.mall_rules_bt, R.id.wx_pay, R.id.ali_pay, R.id.exchange_record })
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
		case R.id.back_bt:
			finish();
			break;
		case R.id.mall_rules_bt:
			WebViewActivity.launchWithTitle((Context) this, "http://www.calculator.example/rules/shiftDesc.html", "");
			break;

		case R.id.exchange_record:
			intent = new Intent(this, ScoreDetailedActivity.class);
			intent.putExtra("score_type", 3);
			intent.putExtra("isWithdrawal", true);
			startActivity(intent);
			overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
			break;
		case R.id.wx_pay:
			if (!NetworkUtils2.isNetworkAvailable(this)) {
				Toast.makeText(this, R.string.no_network, Toast.LENGTH_SHORT).show();
				return;
			}

			payType = 1;
			requestWxLogin();
			break;
		case R.id.ali_pay:
			if (!NetworkUtils2.isNetworkAvailable(this)) {
				Toast.makeText(this, R.string.no_network, Toast.LENGTH_SHORT).show();
				return;
			}

			payType = 2;
			checkScore();
			break;
		default:
			break;
		}
	}

	/**
	 * Shows a toast and stops when the selected item needs more score than userScore; it does
	 * nothing when the index is out of range or the item is null.
	 */
	private void checkScore() {
		if (withdrawItems != null && withdrawItems.size() > selectedIndex) {
			WithdrawItem item = withdrawItems.get(selectedIndex);
			if (item != null && item.requiredScore > userScore) {
				Toast.makeText(this, "您积分不够", Toast.LENGTH_SHORT).show();
				return;
			}
		}

	}

	/**
	 * Uses a MyGridLayoutManager with 3 columns and vertical scrolling turned off. Selecting an
	 * item marks only that item as selected, stores its index and redraws the whole list.
	 */
	private void initRecyclerView() {
		adapter = new CashWithdrawalItemAdapter(this, withdrawItems, defaultTitle);
		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.setAdapter(adapter);
		MyGridLayoutManager gridLayoutManager = new MyGridLayoutManager(this, 3);
		gridLayoutManager.setVerticalScrollable(false);
		mRecyclerView.setLayoutManager(gridLayoutManager);
		adapter.setOnItemSelectedListener(new CashWithdrawalItemAdapter.OnItemSelectedListener() {

			@Override
			public void onItemSelected(int index) {
				WithdrawItem item;
				for (int i = 0; i < withdrawItems.size(); i++) {
					item = withdrawItems.get(i);
					if (i == index) {
						selectedIndex = index;
						item.selected = true;
					} else {
						item.selected = false;
					}
				}

				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.task_cash_withdrawal_layout);

		ButterKnife.bind(this);

		initRecyclerView();

		loadData();

		IntentFilter weixinFilter = new IntentFilter();
		weixinFilter.addAction("com.rallevel.calculator.action.wx.empower.success");
		registerReceiver(wxReceiver, weixinFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// 注销广播
		if (wxReceiver != null) {
			unregisterReceiver(wxReceiver);
		}
	}

	IWXAPI wxApi;

	/**
	 * Repeats the score check, then creates and registers the WeChat API on first use. The
	 * SendAuth request is sent only when WeChat is installed and its supported API level reaches
	 * the threshold; otherwise a toast asks the user to install or update it. Nothing happens when
	 * selectedIndex is out of range.
	 */
	private void requestWxLogin() {
		if (withdrawItems != null && withdrawItems.size() > selectedIndex) {
			WithdrawItem item = withdrawItems.get(selectedIndex);
			if (item != null && item.requiredScore > userScore) {
				Toast.makeText(this, "您积分不够", Toast.LENGTH_SHORT).show();
				return;
			}
			if (wxApi == null) {
				wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
				wxApi.registerApp("YOUR_WX_APP_ID");
			}

			if (wxApi != null && wxApi.isWXAppInstalled()) {
				boolean isSupported = wxApi.getWXAppSupportAPI() >= 570425345;
				if (isSupported) {
					// 第一步：先获取权限
					SendAuth.Req req = new SendAuth.Req();
					// snsapi_userinfo 授权作用域
					req.scope = "snsapi_userinfo";
					req.state = "calc_wx_withdraw";
					req.transaction = "withdraw";
					wxApi.sendReq(req);
				} else {
					Toast.makeText(this, "请更新微信客户端", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this, "您未安装微信客户端", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
			return false;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
			@NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// After the permission result for request 96, the pay path the user chose is run again.
		if (requestCode == 96) {
			if (payType == 1) {
				requestWxLogin();
			} else if (payType == 2) {
				checkScore();
			}
		}
	}

	private BroadcastReceiver wxReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
		}
	};

	private boolean pendingFlag = true;

	private void loadData() {

	}

	private void handleAuthCode(String authCode) {
	}

	WithdrawInfo withdrawInfo;

	private void refresh() {
	}

	public void onUserInfoLoaded() {
	}

	public static final int MSG_AUTH_RESULT = 11;
	public static final int MSG_USER_INFO = 12;
	public static final int MSG_USER_INFO_FAILED = 13;

	/**
	 * Created along with the activity on the main thread, so its messages run there; authAlipay
	 * posts to it from a worker thread.
	 */
	MessageHandler handler = new MessageHandler(this);

	public class MessageHandler extends Handler {
		/**
		 * Used to skip messages once the activity has been collected, and as the context for
		 * toasts.
		 */
		private WeakReference<Activity> activityRef;

		public MessageHandler(Activity activity) {
			activityRef = new WeakReference<Activity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {

			if (activityRef.get() == null) {
				return;
			}
			switch (msg.what) {
			case 1:
				Toast.makeText(CashWithdrawalActivity.this, getString(R.string.vip_1),
						Toast.LENGTH_SHORT).show();
				break;
			// Shows the withdrawal panel when there are items and marks the item at selectedIndex
			// as the only selected one; it hides the panel when the list is empty.
			case 2:
				if (withdrawItems != null && withdrawItems.size() != 0) {
					withdrawalLayout.setVisibility(View.VISIBLE);
					WithdrawItem item;
					for (int i = 0; i < withdrawItems.size(); i++) {
						item = withdrawItems.get(i);
						if (i == selectedIndex) {
							selectedIndex = i;
							item.selected = true;
						} else {
							item.selected = false;
						}
					}

					adapter.notifyDataSetChanged();
				} else {
					withdrawalLayout.setVisibility(View.GONE);
				}

				break;
			case MSG_AUTH_RESULT:
				// msg.obj is the map returned by AuthTask.authV2. The auth code is used only when
				// both status and code match, and it is then handled on a new thread.
				AlipayResult result = new AlipayResult((Map<String, String>) msg.obj, true);
				if (TextUtils.equals(result.getResultStatus(), "9000")
						&& TextUtils.equals(result.getResultCode(), "200")) {
					String authCode = result.getAuthCode();
					if (authCode != null) {
						new Thread(new Runnable() {

							@Override
							public void run() {
								// Gives this worker a Looper so handleAuthCode can use Handlers.
								// quitSafely lets loop() run what handleAuthCode has queued and then
								// return, so the thread ends.
								Looper.prepare();
								handleAuthCode(authCode);
								Looper.myLooper().quitSafely();
								Looper.loop();
							}
						}).start();
					}
				} else {
					// 授权失败
					if (TextUtils.isEmpty(result.getAuthCode())) {
						// An empty auth code is reported as a cancel; otherwise the code is shown
						// in the failure toast.
						ToastUtils.showShortToastText(activityRef.get(), "授权取消");
					} else {
						ToastUtils.showShortToastText(activityRef.get(),
								String.format("授权失败_authCode:%s", result.getAuthCode()));
					}
				}
				break;
			case MSG_USER_INFO:
				String response = msg.getData().getString("response");
				// Lenient Gson accepts loosely formed JSON, and withdrawInfo is replaced only when
				// parsing yields an object, so an empty response keeps the old value.
				if (!StringUtils.isEmpty(response)) {
					WithdrawInfo info = (WithdrawInfo) new GsonBuilder().setLenient().serializeNulls().create().fromJson(response,
							new TypeToken<WithdrawInfo>() {
							}.getType());
					if (info != null) {
						withdrawInfo = info;
					}
				}

				break;
			case MSG_USER_INFO_FAILED:
				ToastUtils.showShortToastText(activityRef.get(), "获取用户信息失败");
				break;
			default:
				break;
			}
		}
	}

	/**
	 * authV2 blocks, so it runs on its own thread, and the result map goes back to the main thread
	 * as MSG_AUTH_RESULT.
	 */
	private void authAlipay(final String info) {
		Runnable authRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造AuthTask 对象
				AuthTask authTask = new AuthTask(CashWithdrawalActivity.this);
				// 调用授权接口，获取授权结果
				Map<String, String> result = authTask.authV2(info, true);

				Message msg = new Message();
				msg.what = CashWithdrawalActivity.MSG_AUTH_RESULT;
				msg.obj = result;
				handler.sendMessage(msg);
			}
		};

		// 在子线程中调用
		Thread authThread = new Thread(authRunnable);
		authThread.start();
	}

	private void onAuthResult(String resultStatus, String result) {

	}
}

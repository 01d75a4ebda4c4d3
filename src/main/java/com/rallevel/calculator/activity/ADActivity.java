/*
 * Hosts a full-screen WebView page. It loads an http(s) URL passed in the "url" extra, or the
 * channel address when that extra is missing or unusable, and both go through
 * AppSettings.serverUrl. When the launching intent sets the share flag, a toolbar shows the given
 * title and a share button that sends the title, content, logo extra and current page URL to
 * WebViewShareActivity. Otherwise the toolbar is hidden and the other views move up. A click on
 * R.id.reload and a result for REQUEST_CODE_RELOAD both reload the channel address, and the
 * WebView follows the activity's pause, resume and destroy.
 */
package com.rallevel.calculator.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.rallevel.calculator.R;
import com.rallevel.calculator.utils.AdWebViewClient;
import com.rallevel.calculator.utils.NetworkUtils2;

import app.model.AppConstants;
import app.prefs.AppSettings;

public class ADActivity extends Activity implements DownloadListener, View.OnClickListener {
	/**
	 * Request code that onActivityResult treats as a reload; the result code and data are not
	 * checked.
	 */
	public static final int REQUEST_CODE_RELOAD = 998;
	/**
	 * Share fields are filled only in share mode, from the launching intent, and stay null
	 * otherwise. They are passed both to AdWebViewClient and to the share screen.
	 */
	public String shareTitle;
	public String shareContent;
	public String shareExtra;
	public boolean shareMode;
	private WebView webView;

	private static boolean isWebUrl(String url) {
		String scheme = Uri.parse(url).getScheme();
		return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
	}

	/**
	 * Shows a short toast when NetworkUtils2 reports no network; it only warns and does not stop
	 * the load.
	 */
	private void warnIfOffline() {
		if (!NetworkUtils2.isNetworkAvailable(this)) {
			Toast.makeText(this, "您的网络开小差啦 ~=~", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE_RELOAD) {
			webView.loadUrl(AppSettings.serverUrl(this, AppConstants.appChannel));
		}
	}

	/**
	 * Closes the screen without stepping back through WebView history, using the app's custom
	 * transition.
	 */
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.reload:
			Toast.makeText(this, "正在努力刷新中...", Toast.LENGTH_SHORT).show();
			webView.loadUrl(AppSettings.serverUrl(this, AppConstants.appChannel));
			break;
		case R.id.toolbar_return:
			onBackPressed();
			break;
		// The URL is read at click time, so the share screen gets the page now shown, which may
		// differ from the one first loaded.
		case R.id.toolbar_share:
			Intent intent = new Intent();
			intent.setClass(this, WebViewShareActivity.class);
			intent.putExtra(CommonShareActivity.titleExtraKey, shareTitle);
			intent.putExtra(CommonShareActivity.contentExtraKey, shareContent);
			intent.putExtra(CommonShareActivity.logoUrlExtraKey, shareExtra);
			intent.putExtra(CommonShareActivity.webUrlExtraKey, webView.getUrl());
			startActivity(intent);
			overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Feature 1 is Window.FEATURE_NO_TITLE; it has to be requested before setContentView.
		requestWindowFeature(1);
		setContentView(R.layout.activity_ad);
		LinearLayout toolbar = (LinearLayout) findViewById(R.id.toolbar);
		final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
		webView = ((WebView) findViewById(R.id.web_view));
		View reload = findViewById(R.id.reload);
		Intent intent = getIntent();
		shareMode = intent.getBooleanExtra(CommonShareActivity.shareFlagKey, false);
		if (shareMode) {
			shareTitle = intent.getStringExtra(CommonShareActivity.titleExtraKey);
			shareContent = intent.getStringExtra(CommonShareActivity.contentExtraKey);
			shareExtra = intent.getStringExtra(CommonShareActivity.logoUrlExtraKey);
			TextView textView = (TextView) findViewById(R.id.toolbar_title);
			textView.setText(shareTitle);
			textView.setTextColor(0xFF3B3B3B);
			findViewById(R.id.toolbar_return).setOnClickListener(this);
			findViewById(R.id.toolbar_share).setOnClickListener(this);
		} else {
			// Without the toolbar, the top margins that left room for it are zeroed so the web
			// view, reload view and progress bar start at the top.
			toolbar.setVisibility(View.GONE);
			((FrameLayout.LayoutParams) webView.getLayoutParams()).topMargin = 0;
			((FrameLayout.LayoutParams) reload.getLayoutParams()).topMargin = 0;
			((FrameLayout.LayoutParams) progressBar.getLayoutParams()).topMargin = 0;
		}
		WebSettings settings = webView.getSettings();
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setSupportZoom(false);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		// The cache mode is chosen once, at creation. Online it uses normal HTTP caching; offline
		// it uses cached copies, even stale ones, before trying the network.
		if (NetworkUtils2.isNetworkAvailable(this)) {
			settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		settings.setDomStorageEnabled(true);
		settings.setDatabaseEnabled(true);
		settings.setAppCacheEnabled(true);
		// Network images are blocked from loading, and nothing in this class turns them back on.
		settings.setBlockNetworkImage(true);
		settings.setJavaScriptEnabled(true);
		settings.setAllowFileAccess(true);
		webView.setDownloadListener(this);
		// Mixed-content mode exists only from API 21, hence the version guard.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		webView.removeJavascriptInterface("searchBoxJavaBridge_");
		webView.removeJavascriptInterface("accessibility");
		webView.removeJavascriptInterface("accessibilityTraversal");
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// At 100 the bar is hidden. Any lower value shows it again if it was hidden and
				// updates its level, so a new load brings the bar back.
				if (newProgress == 100) {
					progressBar.setVisibility(View.INVISIBLE);
				} else {
					if (View.INVISIBLE == progressBar.getVisibility()) {
						progressBar.setVisibility(View.VISIBLE);
					}
					progressBar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}
		});
		// The share fields are passed by value here, so they must be read from the intent above
		// before this client is built.
		webView.setWebViewClient(new AdWebViewClient(this, reload, this, shareMode, shareTitle, shareContent, shareExtra));
		// The url extra is used only when it is present, non-empty and http(s); anything else
		// loads the channel address.
		if (intent.hasExtra("url") && !TextUtils.isEmpty(intent.getStringExtra("url")) && isWebUrl(intent.getStringExtra("url"))) {
			webView.loadUrl(AppSettings.serverUrl(this, intent.getStringExtra("url")));
		} else {
			webView.loadUrl(AppSettings.serverUrl(this, AppConstants.appChannel));
		}
		warnIfOffline();
	}

	protected void onDestroy() {
		super.onDestroy();
		// The field is cleared after destroy, so no WebView call may follow onDestroy.
		webView.destroy();
		webView = null;
	}

	/**
	 * Downloads are handed to whatever app handles ACTION_VIEW for the URL. If startActivity
	 * throws, for example because no app handles it, the exception is swallowed and nothing
	 * happens.
	 */
	public void onDownloadStart(String url, String useragent, String contentDisposition, String mimetype, long contentLength) {
		try {
			Uri uri = Uri.parse(url);
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
		} catch (Exception e) {
		}
	}

	/**
	 * pauseTimers affects every WebView in the process, and onResume undoes it with resumeTimers.
	 */
	protected void onPause() {
		super.onPause();
		webView.onPause();
		webView.pauseTimers();
	}

	protected void onResume() {
		super.onResume();
		webView.onResume();
		webView.resumeTimers();
	}
}

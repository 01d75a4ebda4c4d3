/*
 * Runs a WebView page that shows a retry view when a load fails offline, hides that view once a
 * page finishes, and sends link clicks out of the WebView. After the first page has finished with
 * the error view hidden, each http or https link opens in a new ADActivity that carries the share
 * settings held here. Before that point, such links load in place. Any other scheme goes to an
 * external app through a view intent. The context must be an Activity, because link handling casts
 * it to run the transition animation.
 */
package com.rallevel.calculator.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.rallevel.calculator.R;
import com.rallevel.calculator.activity.ADActivity;
import com.rallevel.calculator.activity.CommonShareActivity;

public class AdWebViewClient extends WebViewClient {
    private View errorView;
    private View.OnClickListener retryListener;
    private Context context;

    /**
     * True from onPageStarted until a failed load clears it; onPageFinished hides the error view
     * only while this is still true.
     */
    private boolean pageLoading;
    /**
     * Set when the first page finishes and never reset, so it decides whether http links open in a
     * new screen.
     */
    private boolean pageFinished;

    /**
     * Public share settings copied into the intent for every link opened in ADActivity; callers
     * may change them after construction.
     */
    public String shareContent;
    public String shareImageUrl;
    public boolean shareEnabled;
    public String shareTitle;

    public AdWebViewClient(Context context, View errorView, View.OnClickListener retryListener,
                           boolean shareFlag, String title, String content, String url) {
        super();
        this.context = context;
        this.errorView = errorView;
        this.retryListener = retryListener;
        this.shareEnabled = shareFlag;
        this.shareTitle = title;
        this.shareContent = content;
        this.shareImageUrl = url;
    }

    /**
     * Acts only when the device has no network; with network, a load error leaves the page as it
     * is. Clearing pageLoading stops a later onPageFinished from hiding the error view again.
     */
    private void showLoadError() {
        final boolean net = NetworkUtils2.isNetworkAvailable(context);
        if (!net) {
            Toast.makeText(context, "小渡渡加载失败", Toast.LENGTH_SHORT)
                    .show();
                errorView.setVisibility(View.VISIBLE);
                errorView.setOnClickListener(retryListener);
                pageLoading = false;
            }
        }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Turns network image loading back on; this only matters if the WebView's settings blocked
        // images while the page loaded.
        view.getSettings().setBlockNetworkImage(false);
        super.onPageFinished(view, url);
        pageFinished = true;
        if (pageLoading) {
            errorView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        pageLoading = true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description,
                                String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        showLoadError();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Web links open in ADActivity only once this page is ready; until then, returning false
        // lets the WebView load them itself, for example links followed while the first page is
        // still loading.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            if (pageFinished && errorView.getVisibility() == View.INVISIBLE) {
                final Intent intent = new Intent(context, ADActivity.class);
                intent.putExtra(CommonShareActivity.shareFlagKey, shareEnabled);
                intent.putExtra(CommonShareActivity.titleExtraKey, shareTitle);
                intent.putExtra(CommonShareActivity.contentExtraKey, shareContent);
                intent.putExtra(CommonShareActivity.logoUrlExtraKey, shareImageUrl);
                intent.putExtra("url", url);
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
                // True cancels the load in this WebView, because the new screen loads the URL
                // instead.
                return true;
            }
        } else {
            // The WebView never loads a non-web scheme: an implicit browsable view intent lets the
            // system pick the app, and this branch always returns true.
            final Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            // For the pay schemes, a failed start such as having no app to handle it shows a toast
            // asking the user to install that app; other schemes fail with only a printed trace.
            if (url.startsWith("weixin://wap/pay?")) {
                try {
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "请安装微信客户端", Toast.LENGTH_SHORT).show();
                }
            } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                try {
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "请安装支付宝客户端", Toast.LENGTH_SHORT).show();
                }
            } else {
                try {
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return true;
        }
        return false;
    }
}

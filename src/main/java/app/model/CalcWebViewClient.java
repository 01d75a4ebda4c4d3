/*
 * WebView client that tracks whether a page load is in progress and shows an error view with a
 * retry listener when a load fails while the device is offline. It also hands non-web URLs to
 * other apps through an ACTION_VIEW intent. Both onReceivedError overloads route to showError, and
 * the loading flag set on page start decides whether onPageFinished hides the error view.
 */
package app.model;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.rallevel.calculator.utils.CommonUtils;

public class CalcWebViewClient extends WebViewClient {
    private Context context;
    private View.OnClickListener retryListener;
    private View errorView;
    private boolean loading;

    public CalcWebViewClient(Context context, View errorView, View.OnClickListener retryListener) {
        this.context = context;
        this.errorView = errorView;
        this.retryListener = retryListener;
    }

    /**
     * Errors reported while a network is available change nothing visible; only the offline case
     * shows the view and clears loading, so the next onPageFinished leaves the error view showing.
     */
    private void showError() {
        if (!CommonUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, "加载失败", Toast.LENGTH_SHORT).show();
            errorView.setVisibility(View.VISIBLE);
            errorView.setOnClickListener(retryListener);
            loading=false;
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Network images are allowed to load once the page finishes, whatever the setting was
        // during loading.
        view.getSettings().setBlockNetworkImage(false);
        super.onPageFinished(view, url);
        if (loading){
            errorView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        loading=true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        showError();

    }

    @Override
    @android.support.annotation.RequiresApi(api = 21)
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        showError();

    }



    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Web URLs return false so the WebView loads them itself; every other scheme is opened
        // with an ACTION_VIEW intent and true is returned, so the WebView never navigates to it.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));

        // The two payment-app scheme branches differ from the fallback only in showing an
        // install-prompt toast when no app can handle the intent; the fallback just logs the
        // exception.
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
}

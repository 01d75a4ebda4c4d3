/*
 * In-app browser screen. Static launch helpers build an Intent carrying the URL, title and share
 * extras, and onCreate reads them, themes the toolbar and, only when the network is available,
 * configures the WebView and loads the URL through AppSettings.serverUrl. A WebViewClient and a
 * WebChromeClient drive shared state: errorShown and pageLoaded decide whether the WebView or the
 * fallback content layout is visible, and the progress bar follows load progress. Tapped http(s)
 * links without the sitealpha, sitebeta or sitegamma markers open in a new instance of this
 * activity, other schemes and downloads go to an ACTION_VIEW intent, and a JavaScript bridge lets
 * the page start an invite share.
 */
package com.rallevel.calculator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallevel.calculator.activity.CommonShareActivity;
import com.rallevel.calculator.activity.WebViewShareActivity;
import com.rallevel.calculator.share.ShareActivity;
import com.rallevel.calculator.skin.SkinManager;
import com.rallevel.calculator.utils.CommonUtils;
import com.rallevel.calculator.utils.NetworkUtils2;
import com.rallevel.calculator.utils.StatusBarUtils;
import com.rallevel.calculator.utils.StringUtils;

import app.prefs.AppSettings;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivity extends CommonShareActivity implements View.OnClickListener {

    /**
     * Intent extra keys read in onCreate; launchWithOptions writes the URL under the literal
     * "KEY_URL", so EXTRA_URL must keep that value.
     */
    public static final String EXTRA_URL = "KEY_URL";
    public static final String EXTRA_TITLE = "KEY_TITLE";
    public static final String EXTRA_SHOW_RIGHT_BT = "KEY_SHOW_RIGHT_BT";
    public static final String EXTRA_SHARE = "KEY_SHARE";
    private static String cachedUrl;
    /**
     * Written by launchWithFlags and launchWithOptions as statics rather than intent extras, so
     * they hold whatever the latest of those launches set, for any instance.
     */
    private static boolean rightButtonFlag;
    private static int rightButtonType;
    ProgressBar progressBar;
    /**
     * Latest zoom factor reported by onScaleChanged; 0 until the page first reports a change.
     */
    float scale;
    LinearLayout contentLayout;
    private WebView webView;
    private ImageView returnButton;
    /**
     * Set by either onReceivedError and consumed by onPageFinished, which decides the visible view
     * from it and then resets it so the next load starts clean.
     */
    private boolean errorShown = false;
    private boolean pageLoaded = true;
    private boolean shareEnabled = false;
    TextView titleView;
    /**
     * startTime is stamped in onCreate; effectTime keeps 3 unless the launching intent carries an
     * effectTime extra.
     */
    long startTime = 0;
    int effectTime = 3;
    /**
     * Forwarded as the task_id extra to ShareActivity in shareInvite; stays empty unless the
     * launching intent carried task_id.
     */
    String taskId = "";
    /**
     * A non-blank value from the intent pins the toolbar text, and onReceivedTitle then leaves it
     * alone.
     */
    String title = "";
    /**
     * Set when a tapped link is handed to a new activity and cleared whenever back navigation
     * steps through WebView history.
     */
    boolean externalLoad = false;
    AppSettings themeManager;

    /**
     * Draws the whole recorded page into an RGB_565 bitmap (2 bytes per pixel, no alpha), so a
     * 1000 x 3000 page needs about 6 MB; returns null when the picture has zero width or height,
     * so callers must handle null.
     */
    private Bitmap capturePage(WebView webView) {
        Bitmap bmp = null;
        Picture picture = webView.capturePicture();//使用capturePicture（）
        int width = picture.getWidth();
        int height = picture.getHeight();
        if (width > 0 && height > 0) {
            bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bmp);
            picture.draw(canvas);
        }
        return bmp;
    }

    /**
     * Must run after webView, progressBar and contentLayout are bound in onCreate, because every
     * client callback installed here touches them; the final step starts the load.
     */
    private void setupWebView(String remoteUrl) {
        WebSettings settings = this.webView.getSettings();
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setDisplayZoomControls(false); //隐藏原生的缩放控件
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE); //不缓存
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true); //支持缩放
        settings.setBuiltInZoomControls(true); //设置内置的缩放控件。
        // The wide viewport plus overview mode lays the page out at its declared width and then
        // zooms out to fit the screen.
        settings.setUseWideViewPort(true); //自适应屏幕
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        // Mixed content mode exists only from API 21; compatibility mode lets an HTTPS page load
        // some HTTP subresources.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Exposes JsInterface to page scripts as window.AndroidWebView; only its
        // @JavascriptInterface methods are callable from the page.
        webView.addJavascriptInterface(new JsInterface(this), "AndroidWebView");

        // Removes any objects registered under these names so page scripts cannot reach them.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");

        this.webView.setWebViewClient(new WebViewClient() {
            private boolean flag;

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // The bar is hidden on every finish; when an error was reported during this load,
                // errorShown is true and the fallback layout is shown instead of the page.
                progressBar.setVisibility(View.GONE);

                if (!errorShown) {
                    pageLoaded = true;
                    webView.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(View.GONE);

                } else {
                    webView.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.VISIBLE);
                }

                // Reset so that a later successful load, such as a back navigation, shows the
                // WebView again.
                errorShown = false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Pre-API-23 error callback: ERROR_UNKNOWN is ignored and leaves the current view
                // state as is, while any other code swaps to the fallback layout.
                if (errorCode == ERROR_UNKNOWN) {
                    return;
                }
                errorShown = true;
                pageLoaded = false;
                webView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                // The user decides: the positive button lets the load proceed despite the
                // certificate error, the negative one cancels it; handler is final so the dialog
                // listeners can resolve it after this method returns.
                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                builder.setMessage("SSL证书错误，是否继续加载页面？");
                builder.setPositiveButton("继续", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.proceed();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                });
                builder.show();
            }

            @Override
            public void onScaleChanged(WebView view, float oldScale, float newScale) {
                super.onScaleChanged(view, oldScale, newScale);
                scale = newScale;
            }

            // Routing by URL, checked in this order: an .apk URL loads in this WebView; http(s)
            // URLs containing sitealpha, sitebeta or sitegamma also stay here; other http(s) links
            // open a new WebViewActivity; any other scheme, such as tel: or mailto:, is handed to
            // the system.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.endsWith(".apk")) {
                    view.loadUrl(url);
                } else if (url.startsWith("http://") || url.startsWith("https://")) {
                    // Plain substring match on the whole URL, so a marker inside a path or query
                    // string also keeps the link in this view.
                    if (url.contains("sitealpha") || url.contains("sitebeta") || url.contains("sitegamma")) {
                        view.loadUrl(url);
                        return true;
                    } else {
                        externalLoad = true;
                        WebView.HitTestResult result = view.getHitTestResult();
                        // Returning false lets the WebView load the URL in place; that happens
                        // when the hit test has no result or no extra, so only navigations from a
                        // hit-test target with an extra go to a new activity.
                        if (null == result) {
                            return false;
                        }
                        if (null == result.getExtra()) {
                            return false;
                        }
                        result.getType();
                        // With sharing on, the new instance gets share=true and this page's
                        // shareContent with blank title, logo and share title; otherwise only an
                        // empty title. Starting from App.getAppContext() works because both
                        // helpers add FLAG_ACTIVITY_NEW_TASK.
                        if (shareEnabled) {
                            launchShare(App.getAppContext(), url, "", true, "", "", shareContent);
                        } else {
                            launchWithTitle(App.getAppContext(), url, "");
                        }

                        return true;
                    }
                } else {
                    // Non-http schemes go to whichever app handles ACTION_VIEW; if none does, the
                    // exception is logged and true is still returned, so the WebView never tries
                    // to load them.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        WebViewActivity.this.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // getErrorCode exists only from API 23; on older versions, or with a null error,
                // the code falls through to the error state.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (error != null) {
                        if (error.getErrorCode() == ERROR_UNKNOWN) {
                            return;
                        }
                    }
                }
                errorShown = true;
                pageLoaded = false;
                webView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
            }
        });

        // Downloads are passed out as an ACTION_VIEW intent on the download URL; a missing handler
        // is silently ignored.
        this.webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    WebViewActivity.this.startActivity(intent);
                } catch (Exception e) {
                }
            }
        });

        this.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                updateProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A non-blank intent title wins over the page's own title, and in share mode the
                // share title set in onCreate is kept.
                if (!StringUtils.isBlank(WebViewActivity.this.title)) {
                    return;
                }

                if (!webShareFlag) {
                    titleView.setText(title);
                }
            }

        });

        // The load uses AppSettings.serverUrl's result for remoteUrl, not remoteUrl itself.
        this.webView.loadUrl(AppSettings.serverUrl(this, remoteUrl));
    }

    /**
     * 分享邀请
     */
    private void shareInvite(String inviteCode, String link) {
        // A blank invite code ends the share without notice; link is not checked.
        if (StringUtils.isBlank(inviteCode)) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("task_id", taskId);
        //图片
        String image = "";
        //分享内容
        String content = inviteCode;
        //点击跳转url
        String url = link;
        //标题
        String title = getResources().getString(R.string.app_name);
        //微博内容
        String weiboContent = content + "   " + "点击链接下载APP" + url;
        intent.putExtra("image", image);
        intent.putExtra("content", content);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("weibo_content", weiboContent);
        intent.putExtra("thumbnail", false);
        intent.putExtra("qq_only_share_pic", false);
        // ShareActivity receives the text, link, app name as title and an empty image.
        intent.setClass(this, ShareActivity.class);
        startActivity(intent);
    }

    private class JsInterface {
        private Context context;

        public JsInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void callAndroidAction(String action) {
        }

        @JavascriptInterface
        public void invitationCallback(String json) {
            if (StringUtils.isBlank(json)) {
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject.has("inviteCode") && jsonObject.has("link")) {
                    String inviteCode = jsonObject.getString("inviteCode");
                    String link = jsonObject.getString("link");
                    shareInvite(inviteCode, link);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void launch(Context context, String url) {
        // No right button (type -1) and an empty title, so the toolbar shows the page's own title.
        launchWithFlags(context, url, false, -1, "");
    }

    public static void launchWithTitle(Context context, String url, String title) {
        launchWithFlags(context, url, false, -1, title);
    }

    /**
     * Leaves the static right-button fields untouched; share goes under EXTRA_SHARE, read into
     * shareEnabled, which only changes how tapped links open, not under shareFlagKey, which shows
     * the toolbar share button.
     */
    public static void launchShare(Context context, String url, String title, boolean share, String logoUrl, String titleText, String contentText) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_SHARE, share);
        intent.putExtra(logoUrlExtraKey, logoUrl);
        intent.putExtra(titleExtraKey, titleText);
        intent.putExtra(contentExtraKey, contentText);
        context.startActivity(intent);
    }

    public static void launchWithFlags(
            Context context,
            String url,
            boolean showRightButton,
            int rightButtonType,
            String title) {
        // Stored before starting the activity, so the new instance reads these values from the
        // statics.
        rightButtonFlag = showRightButton;
        WebViewActivity.rightButtonType = rightButtonType;

        Intent intent = new Intent(context, WebViewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    /**
     * Puts no EXTRA_TITLE, so the toolbar shows the page title, or the share title when share is
     * true; shareFlagKey is written in both branches, and the share values only when share is
     * true.
     */
    public static void launchWithOptions(
            Context context,
            String url,
            boolean buttonFlag,
            int buttonType,
            boolean share,
            String logoUrl,
            String titleText,
            String contentText) {

        rightButtonFlag = buttonFlag;
        WebViewActivity.rightButtonType = buttonType;

        Intent i = new Intent(context, WebViewActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("KEY_URL", url);
        if (share) {
            i.putExtra(shareFlagKey, true);
            i.putExtra(logoUrlExtraKey, logoUrl);
            i.putExtra(titleExtraKey, titleText);
            i.putExtra(contentExtraKey, contentText);
        } else {
            i.putExtra(shareFlagKey, false);
        }

        context.startActivity(i);
    }

    public static void launchWithShareOptions(
            Context context,
            String url,
            boolean share,
            String logoUrl,
            String titleText,
            String contentText) {
        // Same as launchWithOptions with no right button (type -1).
        launchWithOptions(context, url, false, -1, share, logoUrl, titleText, contentText);
    }


    public static void launchOrShowPermissionDialog(Activity context, String url, String title) {
        // The page opens directly only when CommonUtils reports no missing phone permissions;
        // otherwise a dialog is shown and the page is not opened from it.
        List<String> mPermissionList = CommonUtils.getMissingPhonePermissions(context);
        if (0 == mPermissionList.size()) {
            launchWithOptions(context, url, false, -1, false, "", "", "");
        } else {

            // Reuses the delete_layout view with its text, positive and negative children;
            // mPermissionList and dialog are captured by the listeners below.
            AlertDialog.Builder b = new AlertDialog.Builder(context, R.style.alertDialog);
            View view = context.getLayoutInflater().inflate(R.layout.delete_layout, null);
            view.setBackgroundResource(R.drawable.white_circle);
            TextView text = view.findViewById(R.id.text);
            text.setText("为保证本次活动的公平公正\n请先授予足够的权限才能参与本次活动");

            b.setView(view);
            AlertDialog dialog = b.create();
            TextView positive = (TextView) view.findViewById(R.id.positive);
            positive.setText("确定");
            positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm asks for exactly the permissions found missing, then closes the
                    // dialog.
                    CommonUtils.requestPermissionList(context, mPermissionList);
                    dialog.dismiss();
                }
            });

            view.findViewById(R.id.negative).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
            Window dialogWindow = dialog.getWindow();
            if (null != dialogWindow) {
                WindowManager.LayoutParams params = dialogWindow.getAttributes();
                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                // The dialog takes 86% of the screen width: a 1080 px screen gives 928.8, rounded
                // to 929 px.
                params.width = Math.round(dm.widthPixels * 0.86f);
                dialogWindow.setAttributes(params);
            }
        }
    }

    public void updateProgress(int progress) {
        // Shows the bar only strictly between 0 and max (100, set in onCreate); 0 and 100 both
        // hide it as INVISIBLE, which keeps its layout space, while the page callbacks use GONE.
        if (progress != this.progressBar.getMax() && progress != 0) {
            this.progressBar.setVisibility(View.VISIBLE);
        } else {
            this.progressBar.setVisibility(View.INVISIBLE);
        }
        this.progressBar.setProgress(progress);
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish, from the back key or the toolbar, plays the out and enter animation pair.
        overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
    }

    @Override
    public void onClick(View v) {
        // toolbar_share gets this listener only in share mode, so this branch uses the share
        // values loaded in onCreate plus the current page URL.
        if (v.getId() == R.id.toolbar_share) {
            Intent intent = new Intent();
            intent.setClass(this, WebViewShareActivity.class);
            intent.putExtra(logoUrlExtraKey, shareLogoUrl);
            intent.putExtra(titleExtraKey, shareTitle);
            intent.putExtra(contentExtraKey, shareContent);
            intent.putExtra(webUrlExtraKey, webView.getUrl());
            startActivity(intent);
            overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
        } else if (v.getId() == R.id.toolbar_return) {
            // The toolbar back button walks WebView history first and closes the activity only
            // when there is none.
            if (webView != null && webView.canGoBack()) {
                externalLoad = false;
                webView.goBack();
            } else {
                finish();
            }
        }
    }

    @Override
    @SuppressLint("JavascriptInterface")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Must be called before any WebView is created, so it comes before setContentView
            // inflates web_view; it lets capturePicture cover the whole document, not just the
            // visible part.
            WebView.enableSlowWholeDocumentDraw();
        }

        themeManager = new AppSettings(this);
        int themeType = themeManager.getThemeType();
        // Theme type 1 gets a white status bar and toolbar with black text; any other value takes
        // colors and the back icon from SkinManager, with resources as fallbacks.
        if (themeType == 1) {
            StatusBarUtils.setStatusBarColor(this, 0xffffffff, true);
        } else {
            StatusBarUtils.setDefaultStatusBar(this);
        }

        setContentView(R.layout.activity_webview);

        RelativeLayout toolbar = findViewById(R.id.toolbar);
        ImageView backButton = findViewById(R.id.toolbar_return);
        titleView = findViewById(R.id.toolbar_title);

        if (themeType == 1) {
            toolbar.setBackgroundColor(0xffffffff);
            titleView.setTextColor(getResources().getColor(R.color.black));
            backButton.setBackgroundResource(R.drawable.btn_back_black);
        } else {
            toolbar.setBackgroundColor(SkinManager.getInstance().getColor2("title_bg_color", R.color.title_bg_color));
            titleView.setTextColor(SkinManager.getInstance().getColor2("text_color", R.color.text_color));
            backButton.setBackground(SkinManager.getInstance().getDrawable2("return_two", R.drawable.return_two));
        }

        startTime = System.currentTimeMillis();
        String url = getIntent().getStringExtra(EXTRA_URL);
        // Each optional extra is read only when present, so the defaults (empty title, effectTime
        // 3, share off, empty taskId) survive a launch that omits it.
        if (getIntent().hasExtra(EXTRA_TITLE)) {
            title = getIntent().getStringExtra(EXTRA_TITLE);
        }
        if (getIntent().hasExtra("effectTime")) {
            this.effectTime = getIntent().getIntExtra("effectTime", 3);
        }
        if (getIntent().hasExtra(EXTRA_SHARE)) {
            this.shareEnabled = getIntent().getBooleanExtra(EXTRA_SHARE, false);
        }
        if (getIntent().hasExtra("task_id")) {
            this.taskId = getIntent().getStringExtra("task_id");
        }

        backButton.setOnClickListener(this);

        if (!StringUtils.isBlank(title)) {
            titleView.setText(title);
        }

        Intent i = getIntent();
        webShareFlag = i.getBooleanExtra(shareFlagKey, false);
        // In share mode the toolbar shows shareTitle in a fixed dark grey, overriding both the
        // theme color and any intent title set above.
        if (webShareFlag) {
            shareLogoUrl = i.getStringExtra(logoUrlExtraKey);
            shareTitle = i.getStringExtra(titleExtraKey);
            shareContent = i.getStringExtra(contentExtraKey);

            titleView.setText(shareTitle);
            titleView.setTextColor(0xff3b3b3b);

            findViewById(R.id.toolbar_share).setOnClickListener(this);
            findViewById(R.id.toolbar_share).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.toolbar_share).setVisibility(View.GONE);
        }

        // Bound here because setupWebView's callbacks use these views; the bar runs 0 to 100 as a
        // determinate bar.
        this.progressBar = findViewById(R.id.progress_bar);
        this.progressBar.setMax(100);
        this.progressBar.setProgress(0);
        this.progressBar.setIndeterminate(false);
        this.webView = findViewById(R.id.web_view);
        contentLayout = findViewById(R.id.lay_content);

        // Offline at start, setupWebView is never called, so no clients are installed and no URL
        // is loaded; only the fallback layout is shown.
        if (NetworkUtils2.isNetworkAvailable(this)) {
            webView.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            setupWebView(url);
        } else {
            webView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WebView's resources; afterwards the field is null, so the toolbar back
        // handler's null check treats it as having no history.
        webView.destroy();
        webView = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed: it navigates WebView history when possible and
        // otherwise finishes with the custom animation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                externalLoad = false;
                webView.goBack();
            } else {
                long current = System.currentTimeMillis();
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
        // pauseTimers applies to every WebView in the process, not only this one, so onResume must
        // call resumeTimers or all WebViews stay paused.
        webView.pauseTimers(); //小心这个！！！暂停整个 WebView 所有布局、解析、JS。
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
        webView.resumeTimers();//恢复pauseTimers状态
    }

}

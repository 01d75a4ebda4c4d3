/*
 * Shows a web page in a WebView inside a fragment, with an optional share toolbar above it.
 * onCreateView inflates the layout, takes the WebView and calls setUpWebView, which reads an
 * "adhot" entry from MainActivity.sCategoryList to decide whether the toolbar is shown and to fill
 * the three share fields. Those fields are later copied into the intents for the share button and
 * for links opened from the page. Links with schemes other than http and https go to the system as
 * ACTION_VIEW intents, and downloads are passed to a download service by broadcast. url is read
 * only in setUpWebView, so setUrl must come before onCreateView to change the page.
 */
package com.rallevel.calculator;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.rallevel.calculator.activity.ADActivity;
import com.rallevel.calculator.activity.CommonShareActivity;
import com.rallevel.calculator.activity.WebViewShareActivity;
import com.rallevel.calculator.services.DownLoadManagerService;
import com.rallevel.calculator.utils.AdUtils;
import com.rallevel.calculator.utils.NetworkUtils2;

import app.model.FormFields;
import app.prefs.AppSettings;

public class RecommendFragment extends Fragment implements DownloadListener,View.OnClickListener {
    /**
     * Set only when an enabled "adhot" entry exists; otherwise shareEnabled stays false and the
     * three strings stay null, and they are still put into the link intents.
     */
    public boolean shareEnabled;
    public String shareTitle,shareSubtitle,shareImageUrl;
    private View rootView;
    private WebView webView;
    boolean networkAvailable=false;
    private Intent intent;
    /**
     * Appended to the app's files directory to give the WebView database and app cache path.
     */
    public static final String WEB_CACHE_DIR = "/webcache";
  /**
   * Left empty, it makes setUpWebView load its default page.
   */
  String url="";

    private void setUpWebView() {
        ProgressBar progressBar = rootView.findViewById(R.id.progressBar);
        LinearLayout toolbar = rootView.findViewById(R.id.toolbar);
        FormFields ad = AdUtils.findAdByType(MainActivity.sCategoryList, "adhot");
        // Without an enabled entry, the toolbar is hidden and the top margins of the WebView and
        // the progress bar are set to 0, so the page takes the space the toolbar held.
        if(ad!=null&&ad.enabled) {
            shareEnabled = true;
            shareTitle = ad.hint;
            shareSubtitle = ad.text;
            shareImageUrl = ad.label;
            TextView title = rootView.findViewById(R.id.toolbar_title);
            title.setText(shareTitle);
            title.setTextColor(0xff3b3b3b);
            rootView.findViewById(R.id.toolbar_share).setOnClickListener(this);
        }else{
            toolbar.setVisibility(View.GONE);
            ((FrameLayout.LayoutParams) webView.getLayoutParams()).topMargin = 0;
            ((FrameLayout.LayoutParams) progressBar.getLayoutParams()).topMargin = 0;
        }
        WebSettings settings = webView.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setSupportZoom(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Online, the normal cache rules apply; offline, cached copies are used even when stale,
        // and the network is tried only when nothing is cached.
        if(NetworkUtils2.isNetworkAvailable(getContext())){
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }else{
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.LOLLIPOP){
            // Needed only from API 21, where this setting first exists.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }


        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);

        String databasePath =getActivity().getFilesDir().getAbsolutePath() + WEB_CACHE_DIR;
        settings.setDatabasePath(databasePath);
        settings.setAppCachePath(databasePath);
        settings.setAppCacheEnabled(true);
        // Network images stay blocked until onPageFinished unblocks them, so each page's text
        // loads before its images.
        settings.setBlockNetworkImage(true);
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        webView.setDownloadListener(this);
        // Removes any objects under these names from the page's JavaScript scope.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.setWebViewClient(new WebViewClient() {
            // False until the first page finishes; before that, every http or https navigation
            // stays in this WebView.
            private boolean pageLoaded;

            @Override
            public void onPageFinished(WebView webView, String s) {
                webView.getSettings().setBlockNetworkImage(false);
                super.onPageFinished(webView, s);
                pageLoaded = true;
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                // Any error reported through this callback hides the WebView for good and shows
                // the error panel.
                showNetworkError();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Non-http schemes are handed to the system
                if(!(url.startsWith("http://")||url.startsWith("https://"))){
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    // For this payment scheme, a failure to start an activity shows a toast asking
                    // the user to install the client app; other schemes fail with only a logged
                    // stack trace. Both return true, so the WebView never tries to load the URL
                    // itself.
                    if(url.startsWith("weixin://wap/pay?")){
                        try {
                            startActivity(intent);
                        }catch(Exception e){
                            e.printStackTrace();
                            Toast.makeText(getContext(),"请安装微信客户端",Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        try {
                            startActivity(intent);
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }
                    return true;
                }

                // After the first page load, the hit test tells a tapped link apart from other
                // navigation: a non-null extra with a type other than unknown or image opens the
                // URL in ADActivity with the share extras. Other navigations stay in the WebView
                // unless the URL contains "ddnskip=1".
                if (pageLoaded) {

                    WebView.HitTestResult result =
                            webView.getHitTestResult();

                    int type = result.getType();
                    if ((result.getExtra() != null && (type != WebView.HitTestResult.UNKNOWN_TYPE &&
                            type != WebView.HitTestResult.IMAGE_TYPE))) {
                        Intent intent = new Intent(getActivity(), ADActivity.class);
                        intent.putExtra(CommonShareActivity.shareFlagKey,shareEnabled);
                        intent.putExtra(CommonShareActivity.titleExtraKey,shareTitle);//标题
                        intent.putExtra(CommonShareActivity.contentExtraKey,shareSubtitle);//内容（副标题）
                        intent.putExtra(CommonShareActivity.logoUrlExtraKey,shareImageUrl);//分享ICON地址
                        intent.putExtra("url", url);
                        if(url.contains("ddnskip=1")){
                            getActivity().startActivity(intent);
                        }else {
                            getActivity().startActivity(intent);
                        }

                        return true;
                    } else if (url.contains("ddnskip=1")) {
                        Intent intent = new Intent(getActivity(), ADActivity.class);
                        intent.putExtra(CommonShareActivity.shareFlagKey,shareEnabled);
                        intent.putExtra(CommonShareActivity.titleExtraKey,shareTitle);//标题
                        intent.putExtra(CommonShareActivity.contentExtraKey,shareSubtitle);//内容（副标题）
                        intent.putExtra(CommonShareActivity.logoUrlExtraKey,shareImageUrl);//分享ICON地址
                        intent.putExtra("url", url);
                        getActivity().startActivity(intent);
                        return true;
                    }
                }
                // Returning false lets the WebView load the URL itself.
                return false;
            }
        });
        // Also covers setUrl having been given an empty string.
        if(TextUtils.isEmpty(url)) {
            url = "https://www.app-portal.example/ddn_app/selectAppList?aidx=38_";
        }
        webView.loadUrl(AppSettings.serverUrl(getContext(), url));

    }


    private void showNetworkError() {
        webView.setVisibility(View.GONE);
        // Nothing in this class makes the WebView visible again after this.
        rootView.findViewById(R.id.lay_content).setVisibility(View.VISIBLE);
        TextView errorView = rootView.findViewById(R.id.error_text);
        errorView.setText("无网络，请检查网络状态！");
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }


    @Override
    public void onClick(View view) {
        // Shares the page currently shown, through webView.getUrl(), which can differ from the url
        // first loaded.
        if (view.getId() == R.id.toolbar_share) {
            Intent intent1 = new Intent();
            intent1.setClass(getContext(), WebViewShareActivity.class);
            intent1.putExtra(CommonShareActivity.titleExtraKey, shareTitle);//标题
            intent1.putExtra(CommonShareActivity.contentExtraKey, shareSubtitle);//内容（副标题）
            intent1.putExtra(CommonShareActivity.logoUrlExtraKey, shareImageUrl);
            intent1.putExtra(CommonShareActivity.webUrlExtraKey, webView.getUrl());//web链接地址
            startActivity(intent1);
            getActivity().overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_recommend, container, false);
        // The fragment instance can outlive its view, so a WebView from an earlier onCreateView is
        // destroyed before the new one replaces it.
        if(webView!=null) {
            webView.destroy();
        }
        webView=rootView.findViewById(R.id.web_view);
        networkAvailable=NetworkUtils2.isNetworkAvailable(getActivity());
        setUpWebView();
        return rootView;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
            // webView is nulled here; onPause and onResume dereference it, so they rely on a view
            // having been created first.
            webView.destroy();
            webView = null;
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDownloadStart(final String url, String s1, String s2, String s3, long l) {
        // The application context is taken on the calling thread because the task runs later on
        // App.threadPool, when the fragment may already be detached.
        final Context appContext = getContext().getApplicationContext();
        App.threadPool.execute(new Runnable() {
            @Override
            public void run() {
                // App.isDebugMode acts as a shared flag. While it is false, the download service
                // is started, as a foreground service from API 26, the thread waits 700 ms, and
                // the flag is set, so later downloads skip the start and only broadcast.
                if(!App.isDebugMode) {
                    Intent intent = new Intent(appContext, DownLoadManagerService.class);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        appContext.startForegroundService(intent);
                    } else {
                        appContext.startService(intent);
                    }
                    try {
                        Thread.sleep(700);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    App.isDebugMode = true;
                }
                    Intent intent1 = new Intent("com.rallevel.calculator.download.start");
                    // Setting the package limits delivery to receivers in this app.
                    intent1.setPackage(appContext.getPackageName());
                    intent1.putExtra("downloadUrl", url);
                    intent1.putExtra("new", "yes");
                    appContext.sendBroadcast(intent1);

            }
        });
        // Shown at once on the calling thread, before the background task has run.
        Toast.makeText(getActivity(), "应用已添加到下载队列中", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
        // pauseTimers is global, so it pauses timers for every WebView in the process until
        // onResume calls resumeTimers.
        webView.pauseTimers();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
        webView.resumeTimers();
    }

    /**
     * Takes effect only if called before onCreateView, because setUpWebView is the sole reader of
     * url.
     */
    public void setUrl(String url) {
        this.url=url;
    }
}

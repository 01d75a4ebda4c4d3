/*
 * Shows a swipeable preview of one calculator theme and lets the user apply it, download it or pay
 * for it. onCreate reads the launching Intent to pick a mode: a built-in or already-downloaded
 * local theme, a remote theme being updated, or a remote theme that is free or paid. It fills a
 * ViewPager with one page per image plus a row of indicator dots, and labels the download button
 * for that mode. Button taps either switch the skin through SkinManager and AppSettings and
 * finish, or call downloadTheme, which fetches and unpacks a RAR archive on a worker thread.
 * Worker threads report back only through messageHandler, whose integer codes drive the button
 * text, dialogs and activity result; WeChat payment outcomes are picked up from static flags in
 * onResume.
 */
package com.rallevel.calculator.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.rallevel.calculator.R;
import com.rallevel.calculator.adapter.ThemePagerAdapter;
import com.rallevel.calculator.skin.BaseActivity;
import com.rallevel.calculator.skin.SkinManager;
import com.rallevel.calculator.utils.ToastUtils;
import com.rallevel.calculator.utils.FileUtils;
import com.rallevel.calculator.utils.StatusBarUtils;
import com.rallevel.calculator.utils.ThemeFileUtils;
import com.rallevel.calculator.utils.TipColorHelper;
import com.rallevel.calculator.view.AVLoadingIndicatorView;
import com.rallevel.calculator.wxapi.WXPayEntryActivity;
import com.github.junrar.Archive;
import com.github.junrar.rarfile.FileHeader;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.wang.avi.indicators.BallSpinFadeLoaderIndicator;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import payresult.PayResult;

import app.prefs.AppSettings;

/**
 * Implements OnClickListener for the download button, back arrow and tip views, and
 * OnPageChangeListener so the highlighted dot follows the pager; both listeners are registered on
 * this activity in onCreate.
 */
public class ThemePreviewActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    protected TextView downloadButton;
    protected String themeName;
    protected ThemePagerAdapter pagerAdapter;
    /**
     * Read only for remote themes; when true the pay fields are never read, so needPay stays false
     * and the button offers an update.
     */
    protected boolean updateFlag;
    /**
     * Read from the intent only for non-update remote themes. It decides whether the tip row is
     * shown and whether the button label carries a price.
     */
    protected boolean needPay;
    /**
     * Price in hundredths of the displayed amount: the button shows totalFee / 100f, so 600
     * appears as 6 after formatFloat, while both order requests send the raw value unchanged.
     */
    protected long totalFee;
    /**
     * Server path of the theme archive; downloadTheme derives the numeric theme id, the extract
     * folder and the archive file name from its last path segment.
     */
    protected String downloadUrl;
    /**
     * True when the preview is of a theme already on the device. The 238 handler case also sets it
     * after a successful download, so the next button tap applies the theme instead of downloading
     * it again.
     */
    private boolean localTheme;
    /**
     * For local themes, true (the intent default) takes preview images from the drawable arrays
     * below; false loads them from the comma-separated paths ThemeFileUtils stores for the theme
     * id.
     */
    protected boolean localPicture;
    /**
     * One inflated page per preview image, in display order; its size also fixes the length of the
     * indicators array.
     */
    private ArrayList<View> pageViews;
    protected AVLoadingIndicatorView loadingView;
    protected ImageView tipView;
    /**
     * Toggled by tapping the tip icon; a paid download tap shows the notice dialog only while this
     * is false.
     */
    protected boolean tipChecked;
    /**
     * Created in downloadTheme before the worker thread starts; the 238 and 239 handler cases
     * dismiss it together with rotationAnimator.
     */
    protected  ProgressDialog progressDialog;
    protected ObjectAnimator rotationAnimator;
    /**
     * Created first in onCreate; every read and write of the stored theme type and skin version
     * numbers in this class goes through it.
     */
    AppSettings themeSettings;
    /**
     * Posts a JSON order (body text, app name and raw totalFee) on a new thread, reads the
     * server's orderInfo string and hands it to Alipay's PayTask.payV2, which blocks until payment
     * ends and so has to stay off the main thread. The SDK's result map goes to the handler as
     * code 242; a non-200 reply or any exception sends 244.
     */
    private void requestAlipayOrder(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    URL url = new URL(AppSettings.serverUrl(ThemePreviewActivity.this, "https://www.theme-shop.example/calculator/calculatorTheme/getAliOrderInfo"));
                    HttpURLConnection httpURLConnection=(HttpURLConnection)url.openConnection();
                    httpURLConnection.setConnectTimeout(20000);
                    httpURLConnection.setReadTimeout(10000);
                    httpURLConnection.setDoOutput(true);
                    httpURLConnection.setDoInput(true);
                    httpURLConnection.setUseCaches(false);
                    httpURLConnection.setRequestMethod("POST");
                    httpURLConnection.setInstanceFollowRedirects(true);
                    httpURLConnection.setRequestProperty("Charset", "utf-8");

                    JSONObject jsonParam = new JSONObject();

                    jsonParam.put("body", getString(R.string.th_14));
                    jsonParam.put("subject", getString(R.string.app_name));
                    jsonParam.put("total_amount", totalFee);

                    // The body is encoded once so the Content-Length header equals exactly the
                    // number of bytes written to the output stream below.
                    byte[] bytes=jsonParam.toString().getBytes(Charset.forName("UTF-8"));
                    httpURLConnection.setRequestProperty("Content-Length", String.valueOf(bytes.length));
                    httpURLConnection.setRequestProperty("Content-Type", "application/json");
                    httpURLConnection.connect();

                    DataOutputStream out = new DataOutputStream(httpURLConnection.getOutputStream());
                    out.write(bytes);
                    out.flush();
                    out.close();
                    if(httpURLConnection.getResponseCode()==HttpURLConnection.HTTP_OK){
                        InputStream is=httpURLConnection.getInputStream();
                        int len=-1;

                        byte[] buf=new byte[1024];
                        String result="";
                        // Reads in chunks of up to 1024 bytes and appends each as a String until
                        // read returns -1 at end of stream.
                        while((len=is.read(buf))!=-1){
                            result+=new String(buf,0,len);
                        }
                        is.close();

                        JSONObject response=new JSONObject(result);
                        // optString returns an empty string instead of throwing when orderInfo is
                        // absent, so payV2 is still called in that case.
                        String paramStr = response.optString("orderInfo");
                        PayTask alipay = new PayTask(ThemePreviewActivity.this);
                        Map<String, String> payResultMap = alipay.payV2(paramStr, true);
                        Message msg = new Message();
                        msg.what = 242;
                        // The SDK result map rides in msg.obj; the 242 case casts it back to
                        // Map<String, String> to build a PayResult.
                        msg.obj = payResultMap;
                        messageHandler.sendMessage(msg);
                    }else{
                        messageHandler.sendEmptyMessage(244);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    messageHandler.sendEmptyMessage(244);
                }
            }
        }).start();
    }
    private ViewGroup indicatorContainer;// ViewPager导航指示圈父布局
    /**
     * Kept parallel to pageViews: entry i is the dot for page i, which onPageSelected relies on
     * when it indexes by position.
     */
    private ImageView[] indicators;// ViewPager导航指示圈ImageView对象数组

    /**
     * Built without an explicit Looper, so it binds to the thread that constructs the activity,
     * the main thread. Background threads can therefore send codes here, and every view update in
     * these cases runs on the UI thread. Unknown codes fall through the switch and are still
     * reported as handled by returning true.
     */
    private Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Download finished and extracted: marks the theme local so the next tap takes the
                // apply branch, switches the button to the download background and "switch" label,
                // stops the spinner and dialog, and sets result 241 for the caller.
                case 238:
                    localTheme = true;
                    downloadButton.setBackgroundResource(R.drawable.theme_download_bg);
                    downloadButton.setText(ThemePreviewActivity.this.getString(R.string.theme_switch));
                    rotationAnimator.cancel();
                    progressDialog.dismiss();
                    ThemePreviewActivity.this.setResult(241);
                    ToastUtils.showShortToastText(ThemePreviewActivity.this,ThemePreviewActivity.this.getString(R.string.th_2));
                    break;
                // Download or extraction failed: shows a toast, resets the button label from the
                // "downloading" text, and stops the spinner and dialog that downloadTheme created.
                case 239:
                    ToastUtils.showShortToastText(ThemePreviewActivity.this,ThemePreviewActivity.this.getString(R.string.th_3));
                    downloadButton.setText(ThemePreviewActivity.this.getString(R.string.th_4));
                    rotationAnimator.cancel();
                    progressDialog.dismiss();
                    break;
                // Alipay outcome: only resultStatus "9000" leads to handlePaySuccess; any other
                // status, including an empty one, shows the payment-failed notice th_6.
                case 242:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                        ThemePreviewActivity.this.handlePaySuccess(ThemePreviewActivity.this, messageHandler);
                    } else {
                        showNoticeDialog(ThemePreviewActivity.this, ThemePreviewActivity.this.getString(R.string.th_6));
                    }
                    break;
                // Order-request failures share one path. In this class both codes are sent with
                // sendEmptyMessage, so obj is null and the generic th_7 text is shown; a sender
                // attaching a non-empty obj would have that text shown instead.
                case 243:
                case 244:
                    if (msg.obj == null || TextUtils.isEmpty(msg.obj.toString())) {
                        showNoticeDialog(ThemePreviewActivity.this, getString(R.string.th_7));
                    } else {
                        showNoticeDialog(ThemePreviewActivity.this, msg.obj.toString());
                    }
                    break;
                // Rebuilds the tip row and button label from the current needPay, localTheme and
                // updateFlag values, using the same label order as the end of onCreate, then
                // dismisses progressDialog and sets result 95.
                case 94:
                    if (ThemePreviewActivity.this.needPay) {
                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(ThemePreviewActivity.this.getString(R.string.th_20));
                        if (Locale.getDefault().getLanguage().equals("en")) {
                            // English text is colored and underlined from index 17 (19 - 2) to its
                            // end; other locales mark indices 5 to 9 (7 - 2 up to, not including,
                            // 11 - 2). setSpan throws if the th_20 text of a language is shorter
                            // than these offsets.
                            spannableStringBuilder.setSpan(new ForegroundColorSpan(0xffff4646), (Integer) (19 - 2), spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            spannableStringBuilder.setSpan(new UnderlineSpan(), (Integer) (19 - 2), spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        } else {
                            spannableStringBuilder.setSpan(new ForegroundColorSpan(0xffff4646), (Integer) (7 - 2), (Integer) (11 - 2), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            spannableStringBuilder.setSpan(new UnderlineSpan(), (Integer) (7 - 2), (Integer) (11 - 2), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                        // Unlike onCreate, this case also makes the tip icon and text visible,
                        // because the else branch may have hidden them earlier.
                        ThemePreviewActivity.this.tipView = (ImageView) ThemePreviewActivity.this.findViewById(R.id.tip_view);
                        ThemePreviewActivity.this.tipView.setOnClickListener(ThemePreviewActivity.this);
                        TextView tipText = (TextView) ThemePreviewActivity.this.findViewById(R.id.tip_view_text);
                        tipText.setText(spannableStringBuilder);
                        tipText.setOnClickListener(ThemePreviewActivity.this);
                        ThemePreviewActivity.this.tipView.setVisibility(View.VISIBLE);
                        tipText.setVisibility(View.VISIBLE);
                    } else {
                        ThemePreviewActivity.this.findViewById(R.id.tip_view).setVisibility(View.INVISIBLE);
                        ThemePreviewActivity.this.findViewById(R.id.tip_view_text).setVisibility(View.INVISIBLE);
                    }
                    // Label priority: local theme first, then update, then paid with the formatted
                    // price, then free download; the first matching flag wins.
                    if (ThemePreviewActivity.this.localTheme) {
                        ThemePreviewActivity.this.downloadButton.setText(ThemePreviewActivity.this.getString(R.string.theme_switch));
                    } else if (ThemePreviewActivity.this.updateFlag) {
                        ThemePreviewActivity.this.downloadButton.setText(ThemePreviewActivity.this.getString(R.string.th_29));
                    } else if (ThemePreviewActivity.this.needPay) {
                        ThemePreviewActivity.this.downloadButton.setText(ThemePreviewActivity.this.getString(R.string.th_8) + "(" + ThemeFileUtils.formatFloat(ThemePreviewActivity.this.totalFee / 100f) + ThemePreviewActivity.this.getString(R.string.th_9) + ")");

                    } else {
                        ThemePreviewActivity.this.downloadButton.setText(ThemePreviewActivity.this.getString(R.string.th_10));
                    }
                    progressDialog.dismiss();
                    ThemePreviewActivity.this.setResult(95);
                    break;
            }
            return true;
        }
    });

    /**
     * Static, so the id read from the last non-update intent stays readable class-wide after this
     * screen closes; it is overwritten only by the next such intent.
     */
    public static String themeUniqueId;
    /**
     * Built-in preview images per local theme id; onCreate chooses by themeId: white 0, black 1,
     * tg 2, cx 3, jc 4, gd 5, lld 6, xgb 7, sbjt 8. Each set holds four images, giving four pages
     * and four dots.
     */
    int[] blackThemeImages = {R.drawable.theme_black_img1
            , R.drawable.theme_black_img2
            , R.drawable.theme_black_img3
            , R.drawable.theme_black_img4};
    int[] whiteThemeImages = {R.drawable.theme_white_img1
            , R.drawable.theme_white_img2
            , R.drawable.theme_white_img3
            , R.drawable.theme_white_img4};
    int[] tgThemeImages = {R.drawable.theme_tg_img1
            , R.drawable.theme_tg_img2
            , R.drawable.theme_tg_img3
            , R.drawable.theme_tg_img4};
    int[] cxThemeImages = {R.drawable.theme_cx_img1
            , R.drawable.theme_cx_img2
            , R.drawable.theme_cx_img3
            , R.drawable.theme_cx_img4};
    /**
     * Pages follow array order, so this set opens on img2 and shows img1 second.
     */
    int[] jcThemeImages = {R.drawable.theme_jc_img2
            , R.drawable.theme_jc_img1
            , R.drawable.theme_jc_img3
            , R.drawable.theme_jc_img4};
    int[] gdThemeImages = {R.drawable.theme_gd_img1
            , R.drawable.theme_gd_img2
            , R.drawable.theme_gd_img3
            , R.drawable.theme_gd_img4};
    int[] lldThemeImages = {R.drawable.theme_lld_img1
            , R.drawable.theme_lld_img2
            , R.drawable.theme_lld_img3
            , R.drawable.theme_lld_img4};
    int[] xgbThemeImages = {R.drawable.theme_xgb_img1
            , R.drawable.theme_xgb_img2
            , R.drawable.theme_xgb_img3
            , R.drawable.theme_xgb_img4};
    int[] sbjtThemeImages = {R.drawable.theme_sbjt_img1
            , R.drawable.theme_sbjt_img2
            , R.drawable.theme_sbjt_img3
            , R.drawable.theme_sbjt_img4};
    /**
     * Set to 1 when theme 0 is applied and to 0 when theme 1 is applied; the other theme ids leave
     * it unchanged.
     */
    int switchState = 0;
    /**
     * Local theme id from the intent, 0 when absent. After a successful download it becomes the id
     * parsed from the archive name, so the next apply uses that id.
     */
    int themeId = 0;


    /**
     * Inflates one pager page showing a bundled drawable; it is inflated without a parent, so the
     * pager supplies its layout when the adapter adds it.
     */
    private View createLocalPage(int r) {
        View view = ThemePreviewActivity.this.getLayoutInflater().inflate(R.layout.theme_pager_layout, null);
        ((ImageView) view.findViewById(R.id.image)).setImageResource(r);
        return view;
    }

    /**
     * Same page layout, but Glide loads the image asynchronously from the server URL, shows
     * theme_preview_loading until it arrives, and ties the request to this activity's lifecycle.
     */
    private View createRemotePage(String url) {
        View view = ThemePreviewActivity.this.getLayoutInflater().inflate(R.layout.theme_pager_layout, null);
        Glide.with(this)
             .load(AppSettings.serverUrl(this, url))
             .placeholder(R.drawable.theme_preview_loading)
             .into((ImageView) view.findViewById(R.id.image));

        return view;
    }

    /**
     * Order matters here: intent fields are read and checked before setContentView, the content
     * view is set before any findViewById, and pageViews must be complete before the adapter and
     * the indicator array are built from it. The mode flags set here decide the tip row, the
     * button label and which onClick branch runs later.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        themeSettings = new AppSettings(this);
        StatusBarUtils.setStatusBar(this);
        Intent intent = getIntent();
        // Defaults to false, so an intent without this extra is treated as a remote theme.
        this.localTheme = intent.getBooleanExtra("localTheme", false);
        this.pageViews = new ArrayList<View>();
        boolean mOwnTheme = false;//本地主题是否就是当前正在使用的主题
        if (localTheme) {
            this.localPicture = intent.getBooleanExtra("localPicture", true);
            this.themeName = intent.getStringExtra("themeName");
            this.themeId = intent.getIntExtra("themeID", 0);

            this.setContentView(R.layout.activity_theme_preview);
            if (this.localPicture) {

                ((TextView) this.findViewById(R.id.theme_name)).setText(themeName);
                // Ids above 8 match no branch and add no pages, leaving an empty pager and no
                // indicator dots.
                if (this.themeId == 0) {
                    for (int r : whiteThemeImages) {
                        pageViews.add(createLocalPage(r));
                    }
                } else if (this.themeId == 1) {
                    for (int r : blackThemeImages) {
                        pageViews.add(createLocalPage(r));
                    }
                } else if (this.themeId == 2) {
                    for (int r : tgThemeImages) {
                        pageViews.add(createLocalPage(r));
                    }
                } else if (this.themeId == 3) {
                    for (int r : cxThemeImages) {
                        pageViews.add(createLocalPage(r));
                    }
                } else if (this.themeId == 4) {
                    for (int r : jcThemeImages) {
                        pageViews.add(createLocalPage(r));
                    }
                } else if (this.themeId == 5) {
                    for (int r : gdThemeImages) {
                        pageViews.add(createLocalPage(r));
                    }
                } else if (this.themeId == 6) {
                    for (int r : lldThemeImages) {
                        pageViews.add(createLocalPage(r));
                    }
                } else if (this.themeId == 7) {
                    for (int r : xgbThemeImages) {
                        pageViews.add(createLocalPage(r));
                    }
                } else if (this.themeId == 8) {
                    for (int r : sbjtThemeImages) {
                        pageViews.add(createLocalPage(r));
                    }
                }
            } else {
                ((TextView) this.findViewById(R.id.theme_name)).setText(themeName);
                // Expected as a comma-separated list, one remote page per item; an empty string
                // still splits into one empty item, so one page is created.
                String urls = ThemeFileUtils.getThemeImagePaths(this, themeId);
                for (String url : urls.split(",")) {
                    pageViews.add(createRemotePage(url));
                }
            }
            // Theme ids 0 and 1 are stored as the opposite type (id 0 as type 1, id 1 as type 0),
            // matching what onClick writes; ids above 1 are stored as themselves. Example: themeId
            // 1 with stored type 0 means this theme is already in use, so the button is disabled
            // below.
            if ((this.themeId == 0 && themeSettings.getThemeType() == 1) || (this.themeId == 1 && themeSettings.getThemeType() == 0)) {
                mOwnTheme = true;
            }else if (themeId>1 && themeId == themeSettings.getThemeType()){
                mOwnTheme = true;
            }

        } else {
            // Update intents skip the pay extras, so needPay stays false and totalFee stays 0.
            this.updateFlag = intent.getBooleanExtra("updateFlag", false);
            if (!updateFlag) {
                this.needPay = intent.getBooleanExtra("isNeedPay", false);
                themeUniqueId = intent.getStringExtra("themeUniqueId");
                this.totalFee = intent.getLongExtra("themeTotalFee", 0);
                if (TextUtils.isEmpty(themeUniqueId)) {
                    // An empty themeUniqueId finishes the activity through onBackPressed.
                    onBackPressed();
                }
            }
            this.themeName = intent.getStringExtra("themeName");
            String pagerUrl = intent.getStringExtra("themePreviewurl");
            this.downloadUrl = intent.getStringExtra("downloadUrl");
            // All three strings are required; if any is missing the screen finishes and returns
            // before setContentView, so no view is looked up.
            if (TextUtils.isEmpty(themeName) || TextUtils.isEmpty(pagerUrl) || TextUtils.isEmpty(downloadUrl)) {
                onBackPressed();
                return;
            }
            this.setContentView(R.layout.activity_theme_preview);
            ((TextView) this.findViewById(R.id.theme_name)).setText(themeName);
            // Preview URLs arrive comma-separated in one extra, and each becomes one remote page.
            for (String url : pagerUrl.split(",")) {
                pageViews.add(createRemotePage(url));
            }
        }
        // Only the paid mode wires the tip row; here its listeners are set while its visibility is
        // left as the layout defines it.
        if (needPay) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(getString(R.string.th_20));
            if (Locale.getDefault().getLanguage().equals("en")) {
                spannableStringBuilder.setSpan(new ForegroundColorSpan(0xffff4646), 19 - 2, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(new UnderlineSpan(), 19 - 2, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                spannableStringBuilder.setSpan(new ForegroundColorSpan(0xffff4646), 7 - 2, +11 - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(new UnderlineSpan(), 7 - 2, 11 - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            tipView = (ImageView) findViewById(R.id.tip_view);
            tipView.setOnClickListener(this);
            TextView tipText = (TextView) findViewById(R.id.tip_view_text);
            tipText.setText(spannableStringBuilder);
            tipText.setOnClickListener(this);
        } else {
            findViewById(R.id.tip_view).setVisibility(View.INVISIBLE);
            findViewById(R.id.tip_view_text).setVisibility(View.INVISIBLE);
        }
        findViewById(R.id.theme_return).setOnClickListener(this);
        this.downloadButton = (TextView) findViewById(R.id.theme_download);
        this.downloadButton.setSelected(true);

        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(pagerAdapter = new ThemePagerAdapter(pageViews));
        this.indicatorContainer = (ViewGroup) findViewById(R.id.viewGroup);
        this.indicators = new ImageView[pageViews.size()];
        // 8 dp converted to pixels; at density 2.0 that is 16 px, so each dot view is 32 x 32 px
        // with 8 px padding on the left and right.
        int imageResize = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()));
        for (int index = 0; index < pageViews.size(); index++) {
            this.indicators[index] = new ImageView(this);
            this.indicators[index].setLayoutParams(new ViewGroup.LayoutParams(imageResize * 2, imageResize * 2));
            this.indicators[index].setPadding(imageResize / 2, 0, imageResize / 2, 0);
            // The pager starts on page 0, so only dot 0 gets the skinned "in preview" drawable
            // from SkinManager; the rest use theme_unpreview.
            if (index == 0) {
                this.indicators[index].setImageDrawable(SkinManager.getInstance().getDrawable2("theme_preview_ing", R.drawable.theme_preview_ing));
            } else {
                this.indicators[index].setImageResource(R.drawable.theme_unpreview);
            }
            this.indicatorContainer.addView(this.indicators[index]);
        }
        viewPager.addOnPageChangeListener(this);
        // 当前已在使用的主题：按钮不可点击
        if (mOwnTheme){
            // In this branch no click listener is attached, so tapping the button cannot re-apply
            // the theme already in use.
            this.downloadButton.setClickable(false);
            this.downloadButton.setText(getString(R.string.th_31));
        }else {
            this.downloadButton.setOnClickListener(this);
            if (this.localTheme) {
                this.downloadButton.setText(this.getString(R.string.theme_switch));
            } else if (this.updateFlag) {
                this.downloadButton.setText(this.getString(R.string.th_29));
            } else if (this.needPay) {
                this.downloadButton.setText(this.getString(R.string.th_8) + "(" + ThemeFileUtils.formatFloat(this.totalFee / 100f) + getString(R.string.th_9) + ")");
            } else {
                this.downloadButton.setText(this.getString(R.string.th_10));
            }
        }
        // -1 is Activity.RESULT_OK; later button actions and handler cases overwrite it with 241
        // or 95.
        this.setResult(-1);
        // The loading indicator gets its color and ball-spin indicator, then is hidden straight
        // away.
        loadingView = (AVLoadingIndicatorView) findViewById(R.id.loading);
        loadingView.setIndicatorColor(0xff3291d9);
        loadingView.setIndicator(new BallSpinFadeLoaderIndicator());
        loadingView.hide();
    }

    /**
     * Hides the indicator only if onCreate got far enough to assign it; the early return for a bad
     * intent leaves loadingView null.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadingView != null) {
            loadingView.hide();
        }


    }

    /**
     * Static, so it works from the context passed in; it builds a one-button dialog that shows msg
     * and closes on the positive button.
     */
    private static void showNoticeDialog(final Context context, String msg) {
        View view = LayoutInflater.from(context).inflate(R.layout.pay_notify_notice, null);
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.commentCustomDialog_1).create();
        view.findViewById(R.id.theme_positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ((TextView) view.findViewById(R.id.content)).setText(msg);
        // The custom view is put on the window only after show(), because AlertDialog installs its
        // own content when first shown and would replace anything set earlier. Width is 86% of the
        // screen, e.g. 1080 px becomes 929 px.
        dialog.show();
        ViewGroup.LayoutParams layoutParams=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.width=Math.round(context.getResources().getDisplayMetrics().widthPixels*0.86f);
        dialog.getWindow().setContentView(view, layoutParams);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Walks every dot so that exactly one, the one at position, shows the active drawable and all
     * others show theme_unpreview.
     */
    @Override
    public void onPageSelected(int position) {

        for (int index = 0; index < indicators.length; index++) {
            if (position == index) {
                indicators[position].setImageDrawable(SkinManager.getInstance().getDrawable2("theme_preview_ing", R.drawable.theme_preview_ing));
            } else {
                indicators[index].setImageResource(R.drawable.theme_unpreview);
            }
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * WXPayEntryActivity reports WeChat payment outcomes through static flags. Each flag is
     * cleared before acting so one outcome is handled once even if onResume runs again;
     * synchronized makes overlapping calls on this instance run one after another.
     */
    @Override
    protected synchronized void onResume() {
        super.onResume();
        //微信pay监听事件
        if (WXPayEntryActivity.paySucceeded) {
            WXPayEntryActivity.paySucceeded = false;
            handlePaySuccess(this, messageHandler);
        } else if (WXPayEntryActivity.payFailed) {
            WXPayEntryActivity.payFailed = false;
            showNoticeDialog(this, getString(R.string.th_6));
        }
    }

    private void handlePaySuccess(Activity activity, Handler handler) {

    }

    /**
     * Finishes with the enter/return animation pair; used by the back arrow and by onCreate when
     * intent data is missing.
     */
    @Override
    public void onBackPressed() {
        this.finish();
        overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
    }

    /**
     * Download button taps are resolved in order: local theme applies the skin and finishes,
     * update downloads, paid shows the notice, anything else downloads for free. The back arrow,
     * tip icon and tip text have their own cases.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.theme_download:
                if (this.localTheme) {
                    // Disabled first so further taps cannot start a second switch while skin files
                    // are copied; the activity finishes at the end of this branch anyway.
                    downloadButton.setClickable(false);
                    // Built-in skins share one pattern: store the theme type, then reuse the skin
                    // file when it exists and its stored version is at least a threshold,
                    // otherwise copy it into the app data folder and record the threshold.
                    // Example: stored version 7 for theme 0 is below 8, so the file is recopied
                    // and 8 saved; raising a threshold forces a fresh copy on the next apply.
                    if (themeId == 0) {
                        switchState = 1;
                        themeSettings.setThemeType(1);
                        // Theme 0 checks the default skin file for presence and version, and after
                        // a copy loads the white skin file.
                        File file=SkinManager.getInstance().getDefaultSkinFile(this);
                        if (file==null||!file.exists()||themeSettings.getThemeVersion()<8){
                            try {
                                // If the copy returns false or throws, no skin is loaded, but the
                                // theme type written above stays stored and the screen still
                                // finishes with result 241.
                                if (FileUtils.copySkinFile(this,
                                        getApplicationContext().getFilesDir().getParent()+"/",SkinManager.whiteSkinFile)) {
                                    themeSettings.setThemeVersion(8);
                                    file=SkinManager.getInstance().getSkinFile(this,SkinManager.whiteSkinFile);
                                    if (file!=null&&file.exists()){
                                        SkinManager.getInstance().loadSkin(file.getPath());
                                    }
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }else {
                            SkinManager.getInstance().loadSkin(file.getPath());
                        }
                    } else if (themeId == 1) {
                        switchState = 0;
                        themeSettings.setThemeType(0);
                        // Theme 1 returns to the app's own resources, so no skin file is copied or
                        // loaded.
                        SkinManager.getInstance().restoreDefault();
                    } else if (themeId == 6) {
                        themeSettings.setThemeType(6);
                        File file=SkinManager.getInstance().getSkinFile(this,SkinManager.meiladeSkinFile);
                        if (file==null||!file.exists()||themeSettings.getThemeMldVersion()<4){
                            try {
                                if (FileUtils.copySkinFile(this,
                                        getApplicationContext().getFilesDir().getParent()+"/",SkinManager.meiladeSkinFile)) {
                                    themeSettings.setThemeMldVersion(4);
                                    file=SkinManager.getInstance().getSkinFile(this,SkinManager.meiladeSkinFile);
                                    if (file!=null&&file.exists()){
                                        SkinManager.getInstance().loadSkin(file.getPath());
                                    }
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }else {
                            SkinManager.getInstance().loadSkin(file.getPath());
                        }
                    } else if (themeId == 7) {
                        themeSettings.setThemeType(7);
                        File file=SkinManager.getInstance().getSkinFile(this,SkinManager.xiguabingSkinFile);
                        if (file==null||!file.exists()|| themeSettings.getThemeXgbVersion()<4){
                            try {
                                if (FileUtils.copySkinFile(this,
                                        getApplicationContext().getFilesDir().getParent()+"/",SkinManager.xiguabingSkinFile)) {
                                    themeSettings.setThemeXgbVersion(4);
                                    file=SkinManager.getInstance().getSkinFile(this,SkinManager.xiguabingSkinFile);
                                    if (file!=null&&file.exists()){
                                        SkinManager.getInstance().loadSkin(file.getPath());
                                    }
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }else {
                            SkinManager.getInstance().loadSkin(file.getPath());
                        }
                    } else if (themeId == 2) {
                        themeSettings.setThemeType(2);
                        File file=SkinManager.getInstance().getSkinFile(this,SkinManager.tangguoSkinFile);
                        if (file==null||!file.exists()||themeSettings.getThemeTgversion()<6){
                            try {
                                if (FileUtils.copySkinFile(this,
                                        getApplicationContext().getFilesDir().getParent()+"/",SkinManager.tangguoSkinFile)) {
                                    themeSettings.setThemeTgversion(6);
                                    file=SkinManager.getInstance().getSkinFile(this,SkinManager.tangguoSkinFile);
                                    if (file!=null&&file.exists()){
                                        SkinManager.getInstance().loadSkin(file.getPath());
                                    }
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }else {
                            SkinManager.getInstance().loadSkin(file.getPath());
                        }
                    } else if (themeId == 3) {
                        themeSettings.setThemeType(3);
                        File file=SkinManager.getInstance().getSkinFile(this,SkinManager.chaxiSkinFile);
                        if (file==null||!file.exists()|| themeSettings.getThemeCxVersion()<6){
                            try {
                                if (FileUtils.copySkinFile(this,
                                        getApplicationContext().getFilesDir().getParent()+"/",SkinManager.chaxiSkinFile)) {
                                    themeSettings.setThemeCxVersion(6);
                                    file=SkinManager.getInstance().getSkinFile(this,SkinManager.chaxiSkinFile);
                                    if (file!=null&&file.exists()){
                                        SkinManager.getInstance().loadSkin(file.getPath());
                                    }
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }else {
                            SkinManager.getInstance().loadSkin(file.getPath());
                        }
                    } else if (themeId == 4) {
                        themeSettings.setThemeType(4);
                        File file=SkinManager.getInstance().getSkinFile(this,SkinManager.jiancaiSkinFile);
                        if (file==null||!file.exists()||themeSettings.getThemeJcVersion()<7){
                            try {
                                if (FileUtils.copySkinFile(this,
                                        getApplicationContext().getFilesDir().getParent()+"/",SkinManager.jiancaiSkinFile)) {
                                    themeSettings.setThemeJcVersion(7);
                                    file=SkinManager.getInstance().getSkinFile(this,SkinManager.jiancaiSkinFile);
                                    if (file!=null&&file.exists()){
                                        SkinManager.getInstance().loadSkin(file.getPath());
                                    }
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }else {
                            SkinManager.getInstance().loadSkin(file.getPath());
                        }
                    } else if (themeId == 5) {
                        themeSettings.setThemeType(5);
                        File file=SkinManager.getInstance().getSkinFile(this,SkinManager.guodongSkinFile);
                        if (file==null||!file.exists()||themeSettings.getThemeGdVersion()<7){
                            try {
                                if (FileUtils.copySkinFile(this,
                                        getApplicationContext().getFilesDir().getParent()+"/",SkinManager.guodongSkinFile)) {
                                    themeSettings.setThemeGdVersion(7);
                                    file=SkinManager.getInstance().getSkinFile(this,SkinManager.guodongSkinFile);
                                    if (file!=null&&file.exists()){
                                        SkinManager.getInstance().loadSkin(file.getPath());
                                    }
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }else {
                            SkinManager.getInstance().loadSkin(file.getPath());
                        }
                    } else if (themeId == 8) {
                        themeSettings.setThemeType(8);
                        File file=SkinManager.getInstance().getSkinFile(this,SkinManager.saibjtSkinFile);
                        if (file==null||!file.exists()||themeSettings.getThemeSbjtVersion()<3){
                            try {
                                if (FileUtils.copySkinFile(this,
                                        getApplicationContext().getFilesDir().getParent()+"/",SkinManager.saibjtSkinFile)) {
                                    themeSettings.setThemeSbjtVersion(3);
                                    file=SkinManager.getInstance().getSkinFile(this,SkinManager.saibjtSkinFile);
                                    if (file!=null&&file.exists()){
                                        SkinManager.getInstance().loadSkin(file.getPath());
                                    }
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }else {
                            SkinManager.getInstance().loadSkin(file.getPath());
                        }
                    } else {
                        // A downloaded theme: stored as the current one, which the theme lists mark.
                        themeSettings.setNewThemePos(themeId);
                    }
                    // Result 241 and finish run for every local id, including a downloaded theme
                    // that only stores its position.
                    setResult(241);
                    finish();
                    return;
                }
                // Updates go straight to the download with no payment check.
                if (updateFlag) {
                    downloadTheme();
                    return;
                }
                if (needPay) {
                    // Only while the tip box is unchecked does a paid tap show the download notice
                    // dialog.
                    if (!tipChecked) {
                        final View view = LayoutInflater.from(this).inflate(R.layout.theme_download_notice, null);
                        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.commentCustomDialog_1).create();
                        view.findViewById(R.id.theme_positive).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                        ViewGroup.LayoutParams layoutParams=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.width=Math.round(getResources().getDisplayMetrics().widthPixels*0.86f);
                        // Same rule as showNoticeDialog: content set after show(), width 86% of
                        // the screen.
                        dialog.getWindow().setContentView(view, layoutParams);
                    }
                } else {
                    downloadTheme();
                }
                break;
            case R.id.theme_return:
                onBackPressed();
                break;
            // Flips tipChecked and swaps the icon to the checked or unchecked drawable to match.
            case R.id.tip_view:
                if (tipChecked) {
                    tipChecked = false;
                    tipView.setImageResource(R.drawable.theme_dialog_uncheck);
                } else {
                    tipChecked = true;
                    tipView.setImageResource(R.drawable.theme_dialog_check);
                }
                break;
            // Opens the instructions screen from the highlighted tip text, using the same
            // transition pair as closing.
            case R.id.tip_view_text:
                startActivity(new Intent(this, ThemeInstructionsActivity.class));
                overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
                break;
        }

    }

    /**
     * Full-screen popup offering Alipay or WeChat; each option starts its order request and closes
     * the popup, and cancel just closes it. A background drawable is set so the focusable popup
     * reacts to back and outside touches.
     */
    @Deprecated
    private void showPayPopup() {
        View view = getLayoutInflater().inflate(R.layout.popup_pay_layout, null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Anchored at the bottom of the content root; both animated layers play popshow_anim on
        // opening.
        popupWindow.showAtLocation((View) findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
        view.findViewById(R.id.anim_background).startAnimation(AnimationUtils.loadAnimation(this, R.anim.popshow_anim));
        view.findViewById(R.id.anim_effect).startAnimation(AnimationUtils.loadAnimation(this, R.anim.popshow_anim));
        view.findViewById(R.id.btn_cancel_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.btn_zhifubao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestAlipayOrder();
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.btn_weixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestWeixinPay();
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Deletes children before the file itself because File.delete fails on a non-empty directory;
     * listFiles returns null for plain files, which ends the recursion. The boolean results of
     * delete are not checked.
     */
    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    /**
     * On the UI thread, shows a non-cancelable dialog with a spinning icon and relabels the
     * button; a worker thread then downloads and extracts. The outcome reaches the UI only through
     * messageHandler: 238 after a one-second delay on success, 239 after the same delay on any
     * failure.
     */
    private void downloadTheme() {
        View view = LayoutInflater.from(this).inflate(R.layout.download_tip_layout_2, null);
        ImageView progressView=(ImageView) view.findViewById(R.id.progress_view);
        rotationAnimator = ObjectAnimator.ofFloat(progressView,"rotation",0,360);
        // -1 is ValueAnimator.INFINITE; with 2000 ms per turn and a linear interpolator the icon
        // turns at a steady 180 degrees per second until a handler case cancels it.
        rotationAnimator.setRepeatCount(-1);
        rotationAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.setDuration(2000);
        rotationAnimator.start();
        TipColorHelper.applyTipStyle(this,(TextView) view.findViewById(R.id.tip_title),
                (TextView) view.findViewById(R.id.tip_content),progressView);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        downloadButton.setText(getString(R.string.th_13));
        progressDialog.show();
        // Content is set after show() so the custom layout replaces the ProgressDialog's default
        // view.
        progressDialog.setContentView(view);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String path;
                // Prefers app-specific external storage under "theme", falling back to internal
                // files/theme when storage is not mounted or that folder is unavailable.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    File fileRoot = ThemePreviewActivity.this.getExternalFilesDir("theme");
                    if (fileRoot != null) {
                        path = fileRoot.getAbsolutePath();
                    } else {
                        path = ThemePreviewActivity.this.getFilesDir() + "/theme";
                    }
                } else {
                    path = ThemePreviewActivity.this.getFilesDir() + "/theme";
                }
                // The theme id comes from the archive name: skip the slash plus six characters and
                // drop the last four. Example: ".../abcdef12.rar" gives "12", so the id is 12.
                final int downloadedThemeId = Integer.parseInt(downloadUrl.substring(downloadUrl.lastIndexOf("/") + 7,
                        downloadUrl.length() - 4));
                // In that example title, the extract folder, is path + "/abcdef12", and
                // archiveFilePath keeps the extension, path + "/abcdef12.rar".
                String title = path + downloadUrl.substring(downloadUrl.lastIndexOf("/"), downloadUrl.length() - 4);
                String archiveFilePath = path + downloadUrl.substring(downloadUrl.lastIndexOf("/"));
                Archive rarFile = null;
                try {
                    HttpURLConnection urlConnection = (HttpURLConnection) new URL(AppSettings.serverUrl(ThemePreviewActivity.this, downloadUrl)).openConnection();
                    urlConnection.setConnectTimeout(10000);
                    urlConnection.setReadTimeout(70000);
                    urlConnection.setDoInput(true);
                    // A non-200 reply is reported as failure; the finally block below does nothing
                    // then, since rarFile is still null.
                    if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        messageHandler.sendEmptyMessageDelayed(239, 1000);
                        return;
                    }
                    InputStream inputStream = null;
                    FileOutputStream fileOutputStream = null;
                    try {
                        inputStream = urlConnection.getInputStream();
                        // false truncates any archive left by an earlier attempt, so the new
                        // download replaces it.
                        fileOutputStream = new FileOutputStream(archiveFilePath, false);
                        int pos = 0;
                        byte[] buffer = new byte[10240];
                        while (-1 != (pos = inputStream.read(buffer))) {
                            fileOutputStream.write(buffer, 0, pos);
                        }
                        fileOutputStream.flush();
                    } finally {
                        // Streams are closed here even when copying throws; the exception then
                        // reaches the outer catch and reports failure.
                        urlConnection.disconnect();
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if (fileOutputStream != null) {
                            fileOutputStream.close();
                        }
                    }
                    if (new File(archiveFilePath).exists()) {
                        rarFile = new Archive(new File(archiveFilePath));
                        // The canonical path of the extract folder is the reference for the
                        // containment check on each entry.
                        String extractRoot = new File(title).getCanonicalPath();
                        for (int i = 0; i < rarFile.getFileHeaders().size(); i++) {
                            FileHeader fileHeader = rarFile.getFileHeaders().get(i);
                            String entryName = "";
                            if (fileHeader.isUnicode()) {
                                entryName = fileHeader.getFileNameW().trim();
                            } else {
                                entryName = fileHeader.getFileNameString().trim();
                            }
                            // Backslash separators in RAR entry names become "/" so nested entries
                            // create nested folders on the device.
                            entryName = entryName.replaceAll("\\\\", "/");
                            File extracted = new File(title + File.separator + entryName);
                            String extractedPath = extracted.getCanonicalPath();
                            // Entries whose canonical path is neither the folder itself nor
                            // beneath it are skipped; for example "../x" resolves beside the
                            // folder and is not written.
                            if (!extractedPath.equals(extractRoot)
                                    && !extractedPath.startsWith(extractRoot + File.separator)) {
                                continue;
                            }
                            if (fileHeader.isDirectory()) {
                                extracted.mkdirs();
                            } else {
                                //保证目录一定也存在
                                File parentFolder = extracted.getParentFile();
                                if (parentFolder != null) {
                                    if (!parentFolder.exists()) {
                                        parentFolder.mkdirs();
                                    }
                                }
                                // Each output stream is closed in finally even if extracting that
                                // entry throws.
                                FileOutputStream fileOutputStream1 = new FileOutputStream(extracted);
                                try {
                                    rarFile.extractFile(fileHeader, fileOutputStream1);
                                } finally {
                                    fileOutputStream1.close();
                                }
                            }
                        }
                    }
                    File file = new File(title);
                    // Success is judged by count: the extract folder must hold more than 50
                    // top-level entries; 50 or fewer counts as incomplete and the folder is
                    // removed.
                    if (file.exists() && file.isDirectory() && file.listFiles().length > 50) {
                        ThemeFileUtils.updateThemeColorName(ThemePreviewActivity.this, downloadedThemeId,ThemePreviewActivity.this.themeName);
                        // "Use" on this screen now applies the downloaded theme, not theme 0.
                        themeId = downloadedThemeId;
                        // The one-second delay lets the spinner show before the success state
                        // appears.
                        messageHandler.sendEmptyMessageDelayed(238, 1000);
                    } else {
                        try {
                            //解压不完整时删除解压目录
                            if (file.exists()&&file.isDirectory()) {
                                // The folder's contents are removed first, since its own delete
                                // succeeds only once it is empty.
                                File[] files=file.listFiles();
                                if (files!=null){
                                    for (File childFile: files) {
                                        deleteRecursively(childFile);
                                    }
                                }
                                file.delete();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        messageHandler.sendEmptyMessageDelayed(239, 1000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception during download or extraction takes the same failure path as a
                    // bad reply.
                    messageHandler.sendEmptyMessageDelayed(239, 1000);
                } finally {
                    try {
                        // Closing the Archive and deleting the .rar happen only when the archive
                        // was opened, after extraction has finished or failed.
                        if (rarFile != null) {
                            rarFile.close();
                            new File(archiveFilePath).delete();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * Checks the installed WeChat app's supported API level against a fixed minimum and shows
     * th_15 if it is lower. Otherwise it registers the app id, fetches a prepaid order on a worker
     * thread and sends the PayReq from the UI thread; the outcome comes back later through
     * WXPayEntryActivity's flags, read in onResume.
     */
    private void requestWeixinPay() {
        final IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        boolean supportPay = api.getWXAppSupportAPI() >= 570425345;
        if (supportPay) {
            api.registerApp("YOUR_WECHAT_APP_ID");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        URL url = new URL(AppSettings.serverUrl(ThemePreviewActivity.this, "https://www.theme-shop.example/calculator/calculatorTheme/getWXOrderInfo"));
                        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                        httpURLConnection.setConnectTimeout(20000);
                        httpURLConnection.setReadTimeout(10000);

                        httpURLConnection.setDoOutput(true);
                        httpURLConnection.setDoInput(true);
                        httpURLConnection.setUseCaches(false);
                        httpURLConnection.setRequestMethod("POST");
                        httpURLConnection.setInstanceFollowRedirects(true);
                        httpURLConnection.setRequestProperty("Charset", "utf-8");

                        JSONObject jsonParam = new JSONObject();
                        // Sends the raw totalFee as total_fee, the same value the Alipay request
                        // sends as total_amount.
                        jsonParam.put("body", getString(R.string.app_name) + "-" + getString(R.string.th_14));
                        jsonParam.put("total_fee", totalFee);


                        byte[] bytes = jsonParam.toString().getBytes(Charset.forName("UTF-8"));
                        httpURLConnection.setRequestProperty("Content-Length", String.valueOf(bytes.length));
                        httpURLConnection.setRequestProperty("Content-Type", "application/json");
                        httpURLConnection.connect();

                        DataOutputStream out = new DataOutputStream(httpURLConnection.getOutputStream());

                        out.write(bytes);
                        out.flush();
                        out.close();

                        if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            InputStream is = httpURLConnection.getInputStream();
                            byte[] buf = new byte[1024];
                            int len = -1;
                            String result = "";
                            while ((len = is.read(buf)) != -1) {
                                result += new String(buf, 0, len);
                            }
                            is.close();

                            // An empty body, a non-200 reply and any exception all post 243, which
                            // shows the generic notice.
                            if (TextUtils.isEmpty(result)) {
                                messageHandler.sendEmptyMessage(243);
                            } else {
                                JSONObject object = new JSONObject(result);
                                final PayReq request = new PayReq();
                                // Each PayReq field is copied from the JSON key of the same name;
                                // optString gives empty strings for absent keys rather than
                                // throwing here.
                                request.appId = object.optString("appId");
                                request.partnerId = object.optString("partnerId");
                                request.prepayId = object.optString("prepayId");
                                request.packageValue = object.optString("packageValue");
                                request.nonceStr = object.optString("nonceStr");
                                request.timeStamp = object.optString("timeStamp");
                                request.sign = object.optString("sign");
                                // sendReq runs on the UI thread; the worker thread only prepares
                                // the request object.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        api.sendReq(request);
                                    }
                                });
                            }
                        } else {
                            messageHandler.sendEmptyMessage(243);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        messageHandler.sendEmptyMessage(243);
                    }
                }
            }).start();
        } else {
            ToastUtils.showShortToastText(this, getString(R.string.th_15));
        }
    }

}

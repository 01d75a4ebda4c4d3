package com.rallevel.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;

import com.rallevel.calculator.activity.ADActivity;
import com.rallevel.calculator.activity.CommonShareActivity;
import com.rallevel.calculator.activity.WebViewShareActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import app.prefs.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Before
    public void enableClicks() {
        ButterKnifeClicks.enable();
    }

    private final Application app = RuntimeEnvironment.getApplication();

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void pageLoadsItsUrlAndShowsOfflinePanelWhenLoadFails() {
        new AppSettings(app).setServer("www.agreement.example", "http://127.0.0.1:8123");
        WebViewActivity.launchWithTitle(app, "https://www.agreement.example/terms/userAgreement.html", "用户协议");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, nextStarted()).setup().get();

        WebView webView = page.findViewById(R.id.web_view);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("http://127.0.0.1:8123/terms/userAgreement.html", shadow.getLastLoadedUrl());
        assertEquals("用户协议", ((android.widget.TextView) page.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.lay_content).getVisibility());

        shadow.getWebViewClient().onReceivedError(webView, -2, "net::ERR_CONNECTION_REFUSED", shadow.getLastLoadedUrl());
        shadow.getWebViewClient().onPageFinished(webView, shadow.getLastLoadedUrl());
        assertEquals(View.VISIBLE, page.findViewById(R.id.lay_content).getVisibility());
        assertEquals(View.GONE, webView.getVisibility());

        // Offline from the start: the panel shows and nothing is loaded.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        WebViewActivity.launch(app, "https://www.calculator.example/policy/privacy.html");
        WebViewActivity offline = Robolectric.buildActivity(WebViewActivity.class, nextStarted()).setup().get();
        assertEquals(View.VISIBLE, offline.findViewById(R.id.lay_content).getVisibility());
        assertNull(shadowOf((WebView) offline.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void sharedPageShowsItsTitleAndHandsThePageToTheShareSheet() {
        WebViewActivity.launchWithShareOptions(app, "https://www.calculator.example/vip.html", true,
                "https://www.calculator.example/logo.png", "会员特权", "开通会员享受更多功能");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, nextStarted()).setup().get();
        assertEquals("会员特权", ((android.widget.TextView) page.findViewById(R.id.toolbar_title)).getText().toString());

        page.findViewById(R.id.toolbar_share).performClick();
        Intent share = shadowOf(page).getNextStartedActivity();
        assertEquals(WebViewShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("https://www.calculator.example/logo.png", share.getStringExtra(CommonShareActivity.logoUrlExtraKey));
        assertEquals("会员特权", share.getStringExtra(CommonShareActivity.titleExtraKey));
        assertEquals("https://www.calculator.example/vip.html", share.getStringExtra(CommonShareActivity.webUrlExtraKey));
    }

    @Test
    public void adPageLoadsItsUrlOpensLinksInANewPageAndPaySchemesOutside() {
        Intent intent = new Intent(app, ADActivity.class);
        intent.putExtra("url", "https://www.app-portal.example/apps.html");
        intent.putExtra(CommonShareActivity.shareFlagKey, true);
        intent.putExtra(CommonShareActivity.titleExtraKey, "推荐应用");
        intent.putExtra(CommonShareActivity.logoUrlExtraKey, "https://www.app-portal.example/icon.png");
        ADActivity ad = Robolectric.buildActivity(ADActivity.class, intent).setup().get();
        WebView webView = ad.findViewById(R.id.web_view);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("https://www.app-portal.example/apps.html", shadow.getLastLoadedUrl());

        shadow.getWebViewClient().onPageStarted(webView, shadow.getLastLoadedUrl(), null);
        shadow.getWebViewClient().onPageFinished(webView, shadow.getLastLoadedUrl());
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "https://www.app-portal.example/app/7.html"));
        Intent next = shadowOf(ad).getNextStartedActivity();
        assertEquals(ADActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://www.app-portal.example/app/7.html", next.getStringExtra("url"));
        assertEquals("https://www.app-portal.example/icon.png", next.getStringExtra(CommonShareActivity.logoUrlExtraKey));

        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "weixin://wap/pay?prepayid=42"));
        Intent pay = shadowOf(ad).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pay.getAction());
        assertEquals("weixin://wap/pay?prepayid=42", pay.getDataString());

        // Offline, a failed load shows the reload panel.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        shadow.getWebViewClient().onReceivedError(webView, -2, "offline", shadow.getLastLoadedUrl());
        View reload = ad.findViewById(R.id.reload);
        assertEquals(View.VISIBLE, reload.getVisibility());
    }
}

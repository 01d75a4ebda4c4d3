package com.rallevel.calculator.share;

import com.rallevel.calculator.ButterKnifeClicks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.rallevel.calculator.R;
import com.rallevel.calculator.WebViewActivity;
import com.rallevel.calculator.activity.CommonShareActivity;
import com.rallevel.calculator.activity.WebViewShareActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    @Before
    public void enableClicks() {
        ButterKnifeClicks.enable();
    }

    /** A page's JavaScript hands an invite to WebViewActivity's bridge, which opens the share sheet. */
    private Intent inviteIntent() throws Exception {
        WebViewActivity.launch(RuntimeEnvironment.getApplication(), "https://www.calculator.example/invite.html");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        Object bridge = shadowOf((WebView) page.findViewById(R.id.web_view)).getJavascriptInterface("AndroidWebView");
        Method callback = bridge.getClass().getMethod("invitationCallback", String.class);
        callback.setAccessible(true);
        callback.invoke(bridge, "{\"inviteCode\":\"邀请码 8848\",\"link\":\"https://www.calculator.example/invite?code=8848\"}");
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void qqShareSignsInAndHandsTheInviteToQq() throws Exception {
        ShareActivity sheet = Robolectric.buildActivity(ShareActivity.class, inviteIntent()).setup().get();
        sheet.findViewById(R.id.qq_share).performClick();

        Intent toQq = shadowOf(sheet).getNextStartedActivity();
        Uri uri = toQq.getData();
        assertEquals("mqqapi", uri.getScheme());
        assertEquals("/to_fri", uri.getPath());
        assertEquals("计算器", uri.getQueryParameter("title"));
        assertEquals("邀请码 8848", uri.getQueryParameter("summary"));
        assertEquals("https://www.calculator.example/invite?code=8848", uri.getQueryParameter("targetUrl"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(sheet.isFinishing());
    }

    @Test
    public void webPageShareHandsThePageToQq() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewShareActivity.class);
        intent.putExtra(CommonShareActivity.titleExtraKey, "房贷计算");
        intent.putExtra(CommonShareActivity.contentExtraKey, "等额本息、等额本金一目了然");
        intent.putExtra(CommonShareActivity.logoUrlExtraKey, "https://www.calculator.example/logo.png");
        intent.putExtra(CommonShareActivity.webUrlExtraKey, "https://www.calculator.example/loan.html");
        WebViewShareActivity sheet = Robolectric.buildActivity(WebViewShareActivity.class, intent).setup().get();
        sheet.findViewById(R.id.qq_share).performClick();

        Uri uri = shadowOf(sheet).getNextStartedActivity().getData();
        assertEquals("房贷计算", uri.getQueryParameter("title"));
        assertEquals("https://www.calculator.example/logo.png", uri.getQueryParameter("imageUrl"));
        assertEquals("https://www.calculator.example/loan.html", uri.getQueryParameter("targetUrl"));
        assertTrue(sheet.isFinishing());
    }

    @Test
    public void withoutWeChatOrContentNothingIsSent() throws Exception {
        ShareActivity sheet = Robolectric.buildActivity(ShareActivity.class, inviteIntent()).setup().get();
        sheet.findViewById(R.id.weixin).performClick();
        assertEquals(sheet.getString(R.string.not_installed_wx), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(sheet).getNextStartedActivity());

        Intent noContent = inviteIntent();
        noContent.removeExtra("content");
        ShareActivity empty = Robolectric.buildActivity(ShareActivity.class, noContent).setup().get();
        empty.findViewById(R.id.qq_share).performClick();
        assertEquals(empty.getString(R.string.please_check_network_status), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(empty).getNextStartedActivity());
    }
}

package com.rallevel.calculator.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.rallevel.calculator.R;
import com.rallevel.calculator.activity.CommonShareActivity;
import com.rallevel.calculator.activity.WebViewShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    /** The extras WebViewActivity.shareInvite sends. */
    private Intent inviteIntent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class);
        intent.putExtra("task_id", "invite");
        intent.putExtra("image", "");
        intent.putExtra("content", "邀请码 8848");
        intent.putExtra("url", "https://www.calculator.example/invite?code=8848");
        intent.putExtra("title", "计算器");
        intent.putExtra("weibo_content", "邀请码 8848   点击链接下载APPhttps://www.calculator.example/invite?code=8848");
        intent.putExtra("thumbnail", false);
        intent.putExtra("qq_only_share_pic", false);
        return intent;
    }

    @Test
    public void qqShareSignsInAndHandsTheInviteToQq() {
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
    public void withoutWeChatOrContentNothingIsSent() {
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

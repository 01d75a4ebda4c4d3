/*
 * Runs a short-lived share panel with QQ, WeChat and Weibo buttons, filled from the launching
 * Intent's extras. A button tap goes through ShareButtonListener into shareByType. WeChat requests
 * are built here and sent through wxApi. QQ and QZone requests are handed to the Tencent SDK, and
 * their results come back through ShareListener subclasses, which end the activity. onCreate must
 * fill title, content, imagePath, taskId and targetUrl and create the SDK objects before any tap,
 * because every share path reads them. The thumbnail bitmap belongs to this activity and is
 * recycled in onDestroy.
 */
package com.rallevel.calculator.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rallevel.calculator.R;
import com.rallevel.calculator.utils.StringUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import j5.a;

import java.io.ByteArrayOutputStream;

import org.json.JSONObject;

public class ShareActivity extends Activity {

    public static final String EXTRA_IMAGE = "image";

    public static final String EXTRA_CONTENT = "content";

    public static final String EXTRA_URL = "url";

    public static final String EXTRA_WEIBO_CONTENT = "weibo_content";

    public static final String EXTRA_EVENT_ID = "eventId";

    public static final String EXTRA_PURPOSE = "purpose";

    public static final String EXTRA_THUMBNAIL = "thumbnail";

    /**
     * 是否只分享图片到qq
     */
    public static final String EXTRA_QQ_ONLY_SHARE_PIC = "qq_only_share_pic";

    public static final String EXTRA_TITLE = "title";

    public static final String EXTRA_CITY_ID = "city_id";

    private static final int TYPE_WEIBO = 0;

    private static final int TYPE_WEIXIN = 1;

    private static final int TYPE_WEIXIN_CIRCLE = 2;

    private static final int TYPE_QQ = 3;

    private static final int TYPE_QZONE = 4;

    private static final String EXTRA_IS_EVENT = "isEvent";

    private LinearLayout weiboShareButton;

    private LinearLayout qqShareButton;

    private LinearLayout weixinButton;

    private LinearLayout weixinCircleButton;

    int lastShareType = 0;

    private String title;

    private String content;

    private Tencent tencent;

    private IWXAPI wxApi;

    private Dialog dialog;

    /**
     * Local image file path from EXTRA_IMAGE; shareToQQ and shareToZone pass it as imageLocalUrl,
     * and sendWxWebpage decodes it for a thumbnail.
     */
    private String imagePath;

    /**
     * Bitmap owned by this activity; sendWxWebpage fills it lazily, and onDestroy recycles it.
     */
    private Bitmap thumbnail;

    /**
     * When true, WeChat session messages built by sendWxMessage leave out the title.
     */
    private boolean hideTitle = false;

    private boolean picOnly = false;

    private String eventTag = null;

    private String idPrefix;

    LinearLayoutManager layoutManager;

    private boolean isEvent = false;

    /**
     * An empty or blank value makes shareByType send a WeChat image or text message; any other
     * value makes it send a webpage link to targetUrl.
     */
    String taskId = "";

    String targetUrl = "";

    /**
     * Kept across touches so onTouchEvent reuses one Rect instead of allocating one on each
     * ACTION_DOWN.
     */
    private Rect visibleRect = null;

    /**
     * Written by ShareButtonListener from the tapped button's Integer tag before shareByType runs.
     */
    int clickedType = -1;

    /**
     * Builds the request's transaction string by appending System.currentTimeMillis() to a prefix.
     */
    private String buildTransaction(final String type) {
        if (!StringUtils.isBlank(EXTRA_PURPOSE))
            return idPrefix + System.currentTimeMillis();
        else
            return (type == null) ? String.valueOf(System.currentTimeMillis())
                    : type + System.currentTimeMillis();
    }

    /**
     * Draws the input onto a same-sized ARGB_8888 bitmap that was first filled with white, so
     * transparent pixels come out white. The input is not recycled.
     */
    public static Bitmap withWhiteBackground(Context context, Bitmap input) {
        Bitmap output = Bitmap.createBitmap(input.getWidth(),
                input.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        canvas.drawColor(context.getResources().getColor(android.R.color.white));

        Paint paint = new Paint();
        canvas.drawBitmap(input, 0, 0, paint);
        return output;
    }

    /**
     * Only the two WeChat types are checked, through checkWxInstalled, which also shows a toast;
     * every other type passes.
     */
    final boolean isShareTypeAvailable(final int shareType) {
        switch (shareType) {
            case TYPE_WEIXIN:
            case TYPE_WEIXIN_CIRCLE:
                return checkWxInstalled();
            default:
                return true;
        }
    }

    private void initSdks() {
        Tencent.g0(true);
        tencent = Tencent
                .createInstance("YOUR_QQ_APP_ID",
                        this, "com.rallevel.calculator.fileprovider");
        wxApi = WXAPIFactory.createWXAPI(this,
                "YOUR_WX_APP_ID");
    }

    private void initShareButtons() {
        weiboShareButton = (LinearLayout) findViewById(R.id.sina_weibo);
        qqShareButton = (LinearLayout) findViewById(R.id.qq_share);
        // In event mode the Weibo and QQ buttons are hidden, and the parent's weight sum is set to
        // 0.5 so the two WeChat buttons fill the row.
        if (isEvent) {
            ((LinearLayout) weiboShareButton.getParent()).setWeightSum(0.5f);
            weiboShareButton.setVisibility(View.GONE);
            qqShareButton.setVisibility(View.GONE);
        }
        weixinButton = (LinearLayout) findViewById(R.id.weixin);
        weixinCircleButton = (LinearLayout) findViewById(R.id.weixin_circle);

        ImageView imgView = (ImageView) weiboShareButton.findViewById(R.id.img);
        imgView.setImageResource(R.drawable.share_sina);
        imgView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        TextView textView = (TextView) weiboShareButton.findViewById(R.id.txt);
        textView.setText(R.string.share_to_sina);
        // The Integer tag is what ShareButtonListener reads to choose the share type, so every
        // button given buttonClickListener needs one.
        weiboShareButton.setTag(Integer.valueOf(TYPE_WEIBO));
        weiboShareButton.setOnClickListener(buttonClickListener);

        imgView = (ImageView) qqShareButton.findViewById(R.id.img);
        imgView.setImageResource(R.drawable.share_qq);
        imgView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        textView = (TextView) qqShareButton.findViewById(R.id.txt);
        textView.setText(R.string.share_to_qq);
        qqShareButton.setTag(Integer.valueOf(TYPE_QQ));
        qqShareButton.setOnClickListener(buttonClickListener);

        imgView = (ImageView) weixinButton.findViewById(R.id.img);
        imgView.setImageResource(R.drawable.share_wx);
        imgView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        textView = (TextView) weixinButton.findViewById(R.id.txt);
        textView.setText(R.string.share_to_weixin);
        weixinButton.setTag(Integer.valueOf(TYPE_WEIXIN));
        weixinButton.setOnClickListener(buttonClickListener);

        imgView = (ImageView) weixinCircleButton.findViewById(R.id.img);
        imgView.setImageResource(R.drawable.share_wx_circle);
        imgView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        textView = (TextView) weixinCircleButton.findViewById(R.id.txt);
        textView.setText(R.string.share_to_circle);
        weixinCircleButton.setTag(Integer.valueOf(TYPE_WEIXIN_CIRCLE));
        weixinCircleButton.setOnClickListener(buttonClickListener);
    }

    /**
     * 缩放到 150 宽，逐步降低质量压缩为 JPEG，直到小于 32000 字节
     *
     * @param bitmap
     * @return
     */
    private byte[] compressThumbnail(Bitmap bitmap) {

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Keeps the aspect ratio at a width of 150; for example, a 600x400 bitmap gives h = 150 *
        // 400 / 600 = 100.
        h = 150 * h / w;
        w = 150;
        int quality = 90;

        Bitmap result = Bitmap.createScaledBitmap(bitmap, w, h, true);
        byte[] thumbnailData = null;

        do {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            result.compress(Bitmap.CompressFormat.JPEG, quality, os);
            thumbnailData = os.toByteArray();

            try {
                os.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Quality drops by 10 per pass (90, 80, … 10). The loop stops as soon as the JPEG is
            // under 32000 bytes. After the pass at quality 10 it stops anyway, so the last result
            // is returned even if it is still larger.
            quality -= 10;
        } while (quality > 0 && thumbnailData.length >= 32 * 1000);

        result.recycle();
        return thumbnailData;
    }

    private void sendWxMessage(final String pTitle, final Bitmap pBitmap,
            final boolean timeline) {
        WXMediaMessage msg = new WXMediaMessage();
        // For the timeline, the activity title and the given text are both set. For a session, the
        // title is set only if hideTitle is false.
        if (timeline) {
            msg.title = title;
            msg.description = pTitle;
        } else {
            if (!hideTitle) {
                msg.title = title;
            }
            msg.description = pTitle;
        }
        String transactionType = null;
        // With a bitmap, the message carries the full image plus a compressed thumbnail. Without
        // one, it is a plain text message whose text is pTitle.
        if (pBitmap != null) {
            WXImageObject imgObj = new WXImageObject(pBitmap);
            msg.mediaObject = imgObj;
            msg.thumbData = compressThumbnail(pBitmap);
            transactionType = "img";
        } else {
            // 初始化一个WXTextObject对象

            WXTextObject textObj = new WXTextObject();
            textObj.text = pTitle;
            msg.mediaObject = textObj;
            transactionType = "text";
        }
        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction(transactionType);
        req.message = msg;
        req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline
                : SendMessageToWX.Req.WXSceneSession;
        // 调用api接口发送数据到微信
        wxApi.sendReq(req);
    }

    final void shareToQQ() {
        final Bundle params = new Bundle();
        // Picture-only mode sends req_type 5 with just the local image. Otherwise req_type 1 sends
        // the title and summary.
        if (picOnly) {
            params.putInt("req_type", 5);
            params.putString("imageLocalUrl", imagePath);
        } else {
            params.putInt("req_type", 1);
            params.putString("title", title);
            params.putString("summary", content);
        }

        // The link is added only when targetUrl is not blank, in either mode.
        if (!StringUtils.isBlank(targetUrl)) {
            params.putString("targetUrl", targetUrl);
        }
        params.putString("appName", getString(R.string.app_name));

        a qzoneShare =
                new a(this, tencent.o());
        // ShareToastListener shows the outcome and finishes the activity.
        qzoneShare.z(ShareActivity.this, params,
                new ShareToastListener(this));
    }

    private void sendWxWebpage(final String title, final String url,
            final boolean timeline) {
        // A given image path is decoded for the thumbnail. Without a path, or when it cannot be
        // decoded, the app logo is used. It gets a white background because the
        // thumbnail is encoded as JPEG, which has no alpha.
        if (thumbnail == null && !StringUtils.isBlank(imagePath)) {
            thumbnail = BitmapFactory.decodeFile(imagePath);
        }
        if (thumbnail == null) {
            thumbnail = BitmapFactory.decodeResource(getResources(),
                    R.mipmap.main_logo);
            // 加白色背景
            thumbnail = withWhiteBackground(this, thumbnail);
        }

        WXWebpageObject ext = new WXWebpageObject();
        ext.webpageUrl = url;

        WXMediaMessage msg = new WXMediaMessage(ext);
        // The timeline uses the passed text as its title. A session uses the activity's title, and
        // the passed text becomes the description.
        if (timeline) {
            msg.title = title;
        } else {
            msg.title = this.title;
        }
        msg.description = title;
        msg.thumbData = compressThumbnail(thumbnail);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline
                : SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);

        onShared();
    }

    private void sendWxThumbnail(final String title, final boolean timeline) {
        // Sends only when WeChat is installed and a live, unrecycled thumbnail exists. Otherwise
        // the activity just closes.
        if (checkWxInstalled() && (thumbnail != null)
                && !thumbnail.isRecycled()) {
            sendWxMessage(title, thumbnail, timeline);
        } else {
            finish();
        }
    }

    final void shareByType(final int shareType) {
        // A null content extra stops every share type here and keeps the panel open with a
        // network-status toast; the 1 is the Toast.LENGTH_LONG value.
        if (content == null) {
            Toast.makeText(this, R.string.please_check_network_status, 1)
                    .show();
            return;
        }

        switch (shareType) {
            case TYPE_WEIXIN:
                if (StringUtils.isBlank(taskId)) {
                    sendWxThumbnail(content, false);
                } else {
                    sendWxWebpage(content, targetUrl, false);
                }
                // The WeChat request is already handed off by sendReq, so the panel closes
                // straight away without waiting for a result.
                finish();
                break;
            case TYPE_WEIXIN_CIRCLE:
                if (StringUtils.isBlank(taskId)) {
                    sendWxThumbnail(content, true);
                } else {
                    sendWxWebpage(content, targetUrl, true);
                }
                finish();
                break;
            case TYPE_QQ:
                // No finish here: the QQ path closes the activity from its SDK listener once the
                // share or sign-in result arrives.
                qqShareClickListener.onClick(null);
                break;
            case TYPE_QZONE:
                qzoneShareClickListener.onClick(null);
                finish();
                break;
            default:
                break;
        }
    }

    class ShareListener implements IUiListener {

        /**
         * Subclasses override this to chain a next step on success; the base version just closes
         * the activity.
         */
        void onJsonResult(final JSONObject json) {
            finish();
        }

        @Override
        public void onCancel() {
            finish();
        }

        @Override
        public void onComplete(final Object response) {
            // The response is cast to JSONObject, so a response of another type would throw
            // ClassCastException here.
            onJsonResult((JSONObject) response);
        }

        @Override
        public void onError(final UiError arg0) {
            finish();
        }

        @Override
        public void onWarning(final int arg0) {
        }
    }

    final void onShared() {
        if (StringUtils.isBlank(taskId)) {

        } else {

        }
    }

    @Override
    protected void onActivityResult(final int requestCode,
            final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the SDK's activity result to shareListener. After a sign-in started from
        // qqShareClickListener, this is how ShareToQqListener gets its callback and runs
        // shareToQQ.
        Tencent.onActivityResultData(requestCode, resultCode, data,
                shareListener);
    }

    private View.OnClickListener qzoneShareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            // When tencent.x() returns false, E is called first, and its listener runs shareToZone
            // on a JSON result; otherwise shareToZone runs directly.
            if (!tencent.x()) {
                ShareListener listener = new ShareListener() {
                    @Override
                    protected void onJsonResult(final JSONObject json) {
                        shareToZone();
                    }
                };
                tencent.E(
                        ShareActivity.this,
                        "get_user_info,get_simple_userinfo,get_user_profile,get_app_friends,add_share,add_topic,list_album,upload_pic,add_album,set_user_face,get_vip_info,get_vip_rich_info,get_intimate_friends_weibo,match_nick_tips_weibo",
                        listener);
            } else {
                shareToZone();
            }
        }
    };

    private View.OnClickListener qqShareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            // Same branch on tencent.x() as the QZone listener, but the callback goes to
            // shareListener, which runs shareToQQ.
            if (!tencent.x()) {
                tencent.E(ShareActivity.this,
                        "get_user_info,get_simple_userinfo,get_user_profile,get_app_friends,add_share,add_topic,list_album,upload_pic,add_album,set_user_face,get_vip_info,get_vip_rich_info,get_intimate_friends_weibo,match_nick_tips_weibo",
                        shareListener);
            } else {
                shareToQQ();
            }
        }
    };

    /**
     * This ShareToQqListener is the one passed to both E and onActivityResultData, so the QQ share
     * continues after its callback.
     */
    private ShareListener shareListener = new ShareToQqListener(this);

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Overriding the transition with 0, 0 shows the panel without an enter animation; onPause
        // does the same for leaving.
        ShareActivity.this.overridePendingTransition(0, 0);

        final Intent intent = getIntent();

        // The layout must be set before initShareButtons, which looks up the buttons with
        // findViewById.
        setContentView(R.layout.share_layout);

        if (intent.hasExtra(EXTRA_IMAGE)) {
            imagePath = intent.getStringExtra(EXTRA_IMAGE);
        }

        if (intent.hasExtra("task_id")) {
            taskId = intent.getStringExtra("task_id");
        }

        if (intent.hasExtra(EXTRA_URL)) {
            targetUrl = intent.getStringExtra(EXTRA_URL);
        }

        // An explicit extra wins; without it, event mode depends on whether eventTag is set.
        if (intent.hasExtra(EXTRA_IS_EVENT)) {
            isEvent = intent.getBooleanExtra(EXTRA_IS_EVENT, false);
        } else {
            isEvent = eventTag != null;
        }
        if (getIntent().hasExtra(EXTRA_QQ_ONLY_SHARE_PIC)) {
            picOnly = getIntent().getBooleanExtra(EXTRA_QQ_ONLY_SHARE_PIC, false);
        }

        // Read without hasExtra checks, so both are null when absent; a null content makes
        // shareByType refuse to share.
        title = intent.getStringExtra(EXTRA_TITLE);
        content = intent.getStringExtra(EXTRA_CONTENT);
        // The SDK objects must exist before any button is tapped, because every share path uses
        // tencent or wxApi.
        initSdks();
        initShareButtons();
    }

    @Override
    protected void onDestroy() {
        // isRecycled is checked first so a bitmap that was already recycled is not recycled twice.
        if (thumbnail != null) {
            if (!thumbnail.isRecycled()) {
                thumbnail.recycle();
            }
            thumbnail = null;
        }

        super.onDestroy();
    }

    private void shareToZone() {
        Bundle params = new Bundle();
        // Always a req_type 1 share with title, summary and image path; cflag is set to 1.
        params.putInt("req_type",
                1);

        params.putString("title", title);
        params.putString("imageLocalUrl", imagePath);
        params.putString("summary", content);
        params.putString("appName", getString(R.string.app_name));
        params.putInt("cflag", 1);
        a qzoneShare =
                new a(this, tencent.o());
        qzoneShare.z(ShareActivity.this, params,
                new ShareListener());
    }

    private boolean checkWxInstalled() {
        if (!wxApi.isWXAppInstalled()) {
            Toast.makeText(this, R.string.not_installed_wx, Toast.LENGTH_SHORT)
                    .show();
            return false;
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        ShareActivity.this.overridePendingTransition(0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (visibleRect == null) {
                visibleRect = new Rect();
            }
            View global = findViewById(R.id.global);
            global.getGlobalVisibleRect(visibleRect);
            // An ACTION_DOWN outside the visible rect of R.id.global closes the panel and consumes
            // the event; other touches go to the default handling.
            if (!visibleRect.contains((int) event.getX(), (int) event.getY())) {
                finish();
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    private View.OnClickListener buttonClickListener = new ShareButtonListener(this);

}

/*
 * Presents share targets for a page passed in by the starting intent and sends that page's link,
 * title, summary and image to the chosen service. onCreate copies the intent extras into fields,
 * and initShareViews tags four views with share constants. A click runs the network check, plus
 * the install check for WX, before shareByType picks the route. WX routes first load a thumbnail
 * on a ShareImageLoader thread, which writes the shared thumbnail field and then posts to a
 * main-thread handler that sends the message. QQ routes may first go through E on the Tencent
 * instance and continue in a listener or in onActivityResult.
 */
package com.rallevel.calculator.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rallevel.calculator.R;
import com.rallevel.calculator.utils.NetworkUtils2;
import com.rallevel.calculator.utils.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import app.prefs.AppSettings;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 分享URL
 */
public class WebViewShareActivity extends Activity {

    /**
     * These values are stored as view tags and switched on in shareByType; the click listener
     * casts the tag back to Integer.
     */
    private static final int SHARE_SINA_WEIBO = 0;
    private static final int SHARE_WEIXIN = 1;
    private static final int SHARE_WEIXIN_CIRCLE = 2;
    private static final int SHARE_QQ = 3;
    private static final int SHARE_QZONE = 4;

    /**
     * When true, the QQ share sends req_type 5 with only the image and no title or summary.
     */
    public final static String EXTRA_QQ_ONLY_SHARE_PIC = "qq_only_share_pic";

    /**
     * Values of Message.what: MSG_SUCCESS goes to the handler passed to ShareImageLoader, and
     * MSG_FAIL goes to failHandler.
     */
    public static final int MSG_FAIL = -1;
    public static final int MSG_SUCCESS = 1;

    /**
     * 32 * 1024 = 32768 bytes, the ceiling the thumbnail compression loop aims for.
     */
    public static final int MAX_THUMB_BYTES = 32 * 1024;

    private boolean qqOnlySharePic  = false;
    private Tencent tencent;


    /**
     * Starts empty rather than null, so when the intent has no link, the emptiness check in
     * shareToQQ skips it and the WX webpage still gets a string.
     */
    String targetUrl = "";
    public String title;
    public String summary;

    public String imageUrl;
    /**
     * Written by ShareImageLoader on its worker thread and read by shareWebpageToWx after
     * MSG_SUCCESS arrives on the main thread.
     */
    public Bitmap thumbnail;

    private IWXAPI wxApi;

    private View.OnClickListener shareClickListener = new View.OnClickListener() {
        // Kept on the listener between clicks but overwritten on each click from the view's tag.
        int selectedType = -1;

        @Override
        public void onClick(View v) {
            // The network is checked before anything else, so with no connection no share route
            // starts, not even QQ's local-image path.
            if (!NetworkUtils2.isNetworkAvailable(WebViewShareActivity.this)) {
                ToastUtils.showShortToast(WebViewShareActivity.this, R.string.please_check_network_status);
                return;
            }

            // The cast relies on each view wired to this listener carrying an Integer tag set in
            // initShareViews.
            selectedType = (Integer) v.getTag();
            if (!checkShareTarget(selectedType)) {
                return;
            }
            shareByType(selectedType);
        }
    };

    private boolean checkShareTarget(int selectedType) {
        // Only the two WX targets need the app check; every other type passes here.
        if (selectedType == SHARE_WEIXIN || selectedType == SHARE_WEIXIN_CIRCLE) {
            return isWxReady();
        }
        return true;
    }


    /**
     * Needs setContentView to have run, because the four share layouts are found by id. Each
     * layout gets its icon, label, a share-constant tag and the shared click listener.
     */
    private void initShareViews() {
        Tencent.g0(true);
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this, "com.rallevel.calculator.fileprovider");
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");

        LinearLayout sinaLayout=(LinearLayout) findViewById(R.id.sina_weibo);
        LinearLayout qqLayout=(LinearLayout) findViewById(R.id.qq_share);
        LinearLayout weixinLayout=(LinearLayout) findViewById(R.id.weixin);
        LinearLayout weixinCircleLayout=(LinearLayout) findViewById(R.id.weixin_circle);

        ImageView imgSina=(ImageView) sinaLayout.findViewById(R.id.img);
        imgSina.setImageResource(R.drawable.share_sina);
        imgSina.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        TextView sinaTips=(TextView) sinaLayout.findViewById(R.id.txt);
        sinaTips.setVisibility(View.VISIBLE);
        sinaTips.setText(R.string.share_to_sina);

        sinaLayout.setTag(SHARE_SINA_WEIBO);
        sinaLayout.setOnClickListener(shareClickListener);

        ImageView imgQQ=(ImageView) qqLayout.findViewById(R.id.img);
        imgQQ.setImageResource(R.drawable.share_qq);
        imgQQ.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        TextView qqTips=(TextView) qqLayout.findViewById(R.id.txt);
        qqTips.setVisibility(View.VISIBLE);
        qqTips.setText(R.string.share_to_qq);

        qqLayout.setTag(SHARE_QQ);
        qqLayout.setOnClickListener(shareClickListener);

        ImageView imgWeixin=(ImageView) weixinLayout.findViewById(R.id.img);
        imgWeixin.setImageResource(R.drawable.share_wx);
        imgWeixin.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        TextView weixinTips=(TextView) weixinLayout.findViewById(R.id.txt);
        weixinTips.setVisibility(View.VISIBLE);
        weixinTips.setText(R.string.share_to_weixin);

        weixinLayout.setTag(SHARE_WEIXIN);
        weixinLayout.setOnClickListener(shareClickListener);

        ImageView imgWeixinCircle=(ImageView) weixinCircleLayout.findViewById(R.id.img);
        imgWeixinCircle.setImageResource(R.drawable.share_wx_circle);
        imgWeixinCircle.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        TextView weixinCircleTips=(TextView) weixinCircleLayout.findViewById(R.id.txt);
        weixinCircleTips.setVisibility(View.VISIBLE);
        weixinCircleTips.setText(R.string.share_to_circle);

        weixinCircleLayout.setTag(SHARE_WEIXIN_CIRCLE);
        weixinCircleLayout.setOnClickListener(shareClickListener);
    }

    private void shareToQQ(){
        Bundle params = new Bundle();
        // Image-only mode sends req_type 5 with the image alone. Otherwise req_type 1 carries
        // title, summary and an optional image.
        if(qqOnlySharePic){
            params.putInt("req_type", 5);
            // "local:" is six characters long, so substring(6) leaves the bare file path written
            // by resolveImagePath, which is sent as a local image rather than a URL.
            if(imageUrl != null && imageUrl.startsWith("local:")){
                params.putString("imageLocalUrl", imageUrl.substring(6));
            } else {
                params.putString("imageUrl",imageUrl);
            }
        }else{
            params.putInt("req_type", 1);
            params.putString("title", title);
            params.putString("summary",  summary);
            // In full-text mode, an empty or null image is left out entirely.
            if(!TextUtils.isEmpty(imageUrl)){
                if(imageUrl.startsWith("local:")){
                    params.putString("imageLocalUrl", imageUrl.substring(6));
                } else {
                    params.putString("imageUrl", imageUrl);
                }
            }
        }

        // The link is sent only when the intent supplied one; the default "" is skipped.
        if (!TextUtils.isEmpty(targetUrl)) {
            params.putString("targetUrl", targetUrl);
        }
        params.putString("appName", this.getString(R.string.app_name));
        // Error and success show a short toast, and error, success and cancel each close the
        // screen; warnings are ignored.
        new j5.a(this, tencent.o()).z(
                this, params, new IUiListener() {

            @Override
            public void onWarning(int code) {
            }

            @Override
            public void onError(UiError error) {
                Toast.makeText(WebViewShareActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
                WebViewShareActivity.this.finish();
            }

            @Override
            public void onComplete(Object response) {
                Toast.makeText(WebViewShareActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
                WebViewShareActivity.this.finish();
            }

            @Override
            public void onCancel() {
                WebViewShareActivity.this.finish();
            }
        });
    }

    /**
     * Reads title, targetUrl and the thumbnail field, so on the WX routes it is called only after
     * ShareImageLoader has posted MSG_SUCCESS.
     */
    private void shareWebpageToWx(String content, boolean toCircle){
        if(!isWxReady())
            finish();

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = targetUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = content;

        msg.setThumbImage(thumbnail);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds makes each request's transaction tag distinct: "url:"
        // followed by the millisecond count.
        req.transaction = "url:" + System.currentTimeMillis();
        req.message = msg;
        // toCircle selects the timeline scene; otherwise the message goes to a chat session.
        req.scene = toCircle ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
    }

    private void shareByType(int selectedType){
        switch(selectedType){
            case SHARE_SINA_WEIBO:
                break;
            case SHARE_WEIXIN:
                // The Handler is created on the clicking thread, which is the main one, so
                // handleMessage and the send run there. A failed load reaches only failHandler,
                // never this handler, so the screen stays open.
                new ShareImageLoader(WebViewShareActivity.this, imageUrl, new Handler(new Handler.Callback() {

                    @Override
                    public boolean handleMessage(Message msg) {
                        if(msg.what == MSG_SUCCESS){
                            shareWebpageToWx(summary, false);
                            finish();
                        }
                        return true;
                    }
                })).start();;
                break;
            case SHARE_WEIXIN_CIRCLE:
                new ShareImageLoader(WebViewShareActivity.this, imageUrl, new Handler(new Handler.Callback() {

                    @Override
                    public boolean handleMessage(Message msg) {
                        if(msg.what == MSG_SUCCESS){
                            shareWebpageToWx(summary, true);
                            finish();
                        }
                        return true;
                    }
                })).start();

                break;
            case SHARE_QQ:
                // Turns "local" into a "local:"-prefixed file path, or into "" if writing the file
                // failed, before shareToQQ reads imageUrl.
                imageUrl = resolveImagePath(imageUrl);
                // When x() returns false, E is called with this scope list and the share continues
                // in that listener's onComplete; otherwise shareToQQ runs at once.
                if (!tencent.x()) {
                    tencent.E(
                            this, "get_user_info,get_simple_userinfo,get_user_profile,get_app_friends,add_share,add_topic,list_album,upload_pic,add_album,set_user_face,get_vip_info,get_vip_rich_info,get_intimate_friends_weibo,match_nick_tips_weibo",
                            new IUiListener() {

                                @Override
                                public void onWarning(int code) {

                                }

                                @Override
                                public void onError(UiError error) {
                                    WebViewShareActivity.this.finish();
                                }

                                @Override
                                public void onComplete(Object response) {
                                    shareToQQ();
                                }

                                @Override
                                public void onCancel() {
                                    WebViewShareActivity.this.finish();
                                }
                            });
                } else {
                    shareToQQ();
                }

                break;
            case SHARE_QZONE:
                // This route passes imageUrl on as given, without going through resolveImagePath.
                if (!tencent.x()) {
                    tencent.E(
                            this, "get_user_info,get_simple_userinfo,get_user_profile,get_app_friends,add_share,add_topic,list_album,upload_pic,add_album,set_user_face,get_vip_info,get_vip_rich_info,get_intimate_friends_weibo,match_nick_tips_weibo",
                            new IUiListener() {

                                @Override
                                public void onWarning(int code) {

                                }

                                @Override
                                public void onError(UiError error) {
                                    WebViewShareActivity.this.finish();
                                }

                                @Override
                                public void onComplete(Object response) {
                                    shareToQzone();
                                }

                                @Override
                                public void onCancel() {
                                    WebViewShareActivity.this.finish();
                                }
                            });
                } else {
                    shareToQzone();
                }

                finish();
        }
    }

    /**
     * Always sends req_type 1 with title, image URL, summary, app name and cflag 1. All four
     * callbacks are empty, so the outcome does not change this screen.
     */
    private void shareToQzone(){
        Bundle params = new Bundle();
        params.putInt("req_type", 1);

        params.putString("title", title);
        params.putString("imageUrl", imageUrl);
        params.putString("summary", summary);
        params.putString("appName", this.getString(R.string.app_name));
        params.putInt("cflag", 1);
        new j5.a(this, tencent.o()).z(
                this, params, new IUiListener() {

            @Override
            public void onWarning(int code) {
            }

            @Override
            public void onError(UiError error) {
            }

            @Override
            public void onComplete(Object response) {
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Loads the thumbnail off the main thread and hands the outcome to handlers: success to the
     * handler it was given, failure to the activity's failHandler. It writes the outer thumbnail
     * field before posting, so the receiver can read it.
     */
    public class ShareImageLoader extends Thread{
        private Context context;
        private String imageUrl;
        private Handler handler;

        public ShareImageLoader(Context context, String url, Handler handler){
            this.context = context;
            this.imageUrl = url;
            this.handler = handler;
        }

        @Override
        public void run() {
            // The marker "local" uses the bundled logo instead of a download, pasted on white so
            // its transparent parts show as white.
            if("local".equals(imageUrl)){
                thumbnail=BitmapFactory.decodeResource(getResources(),
                        R.mipmap.main_logo);
                thumbnail = withWhiteBackground(context, thumbnail);
                handler.sendEmptyMessage(MSG_SUCCESS);
                return;
            }

            HttpURLConnection urlConnection = null;
            try{
                URL url = new URL(AppSettings.serverUrl(context, imageUrl));
                urlConnection = (HttpURLConnection) url
                        .openConnection();
                // The connect timeout is six seconds. Any exception from here on, including the
                // one raised when an undecodable stream yields a null bitmap, is routed to
                // MSG_FAIL.
                urlConnection.setConnectTimeout(6 * 1000);
                urlConnection.setDoInput(true);
                urlConnection.setUseCaches(false);
                urlConnection.connect();
                InputStream is = urlConnection.getInputStream();
                Bitmap bmp = BitmapFactory.decodeStream(is);
                is.close();

                ByteArrayOutputStream b = new ByteArrayOutputStream();
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, b);

                // 逐步降低质量，直到缩略图不超过上限
                int quality = 100;
                // Trace: after the first compress at 100, each pass recompresses at quality and
                // then lowers it, so the qualities tried are 100, 100, 90 and so on down to 20.
                // Once quality reaches 10 the loop stops, so the result can still exceed
                // MAX_THUMB_BYTES.
                while (b.toByteArray().length > MAX_THUMB_BYTES) {
                    if (quality == 10) {
                        break;
                    }
                    b.reset();
                    bmp.compress(Bitmap.CompressFormat.JPEG, quality, b);
                    quality -= 10;
                }

                // The full-size bitmap is freed once the compressed bytes exist; thumbnail is
                // rebuilt from those bytes, so it carries the JPEG quality loss.
                bmp.recycle();
                byte[] thumbData = b.toByteArray();
                b.close();

                thumbnail = BitmapFactory.decodeByteArray(thumbData, 0, thumbData.length);
                handler.sendEmptyMessage(MSG_SUCCESS);

            }catch(Exception e){
                e.printStackTrace();
                failHandler.sendEmptyMessage(MSG_FAIL);
            }finally{
                // The connection is released on success and on failure alike.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
        }
    }

    /**
     * Runs two checks in order, first that WX is installed, then that its reported supported API
     * is not below the threshold. On the first failure it shows a toast naming that check and
     * returns false.
     */
    private boolean isWxReady() {
        if(!wxApi.isWXAppInstalled()){
            Toast.makeText(this, R.string.not_installed_wx, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (wxApi.getWXAppSupportAPI() < 570425345){
            Toast.makeText(this, R.string.installed_wx_no_support_api, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Returns a new ARGB_8888 bitmap the size of src, filled white, with src drawn at its top-left
     * corner. src is recycled here, so the caller must not use it afterwards.
     */
    public static Bitmap withWhiteBackground(Context context, Bitmap src) {
        Bitmap bmp = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(context.getResources().getColor(android.R.color.white));
        canvas.drawBitmap(src, 0, 0, new Paint());
        src.recycle();
        return bmp;
    }

    /**
     * Only the exact value "local" is changed; any other input, including null, comes back as it
     * was. The logo file is written only when it does not exist yet and is reused on later calls.
     */
    public String resolveImagePath(String logoImg) {
        if("local".equals(logoImg)){
            boolean success = true;
            //本地图片，保存到文件后以 local: 前缀引用
            String localPath = getExternalFilesDir(null) + File.separator + "share_logo.png";
            File f2Share = new File(localPath);
            if (!f2Share.exists()) {
                BitmapDrawable drawable = (BitmapDrawable)getResources().getDrawable(R.mipmap.main_logo);
                OutputStream outStream = null;
                Bitmap sharePng = drawable.getBitmap();
                try{
                    outStream = new FileOutputStream(localPath);
                    sharePng.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                    outStream.close();
                }catch(Exception e){
                    e.printStackTrace();
                    // On a write failure the method returns "", which shareToQQ treats as no image
                    // in full-text mode.
                    success = false;
                }
            }

            if (success) {
                logoImg = "local:"+localPath;
            } else {
                logoImg = "";
            }
        }
        return logoImg;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands results of Tencent screens back to the SDK. Completion of the QQ login (11101)
        // starts shareToQQ, completion of the share itself closes this screen, as error or cancel
        // do.
        Tencent.onActivityResultData(requestCode,
                resultCode, data, new IUiListener() {

                    @Override
                    public void onWarning(int code) {
                    }

                    @Override
                    public void onError(UiError error) {
                        WebViewShareActivity.this.finish();
                    }

                    @Override
                    public void onComplete(Object response) {
                        if (requestCode == 11101) {
                            shareToQQ();
                        } else {
                            WebViewShareActivity.this.finish();
                        }
                    }

                    @Override
                    public void onCancel() {
                        WebViewShareActivity.this.finish();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Finishes with the same pair of animations the unit sort screen uses for back.
        finish();
        overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_share_web_view);
        // 获取设置属性
        Intent intent = getIntent();
        // Each extra is read only when present, so missing ones leave the defaults: qqOnlySharePic
        // false, targetUrl "", and title, summary and imageUrl null.
        if (intent.hasExtra(EXTRA_QQ_ONLY_SHARE_PIC)) {
            qqOnlySharePic = getIntent().getBooleanExtra(EXTRA_QQ_ONLY_SHARE_PIC, false);
        }
        if (intent.hasExtra(CommonShareActivity.webUrlExtraKey)) {
            targetUrl = intent.getStringExtra(CommonShareActivity.webUrlExtraKey);
        }
        if (intent.hasExtra(CommonShareActivity.titleExtraKey)) {
            title = intent.getStringExtra(CommonShareActivity.titleExtraKey);
        }
        if (intent.hasExtra(CommonShareActivity.contentExtraKey)) {
            summary = intent.getStringExtra(CommonShareActivity.contentExtraKey);
        }
        if (intent.hasExtra(CommonShareActivity.logoUrlExtraKey)) {
            imageUrl = intent.getStringExtra(CommonShareActivity.logoUrlExtraKey);
        }

        // Runs after the extras are read, so every click route sees the intent's values.
        initShareViews();
    }

    /**
     * Reused across touch events instead of allocating a new rectangle on each press.
     */
    private Rect touchBounds = null;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A press outside the visible bounds of R.id.global acts as back and consumes the event;
        // moves and presses inside go to the default handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if(touchBounds == null){
                touchBounds = new Rect();
            }

            findViewById(R.id.global).getGlobalVisibleRect(touchBounds);
            if(!touchBounds.contains((int)event.getX(), (int)event.getY())){
                onBackPressed();
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Built while the activity is constructed on the main thread, so the toast for a failed
     * thumbnail load shows on the UI thread even though ShareImageLoader posts from its worker.
     */
    private Handler failHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if(msg.what == MSG_FAIL){
                Toast.makeText(WebViewShareActivity.this, getString(R.string.share_fail_net), Toast.LENGTH_SHORT).show();
            }
            return true;
        }
    });
}

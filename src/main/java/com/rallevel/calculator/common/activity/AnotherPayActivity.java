/*
 * Shows a payment QR code and lets the user share it as an image or confirm that payment was made.
 * onCreate reads the title and payment texts from the intent and picks a tip text by payType, with
 * RESULT_OK as the default result. The Handler drives the rest: message 13 starts a PayTask given
 * qrCodeView and this handler, 14 reveals the already-paid button and allows sharing, and 10 sets
 * result 10 and closes the screen. Sharing draws an off-screen layout holding the texts and the QR
 * image into a PNG and sends it to one fixed activity class that accepts images, through a
 * chooser.
 */
package com.rallevel.calculator.common.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.rallevel.calculator.R;
import com.rallevel.calculator.utils.ToastUtils;

import pay.PayTask;
import pay.PayUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class AnotherPayActivity extends Activity implements View.OnClickListener {
    protected String title;
    protected View alreadyPaidButton;
    protected ImageView qrCodeView;
    /**
     * 11 selects one tip text, share target and install toast; any other value selects the other
     * set.
     */
    protected int payType;
    private String productId;
    private String payTitle;
    private String payDes;
    private String payMount;
    /**
     * Set only by message 14; until then the share button only shows the load_qr_code toast.
     */
    private boolean payCompleted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxanother_pay);
        // Default result for the caller; message 10 replaces it with 10.
        setResult(RESULT_OK);

        qrCodeView = (ImageView) findViewById(R.id.pay_code);
        alreadyPaidButton = findViewById(R.id.pay_already);

        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title");

            // The other extras are read only when a non-empty title is present; otherwise
            // payTitle, payDes and payMount stay null and payType stays 0, which takes the non-11
            // branches.
            if (!TextUtils.isEmpty(title)) {
                ((TextView) findViewById(R.id.pay_title)).setText(title);

                payTitle = intent.getStringExtra("payTitle");
                payDes = intent.getStringExtra("payDes");
                payMount = intent.getStringExtra("payMount");

                // Defaults to 1 when the extra is missing.
                payType = intent.getIntExtra("payType", 1);
                if (payType == 11) {
                    ((TextView) findViewById(R.id.tip_text)).setText(getString(R.string.pay_another_notice));
                } else {
                    ((TextView) findViewById(R.id.tip_text)).setText(getString(R.string.pay_another_notice_wx));
                }
                int commodityType = intent.getIntExtra("commodityType", 1);
                String param;
                // Commodity type 1 sends the product id as commodityId, any other type as aliasId;
                // productId "A7" with type 2 gives "&aliasId=A7&commodityType=2".
                if (commodityType == 1) {
                    param = "&commodityId=" + intent.getStringExtra("productId") + "&commodityType=" + commodityType;
                } else {
                    param = "&aliasId=" + intent.getStringExtra("productId") + "&commodityType=" + commodityType;
                }
            }
        }

        findViewById(R.id.btn_return).setOnClickListener(this);
        findViewById(R.id.pay_share).setOnClickListener(this);
        alreadyPaidButton.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        finish();
        this.overridePendingTransition(R.anim.enter_activity, R.anim.enter_anim);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_return:
                onBackPressed();
                break;

            case R.id.pay_already: {
                // Queries the order with an empty commodity id, the productId field and not_pay as
                // the message string; the outcome comes back through this activity's handler.
                PayUtil.queryOrder(this, handler, "", productId, getString(R.string.not_pay));
                break;
            }

            case R.id.pay_share:
                if (payCompleted) {
                    try {
                        Intent phoneIntent = new Intent(Intent.ACTION_SEND);
                        phoneIntent.setType("image/*");

                        List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(phoneIntent, 0);
                        if (!resInfo.isEmpty()) {
                            String cls;
                            // The target class depends on payType in the same way as the tip text.
                            if (payType == 11) {
                                cls = "com.alipay.mobile.quinox.splash.ShareDispenseActivity";
                            } else {
                                cls = "com.tencent.mm.ui.tools.ShareImgUI";
                            }

                            List<Intent> targetIntents = new ArrayList<Intent>();
                            // The break after the first match means targetIntents holds at most
                            // one intent.
                            for (ResolveInfo info : resInfo) {
                                ActivityInfo activityInfo = info.activityInfo;
                                if (activityInfo.name.equals(cls)) {
                                    // Inflated with no parent, so it is measured and laid out by
                                    // hand before being drawn.
                                    View shareView = LayoutInflater.from(this).inflate(R.layout.share_add_layout, null, false);
                                    ((TextView) shareView.findViewById(R.id.pay_title)).setText(payTitle);
                                    ((TextView) shareView.findViewById(R.id.pay_des)).setText(payDes);
                                    ((TextView) shareView.findViewById(R.id.pay_mount)).setText(payMount);
                                    ((ImageView) shareView.findViewById(R.id.image_view)).setImageDrawable(qrCodeView.getDrawable());

                                    // Drops any old cached drawing so the cache is rebuilt from
                                    // the texts and image just set.
                                    shareView.destroyDrawingCache();

                                    // Fixed 280 by 336 dp, turned into pixels by screen density:
                                    // at density 2.0 the view is 560 by 672 px.
                                    shareView.measure(
                                            View.MeasureSpec.makeMeasureSpec(Math.round(280 * getResources().getDisplayMetrics().density), View.MeasureSpec.EXACTLY),
                                            View.MeasureSpec.makeMeasureSpec(Math.round(336 * getResources().getDisplayMetrics().density), View.MeasureSpec.EXACTLY));
                                    shareView.layout(0, 0, shareView.getMeasuredWidth(), shareView.getMeasuredHeight());

                                    // Enabling the drawing cache makes getDrawingCache render the
                                    // laid-out view into a bitmap.
                                    shareView.setDrawingCacheEnabled(true);

                                    Bitmap b1 = shareView.getDrawingCache();
                                    Bitmap b2 = Bitmap.createBitmap(b1);

                                    shareView.setDrawingCacheEnabled(false);
                                    b1.recycle();

                                    File file;
                                    String screenPath;
                                    // Uses the app's external files dir when storage is mounted,
                                    // else internal storage, with a "picture" folder created if
                                    // missing.
                                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                        screenPath = getExternalFilesDir(null) + File.separator + "picture";
                                    } else {
                                        screenPath = getFilesDir() + File.separator + "picture";
                                    }

                                    file = new File(screenPath);
                                    if (!file.exists() || !file.isDirectory()) {
                                        file.mkdirs();
                                    }

                                    // The file name never changes, so each share overwrites the
                                    // previous image.
                                    file = new File(screenPath + File.separator + "screenshot.png");
                                    FileOutputStream fos = new FileOutputStream(file);

                                    // PNG is lossless, so Android ignores the quality value of 60.
                                    b2.compress(Bitmap.CompressFormat.PNG, 60, fos);

                                    fos.flush();
                                    fos.close();
                                    b2.recycle();

                                    Uri uri;
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        uri = FileProvider.getUriForFile(this, "com.rallevel.calculator.fileProvider", file);
                                    } else {
                                        uri = Uri.fromFile(file);
                                    }

                                    Intent intent = new Intent(Intent.ACTION_SEND);
                                    intent.setType("image/*");
                                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                                    intent.setPackage(activityInfo.packageName);
                                    // An explicit component sends the image to exactly the matched
                                    // activity.
                                    intent.setComponent(new ComponentName(activityInfo.packageName, activityInfo.name));

                                    targetIntents.add(intent);
                                    break;
                                }
                            }

                            if (targetIntents.size() > 0) {
                                // The first intent becomes the chooser's main target and any
                                // others are added as initial intents.
                                Intent chooserIntent = Intent.createChooser(targetIntents.remove(0), "分享到");
                                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, (Parcelable[]) targetIntents.toArray(new Parcelable[]{}));

                                startActivity(chooserIntent);
                            } else {
                                // No matching activity was found, so a toast asks the user to
                                // install the app that fits payType.
                                if (payType == 11) {
                                    Toast.makeText(this, getString(R.string.install_ali), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(this, getString(R.string.install_wx), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any failure while drawing, writing the file or launching the chooser
                        // ends in the share_fail toast.
                        e.printStackTrace();
                        Toast.makeText(this, getString(R.string.share_fail), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    ToastUtils.showShortToast(AnotherPayActivity.this, R.string.load_qr_code);
                }
                break;

            default:
                break;
        }
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 10: {
                    setResult(10);
                    onBackPressed();
                    break;
                }

                case 13: {
                    // Each message 13 runs a new PayTask on a new cached thread pool;
                    // String.valueOf turns a null msg.obj into "null".
                    new PayTask(AnotherPayActivity.this, qrCodeView, handler).executeOnExecutor(Executors.newCachedThreadPool(),
                            String.valueOf(msg.obj));
                    break;
                }

                case 14: {
                    // Sharing and the already-paid button are unlocked together.
                    alreadyPaidButton.setVisibility(View.VISIBLE);
                    payCompleted = true;
                    break;
                }

                case 244:
                case 247: {
                    // Codes 244 and 247 show the object's text if non-empty, otherwise th_7.
                    if (msg.obj != null && !TextUtils.isEmpty(msg.obj.toString())) {
                        PayUtil.showMessage(AnotherPayActivity.this, msg.obj.toString());
                    } else {
                        PayUtil.showMessage(AnotherPayActivity.this, getString(R.string.th_7));
                    }
                    break;
                }
            }
            return true;
        }
    });
}

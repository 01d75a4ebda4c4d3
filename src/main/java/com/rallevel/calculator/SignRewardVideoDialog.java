/*
 * Runs a dialog-styled activity that offers a base sign-in reward or a doubled one earned through
 * a reward video. onCreate sizes and dims the window, binds the views, starts the video ad and
 * loads sign data, and it closes at once with sign_type 2 when no data comes back. The normal
 * button returns that same result. The video button hides the choice panel, clears the dim and
 * passes the loaded sign data to showProgress. The ad's reward count read at creation is the
 * baseline that onRewardCountChanged compares later counts against.
 */
package com.rallevel.calculator;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import core.RewardVideoAd;
import core.SignRewardData;
import sign.SignRecordProvider;

public class SignRewardVideoDialog extends Activity implements RewardVideoAd.RewardVideoAdListener{
    private static final String TAG = "SignRewardVideoDialog";
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_DOUBLE = 2;
    @BindView(R.id.desc_text)
    TextView descText;
    @BindView(R.id.desc_text1)
    TextView descText1;
    @BindView(R.id.desc_text_num)
    TextView descText2;
    @BindView(R.id.layout)
    RelativeLayout layout;
    boolean canShowVideo = true;
    int baseReward =5;
    int doubleReward = 10;
    private RewardVideoAd rewardVideoAd;
    /**
     * Reward count read from the ad right after start in onCreate; onRewardCountChanged measures
     * every later count against it.
     */
    int adCount;
    private Dialog progressDialog;
    boolean canRewardVideo = true;
    private boolean hasAdLoaded;
    private boolean hasRewarded;
    Window window;
    boolean isDoubled = false;
    SignRewardData signData;
    private void setupViews() {

    }

    /**
     * Does nothing when signData is null. The spinner dialog is built on the first call and reused
     * after that, with its message text hidden and a transparent window background so only the
     * spinner shows.
     */
    private void showProgress(SignRewardData signData) {
        if (signData != null) {
            if (progressDialog == null) {
                progressDialog = new Dialog(this, R.style.progress_dialog);
                progressDialog.setContentView(R.layout.progress_layout);
                progressDialog.setCanceledOnTouchOutside(false);
                ((TextView) progressDialog.findViewById(R.id.id_tv_loadingmsg)).setVisibility(View.GONE);
                if (progressDialog.getWindow() != null)
                    progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
            // The first platform value goes straight to the reward callback. The second keeps the
            // spinner showing. Any other value cancels the spinner again and shows the choice panel.
            if ("广点通".equals(signData.adPlatform)) {
                onVideoRewarded();
            } else if ("穿山甲".equals(signData.adPlatform)) {

            } else {
                progressDialog.cancel();
                layout.setVisibility(View.VISIBLE);
            }
        }

    }

    public void onVideoRewarded() {

    }

    @Override
    public void onRewardCountChanged(int rewardCount) {
        // Turns canRewardVideo off the first time the count passes the baseline. For example, with
        // adCount 3 a count of 3 leaves it true and a count of 4 sets it false. Nothing in this
        // class sets it back to true.
        if(canRewardVideo && rewardCount > adCount){
            canRewardVideo = false;
        }
    }

    private void postEmptyTask() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    @OnClick({R.id.normal_sign, R.id.video_sign})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.normal_sign:
                // Returns sign_type 2 with RESULT_OK, the same result onCreate sends when there is
                // no sign data, then closes. The transition call follows finish so that it applies
                // to this exit.
                Intent intent = new Intent();
                intent.putExtra("sign_type",2);
                setResult(Activity.RESULT_OK,intent);
                finish();
                overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                break;
            case R.id.video_sign:
                // Hides the choice panel and drops the window dim to 0, so only the spinner from
                // showProgress stays over the screen behind.
                layout.setVisibility(View.GONE);
                if (window != null) {
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.dimAmount = 0f;
                    window.setAttributes(lp);
                }
                showProgress(signData);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(1);
        setContentView(R.layout.sign_reward_video_layout);
        window = getWindow();
        // Makes the window 85% of the screen width, truncated to whole pixels (918 px on a 1080 px
        // wide display), and darkens what lies behind at 0.9.
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = (int) (getResources().getDisplayMetrics().widthPixels*0.85);
            lp.dimAmount = .9f;
            window.setAttributes(lp);
        }
        // Fills descText, layout and the other bound fields; it must run before any of them are
        // touched here or in onClick.
        ButterKnife.bind(this);
        rewardVideoAd = new RewardVideoAd(this);
        rewardVideoAd.setListener(this);
        rewardVideoAd.start();
        // Read after start, so the baseline is the count the ad reports once it is running.
        adCount = rewardVideoAd.getRewardCount();
        signData = SignRecordProvider.getSignRewardData(MainActivity.signRewardConfig);
        // Builds the text as HTML so both amounts render enlarged and colored, e.g. "+5" from
        // baseReward and "+10" from doubleReward.
        if (signData != null) {
            String str1 = "基础奖励"+"<font color='#fee966'><big>+" + baseReward + "</big></font>， ";
            String str2 = "或翻倍奖励"+"<font color='#fee966'><big>+" + doubleReward + "</big></font>";
            descText.setText(Html.fromHtml(str1+str2));
        } else {
            // Without sign data there is nothing to offer, so the screen returns the normal-sign
            // result and closes straight away.
            Intent intent = new Intent();
            intent.putExtra("sign_type", 2);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a still-visible spinner and releases the ad so neither outlives the activity.
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.cancel();
        }
        if(rewardVideoAd != null){
            rewardVideoAd.destroy();
        }
    }
}

/*
 * Shows the task and score account screen and passes task and download broadcasts on to its
 * TaskView. onCreate binds the layout's views through ButterKnife, hides the TaskView, calls
 * initData and registers downloadReceiver; onDestroy unregisters the receiver and then releases
 * the TaskView. Download progress, failure, completion and cancel broadcasts reach TaskView keyed
 * by their position extra, while a finished-task broadcast triggers onTaskFinished and then
 * loadTasks. Clicks open the score detail, cash withdrawal or score-rule screens, and a share
 * result coming back from a web page becomes a shareToFriend call with the TaskView's pending key.
 */
package com.rallevel.calculator.task;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.rallevel.calculator.R;
import com.rallevel.calculator.WebViewActivity;
import com.rallevel.calculator.utils.ImeiUtils;
import com.rallevel.calculator.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.rallevel.calculator.common.TaskInfo;

public class TaskActivity extends Activity implements View.OnClickListener {

    /**
     * Its case in onActivityResult only breaks; share results arrive under
     * TaskView.REQUEST_CODE_WEB instead.
     */
    public static final int REQUEST_CODE_DEFAULT = 1;
    /**
     * Result code a web page returns to confirm a share; onActivityResult acts on no other result
     * code for the web request.
     */
    public static final int RESULT_SHARE_OK = 11;
    /**
     * Sent as the score_type extra when ScoreDetailedActivity is opened.
     */
    public static final int SCORE_TYPE_SHARE = 1;
    @BindView(R.id.task_view)
    TaskView taskView;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.score_text1)
    TextView score_text1;
    @BindView(R.id.score_rule)
    TextView scoreRule;

    @BindView(R.id.share_friend)
    ImageView shareFriend;
    @BindView(R.id.score_level)
    RelativeLayout scoreLevelBg;
    @BindView(R.id.score_text_tip)
    TextView scoreTip;


    int taskCount = 0;
    int currentScore = 0;
    /**
     * updateShareView fills shareText and shareLink from a TaskInfo, and it resets shareText and
     * shareContent to empty when there is nothing to share.
     */
    String shareText = "";
    String shareContent = "";
    List<TaskInfo> taskList = new ArrayList<>();
    String shareLink = "";

    /**
     * Registered in onCreate for exactly the five actions checked below and unregistered in
     * onDestroy, so it runs on the main thread only while the activity is alive and can touch
     * views directly.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.rallevel.calculator.action.task.finish".equals(intent.getAction())) {
                onTaskFinished();
                loadTasks();
            } else if ("DOU_DOU_BIRD_DOWNLOADING_DYNAMIC".equals(intent.getAction())) {
                // The result extra carries the downloaded amount (0 if absent) and position picks
                // the TaskView item (-1 if absent); progress is forwarded only with a non-empty
                // task_id, which TaskView takes as the item key.
                int downloadSize = intent.getIntExtra("result", 0);
                int flag = intent.getIntExtra("position", -1);
                String key = "";
                if (intent.hasExtra("task_id")) {
                    key = intent.getStringExtra("task_id");
                    if (taskView != null && !StringUtils.isEmpty(key)) {
                        taskView.updateProgress(downloadSize, flag, key);
                    }
                }
            } else if ("DOU_DOU_BIRD_DOWNLOADED_FAIL".equals(intent.getAction())) {
                // Failure, completion and cancel all end the item's download state in TaskView the
                // same way; only failure also shows a toast.
                int flag = intent.getIntExtra("position", -1);
                if (taskView != null) {
                    taskView.onDownloadFinished(flag);
                }
                Toast.makeText(context, getString(R.string.download_fail), Toast.LENGTH_SHORT).show();
            } else if ("com.rallevel.calculator.download.complete".equals(intent.getAction())) {
                int flag = intent.getIntExtra("position", -1);
                if (taskView != null) {
                    taskView.onDownloadFinished(flag);
                }
            } else if ("DOWNLOAD_CANCELL".equals(intent.getAction())) {
                int flag = intent.getIntExtra("position", -1);
                if (taskView != null) {
                    taskView.onDownloadFinished(flag);
                }
            }
        }
    };


    private void onTaskFinished() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_DEFAULT:

                break;
            // Only a share confirmation from the web page acts here: the key TaskView stored
            // before launching the page decides what is shared, and a missing or empty key skips
            // sharing.
            case TaskView.REQUEST_CODE_WEB: {

                if (resultCode == RESULT_SHARE_OK) {
                    if (taskView != null) {
                        String key = taskView.pendingKey;
                        if (!StringUtils.isEmpty(key)) {
                            shareToFriend(this, key);
                        }
                    }
                }
                break;
            }
        }
    }

    private void hideTaskView() {
        taskView.setVisibility(View.GONE);
    }

    @Override
    @OnClick({R.id.back_bt, R.id.detailed_layout, R.id.exchange_layout, R.id.score_rule, R.id.share_friend})
    public void onClick(View view) {
        Intent intent = null;
        // Each case closes or opens a screen; the slide animations are set right after finish or
        // startActivity so they replace the default transition.
        switch (view.getId()) {
            case R.id.back_bt:

                finish();
                overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                break;

            case R.id.detailed_layout:
                intent = new Intent(this, ScoreDetailedActivity.class);
                intent.putExtra("score_type", SCORE_TYPE_SHARE);
                startActivity(intent);
                overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                break;

            case R.id.exchange_layout:
                intent = new Intent(this, CashWithdrawalActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                break;

            case R.id.score_rule:
                WebViewActivity.launchWithShareOptions(this, "http://www.score-rules.example/scoreRule.html", false, "", "", "");
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The hardware back key behaves like the back button, finishing with the same reverse
        // slide animation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, and ButterKnife.bind must follow
        // it so the bound fields are set before hideTaskView dereferences taskView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ImeiUtils.setStatusBarStyle(this, 0);
        setContentView(R.layout.task_my_account_layout);
        ButterKnife.bind(this);
        hideTaskView();

        initData();
        IntentFilter downloadFilter = new IntentFilter();
        downloadFilter.addAction("com.rallevel.calculator.action.task.finish");
        downloadFilter.addAction("DOU_DOU_BIRD_DOWNLOADING_DYNAMIC");
        downloadFilter.addAction("DOU_DOU_BIRD_DOWNLOADED_FAIL");
        downloadFilter.addAction("com.rallevel.calculator.download.complete");
        downloadFilter.addAction("DOWNLOAD_CANCELL");
        // Registration comes after binding, so any broadcast the receiver handles finds taskView
        // already set.
        registerReceiver(downloadReceiver, downloadFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the receiver does not outlive the activity.
        if (downloadReceiver != null) {
            unregisterReceiver(downloadReceiver);
        }
        if (taskView != null) {
            taskView.release();
        }
    }


    private void initData() {
        loadTasks();
    }


    private void updateShareView(final TaskInfo info) {
        // With no TaskInfo, image URL or share content, the share button is hidden and the share
        // strings cleared, so nothing stale is shown or shared.
        if (info == null || StringUtils.isEmpty(info.getImageUrl()) || StringUtils.isEmpty(info.getShareContent())) {
            shareText = "";
            shareContent = "";
            shareFriend.setVisibility(View.GONE);
            return;
        }

        shareFriend.setVisibility(View.VISIBLE);
        shareText = info.shareText;
        shareLink = info.shareLink;

        if (shareFriend != null) {
            // Glide's get() blocks until the image file is downloaded, so it runs on a separate
            // thread and only the bitmap work and the view update go back to the UI thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final File imageFile = Glide.with(TaskActivity.this).download(info.getImageUrl())
                                .submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getPath());
                                int w = bitmap.getWidth();
                                int h = bitmap.getHeight();
                                // Both axes get the same factor, keeping the aspect ratio: at
                                // density 3 a 300px-high image gets scale 3*50/300 = 0.5 and ends
                                // up 150px high.
                                float scaleH = ImeiUtils.getDensity(TaskActivity.this) * 50.0F / h;//缩放50dp
                                Matrix matrix = new Matrix();
                                matrix.postScale(scaleH, scaleH);
                                Bitmap tempbBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
                                shareFriend.setImageBitmap(tempbBitmap);
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    public void shareToFriend(Context context, String key) {

    }

    /**
     * Values are joined as given, so key "a" and paramd "b" give "key=a&paramd=b".
     */
    private String buildShareParams(String key, String paramd) {
        return "key=" + key + "&paramd=" + paramd;
    }

    private void loadTasks() {

    }
}

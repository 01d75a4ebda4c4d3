/*
 * Shows a non-scrolling list of tasks and handles a tap on a row according to the task's type
 * string. Depending on that type, it opens a sign-in or share screen, opens a web page for a
 * result, downloads or installs an APK, or prepares a rewarded video ad. The hosting code supplies
 * rows through setData and pushes download progress through updateProgress and onDownloadFinished.
 * It drops rows with removeTask and must call release when done. Download state is kept both in
 * each TaskInfo's downloading flag and in static fields of App. The context is cast to Activity,
 * so the view must be created with an Activity context.
 */
package com.rallevel.calculator.task;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallevel.calculator.App;
import com.rallevel.calculator.R;
import com.rallevel.calculator.WebViewActivity;
import com.rallevel.calculator.services.DownLoadManagerService;
import com.rallevel.calculator.utils.DeviceInfoUtils;
import com.rallevel.calculator.utils.NetworkUtils2;
import com.rallevel.calculator.utils.SignatureUtils;
import com.rallevel.calculator.utils.StringUtils;

import core.RewardVideoAd;
import core.SignRewardData;

import java.util.ArrayList;
import java.util.List;

import app.prefs.AdSwitchSettings;
import com.rallevel.calculator.common.TaskInfo;

public class TaskView extends RelativeLayout implements
        RewardVideoAd.RewardVideoAdListener {
    public static final int REQUEST_CODE_MISC = 11;
    /**
     * Request code sent with the OpenWeb page launch, so the hosting activity's result callback
     * can tell that result apart from others.
     */
    public static final int REQUEST_CODE_WEB = 199;

    View taskRootView;
    Context context;
    private boolean adShowing;
    TaskItemAdapter taskAdapter;
    private RewardVideoAd taskLoader;

    private Dialog progressDialog;

    /**
     * The same list object is handed to the adapter at construction and is refilled or edited in
     * place, never reassigned.
     */
    List<TaskInfo> taskList = new ArrayList<>();

    @BindView(R.id.task_recycler_view)
    RecyclerView mRecyclerView;

    int signInCount;
    public static boolean volumeLocked;
    /**
     * Key of the last OpenWeb task launched; it starts empty and is overwritten on each such tap.
     */
    public String pendingKey = "";
    boolean visible = true;
    private boolean downloadPending;

    private boolean loading = false;
    /**
     * Task id and ad data for the Advertising tap in progress; currentAd is cleared on each tap
     * and set by setAd, and the ad callbacks do nothing while it is null.
     */
    String adTaskId = "";
    SignRewardData currentAd;
    List<SignRewardData> adList = new ArrayList<>();
    boolean firstLoad = true;

    public TaskView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public TaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * Inflates the layout without a parent, binds mRecyclerView from it, then makes it this view's
     * only child; binding must come before setupRecyclerView, which uses mRecyclerView.
     */
    private void initView() {
        taskRootView = RelativeLayout.inflate(context, R.layout.task_layout, null);
        ButterKnife.bind(this, taskRootView);
        setupRecyclerView();
        removeAllViews();
        addView(taskRootView);
    }

    private void setupRecyclerView() {
        // The ad loader is created and started at construction and reports back to this view as
        // its listener; release destroys it.
        taskLoader = new RewardVideoAd(getContext());
        taskLoader.setListener(this);
        taskLoader.start();
        signInCount = taskLoader.getRewardCount();

        taskAdapter = new TaskItemAdapter(context, taskList);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(taskAdapter);
        // Vertical scrolling is turned off, so the list never scrolls by itself.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(linearLayoutManager);
        taskAdapter.setOnSignInClickListener(new TaskItemAdapter.OnSignInClickListener() {
            @Override
            public void onSignInClick(int position) {
                // position comes from the adapter and indexes taskList directly; the type string
                // then picks one branch, and any other type does nothing.
                TaskInfo taskInfo = taskList.get(position);

                if (taskInfo != null) {
                    if ("SignIn".equals(taskInfo.getType())) {
                        // This and the later branches cast context to Activity for the transition
                        // animation.
                        Intent intent = new Intent(context, SignInActivity.class);
                        intent.putExtra("taskId", taskInfo.getTaskId());
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                    } else if ("OpenWeb".equals(taskInfo.getType())) {
                        if (!StringUtils.isEmpty(taskInfo.url)) {
                            // The key is recorded before the web page is launched for a result.
                            pendingKey = taskInfo.taskKey;
                            Intent intent2 = new Intent(context, WebViewActivity.class);
                            intent2.putExtra("KEY_URL", taskInfo.url);
                            intent2.putExtra("KEY_TITLE", "");
                            intent2.putExtra("effectTime", taskInfo.getEffectTime());
                            ((Activity) context).startActivityForResult(intent2, REQUEST_CODE_WEB);
                            ((Activity) context).overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                        }
                    } else if ("DownloadApp".equals(taskInfo.getType())) {
                        // Stops when there is no URL or this task is already downloading, so
                        // repeated taps start at most one download per task.
                        if (StringUtils.isEmpty(taskInfo.getDownloadUrl()) || taskInfo.isDownloading()) {
                            return;
                        }
                        // The key and value are recorded in the shared map even when the APK is
                        // already on disk.
                        App.downloadTaskMap.put(taskInfo.taskKey, taskInfo.taskValue);
                        // A non-empty path means an APK for this URL is already present, so it is
                        // installed instead of downloaded again.
                        String localDownloadPaths = DownLoadManagerService.findApkFile(context, taskInfo.getDownloadUrl());
                        if (StringUtils.isEmpty(localDownloadPaths)) {
                            App.isDownloading = true;
                            showWaiting(position);
                            taskInfo.setDownloading(true);
                            // The service start and the broadcast run on the shared executor, off
                            // the UI thread.
                            App.executor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    if (!DeviceInfoUtils.isServiceRunning(context, DownLoadManagerService.class.getName())) {
                                        Intent it = new Intent(context, DownLoadManagerService.class);
                                        context.startService(it);
                                        try {
                                            // Waits 700 ms after starting the service before
                                            // sending the start broadcast; an interrupt only cuts
                                            // the wait short.
                                            Thread.sleep(700);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                        App.downloadServiceStarted = true;
                                    }
                                    Intent intent = new Intent("com.rallevel.calculator.download.start");
                                    intent.putExtra("downloadUrl", taskInfo.getDownloadUrl());
                                    intent.putExtra("position", position);
                                    intent.putExtra("new", "yes");
                                    intent.putExtra("task_id", taskInfo.getTaskId());
                                    TaskView.this.context.sendBroadcast(intent);
                                }
                            });
                            Toast.makeText(context, context.getString(R.string.add_download), Toast.LENGTH_SHORT).show();
                        } else {
                            // The flag is cleared because nothing is downloading when the file is
                            // already present.
                            taskInfo.setDownloading(false);
                            DeviceInfoUtils.installApk(context, localDownloadPaths);
                        }
                    } else if ("ShareApp".equals(taskInfo.getType())) {
                        Intent intent = new Intent(context, SignInShareActivity.class);
                        intent.putExtra("taskId", taskInfo.getTaskId());
                        // A share started from the task list sends both sign-in counters as zero.
                        intent.putExtra("conSignIn", 0);
                        intent.putExtra("totalSignIn", 0);
                        intent.putExtra("share_type", 1);
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                    } else if ("InviteJoin".equals(taskInfo.getType())) {
                        // invite tasks need no action here
                    } else if ("Advertising".equals(taskInfo.getType())) {
                        // Without a network, the tap ends with a toast and no dialog is shown.
                        if (!NetworkUtils2.isNetworkAvailable(getContext())) {
                            Toast.makeText(getContext(), "请检查网络状态", Toast.LENGTH_LONG).show();
                            return;
                        }
                        // The progress dialog is built on the first ad tap and then reused;
                        // touching outside it does not dismiss it.
                        if (progressDialog == null) {
                            progressDialog = new Dialog(getContext(), R.style.progress_dialog);
                            progressDialog.setContentView(R.layout.progress_layout);
                            progressDialog.setCanceledOnTouchOutside(false);
                            if (progressDialog.getWindow() != null) {
                                progressDialog.getWindow().setBackgroundDrawableResource(
                                        android.R.color.transparent);
                            }
                        }
                        if(!progressDialog.isShowing()){
                            progressDialog.show();
                        }
                        adTaskId = taskInfo.getTaskId();
                        currentAd = null;
                        showAd(taskInfo.getAdPlaceId());
                    }
                }
            }
        });
    }

    private void onAdReady() {
        if (currentAd == null) return;
        restoreVolume();
    }

    private void adjustVolumeFromPrefs() {
        SharedPreferences share = context.getSharedPreferences("volume", Context.MODE_PRIVATE);
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (new AdSwitchSettings(context).isVolumeLocked()) {
            // Sets the music volume to a stored percentage of its maximum, with 35 as the default;
            // for example, a maximum of 15 at 35% gives round(5.25) = 5.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.round(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * (share.getInt("volume_1", 35) / 100.0f)), AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        }
    }

    private void refreshUi() {
        ((Activity) context).runOnUiThread(new Runnable() {

            @Override
            public void run() {
            }
        });
    }

    private void restoreVolume() {
        // A value of -1 in App.savedVolume means no volume was saved, and the volume is then left
        // unchanged.
        if (App.savedVolume != -1) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, App.savedVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        }
    }


    @Override
    public void onRewardCountChanged(int progress) {

    }

    /**
     * Stops the adapter's countdown and destroys the ad loader; call this when the view is
     * discarded.
     */
    public void release() {
        if (taskAdapter != null) {
            taskAdapter.cancelCountDown();
        }
        if (taskLoader != null) {
            taskLoader.destroy();
        }

    }

    public void setData(List<TaskInfo> taskInfos) {
        updateTasks(taskInfos);
    }


    /**
     * Joins the two values without encoding; for example, key a and paramd b give key=a&paramd=b.
     */
    private String buildParams(String key, String paramd) {
        return "key=" + key + "&paramd=" + paramd;
    }

    private void showAd(String adPlaceId) {

        // An empty placement id ends the request at once and closes the progress dialog opened by
        // the tap.
        if (StringUtils.isEmpty(adPlaceId)) {
            if (progressDialog!=null&&progressDialog.isShowing()){
                progressDialog.cancel();
            }
            return;
        }
        String signature = "&source="
                + DeviceInfoUtils.getMetaData(getContext(), "BaiduMobAd_CHANNEL")
                + "&adPlaceId=" + adPlaceId
                + SignatureUtils.getSignature(context);
        String aidx = "aidx=" + 8;
        // the built parameters are not used further
        String params = aidx + signature;
    }

    public void showWaiting(int position) {
        // Only a row bound to a view holder is relabelled; for an off-screen row the holder is
        // null and nothing changes.
        if (taskAdapter != null && position >= 0 && taskList != null && position < taskList.size()) {
            RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(position);
            if (holder != null && holder instanceof TaskItemAdapter.TaskViewHolder) {
                ((TaskItemAdapter.TaskViewHolder) holder).gotoSignIn.setText("等待");
            }
        }
    }

    public void onDownloadFinished(int position) {
        // Clears the global flag first, then clears the row's own flag if the position is still in
        // range.
        App.isDownloading = false;
        if (position >= 0 && taskList != null && taskList.size() > position) {
            if (taskList.get(position) != null) {
                taskList.get(position).setDownloading(false);
            }
        }
    }

    private void updateTasks(List<TaskInfo> taskInfos) {
        // Clearing first means null or empty input leaves an empty list; the countdown is
        // cancelled before the redraw.
        taskList.clear();
        if (taskInfos != null && taskInfos.size() > 0) {
            taskList.addAll(taskInfos);
        }
        if (taskAdapter != null) {
            taskAdapter.cancelCountDown();
            taskAdapter.notifyDataSetChanged();
        }
    }

    public void removeTask(String packageName) {
        if (taskList != null && taskList.size() > 0) {
            for (int i = 0; i < taskList.size(); i++) {
                TaskInfo task = taskList.get(i);
                // Rows whose package name matches are removed; an empty name removes nothing.
                if (task != null && !StringUtils.isEmpty(packageName) && packageName.equals(task.getPackageName())) {
                    taskList.remove(i);
                    // Stepping back keeps i on the element that shifted into the removed slot; for
                    // example, with matches at 0 and 1, removing index 0 rechecks index 0, which
                    // now holds the old index 1.
                    i--;
                }
            }
        }
        if (taskAdapter != null) {
            taskAdapter.notifyDataSetChanged();
        }
    }


    public void updateProgress(int progress, int total, String taskId) {
        if (StringUtils.isEmpty(taskId)) return;
        if (taskAdapter != null) {
            if (taskList != null && taskList.size() > 0) {
                int pos = -1;
                // Only the first row with this task id is updated.
                for (int i = 0; i < taskList.size(); i++) {
                    if (taskList.get(i).getTaskId().equals(taskId)) {
                        pos = i;
                        break;
                    }
                }
                if (pos != -1) {
                    // Progress is shown only on a row with a bound holder; an off-screen row is
                    // skipped and this call gives it no later update.
                    RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(pos);
                    if (holder != null && holder instanceof TaskItemAdapter.TaskViewHolder) {
                        ((TaskItemAdapter.TaskViewHolder) holder).gotoSignIn.setText(progress + "%");
                        App.isDownloading = true;

                        // At 100 the global download flag is cleared again and the label switches
                        // to a fixed final text.
                        if (progress == 100) {
                            App.isDownloading = false;
                            ((TaskItemAdapter.TaskViewHolder) holder).gotoSignIn.setText("安装");
                        }
                    }
                }
            }
        }
    }


    /**
     * Stores non-null ad data; only the platform compared first calls onAdLoaded right away.
     */
    private void setAd(SignRewardData signRewardData) {
        if (signRewardData != null) {
            this.currentAd = signRewardData;

            if ("广点通".equals(signRewardData.adPlatform)) {
                onAdLoaded();
            } else {
                "穿山甲".equals(signRewardData.adPlatform);
            }

        }
    }

    /**
     * Acts only once currentAd is set, and then restores the saved music volume.
     */
    public void onAdLoaded() {
        if (currentAd == null) return;
        restoreVolume();
    }

    /**
     * Every constructor runs the same initView, so the view builds its list the same way however
     * it is created.
     */
    public TaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

}

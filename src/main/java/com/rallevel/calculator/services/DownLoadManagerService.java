/*
 * Foreground service that keeps a first-in, first-out queue of download requests and hands them to
 * DownLoadService one at a time. The queue is five parallel lists (URLs, positions, notification
 * ids, task ids, event URLs) that must stay index-aligned, and index 0 is the item handed over
 * most recently. A broadcast receiver registered on the first onStartCommand drives it. Start
 * enqueues; complete and stop dequeue the head and launch the next item; remove drops a queued
 * item or clears DownLoadService.running for the head. Static helpers name downloaded APKs by a
 * hash of the URL plus the current date, and delete files from other days.
 */
package com.rallevel.calculator.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.rallevel.calculator.R;
import com.rallevel.calculator.utils.HashUtils;

import java.io.File;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DownLoadManagerService extends Service {

    /**
     * Action a client broadcasts to cancel a download by URL; the receiver handles it with the
     * other actions.
     */
    public static final String ACTION_REMOVE_DOWNLOAD = "DouDouDownloadUrl.com.dudu.calculator.remove";
    /**
     * This service and GrayInnerService both post under this id.
     */
    private static final int FOREGROUND_NOTIFICATION_ID = 506;

    /**
     * True from a hand-off to DownLoadService until the queue drains; while it is set, a new
     * request only gets a waiting notification.
     */
    private boolean downloading;

    /**
     * Stays null until the first onStartCommand and serves as the marker that the lists and
     * receiver already exist.
     */
    private List<String> downloadUrls = null;
    private List<Integer> positions;

    private List<Integer> notificationIds;
    /**
     * Increments once per start request, beginning at 1, so the requests get notification ids 1,
     * 2, 3 and so on; no code here resets it.
     */
    private int notificationSeq = 0;
    private List<String> taskIds;
    private List<String> eventUrls;

    private DownLoadManagerReceiver receiver;

    private NotificationManager notificationManager;

    /**
     * Created once in onCreate and reused for every hand-off; each hand-off overwrites its extras
     * and removes task_id when the head has none, so a task id from an earlier item does not carry
     * over.
     */
    private Intent downloadIntent;

    /**
     * Shared by the O+ branches here and in GrayInnerService; the same id serves the
     * low-importance channel made in onCreate and the high-importance one made in
     * showDownloadNotification.
     */
    public static String CHANNEL_ID = "com.teltenex.weather.server";
    public static String CHANNEL_NAME = "天气";

    /**
     * Builds the expected name (hash of the UTF-8 URL, the "$#&" separator, today's date as
     * yyyy-MM-dd, ".apk") and returns the absolute path of an exact match in the APK folder. It
     * returns "" when nothing matches, so a file saved on an earlier day is not found.
     */
    public static String findApkFile(Context context, String url) {
        byte[] keyBytes = url.getBytes(Charset.forName("UTF-8"));
        String sHashUrl = HashUtils.hash(keyBytes);
        String apkName = sHashUrl + "$#&"
                + (new SimpleDateFormat("yyyy-MM-dd",
                Locale.CHINA)).format(new Date()) + ".apk";
        File[] fs = getApkDir(context).listFiles();
        if (fs != null) {
            for (File file : fs) {
                String filename = file.getName();
                if (apkName.equals(filename)) {
                    return file.getAbsolutePath();
                }
            }
        }
        return "";
    }

    public static File getApkDir(Context context) {
        // 获得文件下载的路径
        String downloadDir;
        // Uses app-specific external storage when it is mounted, and otherwise the internal files
        // directory, in both cases under an "apk" subfolder.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) { // 如果SD卡可用
            File file = context.getExternalFilesDir(null);
            downloadDir = file + "/apk";
        } else {
            downloadDir = context.getFilesDir() + "/apk";
        }

        File file = new File(downloadDir);
        // The folder is created if missing; the result of mkdirs is not checked, so the returned
        // File may point to a folder that does not exist.
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * 删除非当天下载的安装包及其他文件
     */
    public static void deleteStaleApks(Context context) {
        // Must use the same date pattern and locale as findApkFile, or current files would be seen
        // as stale.
        String today = (new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)).format(new Date());
        File[] fs = getApkDir(context).listFiles();
        if (fs != null && fs.length > 0) {
            for (File file : fs) {
                try {
                    String name = file.getName();
                    // Any file that lacks the separator or does not end in ".apk" is deleted
                    // without a date check.
                    if (name.contains("$#&") && name.endsWith(".apk")) {
                        // Takes the text between the last separator and the suffix: +3 skips the
                        // three-character separator and -4 drops ".apk", so a name H$#&D.apk
                        // yields D.
                        String modifyDate = name.substring(name.lastIndexOf("$#&") + 3, name.length() - 4);
                        if (!today.equals(modifyDate)) {
                            file.delete();
                        }
                    } else {
                        file.delete();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Posts a waiting notification for a queued request under its own id, with a custom layout and
     * a progress bar at 0 of 100; notificationManager must already be set by onCreate.
     */
    public void showDownloadNotification(Context context,
                                         String downloadUrl, int notificationId) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.download_notification);
        remoteViews.setProgressBar(R.id.pb, 100, 0, false);

        remoteViews.setTextViewText(R.id.tv_message, getString(R.string.download_wait) + "...");
        remoteViews.setTextViewText(R.id.bt, getString(R.string.download_wait_ing));
        remoteViews.setImageViewResource(R.id.iv, R.mipmap.main_logo);
        remoteViews.setTextViewText(R.id.tv_name, getString(R.string.download_ing_doudou_ing) + "...");
        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.setShowBadge(true);
            channel.enableVibration(false);
            channel.setSound(null, null);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationManager.createNotificationChannel(channel);
            notification = new Notification.Builder(this, CHANNEL_ID).setChannelId(CHANNEL_ID)
                    .setOngoing(true)
                    .setSmallIcon(R.mipmap.main_logo)
                    .setCustomContentView(remoteViews)
                    .setTicker(getString(R.string.download_wait) + "...").build();
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setOngoing(true);
            builder.setSmallIcon(R.mipmap.main_logo);
            builder.setContent(remoteViews);
            builder.setTicker(getString(R.string.download_wait) + "...");
            notification = builder.build();
        }

        // Assigning instead of OR-ing replaces every flag the builder set with FLAG_AUTO_CANCEL
        // alone.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(notificationId, notification);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // Every hand-off reuses this explicit intent to DownLoadService.
        downloadIntent = new Intent(this, DownLoadService.class);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Goes foreground in one of three API tiers: O and later create a low-importance channel
        // and post a notification with text; API 18 to 25 post a bare notification with only an
        // icon; older versions use an empty Notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.setShowBadge(true);
            channel.enableVibration(false);
            channel.setSound(null, null);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationManager.createNotificationChannel(channel);
            startForeground(FOREGROUND_NOTIFICATION_ID,
                    new Notification.Builder(this,CHANNEL_ID).setChannelId(CHANNEL_ID).setSmallIcon(R.mipmap.main_logo).setContentText("下载服务").build());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Notification.Builder builder = new Notification.Builder(this);
            builder.setSmallIcon(R.mipmap.main_logo);
            startForeground(FOREGROUND_NOTIFICATION_ID, builder.build());

            // Runs only on API 18 to 25; GrayInnerService briefly goes foreground under the same
            // id and then cancels that id.
            startService(new Intent(this, GrayInnerService.class));
        } else {
            startForeground(FOREGROUND_NOTIFICATION_ID, new Notification());
        }
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // The receiver is null when onStartCommand never ran, so unregistering is skipped.
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        // If requests are still queued, the service starts itself again. The new instance begins
        // with empty lists, because they are instance fields, and registers a fresh receiver on
        // its first onStartCommand.
        if (downloadUrls != null && downloadUrls.size() > 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(new Intent(this, DownLoadManagerService.class));
            } else {
                startService(new Intent(this, DownLoadManagerService.class));
            }
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only the first start creates the lists and registers the receiver; later starts,
        // including a sticky restart with a null intent, just return, since the intent is never
        // read.
        if (downloadUrls == null) {
            downloadUrls = new ArrayList<String>();
            positions = new ArrayList<Integer>();
            notificationIds = new ArrayList<Integer>();
            taskIds = new ArrayList<String>();
            eventUrls = new ArrayList<String>();

            receiver = new DownLoadManagerReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.rallevel.calculator.download.start");
            intentFilter.addAction("com.rallevel.calculator.download.complete");
            intentFilter.addAction(ACTION_REMOVE_DOWNLOAD);
            intentFilter.addAction("com.rallevel.calculator.download.stop");
            registerReceiver(receiver, intentFilter);
        }
        return START_STICKY;
    }

    /**
     * Helper service that goes foreground under the shared notification id, then after 100 ms
     * leaves the foreground state, cancels that id and stops itself.
     */
    public static class GrayInnerService extends Service {

        @Override
        @RequiresApi(api = 16)
        public void onCreate() {
            super.onCreate();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForeground(FOREGROUND_NOTIFICATION_ID,
                        new Notification.Builder(this,CHANNEL_ID).setChannelId(CHANNEL_ID).setSmallIcon(R.mipmap.main_logo).setContentText("下载服务").build());
            } else {
                Notification.Builder builder = new Notification.Builder(this);
                builder.setSmallIcon(R.mipmap.main_logo);
                startForeground(FOREGROUND_NOTIFICATION_ID, builder.build());
            }

            // remove the foreground notification shortly after start and stop this service
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // stopForeground(true) removes this service's notification; the explicit
                    // cancel clears whatever is still posted under the shared id.
                    GrayInnerService.this.stopForeground(true);
                    NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    if (manager != null) {
                        manager.cancel(FOREGROUND_NOTIFICATION_ID);
                    }
                    GrayInnerService.this.stopSelf();
                }
            }, 100);
        }

        @Nullable
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }

    /**
     * Inner class, so it reads and changes the service's queue lists directly; onReceive is
     * synchronized on the receiver instance.
     */
    public class DownLoadManagerReceiver extends BroadcastReceiver {

        @Override
        public synchronized void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A start request adds one entry to each of the five lists so their indexes stay
            // aligned.
            if (action.equals("com.rallevel.calculator.download.start")) {
                String downloadUrl = intent.getStringExtra("downloadUrl");
                String eventUrl = "";
                if (intent.hasExtra("eventUrl")) {
                    eventUrl = intent.getStringExtra("eventUrl");
                }
                downloadUrls.add(downloadUrl);
                eventUrls.add(eventUrl);
                // A missing position defaults to 10 here, while the remove paths default to 0.
                int position = intent.getIntExtra("position", 10);
                positions.add(position);
                if (intent.hasExtra("task_id")) {
                    String taskId = intent.getStringExtra("task_id");
                    taskIds.add(taskId);
                } else {
                    // A null placeholder keeps taskIds the same length as the other lists.
                    taskIds.add(null);
                }
                ++notificationSeq;
                notificationIds.add(Integer.valueOf(notificationSeq));
                // Hands off only when no item is active and DownLoadService.running is true;
                // otherwise the request just gets a waiting notification and stays queued. The
                // hand-off sends the head at index 0, which is the new request only when the queue
                // was empty before.
                if (downloading || !DownLoadService.running) {
                    showDownloadNotification(DownLoadManagerService.this, downloadUrl, notificationSeq);
                } else {
                    downloading = true;
                    downloadIntent.putExtra("downloadUrl", downloadUrls.get(0));
                    downloadIntent.putExtra("NOTIFICATION_ID", notificationIds.get(0));
                    downloadIntent.putExtra("position", positions.get(0));
                    downloadIntent.putExtra("eventUrl", eventUrls.get(0));
                    if (taskIds != null && taskIds.size() > 0 && taskIds.get(0) != null) {
                        downloadIntent.putExtra("task_id", taskIds.get(0));
                    } else {
                        downloadIntent.removeExtra("task_id");
                    }
                    // The flag is set before the service starts, so a start request arriving
                    // meanwhile takes the waiting branch because downloading is already true.
                    DownLoadService.running = true;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(downloadIntent);
                    } else {
                        startService(downloadIntent);
                    }
                }
            } else if (action.equals("com.rallevel.calculator.download.complete")) {
                // Only a stopService of "false" or "over" dequeues; any other value, or a missing
                // extra, leaves the queue and downloading unchanged, and this path does not cancel
                // the head's notification.
                String stopService = intent.getStringExtra("stopService");
                if ("false".equals(stopService) || "over".equals(stopService)) {
                    // Expects a non-empty queue: remove(0) on an empty list throws
                    // IndexOutOfBoundsException.
                    downloadUrls.remove(0);
                    notificationIds.remove(0);
                    positions.remove(0);
                    eventUrls.remove(0);
                    if (taskIds != null && taskIds.size() > 0) {
                        taskIds.remove(0);
                    }
                    if (downloadUrls == null || downloadUrls.size() == 0) {
                        downloading = false;
                    } else {
                        downloading = true;
                        downloadIntent.putExtra("downloadUrl", downloadUrls.get(0));
                        downloadIntent.putExtra("NOTIFICATION_ID", notificationIds.get(0));
                        downloadIntent.putExtra("position", positions.get(0));
                        downloadIntent.putExtra("eventUrl", eventUrls.get(0));
                        if (taskIds != null && taskIds.size() > 0 && taskIds.get(0) != null) {
                            downloadIntent.putExtra("task_id", taskIds.get(0));
                        } else {
                            downloadIntent.removeExtra("task_id");
                        }
                        DownLoadService.running = true;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            startForegroundService(downloadIntent);
                        } else {
                            startService(downloadIntent);
                        }
                    }
                }
            } else if (action.equals(ACTION_REMOVE_DOWNLOAD)) {
                // With an empty queue the broadcast only echoes DOWNLOAD_CANCELL with the caller's
                // position, which defaults to 0.
                if (downloadUrls == null || downloadUrls.size() == 0) {
                    int position = intent.getIntExtra("position", 0);
                    Intent intent1 = new Intent("DOWNLOAD_CANCELL");
                    intent1.putExtra("position", position);
                    sendBroadcast(intent1);
                } else {
                    String downloadUrl = intent.getStringExtra("downloadUrl");
                    if (downloadUrls.contains(downloadUrl)) {
                        // For the head, only DownLoadService.running is cleared, and its entries
                        // stay queued until a complete or stop broadcast removes them. For any
                        // other URL the first match from indexOf is removed from all five lists,
                        // its waiting notification is cancelled, and its stored position is
                        // broadcast. With duplicate URLs, a match on the head takes the head path.
                        if (downloadUrls.get(0).equals(downloadUrl)) {
                            DownLoadService.running = false;
                        } else {
                            int index = downloadUrls.indexOf(downloadUrl);
                            downloadUrls.remove(index);
                            // With an int index, List<Integer>.remove resolves to remove(int), so
                            // this removes by position and returns the stored id rather than
                            // searching for a value.
                            Integer notificationId = notificationIds.remove(index);
                            notificationManager.cancel(notificationId);

                            Integer position = positions.remove(index);
                            taskIds.remove(index);
                            eventUrls.remove(index);
                            Intent intent1 = new Intent("DOWNLOAD_CANCELL");
                            intent1.putExtra("position", position);
                            sendBroadcast(intent1);
                        }
                    } else {
                        // A URL that is not queued is answered with the caller's position, which
                        // defaults to 0.
                        int position = intent.getIntExtra("position", 0);
                        Intent intent1 = new Intent("DOWNLOAD_CANCELL");
                        intent1.putExtra("position", position);
                        sendBroadcast(intent1);
                    }
                }
            } else if (action.equals("com.rallevel.calculator.download.stop")) {
                // A stop drops the head, cancels its notification and then moves on, doing nothing
                // to the lists when the queue is already empty.
                if (downloadUrls != null && downloadUrls.size() > 0) {
                    downloadUrls.remove(0);
                    Integer notification_id = notificationIds.remove(0);
                    notificationManager.cancel(notification_id);
                    positions.remove(0);
                    eventUrls.remove(0);
                    if (taskIds != null && taskIds.size() > 0) {
                        taskIds.remove(0);
                    }
                }
                if (downloadUrls == null || downloadUrls.size() == 0) {
                    // With the queue empty, running is set back to true and downloading to false,
                    // so the next start request meets both conditions for an immediate hand-off.
                    DownLoadService.running = true;
                    downloading = false;
                } else {
                    // Otherwise the new head is handed off the same way as in the start and
                    // complete branches.
                    downloading = true;
                    downloadIntent.putExtra("downloadUrl", downloadUrls.get(0));
                    downloadIntent.putExtra("NOTIFICATION_ID", notificationIds.get(0));
                    downloadIntent.putExtra("position", positions.get(0));
                    downloadIntent.putExtra("eventUrl", eventUrls.get(0));
                    if (taskIds != null && taskIds.size() > 0 && taskIds.get(0) != null) {
                        downloadIntent.putExtra("task_id", taskIds.get(0));
                    } else {
                        downloadIntent.removeExtra("task_id");
                    }
                    DownLoadService.running = true;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(downloadIntent);
                    } else {
                        startService(downloadIntent);
                    }
                }
            }
        }

    }

}

package com.rallevel.calculator.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;

import com.rallevel.calculator.App;
import com.rallevel.calculator.R;
import com.rallevel.calculator.utils.AdEventReporter;
import com.rallevel.calculator.utils.HashUtils;
import com.rallevel.calculator.utils.StringUtils;
import com.rallevel.calculator.utils.StatusBarUtils;

import app.prefs.AppSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DownLoadService extends Service {


    private RemoteViews remoteViews;
    private NotificationManager notificationManager;
    private Notification notification;
    private int notificationId;

    public static final String ACTION_START = "com.rallevel.calculator.download.start";
    public static final String ACTION_STOP = "com.rallevel.calculator.download.stop";
    public static final String ACTION_COMPLETE = "com.rallevel.calculator.download.complete";
    public static final String ACTION_UPDATE = "DOU_DOU_BIRD_DOWNLOADING_DYNAMIC";
    public static final String ACTION_FAIL = "DOU_DOU_BIRD_DOWNLOADED_FAIL";
    public static final String ACTION_STOP_SERVICE = "com.rallevel.calculator.download.stop.service";

    public int requestCode = 3537;

    private String downloadUrl;
    private String sizeText;

    private File downloadFile;
    private int position;

    private static final int FOREGROUND_ID = 506;
    public static boolean running = true;
    public static String eventUrl = "";
    private UserEntryGuideBroadcastReceiver receiver;

    private int toKb(int b) {
        return Math.round(b / 1024);
    }

    private float toMegabytes(int b) {
        DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        return Float.valueOf(df.format((double) b / (1024 * 1024)));
    }

    private void startDownload() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String fileName = HashUtils.hash(downloadUrl.getBytes(Charset.forName("UTF-8")))+"$#&"+new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
                try {
                    DownLoadManagerService.deleteStaleApks(DownLoadService.this);
                    File dir = DownLoadManagerService.getApkDir(DownLoadService.this);
                    downloadFile = new File(dir, fileName + ".apk");
                    File tmpFile = new File(dir, fileName + "_false.apk");
                    if (!tmpFile.exists()) {
                        try {
                            tmpFile.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    showDownloadNotification(DownLoadService.this);
                    URL url = new URL(AppSettings.serverUrl(DownLoadService.this, downloadUrl));
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setConnectTimeout(10 * 1000);
                    connection.setReadTimeout(70 * 1000);
                    connection.setDoInput(true);
                    remoteViews.setTextViewText(R.id.tv_name, getString(R.string.download_ing_doudou) + "...");
                    int size = connection.getContentLength();
                    sizeText = formatSize(size);
                    int code = connection.getResponseCode();
                    if (code == HttpURLConnection.HTTP_OK){
                        InputStream inputStream = connection.getInputStream();
                        FileOutputStream outputStream = new FileOutputStream(tmpFile, false);
                        byte buffer[] = new byte[1024 * 90];
                        int readLength = 0;
                        int i = 0;
                        // progress is refreshed every 50 reads
                        int count = 0;
                        while ((readLength = inputStream.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, readLength);
                            i += readLength;
                            if (count % 50 == 0) {
                                updateProgress(size, i);
                                count = 1;
                            }
                            count++;
                            if (!running) {
                                int p = position;
                                try {
                                    connection.disconnect();
                                    outputStream.flush();
                                    inputStream.close();
                                    outputStream.close();
                                    if (tmpFile.exists()) {
                                        tmpFile.delete();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                cancelNotification();
                                Intent intent = new Intent(ACTION_STOP);
                                sendBroadcast(intent);
                                try {
                                    Thread.sleep(1000);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                Intent intent1 = new Intent("DOWNLOAD_CANCELL");
                                intent1.putExtra("position", p);
                                intent1.putExtra("task_id", taskId);
                                sendBroadcast(intent1);
                                return;
                            }
                        }
                        connection.disconnect();
                        outputStream.flush();

                        inputStream.close();
                        outputStream.close();
                        updateProgress(size, size);
                        try {
                            Thread.sleep(400);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        if (tmpFile.renameTo(downloadFile)) {
                            showCompleteNotification(i);
                            Intent intent = new Intent(ACTION_COMPLETE);
                            intent.putExtra("downLoadPath",downloadFile.toString());
                            intent.putExtra("stopService","false");
                            intent.putExtra("position",position);
                            intent.putExtra("eventUrl",eventUrl);
                            intent.putExtra("task_id",taskId);
                            sendBroadcast(intent);
                        } else {
                            tmpFile.delete();
                            showFailNotification();
                        }
                    }

                    } catch(Exception e){
                        e.printStackTrace();
                        if (downloadFile != null && downloadFile.exists()) {
                            downloadFile.delete();
                        }
                        try {
                            Thread.sleep(400);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        showFailNotification();
                    }

            }
        }).

                start();
    }

    private void cancelNotification() {
        notificationManager.cancel(notificationId);

    }

    private void showFailNotification() {
        remoteViews.setViewVisibility(R.id.bt, View.VISIBLE);
        remoteViews.setTextViewText(R.id.bt, getString(R.string.download_retry));
        Intent intent = new Intent(ACTION_START);
        intent.putExtra("downloadUrl",downloadUrl);
        intent.putExtra("new","no");
        intent.putExtra("eventUrl",eventUrl);
        intent.putExtra("position",position);
        intent.putExtra("NOTIFICATION_ID", notificationId);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, ++requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.bt, pendingIntent);
        remoteViews.setTextViewText(R.id.tv_message, getString(R.string.download_fail));
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(notificationId, notification);
        Intent intent1 = new Intent(ACTION_COMPLETE);
        intent1.putExtra("stopService","over");
        sendBroadcast(intent1);

        Intent intent2 = new Intent(ACTION_FAIL);
        intent2.putExtra("position",position);
        intent2.putExtra("task_id",taskId);
        sendBroadcast(intent2);
    }

    private void showCompleteNotification(int i) {
        Intent intent = new Intent(ACTION_COMPLETE);
        intent.putExtra("NOTIFICATION_ID", notificationId);
        intent.putExtra("stopService","true");
        intent.putExtra("position",position);
        intent.putExtra("downLoadPath",downloadFile.toString());
        intent.putExtra("task_id",taskId);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, ++requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.bt, pendingIntent);
        remoteViews.setTextViewText(R.id.bt, getString(R.string.download_install));
        remoteViews.setTextViewText(R.id.tv_name, getString(R.string.download_complete_doudou));
        if (sizeText.equals("-1b")) {
            remoteViews.setTextViewText(R.id.tv_size, formatSize(i));
        } else {
            remoteViews.setTextViewText(R.id.tv_size, sizeText + "/" + sizeText);
        }
        remoteViews.setTextViewText(R.id.tv_progress, "100%");
        remoteViews.setProgressBar(R.id.pb, 100, 100, false);
        remoteViews.setTextViewText(R.id.tv_message, getString(R.string.download_complete));
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(notificationId, notification);
    }

    private String formatSize(int size) {
        if (size >= 1024 * 1024) return toMegabytes(size) + "M";
        if (size >= 1024) return toKb(size) + "kb";
        return size + "b";
    }

    private void registerStopReceiver() {
        receiver = new UserEntryGuideBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(DownLoadService.ACTION_STOP_SERVICE);
        filter.addAction(DownLoadService.ACTION_START);
        filter.addAction(DownLoadService.ACTION_COMPLETE);
        this.registerReceiver(receiver, filter);
    }

    @Override
    public void onCreate () {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//Android 8.0 需要设置channelId
            NotificationChannel notificationChannel = new NotificationChannel(DownLoadManagerService.CHANNEL_ID, DownLoadManagerService.CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);//开启指示灯
            notificationChannel.setLightColor(Color.RED);//指示灯颜色
            notificationChannel.setShowBadge(true);//是否在久按桌面图标时显示此渠道的通知
            notificationChannel.enableVibration(false);
            notificationChannel.setSound(null, null);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationManager.createNotificationChannel(notificationChannel);
            Notification.Builder builder = new Notification.Builder(this,DownLoadManagerService.CHANNEL_ID).setChannelId(DownLoadManagerService.CHANNEL_ID);
            builder.setSmallIcon(R.mipmap.main_logo);
            builder.setContentText("下载服务");
            Notification notification = builder.build();
            startForeground(FOREGROUND_ID, notification);
        } else if (Build.VERSION.SDK_INT >= 18) {
            Notification.Builder builder = new Notification.Builder(this);
            builder.setSmallIcon(R.mipmap.main_logo);
            startForeground(FOREGROUND_ID, builder.build());
            startService(new Intent(this, GrayInnerService.class));
        } else {
            startForeground(FOREGROUND_ID,new Notification());
        }

        registerStopReceiver();
    }

    @Override
    public void onDestroy() {
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    String taskId = "";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            try {
                downloadUrl = intent.getStringExtra("downloadUrl");
                if (downloadUrl == null) {
                    return super.onStartCommand(intent, flags, startId);
                }

                if (intent.hasExtra("eventUrl")) {
                    eventUrl = intent.getStringExtra("eventUrl");
                }
                position = intent.getIntExtra("position",10);

                notificationId = intent.getIntExtra("NOTIFICATION_ID",0);
                taskId = intent.hasExtra("task_id") ? intent.getStringExtra("task_id") : "";

                startDownload();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            notificationManager.cancelAll();
        }


        return START_STICKY;
    }


    private int runningCount = 0;

    public void showDownloadNotification(Context context) {
        remoteViews = new RemoteViews(context.getPackageName(), R.layout.download_notification);
        remoteViews.setProgressBar(R.id.pb, 100, 0, false);
        remoteViews.setTextViewText(R.id.tv_message, getString(R.string.download_ing) + "...");
        remoteViews.setTextViewText(R.id.bt, getString(R.string.download_ing));
        remoteViews.setImageViewResource(R.id.iv, R.mipmap.main_logo);

        Intent intent = new Intent(ACTION_STOP_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//Android 8.0 需要设置channelId
            NotificationChannel notificationChannel = new NotificationChannel(DownLoadManagerService.CHANNEL_ID, DownLoadManagerService.CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
            notificationChannel.enableLights(true);//开启指示灯
            notificationChannel.setLightColor(Color.RED);//指示灯颜色
            notificationChannel.setShowBadge(true);//是否在久按桌面图标时显示此渠道的通知
            notificationChannel.enableVibration(false);
            notificationChannel.setSound(null, null);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationManager.createNotificationChannel(notificationChannel);
            Notification.Builder builder = new Notification.Builder(this,DownLoadManagerService.CHANNEL_ID).setChannelId(DownLoadManagerService.CHANNEL_ID);
            builder.setOngoing(true);
            builder.setSmallIcon(R.mipmap.main_logo);
            builder.setCustomContentView(remoteViews);
            builder.setTicker(getString(R.string.download_start) + "...");
            builder.setDeleteIntent(PendingIntent.getBroadcast(context, ++requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT));
            notification = builder.build();
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setOngoing(true);
            builder.setSmallIcon(R.mipmap.main_logo);
            builder.setContent(remoteViews);
            builder.setTicker(getString(R.string.download_start) + "...");
            builder.setDeleteIntent(PendingIntent.getBroadcast(context, ++requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT));
            notification = builder.build();
        }

        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(notificationId, notification);
        runningCount++;
    }




    public void updateProgress(int size, int position) {
        int progress = 0;
        if (size == -1) {
            remoteViews.setTextViewText(R.id.tv_size, formatSize(position));
            remoteViews.setTextViewText(R.id.tv_progress, "");
            remoteViews.setViewVisibility(R.id.pb, View.GONE);
        } else {
            remoteViews.setTextViewText(R.id.tv_size, formatSize(position) + "/" + sizeText);
            progress = Math.round((float) position / (float) size * 100f);
            remoteViews.setTextViewText(R.id.tv_progress, progress + "%");
            remoteViews.setProgressBar(R.id.pb, 100, progress, false);
            remoteViews.setViewVisibility(R.id.pb, View.VISIBLE);
        }

        Intent intent = new Intent(ACTION_UPDATE);
        intent.putExtra("position",this.position);
        intent.putExtra("result",progress);
        intent.putExtra("task_id",taskId);
        sendBroadcast(intent);


        notificationManager.notify(notificationId, notification);

    }

    public static class GrayInnerService extends Service {
        @Override
        @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
        public void onCreate() {
            super.onCreate();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//Android 8.0 需要设置channelId
                Notification.Builder builder = new Notification.Builder(this,DownLoadManagerService.CHANNEL_ID).setChannelId(DownLoadManagerService.CHANNEL_ID);
                builder.setSmallIcon(R.mipmap.main_logo);
                builder.setContentText("下载服务");
                Notification notification = builder.build();
                startForeground(FOREGROUND_ID, notification);
            } else {
                Notification.Builder builder = new Notification.Builder(this);
                builder.setSmallIcon(R.mipmap.main_logo);
                startForeground(FOREGROUND_ID, builder.build());
            }

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    stopForeground(true);
                    NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    notificationManager.cancel(FOREGROUND_ID);
                    // 结束服务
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

    public class UserEntryGuideBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive (Context context, Intent intent){
            String action = intent.getAction();

            if (action.equals(DownLoadService.ACTION_COMPLETE)) {
                App.isDownloading = false;
                String stopServiceFlag = intent.getStringExtra("stopService");
                if ("true".equals(stopServiceFlag)) {
                    notificationManager.cancel(intent.getIntExtra("NOTIFICATION_ID",0));
                    runningCount--;
                } else if ("over".equals(stopServiceFlag)) {
                    return;
                }

                if(!StringUtils.isBlank(DownLoadService.eventUrl)) {
                    AdEventReporter.reportAsync(context, "down", DownLoadService.eventUrl, System.currentTimeMillis(), 0);
                }

                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                StatusBarUtils.installApk(context,new File(intent.getStringExtra("downLoadPath")).getPath());

                if ("true".equals(stopServiceFlag)) {
                    stopService(new Intent(DownLoadService.this, DownLoadManagerService.class));
                    DownLoadService.this.stopSelf();
                }
            } else  if (action.equals(DownLoadService.ACTION_STOP_SERVICE)) {
                runningCount--;
            }  else if (action.equals(DownLoadService.ACTION_START)) {
                if (intent.getStringExtra("new").equals("no")) {
                    notificationManager.cancel(intent.getIntExtra("NOTIFICATION_ID",0));
                    runningCount--;
                }
            }
        }
    }


}

package com.rallevel.calculator.services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class DownLoadServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final byte[] apk = new byte[300 * 1024];
    private HttpServer server;

    @Before
    public void serveApk() throws Exception {
        new Random(7).nextBytes(apk);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/apps/tool.apk", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /** Queues the url as AppSpreadAdapter does and runs the download service the manager starts. */
    private void download(String url) throws Exception {
        Robolectric.buildService(DownLoadManagerService.class).create().startCommand(0, 1);
        Intent start = new Intent("com.rallevel.calculator.download.start");
        start.putExtra("downloadUrl", url);
        start.putExtra("new", "yes");
        start.putExtra("position", 2);
        app.sendBroadcast(start);
        shadowOf(Looper.getMainLooper()).idle();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(DownLoadService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(DownLoadService.class, service).create().startCommand(0, 1);
    }

    private Intent awaitBroadcast(String action) throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent intent : shadowOf(app).getBroadcastIntents()) {
                if (action.equals(intent.getAction())) {
                    return intent;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no broadcast " + action);
    }

    @Test
    public void downloadLandsInTheAppFolderReportsCompleteAndGoesToTheInstaller() throws Exception {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/apps/tool.apk";
        download(url);

        Intent complete = awaitBroadcast("com.rallevel.calculator.download.complete");
        assertEquals(2, complete.getIntExtra("position", -1));
        File file = new File(complete.getStringExtra("downLoadPath"));
        assertEquals(DownLoadManagerService.getApkDir(app), file.getParentFile());
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        assertEquals(file.getAbsolutePath(), DownLoadManagerService.findApkFile(app, url));
        assertTrue(awaitBroadcast("DOU_DOU_BIRD_DOWNLOADING_DYNAMIC").getIntExtra("result", -1) >= 0);

        shadowOf(Looper.getMainLooper()).idle();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.rallevel.calculator.fileprovider", install.getData().getAuthority());
    }

    @Test
    public void failedDownloadReportsFailure() throws Exception {
        ServerSocket closed = new ServerSocket(0);
        int port = closed.getLocalPort();
        closed.close();
        download("http://127.0.0.1:" + port + "/apps/tool.apk");

        Intent fail = awaitBroadcast("DOU_DOU_BIRD_DOWNLOADED_FAIL");
        assertEquals(2, fail.getIntExtra("position", -1));
        assertEquals("", DownLoadManagerService.findApkFile(app, "http://127.0.0.1:" + port + "/apps/tool.apk"));
    }
}

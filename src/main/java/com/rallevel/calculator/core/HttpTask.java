package com.rallevel.calculator.core;

import android.content.Context;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.prefs.AppSettings;

/**
 * Sends one report: params[0] is the address, params[1] the form body. With post the body is sent
 * as a form POST, otherwise it is appended to the address as a query. Any 2xx answer counts as
 * success; the callback runs on the main thread.
 */
public class HttpTask extends AsyncTask<String, Void, String> {

    public interface TaskCallback {
        void onSuccess();

        void onFailure(String message);
    }

    private final Context context;
    private final TaskCallback callback;
    private final boolean post;
    private String error;

    public HttpTask(Context context, TaskCallback callback, boolean post) {
        this.context = context.getApplicationContext();
        this.callback = callback;
        this.post = post;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            return fetch(context, params[0], params.length > 1 ? params[1] : null, post);
        } catch (Exception e) {
            error = String.valueOf(e.getMessage());
            return null;
        }
    }

    /**
     * One request as the class comment says, from a background thread; an answer other than 2xx
     * throws with "HTTP" and its code.
     */
    public static String fetch(Context context, String address, String body, boolean post) throws IOException {
        String url = AppSettings.serverUrl(context, address);
        if (body == null) {
            body = "";
        }
        HttpURLConnection conn = null;
        try {
            if (!post && body.length() > 0) {
                url = url + (url.contains("?") ? "&" : "?") + body;
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            if (post) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                bytes.write(buf, 0, n);
            }
            in.close();
            return bytes.toString("UTF-8");
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String result) {
        if (callback == null) {
            return;
        }
        if (result != null) {
            callback.onSuccess();
        } else {
            callback.onFailure(error);
        }
    }
}

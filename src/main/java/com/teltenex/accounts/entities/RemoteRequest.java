package com.teltenex.accounts.entities;

import android.content.Context;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.prefs.AppSettings;

/**
 * Form POST to the account and sync server. Parameters: the url, then the url-encoded form body.
 * The answer's body goes to onSuccess; no answer, or a status other than 200, to onFailure.
 */
public class RemoteRequest extends AsyncTask<String, Void, String> {

    public interface RemoteCallback {
        void onSuccess(String result);

        void onFailure();
    }

    private Context context;
    private RemoteCallback callback;

    public RemoteRequest(Context context, RemoteCallback callback) {
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... params) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(AppSettings.serverUrl(context, params[0])).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write((params.length > 1 && params[1] != null ? params[1] : "").getBytes("UTF-8"));
            out.close();
            if (conn.getResponseCode() != 200) {
                return null;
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
        } catch (Exception e) {
            e.printStackTrace();
            return null;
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
        if (result == null) {
            callback.onFailure();
        } else {
            callback.onSuccess(result);
        }
    }
}

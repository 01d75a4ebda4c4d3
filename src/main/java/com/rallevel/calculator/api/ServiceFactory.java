package com.rallevel.calculator.api;

import com.google.gson.Gson;
import com.rallevel.calculator.App;

import java.util.concurrent.TimeUnit;

import app.prefs.AppSettings;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Makes the service clients and runs their GET requests: the JSON answer is read into the given
 * type. The server's address goes through AppSettings.serverUrl.
 */
public class ServiceFactory {
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    public static <T> T create(Class<T> service) {
        try {
            return service.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    // null when the request fails or the answer is not the expected JSON
    static <T> T get(String url, Class<T> type) {
        Request request = new Request.Builder().url(AppSettings.serverUrl(App.getInstance(), url)).build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                return null;
            }
            return new Gson().fromJson(response.body().string(), type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

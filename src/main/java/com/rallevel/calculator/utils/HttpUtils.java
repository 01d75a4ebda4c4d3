/*
 * Wraps OkHttp to send form-encoded POSTs and GETs to URLs resolved through AppSettings.serverUrl,
 * and returns the response bodies as strings. The static entry points go through a lazily created
 * singleton whose constructor builds the shared client with a 10 s connect timeout and a 30 s
 * write timeout. For these calls, unsuccessful responses and socket timeouts come back as an empty
 * string, while other IO errors propagate. The callback form of get runs on a new thread and posts
 * the result to the main looper. postBodyGzip uses its own client, sends JSON and decompresses
 * gzip replies.
 */
package com.rallevel.calculator.utils;

import android.os.Build;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import org.json.JSONException;

import com.rallevel.calculator.App;

import app.prefs.AppSettings;

import okhttp3.Call;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

@SuppressWarnings("unused")
public class HttpUtils {

    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static HttpUtils instance;
    private String baseUrl = "";
    /**
     * Static but assigned in the public constructor, so any new HttpUtils() replaces the client
     * used by every caller.
     */
    private static OkHttpClient client;

    public HttpUtils() {
        client = new OkHttpClient.Builder()
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .writeTimeout(30000L, TimeUnit.MILLISECONDS)
                .build();
    }

    /**
     * The instance is created on the first call, and the lock stops two threads that call first at
     * the same time from each building one.
     */
    public static HttpUtils getInstance() {
        if (instance == null) {
            synchronized (HttpUtils.class) {
                if (instance == null) {
                    instance = new HttpUtils();
                }
            }
        }
        return instance;
    }

    public static class NameValuePair {
        String name;
        String value;

        public NameValuePair() {

        }

        public NameValuePair(String name, String value) {
            this.name = name;
            this.value = value;
        }

    }

    /**
     * A null map gives an empty array. Pairs follow the map's iteration order.
     */
    private NameValuePair[] toParams(Map<String, String> params) {
        if (params == null) {
            return new NameValuePair[0];
        } else {
            NameValuePair[] nvps = new NameValuePair[params.size()];
            int index = 0;
            for (Map.Entry<String, String> entry : params.entrySet()) {
                nvps[index] = new NameValuePair(entry.getKey(), entry.getValue());
                index++;
            }
            return nvps;
        }
    }

    private String get(String url) throws IOException {
        Request request = new Request.Builder()
                .url(AppSettings.serverUrl(App.getAppContext(), url))
                .build();
        return executeRequest(request);
    }

    public static String get2(String url) throws IOException {
        return getInstance().get(url);
    }

    /**
     * GET in the background; the answer or the error is handed to callback on the main thread.
     */
    public static void get(final String url, final HttpCallback<String> callback) {
        // Bound to the main looper, so the callback runs on the main thread whatever thread calls
        // get.
        final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Unsuccessful responses and timeouts arrive here as "", so onSuccess can
                    // receive an empty body.
                    final String body = get2(url);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                callback.onSuccess(body);
                            } catch (JSONException e) {
                                // A JSONException thrown by onSuccess is routed to onError.
                                callback.onError(e);
                            }
                        }
                    });
                } catch (final IOException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e);
                        }
                    });
                }
            }
        }).start();
    }

    public static String post(String url, Map<String, String> params) throws IOException {
        return getInstance().postMap(url, params);
    }

    public static String postParams(String url, NameValuePair... nameValues) throws IOException {
        return getInstance().postArray(url, nameValues);
    }

    private String postMap(String url, Map<String, String> params) throws IOException {
        return executeRequest(buildRequest(url, toParams(params)));
    }

    private String postArray(String url, NameValuePair... params) throws IOException {
        return executeRequest(buildRequest(url, params));

    }

    /**
     * Null params produce a POST with an empty form body.
     */
    private Request buildRequest(String url, NameValuePair[] params) {
        if (params == null) {
            params = new NameValuePair[0];
        }
        FormBody.Builder formBuilder = new FormBody.Builder();
        for (NameValuePair param : params) {
            formBuilder.add(param.name, param.value);
        }
        FormBody formBody = formBuilder.build();
        return new Request.Builder()
                .url(AppSettings.serverUrl(App.getAppContext(), url))
                .post(formBody)
                .build();
    }

    /**
     * On success the whole body is read into a string, which also closes it. Other status codes
     * close the response and give "", as does a SocketTimeoutException; any other IOException
     * propagates.
     */
    private String executeRequest(Request request) throws IOException {
        Response response;
        try {
            response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                return response.body().string();
            }
            response.close();
        } catch (SocketTimeoutException e) {
            return "";
        }
        return "";
    }

    /**
     * Turns HTTP keep-alive off through the system property, and only on API levels below 8.
     */
    private static void disableKeepAliveForOldSdk() {
        if (Integer.parseInt(Build.VERSION.SDK) < 8) {
            System.setProperty("http.keepAlive", "false");
        }
    }

    private void onFailure(final HttpCallback callback, final Exception e) {

        if (callback != null) {
            callback.onError(e);
        }

    }

    /**
     * A JSONException from the callback is printed and not passed on.
     */
    private void onSuccess(final HttpCallback callback, final Object response) {
        if (callback != null) {
            try {
                callback.onSuccess(response);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * The constructor captures T from the subclass's direct generic superclass, so it must be
     * subclassed with a concrete type argument, as in new HttpCallback<String>() { … }. A raw
     * subclass throws "Missing type parameter."
     */
    public static abstract class HttpCallback<T> {
        Type type;

        protected HttpCallback() {
            type = resolveType(getClass());
        }

        public abstract void onError(Exception e);

        public abstract void onSuccess(T response) throws JSONException;

        static Type resolveType(Class<?> clazz) {
            Type superClass = clazz.getGenericSuperclass();
            if (superClass instanceof Class) {
                throw new RuntimeException("Missing type parameter.");
            }
            // Takes the first type argument and normalises it with Gson's internal canonicalize.
            Type myClass = com.google.gson.internal.$Gson$Types.canonicalize(((ParameterizedType) superClass).getActualTypeArguments()[0]);
            return myClass;
        }
    }

    public static String postBodyGzip(String url, String paramsBody) throws IOException {
        String result = "";

        // A separate client with 30 s connect, write and read timeouts. Its cookie jar stores
        // cookies per URL but offers none for requests, so no cookies are sent.
        OkHttpClient client = new OkHttpClient();
        client = client.newBuilder().connectTimeout(30L, TimeUnit.SECONDS).writeTimeout(30L, TimeUnit.SECONDS).readTimeout(30L, TimeUnit.SECONDS)
                .cookieJar(new CookieJar() {
                    private final HashMap<HttpUrl, List<Cookie>> cookieStore = new HashMap<HttpUrl, List<Cookie>>();

                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                        cookieStore.put(url, cookies);
                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        return Collections.emptyList();
                    }
                }).build();

        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, paramsBody);


        // Because Accept-Encoding is set explicitly, OkHttp does not decompress the reply itself,
        // which is why gzip is handled below.
        Request request = new Request.Builder().header("Accept-Encoding", "gzip").url(AppSettings.serverUrl(App.getAppContext(), url)).post(body).build();

        Response response = client.newCall(request).execute();
        if (!response.isSuccessful()) {
            response.close();
            // Unlike the form calls, an unsuccessful status here throws an IOException that
            // carries the response description.
            throw new IOException("Unexpected code " + response);
        }

        String content_encoding = response.header("Content-Encoding");
        // Only a gzip Content-Encoding, compared without regard to case, goes through readGzip.
        if (!StringUtils.isEmpty(content_encoding) && "gzip".equalsIgnoreCase(content_encoding)) {
            result = readGzip(response.body().byteStream());
        } else {
            result = response.body().string();
        }


        return result;
    }

    /**
     * Reads the stream as UTF-8 lines and appends "\n" after each one, so line endings become "\n"
     * and non-empty text ends with one. Example: "a\r\nb" becomes "a\nb\n".
     */
    private static String readGzip(InputStream in) throws IOException {
        GZIPInputStream gzin = new GZIPInputStream(in);
        BufferedReader reader = new BufferedReader(new InputStreamReader(gzin, "UTF-8"));
        StringBuffer buffer = new StringBuffer();
        String line = null;
        while ((line = reader.readLine()) != null) {
            buffer.append(line + "\n");
        }
        in.close();
        return buffer.toString();
    }

}

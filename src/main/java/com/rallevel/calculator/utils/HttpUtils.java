package com.rallevel.calculator.utils;

import android.os.Build;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import org.json.JSONException;

@SuppressWarnings("unused")
public class HttpUtils {

    private static final t5.w_2 JSON_MEDIA_TYPE = t5.w_2.c("application/json; charset=utf-8");
    private static HttpUtils instance;
    private String baseUrl = "";
    private static t5.y_2 client;

    public HttpUtils() {
        client = new t5.y_2.b_2()
                .g(10000L, TimeUnit.MILLISECONDS)
                .v(30000L, TimeUnit.MILLISECONDS)
                .d();
    }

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
        t5.b0_2 request = new t5.b0_2.b_2()
                .u(url)
                .g();
        return executeRequest(request);
    }

    public static String get2(String url) throws IOException {
        return getInstance().get(url);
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

    private t5.b0_2 buildRequest(String url, NameValuePair[] params) {
        if (params == null) {
            params = new NameValuePair[0];
        }
        t5.r_2.b_2 formBuilder = new t5.r_2.b_2();
        for (NameValuePair param : params) {
            formBuilder.a(param.name, param.value);
        }
        t5.r_2 formBody = formBuilder.c();
        return new t5.b0_2.b_2()
                .u(url)
                .q(formBody)
                .g();
    }

    private String executeRequest(t5.b0_2 request) throws IOException {
        t5.d0_2 response;
        try {
            response = client.a(request).c();
            if (response.L0()) {
                return response.A0().y0();
            }
        } catch (SocketTimeoutException e) {
            return "";
        }
        return "";
    }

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

    private void onSuccess(final HttpCallback callback, final Object response) {
        if (callback != null) {
            try {
                callback.onSuccess(response);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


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
            Type myClass = x4.b_2.b(((ParameterizedType) superClass).getActualTypeArguments()[0]);
            return myClass;
        }
    }

    public static String postBodyGzip(String url, String paramsBody) throws IOException {
        String result = "";

        t5.y_2 client = new t5.y_2();
        client.s().g(30L, TimeUnit.SECONDS).v(30L, TimeUnit.SECONDS).B(30L, TimeUnit.SECONDS)
                .j(new t5.n_2() {
                    private final HashMap<t5.u_2, List<t5.m_2>> cookieStore = new HashMap<t5.u_2, List<t5.m_2>>();

                    @Override
                    public void b(t5.u_2 url, List<t5.m_2> cookies) {
                        cookieStore.put(url, cookies);
                    }

                    @Override
                    public List<t5.m_2> a(t5.u_2 url) {
                        return null;
                    }
                });

        t5.c0_2 body = t5.c0_2.create(JSON_MEDIA_TYPE, paramsBody);


        t5.b0_2 request = new t5.b0_2.b_2().f("Accept-Encoding", "gzip").u(url).q(body).g();

        t5.d0_2 response = client.a(request).c();
        if (!response.L0())
            throw new IOException("Unexpected code " + response);

        String content_encoding = response.G0("Content-Encoding");
        if (!j3.k_2.q(content_encoding) && "gzip".equalsIgnoreCase(content_encoding)) {
            result = readGzip(response.A0().A());
        } else {
            result = response.A0().y0();
        }


        return result;
    }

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

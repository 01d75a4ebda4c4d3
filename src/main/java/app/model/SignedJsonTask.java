/*
 * Background HTTP request that either posts JSON with signature and timestamp headers or, in
 * unsigned mode, issues a GET with the JSON appended to the path. doInBackground returns the
 * response body or null, and onPostExecute, on the main thread, turns null into onFailure and
 * anything else into onSuccess. Timeouts are fixed per instance by the constructor.
 */
package app.model;

import android.content.Context;
import android.os.AsyncTask;

import com.rallevel.calculator.utils.StringUtils;

import java.util.concurrent.TimeUnit;

import app.prefs.AppSettings;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class SignedJsonTask extends AsyncTask<Object,Void,String> {

   private static final MediaType JSON_MEDIA_TYPE = MediaType
            .parse("application/json; charset=utf-8");
    private Callback callback;
    private Context context;

    /**
     * Timeouts are in seconds; the shorter constructors keep these 10, 10 and 15 defaults.
     */
    int connectTimeout=10;
    int readTimeout=10;
    int writeTimeout=15;

    boolean useSignature=true;

    public SignedJsonTask(Context context,Callback callback){
        this.context=context;
        this.callback=callback;
        this.useSignature=true;

    }

    public SignedJsonTask(Context context,Callback callback,boolean useSignature){
        this.context=context;
        this.callback=callback;
        this.useSignature=useSignature;
    }

    public SignedJsonTask(Context context,Callback callback,boolean useSignature,int connectTimeout,int readTimeout,int writeTimeout){
        this.context=context;
        this.callback=callback;
        this.useSignature=useSignature;
        this.connectTimeout=connectTimeout;
        this.readTimeout=readTimeout;
        this.writeTimeout=writeTimeout;
    }


    public interface Callback {
        void onFailure();

        void onSuccess(String res);
    }

    @Override
    protected final String doInBackground(Object... params) {

        try {
            String url = (String) params[0];
            String json = (String) params[1];
            String sign = (String) params[2];
            Long timestamp = (Long) params[3];

            // A new client is built for each call with this instance's timeouts.
            OkHttpClient okHttpClient = new OkHttpClient
                    .Builder().connectTimeout(connectTimeout, TimeUnit.SECONDS) .readTimeout(readTimeout, TimeUnit.SECONDS)
                    .writeTimeout(writeTimeout, TimeUnit.SECONDS)
                    .build();
            Request request;
            if (useSignature){
                RequestBody body = RequestBody.create(JSON_MEDIA_TYPE,  json);
                 request = new Request.Builder().header("signature", sign)
                        .header("Content-Type", "application/json;charset=utf-8")
                        .header("timestamp", String.valueOf(timestamp))
                        .url(AppSettings.serverUrl(context, url)).post(body).build();
            }else{
                // Without a signature the request is a GET whose path is url followed directly by
                // json, so json must already form a valid path or query fragment.
                request = new Request.Builder().url(AppSettings.serverUrl(context, url + json)).build();
            }

            Response response = okHttpClient.newCall(request).execute();
            try {
            // Non-2xx statuses and blank bodies both fall through to null, so the callback cannot
            // tell them apart from network exceptions.
            if (response.isSuccessful()) {
                String res = response.body().string();
                if (!StringUtils.isBlank(res)){
                    return res;
                }
            }
            } finally {
                // Once a response exists, the body is closed on every path, including the early
                // return.
                response.body().close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    @Override
    protected final void onPostExecute(String res) {
        if (res != null) {
            if (callback != null) {
                callback.onSuccess(res);
            }
        }else{
            if (callback != null) {
                callback.onFailure();
            }
        }
        super.onPostExecute(res);
    }

}

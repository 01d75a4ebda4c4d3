package app.model;

import android.content.Context;
import android.os.AsyncTask;

import com.rallevel.calculator.utils.StringUtils;

import java.util.concurrent.TimeUnit;

/**
 * Sends a request on a background thread and reports on the UI thread: onSuccess with a non-blank
 * body, onFailure otherwise.
 */
public class SignedJsonTask extends AsyncTask<Object,Void,String> {

   private static final t5.w_2 JSON_MEDIA_TYPE = t5.w_2
            .c("application/json; charset=utf-8");
    private Callback callback;
    private Context context;

    /**
     * Timeouts in seconds for connect, read and write.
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

            // Each task builds its own client with its own timeouts.
            t5.y_2 okHttpClient = new t5.y_2
                    .b_2().g(connectTimeout, TimeUnit.SECONDS) .B(readTimeout, TimeUnit.SECONDS)
                    .v(writeTimeout, TimeUnit.SECONDS)
                    .d();
            t5.b0_2 request;
            if (useSignature){
                // Signed mode sends json as the body with signature and timestamp headers.
                t5.c0_2 body = t5.c0_2.create(JSON_MEDIA_TYPE,  json);
                 request = new t5.b0_2.b_2().f("signature", sign)
                        .f("Content-Type", "application/json;charset=utf-8")
                        .f("timestamp", String.valueOf(timestamp))
                        .u(url).q(body).g();
            }else{
                // Unsigned mode sends no body; json is appended to url as is, so it must already
                // be valid URL text.
                request = new t5.b0_2.b_2().u(url + json).g();
            }

            t5.d0_2 response = okHttpClient.a(request).c();
            // Only a non-blank body counts as success; anything else returns null and leads to
            // onFailure.
            if (response.L0()) {
                String res = response.A0().y0();
                if (!StringUtils.isBlank(res)){
                    return res;
                }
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

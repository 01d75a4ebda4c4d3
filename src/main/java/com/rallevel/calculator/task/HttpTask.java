package com.rallevel.calculator.task;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Fetches one answer: params[0] is the address (empty = the gold-quote service), params[1] the
 * form body. With post the body is sent as a form POST, otherwise it is appended to the address as
 * a query (the request itself is core.HttpTask.fetch). A 2xx answer is handed to onSuccess with its
 * text, anything else calls onError; the callback runs on the main thread.
 */
public class HttpTask extends AsyncTask<String, Void, String> {
    private static final String GOLDEN_URL = "http://www.quotes.calculator.example/golden/quotes";

    public interface TaskCallback {
        void onSuccess(String result);

        void onError();
    }

    private final Context context;
    private final TaskCallback callback;
    private final boolean post;

    public HttpTask(Context context, TaskCallback callback, boolean post) {
        this.context = context.getApplicationContext();
        this.callback = callback;
        this.post = post;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            return com.rallevel.calculator.core.HttpTask.fetch(context,
                    params[0] == null || params[0].length() == 0 ? GOLDEN_URL : params[0],
                    params.length > 1 ? params[1] : null, post);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        if (callback == null) {
            return;
        }
        if (result != null) {
            callback.onSuccess(result);
        } else {
            callback.onError();
        }
    }
}

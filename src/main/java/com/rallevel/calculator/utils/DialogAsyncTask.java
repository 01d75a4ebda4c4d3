/*
 * Runs a subclass's doInBackground on a new thread and sends its result, and any values passed to
 * publishProgress, through a Handler to onPostExecute and onProgressUpdate on the thread that
 * created the task. The constructor makes a ProgressDialog; onPreExecute shows it only for an
 * Activity context, and the result or a progress update dismisses it. The fluent setters configure
 * that dialog, and setDialogEnabled(false) skips both showing and dismissing. ResultCallback
 * declares outcome hooks, and ToastErrorCallback toasts the two error cases.
 */
package com.rallevel.calculator.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Toast;

import com.rallevel.calculator.R;

public abstract class DialogAsyncTask<Params, Progress, Result> {
    /**
     * The Handler tells results from progress by these codes, so they must differ.
     */
    private static final int MSG_RESULT = 1;
    private static final int MSG_PROGRESS = MSG_RESULT + 1;

    public interface ResultCallback<T> {
        void onNetworkError();
        void onParseError(Exception e);
        void onSuccess(T t);
    }

    private ProgressDialog progressDialog;
    private boolean       dialogEnabled = true;

    /**
     * Holds execute's arguments for the worker thread's Runnable to read.
     */
    Params[]              params;

    private Context       context;

    public DialogAsyncTask(Context ctx) {
        progressDialog = new ProgressDialog(ctx, R.style.dialog_black);
        context = ctx;
    }

    public void execute(Params... args) {
        params = args;
        // Runs on the calling thread before the worker starts, so the dialog shows first.
        onPreExecute();
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Runs on the worker thread, so it must not touch views; its return value, even
                // null, travels as msg.obj.
                Result rs = doInBackground(params);
                Message msg = new Message();
                msg.obj = rs;
                msg.what = MSG_RESULT;
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * A no-argument Handler binds to the looper of the thread constructing the task; constructing
     * on a thread without one throws.
     */
    Handler handler = new Handler() {
        @SuppressWarnings("unchecked")
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
            case MSG_PROGRESS:
                // Unchecked cast: msg.obj is the varargs array passed to publishProgress.
                Progress[] progres = (Progress[]) msg.obj;
                DialogAsyncTask.this.onProgressUpdate(progres);
                break;
            case MSG_RESULT:
                onPostExecute((Result) msg.obj);
                break;
            }
        }
    };

    public Context getContext() {
        return context;
    }

    public boolean isShowing() {
        return progressDialog.isShowing();
    }

    protected void onPostExecute(Result result) {                   // 任务完成的trigger事项
        // Dismisses only when enabled and still showing; an exception from dismiss is printed, not
        // rethrown.
        if (dialogEnabled && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();                               // 关闭对话框

            } catch (Exception e) {                                     // 若是对话框关闭出事
                e.printStackTrace();
            }
        }
    }

    protected void onPreExecute() {
        if (dialogEnabled) {
            try {
                // A dialog needs an Activity window, so other contexts skip showing; a
                // BadTokenException is printed.
                if (context instanceof Activity) {
                    progressDialog.show();
                }
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            }
        }
    }

    protected abstract Result doInBackground(Params... args);

    protected void onProgressUpdate(Progress... values) {
        // The base behaviour closes the dialog on a progress update, just as a result does.
        if (dialogEnabled && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Can be called from doInBackground; the values reach onProgressUpdate through the Handler.
     */
    protected void publishProgress(Progress... values) {
        Message msg = new Message();
        msg.obj = values;
        msg.what = MSG_PROGRESS;
        handler.sendMessage(msg);
    }

    /**
     * One flag sets both back-key and outside-touch cancelling; a null Boolean throws when
     * unboxed.
     */
    public DialogAsyncTask<Params, Progress, Result> setCancelable(Boolean cancelable) {
        progressDialog.setCancelable(cancelable);
        progressDialog.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public DialogAsyncTask<Params, Progress, Result> setIndeterminate(boolean indeterminate) {
        progressDialog.setIndeterminate(indeterminate);
        return this;
    }

    public DialogAsyncTask<Params, Progress, Result> setMessageRes(int msgRes) {
        progressDialog.setMessage(context.getString(msgRes));
        return this;
    }

    public DialogAsyncTask<Params, Progress, Result> setDialogEnabled(boolean enabled) {
        // Read when the dialog is shown and when it is dismissed.
        dialogEnabled = enabled;
        return this;
    }


    public DialogAsyncTask<Params, Progress, Result> setTitleRes(int titleRes) {
        progressDialog.setTitle(context.getString(titleRes));
        return this;
    }

    public DialogAsyncTask<Params, Progress, Result> setTitle(String title) {
        progressDialog.setTitle(title);
        return this;
    }

    /**
     * Shows fixed toasts for network and parse errors, leaving onSuccess to subclasses.
     */
    public static abstract class ToastErrorCallback<T> implements ResultCallback<T> {
        private Context context;

        public ToastErrorCallback(Context ctx) {
            context = ctx;
        }

        private void showToast(String msg) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onNetworkError() {
            showToast("网络连接失败");
        }

        @Override
        public void onParseError(Exception e) {
            showToast("解析数据出错");
        }

    }
}

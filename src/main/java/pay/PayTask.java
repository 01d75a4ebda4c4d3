package pay;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.prefs.AppSettings;

/**
 * Loads an order's payment QR code picture from the address it is given into the image view, then
 * sends message 14 (the code is shown); 247 when it can't be loaded. Not the Alipay SDK's PayTask.
 */
public class PayTask extends AsyncTask<String, Void, Bitmap> {
    private final Activity activity;
    private final ImageView imageView;
    private final Handler handler;

    public PayTask(Activity activity, ImageView imageView, Handler handler) {
        this.activity = activity;
        this.imageView = imageView;
        this.handler = handler;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(AppSettings.serverUrl(activity, params[0])).openConnection();
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(10000);
            InputStream in = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            handler.sendEmptyMessage(14);
        } else {
            handler.sendEmptyMessage(247);
        }
    }
}

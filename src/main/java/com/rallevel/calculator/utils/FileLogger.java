/*
 * Appends timestamped entries to debug/log.txt. The file lives in the app's external files
 * directory when external storage is mounted, and in the internal files directory otherwise. Each
 * call creates the folder and file as needed, discards the file once it passes 10 MB, then appends
 * a dashed date header and the message in UTF-8. Any exception is printed and swallowed, so
 * callers never see a failure.
 */
package com.rallevel.calculator.utils;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileLogger {
    /**
     * A compile-time switch; when it is false, writeLog returns before touching storage.
     */
    private static final boolean ENABLED = true;
    public static void writeLog(Context context, String log) {
        try {
            if (!ENABLED)
                return;
            String path = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                    ? context.getExternalFilesDir(null) + File.separator + "debug"
                    : context.getFilesDir() + File.separator + "debug";
            File dir = new File(path);
            boolean bool = true;
            if (!dir.exists()) {
                bool = dir.mkdirs();
            }
            if (bool) {
                File file = new File(dir, "log.txt");
                if (!file.exists()) {
                    bool = file.createNewFile();
                }
                if (bool) {
                    // 10 MB is 10,485,760 bytes. Past that the file is deleted, and the stream
                    // below creates it again, so the log starts over instead of rotating.
                    if (file.length() > 1024 * 1024 * 10) {
                        bool = file.delete();
                    }
                    if (bool) {
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                        String head = "----------" + df.format(new Date()) + "----------\n";
                        log = head + log + "\n";
                        // Append mode keeps earlier entries. The finally block closes the stream
                        // even if the write throws.
                        BufferedOutputStream buffer = new BufferedOutputStream(new FileOutputStream(file, true));
                        try {
                            buffer.write(log.getBytes("UTF-8"));
                            buffer.flush();
                        } finally {
                            buffer.close();
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}

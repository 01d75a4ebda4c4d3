package com.rallevel.calculator.utils;

import android.content.Context;
import android.os.Environment;

import com.rallevel.calculator.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers: copying a packaged asset (the built-in .skin packages) out to a folder, the app's
 * folder on shared storage, and deleting.
 */
public class FileUtils {

    /**
     * Copies the asset named name to dir + name, replacing any older copy. Returns true once the
     * whole file is written; a missing asset throws FileNotFoundException.
     */
    public static boolean copySkinFile(Context context, String dir, String name) throws IOException {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        InputStream in = context.getAssets().open(name);
        OutputStream out = null;
        try {
            out = new FileOutputStream(new File(folder, name), false);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
        } finally {
            in.close();
            if (out != null) {
                out.close();
            }
        }
        return true;
    }

    // 共享存储上以包名命名的目录
    public static String getStorageDirectory(Context context) {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + context.getPackageName();
    }

    public static void createDirectories() {
        File dir = new File(getStorageDirectory(App.getAppContext()));
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }
}

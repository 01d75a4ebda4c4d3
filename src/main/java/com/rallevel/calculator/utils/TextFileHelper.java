/*
 * Exports app data to a text file in Downloads through MediaStore, opens a system picker for a
 * text file, and reads a picked file back as one string. The export writes IconUtils' saved data
 * as JSON and the memorandum list from MemorandumPrefs between fixed marker strings.
 * readTextFromUri joins lines with nothing between them, so only the markers separate the parts in
 * the returned text.
 */
package com.rallevel.calculator.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;

import com.google.gson.Gson;

import app.prefs.MemorandumPrefs;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 处理实体类与文本文件之间的存储、读取 等操作utils
 */

public class TextFileHelper {
    public static final int API_Q = 29; // Android 10
    /**
     * openFilePicker passes this request code; the Activity's onActivityResult must check it to
     * find the picked file.
     */
    public static final int REQUEST_OPEN_FILE = 42;
    public static final String MIME_TEXT_PLAIN = "text/plain";

    /**
     * 通过 MediaStore 保存文本文件到 Download 目录
     * @return 成功返回true， 失败返回false
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static boolean saveToDownloads(Context context, String subDir,String name, String mime) {
        // 准备文件元数据
        ContentValues values = new ContentValues();
        // Puts the file under Download/subDir in shared storage; mime is only metadata, and the
        // content is always the same export.
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS + "/" + subDir);
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        try {
            ContentResolver resolver = context.getContentResolver();
            // A null Uri, meaning the insert was refused, falls through to false.
            Uri uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values); // 插入到MediaStore
            if (uri != null) {
                try (ParcelFileDescriptor pfd = resolver.openFileDescriptor(uri, "w")) { // 打开文件并写入数据
                if (pfd != null) {
                    // The data is gathered after the entry exists, so an exception here leaves
                    // that entry in place and returns false.
                    Gson gson = new Gson();
                    Object iconUtils = IconUtils.getSavedData(context);
                    String iconUtilsJson = gson.toJson(iconUtils);
                    MemorandumPrefs memorandumPrefs = MemorandumPrefs.getInstance(context);
                    // A null list would throw at getBytes below; the catch turns that into false.
                    String content = memorandumPrefs.getMemorandumList();

                    try (FileOutputStream fos = new FileOutputStream(pfd.getFileDescriptor())) {
                    // Output layout: "start#<", the JSON, "<#segmentation#>", the memorandum list,
                    // then "end#>", each written with the default charset.
                    fos.write("start#<".getBytes());
                    fos.write(iconUtilsJson.getBytes());
                    fos.write("<#segmentation#>".getBytes());
                    fos.write(content.getBytes());
                    fos.write("end#>".getBytes());
                    fos.close();
                    }
                    return true;
                }
                }
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
        return false;
    }

    /**
     * 文件选择逻辑（API 29+）
     * @param activity 活动上下文
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static void openFilePicker(Activity activity) {
        // CATEGORY_OPENABLE limits choices to documents that can be opened as streams; the result
        // comes back through onActivityResult.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(MIME_TEXT_PLAIN);
        activity.startActivityForResult(intent, REQUEST_OPEN_FILE);
    }

    /**
     * Returns "" when the resolver gives no stream; exceptions from opening or reading propagate
     * to the caller.
     */
    public static String readTextFromUri(Context context, Uri uri) throws IOException {
        InputStream inputStream = context.getContentResolver().openInputStream(uri);
        StringBuilder content = new StringBuilder();

        if (inputStream != null) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops line breaks, so multi-line text comes back as one line.
                content.append(line);
            }

            // 关闭流
            reader.close();
            inputStream.close();
        }

        return content.toString();
    }

}

/*
 * Reads a text asset and returns its lines joined with the line breaks dropped; a read failure is
 * printed, and the text read before it (possibly empty) is returned.
 */
package com.rallevel.calculator.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

//读取安装包资源文件
public class AssetReader {
    public AssetReader() {
    }

    // 读取 assets 中的文本文件，按行拼接返回
    public String readAsset(Context context, String fileName) {
        StringBuilder builder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        // Try-with-resources closes the reader, and with it the asset stream, even when opening or
        // reading throws.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(assetManager.open(fileName)))) {
            String nextLine;
            while ((nextLine = reader.readLine()) != null) {
                builder.append(nextLine);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return builder.toString();
    }
}

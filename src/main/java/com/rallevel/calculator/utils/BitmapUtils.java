/*
 * Static helpers for Android bitmaps and image files: recolouring, shrinking by JPEG quality,
 * choosing decode sample sizes, centre cropping, vertical stacking, reading EXIF rotation, and
 * copying, removing and saving files. Inside the class, only saveJpeg calls saveBitmap and only
 * computeSampleSize calls calculateSampleSize; every other method stands alone. Failures that are
 * caught are returned as null, false or a rotation of 0, with the stack trace printed.
 */
package com.rallevel.calculator.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.media.ExifInterface;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap Utils
 *
 */
public class BitmapUtils {
    public static String imagePath;
    public static String imageName;
    public final static int DEFAULT_SIZE = 20;
    public final static Long ZERO_LONG = Long.valueOf(0L);

    /**
     * tint bitmap
     *
     * @param bitmap Original Bitmap
     * @param color  Target color
     * @return After tint Bitmap
     */
    public static Bitmap tintBitmap(Bitmap bitmap, int color) {
        if (bitmap == null) {
            return null;
        }
        // setPixel needs a mutable bitmap, so an immutable input is copied first, keeping its
        // config or using ARGB_8888 when getConfig is null. A mutable input is recoloured in place
        // and returned as the same object.
        if (!bitmap.isMutable()) {
            bitmap = bitmap.getConfig() != null
                    ? bitmap.copy(bitmap.getConfig(), true)
                    : bitmap.copy(Config.ARGB_8888, true);
        }
        // w holds the height and h the width, so i runs as x across the width and j as y down the
        // height, as getPixel(x, y) expects.
        int w = bitmap.getHeight();
        int h = bitmap.getWidth();
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        for (int i = 0; i < h; i++) {
            for (int j = 0; j < w; j++) {
                int p = bitmap.getPixel(i, j);
                // Only a packed value of 0, transparent black, is skipped. Every other pixel keeps
                // its own alpha and takes color's RGB, so with red as the color, 0x800000FF
                // becomes 0x80FF0000.
                if (p != 0) {
                    int a = Color.alpha(p);
                    p = Color.argb(a, r, g, b);
                    bitmap.setPixel(i, j, p);
                }
            }
        }
        return bitmap;
    }

    /**
     * 质量压缩法  compressToSize(bitmap,20);
     *
     * @param bitmap  toCompress Bitmap
     * @param maxSize maxSize KB
     * @return Returns a compressed Bitmap
     */
    public static Bitmap compressToSize(Bitmap bitmap, int maxSize) {
        int compressQuality = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(CompressFormat.JPEG, compressQuality, baos);//压缩bitmap到baos
        // Quality drops by 10 from 100 while the size in whole KB exceeds maxSize. The size is
        // floored by integer division, so 20.9 KB passes a maxSize of 20. The loop stops at
        // quality 0 at the latest, and reset keeps only the newest encoding in the buffer.
        while (baos.toByteArray().length / 1024 > maxSize && compressQuality > 0) {
            baos.reset();
            compressQuality -= 10;
            bitmap.compress(CompressFormat.JPEG, compressQuality, baos);
        }
        ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
        return BitmapFactory.decodeStream(bais, null, null);
    }

    /**
     * recompressBitmap
     * recompress a Bitmap
     *
     * @param bitmap Original Bitmap
     * @param target Target size
     * @param format Bitmap.CompressFormat
     * @return Recompressed Bitmap
     */
    public static Bitmap recompressBitmap(Bitmap bitmap, int target,
                                          CompressFormat format) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // target is the compress quality, from 0 to 100. If compress reports failure, null is
        // returned and nothing is decoded.
        if (bitmap.compress(format, target, baos)) {
            return BitmapFactory.decodeStream(new ByteArrayInputStream(baos
                    .toByteArray()));
        } else {
            return null;
        }
    }

    /**
     * calculateSampleSize计算图片的缩放值
     *
     * @param options   BitmapFactory.Options
     * @param reqWidth  Target width
     * @param reqHeight Target height
     * @return SampleSize
     */
    private static int calculateSampleSize(BitmapFactory.Options options,
                                           int reqWidth, int reqHeight) {
        final double width = options.outWidth;
        final double height = options.outHeight;
        // reqHeight acts as a cap on the total pixel count: lowerBound is the smallest divisor s
        // for which width*height/s² stays within it. A 4000x3000 image with reqHeight 1000000
        // gives ceil(sqrt(12)) = 4, and -1 means no cap, giving 1.
        int lowerBound = (reqHeight == -1) ? 1 : (int) Math.ceil(Math.sqrt(width
                * height / reqHeight));
        // upperBound is the largest divisor that keeps both sides at least reqWidth. With reqWidth
        // 500, the same image gives min(8, 6) = 6, and -1 means no limit, giving 128.
        int upperBound = (reqWidth == -1) ? 128 : (int) Math.min(
                Math.floor(width / reqWidth), Math.floor(height / reqWidth));
        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }
        // When both limits are set and overlap, upperBound is used, so the example returns 6. With
        // only the pixel cap the result is lowerBound, and with neither it is 1.
        if ((reqHeight == -1) && (reqWidth == -1)) {
            return 1;
        } else if (reqWidth == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }

    /**
     * computeSampleSize计算图片的缩放值
     *
     * @param options   BitmapFactory.Options
     * @param reqWidth  Target width
     * @param reqHeight Target height
     * @return SampleSize
     */
    public static int computeSampleSize(BitmapFactory.Options options,
                                        int reqWidth, int reqHeight) {
        int initialSize = calculateSampleSize(options, reqWidth, reqHeight);
        int roundedSize;
        // Up to 8, the size rises to the next power of two (6 gives 8, 3 gives 4); above 8 it
        // rises to the next multiple of 8 (12 gives 16). An initial size of 1 or less gives 1.
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }
        return roundedSize;
    }

    /**
     * 复制图片到指定目录
     *
     * @param sourcePath sourcePath
     * @param targetPath targetPath
     * @param fileName   fileName
     * @return result result
     */
    public static boolean copyFile(String sourcePath, String targetPath,
                                   String fileName) {
        FileInputStream fin = null;
        FileOutputStream fout = null;
        try {
            fin = new FileInputStream(sourcePath);
            String toFile = targetPath;
            // A slash is added only when targetPath lacks one, and an existing file at the joined
            // path is overwritten.
            if (!toFile.endsWith("/")) {
                toFile += "/";
            }
            toFile += fileName;
            fout = new FileOutputStream(toFile);
            byte data[] = new byte[1024];
            int len = 0;
            while ((len = fin.read(data)) != -1) {
                fout.write(data, 0, len);
                fout.flush();
            }
            // true is returned only after the whole source has been copied; any Exception or
            // OutOfMemoryError falls through to false.
            return true;
        } catch (OutOfMemoryError oom) {
            oom.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                fin.close();
                fout.close();
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * 按照中心对称裁剪，缩放
     *
     * @param ctx          Context
     * @param srcBmp       Source Bitmap
     * @param targetWidth  Target width
     * @param targetHeight Target height
     * @return Processed Bitmap
     */
    public static Bitmap cropScaleBitmap(Context ctx, Bitmap srcBmp,
                                         int targetWidth, int targetHeight, final int BACKGROUND_HILIGHT) {
        if (srcBmp == null) {
            return null;
        }
        // An input already at the target size is returned itself, not a copy.
        if (srcBmp.getWidth() == targetWidth
                && srcBmp.getHeight() == targetHeight) {
            return srcBmp;
        }
        // A targetWidth of 0 overwrites both target dimensions: the width comes from
        // StatusBarUtils' screen width, and the height is the screen height minus the status bar
        // height.
        if (targetWidth == 0) {
            targetWidth = StatusBarUtils.getScreenWidth(ctx);
            targetHeight = StatusBarUtils.getScreenHeight(ctx) - StatusBarUtils.getStatusBarHeight(ctx);
        }
        // 比较宽高比例
        int i_w = 0;
        int i_h = 0;
        int cut_w = 0;
        int cut_h = 0;
        int dif_w = 0;
        int dif_h = 0;
        // Cross-multiplying compares aspect ratios without division. A source at least as wide as
        // the target ratio keeps its full height and has its width cut, so a 1000x500 source for
        // 200x200 keeps height 500 and cuts width to 500*200/200 = 500.
        if (srcBmp.getHeight() * targetWidth <= srcBmp.getWidth() * targetHeight) {
            cut_h = srcBmp.getHeight();
            cut_w = cut_h * targetWidth / targetHeight;
        } else {
            cut_w = srcBmp.getWidth();
            cut_h = cut_w * targetHeight / targetWidth;
        }
        // 缩小图片
        try {
            Bitmap newBmp = Bitmap
                    .createBitmap(targetWidth, targetHeight, Config.ARGB_8888);
            Canvas canvas = new Canvas(newBmp);
            // Halving the leftover centres the cut: here dif_w = (1000 - 500) / 2 = 250 and dif_h
            // = 0, and the middle 500x500 is scaled onto the whole 200x200 output.
            dif_w = (srcBmp.getWidth() - cut_w) / 2;
            dif_h = (srcBmp.getHeight() - cut_h) / 2;
            Rect drawRect = new Rect(dif_w, dif_h, dif_w + cut_w, dif_h + cut_h);
            Rect dstRect = new Rect(i_w, i_h, i_w + targetWidth, i_h
                    + targetHeight);
            canvas.drawBitmap(srcBmp, drawRect, dstRect, null);
            // 保存
            canvas.save();
            // 返回
            return newBmp;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        return null;

    }

    /**
     * 将渐变图形绘制成140x140的位图
     *
     * @param d           Gradient Drawable
     * @return Bitmap
     */
    public static Bitmap drawableToBitmap(GradientDrawable d) {
        // The output is always 140 by 140 pixels, whatever the drawable's own size, and setBounds
        // leaves d sized to that after the call.
        Bitmap bitmap = Bitmap.createBitmap(140, 140, Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        d.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        d.draw(canvas);
        return bitmap;
    }

    /**
     * Read the orientation of the image.
     *
     * @param imagePath The absolute path of Image
     * @return degree
     */
    public static int readRotationDegrees(final String imagePath) {
        final int ERROR_DEFAULT = 0;
        int rotation = -1;
        ExifInterface exifInterface;
        try {
            exifInterface = new ExifInterface(imagePath);
        } catch (Exception e) {
            e.printStackTrace();
            return ERROR_DEFAULT;
        }
        // Every switch branch assigns rotation, so the initial -1 is never returned. The result is
        // always 0, 90, 180 or 270, and an unreadable file, a missing tag or a flipped orientation
        // all give 0.
        if (exifInterface != null) {
            // We only recognize a subset of orientation tag values
            switch (exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    -1)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
                default:
                    // Otherwise this tag does not tell us the correct orientation
                    rotation = ERROR_DEFAULT;
                    break;
            }
        }
        return rotation;
    }

    /**
     * StackBitmaps
     *
     * @param topBitmap
     * @param bottomBitmap
     * @return Bitmap
     */
    public static Bitmap stackBitmaps(Bitmap topBitmap, Bitmap bottomBitmap) {
        if (topBitmap == null || bottomBitmap == null) {
            return null;
        }
        // The output is as wide as topBitmap and as tall as both bitmaps together, in topBitmap's
        // config; the white fill shows beside a narrower bottom bitmap.
        Bitmap product = Bitmap.createBitmap(topBitmap.getWidth(),
                topBitmap.getHeight() + bottomBitmap.getHeight(),
                topBitmap.getConfig());
        Canvas canvas = new Canvas(product);
        canvas.drawColor(Color.WHITE); // white background
        canvas.drawBitmap(topBitmap, new Matrix(), null);
        // The bottom bitmap is centred: a 300-wide top and a 100-wide bottom put the bottom's left
        // edge at 150 - 50 = 100. A wider bottom gets a negative x and is clipped on both sides.
        canvas.drawBitmap(bottomBitmap, topBitmap.getWidth() / 2 - bottomBitmap.getWidth() / 2, topBitmap.getHeight(), null);
        return product;
    }

    /**
     * Builds the same layout as stackBitmaps, but with no null check, and draws the bottom bitmap
     * flush left at x = 0, so any width beyond topBitmap's is clipped on the right.
     */
    public static Bitmap stackBitmapsUnchecked(Bitmap topBitmap, Bitmap bottomBitmap) {
        Bitmap product = Bitmap.createBitmap(topBitmap.getWidth(),
                topBitmap.getHeight() + bottomBitmap.getHeight(),
                topBitmap.getConfig());
        Canvas canvas = new Canvas(product);
        canvas.drawColor(Color.WHITE); // white background
        canvas.drawBitmap(topBitmap, new Matrix(), null);
        canvas.drawBitmap(bottomBitmap, 0, topBitmap.getHeight(), null);

        return product;
    }

    public static void removeFile(Context context, String path) {
        File file = new File(path);
        if (file.exists()) {
            // The existing file is renamed to its path plus the current milliseconds, and the
            // renamed file is handed to FileUtils.deleteFile; if the rename fails, the original
            // file is passed instead.
            File renamed = new File(path + System.currentTimeMillis());
            FileUtils.deleteFile(file.renameTo(renamed) ? renamed : file);
        }
    }

    /**
     * Save image as JPEG to path.
     *
     * @param context
     * @param uri
     * @param bitmap
     * @param targetQuality
     * @return success
     */
    public static boolean saveJpeg(final Context context, String uri, final Bitmap bitmap,
                                   final int targetQuality) {
        return saveBitmap(context, uri, bitmap, targetQuality, CompressFormat.JPEG);
    }

    /**
     * Save Bitmap
     *
     * @param context
     * @param uri
     * @param bitmap
     * @param targetQuality
     * @param format
     * @return success
     */
    public static boolean saveBitmap(final Context context, String uri,
                                     final Bitmap bitmap,
                                     final int targetQuality,
                                     final CompressFormat format) {
        // A null or recycled bitmap is refused before any directory or file is touched.
        if (bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        boolean success = false;
        FileUtils.createDirectories();
        FileOutputStream fileoutputstream = null;
        File file = new File(uri);
        try {
            fileoutputstream = new FileOutputStream(file);
            // success is compress's own return value. uri is used as a plain file path and
            // overwritten if present, and an exception before compress returns leaves success
            // false.
            success = bitmap.compress(format, targetQuality, fileoutputstream);
            fileoutputstream.close();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return success;
    }
}

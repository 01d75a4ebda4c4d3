/*
 * Turns a decoded Bitmap resource into encoded image bytes by compressing it into an in-memory
 * stream with a fixed format and quality. The default constructor picks JPEG at quality 100, and
 * every call consumes its input resource.
 */
package transcode;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import app.buffer.ByteArrayResource;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

import java.io.ByteArrayOutputStream;

public class BitmapBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]> {
    private final Bitmap.CompressFormat format;
    private final int quality;
    public BitmapBytesTranscoder() {
        // JPEG at quality 100 is the default when no format is chosen.
        this(Bitmap.CompressFormat.JPEG, 100);
    }
    @SuppressWarnings("WeakerAccess")
    public BitmapBytesTranscoder(@NonNull Bitmap.CompressFormat format, int quality) {
        this.format = format;
        this.quality = quality;
    }
    @Nullable
    @Override
    public Resource<byte[]> transcode(@NonNull Resource<Bitmap> toTranscode, @NonNull Options options) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // Compress writes the encoded image into os; the quality value is ignored by lossless
        // formats such as PNG.
        toTranscode.get().compress(format, quality, os);
        // The input resource is recycled as soon as it has been encoded, so the caller must not
        // use that bitmap afterwards.
        toTranscode.recycle();
        return new ByteArrayResource(os.toByteArray());
    }
}

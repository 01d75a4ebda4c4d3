/*
 * Turns a Drawable resource into bytes by checking its runtime type and passing it to one of two
 * injected transcoders. A BitmapDrawable has its bitmap wrapped in a BitmapResource tied to the
 * shared bitmap pool and goes to the bitmap transcoder. A GifDrawable goes to the GIF transcoder
 * unchanged. Any other drawable yields null.
 */
package transcode;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

public final class DrawableBytesTranscoder implements ResourceTranscoder<Drawable, byte[]> {
    private final BitmapPool bitmapPool;
    private final ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder;
    private final ResourceTranscoder<GifDrawable, byte[]> gifTranscoder;
    public DrawableBytesTranscoder(@NonNull BitmapPool bitmapPool,
                                   @NonNull ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder,
                                   @NonNull ResourceTranscoder<GifDrawable, byte[]> gifTranscoder) {
        this.bitmapPool = bitmapPool;
        this.bitmapTranscoder = bitmapTranscoder;
        this.gifTranscoder = gifTranscoder;
    }

    @Nullable
    @Override
    public Resource<byte[]> transcode(@NonNull Resource<Drawable> toTranscode,
                                      @NonNull Options options) {
        // The concrete drawable type, checked here at runtime, decides which transcoder runs.
        Drawable toReturnDrawable = toTranscode.get();
        if(toReturnDrawable instanceof BitmapDrawable) {
            // The bitmap is rewrapped in a pool-backed BitmapResource, so a bitmap transcoder that
            // recycles its input, as BitmapBytesTranscoder does, hands this bitmap to bitmapPool.
            return bitmapTranscoder.transcode(
                    BitmapResource.obtain(
                            ((BitmapDrawable)toReturnDrawable).getBitmap(),
                            bitmapPool
                    ),
                    options
            );
        } else if(toReturnDrawable instanceof GifDrawable) {
            // The original resource is passed on as is, retyped by castToGif.
            return gifTranscoder.transcode(castToGif(toTranscode), options);
        }
        // Drawables that are neither bitmaps nor GIFs cannot be turned into bytes here, so callers
        // must handle null.
        return null;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    private static Resource<GifDrawable> castToGif(@NonNull Resource<Drawable> toCast) {
        // Java will not cast Resource<Drawable> straight to Resource<GifDrawable>, so the cast
        // goes through a wildcard; it holds only because transcode first confirmed the drawable is
        // a GifDrawable.
        return (Resource<GifDrawable>) (Resource<?>) toCast;
    }
}

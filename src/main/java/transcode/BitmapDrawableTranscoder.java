/*
 * Wraps a Bitmap resource as a BitmapDrawable resource by way of Glide's
 * LazyBitmapDrawableResource, using the Resources object taken at construction for density. Every
 * constructor leads to the one that stores Resources, and none of them keeps a bitmap pool.
 */
package transcode;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;
import com.bumptech.glide.util.Preconditions;

public class BitmapDrawableTranscoder implements ResourceTranscoder<Bitmap, BitmapDrawable> {
    private final Resources resources;
    public BitmapDrawableTranscoder(@NonNull Context context) {
        this(context.getResources());
    }
    @SuppressWarnings({"WeakerAccess", "unused"})
    @Deprecated
    public BitmapDrawableTranscoder(@NonNull Resources resources, BitmapPool bitmapPool) {
        this(resources);
    }
    @SuppressWarnings("WeakerAccess")
    public BitmapDrawableTranscoder(@NonNull Resources resources) {
        // Fails at construction on null Resources instead of failing later inside transcode.
        this.resources = Preconditions.checkNotNull(resources);
    }

    @Override
    public @Nullable Resource<BitmapDrawable> transcode(@NonNull Resource<Bitmap> bitmapResource,
                                                        @NonNull Options options) {
        // Creates no new bitmap; the returned resource wraps bitmapResource and builds the
        // drawable from it lazily, so recycling the result releases the same bitmap.
        return LazyBitmapDrawableResource.obtain(resources, bitmapResource);
    }
}

/*
 * Defines the single conversion step that turns a resource of type Z into a resource of type R, or
 * null when it cannot.
 */
package transcode;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

public interface ResourceTranscoder<Z, R> {
    @Nullable Resource<R> transcode(@NonNull Resource<Z> toTranscode, @NonNull Options options);
}

/*
 * Provides the identity transcoder, which returns its input resource unchanged and is used when no
 * conversion is needed.
 */
package transcode;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

public class UnitTranscoder<Z> implements ResourceTranscoder<Z, Z> {
    /**
     * A single shared instance serves every type, since it holds no state and never looks at the
     * value it passes through.
     */
    private static final UnitTranscoder<?> INSTANCE = new UnitTranscoder<>();
    @SuppressWarnings("unchecked")
    public static <Z> ResourceTranscoder<Z, Z> getInstance() {
        return (ResourceTranscoder<Z, Z>) INSTANCE;
    }
    @Nullable
    @Override
    public Resource<Z> transcode(@NonNull Resource<Z> toTranscode, @NonNull Options options) {
        // The same resource object comes back, not a copy, so ownership and recycling stay with
        // the caller.
        return toTranscode;
    }
}

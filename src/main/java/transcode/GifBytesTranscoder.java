/*
 * Turns an animated GIF resource into a byte array by reading the GIF drawable's backing data
 * buffer and converting it with Glide's ByteBufferUtil, so the output is the GIF's source data
 * rather than a re-encoding of its frames.
 */
package transcode;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import app.buffer.ByteArrayResource;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.util.ByteBufferUtil;

import java.nio.ByteBuffer;

public class GifBytesTranscoder implements ResourceTranscoder<GifDrawable, byte[]> {
    @Nullable
    @Override
    public Resource<byte[]> transcode(@NonNull Resource<GifDrawable> toTranscode,
                                      @NonNull Options options) {
        GifDrawable drawable = toTranscode.get();
        // getBuffer returns the GIF data the drawable was decoded from, which is why no encoding
        // step is needed.
        ByteBuffer buffer = drawable.getBuffer();
        return new ByteArrayResource(ByteBufferUtil.toBytes(buffer));
    }
}

/*
 * Keeps an ordered list of transcoders, each registered for a source class and a target class, and
 * finds the right one for a requested pair. When the target type is already a supertype of the
 * source type, a lookup returns the shared UnitTranscoder without scanning the list. Otherwise the
 * first registered entry whose classes fit wins, and a lookup that finds none throws. All public
 * methods synchronize on the registry, so registration and lookup can run on different threads.
 */
package transcode;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class TranscoderRegistry {
    /**
     * Registration order is kept and matters, because lookups stop at the first entry that
     * matches.
     */
    private final List<Entry<?, ?>> transcoders = new ArrayList<>();
    @SuppressWarnings("unchecked")
    @NonNull
    public synchronized <Z, R> ResourceTranscoder<Z, R> getTranscoder(@NonNull Class<Z> resourceClass,
                                                                      @NonNull Class<R> transcodeClass) {
        // No conversion is needed when the source can already be used as the target, for example
        // Bitmap requested as Object, so the identity transcoder is returned.
        if (transcodeClass.isAssignableFrom(resourceClass)) {
            return (ResourceTranscoder<Z, R>) UnitTranscoder.getInstance();
        }
        // Linear scan in registration order; an entry registered for a supertype of the source,
        // such as Drawable, also matches a subtype like BitmapDrawable.
        for (Entry<?, ?> entry : transcoders) {
            if (entry.matches(resourceClass, transcodeClass)) {
                return (ResourceTranscoder<Z, R>) entry.transcoder;
            }
        }
        // Reached only when neither the identity shortcut nor any entry applies.
        throw new IllegalArgumentException("No transcoder registered to transcode from "
                + resourceClass + " to " + transcodeClass);
    }
    @NonNull
    public synchronized <Z, R> List<Class<R>> getTranscodeClasses(@NonNull Class<Z> resourceClass,
                                                                  @NonNull Class<R> transcodeClass) {
        List<Class<R>> transcodeClasses = new ArrayList<>();
        // The identity case yields just the requested class, with no entries consulted.
        if (transcodeClass.isAssignableFrom(resourceClass)) {
            transcodeClasses.add(transcodeClass);
            return transcodeClasses;
        }
        for (Entry<?, ?> entry : transcoders) {
            if (entry.matches(resourceClass, transcodeClass)) {
                // The requested class is added once for each matching entry, so several matches
                // repeat it; no matches leaves the list empty.
                transcodeClasses.add(transcodeClass);
            }
        }
        return transcodeClasses;
    }
    public synchronized <Z, R> void register(@NonNull Class<Z> resourceClass,
                                             @NonNull Class<R> transcodedClass,
                                             @NonNull ResourceTranscoder<Z, R> transcoder) {
        transcoders.add(new Entry<>(resourceClass, transcodedClass, transcoder));
    }

    private static final class Entry<Z, R> {
        private final Class<Z> resourceClass;
        private final Class<R> transcodedClass;
        final ResourceTranscoder<Z, R> transcoder;
        Entry(@NonNull Class<Z> resourceClass, @NonNull Class<R> transcodedClass,
              @NonNull ResourceTranscoder<Z, R> transcoder) {
            this.resourceClass = resourceClass;
            this.transcodedClass = transcodedClass;
            this.transcoder = transcoder;
        }
        /**
         * Matches when the registered source class is the requested class or one of its
         * supertypes, and the registered output class is the requested target or one of its
         * subtypes: an entry registered for Drawable to byte[] accepts a BitmapDrawable to byte[]
         * request.
         */
        public boolean matches(@NonNull Class<?> resourceClass, @NonNull Class<?> transcodedClass) {
            return this.resourceClass.isAssignableFrom(resourceClass)
                    && transcodedClass.isAssignableFrom(this.transcodedClass);
        }
    }
}

/*
 * A package-private, deprecated callback through which a module can adjust a Glide builder's
 * options.
 */
package app.glide.legacy;

import android.content.Context;
import android.support.annotation.NonNull;

@Deprecated
interface LegacyBuilderModule {
    void applyOptions(@NonNull Context context, @NonNull com.bumptech.glide.GlideBuilder builder);
}

/*
 * A public, deprecated interface that merges the two package-private callbacks, builder options
 * and component registration. It redeclares both so that outside code can reach them through a
 * public type.
 */
package app.glide.legacy;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Registry;

@Deprecated
public interface LegacyGlideModule extends
        LegacyRegistryModule, LegacyBuilderModule {
    @Override
    void applyOptions(@NonNull Context context, @NonNull com.bumptech.glide.GlideBuilder builder);

    @Override
    void registerComponents(@NonNull Context context, @NonNull com.bumptech.glide.Glide glide,
                            @NonNull Registry registry);
}

/*
 * A package-private, deprecated callback that lets a module register components with a Glide
 * Registry, given the context and the Glide instance.
 */
package app.glide.legacy;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Registry;

@Deprecated
interface LegacyRegistryModule {
    void registerComponents(@NonNull Context context, @NonNull com.bumptech.glide.Glide glide, @NonNull Registry registry);
}

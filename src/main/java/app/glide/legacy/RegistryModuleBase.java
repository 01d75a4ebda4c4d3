/*
 * An abstract base that implements component registration as a no-op, so subclasses that only need
 * builder options don't have to register anything.
 */
package app.glide.legacy;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Registry;

public abstract class RegistryModuleBase implements LegacyRegistryModule {
    @Override
    public void registerComponents(@NonNull Context context,
                                   @NonNull com.bumptech.glide.Glide glide, @NonNull Registry registry) {
        // Do nothing.
    }
}

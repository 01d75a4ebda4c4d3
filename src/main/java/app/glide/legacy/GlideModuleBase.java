/*
 * An abstract base that joins no-op component registration with no-op builder options, so
 * subclasses override only what they need. isEnabled always returns true.
 */
package app.glide.legacy;

import android.content.Context;
import android.support.annotation.NonNull;

public abstract class GlideModuleBase extends RegistryModuleBase
        implements LegacyBuilderModule {
    @Override
    public void applyOptions(@NonNull Context context, @NonNull com.bumptech.glide.GlideBuilder builder) {
        // Do nothing.
    }

    public boolean isEnabled() {
        return true;
    }
}

/*
 * Wraps a platform WindowInsets.Builder, either empty or seeded from existing insets. setInsets
 * converts the type and bounds to their platform forms before storing them, and build wraps the
 * platform result back as WindowInsetsCompat.
 */
package unnamed;

import android.view.WindowInsets;

/** Builds window insets on the platform's WindowInsets.Builder (core's BuilderImpl30 and later). */
public class Api31InsetsBuilder extends InsetsBuilder {
    public final WindowInsets.Builder platformBuilder;

    public Api31InsetsBuilder() {
        this.platformBuilder = new WindowInsets.Builder();
    }

    public Api31InsetsBuilder(WindowInsetsCompat insets) {
        WindowInsets platform = insets.toWindowInsets();
        // When the insets have no platform form, the builder starts empty instead of failing.
        this.platformBuilder = platform != null ? new WindowInsets.Builder(platform) : new WindowInsets.Builder();
    }

    public void setInsets(int type, Bounds bounds) {
        platformBuilder.setInsets(InsetsTypes.toPlatformType(type), bounds.toPlatformInsets());
    }

    public WindowInsetsCompat build() {
        return WindowInsetsCompat.toWindowInsetsCompat(platformBuilder.build(), null);
    }
}

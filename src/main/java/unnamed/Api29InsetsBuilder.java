package unnamed;

import android.view.WindowInsets;

import androidx.core.graphics.Insets;

/**
 * The insets builder below API 30, where the platform builder takes no types: androidx core's
 * builder maps each type onto the platform insets of that level.
 */
public class Api29InsetsBuilder extends InsetsBuilder {
    public final androidx.core.view.WindowInsetsCompat.Builder coreBuilder;

    public Api29InsetsBuilder(WindowInsetsCompat insets) {
        WindowInsets platform = insets.toWindowInsets();
        this.coreBuilder = platform != null
                ? new androidx.core.view.WindowInsetsCompat.Builder(androidx.core.view.WindowInsetsCompat.toWindowInsetsCompat(platform))
                : new androidx.core.view.WindowInsetsCompat.Builder();
    }

    @Override
    public void setInsets(int type, Bounds bounds) {
        coreBuilder.setInsets(type, Insets.of(bounds.left, bounds.top, bounds.right, bounds.bottom));
    }

    @Override
    public WindowInsetsCompat build() {
        return WindowInsetsCompat.toWindowInsetsCompat(coreBuilder.build().toWindowInsets(), null);
    }
}

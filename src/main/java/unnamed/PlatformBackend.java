package unnamed;

import android.app.Activity;
import android.graphics.Rect;

import androidx.window.layout.WindowMetricsCalculator;

/** The window bounds of an activity (androidx.window's BoundsHelper); the real calculator picks the platform call by API level. */
public abstract class PlatformBackend {
    public Rect currentBounds(Activity activity) {
        return WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(activity).getBounds();
    }
}

final class Api30Backend extends PlatformBackend {
    public static final Api30Backend INSTANCE = new Api30Backend();
}

final class Api29Backend extends PlatformBackend {
    public static final Api29Backend INSTANCE = new Api29Backend();
}

final class Api28Backend extends PlatformBackend {
    public static final Api28Backend INSTANCE = new Api28Backend();
}

final class LegacyBoundsBackend extends PlatformBackend {
    public static final LegacyBoundsBackend INSTANCE = new LegacyBoundsBackend();
}

/*
 * Picks the platform backend singleton for the running Android version, testing the newest
 * threshold first so the first match wins; below API 28 it falls back to the legacy backend.
 */
package unnamed;

import android.os.Build;

public final class PlatformResolver {
    public static final PlatformResolver INSTANCE = new PlatformResolver();
    public static final String TAG = PlatformBackend.class.getSimpleName();

    public static PlatformBackend forCurrentDevice() {
        if (Build.VERSION.SDK_INT >= 30) {
            return Api30Backend.INSTANCE;
        }
        if (Build.VERSION.SDK_INT >= 29) {
            return Api29Backend.INSTANCE;
        }
        if (Build.VERSION.SDK_INT >= 28) {
            return Api28Backend.INSTANCE;
        }
        return LegacyBoundsBackend.INSTANCE;
    }
}

/*
 * Maps the current resource configuration to an integer screen size class through
 * Dispatch.fromConfiguration.
 */
package unnamed;

import android.content.Context;

public final class ScreenSizeClass {
    public static final ScreenSizeClass INSTANCE = new ScreenSizeClass();

    public final int getScreenSizeClass(Context context) {
        return Dispatch.fromConfiguration(context.getResources().getConfiguration());
    }
}

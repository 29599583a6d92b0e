/*
 * Looks up both overloads of ActivityThread's performStopActivity once, when the class loads; each
 * field is null when its overload can't be found or opened.
 */
package unnamed;

import android.os.IBinder;
import java.lang.reflect.Method;

/** ActivityThread's performStopActivity, found by reflection as AppCompat's recreation does; null where absent. */
public final class ActivityRecreator {
    public static final Method performStopWithReason = find(IBinder.class, boolean.class, String.class);
    public static final Method performStop = find(IBinder.class, boolean.class);

    private ActivityRecreator() {
    }

    /**
     * Every Throwable is caught, so a missing class or method, or refused access, gives null.
     */
    private static Method find(Class<?>... parameterTypes) {
        try {
            Method method = Class.forName("android.app.ActivityThread").getDeclaredMethod("performStopActivity", parameterTypes);
            method.setAccessible(true);
            return method;
        } catch (Throwable t) {
            return null;
        }
    }
}

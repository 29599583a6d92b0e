/*
 * Looks up, once when the class loads, reflective handles on Activity's mMainThread and mToken
 * fields and on ActivityThread's performStopActivity and requestRelaunchActivity methods; each
 * handle is null when its lookup fails. queueStop reads the token and main-thread fields to check
 * the activity is the expected one. It then posts a stop call at the front of the main looper's
 * queue, preferring the three-argument performStopActivity over the two-argument one.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/**
 * The reflection handles androidx.core's ActivityRecreator uses to recreate an activity before API 28
 * without losing its saved state. A handle the platform lacks is null.
 */
public final class ActivityRecreateHelper {
    /**
     * The stop is posted here so it runs on the main thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final Field mainThreadField = field("mMainThread");
    public static final Field tokenField = field("mToken");
    public static final Method performStopMethod = method("performStopActivity", IBinder.class, boolean.class, String.class);
    public static final Method performStopLegacyMethod = method("performStopActivity", IBinder.class, boolean.class);
    public static final Method relaunchMethod = method("requestRelaunchActivity", IBinder.class, List.class, List.class,
            int.class, boolean.class, Configuration.class, Configuration.class, boolean.class, boolean.class);

    private ActivityRecreateHelper() {}

    /**
     * Any Throwable is caught, so a missing field or refused access gives null instead of failing
     * the class's initialization.
     */
    private static Field field(String name) {
        try {
            Field f = Activity.class.getDeclaredField(name);
            f.setAccessible(true);
            return f;
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Overloads are told apart by their exact parameter types; a failure gives null, as in field.
     */
    private static Method method(String name, Class<?>... types) {
        try {
            Method m = Class.forName("android.app.ActivityThread").getDeclaredMethod(name, types);
            m.setAccessible(true);
            return m;
        } catch (Throwable t) {
            return null;
        }
    }

    /** Queues the stop of the recreated activity when it is still the one that was being recreated. */
    static boolean queueStop(Object token, int hash, Activity activity) {
        try {
            // The token is compared by identity and the hash by value, so a different activity
            // instance returns false and queues nothing.
            Object activityToken = tokenField.get(activity);
            if (activityToken != token || activity.hashCode() != hash) return false;
            Object activityThread = mainThreadField.get(activity);
            // Front of the queue, so the stop runs before any message already waiting.
            mainHandler.postAtFrontOfQueue(() -> {
                try {
                    if (performStopMethod != null) {
                        performStopMethod.invoke(activityThread, activityToken, false, "AppCompat recreation");
                    } else {
                        // Used only when the three-argument overload was not found.
                        performStopLegacyMethod.invoke(activityThread, activityToken, false);
                    }
                } catch (Throwable ignored) {
                    // The activity already went away on its own.
                }
            });
            return true;
        } catch (Throwable t) {
            // Any failure, including a NullPointerException from a null field handle, reports that
            // no stop was queued.
            return false;
        }
    }
}

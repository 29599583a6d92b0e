/*
 * Gathers thin static forwards to media3's Util together with a few string and Bundle helpers.
 * Each method either forwards its arguments directly or does a single null check or concatenation.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.media3.common.util.Util;
import java.math.RoundingMode;

/** String building helpers and the media3 Util calls the internals use. */
public final class Strings {
    private Strings() {}

    // Reading these makes sure Util is initialised; their value is the device description.
    public static final String DEVICE_INFO = Util.DEVICE_DEBUG_INFO;
    /**
     * tag and DEFAULT hold the same device string as DEVICE_INFO.
     */
    public static final String tag = DEVICE_INFO;
    public static final String DEFAULT = DEVICE_INFO;
    /**
     * Unlike the three above, this is a fixed log tag, not device information.
     */
    public static final String TAG = "DefaultDrmSessionMgr";

    /**
     * Appends the parts in order; no parts gives an empty string, and a null part appends as
     * "null".
     */
    public static String concat(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) sb.append(part);
        return sb.toString();
    }

    /**
     * Example: surround(3, "(", ")") gives "(3)".
     */
    public static String surround(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    public static long millisToMicros(long timeMs) {
        return Util.msToUs(timeMs);
    }

    public static long scaleLargeValue(long value, long multiplier, long divisor, RoundingMode roundingMode) {
        return Util.scaleLargeValue(value, multiplier, divisor, roundingMode);
    }

    public static int binarySearchFloor(long[] array, long value, boolean inclusive, boolean stayInBounds) {
        return Util.binarySearchFloor(array, value, inclusive, stayInBounds);
    }

    public static int binarySearchFloor(int[] array, int value, boolean inclusive, boolean stayInBounds) {
        return Util.binarySearchFloor(array, value, inclusive, stayInBounds);
    }

    /** A bundle from another process gets the app's class loader so its parcelables can be read. */
    public static Bundle normalizeBundle(Bundle bundle) {
        if (bundle != null) {
            bundle.setClassLoader(Strings.class.getClassLoader());
        }
        // Returns the same instance, so a null bundle passes through unchanged.
        return bundle;
    }

    public static Bundle orEmptyBundle(Bundle bundle) {
        // Bundle.EMPTY is shared and unmodifiable, so callers must not write into the result when
        // the input was null.
        return bundle == null ? Bundle.EMPTY : bundle;
    }

    public static Looper mainLooper() {
        return Util.getCurrentOrMainLooper();
    }

    public static boolean postTo(Handler handler, Runnable runnable) {
        // Forwards to postOrRun, so both names behave identically.
        return postOrRun(handler, runnable);
    }

    public static boolean postOrRun(Handler handler, Runnable runnable) {
        return Util.postOrRun(handler, runnable);
    }
}

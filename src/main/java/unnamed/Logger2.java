/*
 * Sends the app's reporting calls to Android's log under one tag and returns normally. error,
 * fail, logError, report, reportNull, reportNullElement, throwIllegalArgument, throwIllegalState,
 * failState and reportUnexpected write at error level. log, logWarning, warn and k write at
 * warning level. logIfEnabled writes at debug level only when that level is enabled.
 */
package unnamed;

import android.util.Log;

/**
 * Reporting helper: the callers report a broken condition here and then carry on (mostly returning
 * null), so each call logs the message instead of throwing.
 */
public final class Logger2 {
    /**
     * Every message uses this tag. On older Android releases isLoggable rejects tags longer than
     * 23 characters.
     */
    private static final String TAG = "PlotHaven";

    private Logger2() {
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void fail(String message) {
        Log.e(TAG, message);
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }

    public static void report(String message) {
        Log.e(TAG, message);
    }

    public static void reportNull(String message) {
        Log.e(TAG, message);
    }

    public static void reportNullElement(String message) {
        // The "null element " prefix is the only difference from reportNull.
        Log.e(TAG, "null element " + message);
    }

    public static void throwIllegalArgument(String message) {
        Log.e(TAG, message);
    }

    public static void throwIllegalState(String message) {
        Log.e(TAG, message);
    }

    public static void log(String message) {
        Log.w(TAG, message);
    }

    public static void logWarning(String message) {
        Log.w(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void k(String message) {
        Log.w(TAG, message);
    }

    public static void failState() {
        Log.e(TAG, "Unexpected state");
    }

    public static void reportUnexpected() {
        Log.e(TAG, "Unexpected call");
    }

    public static void logIfEnabled() {
        // Android's default threshold for a tag is INFO, so this stays silent unless DEBUG is
        // turned on for the tag, for example with a log.tag system property.
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "Reusing or closing the stream failed");
        }
    }
}

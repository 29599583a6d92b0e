/*
 * Logs an error and its throwable through media3's Log, which applies media3's log level and
 * logger.
 */
package unnamed;

import androidx.media3.common.util.Log;

public final class LogUtil {
    private LogUtil() {
    }

    public static void log(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}

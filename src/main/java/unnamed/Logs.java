package unnamed;

/** media3's log, which honours its log level and logger. */
public final class Logs {
    private Logs() {
    }

    public static void warn(String tag, String message, Throwable throwable) {
        androidx.media3.common.util.Log.w(tag, message, throwable);
    }
}

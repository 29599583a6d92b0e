package unnamed;

/** Microsecond to millisecond conversion that keeps the unset and end-of-source markers. */
public final class Durations {
    private Durations() {
    }

    public static long usToMs(long timeUs) {
        return androidx.media3.common.util.Util.usToMs(timeUs);
    }
}

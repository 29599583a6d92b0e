package unnamed;

/**
 * A timeline of windows and periods (media3's Timeline): a first/last window (a, c), next/previous
 * window (e, k), period lookups (b, f, h, l) and windows (m, o).
 */
public abstract class TimelineBase {
    public final boolean p() {
        return o() == 0;
    }

    public int a(boolean shuffleModeEnabled) {
        return p() ? -1 : 0;
    }

    public abstract int b(Object uid);

    public int c(boolean shuffleModeEnabled) {
        return p() ? -1 : o() - 1;
    }

    /** Next window for repeat mode 0 (off), 1 (one) or 2 (all). */
    public int e(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
        if (repeatMode == 1) {
            return windowIndex;
        }
        if (windowIndex == c(shuffleModeEnabled)) {
            return repeatMode == 2 ? a(shuffleModeEnabled) : -1;
        }
        return windowIndex + 1;
    }

    public abstract TimelinePeriod f(int periodIndex, TimelinePeriod period, boolean setIds);

    public abstract int h();

    public int k(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
        if (repeatMode == 1) {
            return windowIndex;
        }
        if (windowIndex == a(shuffleModeEnabled)) {
            return repeatMode == 2 ? c(shuffleModeEnabled) : -1;
        }
        return windowIndex - 1;
    }

    public abstract Object l(int periodIndex);

    public abstract TimelineWindow m(int windowIndex, TimelineWindow window, long defaultPositionProjectionUs);

    public abstract int o();
}

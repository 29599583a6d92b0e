/*
 * Wraps another timeline and passes each overridden query straight to it with the same arguments,
 * returning its result unchanged. Subclasses extend it and override only the queries whose answers
 * they alter.
 */
package unnamed;

/** A timeline that forwards every call to the wrapped timeline e. */
public abstract class ForwardingTimeline extends TimelineBase {
    /**
     * Final and set once in the constructor, so each forwarded call reaches the same wrapped
     * instance for the wrapper's whole life.
     */
    public final TimelineBase e;

    protected ForwardingTimeline(TimelineBase timeline) {
        this.e = timeline;
    }

    @Override
    public int a(boolean shuffleModeEnabled) {
        return e.a(shuffleModeEnabled);
    }

    @Override
    public int b(Object uid) {
        return e.b(uid);
    }

    @Override
    public int c(boolean shuffleModeEnabled) {
        return e.c(shuffleModeEnabled);
    }

    @Override
    public int e(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
        return e.e(windowIndex, repeatMode, shuffleModeEnabled);
    }

    @Override
    public TimelinePeriod f(int periodIndex, TimelinePeriod period, boolean setIds) {
        // The caller's period object and setIds flag go to the wrapped timeline unchanged, and its
        // returned period is handed back as is.
        return e.f(periodIndex, period, setIds);
    }

    @Override
    public int h() {
        return e.h();
    }

    @Override
    public int k(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
        return e.k(windowIndex, repeatMode, shuffleModeEnabled);
    }

    @Override
    public Object l(int periodIndex) {
        return e.l(periodIndex);
    }

    @Override
    public TimelineWindow m(int windowIndex, TimelineWindow window, long defaultPositionProjectionUs) {
        return e.m(windowIndex, window, defaultPositionProjectionUs);
    }

    @Override
    public int o() {
        return e.o();
    }
}

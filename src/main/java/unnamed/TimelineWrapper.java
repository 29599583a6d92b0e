/*
 * Timeline that forwards to the wrapped timeline e and adjusts each period that f() returns.
 */
package unnamed;

public final class TimelineWrapper extends ForwardingTimeline {
    public final TimelineWindow window;

    public TimelineWrapper(TimelineBase timeline) {
        super(timeline);
        // One window object is reused for every f() lookup instead of being allocated per call.
        this.window = new TimelineWindow();
    }

    @Override  // ForwardingTimeline
    public TimelinePeriod f(int index, TimelinePeriod adPlaybackState, boolean dataType) {
        TimelinePeriod adPlaybackState1 = this.e.f(index, adPlaybackState, dataType);
        // Looks up the window whose index is the period's c field; if a() on that window is true,
        // the period is re-set through i() from the caller's a to e values, PeriodAdState.f and
        // true, and otherwise only its f field is set to true.
        if(this.e.m(adPlaybackState1.c, this.window, 0L).a()) {
            adPlaybackState1.i(adPlaybackState.a, adPlaybackState.b, adPlaybackState.c, adPlaybackState.d, adPlaybackState.e, PeriodAdState.f, true);
            return adPlaybackState1;
        }

        adPlaybackState1.f = true;
        return adPlaybackState1;
    }
}

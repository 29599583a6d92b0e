package unnamed;

/**
 * Timeline wrapper that rewrites ad state per period, reusing one window object for lookups.
 */
public final class TimelineWrapper extends dx1 {
    public final cd5 window;

    public TimelineWrapper(dd5 timeline) {
        super(timeline);
        this.window = new cd5();
    }

    @Override  // dx1
    public ad5 f(int index, ad5 adPlaybackState, boolean dataType) {
        ad5 adPlaybackState1 = this.e.f(index, adPlaybackState, dataType);
        // The window object is shared, so this method is not safe for concurrent calls.
        if(this.e.m(adPlaybackState1.c, this.window, 0L).a()) {
            adPlaybackState1.i(adPlaybackState.a, adPlaybackState.b, adPlaybackState.c, adPlaybackState.d, adPlaybackState.e, z6.f, true);
            return adPlaybackState1;
        }

        adPlaybackState1.f = true;
        return adPlaybackState1;
    }
}

package unnamed;

/** A timeline period: id, uid, window index, duration, position in window, ad state, placeholder flag. */
public final class TimelinePeriod {
    public Object a;
    public Object b;
    public int c;
    public long d;
    public long e;
    public boolean f;
    public PeriodAdState g = PeriodAdState.f;

    public TimelinePeriod i(Object id, Object uid, int windowIndex, long durationUs, long positionInWindowUs, PeriodAdState adState, boolean isPlaceholder) {
        this.a = id;
        this.b = uid;
        this.c = windowIndex;
        this.d = durationUs;
        this.e = positionInWindowUs;
        this.g = adState;
        this.f = isPlaceholder;
        return this;
    }
}

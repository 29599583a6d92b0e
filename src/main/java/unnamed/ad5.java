package unnamed;

/** A timeline period: id, uid, window index, duration, position in window, ad state, placeholder flag. */
public final class ad5 {
    public Object a;
    public Object b;
    public int c;
    public long d;
    public long e;
    public boolean f;
    public z6 g = z6.f;

    public ad5 i(Object id, Object uid, int windowIndex, long durationUs, long positionInWindowUs, z6 adState, boolean isPlaceholder) {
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

package unnamed;

/** A timeline that forwards every call to the wrapped timeline e. */
public abstract class dx1 extends dd5 {
    public final dd5 e;

    protected dx1(dd5 timeline) {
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
    public ad5 f(int periodIndex, ad5 period, boolean setIds) {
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
    public cd5 m(int windowIndex, cd5 window, long defaultPositionProjectionUs) {
        return e.m(windowIndex, window, defaultPositionProjectionUs);
    }

    @Override
    public int o() {
        return e.o();
    }
}

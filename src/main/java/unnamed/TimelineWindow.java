package unnamed;

/** A timeline window: its uid (a) and whether it is live (a()). */
public final class TimelineWindow {
    public Object a;
    public boolean live;

    public boolean a() {
        return live;
    }
}

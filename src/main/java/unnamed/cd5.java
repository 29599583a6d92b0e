package unnamed;

/** A timeline window: its uid (a) and whether it is live (a()). */
public final class cd5 {
    public Object a;
    public boolean live;

    public boolean a() {
        return live;
    }
}

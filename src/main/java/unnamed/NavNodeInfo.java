package unnamed;

/** A destination's id and route pattern. */
public final class NavNodeInfo {
    public int id;
    public String route;
}

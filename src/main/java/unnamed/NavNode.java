package unnamed;

/** One destination of the navigation graph; groups hold children and a start child. */
public class NavNode extends ListItemDestination {
    public static final int defaultId = 0;
    public final NavNodeInfo info = routeInfo;
    public NavGroupNode parent;

    public NavNodeInfo getIdentity() {
        return info;
    }
}

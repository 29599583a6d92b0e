package unnamed;

/** What a back-stack entry points at, as far as its route goes. */
public class ListItemDestination {
    public final NavNodeInfo routeInfo = new NavNodeInfo();

    public String getRoute() {
        return routeInfo.route;
    }
}

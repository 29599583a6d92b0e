package unnamed;

/** The navigation graph: the root group. */
public class NavGraphNode extends NavGroupNode {
}

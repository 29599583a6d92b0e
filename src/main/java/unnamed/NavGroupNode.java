package unnamed;

/** A destination that holds other destinations. */
public class NavGroupNode extends NavNode {
    public final NavChildren children = new NavChildren(this);
}

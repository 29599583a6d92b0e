package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The children of a group by id, and the id of its start child. */
public final class NavChildren {
    private final NavGroupNode owner;
    public final List<NavNode> nodes = new ArrayList<>();
    public int startId = NavNode.defaultId;

    public NavChildren(NavGroupNode owner) {
        this.owner = owner;
    }

    public void add(NavNode node) {
        node.parent = owner;
        nodes.add(node);
    }

    public NavNode findNode(int id) {
        for (NavNode node : nodes) {
            if (node.info.id == id) return node;
        }
        return null;
    }
}

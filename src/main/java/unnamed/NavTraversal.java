package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Walks the graph: every destination below a group, and a destination's chain of parents. */
public final class NavTraversal {
    private NavTraversal() {}

    public static List<NavNode> descendants(NavGroupNode group) {
        List<NavNode> out = new ArrayList<>();
        for (NavNode node : group.children.nodes) {
            out.add(node);
            if (node instanceof NavGroupNode) out.addAll(descendants((NavGroupNode) node));
        }
        return out;
    }
}

package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A destination followed by its parents up to the root. */
public final class NavHierarchy {
    private NavHierarchy() {}

    public static List<NavNode> ancestorsOf(NavNode node) {
        List<NavNode> out = new ArrayList<>();
        for (NavNode n = node; n != null; n = n.parent) out.add(n);
        return out;
    }
}

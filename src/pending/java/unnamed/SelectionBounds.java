/*
 * Hit-tests a packed position against a layout node's rectangle, which works only while the node
 * and its inner coordinator's tail are attached.
 */
package unnamed;

public abstract class SelectionBounds {
    // True when the position lies inside the node's bounds in root coordinates.
    public static final boolean containsPosition(LayoutBoundsNode boundsNode, long position) {
        if (boundsNode.node.attached) {
            SelectionHandleState coordinator = NodeTraversal.requireLayoutNode(boundsNode).nodes.innerCoordinator;
            if (coordinator.tail.attached) {
                // The origin is where the coordinator's (0, 0) lands in its parent, and size packs
                // integer width high and height low. With origin (10, 20) and size 100x50, x must
                // lie in 10..110 and y in 20..70, edges included.
                long origin = coordinator.toParent(0L);
                float left = Float.intBitsToFloat((int) (origin >> 32));
                float top = Float.intBitsToFloat((int) (origin & 0xffffffffL));
                long size = boundsNode.size;
                float bottom = (int) (size & 0xffffffffL) + top;
                float x = Float.intBitsToFloat((int) (position >> 32));
                if (left <= x && x <= (int) (size >> 32) + left) {
                    float y = Float.intBitsToFloat((int) (position & 0xffffffffL));
                    if (top <= y && y <= bottom) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}

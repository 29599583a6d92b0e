package unnamed;

/**
 * Compose's DelegatingNode: a modifier node that hands its work to a chain of delegate nodes.
 * (Java, so that the Kotlin nodes built on it may keep a private field of the same name as delegate.)
 */
public class BaseViewModel extends ModifierNode {
    /** The first delegate; the others follow through child. */
    public ModifierNode delegate;

    /** Appends a node to the delegate chain and returns it. */
    public final <T extends ModifierNode> T delegate(T node) {
        ModifierNode last = delegate;
        if (last == null) {
            delegate = node;
        } else {
            while (last.child != null) last = last.child;
            last.child = node;
        }
        node.parent = this;
        return node;
    }

    public final <T extends ModifierNode> T addDelegate(T node) {
        return delegate(node);
    }

    /** Takes a node out of the delegate chain and detaches it (Compose's undelegate). */
    public final void removeDelegate(ModifierNode node) {
        ModifierNode previous = null;
        ModifierNode current = delegate;
        while (current != null && current != node) {
            previous = current;
            current = current.child;
        }
        if (current == null) return;
        if (previous == null) delegate = current.child;
        else previous.child = current.child;
        node.child = null;
        node.parent = null;
        node.isAttached = false;
    }
}

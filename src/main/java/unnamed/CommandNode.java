package unnamed;

/** A command linked to its parent and its next sibling. */
public abstract class CommandNode {
    public final Object parent;
    public final Object next;

    protected CommandNode(Object parent, Object next) {
        this.parent = parent;
        this.next = next;
    }
}

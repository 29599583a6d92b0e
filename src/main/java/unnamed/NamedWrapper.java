/*
 * Abstract tree node that stores a name and a wrapped node. getName returns the name and getParent
 * returns the wrapped node.
 */
package unnamed;

public abstract class NamedWrapper implements TreeNode {
    public final String name;
    public final TreeNode inner;

    public NamedWrapper(final String name, final TreeNode inner) {
        this.name = name;
        this.inner = inner;
    }

    @Override
    public TreeNode getParent() {
        return inner;
    }

    @Override
    public final String getName() {
        return name;
    }
}

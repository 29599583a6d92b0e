/*
 * Base tree node storing a label and a parent link; getName is final, while subclasses may
 * override getParent.
 */
package unnamed;

public abstract class NamedNode implements TreeNode {
    public final String label;
    public final TreeNode next;

    public NamedNode(String str, TreeNode treeNode) {
        this.label = str;
        this.next = treeNode;
    }

    @Override
    public TreeNode getParent() {
        return this.next;
    }

    @Override
    public final String getName() {
        return this.label;
    }
}

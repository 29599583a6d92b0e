/*
 * Abstract TreeNode base that keeps a fixed name and parent; its constructor takes a NamedWrapper,
 * which becomes the parent.
 */
package unnamed;

public abstract class DefaultNamedNode implements TreeNode {
   public final String name;
   public final TreeNode parent;

   public DefaultNamedNode(String name, NamedWrapper parent) {
      this.name = name;
      this.parent = parent;
   }

   public TreeNode getParent() {
      return this.parent;
   }

   public final String getName() {
      return this.name;
   }
}

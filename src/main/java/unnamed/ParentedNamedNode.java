/*
 * Abstract TreeNode base that stores the name and parent given at construction and returns them
 * unchanged; the parent may be any TreeNode.
 */
package unnamed;

public abstract class ParentedNamedNode implements TreeNode {
   public final String name;
   public final TreeNode parent;

   public ParentedNamedNode(String name, TreeNode parent) {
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

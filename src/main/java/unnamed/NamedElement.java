/*
 * Tree node holding a fixed name and parent; the constructor takes a NamedWrapper as the parent.
 */
package unnamed;

public abstract class NamedElement implements TreeNode {
   public final String name;
   public final TreeNode parent;

   public NamedElement(String str, NamedWrapper namedWrapper) {
	  this.name = str;
	  this.parent = namedWrapper;
   }

   @Override
   public TreeNode getParent() {
	  return this.parent;
   }

   @Override
	public final String getName() {
	  return this.name;
   }

}

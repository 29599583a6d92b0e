/*
 * Minimal tree contract: each node exposes its parent and its name.
 */
package unnamed;

public interface TreeNode {
   TreeNode getParent();

   String getName();
}

/*
 * Requests focus through a list of registered node holders, walking each holder's subtree until a
 * focusable node accepts. Default and Cancel are sentinel instances that refuse the request with a
 * warning, and an empty holder list triggers a not-initialized warning. The search keeps its own
 * stacks: one of branches still to visit and, for each matching chain, one of extra delegate
 * matches. The result is true only when some node's requestFocus call returns true.
 */
package unnamed;

public final class FocusRequester {

    /**
     * Sentinels compared by identity in requestFocus, which refuses the request for Default and
     * Cancel.
     */
    public static final FocusRequester Default = new FocusRequester();
    public static final FocusRequester Cancel = new FocusRequester();

    public static final FocusRequester Redirect = new FocusRequester();
    /**
     * Holders registered for this requester; starts with room for 16 and is read through its size
     * and content array.
     */
    public final ComposeList<FocusNodeHolder> focusNodes = new ComposeList<>(new FocusNodeHolder[16]);

    public static boolean requestFocus(FocusRequester $this$requestFocus) {
        if ($this$requestFocus == Default) {
            Logger2.warn("\n    Please check whether the focusRequester is FocusRequester.Cancel or FocusRequester.Default\n    before invoking any functions on the focusRequester.\n");
            return false;
        } else if ($this$requestFocus == Cancel) {
            Logger2.warn("\n    Please check whether the focusRequester is FocusRequester.Cancel or FocusRequester.Default\n    before invoking any functions on the focusRequester.\n");
            return false;
        } else {
            ComposeList parent$iv = $this$requestFocus.focusNodes;
            int it$iv = parent$iv.size;
            if (it$iv == 0) {
                System.out.println((Object)("FocusRelatedWarning: \n   FocusRequester is not initialized. Here are some possible fixes:\n\n   1. Remember the FocusRequester: val focusRequester = remember { FocusRequester() }\n   2. Did you forget to add a Modifier.focusRequester() ?\n   3. Are you attempting to request focus during composition? Focus requests should be made in\n   response to some event. Eg Modifier.clickable { focusRequester.requestFocus() }\n"));
                return false;
            }

            Object[] content$iv = parent$iv.content;
            boolean success = false;

            // Each holder is searched on its own; a success ends the search for that holder only,
            // and the loop goes on to the next one.
            for (int index = 0; index < it$iv; ++index) {
                FocusNodeHolder element = (FocusNodeHolder) content$iv[index];
                // An unattached node is only logged; the search still runs.
                if (!((ModifierNode) element).node.isAttached) {
                    DebugLog.log("visitChildren called on an unattached node");
                }
                // Depth-first walk over the children looking for nodes of kind 0x400 (focus targets)
                ComposeList branches = new ComposeList(new ModifierNode[16]);
                ModifierNode start = ((ModifierNode) element).node;
                ModifierNode firstChild = start.child;
                // Without a direct child, the search starts from the layout-node children that
                // NodeTraversal.addLayoutNodeChildren adds.
                if (firstChild == null) {
                    NodeTraversal.addLayoutNodeChildren(branches, start);
                } else {
                    branches.add(firstChild);
                }
                search:
                while (true) {
                    // Branches are taken from the end of the list, so the walk is last-in
                    // first-out, which makes it depth-first.
                    int size = branches.size;
                    if (size == 0) {
                        break;
                    }
                    size--;
                    ModifierNode branch = (ModifierNode) branches.removeAt(size);
                    // If no node below this branch has the 0x400 kind bit, its chain is skipped
                    // and its layout children are queued instead.
                    if ((branch.aggregateChildKindSet & 0x400) == 0) {
                        NodeTraversal.addLayoutNodeChildren(branches, branch);
                        continue;
                    }
                    // Walks down the child links to the first node carrying the bit; for this
                    // branch, only that node and what it leads to are tried.
                    for (; branch != null; branch = branch.child) {
                        if ((branch.kindSet & 0x400) != 0) {
                            ComposeList stack = null;
                            while (branch != null) {
                                if (branch instanceof FocusableNode) {
                                    // A true return marks success and leaves the search loop for
                                    // this holder.
                                    if (((FocusableNode) branch).requestFocus(7)) {
                                        success = true;
                                        break search;
                                    }
                                } else if ((branch.kindSet & 0x400) != 0 && branch instanceof BaseViewModel) {
                                    // Follow the delegates; extra matches are kept on a stack
                                    ModifierNode delegate = ((BaseViewModel) branch).delegate;
                                    int count = 0;
                                    for (; delegate != null; delegate = delegate.child) {
                                        if ((delegate.kindSet & 0x400) != 0) {
                                            // The first matching delegate replaces the branch;
                                            // once a second appears, the branch and every later
                                            // match are pushed instead.
                                            if (++count == 1) {
                                                branch = delegate;
                                            } else {
                                                if (stack == null) {
                                                    stack = new ComposeList(new ModifierNode[16]);
                                                }
                                                if (branch != null) {
                                                    stack.add(branch);
                                                    branch = null;
                                                }
                                                stack.add(delegate);
                                            }
                                        }
                                    }
                                    // With exactly one match, the walk goes on with that delegate.
                                    if (count == 1) {
                                        continue;
                                    }
                                }
                                // In every other case, including plain nodes, refused focusable
                                // nodes and zero or several delegate matches, the next candidate
                                // comes from NodeTraversal.pop on the stack of extra matches.
                                branch = NodeTraversal.pop(stack);
                            }
                            // Once the first matching node's candidates are used up, the chain
                            // walk stops and the next branch is taken.
                            break;
                        }
                    }
                }
            }

            return success;
        }
    }
}

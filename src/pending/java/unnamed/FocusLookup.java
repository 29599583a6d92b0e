/*
 * Function0 whose kind selects what it returns. Kind 0 returns the receiver's value. Any other
 * kind computes bounds for the receiver's node from its focus state, or returns null.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class FocusLookup implements Function0 {
   public final byte kind;
   public final FocusHost receiver;

   public FocusLookup(FocusHost host, byte kind) {
      this.kind = kind;
      this.receiver = host;
   }

   public final Object invoke() {
      switch (this.kind) {
         case 0:
            return this.receiver.value;
         default:
            FlagHolder node = this.receiver.node;
            Object result = null;
            // A node whose state is not enabled yields null without its focus state being read.
            boolean focused = ((BaseNode) node).state.enabled;

            if (focused) {
               FocusState state = ((FocusTarget) node).focusState();
               switch (state.ordinal()) {
                  case 0, 1, 2:
                     // For ordinals 0 to 2, an available state measures the node directly.
                     // Otherwise the bounds come from the owner's current focus target, relative
                     // to this node, or are null when there is no such target.
                     if (state.isAvailable()) {
                        result = ((FocusTarget) node).bounds(null);
                     } else {
                        OwnerView owner = (OwnerView) NodeTraversal.getOwner(node);
                        FocusTarget focusOwner = ((FocusTracker) owner.getFocusOwner()).current();
                        if (focusOwner != null) {
                           result = focusOwner.bounds(NodeTraversal.getNode(node));
                        }
                     }
                     break;
                  case 3:
                     break;
                  default:
                     NoOpConsumer.throwNoWhenBranch();
               }
            }
            return result;
      }
   }
}

/*
 * Forwards each received int to the owner's player as the third argument of sendEvent(1, 19,
 * index).
 */
package unnamed;

import java.util.function.IntConsumer;

public final class IntEventForwarder implements IntConsumer {
   public final PlayerHost owner;

   public IntEventForwarder(PlayerHost owner) {
      this.owner = owner;
   }

   public final void accept(int index) {
      this.owner.player.sendEvent(1, 19, index);
   }
}

/*
 * Adapts a stored block into a two-argument function that renders it with the given composer
 * through ControlStates.render.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeUpdateLambda implements Function2 {
   public final Function0 block;
   public final byte flags;

   public ComposeUpdateLambda(Function0 block, int flags) {
      this.block = block;
      // Only the low 8 bits of the flags are kept.
      this.flags = (byte) flags;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      Composer composer = (Composer) p1;
      // Sets the lowest flag bit before conversion.
      int changed = Composer.updateChangedFlags(this.flags | 1);
      ControlStates.render(this.block, composer, changed);
      return Unit.INSTANCE;
   }
}

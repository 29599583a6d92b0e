/*
 * Exposes a Lifecycle given at construction as a LifecycleOwner, so components can observe it.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public final class StartedOwner implements LifecycleOwner {
   public final Lifecycle lifecycle;

   public StartedOwner(Lifecycle lifecycle) {
      this.lifecycle = lifecycle;
   }

   @Override
   public final Lifecycle getLifecycle() {
      return this.lifecycle;
   }
}

package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

/** The scope a resume effect's block runs in: the owner of the lifecycle passed in. */
public final class ResumedOwner implements LifecycleOwner {
   public final Lifecycle lifecycle;

   public ResumedOwner(Lifecycle lifecycle) {
      this.lifecycle = lifecycle;
   }

   @Override
   public final Lifecycle getLifecycle() {
      return this.lifecycle;
   }
}

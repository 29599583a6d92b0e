package unnamed;

/**
 * Returns the lifecycle passed to the constructor, which never changes afterwards.
 */
public final class StartedOwner implements LifecycleHolder {
   public final ProgressHost lifecycle;

   public StartedOwner(ProgressHost lifecycle) {
      this.lifecycle = lifecycle;
   }

   @Override
   public final ProgressHost getLifecycle() {
      return this.lifecycle;
   }
}

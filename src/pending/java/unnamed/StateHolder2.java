package unnamed;

/**
 * Creates its own state with kind 3 for the given owner.
 */
public final class StateHolder2 {
   public final Controller owner;
   public final ColorMath state;

   public StateHolder2(Controller owner) {
      this.owner = owner;
      this.state = new ColorMath((byte) 3);
   }
}

/*
 * Pairs a Controller with a fresh OwnerState created with selector 3.
 */
package unnamed;

public final class StateHolder2 {
   public final Controller owner;
   public final OwnerState state;

   public StateHolder2(Controller owner) {
      this.owner = owner;
      this.state = new OwnerState((byte) 3);
   }
}

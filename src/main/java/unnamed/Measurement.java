package unnamed;

/** A layout node's coordinator: a coordinate space chained to the coordinator wrapping it. */
public abstract class Measurement implements CoordinateSpace {
   /** The layout node this coordinator measures and places; null when made without one. */
   public final Object layoutNode;

   protected Measurement() {
      this(null);
   }

   protected Measurement(Object layoutNode) {
      this.layoutNode = layoutNode;
   }

   /** The coordinator wrapping this one, or null at the outermost. */
   @Override
   public abstract Measurement getParent();

   /** The last modifier node of this coordinator's chain. */
   public abstract ModifierNode tailNode();
}

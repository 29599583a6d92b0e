package unnamed;

/** Marker of the parts a modifier node delegates to (Compose's DelegatableNode). */
public interface BaseInterface {
}

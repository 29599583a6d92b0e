package unnamed;

/** Common parent of the element builders and ZeroSource. */
public interface ComponentOwner {
}

package unnamed;

/** The key of a semantics property. */
public interface PropertyKey {
}

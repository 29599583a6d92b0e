package unnamed;

/** A state that can be read. */
public interface ReadableState2 {
}

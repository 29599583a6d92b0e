package unnamed;

/** The source an index range was taken from. */
public interface IndexSource {
}

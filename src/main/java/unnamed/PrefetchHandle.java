package unnamed;

/** A handle on a prefetch request. */
public interface PrefetchHandle {
}

package unnamed;

/** A task that can report whether it was cancelled. */
public interface Cancelable {
    boolean isCancelled();
}

package unnamed;

/** Starts work that ends by completing the given completer; returns a tag naming the work. */
public interface Task {
    Object execute(Completer completer);
}

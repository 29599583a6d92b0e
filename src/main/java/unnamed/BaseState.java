package unnamed;

/** Parent of the reader states; EmptyState is the one with nothing in it. */
public abstract class BaseState {
}

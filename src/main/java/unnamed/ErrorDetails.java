package unnamed;

/** What is known about a failure besides its cause. */
public interface ErrorDetails {
}

package unnamed;

/**
 * A finished image request, handed to a transition.
 */
public interface SourceRequest {
}

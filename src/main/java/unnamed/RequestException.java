package unnamed;

/**
 * An error of an HTTP request.
 */
public abstract class RequestException extends NamedNode {
    public RequestException(String message, TreeNode cause) {
        super(message, cause);
    }
}

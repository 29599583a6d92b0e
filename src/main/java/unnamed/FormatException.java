package unnamed;

/**
 * An asset that can't be opened for its format.
 */
public abstract class FormatException extends NamedNode {
    public FormatException(String message, TreeNode cause) {
        super(message, cause);
    }
}

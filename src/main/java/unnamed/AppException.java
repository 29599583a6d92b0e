package unnamed;

/**
 * A file system error; kind tells the family apart (0 on opening, 1 on reading).
 */
public abstract class AppException extends NamedNode {
    public final byte kind;

    public AppException(String message, TreeNode cause, byte kind) {
        super(message, cause);
        this.kind = kind;
    }
}

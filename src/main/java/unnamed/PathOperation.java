package unnamed;

/** One command of a vector path; the argument tells which kind of curve it closes. */
public abstract class PathOperation {
    public final int kind;

    protected PathOperation(int kind) {
        this.kind = kind;
    }
}

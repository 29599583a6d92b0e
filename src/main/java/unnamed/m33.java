package unnamed;

/** The base of ItemDecorationAdapter: keeps the delegate it is built around. */
public abstract class m33 {
    public final jx delegate;

    public m33(jx delegate) {
        this.delegate = delegate;
    }
}

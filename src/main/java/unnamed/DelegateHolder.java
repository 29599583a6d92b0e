package unnamed;

/** The base of ItemDecorationAdapter: keeps the delegate it is built around. */
public abstract class DelegateHolder {
    public final jx delegate;

    public DelegateHolder(jx delegate) {
        this.delegate = delegate;
    }
}

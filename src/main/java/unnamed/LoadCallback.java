package unnamed;

/** The object a callback was made for, with the kind of callback. */
public final class LoadCallback {
    public final Object target;
    public final Object receiver;
    public final byte kind;

    public LoadCallback(Object target, byte kind) {
        this.target = target;
        this.receiver = target;
        this.kind = kind;
    }
}

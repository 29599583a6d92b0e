package unnamed;

/** Holds the object that events are forwarded to, and the state collected for it. */
public final class DragEventWrapper {
    public Object target;
    public Object state;

    public DragEventWrapper(Object target) {
        this.target = target;
    }
}

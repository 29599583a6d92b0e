package unnamed;

/** Watches the window's fold; listener is told of each change. */
public final class FoldObserver {
    public ReferencePropertyValueSource listener;
}

/** A fold listener and the layout it belongs to. */
final class ReferencePropertyValueSource {
    public final Object owner;

    ReferencePropertyValueSource(Object owner) {
        this.owner = owner;
    }
}

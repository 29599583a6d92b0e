package unnamed;

import java.lang.ref.WeakReference;

/** A source together with a weak reference to its owner, so the owner can be collected. */
public final class SourceHolder {
    public final Releasable source;
    public final WeakReference ownerRef;

    public SourceHolder(Releasable source, SourceOwner owner) {
        this.source = source;
        this.ownerRef = new WeakReference<>(owner);
    }
}

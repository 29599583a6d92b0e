/*
 * Wraps one kotlinx Deferred, fixed at construction, and hands back that same reference through
 * DeferredProvider.
 */
package unnamed;

import kotlinx.coroutines.Deferred;

public final class DeferredHolder implements DeferredProvider {
    public final Deferred deferred;

    public DeferredHolder(Deferred deferred) {
        this.deferred = deferred;
    }

    @Override
    public final Deferred getDeferred() {
        return this.deferred;
    }
}

package unnamed;

import kotlinx.coroutines.Deferred;

/** Something that holds a pending result. */
public interface DeferredProvider {
    Deferred getDeferred();
}

/*
 * Concrete ScopeBase that forwards its coroutine context to the superclass constructor.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class ScopeContext extends ScopeBase {
    public ScopeContext(CoroutineContext coroutineContext) {
        super(coroutineContext);
    }
}

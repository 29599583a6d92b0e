package unnamed;

import androidx.compose.runtime.MutableState;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineScope;

/**
 * Exposes a MutableState together with a coroutine context; reads and writes go straight to the
 * delegate.
 */
public final class ScopedStateHolder implements MutableState, CoroutineScope {
    public final CoroutineContext coroutineContext;

    public final MutableState delegate;
    @Override
    public final CoroutineContext getCoroutineContext() {
        return this.coroutineContext;
    }

    @Override
    public final Object getValue() {
        return this.delegate.getValue();
    }

    @Override
    public final void setValue(Object obj) {
        this.delegate.setValue(obj);
    }

    public ScopedStateHolder(MutableState mutableState, CoroutineContext coroutineContext) {
        this.delegate = mutableState;
        this.coroutineContext = coroutineContext;
    }

}

/*
 * Wraps a MutableState so it can also serve as a CoroutineScope. Every state read, write and
 * destructuring call goes to the wrapped state, and the coroutine context given at construction is
 * returned unchanged.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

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

    @Override
    public final Object component1() {
        return this.delegate.component1();
    }

    /**
     * The second component is the delegate's setter function, so writing through it updates the
     * same state.
     */
    @Override
    public final Function1 component2() {
        return this.delegate.component2();
    }

    public ScopedStateHolder(MutableState mutableState, CoroutineContext coroutineContext) {
        this.delegate = mutableState;
        this.coroutineContext = coroutineContext;
    }

}

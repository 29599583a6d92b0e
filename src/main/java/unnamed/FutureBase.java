package unnamed;

import androidx.concurrent.futures.AbstractResolvableFuture;

/** A resolvable future whose result is set from outside. */
public abstract class FutureBase extends AbstractResolvableFuture<Object> {
    public final boolean complete(Object value) {
        return set(value);
    }

    public final boolean failWith(Throwable error) {
        return setException(error);
    }
}

/*
 * A ListenableFuture that keeps no state of its own. Cancellation, the done and cancelled queries,
 * both get calls, listeners and toString all forward to one CompleterToStringHelper built with
 * this task. The completer is held only through a weak reference, so this task does not keep the
 * completer alive.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/** A future completed through a weakly held completer; its state lives in the delegate. */
public final class ScheduledTask implements ListenableFuture<Object> {
    /**
     * May read null once the completer has been collected, so callers must check what get()
     * returns.
     */
    public final WeakReference<FutureCompleter> completerRef;
    /**
     * Initialised before the constructor body runs, with this partly built task as its owner.
     */
    public final CompleterToStringHelper delegate = new CompleterToStringHelper(this);

    public ScheduledTask(FutureCompleter completer) {
        this.completerRef = new WeakReference<>(completer);
    }

    /**
     * The delegate decides the result; the completer is not consulted here.
     */
    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return delegate.cancel(mayInterruptIfRunning);
    }

    @Override
    public boolean isCancelled() {
        return delegate.isCancelled();
    }

    @Override
    public boolean isDone() {
        return delegate.isDone();
    }

    @Override
    public Object get() throws InterruptedException, ExecutionException {
        return delegate.get();
    }

    @Override
    public Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return delegate.get(timeout, unit);
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        delegate.addListener(listener, executor);
    }

    @Override
    public String toString() {
        return delegate.toString();
    }
}

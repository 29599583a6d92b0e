/*
 * A ListenableFuture that is already complete when built and holds the value passed to its
 * constructor. Both get methods return that value at once, cancel always refuses, and addListener
 * hands the listener straight to the given executor. NULL_FUTURE is a shared instance whose value
 * is null.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import com.google.common.util.concurrent.ListenableFuture;

public final class ImmediateFuture implements ListenableFuture {
    public static final ImmediateFuture NULL_FUTURE;
    public static final LoggerFactory LOGGER;
    public final Object value;

    public ImmediateFuture(Object obj) {
        this.value = obj;
    }

    @Override
    public final void addListener(Runnable runnable, Executor executor) {
        // Exceptions thrown by execute are logged at SEVERE and not propagated to the caller.
        try {
            executor.execute(runnable);
        } catch (Exception e) {
            LOGGER.getLogger().log(Level.SEVERE, "RuntimeException while executing runnable " + runnable + " with executor " + executor, e);
        }
    }

    @Override
    public final boolean cancel(boolean mayInterrupt) {
        return false;
    }

    @Override
    public final Object get(long timeout, TimeUnit unit) {
        // Forces a null check on unit; the timeout is ignored because the value is already
        // present.
        unit.getClass();
        return value;
    }

    @Override
    public final boolean isCancelled() {
        return false;
    }

    @Override
    public final boolean isDone() {
        return true;
    }

    @Override
    public final String toString() {
        return super.toString() + "[status=SUCCESS, result=[" + value + "]]";
    }

    @Override
    public final Object get() {
        return value;
    }

    static {
        ImmediateFuture immediateFuture = new ImmediateFuture(null);
        NULL_FUTURE = immediateFuture;
        LOGGER = new LoggerFactory(ImmediateFuture.class);
    }
}

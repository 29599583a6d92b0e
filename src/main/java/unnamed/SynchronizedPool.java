package unnamed;

/**
 * Thread-safe pool implementation that wraps {@link BasePool} with
 * synchronization.
 *
 * <p>
 * This pool can be safely accessed from multiple threads concurrently. All
 * operations are synchronized using an internal lock object.
 */
public final class SynchronizedPool extends androidx.core.util.Pools.SimplePool {
    /**
     * One lock guards both acquire and release, so the base pool's state is never touched by two
     * threads at once.
     */
    public final Object lock = new Object();

    /**
     * Creates a SynchronizedPool with a size of 12.
     */
    public SynchronizedPool() {
        super(12);
    }

    @Override
    public Object acquire() {
        synchronized (lock) {

            return super.acquire();
        }
    }

    @Override
    public boolean release(Object instance) {
        synchronized (lock) {
            return super.release(instance);
        }
    }

}

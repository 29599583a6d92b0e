/*
 * Computes the delegate's value on the first get() and returns the stored value after that, using
 * double-checked locking on a private lock.
 */
package unnamed;

import com.google.common.base.Supplier;

import java.io.Serializable;

public final class MemoizingSupplier implements Supplier, Serializable {
    public final Supplier delegate;
    public final transient Object lock;
    /**
     * initialized is volatile and written after value, so a thread that reads true also sees the
     * stored value.
     */
    public transient volatile boolean initialized;
    public transient Object value;

    public MemoizingSupplier(Supplier delegate) {
        super();
        this.lock = new Object();
        this.delegate = delegate;
    }

    @Override
    public Object get() {
        // Once initialized, this check skips the lock entirely.
        if(!this.initialized) {
            synchronized(this.lock) {
                if(!this.initialized) {
                    // If the delegate throws, initialized stays false and the next get() calls it
                    // again.
                    this.value = this.delegate.get();
                    this.initialized = true;
                }
            }
        }

        return this.value;
    }

    @Override
    public String toString() {
        Object shown;
        StringBuilder builder = new StringBuilder("Suppliers.memoize(");
        // Shows the computed value once there is one, otherwise the delegate.
        if(this.initialized) {
            shown = "<supplier that returned " + this.value + ">";
        }
        else {
            shown = this.delegate;
        }

        builder.append(shown);
        builder.append(")");
        return builder.toString();
    }

    /**
     * lock, initialized and value are transient, so deserialization makes a fresh instance with a
     * new lock, and the value is computed again.
     */
    private Object readResolve() {
        return new MemoizingSupplier(this.delegate);
    }
}

/*
 * Throwable that carries a message and a type byte, and whose fillInStackTrace records no stack,
 * which makes it cheaper to construct.
 */
package unnamed;

public final class LightweightThrowable extends Throwable {
    public final byte type;

    // Skips capturing a stack trace.
    @Override
    public final Throwable fillInStackTrace() {
        // Both switch branches return this, so type has no effect on the result.
        synchronized (this) {
            switch (type) {
                case 1:
                    return this;
                default:
                    return this;
            }
        }
    }

    public LightweightThrowable(String msg, byte type) {
        super(msg);
        this.type = type;
    }
}

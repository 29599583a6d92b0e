/*
 * Holds the Throwable a future failed with; FAILURE is a shared instance built with a fixed
 * message.
 */
package unnamed;

public final class FailedFuture {
    public static final FailedFuture FAILURE;
    public final Throwable cause;

    static {
        FAILURE = new FailedFuture(new StacklessThrowable("Failure occurred while trying to finish a future.", (byte) 1));
    }

    public FailedFuture(Throwable cause) {
        super();
        boolean ignored = FutureSettings.e;
        // getClass() throws NullPointerException on a null cause, so cause is never null.
        cause.getClass();
        this.cause = cause;
    }
}

package unnamed;

/**
 * A throwable without a stack trace: FailedFuture.FAILURE's shared cause, made once, whose trace
 * would only point at class initialisation.
 */
public final class StacklessThrowable extends Throwable {
    public final byte kind;

    public StacklessThrowable(String message, byte kind) {
        super(message);
        this.kind = kind;
    }

    @Override
    public synchronized Throwable fillInStackTrace() {
        return this;
    }
}

package unnamed;

/**
 * A throwable without a stack trace: FailedFuture.FAILURE's shared cause, made once, whose trace
 * would only point at class initialisation.
 */
public final class e0 extends Throwable {
    public final byte kind;

    public e0(String message, byte kind) {
        super(message);
        this.kind = kind;
    }

    @Override
    public synchronized Throwable fillInStackTrace() {
        return this;
    }
}

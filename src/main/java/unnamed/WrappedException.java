/*
 * RuntimeException that carries ErrorDetails along with the failure it wraps. The cause is handed
 * to super and also kept in a field, which getCause returns directly.
 */
package unnamed;

public final class WrappedException extends RuntimeException {
    public final ErrorDetails details;
    public final Throwable cause;

    public WrappedException(ErrorDetails errorDetails, Throwable throwable) {
        super(throwable);
        this.details = errorDetails;
        this.cause = throwable;
    }

    @Override
    public final Throwable getCause() {
        return this.cause;
    }
}

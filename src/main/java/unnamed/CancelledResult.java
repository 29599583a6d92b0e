package unnamed;

/** The outcome stored by a cancelled future: whether it was interrupted, and why. */
public final class CancelledResult {
    public final boolean wasInterrupted;
    public final Throwable cause;

    public CancelledResult(boolean wasInterrupted, Throwable cause) {
        this.wasInterrupted = wasInterrupted;
        this.cause = cause;
    }
}

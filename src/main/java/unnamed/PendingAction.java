package unnamed;

/** An action queued for the looper thread, with the callback it runs. */
public final class PendingAction {
    public final DispatchCallback callback;

    public PendingAction(DispatchCallback callback) {
        this.callback = callback;
    }
}

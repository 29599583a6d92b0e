package unnamed;

/**
 * Pairs a pending media controller future with two flags that callers set directly.
 */
public final class StateHolder3 {
    public final com.google.common.util.concurrent.ListenableFuture<androidx.media3.session.MediaController> controller;
    public boolean isDirty;
    public boolean isLoading;

    public StateHolder3(com.google.common.util.concurrent.ListenableFuture<androidx.media3.session.MediaController> controller) {
        this.controller = controller;
    }
}

package unnamed;

/** The camera's state as an input context last received it (DispatchRunnable kind 11 posts it). */
public final class CameraState {
}

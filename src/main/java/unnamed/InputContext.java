package unnamed;

/** Holds the latest camera state posted to its thread. */
public final class InputContext {
    public volatile CameraState cameraState;

    public void update(CameraState state) {
        this.cameraState = state;
    }
}

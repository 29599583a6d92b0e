package unnamed;

/**
 * The flags are plain mutable fields with no synchronization. Only the controller is fixed at
 * construction.
 */
public final class StateHolder3 {
    public final ControllerHolder controller;
    public boolean isDirty;
    public boolean isLoading;

    public StateHolder3(ControllerHolder controller) {
        this.controller = controller;
    }
}

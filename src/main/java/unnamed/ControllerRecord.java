package unnamed;

/** A controller as the session records it. */
public final class ControllerRecord {
    public final ControllerInfo info;

    public ControllerRecord(ControllerInfo info) {
        this.info = info;
    }
}

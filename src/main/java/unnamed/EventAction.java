package unnamed;

/** What an analytics event tells its listeners; kind selects the event. */
public final class EventAction {
    public final byte kind;

    public EventAction(byte kind) {
        this.kind = kind;
    }
}

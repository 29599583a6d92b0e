package unnamed;

/** Stores a new value in one thread's copy: kind 0 the playback copy of a SessionIdState, else the posted copy of a SessionIdHolder. */
public final class SessionUpdate implements Runnable {
    public final Object target;
    public final Object value;
    public final byte kind;

    public SessionUpdate(Object target, Object value, byte kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            ((SessionIdState) target).playbackValue = value;
        } else {
            ((SessionIdHolder) target).postedState = value;
        }
    }
}

package unnamed;

/** Counters a renderer updates under its own lock; a reader takes the lock once to see them whole. */
public final class PendingCall {
    public int renderedFrames;
    public int droppedFrames;
}

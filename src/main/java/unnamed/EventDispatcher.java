package unnamed;

/** Hands the state mask of the current interactions (1 focused, 2 hovered, 4 pressed) to its target. */
public final class EventDispatcher {
    public interface Target {
        void dispatch(int mask);
    }

    public final Target target;

    public EventDispatcher(Target target) {
        this.target = target;
    }
}

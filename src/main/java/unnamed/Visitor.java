package unnamed;

/** A running transition that listeners are added to and removed from. */
public interface Visitor {
    void addListener(TransitionCallback listener);

    void removeListener(TransitionCallback listener);
}

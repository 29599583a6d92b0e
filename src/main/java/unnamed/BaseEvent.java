package unnamed;

/** An event in a recorded timeline. */
public abstract class BaseEvent {
}

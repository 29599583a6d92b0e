package unnamed;

/** An event posted on the app's event bus. */
public interface AppEvent {
}

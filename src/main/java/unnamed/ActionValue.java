package unnamed;

/** A value handed to an ActionReceiver. */
public interface ActionValue {
}

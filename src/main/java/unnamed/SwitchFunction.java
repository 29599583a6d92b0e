package unnamed;

/** The process-scoped holder's configuration; its holders only keep and register it. */
public interface SwitchFunction {
}

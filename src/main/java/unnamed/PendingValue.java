package unnamed;

/** A value held until asked for; DispatchFunction kinds 20 and 23 hand it out. */
public interface PendingValue {
    Object unwrap();
}

package unnamed;

/** The static side of LocalTime2. */
public final class LocalTime2Companion {
}

package unnamed;

/** Settings of the future implementation, read once from system properties. */
public final class FutureSettings {
    /** Whether a cancelled future records where it was cancelled (as Guava's AbstractFuture does). */
    public static final boolean e = Boolean.parseBoolean(System.getProperty("guava.concurrent.generate_cancellation_cause", "false"));

    private FutureSettings() {
    }
}

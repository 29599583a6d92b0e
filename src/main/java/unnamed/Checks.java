/*
 * Static precondition helpers: each throws when its boolean is false and does nothing otherwise.
 * Argument checks throw IllegalArgumentException, state checks IllegalStateException with or
 * without a message, and container checks a ContainerParseException, so a failed check reads as
 * malformed input.
 */
package unnamed;

/** Precondition checks (media3 Assertions and Kotlin's check/require). */
public final class Checks {
    private Checks() {}

    public static void checkArgument(boolean expression) {
        if (!expression) throw new IllegalArgumentException();
    }

    public static void checkState(boolean expression) {
        if (!expression) throw new IllegalStateException();
    }

    public static void checkState(String message, boolean expression) {
        if (!expression) throw new IllegalStateException(message);
    }

    public static void check(String message, boolean expression) {
        if (!expression) throw new IllegalStateException(message);
    }

    /** A container check: a failure is malformed media (media3's ExtractorUtil.checkContainerInput). */
    public static void checkContainerInput(String message, boolean expression) throws ContainerParseException {
        if (!expression) throw new ContainerParseException(message, null, true, 1);
    }

    /**
     * Always throws, so it never returns a value.
     */
    public static Void fail(String message) {
        throw new IllegalStateException(message);
    }
}

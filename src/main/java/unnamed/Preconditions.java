/*
 * Static helpers that only throw: one throws an IndexOutOfBoundsException, and two throw an
 * IllegalArgumentException, each with the caller's message.
 */
package unnamed;

/** Argument and index checks of the collection classes. */
public final class Preconditions {
    /**
     * Private constructor, so no instances are made.
     */
    private Preconditions() {
    }

    public static void fail(String message) {
        throw new IndexOutOfBoundsException(message);
    }

    public static void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }
}

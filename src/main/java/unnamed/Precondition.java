package unnamed;

/** A state the caller rules out was reached. */
public final class Precondition {
    private Precondition() {
    }

    public static void fail() {
        throw new IllegalStateException("Check failed.");
    }

    public static void fail(Object value, String message) {
        throw new IllegalStateException(message + value);
    }
}

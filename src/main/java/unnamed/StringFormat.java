package unnamed;

/** String and error helpers the shrunk build kept out of line. */
public final class StringFormat {
    private StringFormat() {}

    public static IllegalStateException illegalState(String message) {
        return new IllegalStateException(message);
    }

    /** A count and its label, e.g. "3 matched". */
    public static String countWith(int count, String label) {
        return count + label;
    }
}

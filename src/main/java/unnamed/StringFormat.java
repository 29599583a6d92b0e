package unnamed;

/** String and error helpers the shrunk build kept out of line. */
public final class StringFormat {
    private StringFormat() {}

    public static IllegalStateException illegalState(String message) {
        return new IllegalStateException(message);
    }
}

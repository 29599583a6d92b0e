package unnamed;

/** A date-time text that does not match its format. */
public final class ParseException extends IllegalArgumentException {
    public ParseException(Throwable cause) {
        super(cause);
    }
}

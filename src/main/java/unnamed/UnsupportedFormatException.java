/*
 * A FormatException with a fixed not-supported message and a null second argument.
 */
package unnamed;

public final class UnsupportedFormatException extends FormatException {
    public UnsupportedFormatException() {
        super("Asset format not supported.", null);
    }
}

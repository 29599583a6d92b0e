/*
 * Unchecked exception carrying only a message, so it can be thrown without a throws clause.
 */
package unnamed;

public final class ValidationException extends RuntimeException {
    public ValidationException(String message) {
        super(message);
    }
}

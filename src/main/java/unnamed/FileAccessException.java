/*
 * Turns file-open failures into an AppException with a user-facing message. Not-found and
 * permission errors each wrap the original exception in a ThrowableWrapper and pass kind 0; the
 * third constructor passes every value through unchanged.
 */
package unnamed;

import java.io.FileNotFoundException;

public final class FileAccessException extends AppException {

    public FileAccessException(FileNotFoundException e) {
        super("File not found.", new ThrowableWrapper(e), (byte) 0);
    }

    public FileAccessException(SecurityException e) {
        super("You are not allowed to access this file.", new ThrowableWrapper(e), (byte) 0);
    }

    public FileAccessException(String message, ThrowableWrapper cause, byte kind) {
        super(message, cause, kind);
    }
}

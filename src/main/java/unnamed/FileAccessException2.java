/*
 * Turns filesystem failures into an AppException, choosing a fixed message by overload and
 * wrapping the cause in a ThrowableWrapper with byte flag 1.
 */
package unnamed;

import java.io.FileNotFoundException;

public final class FileAccessException2 extends AppException {

    public FileAccessException2(FileNotFoundException fileNotFoundException) {
        super("File not found.", new ThrowableWrapper(fileNotFoundException), (byte) 1);
    }

    public FileAccessException2(SecurityException securityException) {
        super("You are not allowed to access this file.", new ThrowableWrapper(securityException), (byte) 1);
    }

    /**
     * Fallback for other exceptions; Java picks the narrower overloads when the static type
     * matches.
     */
    public FileAccessException2(Exception exc) {
        super("An unexpected IO error occurred on the filesystem.", new ThrowableWrapper(exc), (byte) 1);
    }
}

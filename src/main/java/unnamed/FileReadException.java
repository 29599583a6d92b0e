package unnamed;

import java.io.IOException;

/** Reading a local file failed. */
public class FileReadException extends IOException {
    public FileReadException(Throwable cause) {
        super(cause);
    }
}

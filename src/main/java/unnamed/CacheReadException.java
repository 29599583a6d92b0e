package unnamed;

import java.io.IOException;

/** Reading from the media cache failed. */
public class CacheReadException extends IOException {
    public CacheReadException(Throwable cause) {
        super(cause);
    }
}

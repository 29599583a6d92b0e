package unnamed;

import java.io.IOException;

/** Opening a data source failed. */
public class SourceOpenException extends IOException {
    public SourceOpenException(Throwable cause) {
        super(cause);
    }
}

package unnamed;

import java.io.IOException;

/** An HTTP response carried an unexpected status code. */
public class ResponseCodeException extends IOException {
    public ResponseCodeException(Throwable cause) {
        super(cause);
    }
}

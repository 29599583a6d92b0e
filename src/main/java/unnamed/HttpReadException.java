package unnamed;

import java.io.IOException;

/** Reading an HTTP stream failed. */
public class HttpReadException extends IOException {
    public HttpReadException(Throwable cause) {
        super(cause);
    }
}

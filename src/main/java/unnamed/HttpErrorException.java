/*
 * An exception carrying an HTTP status code, a response media type value and the raw error body,
 * with a base message built from the code and the text "HTTP Error ".
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class HttpErrorException extends RequestException {
    public final int code;
    public final MediaType2 response;
    public final byte[] errorBody;
    /**
     * Built on first access through the lazy delegate, not when the exception is constructed.
     */
    public final Lazy message = LazyKt.lazy(new TaskDispatcher(this, (byte)28));

    public HttpErrorException(int code, MediaType2 response, byte[] errorBody) {
        super(StringConcat.concatStringInt(code, "HTTP Error "), null);
        this.code = code;
        this.response = response;
        this.errorBody = errorBody;
    }
}

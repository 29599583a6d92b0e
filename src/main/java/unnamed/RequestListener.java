/*
 * Receives lifecycle callbacks for a request, keyed by requestId: start with a priority,
 * cancellation, retry, success, and failure with its IOException and a recycled flag. Every call
 * also gets the reader state and request details.
 */
package unnamed;

import java.io.IOException;

public interface RequestListener {
    void onRequestStarted(final int requestId, ReaderState reader, RequestContext request, RequestDetails details,
                          final int priority);
    void onRequestCancelled(final int requestId, ReaderState reader, RequestDetails details);
    void onRequestRetry(final int requestId, ReaderState reader, RequestContext request, RequestDetails details);
    void onRequestSucceeded(final int requestId, ReaderState reader, RequestContext request, RequestDetails details);
    void onRequestFailed(final int requestId, ReaderState reader, RequestContext request, RequestDetails details,
                         final IOException e, final boolean recycled);
}

/*
 * Async function that turns a List into an already completed future of
 * MediaSession.MediaItemsWithStartPosition. It passes limit as the start index and timeoutMillis
 * as the start position in milliseconds. The input must be a List, or the cast throws
 * ClassCastException.
 */
package unnamed;

import androidx.media3.session.MediaSession;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.List;

public final class ListMapper implements AsyncFunction {
    public final int limit;
    public final long timeoutMillis;

    public ListMapper(int limit, long timeoutMillis) {
        this.limit = limit;
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public final ListenableFuture apply(Object obj) {
        List list = (List) obj;
        return Futures.immediateFuture(new MediaSession.MediaItemsWithStartPosition(list, this.limit, this.timeoutMillis));
    }
}

package unnamed;

import android.media.MediaCodec;
import android.os.ConditionVariable;
import java.util.ArrayDeque;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A codec whose input buffers are queued on a handler thread. The first queueing error is kept
 * for the caller to rethrow; queue items are pooled and shared by every wrapper.
 */
public final class CodecWrapper {
    public static final Object CRYPTO_LOCK = new Object();
    public static final ArrayDeque<HistoryItem> POOL = new ArrayDeque<>();
    public final MediaCodec codec;
    public final AtomicReference<RuntimeException> error = new AtomicReference<>();
    public final FlushSignal flushCallback = new FlushSignal();

    public CodecWrapper(MediaCodec codec) {
        this.codec = codec;
    }

    /** Rethrows the first error a queueing call recorded, once. */
    public void maybeThrowError() {
        RuntimeException e = error.getAndSet(null);
        if (e != null) {
            throw e;
        }
    }

    /** Opened by the handler thread once every message queued before the flush has run. */
    public static final class FlushSignal {
        public final ConditionVariable condition = new ConditionVariable();

        public void flush() {
            condition.open();
        }

        public void await() {
            condition.block();
            condition.close();
        }
    }
}

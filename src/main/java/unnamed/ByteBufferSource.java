/*
 * Exposes a ByteBuffer as an okio Source that copies from the buffer's position up to its capacity
 * into a sink. The constructor slices the buffer, which shares the content but gives this source
 * its own position and limit.
 */
package unnamed;

import java.nio.ByteBuffer;

import kotlin.ranges.RangesKt;

import okio.Buffer;
import okio.Source;
import okio.Timeout;

public final class ByteBufferSource implements Source {
    public final ByteBuffer buffer;
    public final int limit;

    public ByteBufferSource(ByteBuffer buffer) {
        this.buffer = buffer.slice();
        this.limit = this.buffer.capacity();
    }

    @Override
    public final void close() {
    }

    @Override
    public final Timeout timeout() {
        return Timeout.NONE;
    }

    @Override
    public final long read(Buffer sink, long byteCount) throws java.io.IOException {
        if (this.buffer.position() == this.limit) {
            return -1;
        }
        // Caps the limit at position plus byteCount so at most byteCount bytes move. For example,
        // position 10, byteCount 4 and capacity 12 give limit 12, so 2 bytes are written.
        this.buffer.limit(RangesKt.coerceAtMost((int) (this.buffer.position() + byteCount), this.limit));
        return sink.write(this.buffer);
    }
}

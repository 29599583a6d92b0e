/*
 * Holds a ByteBuffer together with an int position, both fixed at construction.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class BufferSlice {

    public final int position;
    public final ByteBuffer buffer;

    public BufferSlice(ByteBuffer buffer, int position) {
        this.position = position;
        this.buffer = buffer;
    }

}

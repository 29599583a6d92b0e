/*
 * Collects bytes into a growable buffer, but only while capturing is set; length counts the bytes
 * held.
 */
package unnamed;

import java.util.Arrays;

public final class NalUnitBuffer {
    public static final byte[] START_CODE = {0, 0, 1};
    public boolean capturing;
    public int count;
    public int length;
    public byte[] buffer;

    public final void append(byte[] bytes, int startOffset, int endOffset) {
        if (!this.capturing) {
            return;
        }
        int appendLength = endOffset - startOffset;
        byte[] buffer = this.buffer;
        int requiredLength = this.length + appendLength;
        if (buffer.length < requiredLength) {
            // The buffer grows to twice the needed size. For example, 10 bytes held plus 6
            // appended need 16, so the new array holds 32, which spares most later appends a copy.
            buffer = Arrays.copyOf(buffer, requiredLength * 2);
            this.buffer = buffer;
        }
        System.arraycopy(bytes, startOffset, buffer, this.length, appendLength);
        this.length += appendLength;
    }
}

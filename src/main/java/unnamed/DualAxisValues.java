/*
 * Keeps a start and end pair plus the last requested pending pair. updateRange records each
 * request and copies it into start and end, swapping the two when reversed is set.
 */
package unnamed;

public final class DualAxisValues {
    public boolean hasPending;
    public int start;
    public int end;
    public int lastStart;
    public int lastEnd;
    public int pendingStart;
    public int pendingEnd;
    public boolean reversed;

    public final void updateRange(int start, int end) {
        this.pendingStart = start;
        this.pendingEnd = end;
        this.hasPending = true;
        if (this.reversed) {
            // Integer.MIN_VALUE means the side is left unchanged. For example, reversed with (5,
            // MIN_VALUE) leaves start as it was and sets end to 5.
            if (end != Integer.MIN_VALUE) {
                this.start = end;
            }
            if (start != Integer.MIN_VALUE) {
                this.end = start;
                return;
            }
            return;
        }
        if (start != Integer.MIN_VALUE) {
            this.start = start;
        }
        if (end != Integer.MIN_VALUE) {
            this.end = end;
        }
    }
}

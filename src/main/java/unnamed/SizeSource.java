/*
 * Holds a single length, fixed when the instance is constructed.
 */
package unnamed;

public final class SizeSource {
    public final long length;

    public SizeSource(long length) {
        this.length = length;
    }
}

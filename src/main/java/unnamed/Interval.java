/*
 * Immutable holder of a start, an end and an integer scale. UNSET is one shared preset instance.
 */
package unnamed;

public final class Interval {
    public static final Interval UNSET = new Interval(-9223372036854775807L, -3, -1L);
    public final int scale;
    public final long start;
    public final long end;

    public Interval(long start, int scale, long end) {
        this.scale = scale;
        this.start = start;
        this.end = end;
    }
}

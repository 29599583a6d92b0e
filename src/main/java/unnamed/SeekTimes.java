package unnamed;

public final class SeekTimes {
    public long total=0;
    public long duration=0;
    public long elapsed=0;
    public long position=0;
    public int count=0;

    // Weighted average: a quarter of the current value plus three quarters of the new one.
    // A new value of zero leaves the current value unchanged.
    public static long smooth(long current, long latest) {
        if (latest == 0L) {
            return current;
        } else {
            long thirdQuarters = latest / 4 * 3;
            return current / 4 + thirdQuarters;
        }
    }
}

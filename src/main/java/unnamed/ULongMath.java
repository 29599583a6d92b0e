package unnamed;

/** Unsigned long arithmetic on plain longs. */
public final class ULongMath {
    private ULongMath() {
    }

    /** The unsigned product: two's complement multiplication gives the same bits. */
    public static long times(long a, long b) {
        return a * b;
    }
}

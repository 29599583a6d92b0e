/*
 * Wraps a long that packs two 32-bit floats. The static helpers read the halves straight from a
 * raw long without creating a wrapper. A single packed value counts as unspecified, and
 * isEmptyOrUnspecified and toStringImpl check for it before reading the floats.
 */
package unnamed;

public final class SizeUtils {
    public final long packedValue;

    public SizeUtils(long j) {
        this.packedValue = j;
    }

    /**
     * Compares raw bits, so 0.0 and -0.0, or NaNs with different bit patterns, are not equal.
     */
    public static final boolean equalsImpl(long packedValue1, long j) {
        return packedValue1 == j;
    }

    public static final float getWidth(long j) {
        // The low 32 bits (the 4294967295L mask) hold the width float.
        return Float.intBitsToFloat((int) (j & 4294967295L));
    }

    public static final float getMinDimension(long j) {
        // The 2147483647L mask clears each half's sign bit, so this is the smaller of the two
        // absolute values. For example, halves -3 and 2 give 2.
        return Math.min(Float.intBitsToFloat((int) ((j >> 32) & 2147483647L)), Float.intBitsToFloat((int) (2147483647L & j)));
    }

    public static final float getHeight(long j) {
        // The arithmetic shift brings the high half down, and the int cast drops the sign-extended
        // upper bits.
        return Float.intBitsToFloat((int) (j >> 32));
    }

    public static final boolean isEmptyOrUnspecified(long j) {
        // Either half at or below zero counts as empty. A NaN half compares false, so NaN alone
        // does not make the size empty.
        return (j == 9205357640488583168L) | (Float.intBitsToFloat((int) (j >> 32)) <= 0.0f) | (Float.intBitsToFloat((int) (j & 4294967295L)) <= 0.0f);
    }

    public static String toStringImpl(long j) {
        if (j == 9205357640488583168L) {
            return "Size.Unspecified";
        }

        StringBuilder sb = new StringBuilder("Size(");
        // Prints the high half first and the low half second.
        sb.append(ShelfRuleHelpers.formatRoundedFloat(Float.intBitsToFloat((int) (j >> 32))));
        sb.append(", ");
        sb.append(ShelfRuleHelpers.formatRoundedFloat(Float.intBitsToFloat((int) (j & 4294967295L))));
        sb.append(')');
        return sb.toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof SizeUtils) {
            // The same bit-exact rule as equalsImpl, and consistent with hashCode.
            return packedValue == ((SizeUtils) obj).packedValue;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(packedValue);
    }

    @Override
    public final String toString() {
        return toStringImpl(packedValue);
    }
}

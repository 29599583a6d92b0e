/*
 * Field-less value type whose equals returns true for any other ZeroValue, because it compares two
 * 0.0f constants. hashCode always returns 16337.
 */
package unnamed;

public final class ZeroValue {
    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || ZeroValue.class != other.getClass()) return false;
        ZeroValue that = (ZeroValue) other;
        return Float.compare(0.0f, 0.0f) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.floatToIntBits(0.0f) + 16337;
    }
}

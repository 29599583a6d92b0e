/*
 * A chromaticity pair (x, y) with value equality and hashing. toXYZ converts it to XYZ with Y
 * normalized to 1.
 */
package unnamed;

public final class WhitePoint {
    public final float x;
    public final float y;

    public WhitePoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public final float[] toXYZ() {
        float f = this.x;
        float f2 = this.y;

        // X = x / y and Z = (1 - x - y) / y. For example, (0.3, 0.5) gives [0.6, 1.0, 0.4]. A y of
        // 0 yields infinite or NaN components.
        return new float[]{f / f2, 1.0f, ((1.0f - f) - f2) / f2};
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof WhitePoint)) {
            return false;
        }
        WhitePoint w = (WhitePoint) object;
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, matching
        // Float.hashCode in hashCode.
        if (Float.compare(x, w.x) != 0) {
            return false;
        }
        if (Float.compare(y, w.y) != 0) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(y) + (Float.hashCode(x) * 31);
    }

    @Override
    public final String toString() {
        float f = x;
        float y2 = y;
        StringBuilder sb = new StringBuilder("WhitePoint(x=");
        sb.append(f);
        sb.append(", y=");
        sb.append(y2);
        sb.append(')');
        return sb.toString();
    }
}

/*
 * Immutable move-to step of a path, passing 3 to the PathOperation constructor. equals compares x
 * and y with Float.compare, so NaN equals NaN while 0.0 and -0.0 differ. hashCode combines the two
 * float hashes as hash(x) * 31 + hash(y), consistent with equals.
 */
package unnamed;

public final class PathMoveTo extends PathOperation {
    public final float x;
    public final float y;

    public PathMoveTo(float x, float y) {
        super(3);
        this.x = x;
        this.y = y;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || !(other instanceof PathMoveTo)) return false;
        PathMoveTo that = (PathMoveTo) other;
        if (Float.compare(this.x, that.x) != 0 || Float.compare(this.y, that.y) != 0) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        int result = Float.hashCode(this.x);
        return Float.hashCode(this.y) + result * 31;
    }

    @Override
    public final String toString() {
        return "MoveTo(x=" + this.x + ", y=" + this.y + ")";
    }
}

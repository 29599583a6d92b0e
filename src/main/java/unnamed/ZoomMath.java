package unnamed;

/** The zoom steps of a fixed-layout page. */
public final class ZoomMath {
    private ZoomMath() {}

    /** (a - b) * fraction + base: with a the max scale and b, base the min scale, the step fraction of the way up. */
    public static float interpolate(float a, float b, float fraction, float base) {
        return (a - b) * fraction + base;
    }
}

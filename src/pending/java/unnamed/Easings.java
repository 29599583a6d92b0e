package unnamed;

public abstract class Easings {
    /**
     * Cubic bezier with control points (0.1, 0.1) and (0.0, 1.0).
     */
    public static final CubicBezier SLOW_EASE = new CubicBezier(0.1f, 0.1f, 0.0f, 1.0f);
}

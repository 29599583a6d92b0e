package unnamed;

public final class CanvasUtils {
    private CanvasUtils() {
    }

    public static int ordinal(ConstraintAnchorType type) {
        return type.ordinal();
    }
}

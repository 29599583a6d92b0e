package unnamed;

public final class CanvasUtils {
    private CanvasUtils() {
    }

    public static int ordinal(ConstraintAnchorType type) {
        return type.ordinal();
    }

    /** Kotlin's string concatenation of two possibly null strings. */
    public static String l(String first, String second) {
        return String.valueOf(first) + second;
    }
}

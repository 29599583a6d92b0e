package unnamed;

public final class sv1 {
    private sv1() {
    }

    /** Argument check. */
    public static void n(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }
}

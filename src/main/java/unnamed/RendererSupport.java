package unnamed;

/** Reads a renderer's format support flags (media3 RendererCapabilities). */
public final class RendererSupport {
    private RendererSupport() {
    }

    /** Handled (4), or exceeding capabilities (3) when that is allowed. */
    public static boolean isSupported(int formatSupport, boolean allowExceedsCapabilities) {
        int support = formatSupport & 7;
        return support == 4 || (allowExceedsCapabilities && support == 3);
    }
}

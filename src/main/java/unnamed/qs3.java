package unnamed;

/** The app palette under its shrunk name. */
public final class qs3 {
    private qs3() {}

    public static final long b = ColorPalette.background;
    public static final long d = ColorPalette.surface;
    public static final long g = ColorPalette.cardBackground;
    public static final long h = ColorPalette.outline;
    public static final long i = ColorPalette.outlineVariant;
    public static final long k = ColorPalette.textPrimary;
    public static final long l = ColorPalette.textMuted;
    public static final long m = ColorPalette.textTertiary;
    public static final long n = ColorPalette.textSecondary;
    public static final long o = ColorPalette.accent;
    public static final long q = ColorPalette.accentSoft;
}

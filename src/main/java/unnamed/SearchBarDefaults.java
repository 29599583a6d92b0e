/*
 * Holds two constants: the OnSurfaceVariant color role and a 0.38 alpha.
 */
package unnamed;

public abstract class SearchBarDefaults {
    public static final ColorRole disabledColor = ColorRole.OnSurfaceVariant;
    public static final float disabledAlpha;

    static {
        disabledAlpha = 0.38F;
    }
}

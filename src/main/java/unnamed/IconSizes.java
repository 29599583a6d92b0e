package unnamed;

/**
 * Holds fixed icon dimensions, both set to 24.
 */
public abstract class IconSizes {
    public static final float iconHeight;
    public static final float iconWidth;

    static {
        // Reads the token enums so they are initialised before the sizes.
        ColorRole colorRole = ColorRole.Error;
        CornerSize cornerSize = CornerSize.CornerExtraLarge;
        iconHeight = 24.0F;
        iconWidth = 24.0F;
    }
}

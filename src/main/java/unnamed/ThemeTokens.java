package unnamed;

abstract public class ThemeTokens {
    public static final float outlineWidth;
    public static final CornerSize cornerSize;
    /** The dialog content's type styles: title, supporting text and action labels. */
    public static final TypographyToken headerStyle = DialogTokens.titleStyle;
    public static final TypographyToken footerStyle = DialogTokens.supportingStyle;
    public static final TypographyToken bodyStyle = DialogTokens.labelStyle;

    static {
        // read but not stored
        ColorRole colorRole = ColorRole.SurfaceContainer;
        // Both tokens are fixed once at class load: a 3.0 outline width and the extra-small
        // corner.
        outlineWidth = 3.0F;
        cornerSize = CornerSize.CornerExtraSmall;
    }
}

/*
 * Holds fixed design tokens for a dialog. They cover the color roles for the container, title,
 * supporting text and icon, the typography for the title, label and supporting text, and the
 * container's corner size.
 */
package unnamed;

public abstract class DialogTokens {
    public static final ColorRole containerColor = ColorRole.Primary;
    public static final ColorRole titleColor = ColorRole.OnSurface;
    public static final ColorRole supportingColor = ColorRole.OnSurfaceVariant;
    public static final ColorRole iconColor = ColorRole.Secondary;
    public static final TypographyToken titleStyle = TypographyToken.HeadlineSmall;
    public static final TypographyToken labelStyle = TypographyToken.LabelLarge;
    public static final TypographyToken supportingStyle = TypographyToken.BodyMedium;
    /**
     * Every token is a static final constant, so nothing here changes at run time.
     */
    public static final CornerSize containerShape = CornerSize.CornerExtraLarge;

    static {
        ColorRole surfaceRole = ColorRole.SurfaceContainerHigh;
    }
}

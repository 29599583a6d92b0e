/*
 * Named color-role constants that resolve to five roles: Primary, OnSurface, Error,
 * OnSurfaceVariant and Outline. Each numbered field copies the field before it in the same chain,
 * so every onSurfaceN equals OnSurface, every errorN equals Error, every onSurfaceVariantN equals
 * OnSurfaceVariant, and primary2 and primary3 equal Primary. The static block sets the fields in
 * dependency order, and the class is abstract, so it is used only through its static fields.
 */
package unnamed;

public abstract class ColorTokens2 {
    /**
     * Assigned at declaration, so it is already set when the static block copies it into primary2.
     */
    public static final ColorRole primary = ColorRole.Primary;
    public static final ColorRole onSurface;
    public static final ColorRole onSurface2;
    public static final ColorRole onSurface3;
    public static final ColorRole onSurface4;
    public static final ColorRole onSurface5;
    public static final ColorRole onSurface6;
    public static final ColorRole error;
    public static final ColorRole onSurface7;
    public static final ColorRole error2;
    public static final ColorRole onSurfaceVariant;
    public static final ColorRole error3;
    public static final ColorRole error4;
    public static final ColorRole error5;
    public static final ColorRole onSurface8;
    public static final ColorRole primary2;
    public static final ColorRole onSurfaceVariant2;
    public static final ColorRole primary3;
    public static final ColorRole onSurfaceVariant3;
    public static final ColorRole onSurfaceVariant4;
    public static final ColorRole onSurface9;
    public static final ColorRole onSurfaceVariant5;
    public static final ColorRole onSurfaceVariant6;
    public static final ColorRole onSurfaceVariant7;
    public static final ColorRole onSurfaceVariant8;
    public static final ColorRole onSurfaceVariant9;
    public static final ColorRole outline;
    public static final ColorRole onSurfaceVariant10;
    public static final ColorRole onSurfaceVariant11;

    static {
        CornerSize cornerSize = CornerSize.CornerExtraSmall;
        // Every read in this block uses a blank final set earlier in the block. Moving an
        // assignment after one of its readers fails to compile under Java's definite-assignment
        // rule.
        onSurface = ColorRole.OnSurface;
        onSurface2 = onSurface;
        onSurface3 = onSurface2;
        onSurface4 = onSurface3;
        onSurface5 = onSurface4;
        onSurface6 = onSurface5;
        // Head of the error chain; error2 through error5 are each copied from the field before
        // them.
        error = ColorRole.Error;
        onSurface7 = onSurface6;
        error2 = error;
        // Head of the onSurfaceVariant chain, which runs through onSurfaceVariant11.
        onSurfaceVariant = ColorRole.OnSurfaceVariant;
        error3 = error2;
        error4 = error3;
        error5 = error4;
        onSurface8 = onSurface7;
        primary2 = primary;
        onSurfaceVariant2 = onSurfaceVariant;
        primary3 = primary2;
        onSurfaceVariant3 = onSurfaceVariant2;
        onSurfaceVariant4 = onSurfaceVariant3;
        onSurface9 = onSurface8;
        TypographyToken typographyToken = TypographyToken.BodyMedium;
        onSurfaceVariant5 = onSurfaceVariant4;
        onSurfaceVariant6 = onSurfaceVariant5;
        onSurfaceVariant7 = onSurfaceVariant6;
        onSurfaceVariant8 = onSurfaceVariant7;
        onSurfaceVariant9 = onSurfaceVariant8;
        // outline is the only constant taken from ColorRole.Outline, and no other field copies it.
        outline = ColorRole.Outline;
        onSurfaceVariant10 = onSurfaceVariant9;
        onSurfaceVariant11 = onSurfaceVariant10;
    }
}

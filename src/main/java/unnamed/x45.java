/*
 * Copies chosen Material3 SwitchTokens values into static fields once, at class initialisation, so
 * Java code can read the switch's colour roles, opacities and handle shape. The colour roles are
 * ColorSchemeKeyTokens to be resolved against a colour scheme, and the opacities are plain floats.
 */
package unnamed;

import androidx.compose.material3.tokens.ColorSchemeKeyTokens;
import androidx.compose.material3.tokens.ShapeKeyTokens;
import androidx.compose.material3.tokens.SwitchTokens;

/** Material3's switch tokens under their shrunk names (Material3 keeps them internal to Kotlin). */
public final class x45 {
    /**
     * The private constructor leaves only the static fields to use.
     */
    private x45() {}

    /**
     * Declared first because Java runs static initialisers in textual order, so every field below
     * reads from an already set T.
     */
    private static final SwitchTokens T = SwitchTokens.INSTANCE;
    public static final ColorSchemeKeyTokens a = T.getDisabledSelectedHandleColor();
    public static final float b = T.getDisabledSelectedHandleOpacity();
    public static final ColorSchemeKeyTokens c = T.getDisabledSelectedIconColor();
    public static final float d = T.getDisabledSelectedIconOpacity();
    public static final ColorSchemeKeyTokens e = T.getDisabledSelectedTrackColor();
    public static final float f = T.getDisabledTrackOpacity();
    public static final ColorSchemeKeyTokens g = T.getDisabledUnselectedHandleColor();
    public static final float h = T.getDisabledUnselectedHandleOpacity();
    public static final ColorSchemeKeyTokens i = T.getDisabledUnselectedIconColor();
    public static final float j = T.getDisabledUnselectedIconOpacity();
    public static final ColorSchemeKeyTokens k = T.getDisabledUnselectedTrackColor();
    public static final ColorSchemeKeyTokens l = T.getDisabledUnselectedTrackOutlineColor();
    public static final ShapeKeyTokens m = T.getHandleShape();
    public static final ColorSchemeKeyTokens p = T.getSelectedIconColor();
    public static final ColorSchemeKeyTokens w = T.getUnselectedIconColor();
}

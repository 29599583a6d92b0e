package unnamed;

import androidx.compose.material3.tokens.ColorSchemeKeyTokens;
import androidx.compose.material3.tokens.OutlinedButtonTokens;

/** Material3's outlined button tokens under their shrunk names. */
public final class tr3 {
    private tr3() {}

    private static final OutlinedButtonTokens T = OutlinedButtonTokens.INSTANCE;
    public static final ColorSchemeKeyTokens a = T.getDisabledLabelTextColor();
    public static final float b = T.getDisabledLabelTextOpacity();
    public static final ColorSchemeKeyTokens c = T.getLabelTextColor();
}

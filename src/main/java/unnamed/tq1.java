package unnamed;

import androidx.compose.material3.tokens.ColorSchemeKeyTokens;
import androidx.compose.material3.tokens.FilledButtonTokens;

/** Material3's filled button tokens under their shrunk names. */
public final class tq1 {
    private tq1() {}

    private static final FilledButtonTokens T = FilledButtonTokens.INSTANCE;
    public static final ColorSchemeKeyTokens a = T.getContainerColor();
    public static final ColorSchemeKeyTokens b = T.getDisabledContainerColor();
    public static final float c = T.getDisabledContainerOpacity();
    public static final ColorSchemeKeyTokens d = T.getDisabledLabelTextColor();
    public static final float e = T.getDisabledLabelTextOpacity();
    public static final ColorSchemeKeyTokens g = T.getLabelTextColor();
}

package unnamed;

import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.material3.tokens.ColorSchemeKeyTokens;
import androidx.compose.runtime.ProvidableCompositionLocal;

/** Material3's colour scheme access: a the scheme local, b a token's colour in a scheme, c a token's colour in the current scheme. */
public final class fg0 {
    private fg0() {}

    public static final ProvidableCompositionLocal<CachedColorScheme> a = CachedColorScheme.local;

    /** Material3's own scheme local (internal to Kotlin callers). */
    public static ProvidableCompositionLocal<ColorScheme> schemeLocal() {
        return ColorSchemeKt.getLocalColorScheme();
    }

    public static long b(CachedColorScheme scheme, ColorSchemeKeyTokens token) {
        return ColorSchemeKt.fromToken(scheme.scheme, token);
    }

    public static long c(ColorSchemeKeyTokens token, androidx.compose.runtime.Composer composer) {
        return ColorSchemeKt.getValue(token, composer, 0);
    }
}

/*
 * Forwards typeface creation from provider font info to androidx's TypefaceCompat through one
 * shared instance, always passing a null cancellation signal.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.provider.FontsContractCompat;

import java.util.List;

/** Builds typefaces from provider fonts through androidx's TypefaceCompat. */
public final class TypefaceCompat {
    public static final TypefaceCompat sTypefaceCompatImpl = new TypefaceCompat();

    public Typeface createFromFontInfo(Context context, FontsContractCompat.FontInfo[] fonts, int style) {
        return androidx.core.graphics.TypefaceCompat.createFromFontInfo(context, null, fonts, style);
    }

    /**
     * Each array in families is one font family; androidx builds a single typeface from all of
     * them, rather than from one family as above.
     */
    public Typeface createFromFontInfoWithFallback(Context context, List<FontsContractCompat.FontInfo[]> families, int style) {
        return androidx.core.graphics.TypefaceCompat.createFromFontInfoWithFallback(context, null, families, style);
    }
}

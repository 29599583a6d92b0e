package unnamed;

import android.graphics.Typeface;

/** A font request's outcome: the typeface, or the result code when there is none (0 = ok). */
public final class TypefaceResult {
    public final Typeface typeface;
    public final int result;

    public TypefaceResult(Typeface typeface) {
        this.typeface = typeface;
        this.result = 0;
    }

    public TypefaceResult(int result) {
        this.typeface = null;
        this.result = result;
    }
}

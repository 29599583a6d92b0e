package unnamed;

import android.graphics.Typeface;
import androidx.core.content.res.ResourcesCompat;

/** Core's font load callback (ResourcesCompat.FontCallback). */
public abstract class FontCallback extends ResourcesCompat.FontCallback {
    /** The posted half of callbackSuccessAsync: hands the loaded typeface on. */
    public static void onTypefaceLoaded(FontCallback callback, Typeface typeface) {
        callback.onFontRetrieved(typeface);
    }
}

package unnamed;

import android.graphics.Typeface;

/** Typefaces already loaded, by request key. */
public final class Accessor extends androidx.collection.LruCache<String, Typeface> {
    public Accessor(int maxSize) {
        super(maxSize);
    }
}

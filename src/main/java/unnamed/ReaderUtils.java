package unnamed;

import androidx.compose.runtime.MutableState;

/** Reader screen helpers the shrunk build kept out of line. */
public final class ReaderUtils {
    private ReaderUtils() {}

    /** Stores the boolean in a MutableState<Boolean> (the out-of-line setter of a delegated var). */
    public static void setFlag(MutableState state, boolean value) {
        state.setValue(Boolean.valueOf(value));
    }

    /** The page-turn animation called in its compiled form (with its continuation); hands on to the suspend function. */
    public static Object animateProgress(FloatAnim state, PageAnimation animation, kotlin.jvm.functions.Function0<?> onJanky, float target,
            int duration, kotlin.jvm.functions.Function1<? super Float, Float> smooth, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        return ReaderUtilsKt.animateProgress(state, animation, onJanky, target, duration, smooth, continuation);
    }

    /** The page rects of one spread (ReaderUtilsKt.layoutPages). */
    public static java.util.List layoutPages(java.util.List spreads, boolean scrolled, float viewportW, float viewportH, MangaReaderPrefs config,
            float zoom, java.util.Map rawSizes, int spreadIdx) {
        return ReaderUtilsKt.layoutPages(spreads, scrolled, viewportW, viewportH, config, zoom, rawSizes, spreadIdx);
    }

    /** A spread's pages drawn onto one bitmap (ReaderUtilsKt.composePageBitmap). */
    public static android.graphics.Bitmap composePageBitmap(java.util.HashMap cache, float wPx, float hPx, IntKeyedMap bitmaps, boolean reversed,
            int page, java.util.List ordered, java.util.List rects) {
        return ReaderUtilsKt.composePageBitmap(cache, wPx, hPx, bitmaps, reversed, page, ordered, rects);
    }

    /** The placeholder of a page not loaded yet (ReaderUtilsKt.createLoadingBitmap). */
    public static android.graphics.Bitmap createLoadingBitmap(android.graphics.RectF rect, int number) {
        return ReaderUtilsKt.createLoadingBitmap(rect, number);
    }
}

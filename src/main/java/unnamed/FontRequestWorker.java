/*
 * Resolves a Typeface for a font request on the calling thread and caches each one it builds under
 * a string key. buildCacheKey turns a weight and a list of request items into that key.
 * getFontSync checks the cache first. On a miss it asks FontProvider for a FontFamilyResult and
 * folds the first family's per-font result codes into one status. It then builds the typeface,
 * using fallback across families when it can, caches it on success, and returns a TypefaceResult
 * that holds either the typeface or a non-zero error code.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Trace;

import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class FontRequestWorker {
    /**
     * Cache of built Typeface objects keyed by strings from buildCacheKey.
     */
    public static final Accessor typefaceCache = new Accessor(16);
    /**
     * Runs at most one worker thread. Extra tasks wait in the unbounded deque, so the rejection
     * handler is reached only after shutdown.
     */
    public static final ThreadPoolExecutor requestExecutor = new ThreadPoolExecutor(0, 1, 10000,
            TimeUnit.MILLISECONDS, new LinkedBlockingDeque<>(), new WorkerRejectionHandler());

    static {
        // lets the single worker thread exit once it has been idle for the keep-alive time
        requestExecutor.allowCoreThreadTimeOut(true);
    }

    public static final Object lock = new Object();

    public static final CounterHolder sentinel = new CounterHolder(0);

    /**
     * Joins each item's identifier with the weight, separated by ';'. For identifiers "a" and "b"
     * at weight 400 the key is "a-400;b-400". An empty list gives "".
     */
    public static String buildCacheKey(int weight, List<FontRequestItem> items) {

        StringBuilder builder = new StringBuilder();
        for (int j = 0; j < items.size(); j++) {
            builder.append(items.get(j).identifier);
            builder.append("-");
            builder.append(weight);
            if (j < items.size() - 1) {
                builder.append(";");
            }
        }
        return builder.toString();
    }

    public static TypefaceResult getFontSync(final String mKey, final Context context, final List fontProviderSignature, final int fontSize) {
        Accessor mCache = typefaceCache;
        Trace.beginSection("getFontSync");
        try {
            // A cache hit returns at once, without querying the font provider.
            Typeface cached = (Typeface) mCache.get(mKey);
            if (cached != null) {
                return new TypefaceResult(cached);
            }

            FontFamilyResult mFamilyResult;
            try {
                mFamilyResult = FontProvider.getFontFamilyResult(context, fontProviderSignature);
            } catch (PackageManager.NameNotFoundException e) {
                // A provider package that cannot be found is reported as code -1.
                return new TypefaceResult(-1);
            }

            List fontFamilies = (List) mFamilyResult.fonts;
            // non-zero codes tell why no typeface can be built from the result
            int mResultCode;
            // Sets the status code as follows: -2 if the result failed, 1 if the first family is
            // null or empty, -3 for the first font with a negative code, that code itself if it is
            // positive, and 0 if every font reports 0.
            resolve:
            {
                if (!mFamilyResult.failed) {
                    // Only the first family's fonts are checked, even when several families are
                    // returned.
                    FontInfo[] fonts = (FontInfo[]) fontFamilies.get(0);
                    if (fonts != null && fonts.length != 0) {
                        for (FontInfo font : fonts) {
                            int fontResult = font.resultCode;
                            if (fontResult != 0) {
                                if (fontResult < 0) {
                                    mResultCode = -3;
                                } else {
                                    mResultCode = fontResult;
                                }
                                break resolve;
                            }
                        }

                        mResultCode = 0;
                        break resolve;
                    }

                    mResultCode = 1;
                } else {
                    mResultCode = -2;
                }
            }

            if (mResultCode != 0) {
                return new TypefaceResult(mResultCode);
            }

            Typeface mTypeface;
            // With one family, or below API 29, only the first family is used. Otherwise all
            // families are passed so fallback can apply.
            if (fontFamilies.size() <= 1 || Build.VERSION.SDK_INT < 29) {
                FontInfo[] fonts = (FontInfo[]) fontFamilies.get(0);
                Trace.beginSection("TypefaceCompat.createFromFontInfo");
                try {
                    mTypeface = TypefaceCompat.sTypefaceCompatImpl.createFromFontInfo(context, fonts, fontSize);
                } finally {
                    Trace.endSection();
                }
            } else {
                Trace.beginSection("TypefaceCompat.createFromFontInfoWithFallback");
                try {
                    mTypeface = TypefaceCompat.sTypefaceCompatImpl.createFromFontInfoWithFallback(context, fontFamilies, fontSize);
                } finally {
                    Trace.endSection();
                }
            }

            // Only a non-null typeface is cached. A null one is reported as -3, so the next call
            // with the same key tries again.
            if (mTypeface != null) {
                mCache.put(mKey, mTypeface);
                return new TypefaceResult(mTypeface);
            }

            return new TypefaceResult(-3);
        } finally {
            // Closes the "getFontSync" section opened at the top, so trace sections stay balanced
            // on every return path.
            Trace.endSection();
        }
    }
}

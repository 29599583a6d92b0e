/*
 * A draw callback that renders a page-curl transition from one spread of pages to another. invoke
 * looks up the page-index lists for the front and back spreads and lays out their rectangles with
 * ReaderUtils.layoutPages, then takes one of two routes. When the spreads hold different page
 * counts, it crops a composite of the whole front spread and curls it over a composite of the back
 * spread. Otherwise it curls only the turning page, drawing the front spread's other page
 * underneath. Both routes derive the curl point from progress and curve and hand the bitmaps to
 * PageCurlRenderer.drawPageCurl. bitmapCache and bitmapPool are read and written during drawing.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.RectF;
import androidx.compose.ui.graphics.drawscope.DrawScope;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;

public final class PageFlipDrawer implements Function1 {
    /**
     * The direction flag decides whether the first or the last page of each spread turns. It is
     * also passed to layout, compositing and CurlParams.
     */
    public final boolean forward;
    /**
     * This is multiplied by the page height to give the curl's base vertical position.
     */
    public final Dimension curve;
    /**
     * Holds one list of page indices per spread, indexed by the frontPage and backPage values.
     */
    public final List pageIndices;
    /**
     * The turn progress, read as a Number and clamped to 0..1 on each draw.
     */
    public final FloatAnim progress;
    /**
     * A string-keyed cache of cropped front composites. It is also handed to composePageBitmap.
     */
    public final HashMap bitmapCache;
    public final PageCurlRenderer renderer;
    /**
     * Page bitmaps keyed by page index. A missing entry is replaced with a placeholder from
     * createLoadingBitmap, except for the under page, which is simply not drawn.
     */
    public final IntKeyedMap bitmapPool;
    /**
     * The spread positions are read through intValue on every draw, so changes take effect on the
     * next frame.
     */
    public final Flags2 frontPage;
    public final Flags2 backPage;
    public final MangaReaderPrefs pageBounds;
    public final Map pageStyles;
    /**
     * Optional color-matrix values. When they are non-null, a new ColorMatrix is built from them
     * each frame; when they are null, no matrix is passed.
     */
    public final float[] colorMatrix;
    /**
     * The page size used for layout, for compositing and for the back page's full-page rectangle
     * in the mismatched route.
     */
    public final float pageWidth;
    public final float pageHeight;
    public final float density;

    public PageFlipDrawer(List pageIndices, HashMap bitmapCache, FloatAnim progress, boolean forward, IntKeyedMap bitmapPool, Flags2 frontPage, Flags2 backPage, float pageWidth, float pageHeight, MangaReaderPrefs pageBounds,
            float density, Dimension curve, PageCurlRenderer renderer, float[] colorMatrix, Map pageStyles) {
        this.pageIndices = pageIndices;
        this.bitmapCache = bitmapCache;
        this.progress = progress;
        this.forward = forward;
        this.bitmapPool = bitmapPool;
        this.frontPage = frontPage;
        this.backPage = backPage;
        this.pageWidth = pageWidth;
        this.pageHeight = pageHeight;
        this.pageBounds = pageBounds;
        this.density = density;
        this.curve = curve;
        this.renderer = renderer;
        this.colorMatrix = colorMatrix;
        this.pageStyles = pageStyles;
    }

    @Override
    public final Object invoke(Object obj) {
        DrawScope drawScope = (DrawScope) obj;
        // This fails with an exception on a null scope.
        drawScope.getClass();
        List pageIndices = this.pageIndices;
        // A spread index outside pageIndices yields null, and the frame then draws nothing.
        List list = (List) CollectionsKt.getOrNull(pageIndices, this.frontPage.intValue());
        if (list == null) {
            return Unit.INSTANCE;
        }
        List list2 = (List) CollectionsKt.getOrNull(pageIndices, this.backPage.intValue());
        if (list2 == null) {
            return Unit.INSTANCE;
        }
        // These are the rectangles of every page in each spread, and both routes below pick from
        // them.
        List layoutPages = ReaderUtils.layoutPages(pageIndices, this.forward, this.pageWidth, this.pageHeight, this.pageBounds, this.density, this.pageStyles, this.frontPage.intValue());
        List layoutPages2 = ReaderUtils.layoutPages(pageIndices, this.forward, this.pageWidth, this.pageHeight, this.pageBounds, this.density, this.pageStyles, this.backPage.intValue());
        // For example, a two-page spread turning to a one-page spread takes this branch, while
        // equal counts use the per-page route below.
        if (list.size() != list2.size() && !layoutPages.isEmpty()) {
            // Page counts differ: the front side is cropped to the union of its page rectangles.
            Iterator it = layoutPages.iterator();
            if (it.hasNext()) {
                // Four passes fold min left, min top, max right and max bottom. For example,
                // rectangles (0,0,100,150) and (100,0,200,150) give bounds (0,0,200,150).
                float left = ((RectF) it.next()).left;
                while (it.hasNext()) {
                    left = Math.min(left, ((RectF) it.next()).left);
                }
                Iterator it2 = layoutPages.iterator();
                if (it2.hasNext()) {
                    float top = ((RectF) it2.next()).top;
                    while (it2.hasNext()) {
                        top = Math.min(top, ((RectF) it2.next()).top);
                    }
                    Iterator it3 = layoutPages.iterator();
                    if (it3.hasNext()) {
                        float right = ((RectF) it3.next()).right;
                        while (it3.hasNext()) {
                            right = Math.max(right, ((RectF) it3.next()).right);
                        }
                        Iterator it4 = layoutPages.iterator();
                        if (it4.hasNext()) {
                            float bottom = ((RectF) it4.next()).bottom;
                            while (it4.hasNext()) {
                                bottom = Math.max(bottom, ((RectF) it4.next()).bottom);
                            }
                            RectF bounds = new RectF(left, top, right, bottom);
                            HashMap bitmapCache = this.bitmapCache;
                            // The composite's hashCode is part of the cache key, so a composite
                            // with a different hash gets its own crop entry and does not reuse a
                            // stale one.
                            Bitmap composePageBitmap = ReaderUtils.composePageBitmap(bitmapCache, this.pageWidth, this.pageHeight, this.bitmapPool, this.forward, this.frontPage.intValue(), list, layoutPages);
                            int frontIndex = this.frontPage.intValue();
                            int hashCode = composePageBitmap.hashCode();
                            StringBuilder sb = new StringBuilder();
                            sb.append("front:");
                            sb.append(frontIndex);
                            sb.append(":");
                            sb.append(bounds);
                            sb.append(":");
                            sb.append(hashCode);
                            // A key looks like front:3:RectF(0.0, 0.0, 200.0, 150.0):12345, with
                            // spread, bounds and composite hash joined by colons.
                            String cacheKey = sb.toString();
                            Object cached = bitmapCache.get(cacheKey);
                            if (cached == null) {
                                // The crop origin is clamped to at least 0, and the size to
                                // between 1 and the remaining width or height. For example, left
                                // -5 and width 210 on a 200-px composite crop from 0 with width
                                // 200.
                                cached = Bitmap.createBitmap(composePageBitmap, RangesKt.coerceAtLeast((int) bounds.left, 0),
                                        RangesKt.coerceAtLeast((int) bounds.top, 0),
                                        RangesKt.coerceIn((int) bounds.width(), 1,
                                        composePageBitmap.getWidth() - RangesKt.coerceAtLeast((int) bounds.left, 0)),
                                        RangesKt.coerceIn((int) bounds.height(), 1,
                                        composePageBitmap.getHeight() - RangesKt.coerceAtLeast((int) bounds.top, 0)));
                                bitmapCache.put(cacheKey, cached);
                            }
                            Bitmap frontBitmap = (Bitmap) cached;
                            Bitmap composePageBitmap2 = ReaderUtils.composePageBitmap(bitmapCache, this.pageWidth, this.pageHeight, this.bitmapPool, this.forward, this.backPage.intValue(), list2, layoutPages2);
                            float width2 = bounds.width();
                            float height2 = bounds.height();
                            // The curl x is width - 2*width*p, which sweeps from the right edge at
                            // p=0 to -width at p=1. The curl y starts at curve*height, dips by up
                            // to 6% of the height through sin(p*pi), and is clamped to 0..height.
                            // For example, width 200, height 300, curve 0.8 and p 0.5 give x = 0
                            // and y = 240 - 18 = 222.
                            float floatValue = ((Number) this.progress.currentValue()).floatValue();
                            float curlY = this.curve.floatValue() * height2;
                            float coerceIn = RangesKt.coerceIn(floatValue, 0.0f, 1.0f);
                            Pair pair = TuplesKt.to(Float.valueOf(width2 - ((width2 * 2.0f) * coerceIn)), Float.valueOf(RangesKt.coerceIn((curlY - ((((float) Math.sin(coerceIn * 3.1415927f)) * height2) * 0.06f)), 0.0f, height2)));
                            float floatValue2 = ((Number) pair.component1()).floatValue();
                            float floatValue3 = ((Number) pair.component2()).floatValue();
                            Canvas canvas = CanvasFactory.create(drawScope.getDrawContext().getCanvas());
                            CurlParams curlParams = new CurlParams(bounds, width2, height2 * this.curve.floatValue(), floatValue2, floatValue3, this.forward);
                            PageCurlRenderer pageCurlRenderer = this.renderer;
                            // In this route the back composite is drawn at the full page
                            // rectangle, and no second back page is passed.
                            RectF pageRect = new RectF(0.0f, 0.0f, this.pageWidth, this.pageHeight);
                            int argb = ColorMath.toArgb(ThemeColors.baseColor);
                            float[] fArr = this.colorMatrix;
                            pageCurlRenderer.drawPageCurl(canvas, curlParams, frontBitmap, composePageBitmap2, pageRect, null, argb, fArr != null ? new ColorMatrix(fArr) : null);
                            return Unit.INSTANCE;
                        }
                        SerializationErrors.noSuchElement();
                        return null;
                    }
                    SerializationErrors.noSuchElement();
                    return null;
                }
                SerializationErrors.noSuchElement();
                return null;
            }
            SerializationErrors.noSuchElement();
            return null;
        } else {
            // The first page of each spread turns when forward is set, and the last otherwise. For
            // example, forward spreads [4,5] and [6,7] turn 4 onto 6, with 5 underneath and 7 as
            // the next back page.
            int frontIndex = ((Number) (this.forward ? CollectionsKt.first(list) : CollectionsKt.last(list))).intValue();
            int backIndex = ((Number) (this.forward ? CollectionsKt.first(list2) : CollectionsKt.last(list2))).intValue();
            Integer nextBackIndex;
            // The back spread's other page is passed to the renderer beside the back page; it is
            // null for a one-page spread.
            if (list2.size() > 1) {
                nextBackIndex = ((Number) (this.forward ? CollectionsKt.last(list2) : CollectionsKt.first(list2))).intValue();
            } else {
                nextBackIndex = null;
            }
            Integer underIndex;
            // The front spread's other page stays still beneath the curl; it is null when that
            // spread has one page.
            if (list.size() > 1) {
                underIndex = ((Number) (this.forward ? CollectionsKt.last(list) : CollectionsKt.first(list))).intValue();
            } else {
                underIndex = null;
            }
            RectF frontRect = (RectF) (this.forward ? CollectionsKt.first(layoutPages) : CollectionsKt.last(layoutPages));
            RectF backRect = (RectF) (this.forward ? CollectionsKt.first(layoutPages2) : CollectionsKt.last(layoutPages2));
            IntKeyedMap bitmapPool = this.bitmapPool;
            Bitmap bitmap = (Bitmap) bitmapPool.get(frontIndex);
            // An unloaded page still animates, using a placeholder sized to its rectangle.
            if (bitmap == null) {
                bitmap = ReaderUtils.createLoadingBitmap(frontRect, frontIndex);
            }
            Bitmap bitmap2 = (Bitmap) bitmapPool.get(backIndex);
            if (bitmap2 == null) {
                bitmap2 = ReaderUtils.createLoadingBitmap(backRect, backIndex);
            }
            Bitmap bitmap3 = null;
            if (nextBackIndex != null) {
                bitmap3 = (Bitmap) bitmapPool.get(nextBackIndex.intValue());
                if (bitmap3 == null) {
                    RectF nextBackRect = (RectF) (this.forward ? CollectionsKt.last(layoutPages2) : CollectionsKt.first(layoutPages2));
                    bitmap3 = ReaderUtils.createLoadingBitmap(nextBackRect, nextBackIndex.intValue());
                }
            }
            // The geometry uses the turning page's own rectangle, so x runs from its width down to
            // minus its width.
            float width3 = frontRect.width();
            float height3 = frontRect.height();
            float floatValue4 = ((Number) this.progress.currentValue()).floatValue();
            float curlY = this.curve.floatValue() * height3;
            float coerceIn2 = RangesKt.coerceIn(floatValue4, 0.0f, 1.0f);
            Pair pair2 = TuplesKt.to(Float.valueOf(width3 - ((width3 * 2.0f) * coerceIn2)), Float.valueOf(RangesKt.coerceIn((curlY - ((((float) Math.sin(coerceIn2 * 3.1415927f)) * height3) * 0.06f)), 0.0f, height3)));
            float floatValue5 = ((Number) pair2.component1()).floatValue();
            float floatValue6 = ((Number) pair2.component2()).floatValue();
            Canvas canvas = CanvasFactory.create(drawScope.getDrawContext().getCanvas());
            // This is drawn before the curl, so the turning page renders over it.
            if (underIndex != null) {
                Bitmap bitmap4 = (Bitmap) bitmapPool.get(underIndex.intValue());
                if (bitmap4 != null) {
                    canvas.drawBitmap(bitmap4, null, (RectF) (this.forward ? CollectionsKt.last(layoutPages) : CollectionsKt.first(layoutPages)), null);
                }
            }
            CurlParams curlParams2 = new CurlParams(frontRect, width3, height3 * this.curve.floatValue(), floatValue5, floatValue6, this.forward);
            PageCurlRenderer pageCurlRenderer2 = this.renderer;
            int argb = ColorMath.toArgb(ThemeColors.baseColor);
            float[] fArr2 = this.colorMatrix;
            // The back page is drawn at its own rectangle, together with the next back page when
            // there is one.
            pageCurlRenderer2.drawPageCurl(canvas, curlParams2, bitmap, bitmap2, backRect, bitmap3, argb, fArr2 != null ? new ColorMatrix(fArr2) : null);
            return Unit.INSTANCE;
        }
    }
}

package unnamed;

import androidx.compose.ui.text.TextStyle;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

public abstract class LayoutUtils {
    /** A packed Offset (float bits, x high, y low) rounded to a packed IntOffset, as Compose's Offset.round. */
    public static long toOffset(long offset) {
        int x = Math.round(Float.intBitsToFloat((int) (offset >> 32)));
        int y = Math.round(Float.intBitsToFloat((int) offset));
        return ((long) x << 32) | (y & 0xffffffffL);
    }

    public static final String spacer;

    static {
        // A 10-character string made from "H".
        spacer = StringsKt.repeat("H", 10);
    }

    // Packs the measured width into the high 32 bits and the height into the low 32 bits.
    public static long measureSize(TextStyle style, LayoutDensity density, FontProvider fontProvider) {
        LayoutResult result = LayoutUtils.buildLayout(style, density, fontProvider, 1, false);
        return (long)(int)Math.ceil(result.metrics.width()) << 0x20 | (int)Math.ceil(result.height) & 0xFFFFFFFFL;
    }

    /**
     * Lays out lineCount lines joined by newlines with no size constraints, so the result gives
     * the natural size of that many lines.
     */
    public static final LayoutResult buildLayout(TextStyle style, LayoutDensity density, FontProvider fontProvider, int lineCount, boolean flag) {
        String s = CollectionsKt.joinToString(RangesKt.until(0, lineCount), "\n", "", "", -1, "...", new JoinTransform((byte)8));
        List list = CollectionsKt.emptyList();
        List list1 = CollectionsKt.emptyList();
        TypefaceCache typefaceCache = new TypefaceCache(s, style, list, list1, fontProvider, density, flag);
        return new LayoutResult(typefaceCache, lineCount, 1, ConstraintsFactory.create(0, 0, 0, 0, 15));
    }

    /** The line holding offset; upstream, an offset at a line's start belongs to the line before. */
    public static int lineForOffset(android.text.Layout layout, int offset, boolean upstream) {
        int line = layout.getLineForOffset(offset);
        return upstream && line > 0 && offset == layout.getLineStart(line) ? line - 1 : line;
    }
    /** The center of a packed float size: half its width and half its height. */
    public static long center(long size) {
        float x = Float.intBitsToFloat((int)(size >> 32)) / 2.0F;
        float y = Float.intBitsToFloat((int)(size & 0xFFFFFFFFL)) / 2.0F;
        return (long)Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(y) & 0xFFFFFFFFL;
    }
}

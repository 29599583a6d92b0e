/*
 * Leading-margin span that reserves no width. It acts only while margins are drawn for the last
 * line of a layout, and only when that line is ellipsized: it then translates the canvas
 * horizontally by a computed offset. Any other line, a missing layout or paint, or a zero offset
 * leaves the canvas untouched.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.style.LeadingMarginSpan;

public final class EllipsisIndentSpan implements LeadingMarginSpan {
    @Override
    public final int getLeadingMargin(final boolean first) {
        return 0;
    }

    @Override
    public final void drawLeadingMargin(
            final Canvas canvas,
            final Paint paint,
            final int x,
            final int dir,
            final int top,
            final int baseline,
            final int bottom,
            final CharSequence text,
            final int start,
            final int end,
            final boolean first,
            final Layout layout) {
        if (layout == null || paint == null) {
            return;
        }
        final int lineForOffset = layout.getLineForOffset(start);
        // Only the final line qualifies; in a 3-line layout that is line index 2.
        if (lineForOffset != layout.getLineCount() - 1) {
            return;
        }
        final ThreadLocal threadLocal = TextLayoutCache.threadLocal;
        if (layout.getEllipsisCount(lineForOffset) <= 0) {
            return;
        }
        // Shift the ellipsized last line so its drawing starts at the computed offset.
        final float offset = ActivityIntents.horizontalOffset(layout, lineForOffset, paint) + ActivityIntents.ellipsisOffset(layout, lineForOffset, paint);
        // A zero sum skips the translate call entirely.
        if (offset == 0.0f) {
            return;
        }
        canvas.getClass();
        canvas.translate(offset, 0.0f);
    }
}

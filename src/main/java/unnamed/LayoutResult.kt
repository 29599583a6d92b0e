/*
 * Lays out one paragraph from the cache's intrinsics under packed constraints, capping its lines
 * and mapping an overflow code to TextOverflow.
 */
package unnamed

import androidx.compose.ui.text.Paragraph
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints

/** A laid-out paragraph (Compose's Paragraph) over [metrics], with at most maxLines lines. */
class LayoutResult(@JvmField val metrics: TypefaceCache, maxLines: Int, overflow: Int, constraints: Long) {
    @JvmField
    val paragraph: Paragraph = Paragraph(metrics.intrinsics, Constraints(constraints), maxLines, overflowOf(overflow))

    /**
     * Read once at construction.
     */
    @JvmField
    val height: Float = paragraph.height

    private companion object {
        /**
         * Code 2 gives Ellipsis and 3 Visible; any other code clips.
         */
        fun overflowOf(value: Int): TextOverflow = when (value) {
            2 -> TextOverflow.Ellipsis
            3 -> TextOverflow.Visible
            else -> TextOverflow.Clip
        }
    }
}

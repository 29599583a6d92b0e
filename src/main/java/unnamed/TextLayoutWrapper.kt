package unnamed

import android.text.Layout

/** Rotating input's scroll delta to the part it used (ScrollableState's onDelta). */
typealias DeltaHandler = (Float) -> Float

/** An Android text layout read at offsets with an upstream/downstream affinity, as Compose's TextLayout. */
class TextLayoutWrapper(@JvmField val textLayout: Layout) {
    fun lineEnd(line: Int): Int = textLayout.getLineEnd(line)

    fun primaryHorizontal(offset: Int, upstream: Boolean): Float = horizontal(offset, upstream, true)

    fun secondaryHorizontal(offset: Int, upstream: Boolean): Float = horizontal(offset, upstream, false)

    private fun horizontal(offset: Int, upstream: Boolean, primary: Boolean): Float {
        val line = LayoutUtils.lineForOffset(textLayout, offset, upstream)
        // Upstream at a soft line break stands at the end of the line before, not at the next line's start.
        if (line != textLayout.getLineForOffset(offset)) {
            return if (textLayout.getParagraphDirection(line) == Layout.DIR_RIGHT_TO_LEFT) textLayout.getLineLeft(line) else textLayout.getLineRight(line)
        }
        return if (primary) textLayout.getPrimaryHorizontal(offset) else textLayout.getSecondaryHorizontal(offset)
    }
}

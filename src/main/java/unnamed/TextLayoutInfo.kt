package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.text.MultiParagraph
import androidx.compose.ui.text.TextLayoutResult

/** A text layout (Compose's TextLayoutResult) with positions packed as two float bits, as Java callers hold them. */
class TextLayoutInfo(@JvmField val result: TextLayoutResult) {
    @JvmField val paragraphs = LaidOutParagraphs(result.multiParagraph)

    fun getLineLeft(line: Int): Float = result.getLineLeft(line)

    fun getLineRight(line: Int): Float = result.getLineRight(line)
}

/** The laid-out paragraphs of a text (Compose's MultiParagraph). */
class LaidOutParagraphs(@JvmField val paragraphs: MultiParagraph) {
    /** The character offset nearest to a packed position (x high, y low). */
    fun getOffsetForPosition(position: Long): Int =
        paragraphs.getOffsetForPosition(Offset(Float.fromBits((position shr 32).toInt()), Float.fromBits(position.toInt())))

    fun getLineForVertical(y: Float): Int = paragraphs.getLineForVerticalPosition(y)
}

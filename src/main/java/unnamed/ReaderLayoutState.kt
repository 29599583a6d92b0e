package unnamed

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.MultiParagraph
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.VisualTransformation

/** The laid-out text of the reader's field, as the selection magnifier reads it. */
class ReaderLayoutState(private val state: ReaderController.TextState) {
    fun layoutResult(): ReaderLayoutResult? = state.layoutResult()?.let { ReaderLayoutResult(it) }

    val delegate: ReaderTextDelegate get() = ReaderTextDelegate(state.layoutResult()?.layoutInput?.text)
}

class ReaderTextDelegate(@JvmField val text: AnnotatedString?)

/** Compose's TextLayoutResultProxy: the layout; the text is laid out at the field's own origin. */
class ReaderLayoutResult(@JvmField val layout: TextLayoutResult) {
    fun toLocal(packedPosition: Long): Long = packedPosition
}

val ReaderController.layoutState: ReaderLayoutState? get() = textState?.let { ReaderLayoutState(it) }

/** The mapping of the field's visual transformation; none maps offsets to themselves. */
val ReaderController.offsetMapping: OffsetMapping
    get() = (transformation as? VisualTransformation)?.filter(value().annotated)?.offsetMapping ?: OffsetMapping.Identity

fun OffsetMapping.toTransformed(offset: Int): Int = originalToTransformed(offset)

val TextLayoutResult.lines: MultiParagraph get() = multiParagraph

fun TextLayoutResult.lineLeft(line: Int): Float = getLineLeft(line)

fun TextLayoutResult.lineRight(line: Int): Float = getLineRight(line)

fun MultiParagraph.lineForOffset(offset: Int): Int = getLineForOffset(offset)

fun MultiParagraph.lineTop(line: Int): Float = getLineTop(line)

fun MultiParagraph.lineBottom(line: Int): Float = getLineBottom(line)

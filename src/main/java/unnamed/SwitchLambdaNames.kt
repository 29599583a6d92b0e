package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import top.almedor.plothaven.feature.reader.EbookReaderActivity

// The lambdas call the reader's pending note state by this name.
val EbookReaderActivity.pendingAnnotation get() = pendingNote

val SizeUtils.packed: Long get() = packedValue

/** The block draws the content itself and then its overlay (the text cursor). */
@Suppress("UNCHECKED_CAST")
fun UiHelpers.drawOnTop(modifier: Modifier, block: Function1<*, *>): Modifier =
    modifier.drawWithContent(block as ContentDrawScope.() -> Unit)

package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.ui.draw.drawWithContent
import top.almedor.plothaven.feature.reader.EbookReaderActivity

// ComposableLambda2's reader actions (they need the reader activity).

/** Opens the reader's contents sheet. */
class ReaderAction(val activity: EbookReaderActivity, val kind: Int) : () -> Unit {
    override fun invoke() {
        activity.openSheet.value = "toc"
    }
}

/** Removes the bookmark at this page, or adds one at the current position. */
class BookmarkRow(
    val bookmark: BookAnnotation?,
    val activity: EbookReaderActivity,
    val locator: MutableState<Any?>,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        if (bookmark != null) {
            AppGraph.from(activity).library.annotationStore.update { it.copy(annotations = it.annotations - bookmark) }
        } else {
            (locator.value as Annotation2?)?.let { activity.addAnnotation(AnnotationKind.BOOKMARK, it, null, null) }
        }
    }
}


/** Draws [draw] over the content (the text field's cursor). */
@Suppress("UNCHECKED_CAST")
fun UiHelpers.drawOnTop(modifier: androidx.compose.ui.Modifier, draw: Function1<*, *>): androidx.compose.ui.Modifier =
    modifier.drawWithContent {
        drawContent()
        (draw as (androidx.compose.ui.graphics.drawscope.DrawScope) -> Unit)(this)
    }

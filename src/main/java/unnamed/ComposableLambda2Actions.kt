package unnamed

import androidx.compose.runtime.MutableState
import top.almedor.plothaven.feature.reader.EbookReaderActivity
import top.almedor.plothaven.feature.reader.annotationStore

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



/** The cover model of a series, under the name the manga rows call. */
fun MangaDownloadManager.Companion.coverUrl(entry: Series): Any? = MangaDownloadManager.coverImage(entry)

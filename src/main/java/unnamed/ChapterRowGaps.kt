/*
 * Turns taps on a chapter row into selection, opening, download, delete and cancel calls on the
 * download manager, and draws the row that offers them. Each action is a plain () -> Unit, the
 * shape BookmarkRow takes for its click and button callbacks. The row picks a single trailing
 * button from the downloaded flag first and the download state second. Cancel reads the live
 * download list when tapped, not when the row is built.
 */
package unnamed

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Download
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.Composer as RealComposer

// The series screen's chapter rows (ListItemContent): the row's actions and the row itself.

/** A tap on a chapter row: while chapters are selected it toggles this one, otherwise it opens the chapter (series id, chapter url). */
class ChapterSelectAction(val chapter: ChapterEntry, val onOpen: Function2<Any?, Any?, Any?>, val seriesId: String,
                          val selection: MutableState<*>, val kind: Byte) : () -> Unit {
    override fun invoke() {
        // The selection's value must be a Set or the cast throws; any non-empty set puts the row
        // in selection mode.
        if ((selection.value as Set<*>).isNotEmpty()) DispatchAction(chapter, selection, 8.toByte()).invoke()
        else onOpen.invoke(seriesId, chapter.url)
    }
}

/** Kind 0 queues the chapter's download; kind 1 deletes its downloaded file. */
class ChapterDownloadAction(val manager: MangaDownloadManager, val seriesId: String, val chapter: ChapterEntry, val kind: Byte) : () -> Unit {
    override fun invoke() {
        // Any kind other than 0 deletes. Delete needs the series key, so nothing happens when
        // findManga returns null.
        if (kind.toInt() == 0) manager.downloadChapters(seriesId, listOf(chapter.url), false)
        else manager.findManga(seriesId)?.let { manager.deleteChapter(it.key, chapter.url) }
    }
}

/** Cancels the chapter's queued or running download (DispatchAction kind 3). */
class SeriesChapterAction(val manager: MangaDownloadManager, val series: Series, val chapter: ChapterEntry, val kind: Byte) : () -> Unit {
    override fun invoke() {
        // Only the first entry with the same series key and chapter url is taken; with no match
        // the tap does nothing.
        val download = manager.mangaState.value.downloads.firstOrNull { it.key == series.key && it.chapterUrl == chapter.url } ?: return
        DispatchAction(manager, download, 3.toByte()).invoke()
    }
}

/**
 * Runs the content lambda directly as its (Composer, Int) form with this composer and changed
 * flags 0.
 */
@Suppress("UNCHECKED_CAST")
private fun RealComposer.showRow(content: @Composable () -> Unit) {
    (content as (RealComposer, Int) -> Unit).invoke(this, 0)
}

/** One chapter row: its name and scanlator; download, cancel or delete by its download state. */
object BookmarkRowKt {
    /**
     * The changed flags passed in are not forwarded to the row body.
     */
    @OptIn(ExperimentalFoundationApi::class)
    @JvmStatic
    fun BookmarkRow(chapter: ChapterEntry, selected: Boolean, downloaded: Boolean, state: DownloadState?, onClick: Function0<*>,
                    onLongClick: Function0<*>, onDownload: Function0<*>, onDelete: Function0<*>, onCancel: Function0<*>,
                    composer: RealComposer, changed: Int) = composer.showRow {
        // Padding comes after the clickable modifier, so the click area and its ripple include the
        // padding.
        Row(Modifier.fillMaxWidth().combinedClickable(onClick = { onClick.invoke() }, onLongClick = { onLongClick.invoke() })
            .padding(horizontal = 16.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            // The check icon only appears while selected, so the text shifts right when the row is
            // selected.
            if (selected) Icon(Icons.Filled.CheckCircle, null)
            // Weight 1 gives the text column all remaining width, pushing the button to the row's
            // end.
            Column(Modifier.weight(1f)) {
                Text(chapter.name, style = AppTypography.body)
                // A null scanlator leaves out the second line.
                chapter.scanlator?.let { Text(it, style = AppTypography.caption) }
            }
            when {
                // Downloaded is checked first, so a downloaded chapter shows Delete even if a
                // queued download entry exists for it.
                downloaded -> IconButton({ onDelete.invoke() }) { Icon(Icons.Filled.Delete, null) }
                // FAILED or no state falls through to the download button, so a failed chapter can
                // be queued again.
                state == DownloadState.QUEUED || state == DownloadState.DOWNLOADING -> IconButton({ onCancel.invoke() }) { Icon(Icons.Filled.Close, null) }
                else -> IconButton({ onDownload.invoke() }) { Icon(Icons.Filled.Download, null) }
            }
        }
    }
}

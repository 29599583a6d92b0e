package unnamed

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Bookmark
import androidx.compose.material3.Icon
import androidx.compose.ui.Modifier
import androidx.compose.runtime.Composer as RealComposer

// DownloadListItemComposable's names: the download queue row, the audiobook chapter row, the
// recommendation, library and edition cards and the contents row.

val ChapterDownload.totalPages: Int get() = pages

val ChapterDownload.downloadedPages: Int get() = done

val ChapterDownload.autoAdded: Boolean get() = automatic

val ChapterDownload.sizeBytes: Long get() = bytes

/** The download row's progress: pages done out of the chapter's pages (0 while the count is unknown). */
class DownloadProgressLambda(val entry: ChapterDownload, val kind: Byte) : () -> Float {
    override fun invoke(): Float = if (entry.pages == 0) 0f else entry.done.toFloat() / entry.pages
}

val ColorPalette.success: Long get() = AppColors.success

/** Chapter rows of the audiobook: a tap plays from that chapter and closes the list. */
class ChapterJumpAction(val controller: PlotHavenPlaybackController, val index: Int, val onClose: Function0<*>) : () -> Unit {
    override fun invoke() {
        controller.seekToChapter(index)
        onClose.invoke()
    }
}

val AudioChapter.start: Long get() = startMs

val AudioChapter.end: Long get() = endMs

/** A length in milliseconds the way the app prints durations ("1h 2m", "2m", "45s"). */
fun ModifierChain.formatDuration(millis: Long): String = CommonUtils.formatDuration(millis / 1000L)

/** A cover on the account server, by its path. */
typealias CoverRequest = ServerImage

val AppContainer.downloads: MangaDownloadManager get() = mangaDownloads

fun MangaDownloadManager.coverFor(entry: Series): Any? = MangaDownloadManager.coverImage(entry)

fun MangaDownloadManager.find(id: String): Series? = findManga(id)

/** An edition card counts as held when the series is in the library. */
val Series.downloaded: Boolean get() = inLibrary

fun MangaKey.asString(): String = key()

/** The edition picker's choice: the key of the picked series. */
typealias EditionHost = MutableState<String?>

/** A tap on an edition card picks that series' key. */
class EditionSelectAction(val entry: Series, val currentKey: String, val manager: MangaDownloadManager, val host: EditionHost, val kind: Byte) : () -> Unit {
    override fun invoke() {
        host.value = entry.key.key()
    }
}

/** A contents entry's link is the entry itself (its href). */
val ChapterRef.link: ChapterRef get() = this

/** A contents row: the reader goes to the entry's place and the contents sheet closes. */
class TocClickAction(val onClose: Function0<*>, val activity: top.almedor.plothaven.feature.reader.EbookReaderActivity, val chapter: ChapterRef, val kind: Byte) : () -> Unit {
    override fun invoke() {
        ReaderHandoff.publication?.locatorFor(chapter.href.toString())?.let { activity.readerFragment?.go(it) }
        onClose.invoke()
    }
}

@Suppress("UNCHECKED_CAST")
private fun RealComposer.show(content: @Composable () -> Unit) {
    (content as (RealComposer, Int) -> Unit).invoke(this, 0)
}

/** A cover card: the cover, the title, an optional label, and a mark when the series is saved. */
object CoverCards {
    @JvmStatic
    fun card(title: String, cover: Any?, onClick: Function0<*>, modifier: Modifier?, label: String?, saved: Boolean,
             composer: RealComposer, changed: Int, default: Int) = composer.show {
        Column((modifier ?: Modifier).clickable { onClick.invoke() }) {
            CoverImage.render(cover, title, Modifier.fillMaxWidth().aspectRatio(2f / 3f), null, currentComposer, 0, 8)
            Text(title, maxLines = 2, style = AppTypography.body)
            label?.let { Text(it, maxLines = 1, style = AppTypography.caption) }
            if (saved) Icon(Icons.Filled.Bookmark, null)
        }
    }
}

package unnamed

import androidx.compose.runtime.MutableState

/**
 * The series selection bar's actions on every selected series (ids in [selection]): 1 marks all chapters read, 2 queues the
 * unread chapters for download, 3 takes the series out of the library; the selection is cleared after.
 */
class SelectionAction(private val selection: MutableState<Any?>, private val manager: MangaDownloadManager, val kind: Byte) : () -> Unit {
    override fun invoke() {
        for (id in (selection.value as Set<*>).map { it as String }) {
            val series = manager.findManga(id) ?: continue
            when (kind.toInt()) {
                1 -> manager.updateChapters(id, series.chapters, true)
                2 -> manager.downloadChapters(id, series.chapters.filter { !it.read }.map { it.url }, false)
                else -> manager.setFavorite(id, false)
            }
        }
        selection.value = emptySet<String>()
    }
}

package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.foundation.layout.width
import androidx.compose.ui.unit.dp

/** A series card's continue action: hands on to [ContinueAction] (the chapter to read next); no menu to close here. */
class SeriesActionLambda(private val onOpen: Function2<*, *, *>, private val manga: Manga, private val library: MangaDownloadManager, val kind: Byte) : () -> Unit {
    override fun invoke() = ContinueAction(onOpen, manga.series, library, mutableStateOf<Any?>(null), kind.toInt())()
}

/** A failed search row's retry: searches the row's source again. */
@Suppress("UNUSED_PARAMETER")
class ShelfRetryLambda(private val scope: CoroutineScope, private val row: LoadState, private val manager: MangaDownloadManager, target: MutableState<Any?>, kind: Byte) : () -> Unit {
    override fun invoke() {
        scope.launch { row.load(manager) }
    }
}

/** A search row's results, one card per series as in the series list: a tap hands the series to [target], a long press toggles its selection. */
@Suppress("UNUSED_PARAMETER")
class ShelfRuleLambda(
    private val row: LoadState, private val manager: MangaDownloadManager, private val query: String, private val selected: MutableState<Any?>,
    private val scope: CoroutineScope, private val target: MutableState<Any?>,
) : (androidx.compose.foundation.lazy.LazyListScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(list: androidx.compose.foundation.lazy.LazyListScope) {
        list.items(row.results.size) { index ->
            val manga = Manga(row.results[index])
            SeriesCardsE7.categoryRow(
                manga.title, MangaDownloadManager.coverImage(manga.series), manga.summary, 0f, false, { target.value = manga.series },
                null, null, androidx.compose.ui.Modifier.width(120.dp), (selected.value as Set<*>).contains(manga.key.id()),
                ToggleSetAction(manga.series, selected, 1), manga.unreadCount(), androidx.compose.runtime.currentComposer, 0,
            )
        }
    }
}

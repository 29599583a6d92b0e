package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/** The empty library card's footer: the "Add books" action, through the top bar's Add books click ([qn] kind 0). */
class ShelfBrowseFooter(private val onBrowse: Function1<*, *>, @Suppress("unused") val kind: Byte) : Function2<Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Any?, changed: Any?): Any? {
        val open = qn(onBrowse as (String) -> Unit, 0)
        AppComponentsKt.filterChip("Add books", open, null, null, false, false, unnamed.Composer.of(composer as Composer), 0, 60)
        return Unit
    }
}

/** The "Continue reading" LazyRow's items: one per series, a tap continues it ([SeriesActionLambda]). */
class ContinueReadingRow(
    private val books: List<*>, private val manager: MangaDownloadManager, private val onOpen: Function2<*, *, *>, @Suppress("unused") val kind: Byte,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.items(books.size) { index ->
            val item = books[index]
            val manga = item as? Manga ?: Manga(item as Series)
            Text(manga.title, Modifier.clickable(onClick = SeriesActionLambda(onOpen, manga, manager, 0)))
        }
    }
}

package unnamed

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/** The manga library's rows are its series. */
typealias BrowseModel = Series

/** The library header (variant 1 of [SeriesHeaderContent]): title filter, category selector and update check. */
@Suppress("UNCHECKED_CAST")
fun SeriesHeader(
    queryState: MutableState<String>, repository: MangaDownloadManager, context: Context, sortState: MutableState<Any>,
    searchState: MutableState<String>, filterState: MutableState<Boolean>, statusState: MutableState<Any>, pagerState: State<Boolean>,
): SeriesHeaderContent = SeriesHeaderContent(
    queryState as MutableState<Any?>, repository, context, sortState as MutableState<Any?>, searchState as MutableState<Any?>,
    filterState as MutableState<Any?>, statusState as MutableState<Any?>, pagerState as State<Any?>,
)

/** Lazy-grid item bodies of the results list. */
object ResultsListItems {
    /** The full-width divider line below the shelf row. */
    @JvmField val dividerItem: Function3<Any?, androidx.compose.runtime.Composer, Int, Unit> = { _, c, _ -> AppComponentsKt.divider(null, Composer.of(c), 0, 1) }
}

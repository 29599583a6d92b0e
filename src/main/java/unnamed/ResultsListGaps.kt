package unnamed

import android.content.Context
import androidx.compose.runtime.State

/** The manga library's rows are its series. */
typealias BrowseModel = Series

/** The library header (variant 1 of [SeriesHeaderContent]): title filter, category selector and update check. */
@Suppress("UNCHECKED_CAST")
fun SeriesHeader(
    queryState: dg3<String>, repository: MangaDownloadManager, context: Context, sortState: dg3<Any>,
    searchState: dg3<String>, filterState: dg3<Boolean>, statusState: dg3<Any>, pagerState: State<Boolean>,
): SeriesHeaderContent = SeriesHeaderContent(
    queryState as dg3<Any?>, repository, context, sortState as dg3<Any?>, searchState as dg3<Any?>,
    filterState as dg3<Any?>, statusState as dg3<Any?>, pagerState as oz4,
)

/** Lazy-grid item bodies of the results list. */
object ResultsListItems {
    /** The full-width divider line below the shelf row. */
    @JvmField val dividerItem: Function3<Any?, androidx.compose.runtime.Composer, Int, Unit> = { _, c, _ -> AppComponentsKt.divider(null, Composer.of(c), 0, 1) }
}

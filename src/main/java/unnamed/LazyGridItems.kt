package unnamed

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.Composable

/** The lazy grid's one-item helper as the list contents call it: a spanned item with no key or content type. */
@Suppress("UNCHECKED_CAST")
object LazyScope {
    @JvmStatic
    fun item(scope: LazyGridScope, span: Function1<*, *>?, content: Function3<*, *, *, *>) {
        scope.item(null, composedBlock<(LazyGridItemSpanScope.() -> GridItemSpan)?>(span), null, composedBlock<@Composable LazyGridItemScope.() -> Unit>(content))
    }
}

/** Grid items with a key and a content type and the default span. */
@Suppress("UNCHECKED_CAST")
fun LazyGridScope.items(count: Int, key: Function1<*, *>?, contentType: Function1<*, *>, itemContent: Function4<*, *, *, *, *>) {
    items(count, composedBlock<((Int) -> Any)?>(key), null, composedBlock<(Int) -> Any?>(contentType), composedBlock<@Composable LazyGridItemScope.(Int) -> Unit>(itemContent))
}

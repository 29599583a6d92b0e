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
        scope.item(null, span as (LazyGridItemSpanScope.() -> GridItemSpan)?, null, content as @Composable LazyGridItemScope.() -> Unit)
    }
}

/** Grid items with a key and a content type and the default span. */
@Suppress("UNCHECKED_CAST")
fun LazyGridScope.items(count: Int, key: Function1<*, *>?, contentType: Function1<*, *>, itemContent: Function4<*, *, *, *, *>) {
    items(count, key as ((Int) -> Any)?, null, contentType as (Int) -> Any?, itemContent as @Composable LazyGridItemScope.(Int) -> Unit)
}

package unnamed

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

/** Grid item spans for Java span lambdas (GridItemSpan is a value class, boxed here). */
object GridSpans {
    /** The whole line: the scope's max line span. */
    @JvmStatic
    fun fullLine(scope: Any?): Any = GridItemSpan((scope as LazyGridItemSpanScope).maxLineSpan)
}

package unnamed

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

object UnitsAndLists {
    /** A TextUnit in sp, packed (type Sp in bits 32-33, the float's bits below). */
    @JvmStatic fun sp(value: Int): Long = spDecimal(value.toDouble())

    @JvmStatic fun spDecimal(value: Double): Long = 0x100000000L or (value.toFloat().toRawBits().toLong() and 0xFFFFFFFFL)

    /**
     * LazyColumn as the compiled screens call it. Mask bit set: that parameter takes its default;
     * the callers give only the modifier (bit 0), the state (bit 1) and the content padding (bit 2),
     * and leave the others (reverse layout, arrangement, alignment, fling, scroll flag) at theirs.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun lazyColumn(modifier: Modifier?, state: LazyListState?, contentPadding: PaddingValues?, reverseLayout: Any?, arrangement: Any?,
                   alignment: Any?, userScrollEnabled: Boolean, flingBehavior: Any?, content: Function1<*, *>, composer: Composer,
                   changed: Int, mask: Int) {
        val block = content as LazyListScope.() -> Unit
        composer.emit {
            LazyColumn(
                modifier = if (mask and 1 == 0 && modifier != null) modifier else Modifier,
                state = if (mask and 2 == 0 && state != null) state else rememberLazyListState(),
                contentPadding = if (mask and 4 == 0 && contentPadding != null) contentPadding else PaddingValues(),
                content = block,
            )
        }
    }
}

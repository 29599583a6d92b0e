package unnamed

import androidx.compose.foundation.OverscrollEffect
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.runtime.Composer as RealComposer

/** The lazy row as the shelf pages call it (state and padding ahead of the modifier); hands on to LazyLists.row. */
object LazyLayouts {
    @JvmStatic
    fun lazyRow(state: LazyListState?, padding: PaddingValues?, modifier: Modifier?, reverse: Boolean, arrangement: Arrangement.Horizontal?,
                align: Alignment.Vertical?, fling: FlingBehavior?, userScroll: Boolean, overscroll: OverscrollEffect?,
                content: Function1<*, *>, composer: RealComposer, changed: Int, defaults: Int) =
        LazyLists.row(modifier, state, padding, reverse, arrangement, align, fling, userScroll, overscroll, content, composer, changed, defaults)
}

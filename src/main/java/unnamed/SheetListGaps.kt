package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.Modifier

/** LazyColumn as the comments sheet calls it through CommonUtils. */
fun CommonUtils.Companion.lazyColumn(modifier: Modifier?, state: LazyListState?, contentPadding: PaddingValues?, reverseLayout: Any?,
                                     arrangement: Any?, alignment: Any?, userScrollEnabled: Boolean, flingBehavior: Any?,
                                     content: Function1<*, *>, composer: Composer, changed: Int, mask: Int) =
    UnitsAndLists.lazyColumn(modifier, state, contentPadding, reverseLayout, arrangement, alignment, userScrollEnabled, flingBehavior,
        content, composer, changed, mask)

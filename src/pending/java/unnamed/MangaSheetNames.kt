package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

// The manga reader's sheets under the names ReaderUtils gives them: its comments sheet is the readers' CommentsSheet.

@Suppress("UNCHECKED_CAST")
private fun Composer.show(content: @Composable () -> Unit) {
    (content as (Composer, Int) -> Unit).invoke(this, 0)
}

object SheetViews {
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun comments(
        id: Long, kind: AnchorKind, onOpen: Function1<*, *>, onDismiss: Function0<*>, page: Int, onCommentPage: Function0<*>, count: Int,
        composer: Composer, changed: Int,
    ) = composer.show {
        CommentsSheet(id, kind, onOpen as (Annotation2) -> Unit, onDismiss as () -> Unit, page, onCommentPage as () -> Unit, count)
    }
}

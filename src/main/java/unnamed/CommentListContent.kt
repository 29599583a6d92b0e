package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.Composer as RealComposer

typealias CommentItem = CommentThread

/** The page a thread is anchored on (PDF and comic threads). */
val CommentThread.page: Int? get() = pageNumber

/** The comments panel's list: one row per thread (its passage or page, comment count and latest snippet); a click selects it. */
class ListContent(private val threads: List<*>, private val onSelect: Function1<*, *>, val kind: Byte) : (LazyListScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyListScope) {
        val select = onSelect as (Any?) -> Any?
        scope.items(threads.size) { index ->
            val thread = threads[index] as CommentThread
            Column(Modifier.fillMaxWidth().clickable { select(thread) }.padding(horizontal = 20.dp, vertical = 10.dp)) {
                val anchor = thread.selectedText?.takeIf { it.isNotBlank() }?.let { "\u201c$it\u201d" }
                    ?: thread.epubChapterTitle ?: thread.pageNumber?.let { "Page $it" } ?: ""
                Text(anchor, style = TypographyTokens.bodyStrong, maxLines = 2)
                Text(ComposeUtils.pluralize(thread.visibleCommentCount, "comment"), style = TypographyTokens.caption,
                    color = Color(ColorPalette.muted.toULong()))
                thread.latestSnippet?.let { Text(it, style = TypographyTokens.body, maxLines = 2) }
            }
        }
    }
}

/** What the search rows send and accept friend requests through: the comment repository. */
typealias RequestHandler = CommentRepository

/**
 * A user search row's trailing action: Friends, Requested, Accept (DeferredAction2's friend added) or Add
 * (FriendActionLambda's send); how the request went lands in [notice].
 */
class FriendRowContent(private val isFriend: Boolean, private val isPending: Boolean, private val incoming: FriendRequest?,
                       private val scope: CoroutineScope, private val context: android.content.Context, private val user: UserSummary,
                       private val requests: RequestHandler, private val notice: MutableState<Any?>) : Function2<Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Any?, changed: Any?): Any? {
        (composer as RealComposer).emit {
            val muted = Color(ColorPalette.muted.toULong())
            when {
                isFriend -> Text("Friends", color = muted)
                isPending -> Text("Requested", color = muted)
                incoming != null -> AppComponentsKt.filterChip("Accept", DeferredAction2(user, requests, incoming, scope, context,
                    notice as MutableState<String?>), null, null, false, false, Composer.of(currentComposer), 0, 60)
                else -> AppComponentsKt.filterChip("Add", { FriendActionLambda(requests, user, scope, context, notice).invoke() }, null, null,
                    false, false, Composer.of(currentComposer), 0, 60)
            }
        }
        return Unit
    }
}

/** A user's row: name, handle, then the trailing content. */
object UserRows {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun userRow(user: UserSummary, handle: String, trailing: Any, composer: RealComposer, changed: Int) {
        val end = trailing as @Composable () -> Unit
        composer.emit {
            Row(Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f)) {
                    Text(user.displayName, style = TypographyTokens.bodyStrong)
                    Text(handle, style = TypographyTokens.caption, color = Color(ColorPalette.muted.toULong()))
                }
                Spacer(Modifier.width(8.dp))
                end()
            }
        }
    }
}

/** The category rows' icons: 6 rename, 7 delete. */
class IconContent(private val name: String, val kind: Byte) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        (composer as RealComposer).emit {
            if (kind.toInt() == 6) Icon(Icons.Filled.Edit, contentDescription = "Rename $name")
            else Icon(Icons.Filled.Delete, contentDescription = "Delete $name")
        }
        return Unit
    }
}

/** A deleted category and the series that were in it, kept for Undo. */
data class DeletedCategory(val name: String, val seriesIds: List<String>)

/** A text field's setter that also clears the error shown under it. */
class DualStateUpdate(private val state: MutableState<Any?>, private val error: MutableState<Any?>, val kind: Byte) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        state.value = value
        error.value = null
    }
}

/** Clears a state (ends a rename). */
class StateClear(private val state: MutableState<Any?>, val kind: Byte) : () -> Unit {
    override fun invoke() {
        state.value = null
    }
}

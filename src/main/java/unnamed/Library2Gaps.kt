package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import android.content.Context
import android.graphics.RectF
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

// The app's palettes hold packed Compose colours (Color.value as a Long); these take them as they are.
fun Modifier.background(color: Long): Modifier = background(Color(color.toULong()))

fun Modifier.border(width: Dp, color: Long, shape: Shape): Modifier = border(width, Color(color.toULong()), shape)

@Composable
fun Text(text: String, modifier: Modifier = Modifier, color: Long, maxLines: Int = Int.MAX_VALUE, style: TextStyle = LocalTextStyle.current) =
    androidx.compose.material3.Text(text, modifier, Color(color.toULong()), maxLines = maxLines, style = style)

@Composable
fun Icon(imageVector: ImageVector, contentDescription: String?, modifier: Modifier = Modifier, tint: Long) =
    androidx.compose.material3.Icon(imageVector, contentDescription, modifier, Color(tint.toULong()))

/** Whose reading stats the stats screen shows: this phone's own or the server account's. */
enum class AccountType { PHONE, ACCOUNT }

/** Runs a blocking fetch on the IO dispatcher (interruptible, so cancelling the screen stops it). */
object IoRunner {
    /** The stats fetch (ReadingFetcher kind 3) gives the account's StatsView. */
    internal suspend fun execute(fetcher: ReadingFetcher): StatsView? =
        kotlinx.coroutines.runInterruptible(kotlinx.coroutines.Dispatchers.IO) { fetcher.invoke() as StatsView? }
}

@Composable
fun DropdownMenu(expanded: Boolean, onDismissRequest: () -> Unit, modifier: Modifier = Modifier, containerColor: Long,
                 content: @Composable androidx.compose.foundation.layout.ColumnScope.() -> Unit) =
    androidx.compose.material3.DropdownMenu(expanded, onDismissRequest, modifier, containerColor = Color(containerColor.toULong()), content = content)

/** The annotation list's search-field action (kind 14): the list filters as one types, so the key has nothing left to do. */
class FieldActionHandler(private val kind: Byte) : () -> Unit {
    override fun invoke() {}
}

/** A spinner in a packed colour (the comment thread while it loads). */
@Composable
operator fun ProgressIndicator.invoke(modifier: Modifier, strokeWidth: Dp, color: Long) =
    CircularProgressIndicator(modifier, Color(color.toULong()), strokeWidth)

/** Comment anchors keep their rects as fractions of the page; an image comment covers the whole page. */
object AnchorRect {
    @JvmField val FULL_PAGE = RectF(0f, 0f, 1f, 1f)
}

/**
 * Posts the draft: an edit of [existing] when one is being edited, else a new comment on [locator] (or on the open
 * thread's anchor). The thread it lands in is then reloaded; a failure is shown in [error].
 */
internal suspend fun save(scope: CoroutineScope, saving: MutableState<Boolean>, repo: CommentRepository, locator: Anchor?, bookId: Long,
                          existing: MutableState<Comment?>, privacy: MutableState<CommentVisibility>, draft: MutableState<String>,
                          selectedThread: MutableState<HighlightThread?>, threadId: MutableState<Long?>, close: () -> Unit,
                          error: MutableState<String?>, ctx: Context) {
    saving.value = true
    error.value = null
    try {
        val text = draft.value.trim()
        val editing = existing.value
        if (editing != null) {
            repo.save(CommentUpdateRequest(repo, editing.id, privacy.value, text) as () -> Any?)
        } else {
            val thread = selectedThread.value
            val anchor = locator ?: Anchor(thread!!.kind, thread.cfi, thread.chapterTitle, null, thread.pageNumber, thread.rects, thread.selectedText)
            repo.save(UpdateCommentRequest(repo, bookId, privacy.value, text, anchor))?.let { threadId.value = it }
        }
        existing.value = null
        draft.value = ""
        val id = threadId.value
        if (id != null) selectedThread.value = repo.fetch(id) else close()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        error.value = e.message ?: e.toString()
    } finally {
        saving.value = false
    }
}

/** Where a step runner stands in its list of steps. */
typealias StepCursor = Iterator<*>

/** Continuation-passing form of [StepRunner.execute] for state-machine callers. */
fun StepRunner.runSteps(continuation: kotlin.coroutines.Continuation<Any?>): Any? =
    (suspend { execute() }).startCoroutineUninterceptedOrReturn(continuation)

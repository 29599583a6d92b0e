package unnamed

import android.content.ClipData
import androidx.compose.ui.platform.ClipEntry
import androidx.compose.ui.text.AnnotatedString
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import top.almedor.plothaven.feature.reader.EbookReaderActivity

// The reader's copy-selection step (ReaderSuspendLambda) on Compose's packed TextRange (start high, end low).

/** A collapsed selection (start == end) selects nothing. */
fun isUnspecified(range: Long): Boolean = (range ushr 32).toInt() == range.toInt()

/** The selection's end furthest into the text (TextRange.max). */
fun toInt(range: Long): Int = maxOf((range ushr 32).toInt(), range.toInt())

fun packTextRange(start: Int, end: Int): Long = packRange(start, end)

/** The selected part of the value's text. */
fun resolve(value: ReaderController.Value): FileResult2? {
    val start = (value.b ushr 32).toInt()
    val end = value.b.toInt()
    return value.a.subSequence(minOf(start, end), maxOf(start, end))
}

/** The selected text as the clipboard entry the handler takes. */
fun toReadResult(text: AnnotatedString): ClipEntry = ClipEntry(ClipData.newPlainText("plain text", text))

/** Runs the activity's page step in the given direction for the compiled suspend lambda. */
fun EbookReaderActivity.handleFlagChange(forward: Boolean, continuation: Continuation<Any?>): Any? =
    (suspend { stepPage(forward) }).startCoroutineUninterceptedOrReturn(continuation)

package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.runtime.Composer as RealComposer

// The series screen's rows and actions that ScreenContentRenderer and SeriesSourcesContent build.

/** Kind 0: the series' synopsis; a tap shows it whole or folds it back to four lines. */
class TitleBarContent(private val text: String, private val expanded: MutableState<Any?>, val kind: Byte) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        (composer as RealComposer).emit {
            val whole = expanded.value == true
            Text(
                text,
                Modifier.fillMaxWidth().clickable { expanded.value = !whole }.padding(vertical = 8.dp),
                maxLines = if (whole) Int.MAX_VALUE else 4,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        return Unit
    }
}

/** Kind 3: the series' notices (SeriesNotices), one warning line each. */
class AlertContent(private val series: Series, val kind: Byte) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        (composer as RealComposer).emit {
            Column(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
                for (notice in SeriesNotices.of(series)) {
                    Text(notice, color = Color(ColorPalette.warning.toULong()), style = MaterialTheme.typography.bodySmall)
                }
            }
        }
        return Unit
    }
}

object SeriesNotices {
    /** The whole chapter numbers missing between a series' first and last numbered chapters, as ranges. */
    @JvmStatic
    fun of(series: Series): List<String> {
        val numbers = series.chapters.map { it.number }.filter { it >= 0f }.map { it.toInt() }.toSortedSet()
        if (numbers.size < 2) return emptyList()
        val ranges = ArrayList<String>()
        var previous = numbers.first()
        for (n in numbers) {
            if (n > previous + 1) ranges += if (n - 1 == previous + 1) "${previous + 1}" else "${previous + 1}\u2013${n - 1}"
            previous = n
        }
        return if (ranges.isEmpty()) emptyList() else listOf("Missing chapter numbers: " + ranges.joinToString(", "))
    }
}

/** A lazy list's content type by index; kind 22: every chapter row is of one type. */
class IndexSelector(private val items: List<*>, val kind: Byte) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = if (items[index] is ChapterEntry) "chapter" else null
}

/** The source section's links: kinds 3 ("Migrate source") and 4 ("Find it on another source") hand the series on, 5 the series it moved to. */
class SourceCallable(val kind: Byte, private val seriesId: String, private val callback: Function1<*, *>) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (callback as (Any?) -> Any?).invoke(seriesId)
    }
}

/** Kind 23: the "Source changed" banner is dismissed for this series. */
class ManagerCallable(private val manager: MangaDownloadManager, private val seriesId: String, val kind: Byte) : () -> Unit {
    override fun invoke() {
        manager.updateManga(seriesId) { it.copy(migrationDismissed = true) }
    }
}

/** Kind 4: loads the series' details and chapters again from its source; a failure is shown as the message. */
class RefreshCallable(
    private val scope: CoroutineScope,
    private val refreshing: MutableState<Any?>,
    private val message: State<*>,
    private val manager: MangaDownloadManager,
    private val seriesId: String,
    val kind: Byte,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        val text = message as MutableState<Any?>
        refreshing.value = true
        text.value = null
        scope.launch {
            try {
                if (manager.loadMangaDetails(seriesId) == null) text.value = "This source isn't available. Turn it on in Sources."
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                text.value = e.message ?: e.toString()
            } finally {
                refreshing.value = false
            }
        }
    }
}

/**
 * The book list header's actions (SeriesSourcesContent kind 0): the search button shows or hides the
 * filter field (visible), and hiding it clears the typed filter (detail).
 */
class SeriesHeader(
    private val visible: MutableState<Any?>,
    private val detail: MutableState<Any?>,
    val selection: MutableState<Any?>,
    val expanded: MutableState<Any?>,
    val filter: MutableState<Any?>,
    val picker: MutableState<Any?>,
    val order: MutableState<Any?>,
    val sort: MutableState<Any?>,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        (composer as RealComposer).emit {
            val shown = visible.value == true
            IconButton({
                if (shown) detail.value = null
                visible.value = !shown
            }) {
                Icon(if (shown) Icons.Filled.Close else Icons.Filled.Search, if (shown) "Close search" else "Search")
            }
        }
        return Unit
    }
}

package unnamed

import androidx.compose.runtime.MutableState
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow

/** The process's one-off app messages that ActionSuspendLambda.collectEvents collects. */
typealias EventHub = AppEvents

val AppEvents.events: MutableSharedFlow<Any> get() = eventFlow

/** collectEvents' collector: every app message goes to the screen's handler. */
class EventCollector(
    private val model: ScreenModel,
    private val flow: MutableSharedFlow<Any?>,
    private val callback: () -> Unit,
    private val secondCallback: () -> Unit,
    private val thirdCallback: () -> Unit,
    private val handler: (Any?) -> Unit,
    private val state: MutableState<*>,
    private val secondState: MutableState<*>,
    private val thirdState: MutableState<*>,
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) = handler(value)
}

/** The comment times' format: the server's ISO-8601 timestamps. */
object Formats {
    @JvmField val formatter: DateTimeFormatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME
    /** How a comment row shows its time: the device locale's medium date with short time. */
    @JvmField val dateTimeFormatter: DateTimeFormatter = DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM, FormatStyle.SHORT)
}

/** The series' store key, as migrateSeries names it. */
val Series.ref: MangaKey get() = key

fun MangaKey.id(): String = key()

/** Moves the series [seriesId] to [newSeriesId] (its metadata merged when [merge]); the migration is ReplaceSeriesAction's. */
suspend fun MangaDownloadManager.migrate(seriesId: String, newSeriesId: String, merge: Boolean): Series =
    ReplaceSeriesAction(this, seriesId, newSeriesId, merge).execute()

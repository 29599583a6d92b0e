package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowColumn
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ListItem
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

// ShelfRuleHelpers' series "gap checker" is the migration review: GapReport is the first commit's
// Preview (matches, missing, uncertain, additional, read count, page resets, the sample chapter,
// both chapter counts); its parts hand on to the first commit's migration pieces.

/** The report as the first commit's Preview, which its migration blocks read. */
fun GapReport.toPreview(): Preview =
    Preview(ArrayList(matches), ArrayList(missing), ArrayList(uncertain), ArrayList(additional), readCount, inProgressCount, target,
        localCount, remoteCount)

/** The status check of the other series: PageLoadCoroutine loads the report's sample chapter's first page. */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER", "FunctionName")
fun GapStatusEffect(
    report: GapReport?, status: MutableState<Any?>, repository: MangaDownloadManager, other: Series?, message: MutableState<Any?>,
    completion: Continuation<*>?,
): suspend (CoroutineScope) -> Unit =
    if (other == null) { _ -> } else PageLoadCoroutine(report?.toPreview(), status as MutableState<String>, repository, other,
        message as MutableState<String>)

/** The sample status row (ComposableLambda2 kind 8) of [other]'s source, whose text the confirm dialog says too. */
fun gapStatusRow(repository: MangaDownloadManager, other: Series?, status: MutableState<Any?>, message: MutableState<Any?>,
                 refresh: MutableState<Any?>) =
    ComposableLambda2(SourcePreview(other?.key?.sourceId?.let { repository.sourcesState.value[it] }), status, message, refresh)

/** The confirm dialog has no title. */
val ModifierSupport.DIALOG_DEFAULT: Any? get() = null

/**
 * The review list: the "Review migration" title (ComposeBlockDispatcher 22), loading, the load error,
 * the sample status row (ComposableLambda2 kind 8), the report's chips with its "Chapter differences"
 * toggle (ComposeLambda2 kind 13), then the migrate panel (MigrationContentLambda kind 1: the transfer
 * switch, "Other sources" closes, "Migrate" moves the series).
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
class GapListContent(
    private val report: GapReport?, private val onClose: Function0<*>, private val series: Series, private val other: Series?,
    private val error: MutableState<Any?>, private val refresh: MutableState<Any?>, private val loading: MutableState<Any?>,
    private val status: MutableState<Any?>, private val message: MutableState<Any?>, private val showDetails: MutableState<Any?>,
    private val followProgress: MutableState<Any?>, private val scope: CoroutineScope, private val repository: MangaDownloadManager,
    private val otherSeriesId: String, private val onOpenBook: Function1<*, *>, private val applying: MutableState<Any?>,
    private val showConfirm: MutableState<Any?>,
) : Function1<LazyListScope, Unit> {
    @OptIn(ExperimentalLayoutApi::class)
    override fun invoke(scope: LazyListScope) {
        scope.item { ComposeBlockDispatcher(22).invoke(this, Composer.of(currentComposer), 0) }
        if (loading.value == true) {
            scope.item { CircularProgressIndicator(Modifier.padding(16.dp), ProgressColor) }
        }
        (error.value as String?)?.let { text -> scope.item { Text(text, Modifier.padding(vertical = 8.dp)) } }
        val report = report ?: return
        val statusRow = gapStatusRow(repository, other, status, message, refresh)
        scope.item { statusRow.invoke(this, Composer.of(currentComposer), 0) }
        val chips = ComposeLambda2(report.toPreview(), showDetails, 13.toByte())
        scope.item { FlowColumn { chips.invoke(this, Composer.of(currentComposer), 0) } }
        val panel = MigrationContentLambda(followProgress as MutableState<Boolean>, report, onClose as () -> Unit, this.scope, repository,
            series, otherSeriesId, onOpenBook as (Any?) -> Unit, applying as MutableState<Boolean>, status as MutableState<String?>,
            error as MutableState<String?>, showConfirm)
        scope.item { Column { panel.invoke(this, Composer.of(currentComposer), 0) } }
    }
}

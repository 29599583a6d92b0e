package unnamed

import android.content.Context
import android.content.res.Resources
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.currentValueOf
import java.util.WeakHashMap
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import top.almedor.plothaven.MainActivity

/** An event posted on a one-shot event stream: it is emitted on the stream's flow. */
@Suppress("UNCHECKED_CAST")
fun EventQueue.post(event: Any?) {
    (flow as MutableSharedFlow<Any?>).tryEmit(event)
}

/** CacheActions' kind-0 event: the held file was deleted. */
class CacheEvent(@JvmField val kind: Int) : AppEvent

/** CacheActions' cache: the app's update download; its held file is the downloaded package once it is ready. */
val AppContainer.cache: DownloadManager get() = downloadManager

/** The downloaded update package of a download manager (null while none is ready); one holder (and lock) per manager. */
class HeldFile(private val manager: DownloadManager) {
    val value: Any? get() = (manager.progress.value as? CachedUpdateState)?.file
}

private val heldFiles = WeakHashMap<DownloadManager, HeldFile>()
val DownloadManager.fileHolder: HeldFile get() = synchronized(heldFiles) { heldFiles.getOrPut(this) { HeldFile(this) } }

/** The route the activity opens next: the "open" request it keeps from its intents. */
@Suppress("UNCHECKED_CAST")
val MainActivity.pendingRoute: MutableStateFlow<Any?> get() = openRequest as MutableStateFlow<Any?>

/** CacheActions' kind 7: the app's image loader (the application supplies it). */
fun Painters.createPainter(context: Context): coil3.ImageLoader = coil3.SingletonImageLoader.get(context)

/** CaptureFunction case 3's holder: a node that hands a track, with a composition local's current value, to onTrack. */
class TrackCallbackNode(@JvmField var onTrack: (Track, Any?) -> Any?) : Modifier.Node(), CompositionLocalConsumerModifierNode

object HolderResolver {
    @Suppress("UNCHECKED_CAST")
    fun resolve(node: CompositionLocalConsumerModifierNode, local: CompositionLocal<*>): Any? =
        node.currentValueOf(local as CompositionLocal<Any?>)
}

/** An item's state as the settings row and the waiting-item filter read it. */
class ItemState(@JvmField val status: String)

object ResourceHelper {
    /** CaptureFunction case 8: an item state's label is its status. */
    @Suppress("UNUSED_PARAMETER")
    fun format(state: ItemState, resources: Resources): String = state.status
}

/**
 * The sources screen's list: the search header (SearchSourcesContent: the query, the language menu and the
 * sources button); with a query, SearchResultsContent (its title, and while sources load "Searching k of N
 * sources…" with Stop), then per source CommonUtils.sourceResultsSection (its series, a tap opens one: onOpen takes
 * its id; "Retry" and "More results" run RunSuspendLambda). With no source on, the way to choose some
 * (ComposeLambda2 kind 7); with a query that every source answered with nothing, the no-results state (kind 8).
 */
class SourcesListContent(
    private val visible: Any?, private val horizontalPadding: Any?, private val filter: Any?, private val model: Any?,
    private val resultsState: State<*>, private val expanded: Any?, private val languages: Any?, private val repository: Any?,
    private val showDialog: Any?, private val installsState: Any?, private val queryState: Any?, private val loadingState: Any?,
    private val failuresState: Any?, private val updatesState: Any?, private val sourcesState: Any?, private val onOpen: Function1<*, *>,
) : (LazyListScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyListScope) {
        val sources = visible as List<SourceInfo>
        val query = queryState as State<String>
        val dialog = showDialog as MutableState<Any?>
        val viewModel = model as SourceSearchViewModel
        val padding = horizontalPadding as Float
        scope.item(key = "header") {
            SearchSourcesContent(
                padding, ArrayList(sources), filter as MangaPrefs, viewModel, query,
                expanded as MutableState<Boolean>, languages as List<Any>, repository as MangaDownloadManager,
                showDialog as MutableState<Boolean>, loadingState as State<Set<String>>,
            )
        }
        val results = resultsState.value as List<SourceResults>
        val emptyState = when {
            sources.isEmpty() -> ComposeLambda2(filter, dialog, 7.toByte())
            query.value.isNotBlank() && results.isNotEmpty() && results.all { !it.loading && it.error == null && it.items.isEmpty() } ->
                ComposeLambda2(query, dialog, 8.toByte())
            else -> null
        }
        if (emptyState != null) {
            scope.item(key = "empty") { Column { emptyState.invoke(this, Composer.of(currentComposer), 0) } }
            return
        }
        if (query.value.isBlank()) return
        val heading = SearchResultsContent(padding, resultsState as MutableState<*>, queryState as MutableState<*>, viewModel)
        scope.item(key = "results") { Column { heading.invoke(this, Composer.of(currentComposer), 0) } }
        for (result in results) {
            val more = { viewModel.launchInSearch { RunSuspendLambda(viewModel, result, query.value, 0).run() } }
            val retry = { viewModel.launchInSearch { RunSuspendLambda(viewModel, result, query.value, 1).run() } }
            scope.item(key = "source:" + result.source.id) {
                CommonUtils.sourceResultsSection(result, padding, result.source.installed, onOpen, more, retry, Composer.of(currentComposer), 0)
            }
        }
    }
}

/** The sources dialog: the sources sheet (SourcesSheetContent) in a dialog window that back, an outside tap or Done closes. */
fun Dialogs.confirmDialog(onDismiss: Function0<*>, composer: Composer, changed: Int) =
    Dialogs.show(onDismiss, ComposableLambda3(0, SourcesDialogContent(onDismiss), false), composer, changed)

/** The sources sheet's state: its filter (All, On, Off), language menu and name search, over the manga manager's sources. */
private class SourcesDialogContent(private val onDismiss: Function0<*>) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        (composer as androidx.compose.runtime.Composer).emitContent {
            val manager = getAppContainer(LocalContext.current).mangaDownloads
            val all by manager.combinedState.collectAsState()
            val settings = manager.mangaState.collectAsState().value.prefs
            val installing by manager.pendingInstalls.collectAsState()
            val filter = remember { mutableStateOf("All") }
            val languageMenuOpen = remember { mutableStateOf(false) }
            val query = remember { mutableStateOf("") }
            val languages = listOf("*") + all.map { it.lang }.filter { it != "all" }.distinct()
                .sortedWith(SortLambda(29.toByte()))
            val shown = all.filter {
                (filter.value == "All" || it.enabled == (filter.value == "On")) &&
                    (settings.language == "*" || it.lang == settings.language || it.lang == "all") &&
                    (settings.showNsfw || it.contentWarning != ContentRating.NSFW) &&
                    (query.value.isBlank() || it.name.contains(query.value, ignoreCase = true))
            }
            SourcesSheetContent(shown, manager, SourceRowState(installing), ArrayList(all), settings, filter, languageMenuOpen,
                languages, query) { onDismiss.invoke() }
        }
        return Unit
    }
}

/** The hint dialog's title and text: the sources it is about, and what they do (NodeSetter kind 13). */
val ComposableLambdas.titleSlot: Any? get() = hintTitle
val ComposableLambdas.textSlot: Any? get() = hintText

private val hintTitle = ComposableLambda3(0, HintTitle, false)
private val hintText = ComposableLambda3(0, NodeSetter(13.toByte()), false)

private object HintTitle : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        (composer as androidx.compose.runtime.Composer).emitContent { Text("Sources") }
        return Unit
    }
}

/**
 * The hint dialog's buttons: "Not now" skips the setup ([onConfirm]), "Choose sources" opens the sources dialog
 * ([onOpen]), "Continue" turns the recommended sources on ([onDismiss]).
 */
@OptIn(ExperimentalLayoutApi::class)
internal fun hintButtons(onDismiss: Function0<*>, onOpen: Function0<*>, onConfirm: Function0<*>, composer: Any?) {
    (composer as androidx.compose.runtime.Composer).emitContent {
        // On a narrow phone the buttons wrap onto a second line rather than break a label.
        FlowRow(horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.End), itemVerticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = { onConfirm() }) { ComposeBlockDispatcher(29.toByte()).invoke(null, Composer.of(currentComposer), 0) }
            AppComponentsKt.filterChip("Choose sources", { onOpen() }, null, null, false, false, Composer.of(currentComposer), 0, 60)
            TextButton(onClick = { onDismiss() }) { ComposeBlockDispatcher(28.toByte()).invoke(null, Composer.of(currentComposer), 0) }
        }
    }
}

@Suppress("UNCHECKED_CAST")
private fun androidx.compose.runtime.Composer.emitContent(content: @androidx.compose.runtime.Composable () -> Unit) {
    (content as (androidx.compose.runtime.Composer, Int) -> Unit).invoke(this, 0)
}

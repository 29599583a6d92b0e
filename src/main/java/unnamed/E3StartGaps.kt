package unnamed

import android.content.Context
import android.content.res.Resources
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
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

/** The sources screen's list: per source its name, its error or a loading indicator, then its series (a tap opens one). */
class SourcesListContent(
    private val visible: Any?, private val horizontalPadding: Any?, private val filter: Any?, private val model: Any?,
    private val resultsState: State<*>, private val expanded: Any?, private val languages: Any?, private val repository: Any?,
    private val showDialog: Any?, private val installsState: Any?, private val queryState: Any?, private val loadingState: Any?,
    private val failuresState: Any?, private val updatesState: Any?, private val sourcesState: Any?, private val onOpen: Function1<*, *>,
) : (LazyListScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyListScope) {
        val open = onOpen as (Any?) -> Any?
        for (result in resultsState.value as List<SourceResults>) {
            scope.item(key = "source:" + result.source.id) {
                Text(result.source.name)
                val error = result.error
                if (error != null) Text(error) else if (result.loading) CircularProgressIndicator()
            }
            scope.items(result.items.size) { index ->
                val series = result.items[index] as Series
                ShelfRuleHelpers.seriesRow(series, Modifier.clickable { open(series) }, Composer.of(currentComposer), 0)
            }
        }
    }
}

/** The sources dialog: a dialog window that back or an outside tap dismisses. */
fun Dialogs.confirmDialog(onDismiss: Function0<*>, composer: Composer, changed: Int) =
    Dialogs.show(onDismiss, ComposableLambda3(0, NoDialogContent, false), composer, changed)

private object NoDialogContent : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? = Unit
}

/** The hint dialog's title and text slots: none (the hint's wording is not in any file). */
val ComposableLambdas.titleSlot: Any? get() = null
val ComposableLambdas.textSlot: Any? get() = null

/** The hint dialog's buttons: one text button per callback (dismiss, open, confirm), with no label of their own. */
internal fun hintButtons(onDismiss: Function0<*>, onOpen: Function0<*>, onConfirm: Function0<*>, composer: Any?) {
    (composer as androidx.compose.runtime.Composer).emitContent {
        Row {
            TextButton(onClick = { onDismiss() }) {}
            TextButton(onClick = { onOpen() }) {}
            TextButton(onClick = { onConfirm() }) {}
        }
    }
}

@Suppress("UNCHECKED_CAST")
private fun androidx.compose.runtime.Composer.emitContent(content: @androidx.compose.runtime.Composable () -> Unit) {
    (content as (androidx.compose.runtime.Composer, Int) -> Unit).invoke(this, 0)
}

package unnamed

import android.content.Context
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.WindowManager
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.unit.LayoutDirection
import javax.xml.namespace.QName
import kotlinx.serialization.SerializationStrategy
import nl.adaptivity.xmlutil.XmlWriter
import nl.adaptivity.xmlutil.serialization.XML

// The types and members SwitchLambda's cases call, under the names it gives them.


/** rememberLauncherForActivityResult's holder of the launcher registered with the activity's registry. */
class ModelHolder {
    var launcher: ActivityResultLauncher<Any?>? = null

    var handle: ActivityResultLauncher<Any?>?
        get() = launcher
        set(value) {
            launcher = value
        }
}

/** Hands an activity result to the current result callback held in the state. */
class LauncherResultCallback(val holder: MutableState<*>, val kind: Byte) : ActivityResultCallback<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun onActivityResult(result: Any?) {
        (holder.value as (Any?) -> Any?)(result)
    }
}

/** A popup's compose view in a window of its own: added to the window manager with [hostParams], then bound. */
class ContainerView(context: Context) : AbstractComposeView(context) {
    val windowManager: WindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val host: WindowManager get() = windowManager
    val hostParams: WindowManager.LayoutParams = WindowManager.LayoutParams().apply {
        gravity = Gravity.START or Gravity.TOP
        type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL
        width = WindowManager.LayoutParams.WRAP_CONTENT
        height = WindowManager.LayoutParams.WRAP_CONTENT
        format = PixelFormat.TRANSLUCENT
    }
    var onDismissRequest: (() -> Any?)? = null
    var properties: WindowFlags? = null
    var testTag: String = ""
    var direction: LayoutDirection = LayoutDirection.Ltr
    var content: (@Composable () -> Unit)? by mutableStateOf(null)

    fun bind(onDismissRequest: () -> Any?, properties: WindowFlags, testTag: String, direction: LayoutDirection) {
        this.onDismissRequest = onDismissRequest
        this.properties = properties
        this.testTag = testTag
        this.direction = direction
        layoutDirection = if (direction == LayoutDirection.Rtl) LAYOUT_DIRECTION_RTL else LAYOUT_DIRECTION_LTR
    }

    @Composable
    override fun Content() {
        content?.invoke()
    }
}

/** The settings store as the manga settings sheet writes it: a profile edit for one series or, with no series, the default. */
class ReaderSettingsSink(val sink: EventSink) {
    fun dispatch(seriesId: String?, transform: (Any?) -> Any?) = sink.updateState(StateTransform(4, seriesId, transform))
}

val AppContainer.networkHelper: ReaderSettingsSink get() = ReaderSettingsSink(appHost.holder as EventSink)

fun EventSink.post(update: (Any?) -> Any?) = updateState(update)

/** Kind 18 stores a source's reading direction by its serial name; kind 19 applies the sheet's profile edit. */
class ActionLambda(val first: Any?, val second: Any?, val kind: Byte) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? = when (kind.toInt()) {
        18 -> {
            val settings = value as AppSettings
            settings.copy(comicDirections = settings.comicDirections + (first as String to (second as ReadDirection).name.lowercase()))
        }
        else -> (first as (Any?) -> Any?)(value)
    }
}

/** xmlutil's encode lambdas: the value written under a root name (d) or with a namespace prefix (k). */
object XmlEncoding {
    fun d(xml: XML, writer: XmlWriter, serializer: SerializationStrategy<Any?>, value: Any?, rootName: QName?, config: XML.XmlCodecConfig) =
        xml.encodeToWriter(writer, serializer, value, rootName)

    fun k(prefix: String, serializer: SerializationStrategy<Any?>, xml: XML, writer: XmlWriter, value: Any?, config: XML.XmlCodecConfig) =
        xml.encodeToWriter(writer, serializer, value, prefix)
}

/**
 * Kind 3, the restore launcher's result: reads the picked backup's preview (SuspendTask 2) on the IO
 * dispatcher and puts it with [uri] in [pending] (the restore confirm dialog's state); the dialog's
 * Restore runs the restore. A failure's message goes to [error].
 */
@Suppress("UNUSED_PARAMETER", "FunctionName", "UNCHECKED_CAST")
fun SuspendTask(
    importer: AppContainer,
    uri: android.net.Uri?,
    error: MutableState<String?>,
    pending: MutableState<String?>,
    completion: kotlin.coroutines.Continuation<*>?,
    kind: Byte,
): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = {
    try {
        val preview = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
            SuspendTask(2, importer.backupManager, uri!!)()
        } as BackupPreview?
        if (preview != null) (pending as MutableState<Any?>).value = uri to preview
    } catch (e: kotlinx.coroutines.CancellationException) {
        throw e
    } catch (e: Exception) {
        error.value = e.message ?: "The backup couldn't be restored."
    }
}

/** Kind 5's state: pinned series by id, the series index, the timestamp order and the recent ids. */
data class PinnedSeriesState(
    val series: Map<String, Series> = emptyMap(),
    val seriesById: Map<String, Series> = emptyMap(),
    val order: List<Long> = emptyList(),
    val recent: List<String> = emptyList(),
)

/** The entry kind 5 indexes: its timestamp counts only while it is enabled. */
class IndexedTitle(val enabled: Boolean, val timestamp: Long?)

/** Renders one item with the items of its window (those since the previous rendered item). */
fun interface ListRenderer {
    fun render(key: String, extras: android.os.Bundle, item: ListItem, window: List<ListItem>)
}

package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// SwitchLambda2's last case: readium's web view server falling back to its packaged error page.

typealias AssetUrl = Entry2

/** The server's resource-load-failed callback: the failure is logged with the error's name. */
val AssetsContext.onLoad: (AssetUrl, NamedWrapper) -> Unit
    get() = { url, error -> android.util.Log.w("PlotHaven", "Couldn't load $url: ${error.name}") }

/** A resource whose content its [source] block reads when asked. */
class FlowHolder(private val source: suspend CoroutineScope.() -> Any?) {
    suspend fun read(): Any? = kotlinx.coroutines.coroutineScope { source() }
}

/** The error page's read: TaskCoroutine's asset case on the IO dispatcher. */
@Suppress("UNUSED_PARAMETER", "FunctionName", "UNCHECKED_CAST")
fun AssetLoadLambda(assets: AssetsContext, completion: Continuation<*>?, kind: Byte): suspend CoroutineScope.() -> Any? =
    { withContext(Dispatchers.IO, TaskCoroutine(assets, null, 18) as suspend CoroutineScope.() -> Any?) }

/** Case 12: what a source wrapper does with one event of the playback event bus. */
fun interface Action3 {
    fun perform(event: Event)
}

/** A wrapper's event dispatch: each event goes to the action it is dispatched with. */
class EventDispatch(@JvmField val wrapper: SourceWrapper) {
    fun dispatch(event: Event, action: Action3) = action.perform(event)
}

val SourceWrapper.dispatcher: EventDispatch get() = EventDispatch(this)

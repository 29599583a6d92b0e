package unnamed

import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

typealias DecodeBlock = TaskDispatcher

/** The tap detector's steps (Compose's detectTapAndPress): the no-press marker and blocks that wait for the press reset. */
object GestureUtils {
    val noPressHandler = SyncTask()

    fun launchAfter(scope: CoroutineScope, reset: Job, block: suspend CoroutineScope.() -> Unit): Job =
        scope.launch { reset.join(); block() }
}

/** The app's services reached from any context. */
object Dependencies {
    @JvmStatic fun from(context: android.content.Context): AppDependencies = AppDependencies(getAppContainer(context))
}

/** The container's services by the names the background tasks use: update downloads run on the download manager. */
class AppDependencies(val container: AppContainer) {
    val store: DownloadManager get() = container.downloadManager
}

/** The drawer's target states under the launched blocks' name. */
typealias GateState = androidx.compose.material3.DrawerValue

/** The drawer's close, continuation-passing as the launched blocks call it. */
fun StateMachineController.step(continuation: kotlin.coroutines.Continuation<Any?>): Any? =
    (suspend { close() }).startCoroutineUninterceptedOrReturn(continuation)

/** A running IME session: its request makes the input connections; closing it cancels the session. */
class InputMethodSession2(val request: SessionRequest, private val onClosed: () -> Unit) {
    fun createInputConnection(outAttributes: android.view.inputmethod.EditorInfo): android.view.inputmethod.InputConnection =
        request.createInputConnection(outAttributes)
    fun close() = onClosed()
}

/** Makes the session for [request]; a closed connection cancels the session's scope. */
class SessionStarter(private val request: SessionRequest, private val owner: ViewCoroutineScope, private val kind: Int) : (CoroutineScope) -> InputMethodSession2 {
    override fun invoke(scope: CoroutineScope): InputMethodSession2 = InputMethodSession2(request) { scope.coroutineContext[Job]?.cancel() }
}

/** Holds the session as the view's current one and restarts the IME on it until cancelled. */
class SessionBody(private val owner: ViewCoroutineScope, completion: kotlin.coroutines.Continuation<*>?, private val kind: Int) : suspend (InputMethodSession2) -> Nothing {
    override suspend fun invoke(session: InputMethodSession2): Nothing {
        val imm = owner.view.context.getSystemService(android.view.inputmethod.InputMethodManager::class.java)
        try {
            owner.callbacks.current.set(session)
            imm?.restartInput(owner.view)
            kotlinx.coroutines.awaitCancellation()
        } finally {
            owner.callbacks.current.compareAndSet(session, null)
            imm?.restartInput(owner.view)
        }
    }
}

/** Compose's DrawerState.density slot: set by the drawer composable, read when a dp threshold is turned into pixels. */
private val drawerDensities = java.util.WeakHashMap<StateMachineController, androidx.compose.runtime.MutableState<Any?>>()
val StateMachineController.density: androidx.compose.runtime.MutableState<Any?>
    get() = synchronized(drawerDensities) { drawerDensities.getOrPut(this) { androidx.compose.runtime.mutableStateOf(null) } }

/** A value worked out on demand from its input and options; the task keeps the result in it. */
class LazyValueHolder(@JvmField val input: Any?, @JvmField val options: Any?) {
    @JvmField var result: Any? = null
}

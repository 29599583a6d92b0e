package unnamed

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.node.DelegatableNode
import kotlinx.coroutines.CoroutineScope

/** A popup's alignment state as CaptureFunction's kind 4 reads it: whether it must be collected again, and its collected values. */
val PropertyResolver.dirty: Boolean get() = isDirty

val PropertyResolver.counts: Map<PropertyKey, Int> get() = cachedValues

// CaptureFunction case 13: a settings switch. The container's host holds the settings store (as AppHost.store reads it).
val AppContainer.events: AppHost get() = appHost
val AppHost.sink: Any? get() = holder

/** A switch's new value as a settings update, numbered as ContextSettingToggle's kinds (0-3 the account's sync switches, else autoUpdateApp). */
class BoolEvent(private val kind: Byte, private val on: Boolean) : (Any?) -> Any? {
    override fun invoke(state: Any?): Any? = (state as AppSettings).run {
        when (kind.toInt()) {
            0 -> copy(account = account?.copy(syncManga = on))
            1 -> copy(account = account?.copy(uploadOnMobileData = on))
            2 -> copy(account = account?.copy(syncLibrary = on))
            3 -> copy(account = account?.copy(syncProgress = on))
            else -> copy(autoUpdateApp = on)
        }
    }
}

// CaptureFunction case 24: a node asks its scrollable parents to bring a rectangle into view while it is attached
// (SuspendDispatchLambda's kind 9, with the rectangle as FloatRect).
val DelegatableNode.active: Boolean get() = node.isAttached
fun DelegatableNode.scope(): CoroutineScope = node.coroutineScope

@Suppress("FunctionName", "UNUSED_PARAMETER")
fun BookLoadTask(node: DelegatableNode, rect: FloatRect, completion: Any?, kind: Byte): suspend CoroutineScope.() -> Unit =
    { BringIntoViewSupport.bringIntoView(node) { Rect(rect.left, rect.top, rect.right, rect.bottom) } }

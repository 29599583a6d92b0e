package unnamed

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.coroutines.CoroutineContext

// Compose's pointer input under the names of the compiled gesture code.

typealias PointerScope = AwaitPointerEventScope

typealias PointerPass = PointerEventPass

typealias PointerChange = PointerInputChange

typealias PointerEventData = PointerEvent

typealias PointerInputHost = PointerInputScope

typealias PointerInputHostImpl = PointerInputScope

/** The scope that holds the current event (the scope itself). */
val AwaitPointerEventScope.owner: AwaitPointerEventScope get() = this

suspend fun AwaitPointerEventScope.awaitEvent(pass: PointerEventPass): PointerEvent = awaitPointerEvent(pass)

/** A gesture block and the coroutine context it was started from. */
@Suppress("UNUSED_PARAMETER")
class ContextBoundBlock(val context: CoroutineContext, val block: Function2<*, *, *>, completion: Any?) {
    @Suppress("UNCHECKED_CAST")
    val body: suspend AwaitPointerEventScope.() -> Any? get() = block as suspend AwaitPointerEventScope.() -> Any?
}

/** Runs the block in a scope that awaits this pointer input's events. */
suspend fun PointerInputScope.awaitEventScope(block: ContextBoundBlock): Any? = awaitPointerEventScope(block.body)

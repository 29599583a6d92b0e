package unnamed

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** The next pointer event of [scope], awaited from a helper outside its restricted block (as compiled gesture helpers do). */
suspend fun awaitEventOf(scope: AwaitPointerEventScope, pass: PointerEventPass): PointerEvent =
    suspendCoroutineUninterceptedOrReturn { continuation ->
        val await: suspend AwaitPointerEventScope.() -> PointerEvent = { awaitPointerEvent(pass) }
        await.startCoroutineUninterceptedOrReturn(scope, continuation)
    }

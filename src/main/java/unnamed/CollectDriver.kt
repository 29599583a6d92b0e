/*
 * Runs one press gesture on a pointer-event scope: wait for the first down, report the press, then
 * wait for release up to the long-press timeout. A release in time is a tap, and a cancel ends the
 * press with no tap. A timeout fires the long press and swallows events until every pointer lifts.
 * Each press end is a PressEndLambda job launched in the given scope.
 */
package unnamed

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventTimeoutCancellationException
import androidx.compose.ui.input.pointer.PointerInputChange
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

/** One gesture of Compose's detectTapGestures (no double tap): press, long press after the timeout, else tap on release. */
object CollectDriver {
    @Suppress("UNCHECKED_CAST")
    fun collect(
        events: AwaitPointerEventScope,
        scope: CoroutineScope,
        press: SettingsProvider,
        onLongPress: Function1<Any?, Any?>?,
        onPress: Function3<Any?, Any?, Any?, Any?>,
        onTap: Function1<Any?, Any?>?,
        continuation: Continuation<*>,
    ): Any? {
        val block: suspend AwaitPointerEventScope.() -> Unit = { gesture(scope, press, onLongPress, onPress as suspend (Any?, Any?) -> Any?, onTap) }
        // Starts the gesture in the caller's continuation without dispatch; the result is either
        // its value or the suspension marker.
        return block.startCoroutineUninterceptedOrReturn(events, continuation as Continuation<Unit>)
    }

    private suspend fun AwaitPointerEventScope.gesture(
        scope: CoroutineScope,
        press: SettingsProvider,
        onLongPress: Function1<Any?, Any?>?,
        onPress: suspend (Any?, Any?) -> Any?,
        onTap: Function1<Any?, Any?>?,
    ) {
        val down = awaitFirstDown()
        down.consume()
        // Launched undispatched so it starts at once; the press callback and each later
        // end-of-press job join it first, so they run after it.
        val reset = scope.launch(start = CoroutineStart.UNDISPATCHED, block = PressEndLambda(press, null, 2))
        scope.launch { reset.join(); onPress(press, down.position) }
        // Without a long-press handler the timeout is effectively endless, so only a release or a
        // cancel ends the wait.
        val timeout = if (onLongPress != null) viewConfiguration.longPressTimeoutMillis else Long.MAX_VALUE / 2
        var up: PointerInputChange? = null
        try {
            up = withTimeout(timeout) { waitForUpOrCancellation() }
            if (up == null) {
                scope.launch { reset.join(); PressEndLambda(press, null, 0)(this) }
            } else {
                up.consume()
                scope.launch { reset.join(); PressEndLambda(press, null, 1)(this) }
            }
        } catch (_: PointerEventTimeoutCancellationException) {
            onLongPress?.invoke(down.position)
            consumeUntilUp()
            scope.launch { reset.join(); PressEndLambda(press, null, 1)(this) }
        }
        // Tap fires only on a release before the timeout; a cancelled or long press leaves up
        // null.
        if (up != null) onTap?.invoke(up.position)
    }

    private suspend fun AwaitPointerEventScope.consumeUntilUp() {
        do {
            val event = awaitPointerEvent()
            event.changes.forEach { it.consume() }
        } while (event.changes.any { it.pressed })
    }
}

/*
 * Runs one of two suspending loops on a shared scope, picked by kind. Kind 0 calls block with
 * scope again and again while payload's coroutine context is active, firing
 * invokeEnabledCallbacks(MoveOption.Final) after each pass. Any other kind opens the channel,
 * reads scope.switchTo(MoveOption.Main) events until none shows the controller id from
 * scope.start(2) as pressed, then closes the channel.
 */
@file:Suppress("ILLEGAL_RESTRICTED_SUSPENDING_FUNCTION_CALL")

package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.isActive

class DispatchLambda3(val kind: Byte, val payload: Any?, val block: Any, @JvmField val scope: CoroutineScopeRef) {
    suspend fun run(): Any {
        return when (kind) {
            0.toByte() -> {
                val context = payload as CoroutineContext
                val action = block as suspend (CoroutineScopeRef) -> Any?
                while (context.isActive) {
                    try {
                        action.invoke(scope)
                        scope.invokeEnabledCallbacks(MoveOption.Final)
                    } catch (e: CancellationException) {
                        // A CancellationException while the context is still active counts as a
                        // finished pass and the loop goes on.
                        if (!context.isActive) throw e
                        scope.invokeEnabledCallbacks(MoveOption.Final)
                    }
                }
                Unit
            }

            else -> {
                val channel = block as ChannelRef
                val controller = scope.start(2)
                val start = controller.startTime
                channel.open()
                try {
                // Wait until the pointer that went down is no longer pressed
                do {
                    val event = scope.switchTo(MoveOption.Main)
                    var stillPressed = false
                    for (change in event.items) {
                        val item = change
                        if (JsonUtils.idsEqual(item.id, controller.id) && item.pressed) {
                            stillPressed = true
                            break
                        }
                    }
                } while (stillPressed)
                } finally {
                    // Runs even when the wait throws, so the channel is closed after cancellation
                    // too.
                    channel.close()
                }
                Unit
            }
        }
    }
}

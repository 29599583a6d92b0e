/*
 * Function reference whose two-argument invoke picks its work by kind: kind 0 renders the receiver
 * with a composer and flags, kind 1 routes an action to a fragment host, and any other kind
 * launches a scroll-node task with a velocity. Every branch returns Unit.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package unnamed

import kotlin.coroutines.jvm.internal.SuspendFunction
import kotlin.jvm.internal.AdaptedFunctionReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SwitchSuspendReference(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val kind: Byte,
) : AdaptedFunctionReference(arity, receiver, owner, name, signature, flags), Function2<Any?, Any?, Any?>,
    SuspendFunction {
    override fun invoke(first: Any?, second: Any?): Any? {
        when (kind.toInt()) {
            0 -> {
                val composer = first as Composer
                // Arguments arrive composer first, flags second, and are passed to render in the
                // reverse order.
                val flags = (second as Number).toInt()
                (receiver as LambdaWrapper).render(flags, composer)
                return Unit
            }
            1 -> {
                val event = first as Action2
                val state = receiver as FragmentHost
                when (event) {
                    is PrimaryAction -> {
                        state.onPrimary(event.value)
                    }

                    is SecondaryAction -> {
                        state.onSecondary(event.value)
                    }

                    SyncSignal -> {
                        // The current metadata is read before reset so it can be restored
                        // afterwards; the cast throws if it is null.
                        val value = state.currentMetadata.value as BookMetadata
                        state.reset()
                        state.restore(value)
                    }
                }
                return Unit
            }
            2 -> {
                val velocity = (first as FloatMath).packedValue
                val node = receiver as ScrollGestureNode
                // Launch returns at once, so invoke does not wait for the task to run.
                node.scopeProvider.scope().launch(
                    block = NodeLaunchTask(node, velocity, null, 2.toByte()) as suspend CoroutineScope.() -> Unit
                )
                return Unit
            }
            else -> {
                val velocity = (first as FloatMath).packedValue
                val node = receiver as ScrollGestureNode
                node.scopeProvider.scope().launch(
                    block = NodeLaunchTask(node, velocity, null, 3.toByte()) as suspend CoroutineScope.() -> Unit
                )
                return Unit
            }
        }
    }
}

/*
 * Wraps a two-argument block as a coroutine body. The body passes the current element of the
 * shared ref, and itself as continuation, to block, then hands back whatever block returns or the
 * suspension marker. invoke creates a fresh copy for the given completion and starts it, and a
 * resumed copy returns the value it is resumed with.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

internal class RefBlockAction(
    @JvmField val block: Function2<Any?, Any?, Any?>,
    @JvmField val ref: Ref.ObjectRef<*>,
    continuation: Continuation<*>?
) : SuspendLambda(2, continuation as Continuation<Any?>?), Function2<Any?, Any?, Any?> {
    @JvmField
    var invoked: Boolean = false

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return RefBlockAction(this.block, this.ref, completion) as Continuation<Unit>
    }

    override fun invoke(receiver: Any?, completion: Any?): Any? {
        return (create(receiver as CoroutineScope, completion as Continuation<*>) as RefBlockAction).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        val invoked = this.invoked
        if (invoked) {
            if (invoked) {
                // On resume, the block's outcome arrives here: a failure is rethrown and a success
                // is returned as the body's result.
                val value = result.getOrThrow()
                return value
            }
            Logger2.error("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        result.getOrThrow()
        // ref.element is read when the body first runs, so a change to ref made before start is
        // seen, while one made after it is not.
        val element = this.ref.element
        this.invoked = true
        val value = this.block.invoke(element, this)
        if (value === suspended) {
            return suspended
        }
        return value
    }
}

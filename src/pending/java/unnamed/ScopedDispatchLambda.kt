/*
 * Runs a dispatch block under the owner's mutex as one suspendable call and keeps the owner's
 * flags in step with it. On first entry it sets isDispatching, builds a DispatchBlockLambda from
 * the source, callback, deadline and the caller's job, and passes it to runExclusive at default
 * priority. If that suspends, the same instance is later resumed with the block's outcome. Success
 * calls effects.complete first. Every exit then clears isDispatching, calls effects.finish and
 * clears isScheduled in that order, passing the exception to finish only for cancellation and
 * rethrowing failures.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.job

internal class ScopedDispatchLambda(
    val owner: LayoutHost2,
    val source: FloatAnimatable,
    val callback: DispatchCallback,
    val deadline: Long,
    continuation: Continuation<Any?>?,
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {

    /** Set once the dispatch through the owner's mutex has started; a resumed call then only completes. */
    var invoked: Boolean = false

    /**
     * The CoroutineScope given to create; its job is handed to the dispatch block.
     */
    var scope: Any? = null

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val callback = this.callback
        val deadline = this.deadline
        val lambda = ScopedDispatchLambda(owner, source, callback, deadline, completion as Continuation<Any?>)
        lambda.scope = value
        return lambda
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as CoroutineScope, p2 as Continuation<*>) as ScopedDispatchLambda)
            .invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val owner = owner
        val effects = owner.effects

        // Re-entry after runExclusive suspended: result carries the block's outcome, and a failure
        // takes the same cleanup as the first entry.
        if (invoked) {
            if (!invoked) {
                Logger2.error("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            try {
                result.getOrThrow()
            } catch (cancel: CancellationException) {
                owner.isDispatching = false
                effects.finish(cancel)
                owner.isScheduled = false
                throw cancel
            } catch (t: Throwable) {
                owner.isDispatching = false
                effects.finish(null)
                owner.isScheduled = false
                throw t
            }
        } else {
            result.getOrThrow()

            val job = (scope as CoroutineScope).coroutineContext.job

            try {
                owner.isDispatching = true
                val mutex = owner.mutex
                val priority = MutationPriority.Default
                val block = DispatchBlockLambda(source, owner, callback, deadline, job, null)
                // Set before runExclusive, because a suspended call resumes through invokeSuspend
                // and must take the re-entry branch.
                this.invoked = true
                // When there is no suspension the block has already finished, so control falls
                // through to completion.
                if (mutex.runExclusive(priority, block, this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            } catch (cancel: CancellationException) {
                owner.isDispatching = false
                effects.finish(cancel)
                owner.isScheduled = false
                throw cancel
            } catch (t: Throwable) {
                owner.isDispatching = false
                effects.finish(null)
                owner.isScheduled = false
                throw t
            }
        }

        try {
            // complete runs only after the block succeeded; if it throws, the same cleanup runs
            // before the exception propagates.
            effects.complete()
        } catch (cancel: CancellationException) {
            owner.isDispatching = false
            effects.finish(cancel)
            owner.isScheduled = false
            throw cancel
        } catch (t: Throwable) {
            owner.isDispatching = false
            effects.finish(null)
            owner.isScheduled = false
            throw t
        }

        owner.isDispatching = false
        effects.finish(null)
        owner.isScheduled = false
        return Unit
    }

}

/*
 * A suspend lambda whose behavior is picked by kind. Kinds 0 and 2 pass the owner's
 * viewLifecycleOwner, a start mode (CREATED or RESUMED) and a coroutine body to
 * CommonUtils.repeatOnLifecycle. Kind 1 writes a Boolean into the webView's scrollModeFlow. invoke
 * never runs this instance: it builds a fresh collector through create and drives that one's
 * invokeSuspend with a Unit result. For kinds 0 and 2, started separates the first run from a
 * resume of the same instance.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlin.throwOnFailure

import kotlinx.coroutines.CoroutineScope

internal class LifecycleCollector(
    val owner: ContinuationOwner,
    completion: Continuation<Any?>?,
    val kind: Byte
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * Starts false, so a fresh collector from create takes the first-run path for kinds 0 and 2
     * unless kind 1 overwrites it.
     */
    var started: Boolean = false

    /**
     * Kind 1 carries a Boolean argument in started. The other kinds take a CoroutineScope and
     * ignore it.
     */
    override fun create(value: Any?, continuation: Continuation<*>): Continuation<Unit> {
        val invoked = when (kind.toInt()) {
            0 -> {
                LifecycleCollector(owner, continuation as Continuation<Any?>, 0)
            }
            1 -> {
                val collector = LifecycleCollector(owner, continuation as Continuation<Any?>, 1)
                collector.started = value as Boolean
                collector
            }
            else -> {
                LifecycleCollector(owner, continuation as Continuation<Any?>, 2)
            }
        }
        return invoked
    }

    /**
     * The value returned is whatever the new instance's invokeSuspend yields, either
     * COROUTINE_SUSPENDED or Unit, so callers can tell a suspension from a finished run.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val invoked = when (kind.toInt()) {
            0 -> {
                // The cast to CoroutineScope only checks the argument's type, because create
                // ignores the value for this kind.
                val instance = create(p1 as CoroutineScope, p2 as Continuation<*>) as LifecycleCollector
                instance.invokeSuspend(Result.success(Unit))
            }
            1 -> {
                // A p1 that is not a Boolean fails here with a ClassCastException before any
                // collector is created.
                val b = p1 as Boolean
                val instance = create(b, p2 as Continuation<*>) as LifecycleCollector
                instance.invokeSuspend(Result.success(Unit))
            }
            else -> {
                val instance = create(p1 as CoroutineScope, p2 as Continuation<*>) as LifecycleCollector
                instance.invokeSuspend(Result.success(Unit))
            }
        }
        return invoked
    }

    /**
     * Kinds 0 and 2 run repeatOnLifecycle on the view lifecycle, from CREATED and from RESUMED.
     * Kind 1 pushes a scroll mode flag.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (kind) {
            0.toByte() -> {
                val coroutineSuspended = COROUTINE_SUSPENDED
                when {
                    started -> {
                        // This branch is reached only when started is true, so the check never
                        // fires.
                        if (!started) {
                            Logger2.fail("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        // On a resume, a failed Result is rethrown here. Otherwise control falls
                        // through to return Unit, which completes the coroutine.
                        result.throwOnFailure()
                    }
                    else -> {
                        result.throwOnFailure()
                        val lifecycle = owner.viewLifecycleOwner
                        val start = FlowStartMode.CREATED
                        val coroutine = MultiStateCoroutine(owner, null, 17)

                        // For kinds 0 and 2, started marks the first run. It is set before the
                        // suspending call so that a resume only finishes.
                        started = true
                        // Passing this as the continuation means a later resume re-enters
                        // invokeSuspend with started already true.
                        val outcome = CommonUtils.repeatOnLifecycle(lifecycle, start, coroutine, this)
                        // Only the suspended marker is passed up. Any other outcome means the call
                        // finished without suspending, so the method returns Unit.
                        if (outcome === coroutineSuspended) {
                            return coroutineSuspended
                        }
                    }
                }
                return Unit
            }
            1.toByte() -> {
                // For kind 1, started holds the Boolean argument and is not a run flag.
                val enabled = started
                COROUTINE_SUSPENDED
                result.throwOnFailure()
                // A null owner.webView, or a null scrollModeFlow, makes the safe-call chain skip
                // the assignment.
                val r2Webview = owner.webView
                // The flow is left untouched when there is no webView.
                r2Webview?.scrollModeFlow?.value = enabled
                return Unit
            }
            else -> {
                val coroutineSuspended = COROUTINE_SUSPENDED
                when {
                    started -> {
                        if (!started) {
                            Logger2.fail("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        result.throwOnFailure()
                    }
                    else -> {
                        result.throwOnFailure()
                        val lifecycle = owner.viewLifecycleOwner
                        // This follows the same two-phase flow as kind 0 and differs only in the
                        // RESUMED start mode and the ResumedCoroutine body.
                        val start = FlowStartMode.RESUMED
                        val coroutine = ResumedCoroutine(owner, null)

                        started = true
                        val outcome = CommonUtils.repeatOnLifecycle(lifecycle, start, coroutine, this)
                        if (outcome === coroutineSuspended) {
                            return coroutineSuspended
                        }
                    }
                }
                return Unit
            }
        }
    }
}

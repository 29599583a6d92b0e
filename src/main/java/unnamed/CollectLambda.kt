/*
 * Restricted suspend lambda that takes a pointer-event scope and passes it, with the captured
 * coroutine scope, settings provider, collector, transform and completion callback, to
 * CollectDriver.collect. invoke makes a fresh copy through create and starts it with a Unit
 * result. On the first run, invokeSuspend marks the copy as started and returns
 * COROUTINE_SUSPENDED if collect suspends. A later resume only rethrows a failure and then
 * finishes with Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.RestrictedSuspendLambda
import kotlin.jvm.functions.Function2
import kotlin.throwOnFailure

import kotlinx.coroutines.CoroutineScope
import androidx.compose.ui.input.pointer.AwaitPointerEventScope as CoroutineScopeRef

internal class CollectLambda(
    val scope: CoroutineScope,
    val source: SettingsProvider,
    val collector: Function1<Any?, Any?>,
    val transform: Function3<Any?, Any?, Any?, Any?>,
    val onCompletion: Function1<Any?, Any?>,
    completion: Continuation<Any?>?
) : RestrictedSuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    var value: Any? = null
    var started: Boolean = false

    /**
     * Every captured field is copied into a new instance bound to the given continuation, so all
     * copies share the same callbacks.
     */
    override fun create(value: Any?, continuation: Continuation<*>): Continuation<Unit> {
        val t = this.transform
        val e = this.onCompletion
        val invoked = CollectLambda(
            scope = this.scope,
            source = this.source,
            collector = this.collector,
            transform = t,
            onCompletion = e,
            completion = continuation as Continuation<Any?>
        )
        // value keeps the pointer scope, and the first run of invokeSuspend casts it back.
        invoked.value = value
        return invoked
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val invoked = create(
            value = p1 as CoroutineScopeRef,
            continuation = p2 as Continuation<*>
        ) as CollectLambda
        return invoked.invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val coroutineSuspended = COROUTINE_SUSPENDED

        when {
            // This is the resume after collect has suspended: a failed result is rethrown, and
            // otherwise the lambda completes with Unit.
            this.started -> {
                if (!this.started) {
                    Logger2.fail("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                result.throwOnFailure()
            }
            else -> {
                result.throwOnFailure()
                val scopeRef = this.value as CoroutineScopeRef
                // started is set before collect runs, so any resume of this lambda goes to the
                // branch above instead of calling collect a second time.
                this.started = true
                val res = CollectDriver.collect(
                    scopeRef,
                    this.scope,
                    this.source,
                    this.collector,
                    this.transform,
                    this.onCompletion,
                    this
                )
                // Only a suspension is passed up; any other result from collect is dropped and the
                // lambda returns Unit.
                if (res === coroutineSuspended) {
                    return coroutineSuspended
                }
            }
        }
        return Unit
    }
}

/*
 * Runs one suspending call on a StateMachineController as a coroutine body that takes a scope.
 * Kind 1 asks StateMachineController.transition to move target to GateState.Open with
 * target.config, and every other kind calls target.step. invoke builds a fresh copy through create
 * and starts it with a success Unit result. invokeSuspend makes the call on the first run and
 * returns COROUTINE_SUSPENDED when that call suspends. On the resumed run it only checks the
 * result, and both paths finish with Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

internal class SuspendAction(
    @JvmField val target: StateMachineController,
    continuation: Continuation<*>?,
    @JvmField val kind: Byte
) : SuspendLambda(2, continuation as Continuation<Any?>?), Function2<Any?, Any?, Any?> {
    /**
     * Set just before the call on the first run, so a later invokeSuspend sees true and treats its
     * argument as the outcome of that call instead of calling again.
     */
    @JvmField
    var invoked: Boolean = false

    /**
     * Gives each started coroutine its own instance with the same target, and the scope value is
     * not kept. A kind outside 0 to 3, such as 7 or -1, becomes 4 in the copy, which takes the
     * same step path as kinds 0, 2 and 3.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val kind = this.kind
        val target = this.target
        return when (kind.toInt()) {
            0 -> SuspendAction(target, completion, 0)
            1 -> SuspendAction(target, completion, 1)
            2 -> SuspendAction(target, completion, 2)
            3 -> SuspendAction(target, completion, 3)
            else -> SuspendAction(target, completion, 4)
        } as Continuation<Unit>
    }

    /**
     * Every kind goes the same way: create a copy bound to completion and run its first step at
     * once, so this instance itself keeps invoked false.
     */
    override fun invoke(receiver: Any?, completion: Any?): Any? {
        val kind = this.kind
        val scope = receiver as CoroutineScope
        val continuation = completion as Continuation<*>
        when (kind.toInt()) {
            0 -> return (create(scope, continuation) as SuspendAction).invokeSuspend(Result.success(Unit))
            1 -> return (create(scope, continuation) as SuspendAction).invokeSuspend(Result.success(Unit))
            2 -> return (create(scope, continuation) as SuspendAction).invokeSuspend(Result.success(Unit))
            3 -> return (create(scope, continuation) as SuspendAction).invokeSuspend(Result.success(Unit))
            else -> return (create(scope, continuation) as SuspendAction).invokeSuspend(Result.success(Unit))
        }
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val kind = this.kind
        val target = this.target
        var outcome: Any? = null
        when (kind.toInt()) {
            0 -> {
                val suspended = COROUTINE_SUSPENDED
                val invoked = this.invoked
                if (invoked) {
                    if (!invoked) {
                        Logger2.error("call to 'resume' before 'invoke' with coroutine")
                        return outcome
                    }
                    // On resume, a failed result is rethrown here; a success is ignored and the
                    // body ends with Unit.
                    result.getOrThrow()
                } else {
                    // A failure passed to the first run is rethrown before the controller is
                    // touched, so invoked stays false.
                    result.getOrThrow()
                    this.invoked = true
                    // Only the suspension marker matters here; any other value step returns is
                    // dropped and the body returns Unit.
                    if (target.step(this) === suspended) {
                        return suspended
                    }
                }
                outcome = Unit
                return outcome
            }
            1 -> {
                val suspended = COROUTINE_SUSPENDED
                val invoked = this.invoked
                if (invoked) {
                    if (!invoked) {
                        Logger2.error("call to 'resume' before 'invoke' with coroutine")
                        return outcome
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    this.invoked = true
                    // target.config is read now, at the first run of the body, not when the action
                    // was created.
                    val transition = StateMachineController.transition(target, GateState.Open, target.config, this)
                    // Every value except the suspension marker maps to Unit, so only a real
                    // suspension returns early; for example, a returned value of 5 becomes Unit
                    // and the body ends with Unit.
                    if ((if (transition !== COROUTINE_SUSPENDED) Unit else transition) === suspended) {
                        return suspended
                    }
                }
                outcome = Unit
                return outcome
            }
            2 -> {
                val suspended = COROUTINE_SUSPENDED
                val invoked = this.invoked
                if (invoked) {
                    if (!invoked) {
                        Logger2.error("call to 'resume' before 'invoke' with coroutine")
                        return outcome
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    this.invoked = true
                    if (target.step(this) === suspended) {
                        return suspended
                    }
                }
                outcome = Unit
                return outcome
            }
            3 -> {
                val suspended = COROUTINE_SUSPENDED
                val invoked = this.invoked
                if (invoked) {
                    if (!invoked) {
                        Logger2.error("call to 'resume' before 'invoke' with coroutine")
                        return outcome
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    this.invoked = true
                    if (target.step(this) === suspended) {
                        return suspended
                    }
                }
                outcome = Unit
                return outcome
            }
            else -> {
                val suspended = COROUTINE_SUSPENDED
                val invoked = this.invoked
                if (invoked) {
                    if (!invoked) {
                        Logger2.error("call to 'resume' before 'invoke' with coroutine")
                        return outcome
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    this.invoked = true
                    if (target.step(this) === suspended) {
                        return suspended
                    }
                }
                outcome = Unit
                return outcome
            }
        }
    }
}

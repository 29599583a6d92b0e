/*
 * Restricted suspend lambda run in a pointer-event scope that waits for an event no earlier than
 * 40 ms after the given session's time. The first run sets the deadline from
 * timeoutExtension.timeMillis. It then loops on awaitEvent, saving scope and deadline in fields
 * before each wait so a resume can carry on the loop. The first event at or past the deadline is
 * returned.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import androidx.compose.ui.input.pointer.AwaitPointerEventScope as CoroutineScopeRef
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.RestrictedSuspendLambda

/**
 * Keeps awaiting events until one arrives at least 40 ms after [timeoutExtension].
 */
@Suppress("UNCHECKED_CAST")
internal class PollUntilTimeoutLambda(
    val timeoutExtension: Session,
    completion: Continuation<Any?>?,
) : RestrictedSuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * Absolute time limit, kept in a field so it survives each suspension.
     */
    var deadline: Long = 0
    var started = false
    /**
     * Receiver scope handed in through create. It is read again on resume.
     */
    var scope: Any? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val lambda = PollUntilTimeoutLambda(timeoutExtension, completion as Continuation<Any?>)
        lambda.scope = value
        return lambda
    }

    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any? =
        (create(p1 as CoroutineScopeRef, p2 as Continuation<*>) as PollUntilTimeoutLambda)
            .invokeSuspend(Result.success(Unit))

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        val started = this.started
        val deadline: Long
        val scope: CoroutineScopeRef
        var event: Session
        if (started) {
            if (!started) {
                CoroutineChecks.fail("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            deadline = this.deadline
            scope = this.scope as CoroutineScopeRef
            event = result.getOrThrow() as Session
            // On resume, an event at or past the deadline ends the wait. An earlier one falls into
            // the loop to wait again.
            if (event.timeMillis >= deadline) {
                return event
            }
        } else {
            result.getOrThrow()
            scope = this.scope as CoroutineScopeRef
            val start = timeoutExtension.timeMillis
            scope.configuration()
            // Example: a session time of 1000 gives a deadline of 1040. An event at 1039 is
            // skipped, and one at 1040 is returned.
            deadline = 40L + start
        }
        do {
            // Saved before each wait because a suspension leaves this frame, and the started
            // branch reloads them on resume.
            this.scope = scope
            this.deadline = deadline
            this.started = true
            // Returns the next event directly or COROUTINE_SUSPENDED. In the second case, the
            // event later arrives as result.
            val next = StateMachineRunner.awaitEvent(scope, this, 3)
            if (next === suspended) {
                return suspended
            }
            event = next as Session
        } while (event.timeMillis < deadline)
        return event
    }
}

/*
 * Runs one of five suspending jobs, chosen by mode, against a target whose type depends on that
 * mode. Mode 0 loads every page from a PageMapper, or returns an empty list if none is registered.
 * Mode 1 hides the reader controls and pauses. Mode 2 runs another CallableTarget and turns its
 * text result into UTF-8 bytes. Mode 3 raises a session flag and parks until the session resumes
 * it, and mode 4 runs disk work on the IO dispatcher. Every mode sets started before its
 * suspending call, so a later resume returns the delivered result instead of starting the work
 * again.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.coroutines.jvm.internal.probeCoroutineSuspended
import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import top.almedor.plothaven.feature.reader.EbookReaderActivity
import unnamed.ComponentProvider as ServiceHost

/**
 * Suspend lambda shared by several call sites; [mode] selects which body runs against [target].
 */
internal class CallableTarget(
    val target: Any?,
    completion: Continuation<Any?>?,
    val mode: Byte,
) : SuspendLambda(1, completion), Function1<Any?, Any?> {
    /**
     * False until the first step reaches its suspending call. After that, invokeSuspend treats the
     * incoming result as the answer to that call.
     */
    var started = false

    /**
     * Copies mode and target into a fresh instance. The target is cast to the type that mode
     * expects, so a mismatched target throws ClassCastException here. Any mode other than 0 to 3
     * is rebuilt as mode 4 with a DiskSource.
     */
    override fun create(completion: Continuation<*>): Continuation<Unit> {
        val mode = this.mode
        val target = this.target
        return when (mode.toInt()) {
            0 -> CallableTarget(target as ServiceHost, completion as Continuation<Any?>, 0)
            1 -> CallableTarget(target as EbookReaderActivity, completion as Continuation<Any?>, 1)
            2 -> CallableTarget(target as CallableTarget, completion as Continuation<Any?>, 2)
            3 -> CallableTarget(target as SessionState, completion as Continuation<Any?>, 3)
            else -> CallableTarget(target as DiskSource, completion as Continuation<Any?>, 4)
        }
    }

    /**
     * p1 is the caller's completion. The first step runs at once and returns either a finished
     * value or COROUTINE_SUSPENDED.
     */
    override fun invoke(p1: Any?): Any? =
        (create(p1 as Continuation<*>) as CallableTarget).invokeSuspend(Result.success(Unit))

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val mode = this.mode
        val target = this.target
        when (mode.toInt()) {
            0 -> {
                val suspended = COROUTINE_SUSPENDED
                val started = this.started
                val value: Any?
                if (started) {
                    if (!started) {
                        CoroutineChecks.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    value = result.getOrThrow()
                } else {
                    result.getOrThrow()
                    // Without a registered PageMapper the job ends at once with an empty list and
                    // never suspends.
                    val mapper = (target as ServiceHost).resolve(PageMapper::class) as PageMapper?
                    if (mapper == null) {
                        return emptyList<Any?>()
                    }
                    // Set before loadAll so that, if it suspends, the resume goes through the
                    // first branch and takes its list from result.
                    this.started = true
                    value = mapper.loadAll(this)
                    if (value === suspended) {
                        return suspended
                    }
                }
                // A null list from loadAll is reported as an empty list, so callers never receive
                // null from this mode.
                return value as List<*>? ?: emptyList<Any?>()
            }

            1 -> {
                val flow = (target as EbookReaderActivity).controlsVisible
                val suspended = COROUTINE_SUSPENDED
                val started = this.started
                if (started) {
                    if (!started) {
                        CoroutineChecks.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    // Only visible controls are hidden and followed by the pause. If they are
                    // already hidden, Unit comes back at once with no delay.
                    if (flow.value) {
                        flow.value = false
                        this.started = true
                        // Pause after hiding the controls.
                        val pause: suspend () -> Unit = { delay(380L) }
                        // The pause completes into this lambda. When the 380 ms delay ends, the
                        // started branch resumes and returns Unit.
                        if (pause.startCoroutineUninterceptedOrReturn(this) === suspended) {
                            return suspended
                        }
                    }
                }
                return Unit
            }

            2 -> {
                val suspended = COROUTINE_SUSPENDED
                val started = this.started
                val value: Any?
                if (started) {
                    if (!started) {
                        CoroutineChecks.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    value = result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val source = target as CallableTarget
                    this.started = true
                    // The inner CallableTarget completes into this lambda. If it suspends, its
                    // CallResult later arrives as result.
                    value = source.invoke(this)
                    if (value === suspended) {
                        return suspended
                    }
                }
                // Re-wraps a text result as UTF-8 bytes; errors are passed on unchanged.
                val outcome = value as CallResult
                val mapped: Any?
                if (outcome is SuccessResult) {
                    // For example, the text "hé" becomes 3 bytes, because é takes two bytes in
                    // UTF-8.
                    val bytes = (outcome.value as String).toByteArray(Charsets.UTF_8)
                    mapped = SuccessResult(bytes)
                } else if (outcome is FailureResult) {
                    val error = outcome.error
                    mapped = FailureResult(error)
                } else {
                    BranchChecks.unreachable()
                    mapped = null
                }
                return mapped
            }

            3 -> {
                val suspended = COROUTINE_SUSPENDED
                val started = this.started
                if (started) {
                    if (!started) {
                        CoroutineChecks.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val session = target as SessionState
                    this.started = true
                    // Built on the intercepted continuation so the later resume is dispatched.
                    // initCancellability ties the wait to the caller's job, so cancelling the
                    // caller also ends the wait.
                    val cancellable = CancellableContinuationImpl<Unit>(intercepted(), 1)
                    cancellable.initCancellability()
                    val shadow = session.shadow
                    // The flag goes up before the continuation is stored, so anyone reading
                    // shadowState sees true for as long as this coroutine waits.
                    shadow.shadowState.value = true
                    // Suspends until the session resumes the stored continuation.
                    session.pending = cancellable
                    // getResult returns COROUTINE_SUSPENDED unless the continuation was already
                    // resumed. In that case the step finishes right away with Unit.
                    val outcome = cancellable.getResult()
                    if (outcome === COROUTINE_SUSPENDED) {
                        // Reports the suspension to the coroutine debug probes.
                        probeCoroutineSuspended(this)
                    }
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                return Unit
            }

            else -> {
                val suspended = COROUTINE_SUSPENDED
                val started = this.started
                var value: Any?
                if (started) {
                    if (started) {
                        value = result.getOrThrow()
                    } else {
                        CoroutineChecks.fail("call to 'resume' before 'invoke' with coroutine")
                        value = null
                    }
                } else {
                    result.getOrThrow()
                    val io = Dispatchers.IO
                    // The DiskSource work runs inside withContext on Dispatchers.IO. Its value
                    // comes back here directly, or later through the started branch, and is
                    // returned as is.
                    val block = BackgroundLambda(target as DiskSource, null, 18) as suspend CoroutineScope.() -> Any?
                    this.started = true
                    val call: suspend () -> Any? = { withContext(io, block) }
                    value = call.startCoroutineUninterceptedOrReturn(this)
                    if (value === suspended) {
                        value = suspended
                    }
                }
                return value
            }
        }
    }
}

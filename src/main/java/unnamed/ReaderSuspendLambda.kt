/*
 * A two-argument suspend lambda with two bodies, chosen by kind. For an activity, it calls
 * handleFlagChange with the boolean passed to create. For a controller, it resolves the current
 * state; on resume, it measures a collapsed range at the current offset and clears the status,
 * then hands the read result to the controller's handler. invoke builds a fresh instance through
 * create and starts it, and done records that the body ran, so a later resume only returns or
 * rethrows the resumed result.
 */
@file:Suppress("EXPOSED_SUPER_CLASS")
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import top.almedor.plothaven.feature.reader.EbookReaderActivity

class ReaderSuspendLambda : SuspendLambda, Function2<Any?, Any?, Any?> {
    /**
     * Set before the call that may suspend, so re-entry after resumption skips the work.
     */
    var done = false

    // 0 runs the activity update, any other value the controller update.
    val kind: Byte
    val target: Any?
    var isResume = false

    constructor(
        controller: ReaderController,
        isResume: Boolean,
        completion: Continuation<Any?>?
    ) : super(2, completion) {
        kind = 1
        target = controller
        this.isResume = isResume
    }

    constructor(
        activity: EbookReaderActivity,
        completion: Continuation<Any?>?
    ) : super(2, completion) {
        kind = 0
        target = activity
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Any?> {
        return when (kind.toInt()) {
            // The activity flag comes from the lambda's first argument cast to Boolean; controller
            // instances ignore value and copy the isResume given at construction.
            0 -> ReaderSuspendLambda(target as EbookReaderActivity, completion as Continuation<Any?>?)
                .also { it.isResume = value as Boolean }
            else -> ReaderSuspendLambda(target as ReaderController, isResume, completion as Continuation<Any?>?)
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as ReaderSuspendLambda).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        if (kind.toInt() == 0) {
            // getOrThrow rethrows any failure of the suspended call instead of returning it.
            if (done) return result.getOrThrow()
            result.getOrThrow()
            val activity = target as EbookReaderActivity
            done = true
            return activity.handleFlagChange(isResume, this)
        }
        val controller = target as ReaderController
        if (done) {
            result.getOrThrow()
            return Unit
        }
        result.getOrThrow()
        val resolved: FileResult2?
        if (!isUnspecified(controller.currentState().b) && controller.source !is SpecialSource) {
            resolved = resolve(controller.currentState())
            if (isResume) {
                val offset = toInt(controller.currentState().b)
                controller.measureCallback(
                    ReaderController.createMeasureScope(
                        controller.currentState().a,
                        packTextRange(offset, offset)
                    )
                )
                controller.setStatus(ReaderStatus.None)
            }
        } else {
            resolved = null
        }
        // Without a resolution or a handler it completes without calling the handler, and done
        // stays false.
        if (resolved == null) return Unit
        val handler = controller.handler ?: return Unit
        val readResult = toReadResult(resolved)
        done = true
        // If the handler suspends, the marker propagates, and the later resume takes the done
        // branch.
        if (handler.accept(readResult) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        return Unit
    }
}

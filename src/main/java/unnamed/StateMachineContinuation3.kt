@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

/**
 * Continuation that resumes [callsite]'s suspending function, carrying a
 * reference and four local state slots across suspension.
 *
 * @param callsite The [StateOwner] whose function this continuation resumes.
 * @param completion The completion continuation from the outer suspend function.
 */
internal class StateMachineContinuation3(
    val callsite: StateOwner,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {

    /**
     * The reference and four slots hold locals that must survive suspension; their meaning is
     * fixed by resume.
     */
    var ref: Ref.ObjectRef<Any?>? = null
    var first: Any? = null
    var second: Any? = null
    var third: Any? = null
    var fourth: Any? = null
    var input: Any? = null
    var stateBits = 0

    override fun invokeSuspend(o: Result<Any?>): Any? {
        input = o
        // Setting the sign bit marks the call to resume as a resumption, reading its state from
        // this object.
        stateBits = stateBits or Int.MIN_VALUE
        return callsite.resume(this)
    }
}

/*
 * Holds the suspended state of FirstStep.execute so that it can be resumed: the spilled fields
 * keep values across a suspension and label records where to continue.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class StateMachineContinuation4(
    private val owner: FirstStep,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var spilledA: Any? = null
    var spilledC: Any? = null
    var spilledD: Any? = null
    var spilledE: LoadingInfo? = null
    var spilledF: Any? = null
    var spilledI: Any? = null
    var spilledO: Any? = null
    var spilledP: Any? = null
    var spilledQ: Any? = null
    var spilledR: Any? = null
    var spilledS: SpillTarget? = null
    var spilledT: Any? = null
    var spilledU: Any? = null
    var spilledV: Any? = null
    var spilledW: Any? = null
    var spilledX: Any? = null
    var spilledY: Any? = null
    var spilledZ: Any? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Setting the top bit of label marks this continuation as resuming before execute is
        // re-entered with null arguments and this continuation.
        label = label or Int.MIN_VALUE
        return owner.execute(null, null, this)
    }
}

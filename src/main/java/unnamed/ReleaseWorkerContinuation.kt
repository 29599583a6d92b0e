/*
 * Holds the suspended state of ReleaseWorker.documentsChanged. Each resume saves the result in
 * resumeValue, sets the top bit of labelBits and calls documentsChanged again with this same
 * object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl
import top.almedor.plothaven.background.ReleaseWorker

class ReleaseWorkerContinuation(val worker: ReleaseWorker, impl: ContinuationImpl?) : ContinuationImpl(impl) {

    var pendingValue: Any? = null

    var resumeValue: Any? = null

    var labelBits: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.resumeValue = result.value
        // Setting the sign bit flags a resumed call and leaves the low bits of labelBits
        // unchanged.
        this.labelBits = labelBits or Int.MIN_VALUE
        return worker.documentsChanged(this)
    }
}

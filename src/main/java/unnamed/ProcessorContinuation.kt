/*
 * Holds the resume state for Processor.process. On resume it saves the result, sets the sign bit
 * of labelBits and passes itself back into process with null arguments.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ProcessorContinuation(val process: Processor, impl: ContinuationImpl?) :
    ContinuationImpl(impl) {

    var result: Any? = null

    var labelBits: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        this.labelBits = labelBits or Integer.MIN_VALUE
        return process.process(null, null, this)
    }
}

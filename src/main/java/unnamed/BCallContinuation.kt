/*
 * Keeps the state of a suspended HtmlDocumentTypeDetector.detect call in its value, ownerState and
 * result fields. Each resume stores the result, sets the sign bit of stateBits and calls detect
 * again with this continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class BCallContinuation(
    val owner: HtmlDocumentTypeDetector,
    impl: ContinuationImpl?
) : ContinuationImpl(impl) {
    var ownerState: ExportFormat? = null
    var value1: Any? = null
    var value2: Any? = null
    var value3: Any? = null
    var value4: Any? = null
    var value5: Any? = null
    var value6: Any? = null
    var result: Any? = null
    var stateBits: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        stateBits = stateBits or Int.MIN_VALUE
        // The two leading arguments are null on resume, so detect gets nothing new from them and
        // has only this object and its fields.
        return owner.detect(null, null, this)
    }
}

/*
 * Holds the saved variables and resume point of FileTransferHandler.transfer while it is
 * suspended. When resumed, invokeSuspend stores the result, sets the label's sign bit and calls
 * transfer again with this object, so transfer can continue from label using the saved fields.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import java.io.File
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Suspended state of FileTransferHandler.transfer between resumptions.
internal class FileTransferContinuation(
    @JvmField val handler: FileTransferHandler,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    @JvmField var firstString: String? = null
    @JvmField var secondString: String? = null
    @JvmField var firstValue: Any? = null
    @JvmField var thirdString: String? = null
    @JvmField var secondValue: Any? = null
    @JvmField var firstFile: File? = null
    @JvmField var secondFile: File? = null
    @JvmField var thirdValue: Any? = null
    @JvmField var result: Any? = null
    @JvmField var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // marks the call as a resumption
        label = label or Int.MIN_VALUE
        // This object is passed as the continuation, so transfer reads its resume point and saved
        // values from here. The other three arguments are null.
        return handler.transfer(null, null, null, this)
    }
}

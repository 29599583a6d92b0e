/*
 * Holds the suspended state of BookLoader.load: its fields keep load's locals across suspensions,
 * label records where to resume, and invokeSuspend stores the result and calls load again with
 * this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class LoadContinuation(
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var importer: DocumentImporter? = null
    var chapterSource: ChapterSource2? = null
    var spill0: Any? = null
    var spill1: Any? = null
    var spill2: Any? = null
    var spill3: Any? = null
    var iterator: Iterator<*>? = null
    var spill4: Any? = null
    var entry: Entry2? = null
    var successResult: SuccessResult<*>? = null
    var actionRunner: ActionRunner? = null
    var spill5: Any? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // OR with Integer.MIN_VALUE sets the sign bit and keeps the resume point in the low bits,
        // so label 2 becomes 0x80000002.
        this.label = this.label or Integer.MIN_VALUE
        return BookLoader.load(null, null, null, this)
    }
}

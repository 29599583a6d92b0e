/*
 * A continuation frame for DocumentOpener.open that holds the locals open keeps across suspension:
 * key, value, transform, item, element, iterator, entry and a result reference. On resume it
 * stores the result, marks the label and calls open again with null arguments and itself, so open
 * continues from the state saved here.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

class JsonIterationContinuation(
    val owner: DocumentOpener,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    var savedKey: Any? = null
    var savedValue: Any? = null
    var transform: Function1<*, *>? = null
    var savedItem: Any? = null
    var resultRef: Ref.ObjectRef<*>? = null
    var savedElement: Any? = null
    var iterator: Iterator<*>? = null
    var savedEntry: Any? = null
    var result: Any? = null
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        val current = this.label
        // Setting the sign bit marks the label so that open treats this frame as a resumption and
        // not a fresh call.
        val flagged = current or Int.MIN_VALUE
        this.label = flagged

        val opened = this.owner.open(null, null, this)
        return opened
    }
}

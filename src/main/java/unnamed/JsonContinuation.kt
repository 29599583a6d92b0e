/*
 * Holds state across a suspended LibraryRepository.openDocument call. Resuming stores the result,
 * sets label's sign bit and re-enters openDocument with a null first argument and itself.
 */
@file:Suppress("EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class JsonContinuation(val owner: LibraryRepository, completion: ContinuationImpl) : ContinuationImpl(completion) {
    var result: Any? = null
    var json: Any? = null
    var label: Int = 0
    var value: Any? = null

    @Throws(org.json.JSONException::class)
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return owner.openDocument(null, this)
    }

}

/*
 * Continuation that, on resume, stores the result, sets the sign bit of label and calls
 * loadArtwork again with null arguments and itself as the continuation.
 */
@file:Suppress("EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class SuspendResumeContinuation(
    val repository: ArtworkProvider,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {

    var savedState: Any? = null
    var savedArg: Any? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Only the sign bit changes, and the low bits of label keep their value.
        label = label or Int.MIN_VALUE
        return repository.loadArtwork(null, null, this)
    }
}

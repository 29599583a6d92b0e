/*
 * Holds the resume state for a suspended DeferredLoader.load call. When resumed, it stores the
 * Result, sets the sign bit of resultFlags, and calls owner.load(0, this) again with itself as the
 * continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

import kotlinx.coroutines.Deferred

internal class DeferredAwaitContinuation(
    private val owner: DeferredLoader,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    var label: Int = 0
    var result: Any? = null
    var resultFlags: Int = 0
    var spilledValue: Any? = null
    var deferred: Deferred<*>? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.resultFlags = resultFlags or Int.MIN_VALUE
        return owner.load(0, this)
    }
}

/*
 * Suspension state for CurlStateHost.update. Its fields hold values that update keeps across
 * suspension. On resume, invokeSuspend stores the result, sets the label's top bit and calls
 * update again with this continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class StateContinuation2 : ContinuationImpl { var receiver: CurlStateHost? = null; var result: CurlState? = null; var flag: Boolean = false; var lastResult: Any? = null; var label: Int = 0; val owner: CurlStateHost
    constructor(owner: CurlStateHost, completion: ContinuationImpl) : super(completion) { this.owner = owner }

    override fun invokeSuspend(result: Any?): Any? { lastResult = result; label = label or Int.MIN_VALUE; return owner.update(false, this) }
}

/*
 * Continuation for R2BasicWebView.d. Each resume stores the result, sets the sign bit of stateBits
 * and calls view.d with null and this object, and first and second are further fields it carries
 * between calls.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl
import org.readium.r2.navigator.R2BasicWebView

class WebViewContinuation(
    val view: R2BasicWebView,
    impl: ContinuationImpl?
) : ContinuationImpl(impl) {
    var first: Any? = null
    var second: Any? = null
    var result: Any? = null
    var stateBits: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        stateBits = stateBits or Int.MIN_VALUE
        return view.d(null, this)
    }
}

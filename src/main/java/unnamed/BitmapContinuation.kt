/*
 * Holds state across a suspended PageCurlView.captureWindow call, including a bitmap; resuming
 * stores the result, sets label's sign bit and re-enters captureWindow with itself.
 */
@file:Suppress("EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class BitmapContinuation(val owner: PageCurlView, completion: ContinuationImpl) : ContinuationImpl(completion) {
    var result: Any? = null
    var bitmap: android.graphics.Bitmap? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return owner.captureWindow(this)
    }
}

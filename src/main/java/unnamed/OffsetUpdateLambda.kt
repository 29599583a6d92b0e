/*
 * Suspend lambda of three arguments that turns a packed two-float offset into a position along a
 * host's drag axis and pushes it to the host. Each invoke builds a fresh instance with the same
 * host and the offset from the second argument, then runs it at once; the third argument must be
 * its continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import androidx.compose.foundation.gestures.Orientation
import unnamed.SliderDragHost as ProgressHost
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function3

internal class OffsetUpdateLambda(
    host: ProgressHost,
    completion: Continuation<Any?>?
) : SuspendLambda(3, completion), Function3<Any?, Any?, Any?, Any?> {

    var offset: Long = 0
    val host: ProgressHost = host

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val continuation = p3 as Continuation<Any?>
        val lambda = OffsetUpdateLambda(host, continuation)
        lambda.offset = (p2 as ColorValue).packedValue
        return lambda.invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        result.throwOnFailure()
        val packed = offset
        val h = host
        // Vertical hosts use the low 32 bits and others the high 32 bits, mirrored against extent
        // when reversed. For example, high half 30.0, extent 100, origin 10 and reversed give 100
        // - 30 - 10 = 60.
        val f = (if (h.orientation == Orientation.Vertical) {
            java.lang.Float.intBitsToFloat((packed and 0xffffffffL).toInt())
        } else if (h.reverseDirection) {
            h.extent.floatValue() - java.lang.Float.intBitsToFloat((packed shr 32).toInt())
        } else {
            java.lang.Float.intBitsToFloat((packed shr 32).toInt())
        }) - h.origin.floatValue()
        h.position.update(f)
        return Unit
    }
}

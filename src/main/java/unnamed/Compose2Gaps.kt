package unnamed

import androidx.compose.ui.geometry.Offset

/** The owner a view-state node element hands to its ViewStateModel. */
typealias ViewState = ViewModelOwner

/** A layout modifier node; intrinsics pass through to the wrapped child unless a node overrides them. */
interface IntrinsicMeasurable : Closeable2 {
    fun minIntrinsicWidth(scope: Any?, measurable: androidx.compose.ui.layout.IntrinsicMeasurable, height: Int): Int =
        measurable.minIntrinsicWidth(height)

    fun maxIntrinsicWidth(scope: Any?, measurable: androidx.compose.ui.layout.IntrinsicMeasurable, height: Int): Int =
        measurable.maxIntrinsicWidth(height)

    fun minIntrinsicHeight(scope: Any?, measurable: androidx.compose.ui.layout.IntrinsicMeasurable, width: Int): Int =
        measurable.minIntrinsicHeight(width)

    fun maxIntrinsicHeight(scope: Any?, measurable: androidx.compose.ui.layout.IntrinsicMeasurable, width: Int): Int =
        measurable.maxIntrinsicHeight(width)

    // The same four under the shrunk measure scope and measurable the compiled nodes override.
    fun minIntrinsicWidth(scope: Node3, measurable: Measurable, height: Int): Int =
        minIntrinsicWidth(scope as Any?, measurable as androidx.compose.ui.layout.IntrinsicMeasurable, height)

    fun maxIntrinsicWidth(scope: Node3, measurable: Measurable, height: Int): Int =
        maxIntrinsicWidth(scope as Any?, measurable as androidx.compose.ui.layout.IntrinsicMeasurable, height)

    fun minIntrinsicHeight(scope: Node3, measurable: Measurable, width: Int): Int =
        minIntrinsicHeight(scope as Any?, measurable as androidx.compose.ui.layout.IntrinsicMeasurable, width)

    fun maxIntrinsicHeight(scope: Node3, measurable: Measurable, width: Int): Int =
        maxIntrinsicHeight(scope as Any?, measurable as androidx.compose.ui.layout.IntrinsicMeasurable, width)
}

/** A packed position (x high, y low float bits) as Compose's Offset. */
operator fun OffsetMath.invoke(packed: Long): Offset = Offset(packed)

/** Calls a callback held under a star-projected type with the arguments its setter gave it. */
@Suppress("UNCHECKED_CAST")
operator fun Function3<*, *, *, *>?.invoke(a: Any?, b: Any?, c: Any?): Any? =
    (this as Function3<Any?, Any?, Any?, Any?>).invoke(a, b, c)

/** A frame waiter that resumes [cont] with what [onFrame] returns for the frame time. */
@Suppress("UNCHECKED_CAST")
fun <R> FrameAwaiter(cont: kotlinx.coroutines.CancellableContinuation<R>, clock: Any?, onFrame: (Long) -> R): FrameAwaiter =
    FrameAwaiter().also {
        it.continuation = cont as kotlinx.coroutines.CancellableContinuation<Any?>
        it.block = onFrame
    }

/** Registers a Java one-argument callback as the cancellation handler. */
fun kotlinx.coroutines.CancellableContinuation<*>.invokeOnCancellation(handler: CallbackAdapter) =
    invokeOnCancellation { cause: Throwable? -> handler.invoke(cause); Unit }

/** The context element scroll animations run in: Compose's motion duration scale. */
typealias HelperContext = androidx.compose.ui.MotionDurationScale

/** Runs animations at their normal speed. */
class ChannelHelper : androidx.compose.ui.MotionDurationScale {
    override val scaleFactor: Float get() = 1f
}

class FlowHelper

class SharedHelper

/** The packed value of a boxed value class, as the shrunk code reads it. */
val ColorValue.raw: Long get() = packedValue

/** A call form this build does not support. */
object Unsupported {
    fun fail(): Nothing = throw UnsupportedOperationException()
}

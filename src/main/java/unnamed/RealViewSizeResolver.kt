/*
 * Works out a view's content size in pixels for coil, with padding subtracted. size() first tries
 * measureSize, which uses layout params and the view's current dimensions. If either axis is still
 * unknown, it suspends and registers a PreDrawListener on the view tree observer, passing it this
 * resolver, the observer and the continuation. Cancelling the wait removes that listener again.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import kotlinx.coroutines.suspendCancellableCoroutine
import coil3.size.Dimension as Limit
import coil3.size.Dimension.Pixels as Count
import coil3.size.Dimension.Undefined as Unlimited
import coil3.size.Size as LimitResult
import coil3.size.SizeResolver as Limiter

public class RealViewSizeResolver(
    internal val view: View,
) : Limiter {

    public fun measureSize(): LimitResult? {
        // Missing layout params are treated as MATCH_PARENT, which sends the lookup to the view's
        // measured width.
        val paramWidth = view.layoutParams?.width ?: ViewGroup.LayoutParams.MATCH_PARENT
        val viewWidth = view.width
        val horizontalPadding = view.paddingLeft + view.paddingRight
        // A null on either axis makes the whole result null, which size() treats as "not known
        // yet".
        val width = resolveDimension(paramWidth, viewWidth, horizontalPadding) ?: return null

        val paramHeight = view.layoutParams?.height ?: ViewGroup.LayoutParams.MATCH_PARENT
        val viewHeight = view.height
        val verticalPadding = view.paddingTop + view.paddingBottom
        val height = resolveDimension(paramHeight, viewHeight, verticalPadding) ?: return null

        return LimitResult(width, height)
    }

    private companion object {
        /**
         * WRAP_CONTENT maps to Undefined. Otherwise the explicit param minus padding is used if
         * positive, else the view size minus padding if positive, else null. Example: MATCH_PARENT
         * (-1), width 300, padding 20 gives -21, which is rejected, so the result is Pixels(280).
         */
        fun resolveDimension(
            paramSize: Int,
            viewSize: Int,
            paddingSize: Int,
        ): Limit? = when (paramSize) {
            ViewGroup.LayoutParams.WRAP_CONTENT -> Unlimited
            else -> {
                (paramSize - paddingSize).takeIf { it > 0 }?.let(::Count)
                    ?: (viewSize - paddingSize).takeIf { it > 0 }?.let(::Count)
            }
        }
    }

    public override suspend fun size(): LimitResult = measureSize() ?: suspendCancellableCoroutine { continuation ->
        val viewTreeObserver = view.viewTreeObserver

        val listener = PreDrawListener(this@RealViewSizeResolver, viewTreeObserver, continuation)
        viewTreeObserver.addOnPreDrawListener(listener)
        continuation.invokeOnCancellation {
            // The captured observer may no longer be alive; in that case removal goes through the
            // view's current observer instead.
            if (viewTreeObserver.isAlive) {
                viewTreeObserver.removeOnPreDrawListener(listener)
            } else {
                view.viewTreeObserver.removeOnPreDrawListener(listener)
            }
        }
    }

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RealViewSizeResolver) return false
        return view == other.view
    }

    /**
     * The constant true term matches subtractPadding=true in toString; equality depends only on
     * the view.
     */
    public override fun hashCode(): Int = 31 * view.hashCode() + true.hashCode()

    public override fun toString(): String = "RealViewSizeResolver(view=$view, subtractPadding=true)"
}

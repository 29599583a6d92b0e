package unnamed

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.AnchoredDragScope
import androidx.compose.foundation.gestures.DraggableAnchors
import androidx.compose.runtime.FloatState

/**
 * A sheet's anchored-drag state (material3's internal AnchoredDraggableState) over foundation's
 * AnchoredDraggableState; the thresholds are for the sheet's fling behaviour, settling uses the spec.
 */
class AnchoredDraggableState<T>(
    initialValue: T,
    val positionalThreshold: (Float) -> Float,
    val velocityThreshold: () -> Float,
    val animationSpec: () -> AnimationSpec<Float>,
    val confirmValueChange: (T) -> Boolean = { true },
) {
    @JvmField
    val real = androidx.compose.foundation.gestures.AnchoredDraggableState(initialValue, confirmValueChange)

    val currentValue: T get() = real.currentValue
    val targetValue: T get() = real.targetValue
    val anchors: DraggableAnchors<T> get() = real.anchors

    /** The velocity of the last drag, which a settle animation starts from. */
    val valueState: FloatState = object : FloatState {
        override val floatValue: Float get() = real.lastVelocity
    }

    /** Animates to the anchor the current offset is closest to, with the sheet's spec. */
    suspend fun settle() = real.settle(animationSpec())

    fun requireOffset(): Float = real.requireOffset()

    fun updateAnchors(newAnchors: DraggableAnchors<T>, newTarget: T = real.targetValue) = real.updateAnchors(newAnchors, newTarget)

    suspend fun anchoredDrag(
        targetValue: T,
        dragPriority: MutatePriority = MutatePriority.Default,
        block: suspend AnchoredDragByScope.(anchors: DraggableAnchors<T>, latestTarget: T) -> Unit,
    ) = real.anchoredDrag(targetValue, dragPriority) { anchors, latestTarget ->
        AnchoredDragByScope(this, anchors, real.requireOffset()).block(anchors, latestTarget)
    }
}

/** A drag step by a delta, kept between the outermost anchors; returns how far the offset moved. */
class AnchoredDragByScope(private val scope: AnchoredDragScope, private val anchors: DraggableAnchors<*>, start: Float) {
    private var offset = start

    fun dragBy(delta: Float): Float {
        val target = (offset + delta).coerceIn(anchors.minPosition(), anchors.maxPosition())
        val moved = target - offset
        scope.dragTo(target)
        offset = target
        return moved
    }
}

fun <T> DraggableAnchors<T>.hasAnchorFor(value: T): Boolean = hasPositionFor(value)

package unnamed

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.animate
import androidx.compose.foundation.MutatePriority
import androidx.compose.material3.SheetValue as Phase
import unnamed.Logger2.logError

/**
 * State of the draggable anchors for a bottom sheet. Contains several utility functions to
 * programmatically manipulate the state of the bottom sheet.
 *
 * @param initialValue The initial value of the state.
 * @param confirmValueChange Callback invoked to confirm or veto a pending state change.
 */
class Widget(
    val skipPartiallyExpanded: Boolean,
    anchorThreshold: () -> Float,
    velocityThreshold: () -> Float,
    initialValue: Phase,
    val confirmValueChange: (Phase) -> Boolean,
) {
    /**
     * Construction fails with IllegalArgumentException when PartiallyExpanded is requested as the
     * start value but that anchor is meant to be skipped.
     */
    init {
        if (skipPartiallyExpanded) {
            require(initialValue != Phase.PartiallyExpanded) {
                "The initial value must not be set to PartiallyExpanded if" +
                        " skipPartiallyExpanded is set to true."
            }
        }
    }

    /**
     * The animationSpec lambda reads this on every settle. Reassigning it changes later animations
     * without rebuilding draggableState.
     */
    internal var lastTarget: AnimationSpec<Float> = DragHandleDefaults.animationSpec

    val draggableState = AnchoredDraggableState(
        initialValue = initialValue,
        positionalThreshold = { totalDistance: Float -> totalDistance * anchorThreshold() },
        velocityThreshold = velocityThreshold,
        animationSpec = { lastTarget },
        confirmValueChange = confirmValueChange
    )

    internal var expandedTarget: AnimationSpec<Float> = emptySpec()
    internal var collapsedTarget: AnimationSpec<Float> = emptySpec()

    /** Whether the modal bottom sheet is visible. */
    val isVisible: Boolean
        get() = draggableState.currentValue != Phase.Hidden

    /** Fully expand the bottom sheet with animation and suspend until it is fully expanded or
     * animation has been cancelled. */
    suspend fun expand() {
        // A veto from confirmValueChange skips the animation entirely, and the state stays where
        // it was.
        if (confirmValueChange(Phase.Expanded)) {
            animateTo(Phase.Expanded, expandedTarget)
        }
    }

    /** Animate the bottom sheet and suspend until it is partially expanded or animation has been
     *  cancelled. */
    suspend fun partialExpand() {
        // This is a logged no-op rather than an exception, so callers need not check
        // skipPartiallyExpanded first.
        if (skipPartiallyExpanded) {
            logError("Attempted to animate to partial expanded when skipPartiallyExpanded was" +
                    " enabled. Set skipPartiallyExpanded to false to use this function.")
            return
        }
        if (confirmValueChange(Phase.PartiallyExpanded)) {
            animateTo(Phase.PartiallyExpanded, collapsedTarget)
        }
    }

    /** Animate the bottom sheet to a hidden state and suspend until at the hidden state or
     *  animation has been cancelled. */
    suspend fun hide() {
        if (confirmValueChange(Phase.Hidden)) {
            // Hiding reuses collapsedTarget, the same spec as partialExpand.
            animateTo(Phase.Hidden, collapsedTarget)
        }
    }


    /**
     * Show the bottom sheet with animation and suspend until it is partially expanded (or fully
     * expanded when no partially expanded anchor exists) or animation has been cancelled.
     */
    suspend fun show() {
        // Falls back to Expanded when no PartiallyExpanded anchor is registered, such as when it
        // is skipped.
        val targetValue = if (draggableState.anchors.hasAnchorFor(Phase.PartiallyExpanded)) {
            Phase.PartiallyExpanded
        } else {
            Phase.Expanded
        }

        if (confirmValueChange(targetValue)) {
            animateTo(targetValue, expandedTarget)
        }
    }

    internal suspend fun animateTo(
        targetValue: Phase,
        animationSpec: AnimationSpec<Float>
    ) {
        // Read from the drag state before the drag starts and handed to the animation
        val startValue = draggableState.valueState.floatValue
        draggableState.anchoredDrag(targetValue, MutatePriority.Default) { anchors, latestTarget ->
            val targetOffset = anchors.positionOf(latestTarget)
            // A NaN position means latestTarget has no anchor, so nothing is animated.
            if (!targetOffset.isNaN()) {
                // prev advances by what dragBy returns, so each delta is measured from the offset
                // actually reached rather than the one requested.
                var prev = draggableState.requireOffset()
                animate(prev, targetOffset, startValue, animationSpec) { value, _ ->
                    prev += dragBy(value - prev)
                }
            }
        }
    }

}

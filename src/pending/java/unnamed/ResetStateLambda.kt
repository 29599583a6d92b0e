package unnamed

/**
 * Returns or resets the state of a [PressTracker].
 *
 * - Mode 0: returns the tracker itself.
 * - Any other mode: clears the gesture flags, restores the default offset and zoom
 *   values, empties the entries of the animation job and resets the start mark and
 *   the last time.
 *
 * @param spec The [PressTracker] whose state is reset.
 * @param mode 0 to return the tracker, anything else to reset it.
 */
class ResetStateLambda(
    val spec: PressTracker,
    val mode: Byte,
) : () -> Any {
    override fun invoke(): Any = when (mode.toInt()) {
        0 -> spec
        else -> {
            // Clears pressed and gesture state before restoring geometry so no gesture sees a
            // half-reset tracker.
            spec.gestureActive.value = false
            spec.updatePressed(false)
            spec.velocityTracker.apply {
                firstFlag.value = false
                secondFlag.value = false
                thirdFlag.value = false
                fourthFlag.value = false
            }
            // Restores offset and zoom to identity values, 1f meaning no scaling.
            spec.offset = ColorValue3.Default
            spec.zoom = 1f
            spec.zoomStep = 1f
            // A null animation job is left alone; otherwise its entries are emptied in place and
            // its count set to zero.
            spec.animationJob?.apply {
                entries.fill(null)
                count = 0
            }
            spec.startMark = MarkPosition.Default
            // Zero marks that no previous timestamp exists.
            spec.lastTime = 0L
            Unit
        }
    }
}

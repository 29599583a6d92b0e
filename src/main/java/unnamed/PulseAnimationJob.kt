/*
 * Moves an animatable DpValue to a target, either at once or through an animation spec. The spec
 * is chosen from endState when that is set, and otherwise from where the current value sits.
 * Nothing happens when the value already equals the target. When animation is off or no spec
 * applies, the value is snapped.
 */
package unnamed

class PulseAnimationJob(
    val animatable: AnimatableState,
    val target: Float,
    val animated: Boolean,
    val limits: AnimationBounds,
    val endState: ContentSource?,
) {
    suspend operator fun invoke() {
        if (!DpValue.sameAs((animatable.valueState.value as DpValue).value, target)) {
            if (!animated) {
                animatable.snapTo(DpValue(target))
            } else {
                val current = (animatable.valueState.value as DpValue).value

                // A current value of 0 maps to a session start and one equal to limits.max maps to
                // a buffer start; any other value gives null.
                val finish =
                    when {
                        DpValue.sameAs(current, 0f) -> SessionStartEvent(0L)

                        DpValue.sameAs(current, limits.max) -> BufferStartEvent()

                        DpValue.sameAs(current, 0f) -> ErrorOccurredEvent()

                        else -> null
                    }

                val spec =
                    if (endState != null) {
                        // An endState of any of the four listed kinds selects DEFAULT; any other
                        // kind gives null, which leads to a snap.
                        when {
                            endState is SessionStartEvent ||
                                    endState is DragStartEvent ||
                                    endState is BufferStartEvent ||
                                    endState is ErrorOccurredEvent ->
                                Dispatchers2.DEFAULT

                            else -> null
                        }
                    } else {
                        // For example, with no endState and the current value at limits.max,
                        // finish is a buffer start, so ALTERNATE is chosen.
                        when {
                            finish != null ->
                                when {
                                    finish is SessionStartEvent || finish is DragStartEvent ->
                                        Dispatchers2.OUTLINE

                                    finish is BufferStartEvent -> Dispatchers2.ALTERNATE

                                    finish is ErrorOccurredEvent -> Dispatchers2.OUTLINE

                                    else -> null
                                }

                            else -> null
                        }
                    }

                if (spec != null) {
                    animatable.animateTo(DpValue(target), spec)
                } else {
                    animatable.snapTo(DpValue(target))
                }
            }
        }
    }
}

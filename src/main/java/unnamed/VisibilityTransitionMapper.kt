/*
 * Maps values for enter and exit visibility animation, choosing by the kind byte fixed at
 * construction. Kind 0 takes a TransitionData and returns AnimationSpecs.defaultSpec in each of
 * its three branches, reading owner's enter or exit data on the PreEnter to Visible and Visible to
 * PostExit changes. Any other kind takes an ExitState and wraps a value in ColorValue3.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.ui.graphics.TransformOrigin as ColorValue3
import unnamed.VisibilitySpecs as AnimationSpecs

/**
 * Kind 0 maps a transition to its animation spec; any other kind maps an [ExitState] to its value.
 */
class VisibilityTransitionMapper(private val owner: TransitionOwner, private val kind: Byte) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0.toByte() -> {
                // A p1 that isn't a TransitionData throws ClassCastException here.
                val transition = p1 as TransitionData
                return if (transition.isTransitioning(
                        ExitState.PreEnter,
                        ExitState.Visible
                    )) {
                    owner.enter.data
                    AnimationSpecs.defaultSpec
                } else if (transition.isTransitioning(
                        ExitState.Visible,
                        ExitState.PostExit
                    )
                ) {
                    owner.exit.data
                    AnimationSpecs.defaultSpec
                } else {
                    AnimationSpecs.defaultSpec
                }
            }
            else -> {
                // Only PostExit uses owner.target.value; PreEnter and Visible both give
                // ColorValue3.Default.
                return ColorValue3(
                    when (p1 as ExitState) {
                        ExitState.PreEnter -> {
                            owner.enter.data
                            ColorValue3.Default
                        }

                        ExitState.Visible -> {
                            owner.enter.data
                            owner.exit.data
                            ColorValue3.Default
                        }

                        ExitState.PostExit -> {
                            owner.exit.data
                            owner.target.value
                        }
                    }
                )
            }
        }
    }
}

/*
 * Animator listener whose only effect is to set the shared boolean reference on cancel, so a
 * caller can tell a cancel from a normal end.
 */
package unnamed

import android.animation.Animator
import kotlin.jvm.internal.Ref

class CancelFlagListener(
    val wasCancelled: Ref.BooleanRef
) : Animator.AnimatorListener {

    override fun onAnimationCancel(animation: Animator) {
        wasCancelled.element = true
    }

    override fun onAnimationEnd(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationStart(animation: Animator) {}
}

/*
 * Holds a scale factor, the origin it scales around and the animation spec that drives it.
 */
package unnamed

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.ui.graphics.TransformOrigin

data class Scale2(
    val scale: Float,
    val transformOrigin: TransformOrigin,
    val animationSpec: AnimationSpec<Float>,
) {
    /**
     * Prints the name Scale rather than Scale2.
     */
    override fun toString(): String =
        "Scale(scale=$scale, transformOrigin=$transformOrigin, animationSpec=$animationSpec)"
}

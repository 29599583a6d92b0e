/*
 * Pairs a target alpha with the animation spec that reaches it, comparing and hashing by both.
 */
package unnamed

import androidx.compose.animation.core.AnimationSpec

class FadeSpec(
    val alpha: Float,
    val animationSpec: AnimationSpec<Float>,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is FadeSpec) {
            return false
        }

        // Float.compare counts NaN equal to NaN and tells 0.0f from -0.0f, unlike ==.
        if (java.lang.Float.compare(alpha, other.alpha) != 0) {
            return false
        }

        if (animationSpec != other.animationSpec) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        // Float.hashCode works from the same bits as compare, keeping the hash consistent with
        // equals.
        val result: Int = java.lang.Float.hashCode(alpha) * 31 + animationSpec.hashCode()
        return result
    }

    override fun toString(): String {
        val fade = "Fade(alpha=" + alpha + ", animationSpec=" + animationSpec + ")"
        return fade
    }
}

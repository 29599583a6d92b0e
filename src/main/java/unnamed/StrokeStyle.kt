/*
 * Holds the stroke settings of a paint style: width, miter limit, integer cap and join codes, and
 * an optional path effect. Two strokes are equal only when all five fields match, and the hash is
 * built from the same five fields. The text form shows the cap and join codes by name.
 */
package unnamed

import androidx.compose.ui.graphics.PathEffect

class StrokeStyle(
    val width: Float,
    val miterLimit: Float = 4.0f,
    val cap: Int = 0,
    val join: Int = 0,
    val pathEffect: PathEffect? = null
) : PaintStyle() {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is StrokeStyle) {
            return false
        }
        if (width == other.width && miterLimit == other.miterLimit && cap == other.cap && join == other.join) {
            return pathEffect == other.pathEffect
        }
        return false
    }

    override fun hashCode(): Int {
        var result = width.hashCode()
        result = 31 * result + miterLimit.hashCode()
        result = 31 * result + cap
        result = 31 * result + join
        result = 31 * result + (pathEffect?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Cap and join codes outside 0 to 2 print as Unknown instead of failing.
        val capName = when (cap) {
            0 -> "Butt"
            1 -> "Round"
            2 -> "Square"
            else -> "Unknown"
        }
        val joinName = when (join) {
            0 -> "Miter"
            1 -> "Round"
            2 -> "Bevel"
            else -> "Unknown"
        }
        return "Stroke(width=$width, miter=$miterLimit, cap=$capName, join=$joinName, pathEffect=$pathEffect)"
    }
}

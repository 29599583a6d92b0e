/*
 * Groups four nullable SpanStyle values and compares them slot by slot, so two instances with
 * equal styles in each position are equal and hash the same.
 */
package unnamed

import androidx.compose.ui.text.SpanStyle

class BrushQuadruple(
    val first: SpanStyle?,
    val second: SpanStyle?,
    val third: SpanStyle?,
    val fourth: SpanStyle?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BrushQuadruple) return false
        if (first != other.first) return false
        if (second != other.second) return false
        if (third != other.third) return false
        if (fourth != other.fourth) return false
        return true
    }

    override fun hashCode(): Int {
        // Null slots count as 0, and each later slot is folded in with factor 31, so the position
        // of each style affects the hash.
        var result = first?.hashCode() ?: 0
        result = 31 * result + (second?.hashCode() ?: 0)
        result = 31 * result + (third?.hashCode() ?: 0)
        result = 31 * result + (fourth?.hashCode() ?: 0)
        return result
    }
}

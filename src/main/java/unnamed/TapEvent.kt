/*
 * Describes a tap with the touched point, a flag for prevented default handling, and an optional
 * target element and interactive element string. Equality and hashing cover all four fields, so
 * two events with the same contents count as the same tap.
 */
package unnamed

import android.graphics.PointF

class TapEvent(
    val defaultPrevented: Boolean,
    val point: PointF,
    val targetElement: TargetElement?,
    val interactiveElement: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TapEvent) return false

        if (defaultPrevented != other.defaultPrevented) return false
        // PointF compares its coordinates, so separate instances at the same spot are equal.
        if (point != other.point) return false
        if (targetElement != other.targetElement) return false
        if (interactiveElement != other.interactiveElement) return false

        return true
    }

    override fun hashCode(): Int {
        var result = defaultPrevented.hashCode()
        result = 31 * result + point.hashCode()
        // A null target or interactive element contributes 0, which matches equals treating two
        // nulls as equal.
        result = 31 * result + (targetElement?.hashCode() ?: 0)
        result = 31 * result + (interactiveElement?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TapEvent(defaultPrevented=$defaultPrevented, point=$point, targetElement=$targetElement, interactiveElement=$interactiveElement)"
    }
}

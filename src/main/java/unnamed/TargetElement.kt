/*
 * Pairs a screen rectangle with a ContentElement, and compares and hashes both, so targets match
 * by position and content rather than by instance.
 */
package unnamed

import android.graphics.RectF

class TargetElement(val rect: RectF, val content: ContentElement) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TargetElement) return false

        // RectF compares its four edges, so equal bounds match across separate instances.
        if (rect != other.rect) return false
        if (content != other.content) return false

        return true
    }

    override fun hashCode(): Int {
        var result = rect.hashCode()
        result = 31 * result + content.hashCode()
        return result
    }

    override fun toString(): String {
        return "TargetElement(rect=$rect, content=$content)"
    }
}

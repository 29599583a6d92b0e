/*
 * Immutable vector-graphic group node holding a name, a rotation about a pivot, scale and
 * translation, clip path data and child nodes. It is compared field by field and iterated through
 * VectorGroupIterator.
 */
package unnamed

class VectorGroup(
    val name: String,
    val rotation: Float,
    val pivotX: Float,
    val pivotY: Float,
    val scaleX: Float,
    val scaleY: Float,
    val translationX: Float,
    val translationY: Float,
    val clipPathData: List<Any>,
    val children: ArrayList<Any>
) : VectorNode(), Iterable<Any> {

    /**
     * Two groups are equal only when all ten fields match. children is compared as a list, so the
     * order of children counts.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null || other !is VectorGroup) {
            return false
        }
        return name == other.name && rotation == other.rotation && pivotX == other.pivotX &&
            pivotY == other.pivotY && scaleX == other.scaleX && scaleY == other.scaleY &&
            translationX == other.translationX && translationY == other.translationY &&
            clipPathData == other.clipPathData && children == other.children
    }

    /**
     * Folds the same ten fields that equals compares, so equal groups hash alike; a field added to
     * one must be added to the other.
     */
    override fun hashCode(): Int {
        var result = name.hashCode() * 31
        result = HashCombiner.combine(result, 31, rotation)
        result = HashCombiner.combine(result, 31, pivotX)
        result = HashCombiner.combine(result, 31, pivotY)
        result = HashCombiner.combine(result, 31, scaleX)
        result = HashCombiner.combine(result, 31, scaleY)
        result = HashCombiner.combine(result, 31, translationX)
        result = HashCombiner.combine(result, 31, translationY)
        result = HashCombiner.combine(result, 31, clipPathData)
        return children.hashCode() + result
    }

    /**
     * Each call returns a new VectorGroupIterator over this group.
     */
    override operator fun iterator(): Iterator<Any> = VectorGroupIterator(this)
}

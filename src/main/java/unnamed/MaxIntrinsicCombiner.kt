/*
 * Combines two IntrinsicSizeMeasure values by taking, for each side, the larger of their results
 * for the same density and layout direction.
 */
package unnamed

data class MaxIntrinsicCombiner(val first: IntrinsicSizeMeasure, val second: IntrinsicSizeMeasure) : IntrinsicSizeMeasure {
    /**
     * If first gives 4 and second gives 10, the top is 10.
     */
    override fun getTop(density: Density2): Int = maxOf(first.getTop(density), second.getTop(density))
    override fun getLeft(density: Density2, layoutDirection: MeasureScope): Int = maxOf(first.getLeft(density, layoutDirection), second.getLeft(density, layoutDirection))
    override fun getBottom(density: Density2): Int = maxOf(first.getBottom(density), second.getBottom(density))
    override fun getRight(density: Density2, layoutDirection: MeasureScope): Int = maxOf(first.getRight(density, layoutDirection), second.getRight(density, layoutDirection))
    /**
     * With hashes a for first and b for second this yields b*31 + a, so swapping the pair changes
     * the hash.
     */
    override fun hashCode(): Int = second.hashCode() * 31 + first.hashCode()
    override fun toString(): String = "($first ∪ $second)"
}

package unnamed

/**
 * Each intrinsic is the larger of the two measures, so the result fits both: widths 120 and 80
 * give 120.
 */
data class MaxIntrinsicCombiner(val first: IntrinsicSizeMeasure, val second: IntrinsicSizeMeasure) : IntrinsicSizeMeasure {
    override fun intrinsicWidth(context: ChapterContext): Int = maxOf(first.intrinsicWidth(context), second.intrinsicWidth(context))
    override fun intrinsicWidth(context: ChapterContext, layout: IntrinsicMeasureScope): Int = maxOf(first.intrinsicWidth(context, layout), second.intrinsicWidth(context, layout))
    override fun intrinsicHeight(context: ChapterContext): Int = maxOf(first.intrinsicHeight(context), second.intrinsicHeight(context))
    override fun intrinsicHeight(context: ChapterContext, layout: IntrinsicMeasureScope): Int = maxOf(first.intrinsicHeight(context, layout), second.intrinsicHeight(context, layout))
    /**
     * Operand order matters here, as in the generated equals, so swapping first and second usually
     * changes the hash.
     */
    override fun hashCode(): Int = second.hashCode() * 31 + first.hashCode()
    override fun toString(): String = "($first ∪ $second)"
}

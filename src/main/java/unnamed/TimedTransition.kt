/*
 * Describes an animation spec by scale, duration and optional target, resolving the target through
 * the pair's first function into a vector.
 */
package unnamed

class TimedTransition(
    val scale: Float = 1f,
    val duration: Float = 1500f,
    val target: Any? = null,
) : AnimationSpec {
    override fun resolve(fn: FunctionPair): ResolvedSpec {
        val resolved = target?.let { fn.first.invoke(it) as AnimationVector }
        return ComponentHolder(scale, duration, resolved)
    }

    override fun equals(other: Any?): Boolean =
        other is TimedTransition && other.scale == scale && other.duration == duration && other.target == target

    override fun hashCode(): Int {
        // target.hashCode() gives 0 for a null target, so specs without a target still hash.
        val result = HashCombiner.combine(target.hashCode() * 31, 31, scale)
        return duration.hashCode() + result
    }
}

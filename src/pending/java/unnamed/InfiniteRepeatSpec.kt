/*
 * Wraps a duration-based animation so it restarts forever. Zero-length animations are rejected at
 * construction, and vectorize produces a spec whose period is duration plus delay.
 */
package unnamed

/**
 * Restarts [animation] from the beginning every time it finishes, so it never stops on its own.
 * Animations with a zero duration are rejected.
 */
class InfiniteRepeatSpec(val animation: DurationAnimationSpec) : AnimSpec {
    init {
        val zeroDuration = when (animation) {
            is TweenAnimationSpec -> animation.durationMillis == 0 && animation.delay == 0
            is SnapAnimationSpec -> animation.delay == 0
            is KeyframesAnimationSpec -> animation.config.durationMillis == 0
            else -> false
        }
        if (zeroDuration) {
            throwIllegalArgument("Animation to be infinitely repeated cannot have a 0-duration")
        }
    }

    override fun vectorize(converter: ValueConverter): VectorizedSpec {
        val vectorized = animation.vectorize(converter)
        val spec = InfiniteVectorizedSpec(0)
        spec.animation = vectorized
        val delay = vectorized.delayMillis()
        // One iteration spans delay plus duration, converted from milliseconds to nanoseconds. For
        // example, 300 ms with a 100 ms delay gives 400,000,000 ns.
        spec.durationNanos = (vectorized.durationMillis() + delay) * 1000000L
        spec.initialOffsetNanos = 0L
        return spec
    }

    override fun equals(other: Any?): Boolean =
        other is InfiniteRepeatSpec && other.animation == animation

    /**
     * The hash also mixes in Restart and a zero offset, while equals compares only the animation.
     */
    override fun hashCode(): Int =
        (animation.hashCode() * 31 + RepeatMode.Restart.hashCode()) * 31 + 0L.hashCode()
}

package unnamed

/**
 * Resolves a style value for a [StyleSource] (modes 0 and 1), falling back to 1.0 or to the defaults,
 * or creates an [EffectCleanup] (any other mode).
 */
class ReaderMetricLambda(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val mode: Byte,
) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
        return when (mode.toInt()) {
            // The ordinal is mapped to a scale, so the order of the source entries matters.
            0 -> when ((arg as StyleSource).ordinal) {
                0 -> (first as BaseStyle).spec.scale?.value ?: 1.0f
                1 -> 1.0f
                // An override with no scale takes the scale from the defaults.
                2 -> (second as OverrideStyle).spec.scale?.value ?: (third as StyleDefaults).scale
                else -> throw NoWhenBranchMatchedException()
            }
            1 -> when ((arg as StyleSource).ordinal) {
                0 -> (first as BaseStyle).spec.spacing?.value ?: 1.0f
                1 -> 1.0f
                // An override with no spacing takes the spacing from the defaults.
                2 -> (second as OverrideStyle).spec.spacing?.value ?: (third as StyleDefaults).spacing
                else -> throw NoWhenBranchMatchedException()
            }
            else -> {
                // The argument is only cast here; its value is not used.
                arg as EffectScope
                EffectCleanup(first as CleanupTarget, second, third as CleanupHandle, 0)
            }
        }
    }
}

package unnamed

/** The element transforms of joinToString calls, chosen by [kind]. */
class JoinTransform(private val kind: Byte) : (Any?) -> CharSequence {
    override fun invoke(item: Any?): CharSequence = when (kind.toInt()) {
        // Every line of the default-size text is the same sample string.
        8 -> LayoutUtils.spacer
        else -> throw IllegalArgumentException("join transform $kind")
    }
}

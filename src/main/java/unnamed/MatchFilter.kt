package unnamed

/** Kind 0: the book grid keeps the books whose id is in the matched set. */
class MatchFilter(@JvmField val ids: Set<*>, @JvmField val kind: Byte) : Function1<Any?, Boolean> {
    override fun invoke(item: Any?): Boolean = when (kind.toInt()) {
        0 -> (item as Book).id in ids
        else -> throw IllegalStateException("MatchFilter kind $kind")
    }
}

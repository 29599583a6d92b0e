package unnamed

/** The comparators of the manga and stats lists, selected by [kind]. */
class ChapterOrder(private val kind: Byte) : Comparator<Any?> {
    constructor(kind: Int) : this(kind.toByte())

    override fun compare(a: Any?, b: Any?): Int = when (kind.toInt()) {
        // Sources by language; callers break ties by name.
        12 -> (a as SourceInfo).lang.compareTo((b as SourceInfo).lang)
        // Chapters in reading order: sources list the newest first.
        20 -> (b as ChapterEntry).sourceOrder.compareTo((a as ChapterEntry).sourceOrder)
        // Chapters by number, then in reading order.
        21 -> compareValuesBy(a as ChapterEntry, b as ChapterEntry, { it.number }, { -it.sourceOrder })
        // (genre, time) pairs, most time first.
        23 -> ((b as Pair<*, *>).second as Long).compareTo((a as Pair<*, *>).second as Long)
        else -> error("Unknown order $kind")
    }
}

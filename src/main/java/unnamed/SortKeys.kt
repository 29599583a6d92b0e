package unnamed

import androidx.media3.common.Format

// The element types SortComparator's kinds order by.

/** Kind 0: flagged items first. */
interface FlaggedItem {
    val flag: Boolean
}

/** Kind 2: track formats, the highest bitrate first. */
typealias SortKey = Format

val Format.priority: Int get() = bitrate

/** Kind 3: the highest order first. */
interface OrderedItem {
    val order: Int
}

/** Kind 8: a list is ranked by its best element. */
interface Rank : Comparable<Rank> {
    fun compareRank(other: Rank): Int

    override fun compareTo(other: Rank): Int = compareRank(other)
}

/** Kind 9: lists are ordered by their first element's score. */
interface Score {
    fun compareScore(other: Score): Int
}

/** Kinds 17 and 21: by index. */
interface Indexed {
    val index: Int
}

/** Kind 21: by the wrapped item's index. */
interface Wrapper {
    val inner: Indexed
}

/** The last kind: the earliest timestamp first. */
interface Stamp {
    val timestamp: Long
}

object Comparators {
    /** Kind 18: an ordering given as a function, natural order of comparable values. */
    @JvmField
    val compareFunction: Function2<Any?, Any?, Int> = { a, b -> compareValues(a as Comparable<Any>?, b as Comparable<Any>?) }
}

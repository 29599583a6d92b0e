/*
 * Orders items with a delegate comparator and, only when the delegate returns 0, breaks the tie
 * with a field of the items chosen by the mode. Each mode casts the delegate and the items to a
 * fixed type, so a mismatch throws ClassCastException.
 */
package unnamed

import java.util.Comparator

// Falls back on chapter number (mode 0), index (mode 1) or lowercase name (other modes) when the delegate ties.
internal class CompositeComparator(private val delegate: Comparator<Any?>, private val mode: Byte) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int {
        when (mode.toInt()) {
            0 -> {
                val result = delegate.compare(a, b)
                if (result != 0) return result

                a as ChapterItem
                b as ChapterItem

                val aOther = a.chapter
                val bOther = b.chapter
                // With equal numbers, sourceOrder decides; for example, two chapters numbered 5
                // with sourceOrder 3 and 7 compare as negative.
                return if (aOther.number() == bOther.number()) aOther.sourceOrder().compareTo(bOther.sourceOrder())
                else aOther.number().compareTo(bOther.number())
            }

            1 -> {
                // Mode 1 needs its delegate to be another CompositeComparator, so tie-breakers
                // stack.
                val result = (delegate as CompositeComparator).compare(a, b)
                if (result != 0) return result

                a as ChapterItem
                b as ChapterItem

                // compareValues puts a null index before any non-null one.
                return compareValues(a.index, b.index)
            }

            else -> {
                val result = (delegate as ChapterOrder).compare(a, b)
                if (result != 0) return result

                a as SourceInfo
                b as SourceInfo

                // Lowercasing makes "Abc" and "abc" tie.
                return compareValues(a.name.lowercase(), b.name.lowercase())
            }
        }
    }
}

/*
 * Orders values for many lists through one Comparator whose kind byte, fixed at construction,
 * picks a branch in compare. Each branch casts both arguments to the type it expects and compares
 * one or more keys, so an argument of the wrong type throws ClassCastException. Descending
 * branches swap a and b rather than negating the result. Text keys are lowercased with Locale.ROOT
 * so the order does not shift with the device language.
 */
package unnamed

import android.view.View
import java.io.File
import java.util.Locale
import kotlin.comparisons.compareValues
import unnamed.Indexed as Annotation
import unnamed.ProgressEdit as ProgressItem
import unnamed.RankedItem as BookRef
import androidx.compose.ui.text.font.FontWeight as Math3

/**
 * Kinds 0 to 28 each have their own branch; every other value reaches the string fallback at the
 * end of compare.
 */
class BookComparator(@JvmField val kind: Byte) : Comparator<Any?> {
    companion object {
        /**
         * Shared instances for kinds 0 to 4, whose only state is the immutable kind.
         */
        @JvmField val FOCUS_ORDER = BookComparator(kind = 0)
        @JvmField val BOUNDS_ORDER = BookComparator(kind = 1)
        @JvmField val X_ORDER = BookComparator(kind = 2)
        @JvmField val BOUNDS_REVERSE_ORDER = BookComparator(kind = 3)
        @JvmField val PAIR_BOUNDS_ORDER = BookComparator(kind = 4)
    }

    override fun compare(a: Any?, b: Any?): Int {
        when (kind) {
            0.toByte() -> {
                val modifierA = a as PlayerOptions
                val modifierB = b as PlayerOptions
                // An item with a focus modifier sorts before one without, and two items without
                // one compare equal.
                return if (JsonUtils.hasFocusModifier(modifierA) && JsonUtils.hasFocusModifier(modifierB)) {
                    val focusA = NodeTraversal.findFocusModifier(modifierA)
                    val focusB = NodeTraversal.findFocusModifier(modifierB)
                    if (focusA != focusB) {
                        val chainA = ArrayList<ComposeDefaultKeys>()
                        var nodeA = focusA
                        while (nodeA != null) {
                            // Inserting at index 0 makes the chain root-first, so a node with
                            // parent P under root R gives [R, P, node] and index i is depth i in
                            // both chains.
                            chainA.add(0, nodeA)
                            nodeA = nodeA.parent()
                        }
                        val chainB = ArrayList<ComposeDefaultKeys>()
                        var nodeB = focusB
                        while (nodeB != null) {
                            chainB.add(0, nodeB)
                            nodeB = nodeB.parent()
                        }
                        // Compare the first ancestors that differ on the paths from the root
                        for (i in 0..minOf(chainA.lastIndex, chainB.lastIndex)) {
                            // The first depth where the chains differ decides, by the order of
                            // those two nodes; if every index up to the shorter end matches, one
                            // node is an ancestor of the other, and the pair is logged and treated
                            // as equal.
                            if (chainA[i] != chainB[i]) return chainA[i].order.compareTo(other = chainB[i].order)
                        }
                        Logger2.error("Could not find a common ancestor between the two FocusModifiers.")
                    }
                    0
                } else if (JsonUtils.hasFocusModifier(modifierA)) -1
                else if (JsonUtils.hasFocusModifier(modifierB)) 1
                else 0
            }

            1.toByte() -> {
                val itemA = a as ChapterItem
                val itemB = b as ChapterItem
                val boundsA = itemA.bounds()
                val boundsB = itemB.bounds()
                return run {
                    // Left edges first, then top, bottom and finally right, all ascending; lefts
                    // 10 and 10 with tops 5 and 8 return -1.
                    var i = boundsA.left.compareTo(other = boundsB.left)
                    if (i != 0) return i
                    i = boundsA.top.compareTo(other = boundsB.top)
                    if (i != 0) return i
                    i = boundsA.bottom.compareTo(other = boundsB.bottom)
                    if (i != 0) return i
                    boundsA.right.compareTo(other = boundsB.right)
                }
            }

            2.toByte() -> {
                val keyA = a as ComposeDefaultKeys
                val keyB = b as ComposeDefaultKeys
                // First use the order
                val c = keyB.order.compareTo(other = keyA.order)
                if (c != 0) return c
                // Then their hashes
                return keyA.hashCode().compareTo(other = keyB.hashCode())
            }

            3.toByte() -> {
                val itemA = a as ChapterItem
                val itemB = b as ChapterItem
                val boundsA = itemA.bounds()
                val boundsB = itemB.bounds()
                return run {
                    // Mirror of kind 1: right edges descending first, then top and bottom
                    // ascending, then left descending.
                    var i = boundsB.right.compareTo(other = boundsA.right)
                    if (i != 0) return i
                    i = boundsA.top.compareTo(other = boundsB.top)
                    if (i != 0) return i
                    i = boundsA.bottom.compareTo(other = boundsB.bottom)
                    if (i != 0) return i
                    boundsB.left.compareTo(other = boundsA.left)
                }
            }

            4.toByte() -> {
                val pairA = a as Pair<FloatRect, *>
                val pairB = b as Pair<FloatRect, *>
                // Only the rectangle in first matters, top then bottom ascending; second is never
                // read.
                val c = pairA.first.top.compareTo(other = pairB.first.top)
                if (c != 0) return c
                return pairA.first.bottom.compareTo(other = pairB.first.bottom)
            }

            5.toByte() -> return compareValues(a = (a as Range2).value, b = (b as Range2).value)
            6.toByte() -> return compareValues(a = (a as Range2).value, b = (b as Range2).value)
            7.toByte() -> return compareValues(
                a = (a as BookQuery).text.lowercase(locale = Locale.ROOT),
                b = (b as BookQuery).text.lowercase(locale = Locale.ROOT)
            )

            // Compares the string forms of the pairs' first elements.
            8.toByte() -> return compareValues(a = (a as Pair<Entry2, *>).first.toString(), b = (b as Pair<Entry2, *>).first.toString())
            9.toByte() -> return compareValues(a = (a as Annotation).index, b = (b as Annotation).index)
            // Arguments are swapped, so higher percent sorts first.
            10.toByte() -> return compareValues(a = (b as ProgressItem).percent, b = (a as ProgressItem).percent)
            // Swapped as well, giving descending order by the second string.
            11.toByte() -> return compareValues(a = (b as Pair<*, String>).second, b = (a as Pair<*, String>).second)
            12.toByte() -> return compareValues(a = (a as BookRef).rank, b = (b as BookRef).rank)
            // File names compare case-sensitively, so "B.txt" sorts before "a.txt".
            13.toByte() -> return compareValues(a = (a as File).name, b = (b as File).name)
            14.toByte() -> return compareValues(
                a = (a as Shelf).name.lowercase(locale = Locale.ROOT),
                b = (b as Shelf).name.lowercase(locale = Locale.ROOT)
            )

            15.toByte() -> return compareValues(
                a = (a as Book).title.lowercase(locale = Locale.ROOT),
                b = (b as Book).title.lowercase(locale = Locale.ROOT)
            )

            16.toByte() -> {
                // The key is the last space-separated word of the first author, so "A B Cole"
                // gives "cole" and a name without spaces is used whole; no authors gives "~",
                // which sorts after letters and digits, while an empty first author gives an empty
                // key that sorts first.
                val t1 = (a as Book).authors.firstOrNull()?.substringAfterLast(' ')?.lowercase(locale = Locale.ROOT) ?: "~"
                val t2 = (b as Book).authors.firstOrNull()?.substringAfterLast(' ')?.lowercase(locale = Locale.ROOT) ?: "~"
                return compareValues(a = t1, b = t2)
            }

            // Newest addedAt first.
            17.toByte() -> return compareValues(a = (b as Book).addedAt, b = (a as Book).addedAt)
            // A null lastReadAt counts as 0, so with positive timestamps unread books sort last.
            18.toByte() -> return compareValues(a = (b as Book).lastReadAt ?: 0L, b = (a as Book).lastReadAt ?: 0L)
            // Highest progress first.
            19.toByte() -> return compareValues(a = (b as Book).progress, b = (a as Book).progress)
            20.toByte() -> {
                val tileA = a as BitmapTile
                val tileB = b as BitmapTile
                if (tileA.alpha == tileB.alpha) return 0
                else if (tileA.alpha < tileB.alpha) return -1
                else return 1
            }

            // A missing seriesIndex counts as 0.0, placing it before index 1.0.
            21.toByte() -> return compareValues(a = (a as Book).seriesIndex ?: 0.0, b = (b as Book).seriesIndex ?: 0.0)
            22.toByte() -> return compareValues(a = (a as Book).seriesIndex ?: 0.0, b = (b as Book).seriesIndex ?: 0.0)
            23.toByte() -> return compareValues(a = (a as Annotation).index, b = (b as Annotation).index)
            // Most recently modified first; File.lastModified returns 0 for a missing file, which
            // sends it to the end.
            24.toByte() -> return compareValues(a = (b as File).lastModified(), b = (a as File).lastModified())
            // Newest thread timestamp first.
            25.toByte() -> return compareValues(a = (b as CommentThread).timestamp, b = (a as CommentThread).timestamp)
            26.toByte() -> {
                val v1 = a as View
                val v2 = b as View
                // View.z is elevation plus translationZ.
                val z1 = v1.z
                val z2 = v2.z
                // Higher elevation first; unordered values (NaN) compare as equal
                return if (z1 > z2) -1 else if (!(z1 < z2)) 0 else 1
            }

            27.toByte() -> {
                val keyA = a as ComposeDefaultKeys
                val keyB = b as ComposeDefaultKeys
                // First use the order
                val c = keyA.order.compareTo(other = keyB.order)
                if (c != 0) return c
                // Then their hashes
                return keyA.hashCode().compareTo(other = keyB.hashCode())
            }

            28.toByte() -> {
                val ma = a as Math3
                val mb = b as Math3
                // Subtraction cannot overflow because FontWeight keeps weight within 1 to 1000;
                // 400 against 700 gives -300.
                return ma.weight - mb.weight
            }

            else -> return compareValues(
                a = (a as String).sortKey(),
                b = (b as String).sortKey()
            )
        }
    }
}

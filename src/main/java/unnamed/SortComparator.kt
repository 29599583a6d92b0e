/*
 * Packs many unrelated orderings into one Comparator, chosen by the kind byte given at
 * construction. Each call casts both arguments to the type its kind expects and fails on any other
 * type. Kinds 0 to 3 and 12 sort descending by comparing y against x. Kinds 7 and 11 create fresh
 * instances with kinds 10 and 11 to pick maxima and break ties. Any kind above 21, or a negative
 * kind, falls to the timestamp ordering.
 */
package unnamed

import java.math.BigInteger
import java.util.Collections

import kotlin.ranges.IntRange

import org.jsoup.nodes.Entities

class SortComparator(val kind: Byte) : java.util.Comparator<Any?> {
    override fun compare(x: Any?, y: Any?): Int {
        return when (kind.toInt()) {
            0 -> (y as FlaggedItem).flag.compareTo((x as FlaggedItem).flag)
            // Values with more set bits come first, e.g. 7 (three bits) before 8 (one bit).
            1 -> Integer.bitCount(y as Int) - Integer.bitCount(x as Int)
            2 -> (y as SortKey).priority.compareTo((x as SortKey).priority)
            3 -> (y as OrderedItem).order.compareTo((x as OrderedItem).order)
            4 -> {
                val v1 = x as String
                val v2 = y as String
                // Lowercases and splits into digit and non-digit runs, so "File10" becomes
                // ["file", "10"].
                val t1 = "\\d+|\\D+".toRegex().findAll(v1.lowercase()).map { it.value }.toList()
                val t2 = "\\d+|\\D+".toRegex().findAll(v2.lowercase()).map { it.value }.toList()
                val limit = Math.min(t1.size, t2.size)
                var result = 0
                for (i in 0 until limit) {
                    val tok1 = t1[i]
                    val tok2 = t2[i]
                    // Two digit runs compare numerically, so "file9" sorts before "file10"; any
                    // other pair compares as text.
                    result = if (Character.isDigit(tok1[0]) && Character.isDigit(tok2[0])) {
                        val n1 = tok1.toBigIntegerOrNull() ?: BigInteger.valueOf(0)
                        val n2 = tok2.toBigIntegerOrNull() ?: BigInteger.valueOf(0)
                        n1.compareTo(n2)
                    } else {
                        tok1.compareTo(tok2)
                    }
                    if (result != 0) return result
                }
                // If every shared run ties, fewer runs come first, e.g. "a1" before "a1b".
                t1.size - t2.size
            }
            5 -> {
                 val int1 = x as Int
                 val int2 = y as Int
                 // -1 sorts ahead of every other value, two -1 values tie, and the rest are
                 // ascending.
                 if (int1 == -1) (if (int2 == -1) 0 else -1) 
                 else if (int2 == -1) 1 
                 else int1 - int2
            }
            // Lists are ordered by their first element's index, so an empty list fails at la[0].
            6 -> (x as List<*>).let { la -> (y as List<*>).let { lb ->
                 val sa = la[0] as Indexed
                 val sb = lb[0] as Indexed
                 sa.index.compareTo(sb.index)
            }}
            // Compares the lists' maxima under kind 10 first, then list sizes, then the maxima
            // under kind 11 using kind 11's ordering.
            7 -> (x as List<*>).let { a -> (y as List<*>).let { b ->
                 ComparisonBuilder.fromResult(Criteria.comparePreferences(Collections.max(a, SortComparator(10)) as Criteria, Collections.max(b, SortComparator(10)) as Criteria))
                 .compareInts(a.size, b.size)
                 .compareWith(Collections.max(a, SortComparator(11)) as Criteria, Collections.max(b, SortComparator(11)) as Criteria, SortComparator(11))
                 .result()
            }}
            8 -> (x as List<*>).let { a -> (y as List<*>).let { b ->
                 (Collections.max(a as List<Rank>)).compareRank(Collections.max(b as List<Rank>))
            }}
            9 -> (x as List<*>).let { a -> (y as List<*>).let { b ->
                 (a[0] as Score).compareScore(b[0] as Score)
            }}
            10 -> Criteria.comparePreferences(x as Criteria, y as Criteria)
            // Steps in order: score reversed if compareScoreFirst, primaryFlag, secondaryValue,
            // rankValue when a enables and has ranks, tieFlag, then score.
            11 -> (x as Criteria).let { a -> (y as Criteria).let { b ->
                val nd = FormatValueOrder.order
                // Direction rests only on a: natural order when a is within bounds and supported,
                // reversed otherwise.
                val st = if (a.withinBounds && a.supported) nd else nd.reverse()
                ((if (a.settings.compareScoreFirst) ValueChain.START.compareWith(a.score, b.score, nd.reverse()) else ValueChain.START)
                .compareFlags(a.primaryFlag, b.primaryFlag)
                .compareWith(a.secondaryValue, b.secondaryValue, st)
                .let { if (a.rankEnabled && a.rankAvailable) it.compareInts(a.rankValue, b.rankValue) else it }
                .compareFlags(a.tieFlag, b.tieFlag)
                .compareWith(a.score, b.score, st)
                ).result()
            }}
            12 -> (y as String).length - (x as String).length
            13 -> {
                val a = x as ByteArray
                val b = y as ByteArray
                // Shorter arrays come first; equal lengths compare signed bytes, so 0x80 (-128)
                // precedes 0x00.
                if (a.size == b.size) {
                    var res = 0
                    for (i in a.indices) {
                        res = a[i] - b[i]
                        if (res != 0) break
                    }
                    res
                } else {
                    a.size - b.size
                }
            }
            14 -> (x as RankedItem).rank.compareTo((y as RankedItem).rank)
            // Ordered by span, e.g. 1..5 (span 4) sorts after 2..3 (span 1).
            15 -> (x as IntRange).let { pa -> (y as IntRange).let { pb ->
                 pa.last - pa.first - (pb.last - pb.first)
            }}
            16 -> (x as ComposeDefaultKeys).let { a -> (y as ComposeDefaultKeys).let { b ->
                val offA = a.host.layout.position
                val offB = b.host.layout.position
                // Equal layout positions fall back to sortKey.
                if (offA == offB) a.sortKey().compareTo(b.sortKey()) else offA.compareTo(offB)
            }}
            17 -> (x as Indexed).index.compareTo((y as Indexed).index)
            // The shared function's result is truncated through Number.toInt().
            18 -> (Comparators.compareFunction.invoke(x, y) as Number).toInt()
            19 -> (x as Measure).order - (y as Measure).order
            20 -> (x as Measure).score.compareTo((y as Measure).score)
            21 -> (x as Wrapper).inner.index.compareTo((y as Wrapper).inner.index)
            else -> (x as Stamp).timestamp.compareTo((y as Stamp).timestamp)
        }
    }
}

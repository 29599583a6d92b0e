package unnamed

import org.json.JSONObject

/** Orders a reader's annotations: kind 9 audio bookmarks by their place in the book, other kinds by progress. */
class EntryComparator(@JvmField val kind: Byte) : Comparator<Any?> {
    constructor(kind: Int) : this(kind.toByte())

    override fun compare(a: Any?, b: Any?): Int {
        val x = a as Annotation
        val y = b as Annotation
        return if (kind.toInt() == 9) compareValues(audioPosition(x), audioPosition(y))
        else compareValues(x.progress, y.progress)
    }

    private fun audioPosition(a: Annotation): Long =
        runCatching { JSONObject(a.locator).optLong("positionMs") }.getOrDefault(0L)
}

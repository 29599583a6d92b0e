package unnamed

import com.google.common.collect.Ordering
import org.json.JSONObject

/** Readium's putIfNotEmpty: the list's JSON forms, or no key at all when nothing is left. */
fun CommonUtils.Companion.putList(json: JSONObject, key: String, list: Collection<*>) = putCollectionOrRemove(json, key, list)

/** Track format values in ascending order, an unset value (-1) before every set one. */
object FormatValueOrder {
    @JvmField
    val order: Ordering<Int> = Ordering.from<Int> { a, b -> SortComparator(5).compare(a, b) }
}

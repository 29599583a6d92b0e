/*
 * Wraps a header map whose keys may differ only in letter case, and gives case-insensitive lookup
 * with value-based equality.
 */
package unnamed

import java.util.LinkedHashMap
import java.util.Locale

class HttpHeaders(val headers: LinkedHashMap<String, MutableList<String>>) {
    /**
     * Keys are compared lowercased with Locale.ROOT, so "Accept" and "ACCEPT" both match. Their
     * values are joined in map order, and no match gives an empty list.
     */
    fun getValues(s: String): List<String> {
        val matching = LinkedHashMap<String, MutableList<String>>()
        for ((key, value) in headers) {
            if (key.lowercase(Locale.ROOT) == s.lowercase(Locale.ROOT)) {
                matching[key] = value
            }
        }
        return matching.values.flatten()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HttpHeaders) return false

        // Key case matters here, unlike in getValues.
        return headers == other.headers
    }

    override fun hashCode(): Int {
        return headers.hashCode()
    }

    override fun toString(): String {
        return "HttpHeaders(headers=$headers)"
    }
}

package unnamed

import org.json.JSONObject

/** Optional JSON members: absent and JSON null both give null. */
object JsonReaders {
    @JvmStatic
    fun optString(json: JSONObject, name: String): String? =
        if (json.isNull(name)) null else json.optString(name)

    @JvmStatic
    fun optLong(json: JSONObject, name: String): Long? =
        if (json.isNull(name)) null else (json.opt(name) as? Number)?.toLong() ?: json.optString(name).toLongOrNull()
}

package unnamed

import org.json.JSONObject

/** A resource's properties from the result of its step(): the map it holds, or null on failure. */
@Suppress("UNCHECKED_CAST")
fun Any?.propertiesOrNull(): Map<String, Any?>? =
    ((this as? ResultWrapper<*>)?.getOrNull() ?: this) as? Map<String, Any?>

/** The member as a Long, or null when it is absent or not a number. */
fun JSONObject.getLongOrNull(name: String): Long? = (opt(name) as? Number)?.toLong()

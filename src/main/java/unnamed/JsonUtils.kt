package unnamed

import androidx.compose.material.icons.outlined.Person
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.longOrNull
import org.json.JSONObject

/** Lenient readers of server JSON: a missing, null or wrongly typed value reads as null. */
object JsonUtils {
    /** The empty authors list's icon. */
    @JvmStatic fun personIcon(): androidx.compose.ui.graphics.vector.ImageVector = androidx.compose.material.icons.Icons.Outlined.Person

    @JvmStatic
    fun stringOrNull(json: JsonObject, key: String): String? = (json[key] as? JsonPrimitive)?.contentOrNull

    @JvmStatic
    fun longOrNull(json: JsonObject, key: String): Long? = (json[key] as? JsonPrimitive)?.longOrNull

    @JvmStatic
    fun getString(json: JsonObject, key: String): String? = stringOrNull(json, key)

    @JvmStatic
    fun getLong(json: JsonObject, key: String): Long? = longOrNull(json, key)

    /** A numeric value: a whole number as Long, else as Double. */
    @JvmStatic
    fun getNumber(json: JsonObject, key: String): Number? = (json[key] as? JsonPrimitive)?.let { if (it.isString) null else it.longOrNull ?: it.doubleOrNull }

    /** The top-level entries of an org.json object, values as org.json gives them. */
    @JvmStatic
    fun jsonObjectToMap(json: JSONObject): Map<String, Any?> =
        json.keys().asSequence().associateWith { key -> json.opt(key).takeUnless { it == JSONObject.NULL } }
}

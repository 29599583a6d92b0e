/*
 * Holds one shared Json setup that skips unknown keys, parses leniently and writes default values.
 */
package unnamed

import kotlinx.serialization.json.Json

object AppJson {
    @Volatile
    var state: Int = 0

    @Volatile
    var message: String = ""

    var flag: Boolean = false

    val json: Json = Json {
        ignoreUnknownKeys = true
        isLenient = true
        encodeDefaults = true
    }
}

package unnamed

import kotlinx.serialization.json.Json

/** The app's JSON settings under the name the shelf editor reads them by. */
object JsonConfig {
    @JvmField
    val JSON: Json = AppJson.json
}

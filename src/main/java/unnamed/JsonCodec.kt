package unnamed

import kotlinx.serialization.json.Json

object JsonCodec {
    val json = Json { ignoreUnknownKeys = true }
}

package unnamed

/** The extension repository's index as the app shows it: its name, badge and extensions. */
data class PlaylistDto(val name: String, val badge: String, val entries: List<TrackDto>)

/** One extension of the index; origin is its package name, fallbackIconOrigin its APK url. */
data class TrackDto(
    @JvmField
    val name: String,
    val origin: String,
    val iconOrigin: String,
    val fallbackIconOrigin: String,
    val revision: Double,
    val id: Long,
    val host: String,
    val posture: ContentRating,
    val languages: List<ArtworkDto>,
)

/** One source of an extension: name, language, id and home page. */
data class ArtworkDto(val label: String, val language: String, val key: Long, val link: String?)

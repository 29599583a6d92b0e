package unnamed

/** The series' id string ("sourceId|url"), as the manga screens pass it on. */
fun MangaKey.value(): String = key()

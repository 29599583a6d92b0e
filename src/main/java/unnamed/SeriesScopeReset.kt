package unnamed

/** Drops a series' own override from the settings, so the account defaults apply again; kind 1: its chapter filters. */
class ArticleAction(private val seriesId: String, private val kind: Int) : (AppSettings) -> AppSettings {
    override fun invoke(settings: AppSettings): AppSettings = when (kind) {
        1 -> settings.copy(chapterFilters = settings.chapterFilters - seriesId)
        else -> throw IllegalArgumentException("kind $kind")
    }
}

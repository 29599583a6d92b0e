package unnamed

/** The settings sink's store and its edit of one series' (or, with null, the default) manga reader prefs. */
val ReaderSettingsSink.c: EventSink get() = sink

fun ReaderSettingsSink.B(seriesId: String?, transform: (Any?) -> Any?) = dispatch(seriesId, transform)

/** Makes [prefs] the default manga reader prefs of the app settings. */
class ConfigUpdate(private val prefs: MangaReaderPrefs, @Suppress("UNUSED_PARAMETER") kind: Int) : (Any?) -> Any? {
    override fun invoke(settings: Any?): Any? = (settings as AppSettings).copy(manga = prefs)
}

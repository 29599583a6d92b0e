package unnamed

/** An edit of the manga reader preferences from the key-binding panel; kind 1 binds [key] to [action]. */
class KeyShortcutEvent(val action: String, val key: String, val kind: Byte) : (MangaReaderPrefs) -> MangaReaderPrefs {
    override fun invoke(prefs: MangaReaderPrefs): MangaReaderPrefs = when (kind.toInt()) {
        1 -> prefs.copy(keys = prefs.keys + (action to key))
        else -> error("Unknown key edit $kind")
    }
}

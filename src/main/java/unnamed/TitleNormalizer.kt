package unnamed

/** The form a server address is stored and compared in: trimmed, without a trailing slash. */
object TitleNormalizer {
    @JvmStatic
    fun normalize(url: String?): String? = url?.trim()?.trimEnd('/')?.ifEmpty { null }
}

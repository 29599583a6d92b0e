// Stands in for eu.kanade.tachiyomi.source.model.SManga of the Tachiyomi extension API (not
// served).
package eu.kanade.tachiyomi.source.model

interface SManga {
    var url: String
    var title: String
    var artist: String?
    var author: String?
    var description: String?
    var genre: String?
    var status: Int
    var thumbnail_url: String?
    var initialized: Boolean

    /** The comma-separated genre string as a list. */
    val genres: List<String>? get() = genre?.split(", ")?.map { it.trim() }?.filterNot { it.isBlank() }

    companion object {
        const val UNKNOWN = 0
        const val ONGOING = 1
        const val COMPLETED = 2

        fun create(): SManga = SMangaImpl()
    }
}

class SMangaImpl : SManga {
    /**
     * url and title start empty here, unlike Tachiyomi, where they are lateinit and throw if read
     * unset.
     */
    override var url: String = ""
    override var title: String = ""
    override var artist: String? = null
    override var author: String? = null
    override var description: String? = null
    override var genre: String? = null
    override var status: Int = 0
    override var thumbnail_url: String? = null
    override var initialized: Boolean = false
}

package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException

/**
 * A highlight, note or bookmark saved in a book (serial name top.almedor.plothaven.data.books.Annotation,
 * written by BookAnnotationSerializer); locator is the serialized reading position it points at.
 */
data class Annotation(
    val id: String,
    val bookId: String,
    val kind: AnnotationKind,
    val locator: String,
    val text: String? = null,
    val note: String? = null,
    val color: String = "#c4a267",
    val chapter: String? = null,
    val progress: Float = 0f,
    val createdAt: Long,
    val updatedAt: Long = createdAt,
    val serverId: Long? = null,
) {
    /** The reader's form: the quoted text and no colour of its own (the default tint). */
    constructor(
        id: String, bookId: String, kind: AnnotationKind, locator: String, quote: String?, note: String?,
        chapter: String?, progress: Float, createdAt: Long, serverId: Long?,
    ) : this(id, bookId, kind, locator, text = quote, note = note, chapter = chapter, progress = progress, createdAt = createdAt, serverId = serverId)

    /** The passage a highlight or note was made on. */
    val quote: String? get() = text

    /**
     * The decoding constructor: bit i of seen tells that element i was read; absent optional
     * elements take their defaults, and a missing required one (id, bookId, kind, locator,
     * createdAt) fails.
     */
    constructor(
        seen: Int, id: String?, bookId: String?, kind: AnnotationKind?, locator: String?, text: String?,
        note: String?, color: String?, chapter: String?, progress: Float, createdAt: Long, updatedAt: Long,
        serverId: Long?,
    ) : this(
        checkRequired(seen, id), bookId!!, kind!!, locator!!,
        if (seen and (1 shl 4) != 0) text else null,
        if (seen and (1 shl 5) != 0) note else null,
        if (seen and (1 shl 6) != 0) color!! else "#c4a267",
        if (seen and (1 shl 7) != 0) chapter else null,
        if (seen and (1 shl 8) != 0) progress else 0f,
        createdAt,
        if (seen and (1 shl 10) != 0) updatedAt else createdAt,
        if (seen and (1 shl 11) != 0) serverId else null,
    )

    companion object {
        private const val REQUIRED = 0b10_0000_1111

        /** Element serializers that are not built-in types, by element index. */
        @JvmField
        val serializers: Array<Lazy<KSerializer<*>?>> = Array(12) { index ->
            if (index == 2) lazy { AnnotationKind.serializer() } else lazyOf(null)
        }

        private fun checkRequired(seen: Int, id: String?): String {
            if (seen and REQUIRED != REQUIRED) {
                val missing = listOf(0 to "id", 1 to "bookId", 2 to "kind", 3 to "locator", 9 to "createdAt")
                    .filter { seen and (1 shl it.first) == 0 }.map { it.second }
                throw MissingFieldException(missing, "top.almedor.plothaven.data.books.Annotation")
            }
            return id!!
        }
    }
}

/*
 * Holds the whole library state as one serializable, immutable value: books, shelves, annotations,
 * removed shelf links, magic shelves and removed magic shelves, plus per-library data keyed by
 * string. The companion copy takes a bit mask that decides, field by field, whether to keep the
 * current value or take the supplied argument, and copyDefault forwards to it unchanged.
 */
package unnamed

import kotlinx.serialization.Serializable

/**
 * Each list element is written with its named serializer. Shelves default to holding only
 * BuiltinShelf.FAVORITES, and every other field defaults to empty.
 */
@Serializable
data class BookLibraryState(
    @JvmField
    val books: List<@Serializable(BookSerializer::class) Book> = emptyList(),
    val shelves: List<@Serializable(BestShelfSerializer::class) Shelf> = listOf(
        BuiltinShelf.FAVORITES,
    ),
    val annotations: List<@Serializable(BookAnnotationSerializer::class) Annotation> = emptyList(),
    val removedShelfLinks: List<@Serializable(BestBookShelfLinkSerializer::class) BookShelfLink> = emptyList(),
    val magicShelves: List<MagicShelf> = emptyList(),
    val removedMagicShelves: List<MagicShelf> = emptyList(),
    val libraries: Map<String, LibraryData> = emptyMap(),
) {
    companion object {
        /** The compiled callers' copy: each field, then the default mask (bit n set: field n keeps its value). */
        @JvmStatic
        fun copy(
            s: BookLibraryState, books: List<Book>?, shelves: List<Shelf>?, annotations: List<Annotation>?,
            removedShelfLinks: List<BookShelfLink>?, magicShelves: List<MagicShelf>?, removedMagicShelves: List<MagicShelf>?,
            libraries: Map<String, LibraryData>?, mask: Int,
        ): BookLibraryState {
            // keep(n) tests bit n. For example, mask 5 (binary 101) keeps books and annotations
            // and replaces the other five fields.
            fun keep(field: Int) = mask ushr field and 1 != 0
            // Any field whose bit is clear must get a non-null argument, or the !! throws
            // NullPointerException.
            return s.copy(
                books = if (keep(0)) s.books else books!!,
                shelves = if (keep(1)) s.shelves else shelves!!,
                annotations = if (keep(2)) s.annotations else annotations!!,
                removedShelfLinks = if (keep(3)) s.removedShelfLinks else removedShelfLinks!!,
                magicShelves = if (keep(4)) s.magicShelves else magicShelves!!,
                removedMagicShelves = if (keep(5)) s.removedMagicShelves else removedMagicShelves!!,
                libraries = if (keep(6)) s.libraries else libraries!!,
            )
        }

        /**
         * Exposed under the JVM name copy$default with the same arguments, and adds no logic of
         * its own.
         */
        @JvmStatic
        @JvmName("copy\$default")
        fun copyDefault(
            s: BookLibraryState, books: List<Book>?, shelves: List<Shelf>?, annotations: List<Annotation>?,
            removedShelfLinks: List<BookShelfLink>?, magicShelves: List<MagicShelf>?, removedMagicShelves: List<MagicShelf>?,
            libraries: Map<String, LibraryData>?, mask: Int,
        ): BookLibraryState = copy(s, books, shelves, annotations, removedShelfLinks, magicShelves, removedMagicShelves, libraries, mask)
    }
}

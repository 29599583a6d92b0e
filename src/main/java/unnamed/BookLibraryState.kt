package unnamed

import kotlinx.serialization.Serializable

/**
 * Element serializers are chosen per list; a fresh state starts with only the favorites shelf, and
 * an absent field decodes to these defaults.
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
)

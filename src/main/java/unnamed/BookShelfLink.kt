package unnamed

import kotlinx.serialization.Serializable

/** A book-to-shelf link removed locally, kept until the removal reaches the server. */
@Serializable
data class BookShelfLink(val bookId: String, val shelfId: String)

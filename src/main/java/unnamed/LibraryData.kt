package unnamed

import kotlinx.serialization.Serializable

/** A server library the books may belong to, keyed by its id in BookLibraryState.libraries. */
@Serializable
data class LibraryData(val name: String)

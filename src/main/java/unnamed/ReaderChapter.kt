/*
 * An immutable chapter record whose equality, hashCode and copy cover all seven properties.
 */
package unnamed

data class ReaderChapter(
    val id: String,
    val name: String,
    val number: Float,
    val scanlator: String?,
    val read: Boolean,
    val bookmark: Boolean,
    val downloaded: Boolean,
)

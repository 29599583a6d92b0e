/*
 * Holds the counts from a restore of books, files and series, plus a nullable server string.
 */
package unnamed

data class RestoreResult(
    val booksAdded: Int,
    val booksMerged: Int,
    val filesRestored: Int,
    val booksWithoutFiles: Int,
    val seriesAdded: Int,
    val seriesMerged: Int,
    val booksOnAccount: Int,
    val server: String?,
)

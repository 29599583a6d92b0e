package unnamed

/** What a comic archive's ComicInfo.xml says about it. */
data class ComicInfo(
    val title: String?,
    val series: String?,
    val number: Double?,
    val count: Int?,
    val writers: List<String>,
    val publisher: String?,
    val date: String?,
    val summary: String?,
    val genres: List<String>,
    val language: String?,
    val pageCount: Int?,
)

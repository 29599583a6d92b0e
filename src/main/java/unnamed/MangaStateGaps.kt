package unnamed

// TaggedDispatchLambda kind 9 names MangaState's maps by what they key: series by id, and the
// replaced series' previous editions (MultiStateLambda kind 9 fills the same map).
val MangaState.seriesById: Map<String, Series> get() = series

val MangaState.previousEditionsByKey: Map<String, Series> get() = previousEditions

fun MangaState.copy(seriesById: Map<String, Series>, previousEditionsByKey: Map<String, Series>): MangaState =
    copy(series = seriesById, previousEditions = previousEditionsByKey)

// The time the series' last chapter was read, as the stored Series keeps it.
fun Series.copy(lastChapterTimestamp: Long?): Series = copy(lastReadAt = lastChapterTimestamp)

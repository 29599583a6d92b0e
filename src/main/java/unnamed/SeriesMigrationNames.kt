package unnamed

// How the migration screens read a series: the series it was migrated from, and whether the
// original and the replacement were in the library before the migration.
val Series.linkedId: String? get() = migratedFrom
val Series.isPinned: Boolean get() = migrationOriginalWasOwned
val Series.isSynced: Boolean get() = migrationTargetWasOwned
val Series.isFavorite: Boolean get() = inLibrary
val Series.tags: List<String> get() = categories

fun Series.Companion.copyWith(
    s: Series, title: String?, thumbnail: String?, author: String?, artist: String?, description: String?,
    genres: List<String>?, status: Int, sourceName: String?, inLibrary: Boolean, addedAt: Long?, categories: List<String>?,
    chapters: List<ChapterEntry>?, lastReadAt: Long?, lastChapterUrl: String?, serverId: Long?, libraryUpdatedAt: Long,
    migratedFrom: String?, migratedTo: String?, migrationOriginalWasOwned: Boolean, migrationTargetWasOwned: Boolean,
    migrationReturned: Boolean, migrationDismissed: Boolean, mask: Int,
): Series = copy(s, title, thumbnail, author, artist, description, genres, status, sourceName, inLibrary, addedAt, categories,
    chapters, lastReadAt, lastChapterUrl, serverId, libraryUpdatedAt, migratedFrom, migratedTo, migrationOriginalWasOwned,
    migrationTargetWasOwned, migrationReturned, migrationDismissed, mask)

fun Merger.merge(local: Series, trusted: Series, now: Long): Series = mergeMetadata(local, trusted, now)

fun <T> StateEditor<T>.dispatch(block: (T) -> T) = update { block(this) }

/**
 * Undoing a migration (kind 5): the original series comes back under [originalId] and the
 * replacement under [replacementId] is kept with its returned flag; other series are left as they are.
 */
class ChapterLoadTask(
    val originalId: String,
    val original: Series,
    val replacement: Series,
    val replacementId: String,
    val previous: Series,
    val kind: Int,
) : (MangaState) -> MangaState {
    override fun invoke(state: MangaState): MangaState = state.copy(series = state.series.mapValues { (key, value) ->
        when (key) {
            originalId -> original
            replacementId -> if (value.key == previous.key) replacement else value
            else -> value
        }
    })
}
typealias CategoryState = MangaState

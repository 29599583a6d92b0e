package unnamed

import kotlinx.coroutines.CoroutineScope

// The names DispatchAction's kinds read, joined to the classes that hold them.

/** Kind 9's owner: anything that hands out a default view-model factory. */
typealias OwnerActivity = androidx.lifecycle.HasDefaultViewModelProviderFactory

/** A manga chapter as the chapter rows select it (by its url, ChapterEntry.id). */
typealias Chapter = ChapterEntry

/** Kind 7: the locator the fragment opened at, which is still its current one when its view is created. */
val FragmentHost.initialLocator: Annotation2? get() = currentLocator.value

fun FragmentHost.goTo(target: Annotation2) = go(target)

val ChapterDownload.manga: MangaKey get() = key

val ChapterDownload.chapterId: String get() = chapterUrl

fun <T> BookmarkSink<T>.post(block: (T) -> Any?) = update(block)

/** Drops a chapter's entry from the download queue (kind 0, after its job is cancelled). */
class ChapterDeleteUpdate(val manga: MangaKey, val chapterUrl: String, val kind: Int) : (MangaState) -> MangaState {
    override fun invoke(state: MangaState): MangaState = state.withoutDownload(manga, chapterUrl)
}

/** An entry's id with the label shown for it. */
class PagePair(val id: String, val label: String)

/** An audiobook bookmark: the book's id and the media item to resume, if any. */
class Bookmark(val id: String, val mediaId: String?)

/** Selecting a book from the player marks it opened. */
fun LibraryRepository.select(id: String) = markOpened(id)

/** Resumes the book of a media id in the player. */
suspend fun PlotHavenPlaybackController.restore(mediaId: String) = loadBook(mediaId, autoplay = true)

/** A source row's toggle: whether the source is enabled in the library of sources. */
val SourceInfo.inLibrary: Boolean get() = enabled

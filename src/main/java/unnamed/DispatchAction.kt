/*
 * Packs two untyped values and a kind byte into a no-argument callable. invoke casts first and
 * second to the types that kind expects and performs one action, such as toggling a chapter id in
 * a set, cancelling a download job or resolving a view model factory. If the values do not match
 * the kind, the cast throws ClassCastException. Only kind 9 returns a result of its own, and every
 * other branch returns Unit.
 */
package unnamed

import androidx.compose.runtime.MutableState
import android.os.Bundle
import androidx.core.os.BundleCompat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DispatchAction(val first: Any?, val second: Any?, val kind: Byte) : () -> Any {
    override fun invoke(): Any {
      when (kind.toInt()) {
        // listOfNotNull makes a one-element list, or an empty list when bookId is null.
        4 -> (second as androidx.compose.runtime.MutableState<List<String>>).value = listOfNotNull((first as ImportItem).bookId)
        9 -> {
          val owner = (second as Lazy<*>).value
          // Uses the lazy owner's factory when it is an OwnerActivity, and otherwise the factory
          // of the Fragment held in first.
          val vmFactory = (owner as? OwnerActivity)?.defaultViewModelProviderFactory ?: (first as androidx.fragment.app.Fragment).defaultViewModelProviderFactory
          return vmFactory
        }
        7 -> {
          val host = second as FragmentHost
          // A locator stored in the Bundle wins, and a null bundle or missing key falls back to
          // host.initialLocator. When both are null, no navigation happens.
          var target = ((first as Bundle?)?.let { bundle -> BundleCompat.getParcelable(bundle, "locator", Annotation2::class.java) }) ?: host.initialLocator
          if (target != null) host.goTo(target)
        }
        8 -> {
          val flow = second as androidx.compose.runtime.MutableState<Set<String>>
          val current = flow.value
          val id = (first as Chapter).id
          // Toggles membership by assigning a new set. For example, {"a"} with id "a" becomes {},
          // and with id "b" it becomes {"a","b"}.
          flow.value = if (current.contains(id)) current.minus(id) else current.plus(id)
        }
        6 -> (first as Function1<CommentItem, Unit>)(second as CommentItem)
        3 -> {
          val targetPair = second as ChapterDownload
          val (mangaId, chapterId) = targetPair.manga to targetPair.chapterId
          // The key is mangaId.id() + chapterId. The job is removed before it is cancelled, and
          // the delete update is posted even when no job was found.
          val job = (first as MangaDownloadManager).jobs.remove(mangaId.id() + chapterId)
          job?.cancel()
          (first as MangaDownloadManager).mangaStore.post(ChapterDeleteUpdate(mangaId, chapterId, 0))
        }
        2 -> (first as Function1<Any, Unit>)((second as ChapterDownload).manga.id())
        1 -> (first as MangaDownloadManager).setFavorite((second as PagePair).id, true)
        5 -> {
          val currentState = first as PlotHavenPlaybackController
          val b = second as Bookmark
          currentState.bookRepository.select(b.id)
          // select runs immediately. restore is launched on the IO dispatcher only when mediaId is
          // non-null.
          b.mediaId?.let { mId -> currentState.scope.launch(Dispatchers.IO) { currentState.restore(mId) } }
        }
        0 -> {
          val cb = first as Function2<String, String, Unit>
          val pair = second as PagePair
          cb(pair.id, pair.label)
        }
        else -> {
          // Any kind not listed above flips the entry's library flag, so an entry with inLibrary
          // true is set to false.
          val entry = second as SourceInfo
          (first as MangaDownloadManager).setLibraryEntry(entry.id, !entry.inLibrary)
        }
      }
      return Unit
    }

}

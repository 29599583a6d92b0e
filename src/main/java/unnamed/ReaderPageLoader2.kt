/*
 * Moves an open reader to a saved reading position in one of three ways: a cached page for the
 * progress id, a CFI resolved through the bookmark helper, or a 1-based page number looked up in
 * the document's positions. Each path returns silently when a value it needs is missing.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import top.almedor.plothaven.feature.reader.EbookReaderActivity

class ReaderPageLoader2(
    private val activity: EbookReaderActivity,
    private val progress: ProgressResult,
    private val document: BookDocument
) {

    suspend fun load() {
        // Nothing happens while the activity has no reader fragment.
        val readerFragment = activity.readerFragment ?: return
        
        // Check cache first
        val cachedPage = activity.cache[progress.id]
        if (cachedPage != null) {
            readerFragment.goTo(cachedPage)
            return // Restored from cache
        }
        
        // A missing page number selects the CFI path, and the page-number path below runs only
        // when it is set.
        if (progress.pageNumber == null) {
            val helper = activity.bookmarkHelper ?: return
            val cfiStr = progress.cfi ?: return
            
            // 1. Resolve Spine Index (Page Index)
            val pageIndex = helper.findSpineIndex(cfiStr) ?: return
            
            // The spine index from the CFI must fall inside the manifest spine, otherwise loading
            // stops.
            val link = document.manifest.spine.getOrNull(pageIndex) ?: return
            // Trigger loading of the page
            readerFragment.goToLink(link)

            // 2. Give the page time to load
            delay(600)

            // 3. Resolve the range within the current page
            val currentHref = activity.currentLocator.value?.assetUrl ?: return

            // The range is resolved against whichever asset is current after the fixed wait.
            val range = helper.resolveRange(cfiStr, currentHref)
            if (range != null) {
                val result = EpubCfiResolver.makeSearchResult(helper, currentHref, range)
                if (result != null) {
                    readerFragment.goTo(result)
                }
            }
            return
        }

        val pageNumber = progress.pageNumber ?: return

        // positions() runs on the IO dispatcher.
        val chapter = withContext(Dispatchers.IO) {
            document.positions()
        }

        // pageNumber is 1-based, so page 1 maps to index 0, while 0 or a number past the end does
        // nothing.
        val item = chapter.getOrNull(pageNumber - 1) ?: return
        readerFragment.goTo(item)
    }
}

/*
 * Refreshes the reader's book metadata from the current page and its scroll progress, and reruns
 * the polling loop each time the view lifecycle reaches STARTED.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.delay
import kotlin.math.ceil

internal suspend fun FragmentHost.syncProgress() {
    delay(100)
    val fragment = readerFragment()
    val isLoaded = fragment?.flow?.value ?: true
    // Skips the update while the fragment reports it is not loaded or the state is not READING. A
    // missing fragment or flow counts as loaded.
    if (!isLoaded || currentState != SyncState.READING)
        return

    val position = readerFragment()?.webView?.run {
        q()
        progression.coerceIn(0.0, 1.0)
    } ?: 0.0

    val document = bookDocument
    val locator = when (val resource = adapter.fragments2.getOrNull(viewPager.currentItem)) {
        is EpubFxl -> checkNotNull(resource.leftLink ?: resource.rightLink)
        is EpubReflowable -> resource.link
        else -> error("Expected EpubFxl or EpubReflowable page resources")
    }

    val locatorKey = locator.key()
    val data = document.positionsByLocator()[locatorKey]
    // Maps progress onto the position list. For example, 5 entries at 0.3 give ceil(1.2) = 2. With
    // no list the index is -1, so item is null.
    val itemsIndex = data?.run { ceil(position.times(size.minus(1))).toInt() } ?: -1
    val item = data?.getOrNull(itemsIndex)
    metadataState.value = BookMetadata(
        locatorKey = locatorKey,
        color = locator.color ?: Color2.DEFAULT,
        title = titles.value[locator.href]
            ?: item?.title
            ?: locator.title,
        highlightStyle = (item?.style
            ?: HighlightStyle()).copy(progression = position),
        meta = item?.meta
            ?: Metadata(null, null, null)
    )
}

internal suspend fun FragmentHost.syncProgressWhileStarted() {
    // Cancels pollProgress when the lifecycle drops below STARTED and starts it again when the
    // lifecycle returns to STARTED.
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        pollProgress()
    }
}
